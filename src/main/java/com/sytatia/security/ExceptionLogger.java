/*
 * An empty keyed context: folding returns the start value untouched, every lookup finds nothing,
 * and removing any key gives back this same shared instance.
 */
package com.sytatia.security;

/**
 * The context with no elements.
 */
public final class ExceptionLogger implements KeyedContext {
    public static final ExceptionLogger EMPTY = new ExceptionLogger();

    private ExceptionLogger() {
    }

    @Override
    public <R> R fold(R initial, Combiner<? super R, ? super ContextElement, ? extends R> operation) {
        return initial;
    }

    @Override
    public <E extends ContextElement> E get(Key<E> key) {
        return null;
    }

    @Override
    public KeyedContext minusKey(Key<?> key) {
        return this;
    }
}
