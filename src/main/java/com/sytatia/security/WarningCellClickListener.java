/*
 * Handles a click on a warning cell by asking MainActivity to request location permissions for the
 * stored activity.
 */
package com.sytatia.security;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.views.WarningCellView;

public final class WarningCellClickListener implements View.OnClickListener {
    public final WarningCellView cell;
    public final Activity activity;

    public WarningCellClickListener(WarningCellView cell, FragmentActivity activity) {
        this.cell = cell;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Two callbacks go with the request: one built on the cell alone and one built on the cell
        // together with the activity.
        MainActivity.requestLocationPermissions(this.activity, new TaskRunnable(8, this.cell), new StringValueRunnable(this.cell, 1, this.activity));
    }
}
