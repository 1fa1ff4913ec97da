/*
 * Static null checks that each throw NullPointerException with a different message, plus an
 * equality test that allows nulls.
 */
package com.sytatia.security;

/**
 * Null and equality checks of the library copies.
 */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal, and a null is never equal to a non-null. Otherwise the first
        // object's equals decides.
        return first == null ? second == null : first.equals(second);
    }

    /** Throws NullPointerException when the value is null. */
    public static void report(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * The message puts the name first, e.g. "device must not be null".
     */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void checkParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /**
     * Same check and message as checkParameter.
     */
    public static void checkParameterIsNotNull(String name, Object value) {
        checkParameter(name, value);
    }
}
