package com.sytatia.security;

/**
 * Told by BluetoothDiscoverer (through NetworkLocationState.cachedListener) when the network location provider
 * changes; DiscoveryFragment is the one listener.
 */
public interface ProviderListener {
}
