package com.sytatia.security;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.views.WarningCellView;

/**
 * Click on a warning cell that starts a location permission request for the host activity. Both
 * runnables are bound to the cell.
 */
public final class WarningCellClickListener implements View.OnClickListener {
    public final WarningCellView cell;
    public final Activity activity;

    public WarningCellClickListener(WarningCellView warningCellView, FragmentActivity fragmentHostActivity) {
        this.cell = warningCellView;
        this.activity = fragmentHostActivity;
    }

    @Override
    public final void onClick(View view) {
        WarningCellView warningCellView = this.cell;
        TaskRunnable taskRunnable = new TaskRunnable(8, warningCellView);
        Activity activity = this.activity;
        MainActivity.requestLocationPermissions(activity, taskRunnable, new StringValueRunnable(warningCellView, 1, activity));
    }
}
