/*
 * Static front end to native entry points. Each public method hands its arguments unchanged to a
 * native method and returns that method's result. Native-backed objects such as Discovery,
 * ArcControl and connections are passed as BasePointerImplementation, so the native side receives
 * the Java wrapper holding its pointer. startDiscovery returns a bare long, while connect, dd2 and
 * de2 return ConnectingHandle objects. Callback objects are handed to native code together with
 * the call that uses them.
 */
package com.sytatia.arclib;

import com.sytatia.arclib.bluetooth.Finder;
import com.sytatia.arclib.connection.ConnectingToCallbacks;
import com.sytatia.arclib.connection.DisconnectingCallbacks;
import com.sytatia.arclib.control.anthem.ConnectingToAnthemRemoteCallbacks;
import com.sytatia.arclib.control.arc.ArcControl;
import com.sytatia.arclib.control.base.BaseControl;
import com.sytatia.arclib.control.base.PropertyInterfaceR;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;
import com.sytatia.arclib.control.subwoofer.ConnectingToSubwooferControlCallbacks;
import com.sytatia.arclib.discovery.ConnectingHandle;
import com.sytatia.arclib.discovery.Discovery;
import com.sytatia.arclib.discovery.DiscoveryCallbacks;
import com.sytatia.security.BluetoothDiscoverer;
import com.sytatia.security.Connector;

public class NCS
{
	/**
	 * Keeps no Java-side state; all work happens in the native call.
	 */
	public static void initialize()
	{
		i2();
	}
	private static native void i2();
	
	public static Init.BRAND[] getBrands()
	{
		return i3();
	}
	private static native Init.BRAND[] i3();

	public static String[] getModelNames(Init.BRAND brand)
	{
		return i4(brand);
	}
	private static native String[] i4(Init.BRAND brand);
	
	/**
	 * Returns a raw long from native code rather than a wrapper object.
	 */
	public static long startDiscovery(String filter, DiscoveryCallbacks callbacks)
	{
		return d6(filter, callbacks);
	}
	private static native long d6(String filter, DiscoveryCallbacks callbacks);

	public static void setDiscoveryEnabled(Discovery discovery, boolean enabled)
	{
		d7(discovery, enabled);
	}
	private static native void d7(BasePointerImplementation discovery, boolean enabled);

	public static void setDiscoveryFilter(Discovery discovery, String filter)
	{
		d5(discovery, filter);
	}
	private static native void d5(BasePointerImplementation discovery, String filter);

	/**
	 * The Java wrapper's pointer field is not cleared here, so isValid still reports true
	 * afterwards for a nonzero pointer.
	 */
	public static void release(BasePointerImplementation instance)
	{
		d1(instance);
	}
	private static native void d1(BasePointerImplementation instance);
	
	public static ConnectingHandle connect(Discovery discovery, long handle, Connector.ConnectingCallbacks callbacks)
	{
		return d2(discovery, handle, callbacks);
	}
	private static native ConnectingHandle d2(BasePointerImplementation discovery, long handle, ConnectingToCallbacks callbacks);

	public static void disconnect(BasePointerImplementation connection, DisconnectingCallbacks callbacks)
	{
		bC6(connection, callbacks);
	}
	private static native void bC6(BasePointerImplementation connection, DisconnectingCallbacks callbacks);
	
	/**
	 * Public so that ConnectionWrapper's connect overloads can call these two directly.
	 */
	public static native ConnectingHandle dd2(BasePointerImplementation connection, ConnectingToSubwooferControlCallbacks callbacks);
	public static native ConnectingHandle de2(BasePointerImplementation connection, ConnectingToAnthemRemoteCallbacks callbacks);

	/**
	 * Always sends the fixed component string "Firmware" and passes the discoverer in as a Finder;
	 * the native boolean result is not returned to the caller.
	 */
	public static void startFirmwareUpdate(Init.APP_TYPE appType, String whichNet, BluetoothDiscoverer discoverer)
	{
		i1(appType, whichNet, "Firmware", discoverer);
	}
	private static native boolean i1(Init.APP_TYPE appType, String whichNet, String component, Finder finder);

	// Controls
	//
	public static PropertyInterfaceR getBooleanProperty(ArcControl control)
	{
		// Returned as a raw type, although the native method declares PropertyInterfaceR<Boolean>.
		return aC1(control);
	}
	private static native PropertyInterfaceR<Boolean> aC1(BasePointerImplementation control);

	public static PropertyInterfaceRW getWritableBooleanProperty(ArcControl control)
	{
		return aC2(control);
	}
	private static native PropertyInterfaceRW<Boolean> aC2(BasePointerImplementation control);
	
	public static PropertyInterfaceR getIntegerProperty(ArcControl control)
	{
		return bC4(control);
	}
	private static native PropertyInterfaceR<Integer> bC4(BasePointerImplementation control);
	
	public static PropertyInterfaceR getSecondIntegerProperty(ArcControl control)
	{
		return bC5(control);
	}
	private static native PropertyInterfaceR<Integer> bC5(BasePointerImplementation control);
	
	/**
	 * Unlike the other property getters, accepts any BaseControl and returns a plain String
	 * instead of a property object.
	 */
	public static String getStringProperty(BaseControl control)
	{
		return bC7(control);
	}
	private static native String bC7(BasePointerImplementation control);	
	
	public static PropertyInterfaceRW getWritableStringProperty(ArcControl control)
	{
		return bC1(control);
	}
	private static native PropertyInterfaceRW<String> bC1(BasePointerImplementation control);
}
