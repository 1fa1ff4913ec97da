package com.sytatia.security;

/**
 * Two-argument function, as {@link KeyedContext#fold} takes it.
 */
public interface Combiner<A, B, R> {
    R invoke(A first, B second);
}
