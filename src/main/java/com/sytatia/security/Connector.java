package com.sytatia.security;

import com.sytatia.arclib.connection.ConnectingToCallbacks;

/**
 * Connecting to a discovered device through NCS.connect.
 */
public final class Connector {
	public interface ConnectingCallbacks extends ConnectingToCallbacks {
	}
}
