package com.sytatia.security;

/**
 * Told when a monitored boolean property changes; the property object comes along so the observer
 * can tell its properties apart.
 */
public interface PropertyObserver {
	void onPropertyChanged(Object property, boolean value);
}
