/*
 * Callback interface with a single onResult method that takes no arguments and returns nothing.
 */
package com.sytatia.security;

public interface Callback<T>
{
    public void onResult();
}
