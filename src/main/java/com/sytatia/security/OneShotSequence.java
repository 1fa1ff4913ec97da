package com.sytatia.security;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.Sequence;

/**
 * A sequence that can be iterated only once.
 */
public final class OneShotSequence<T> implements Sequence<T> {
    public final AtomicReference<Sequence<T>> sequence;

    public OneShotSequence(Sequence<T> sequence) {
        this.sequence = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator<T> iterator() {
        Sequence<T> s = this.sequence.getAndSet(null);
        if (s == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return s.iterator();
    }
}
