package com.sytatia.security;

import com.sytatia.arclib.control.base.ValueMonitor;

/**
 * Monitor of the ARC setting: hands each change to the observer (the ARC switch row).
 */
public final class ArcSwitchCallback implements ValueMonitor<Boolean> {
	public final PropertyObserver observer;

	public ArcSwitchCallback(PropertyObserver observer) {
		this.observer = observer;
	}

	@Override
	public final void valueChanged(Object owner, Boolean value) {
		observer.onPropertyChanged(owner, value);
	}
}
