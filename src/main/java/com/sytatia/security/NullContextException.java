/*
 * Unchecked exception for a missing context, or wrapping another failure's cause.
 */
package com.sytatia.security;

public final class NullContextException extends RuntimeException {
    public NullContextException(int i) {
        super("Context cannot be null");
    }

    public NullContextException(final Throwable cause) {
        super(cause);
    }
}
