package com.sytatia.security;

import java.util.HashMap;

/**
 * {@link BaseLinkedMap} with a hash index for looking up entries by key.
 *
 * @param <K> Type of map keys.
 * @param <V> Type of map values.
 */
public final class InsertionOrderedMap<K, V> extends BaseLinkedMap<K, V> {
    /**
     * Must hold exactly the entries in the linked list; putEntry and remove keep both in step.
     */
    public final HashMap<K, Entry<K, V>> index = new HashMap<>();

    @Override
    public final Entry<K, V> getEntry(K key) {
        return index.get(key);
    }

    /**
     * An existing key keeps its value and entry, and that value is returned. A new key is appended
     * at the tail, and the result is null.
     */
    public final V putEntry(K key, V value) {
        final Entry<K, V> entry = getEntry(key);
        if (entry != null) return entry.value;
        Entry<K, V> newEntry = new Entry<>(key, value);
        size++;
        if (tail == null) {
            head = newEntry;
        } else {
            tail.next = newEntry;
            newEntry.previous = tail;
        }
        tail = newEntry;
        index.put(key, newEntry);
        return null;
    }

    @Override
    public final V remove(K key) {
        V v = super.remove(key);
        // Dropped from the index only after the list removal.
        index.remove(key);
        return v;
    }
}
