package com.sytatia.security;

import android.view.View;

import com.obsavio.subwooferapp.views.IOSSwitch;

/** A settings row: a click anywhere on it slides its switch, as a tap on the switch does. */
public final class DemoModeClickListener implements View.OnClickListener {
    public final IOSSwitch switchView;
    public final int row;

    public DemoModeClickListener(IOSSwitch switchView, int row) {
        this.switchView = switchView;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        this.switchView.advanceAnimation();
    }
}
