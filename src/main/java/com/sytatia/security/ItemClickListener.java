/*
 * Opens a HostFragment for the tapped help row, passing that row's Item through the fragment's
 * arguments.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/** A row of the help list: opens that model's page. */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final ItemAdapter adapter;

    public ItemClickListener(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HostFragment page = new HostFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(HostFragment.ITEM_ARG, this.adapter.getItem(position));
        // The arguments are set before navigating, so HostFragment.onCreateView finds the Item
        // under ITEM_ARG.
        page.setArguments(arguments);
        AppContainer.navigator.navigate(page, 3, true, false);
    }
}
