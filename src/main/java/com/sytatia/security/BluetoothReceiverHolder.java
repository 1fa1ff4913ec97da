package com.sytatia.security;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The Bluetooth state receiver of the screen shown (discovery, or the connected shell), kept so that its
 * onPause unregisters the one its onResume registered.
 */
public final class BluetoothReceiverHolder {
	public static StateReceiver receiver;

	/** Runs on when Bluetooth is switched on, off when it is switched off. */
	public static final class StateReceiver extends BroadcastReceiver {
		public final Runnable on;
		public final Runnable off;

		public StateReceiver(Runnable on, Runnable off) {
			this.on = on;
			this.off = off;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
			if (state == BluetoothAdapter.STATE_ON) {
				on.run();
			} else if (state == BluetoothAdapter.STATE_OFF) {
				off.run();
			}
		}
	}
}
