/*
 * Opens an item's website in a browser when clicked. If the item has no website, one of two fixed
 * addresses is chosen from its brand name. If no app can view the address, an alert naming its
 * host is shown instead.
 */
package com.sytatia.security;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;


import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.discovery.Item;

public final class WebsiteClickListener implements View.OnClickListener {
    public final HostFragment fragment;
    public final Item item;

    public WebsiteClickListener(HostFragment hostFragment, Item item) {
        this.fragment = hostFragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        char brand;
        Context context = this.fragment.requireContext();
        Item item = this.item;
        String website = item.website;
        if (website == null) {
            String brandName = item.brand_name;
            int hashCode = brandName.hashCode();
            // Brand names are matched by hash first and then confirmed with equals, since
            // different strings can share a hash.
            if (hashCode != -475675498) {
                if (hashCode == 1235805227 && brandName.equals("Paradigm")) {
                    brand = 0;
                } else {
                    brand = '\uffff';
                }
            } else if (brandName.equals("MartinLogan")) {
                brand = 2;
            } else {
                brand = '\uffff';
            }
            // Only the name tested in the else-if branch yields 2 and gets the second address. The
            // other known name (0) and any unrecognised name both get the first.
            website = brand != 2 ? "https://www.brand-one.example/" : "https://www.brand-two.example/";
        }
        Uri uri = Uri.parse(website);
        try {
            Log.i("MainActivity", "launching website");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The browser is started in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("MainActivity", "browser not installed");
            // The alert text is the no-browser string formatted with the address's host.
            String message = String.format(context.getString(R.string.no_browser), uri.getHost());
            AppContainer.dialogPresenter.showAlert(context, message, new DialogChoiceListener(1));
        }
    }
}
