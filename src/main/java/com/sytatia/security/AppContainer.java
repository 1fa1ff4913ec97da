package com.sytatia.security;

/**
 * The app's single objects, one field each. MainActivity.onCreate fills them.
 */
public final class AppContainer {
	public static Navigator navigator;
	public static DeviceSession session;
	public static DialogPresenter dialogPresenter;
	public static BluetoothDiscoverer systemServices;
	public static DiscoveryHolder discoveryHolder;
}
