package com.sytatia.security;

/**
 * The platform's implementations of the helpers that differ between Java versions.
 */
public final class NumericValueFactory {
    public static final SuppressedExceptions INSTANCE = new DefaultFactory();

    private NumericValueFactory() {
    }
}
