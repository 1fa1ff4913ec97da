/*
 * Immutable range of a property, holding its minimum, maximum and step, with a conversion to
 * doubles.
 */
package com.sytatia.arclib.control.base;

public class Descriptor<T> {
    public final T min;
    public final T max;
    public final T step;

    public Descriptor(T min, T max, T step) {
        this.min = min;
        this.max = max;
        this.step = step;
    }

    /**
     * Only min is type-checked, so max and step must also be Numbers. For example, Integers (0,
     * 100, 5) become (0.0, 100.0, 5.0), while a null or non-numeric min throws ClassCastException.
     */
    public Descriptor<Double> asDouble() {
        if (min instanceof Number) {
            return new Descriptor<>(((Number) min).doubleValue(),
                    ((Number) max).doubleValue(),
                    ((Number) step).doubleValue());
        } else {
            throw new ClassCastException();
        }
    }
}
