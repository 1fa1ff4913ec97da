package com.sytatia.arclib.control.base;

import android.os.Handler;

import com.sytatia.arclib.BasePointerImplementation;

/**
 * The read-only interface used to monitor for changes to values and to read current values from an interface.
 * @param <T> The type of value this property provides.
 */
public class PropertyInterfaceR<T> extends BasePointerImplementation {
    /**
     * Forwards value changes to the wrapped monitor on the handler's thread.
     */
    public static class Wrapper<T> implements ValueMonitor<T> {
        ValueMonitor<T> wrapped;
        /**
         * new Handler() binds to the Looper of the thread that creates this wrapper, and it throws
         * if that thread has none.
         */
        Handler handler = new Handler();

        public Wrapper(ValueMonitor<T> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void valueChanged(final Object owner, final T value) {
            // Delivery is posted, so the wrapped monitor runs later on the Looper thread rather
            // than inside the reporting call.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyWrapped(owner, value);
                }
            });
        }

        private void notifyWrapped(Object owner, T value) {
            wrapped.valueChanged(owner, value);
        }
    }

    public static <T> ValueMonitor<T> wrap(ValueMonitor<T> monitor) {
        return new Wrapper<T>(monitor);
    }

    public PropertyInterfaceR(long handle) {
        super(handle);
    }

    /**
     * Synchronously gets the current value for this property and returns it.
     * @return the current value
     */
    public native T get();

    /**
     * Request the value for this property in callback form.
     * @param callback the callback to notify of the new value
     * @return the current value
     */
    public T get(ValueMonitor<T> callback) {
        // Because of this wrapping, get, monitor and set must be called on a thread that has a
        // Looper.
        return getImpl(wrap(callback));
    }

    public native T getImpl(ValueMonitor<T> callback);

    /**
     * Registers for monitoring of this property. The callback is used together with
     * {@link PropertyInterfaceRW#set(Object)} calls on the same property.
     * @param callback the callback to notify of value changes.
     */
    public void monitor(ValueMonitor<T> callback) {
        monitorImpl(wrap(callback));
    }

    public native void monitorImpl(ValueMonitor<T> callback);

    /**
     * Unregisters a registered monitor.
     */
    public native void unmonitor();
}
