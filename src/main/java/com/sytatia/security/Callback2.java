/*
 * Declares one callback whose onChanged receives another Callback2 as its argument.
 */
package com.sytatia.security;

public interface Callback2 {
    void onChanged(Callback2 other);
}
