package com.sytatia.security;

import com.sytatia.arclib.NCS;
import com.sytatia.arclib.connection.ConnectionWrapper;
import com.sytatia.arclib.control.arc.ArcControl;
import com.sytatia.arclib.discovery.Item;

/**
 * The connected device: filled by connect once its control is ready, emptied by disconnect.
 */
public final class DeviceSession {
	public Item device;
	public ConnectionWrapper connection;
	/** The device's control, a SubwooferControl or an AnthemRemote. */
	public ArcControl arcControl;

	public void connect(Item device, ConnectionWrapper connection, ArcControl control) {
		this.device = device;
		this.connection = connection;
		this.arcControl = control;
	}

	/** The control as the asked type, or null when there is none of that type. */
	public <T> T getControl(Class<T> type) {
		return type.isInstance(arcControl) ? type.cast(arcControl) : null;
	}

	/** Closes the connection (if any) through the engine and empties the session. */
	public void disconnect() {
		if (connection != null) {
			NCS.disconnect(connection, () -> {});
		}
		device = null;
		connection = null;
		arcControl = null;
	}
}
