package com.sytatia.arclib.control.base;

/**
 * A callback for monitoring value changes.
 *
 * @param <T> the type of data being monitored
 */
public interface ValueMonitor<T> {
    /**
     * This is the callback that notifies of updated values.
     *
     * @param owner the owner of the data being monitored
     * @param value the new value
     */
    void valueChanged(Object owner, T value);
}
