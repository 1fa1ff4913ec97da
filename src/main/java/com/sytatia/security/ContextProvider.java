package com.sytatia.security;

/**
 * Supplies the {@link KeyedContext} that work runs in.
 */
public interface ContextProvider<T> {
    /**
     * The scope context.
     */
    KeyedContext getContext();
}
