/*
 * Keeps entries in a doubly linked list with head, tail and a size count. Lookup walks from the
 * head, so its cost grows with the number of entries. remove unlinks one entry and keeps head,
 * tail and size in step.
 */
package com.sytatia.security;

/**
 * Map kept as a doubly linked list of entries in insertion order.
 */
public class BaseLinkedMap<K, V> {
    public Entry<K, V> head;
    public Entry<K, V> tail;
    public int size;

    public Entry<K, V> getEntry(K key) {
        Entry<K, V> entry = head;
        // Keys are compared with entry.key.equals(key), and the first match from the head wins.
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    /** Unlinks the key's entry; returns its value, or null when absent. */
    public V remove(K key) {
        Entry<K, V> entry = getEntry(key);
        if (entry == null) {
            return null;
        }
        size--;
        // For example, removing B from A<->B<->C links A.next to C and C.previous to A. Removing
        // the only entry sets both head and tail to null.
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            head = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        } else {
            tail = entry.previous;
        }
        // The removed entry's links are cleared so it no longer points into the list.
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }

    public static class Entry<K, V> {
        public final K key;
        public final V value;
        public Entry<K, V> next;
        public Entry<K, V> previous;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }
}
