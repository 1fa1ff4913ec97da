package com.sytatia.security;

import android.view.View;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.control.base.ValueMonitor;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

/**
 * Factory reset: writes the device's factory-defaults property; the status text says the reset
 * is running, then done once the device reports back.
 */
public final class ResetClickListener implements View.OnClickListener, ValueMonitor<Boolean> {
    public final ResetFragment fragment;

    public ResetClickListener(ResetFragment resetFragment) {
        this.fragment = resetFragment;
    }

    @Override
    public final void onClick(View view) {
        SubwooferControl control = AppContainer.session.getControl(SubwooferControl.class);
        fragment.statusText.setText(R.string.reset_status_running);
        control.getFactoryDefaults().set(Boolean.TRUE, this);
    }

    @Override
    public final void valueChanged(Object owner, Boolean value) {
        fragment.statusText.setText(R.string.reset_status_done);
    }
}
