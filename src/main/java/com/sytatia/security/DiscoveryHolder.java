package com.sytatia.security;

import com.sytatia.arclib.NCS;
import com.sytatia.arclib.discovery.Discovery;

/**
 * Holds the running Discovery. DiscoveryFragment makes a new one on each resume (releasing the old one).
 */
public final class DiscoveryHolder {
	public Discovery discovery;

	/** Stops reporting devices; the Discovery is kept until it is released or enabled again. */
	public void stop() {
		if (discovery != null) {
			NCS.setDiscoveryEnabled(discovery, false);
		}
	}
}
