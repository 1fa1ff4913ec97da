/*
 * Wraps a native connection pointer. Its two connect overloads are chosen by callback type and
 * pass this wrapper to NCS.de2 or NCS.dd2. Each overload returns the ConnectingHandle that the
 * native call produces.
 */
package com.sytatia.arclib.connection;

import com.sytatia.arclib.BasePointerImplementation;
import com.sytatia.arclib.NCS;
import com.sytatia.arclib.control.anthem.ConnectingToAnthemRemoteCallbacks;
import com.sytatia.arclib.control.subwoofer.ConnectingToSubwooferControlCallbacks;
import com.sytatia.arclib.discovery.ConnectingHandle;

public class ConnectionWrapper extends BasePointerImplementation
{
	public ConnectionWrapper(long pointer)
	{
		super(pointer);
	}
	
	public ConnectingHandle connect(ConnectingToAnthemRemoteCallbacks callbacks)
	{
		return NCS.de2(this, callbacks);
	}
	
	public ConnectingHandle connect(ConnectingToSubwooferControlCallbacks callbacks)
	{
		return NCS.dd2(this, callbacks);
	}
}
