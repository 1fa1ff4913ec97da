package com.sytatia.security;

/**
 * Kind 1: the level or mute of the connected device changed (told to the shell's header monitor),
 * so the page on show reads its values again.
 */
public final class IntegerValueRunnable implements Runnable {
	public final RootHomeFragment.HeaderValueMonitor monitor;
	public final Object source;
	public final Integer value;
	public final int kind;

	public IntegerValueRunnable(RootHomeFragment.HeaderValueMonitor monitor, Object source, Integer value, int kind) {
		this.monitor = monitor;
		this.source = source;
		this.value = value;
		this.kind = kind;
	}

	@Override
	public void run() {
		AppContainer.navigator.refresh();
	}
}
