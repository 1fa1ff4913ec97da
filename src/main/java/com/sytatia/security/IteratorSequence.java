package com.sytatia.security;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A sequence over an iterator.
 */
public final class IteratorSequence<T> implements Sequence<T> {
    public final Iterator<T> iterator;

    public IteratorSequence(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<T> iterator() {
        return this.iterator;
    }
}
