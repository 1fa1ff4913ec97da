package com.sytatia.security;

/**
 * The completion handler of tasks that may block; nothing is to be done after them.
 */
public final class IoDispatchers {
    public static final CompletionHandler IO = () -> {
    };

    private IoDispatchers() {
    }
}
