/*
 * Shows discovered items as list rows, each giving its friendly name and a "brand model" line,
 * with the IP line hidden. Rows are inflated once and then reused: ViewHolder looks up the row's
 * views and tints its arrow when the row is first created, and later calls take the holder back
 * from the row's tag.
 */
package com.sytatia.security;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.discovery.Item;

import java.util.ArrayList;

public final class ItemAdapter extends ArrayAdapter<Item> {

    /**
     * Starts with no items; -1 goes to ArrayAdapter as its resource, but getView below inflates
     * its own layout.
     */
    public ItemAdapter(FragmentActivity activity) {
        super(activity, -1);
    }

    public ItemAdapter(FragmentActivity activity, ArrayList<Item> items) {
        super(activity, -1, items);
    }

    @NonNull
    @Override
    public final View getView(int position, View view, @NonNull ViewGroup parent) {
        ItemAdapter.ViewHolder vh;
        // A null view means no recycled row is available, so a row is inflated and its holder is
        // stored in the tag.
        if(view == null) {
            view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_view_row_device, parent, false);
            vh = new ItemAdapter.ViewHolder(view);
            view.setTag(vh);
        } else {
            // A recycled row carries the holder set at inflation, so no lookups are repeated.
            vh = (ItemAdapter.ViewHolder)view.getTag();
        }

        Item item = getItem(position);
        vh.nameText.setText(item.friendly_name);
        // Brand and model are joined with one space.
        vh.brandAndModelText.setText(item.brand_name + " " + item.model_name);
        // Set on every bind, so a recycled row never shows the IP line.
        vh.ipText.setVisibility(View.GONE);
        return view;
    }

    /**
     * An inner class, so it can call the adapter's getContext.
     */
    public final class ViewHolder {
        public final TextView nameText;
        public final TextView brandAndModelText;
        public final TextView ipText;

        public ViewHolder(View view) {
            ImageView arrowView = view.findViewById(R.id.arrow);
            // The arrow is tinted once per inflated row and keeps that tint when the row is
            // reused.
            int colorValue = ColorResolver.resolve(getContext(), R.color.highlight);
            arrowView.setColorFilter(colorValue);
            nameText = view.findViewById(R.id.name);
            brandAndModelText = view.findViewById(R.id.sub_text);
            ipText = view.findViewById(R.id.sub_text_ip);
        }
    }
}
