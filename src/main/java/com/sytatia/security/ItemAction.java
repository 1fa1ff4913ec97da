package com.sytatia.security;

import com.sytatia.arclib.discovery.Item;

/**
 * A listed device changed, run on the DiscoveryFragment's handler: 0 updated (its row is refreshed in place),
 * 1 lost (its row is removed). Devices not listed are ignored.
 */
public final class ItemAction implements Runnable {
	public final DiscoveryFragment fragment;
	public final Item item;
	public final int type;

	public ItemAction(DiscoveryFragment fragment, Item item, int type) {
		this.fragment = fragment;
		this.item = item;
		this.type = type;
	}

	@Override
	public void run() {
		ItemAdapter adapter = fragment.deviceAdapter;
		int position = adapter.getPosition(item);
		if (!fragment.isViewReady() || position == -1) {
			return;
		}
		adapter.remove(adapter.getItem(position));
		if (type == 0) {
			adapter.insert(item, position);
		}
	}
}
