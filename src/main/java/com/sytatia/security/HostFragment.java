/*
 * Builds the help page for one model from the Item in its arguments, wiring a close button and a
 * website button. It also reads the highlight colour when the fragment is attached.
 */
package com.sytatia.security;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.discovery.Item;

/**
 * One model from the help list (its Item in ITEM_ARG): name, brand and a button to its website.
 */
public class HostFragment extends BaseFragment {
    /**
     * Key under which ItemClickListener stores the Item; the page reads it back with this same
     * key.
     */
    public static final String ITEM_ARG = "ITEM_ARG";
    public int highlightColor;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_help_model, viewGroup, false);
        // requireArguments throws when no arguments were set. A missing ITEM_ARG gives null here,
        // and the name lookup below then throws.
        Item item = (Item) requireArguments().getSerializable(ITEM_ARG);
        view.findViewById(R.id.help_model_close).setOnTouchListener(new SideButtonTouchListener(this));
        ((TextView) view.findViewById(R.id.help_model_name)).setText(item.model_name);
        ((TextView) view.findViewById(R.id.help_model_brand)).setText(item.brand_name);
        view.findViewById(R.id.help_model_website).setOnClickListener(new WebsiteClickListener(this, item));
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the colour is set before the view is built.
        this.highlightColor = ColorResolver.getColor(context, R.color.highlight);
    }
}
