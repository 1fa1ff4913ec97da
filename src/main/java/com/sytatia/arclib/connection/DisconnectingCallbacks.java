/*
 * Single callback handed to NCS.disconnect together with the connection.
 */
package com.sytatia.arclib.connection;

public interface DisconnectingCallbacks 
{
	void disconnection_complete();
}
