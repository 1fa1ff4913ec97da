/*
 * Adds a completion callback that delivers the new connection as a ConnectionWrapper.
 */
package com.sytatia.arclib.connection;

import com.sytatia.arclib.discovery.ConnectingCallbacksBase;

public interface ConnectingToCallbacks extends ConnectingCallbacksBase
{
	void connection_complete(ConnectionWrapper connection);
}
