package com.sytatia.arclib.control.base;

@SuppressWarnings("unused")
/**
 * The interface used to monitor the state and set the state of a property
 * @param <T> The type of property managed by this interface
 */
public class PropertyInterfaceRW<T> extends PropertyInterfaceR<T>{

    public PropertyInterfaceRW(long handle){
        super(handle);
    }

    /**
     * Sets the value of the property
     * @param value the new value
     */
    public native void set(T value);

    /**
     * Sets the value of the property with a callback.
     * @param value the new value
     * @param callback the callback to be notified of value changes.
     */
    public void set(T value, ValueMonitor<T> callback){
        // The callback is wrapped like in get and monitor, so it runs on the calling thread's
        // Looper, which must exist.
        setImpl(value,wrap(callback));
    }

    public native void setImpl(T value, ValueMonitor<T> callback);


}
