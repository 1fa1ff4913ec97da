/*
 * Read-write property that can also report its range and be stepped up or down, all through native
 * methods.
 */
package com.sytatia.arclib.control.base;

@SuppressWarnings("unused")
public class PropertyInterface<T> extends PropertyInterfaceRW<T>{
    public PropertyInterface(long hnd){
        super(hnd);
    }

    public native Descriptor<T> get_descriptor();
    public native T increment();
    public native T decrement();
}
