package com.sytatia.security;

import com.sytatia.arclib.control.base.ValueMonitor;

import java.util.Iterator;
import java.util.ServiceLoader;

import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Small shared helpers: string joining for the library copies, and a monitor that takes a
 * property's updates and does nothing with them (ARCControl registers it on the ARC state, whose
 * changes the switch does not show).
 */
public final class ServiceLoaderUtils implements ValueMonitor<Boolean> {
	/** The main dispatcher factories registered as services. */
	public static Iterator<MainDispatcherFactory> loadMainDispatcherFactory() {
		return ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator();
	}

	public static String concat(String first, String second) {
		return first + second;
	}

	@Override
	public final void valueChanged(Object owner, Boolean value) {
	}
}
