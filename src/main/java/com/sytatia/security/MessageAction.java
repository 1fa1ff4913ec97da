package com.sytatia.security;

import com.sytatia.arclib.discovery.Item;

/**
 * A discovery result for a DiscoveryFragment, run on its handler: 4 a device was found, 5 an error text to show.
 */
public final class MessageAction implements Runnable {
	public final DiscoveryFragment fragment;
	public final int type;
	public final Object value;

	public MessageAction(DiscoveryFragment fragment, int type, Object value) {
		this.fragment = fragment;
		this.type = type;
		this.value = value;
	}

	@Override
	public void run() {
		switch (type) {
			case 4:
				fragment.onDeviceDiscovered((Item) value);
				return;
			case 5:
				if (fragment.isViewReady()) {
					fragment.statusText.setText((String) value);
				}
				return;
		}
	}
}
