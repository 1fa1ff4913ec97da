package com.sytatia.security;

import android.graphics.Color;

/**
 * Work for the connected shell. 0: Bluetooth was turned off, so the header's icon turns red and,
 * unless the device is the demo, the warning is shown. Any other value: the header's logo was
 * tapped, which opens the home page.
 */
public final class FragmentCallback implements Runnable {
	public final RootHomeFragment fragment;
	public final int action;

	public FragmentCallback(RootHomeFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void run() {
		switch (action) {
			case 0:
				fragment.header.bluetoothIcon.setColorFilter(Color.RED);
				if (!AppContainer.session.device.isDemoDevice()) {
					fragment.showBluetoothWarning();
				}
				return;
			default:
				new NavigationHelpTask(fragment.navigationBar, 0).run();
				return;
		}
	}
}
