package com.sytatia.security;

import com.obsavio.subwooferapp.paradigm.R;

/**
 * Work for a DiscoveryFragment, chosen by mode: 0 Bluetooth was switched off, 1 the network location provider
 * changed, 2 auto-reconnect has waited a second for the previous device (its dialog, pendingDialog).
 */
public final class DiscoveryTask implements Runnable {
	public final DiscoveryFragment fragment;
	public final int mode;

	public DiscoveryTask(DiscoveryFragment fragment, int mode) {
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public void run() {
		switch (mode) {
			case 0:
				fragment.bluetoothWarning.updateVisibility();
				fragment.bluetoothIcon.setColorFilter(fragment.getResources().getColor(R.color.color_red));
				return;
			case 1:
				fragment.locationEnableWarning.updateVisibility();
				fragment.bluetoothIcon.setColorFilter(fragment.getResources()
						.getColor(fragment.isReadyToScan() ? R.color.color_green : R.color.color_red));
				return;
			case 2:
				// Still waiting for the previous device: say so; OK stops waiting (the user chooses).
				if (fragment.autoReconnecting && fragment.pendingDialog == null) {
					fragment.pendingDialog = AppContainer.dialogPresenter.showAlert(fragment.requireContext(),
							fragment.getString(R.string.reconnecting), () -> {
								fragment.autoReconnecting = false;
								fragment.pendingDialog = null;
							});
				}
				return;
		}
	}
}
