package com.sytatia.security;

/**
 * Hears the value a Slider's handle was dragged to (already on a step).
 */
public interface SliderChangeListener {
	void onValueChanged(double value);
}
