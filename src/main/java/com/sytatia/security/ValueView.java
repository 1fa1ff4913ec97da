package com.sytatia.security;

/**
 * A view that shows a number and can be moved to one; a Slider, which is also its SliderView's
 * handler.
 */
public interface ValueView extends SliderHandler {
	void setValue(double value);
}
