package com.sytatia.security;

/**
 * Runs blocks of work for a context; it is itself an element of the context it serves.
 */
public abstract class CoroutineDispatcherBase implements KeyedContext.ContextElement {
    public static final KeyedContext.Key<CoroutineDispatcherBase> KEY = new KeyedContext.Key<CoroutineDispatcherBase>() {
    };

    public abstract void dispatch(KeyedContext context, Runnable block);

    /** Whether a block must be dispatched rather than run in place. */
    public boolean isDispatchNeeded() {
        return true;
    }

    @Override
    public KeyedContext.Key<?> getKey() {
        return KEY;
    }

    @Override
    public <E extends KeyedContext.ContextElement> E get(KeyedContext.Key<E> key) {
        return KeyedContext.ContextElement.ElementUtils.getElement(this, key);
    }

    @Override
    public KeyedContext minusKey(KeyedContext.Key<?> key) {
        return KeyedContext.ContextElement.ElementUtils.withoutKey(this, key);
    }

    @Override
    public <R> R fold(R initial, Combiner<? super R, ? super KeyedContext.ContextElement, ? extends R> operation) {
        return operation.invoke(initial, this);
    }
}
