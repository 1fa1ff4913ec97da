package com.sytatia.security;

import android.util.Log;

import com.obsavio.subwooferapp.views.ARCControl;
import com.sytatia.arclib.control.base.PropertyInterfaceR;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;

/**
 * Runs when the ARC switch slides on (TaskRunnable(6) is the off side). The setting is written
 * only while the device reports room correction as available; otherwise the switch goes back off.
 */
public final class ArcToggleAction implements Runnable {
	public final ARCControl control;
	public final PropertyInterfaceR<Boolean> stateProperty;
	public final PropertyInterfaceRW<Boolean> settingProperty;
	// Which switch this acts for; the ARC rows pass 0.
	public final int id;

	public ArcToggleAction(ARCControl control, PropertyInterfaceR<Boolean> stateProperty, PropertyInterfaceRW<Boolean> settingProperty, int id) {
		this.control = control;
		this.stateProperty = stateProperty;
		this.settingProperty = settingProperty;
		this.id = id;
	}

	@Override
	public final void run() {
		if (Boolean.TRUE.equals(stateProperty.get())) {
			Log.i("ARCControlView", "arc on");
			settingProperty.set(Boolean.TRUE);
		} else {
			control.switchView.setOn(false);
		}
	}
}
