package com.sytatia.security;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.obsavio.subwooferapp.views.ARCControl;
import com.obsavio.subwooferapp.views.IOSSwitch;

/**
 * A click that runs one of several small actions on the target, chosen by type.
 */
public final class AutoReconnectClickListener implements View.OnClickListener {
	public final int type;
	public final Object target;

	public AutoReconnectClickListener(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		switch (type) {
			case 1:
				// The ARC row: slides its switch, as a tap on the switch does (SweepControl's row does the same).
				((ARCControl) target).switchView.advanceAnimation();
				return;
			case 2:
				// The Bluetooth-off warning row: asks the system to switch Bluetooth on.
				((Activity) target).startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
				return;
			case 4:
				// The settings screen's auto-reconnect row: slides its switch, as a tap on the switch does.
				((IOSSwitch) target).advanceAnimation();
				return;
		}
	}
}
