package com.sytatia.security;

/**
 * Hears what the user does on a DialControl: a turn that lands on a new step, or a tap on the
 * + / - buttons at the ends of the arc.
 */
public interface DialListener {
	void onValueChanged(double value);

	void onIncrement();

	void onDecrement();
}
