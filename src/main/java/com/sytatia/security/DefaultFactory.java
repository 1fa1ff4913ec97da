/*
 * Builds a fresh DefaultProvider on each createStrategy call.
 */
package com.sytatia.security;

public class DefaultFactory extends SuppressedExceptions {
    @Override
    public final NumericValue createStrategy() {
        return new DefaultProvider();
    }
}
