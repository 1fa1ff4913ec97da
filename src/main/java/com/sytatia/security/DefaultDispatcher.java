package com.sytatia.security;

/**
 * The delayed-work support used when a dispatcher has none of its own.
 */
public final class DefaultDispatcher implements DispatchSupport {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    private DefaultDispatcher() {
    }
}
