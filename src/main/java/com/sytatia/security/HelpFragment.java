/*
 * Builds the help screen: a list with one row per model of each brand that NCS reports, excluding
 * two model names, plus a close button. Rows are shown through ItemAdapter, and a click listener
 * is bound to that same adapter. The highlight colour is resolved in onAttach, which runs before
 * onCreateView.
 */
package com.sytatia.security;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.ColorInt;
import androidx.fragment.app.FragmentActivity;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.Init;
import com.sytatia.arclib.NCS;
import com.sytatia.arclib.discovery.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class HelpFragment extends BaseFragment {
	/**
	 * Resolved from the highlight colour resource each time the fragment attaches.
	 */
	@ColorInt public int highlightColor;

	@Override public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		Log.d("HelpFragment", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_help, container, false);
		ArrayList<Item> items = new ArrayList<Item>();
		Iterator<Init.BRAND> brandIterator = Arrays.asList(NCS.getBrands()).iterator();

		while (brandIterator.hasNext()) {
			Init.BRAND brand = brandIterator.next();
			Iterator<String> modelIterator = Arrays.asList(NCS.getModelNames(brand)).iterator();

			while (modelIterator.hasNext()) {
				String modelName = modelIterator.next();
				String brandName;
				// ANTHEM and MARTIN_LOGAN get their own labels; every other brand value is
				// labelled Paradigm.
				switch (brand) {
					case ANTHEM:
						brandName = "Anthem";
						break;
					case MARTIN_LOGAN:
						brandName = "MartinLogan";
						break;
					default:
						brandName = "Paradigm";
				}

				// Each row passes the model name twice and null for the last two arguments.
				items.add(new Item(modelName, modelName, brandName, null, null));
			}
		}

		// Removal goes through the iterator so the list can shrink while it is walked without a
		// ConcurrentModificationException.
		Iterator<Item> itemIterator = items.iterator();

		while (itemIterator.hasNext()) {
			Item item = itemIterator.next();
			String itemModelName = item.model_name;
			// Matching is exact and case-sensitive, so these two names are dropped and every other
			// model stays.
			if (itemModelName.equals("Defiance XR 15") || itemModelName.equals("Founder 120H")) {
				itemIterator.remove();
			}
		}

		View closeButton = view.findViewById(R.id.help_close);
		closeButton.setOnTouchListener(new CloseTouchListener(this));


		ListView listView = view.findViewById(R.id.help_list_view);
		FragmentActivity activity = requireActivity();
		ItemAdapter adapter = new ItemAdapter(activity, items);
		// The adapter uses the activity, not the fragment, as its context.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(adapter));
		return view;
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		this.highlightColor = ColorResolver.resolve(context, R.color.highlight);
	}
}
