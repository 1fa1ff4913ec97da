package com.sytatia.security;

import com.sytatia.arclib.control.base.Descriptor;

import java.io.Serializable;

/**
 * What a DialControl (or the slider dialog) shows: the value, the range and step from the
 * property's descriptor, the unit, and how the number and the unit are drawn.
 */
public final class DialParams implements Serializable {
	// The dial's arc is filled with the dial / dial_secondary sweep gradient.
	public static final boolean gradientEnabled = true;

	public double value;
	public final boolean showDecimal;
	public final String unit;
	public final double minValue;
	public final double maxValue;
	public final double step;
	// The unit is drawn at the dial's middle height (e.g. a degree sign) instead of on the baseline.
	public final boolean unitAtCenter;

	public DialParams(double value, boolean showDecimal, String unit, Descriptor<Double> range, boolean unitAtCenter) {
		this.value = value;
		this.showDecimal = showDecimal;
		this.unit = unit;
		this.minValue = range.min;
		this.maxValue = range.max;
		this.step = range.step;
		this.unitAtCenter = unitAtCenter;
	}
}
