package com.sytatia.security;

/**
 * Cancel on ConnectingFragment's pass code prompt (action 2): no code is given, so the connection is
 * closed and discovery shown again.
 */
public final class ConnectingCallback implements Runnable {
	public final ConnectingFragment fragment;
	public final int action;

	public ConnectingCallback(ConnectingFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void run() {
		fragment.currentPrompt = null;
		fragment.leave(null);
	}
}
