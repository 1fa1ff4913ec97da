package com.sytatia.security;

/**
 * A task's result: the value itself, or a {@link Failure} holding the exception.
 */
public final class ResultWrapper {
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
