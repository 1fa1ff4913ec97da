/*
 * Adapts an ArraySet to MapCollections by treating each element as both its key and its value. Key
 * and value lookups therefore both use indexOf, and the column argument is ignored. getMap and
 * setValueAt throw UnsupportedOperationException because a set has no separate values.
 */
package com.sytatia.security;

import java.util.Map;

/**
 * The collection views of an {@link ArraySet}: its elements stand as both keys and values.
 */
public final class CollectionHelper extends MapCollections<Object, Object> {
    public final ArraySet<Object> set;

    @SuppressWarnings("unchecked")
    public CollectionHelper(ArraySet<?> set) {
        this.set = (ArraySet<Object>) set;
    }

    @Override
    public void clearAll() {
        this.set.clear();
    }

    @Override
    public Object valueAt(int index, int column) {
        // Column 0 and column 1 both give the element stored at the index.
        return this.set.values[index];
    }

    @Override
    public Map<Object, Object> getMap() {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public int getSize() {
        return this.set.size;
    }

    @Override
    public int indexOfKey(Object key) {
        return this.set.indexOf(key);
    }

    @Override
    public int indexOfValue(Object value) {
        return this.set.indexOf(value);
    }

    @Override
    public void putEntry(Object key, Object value) {
        // The value is ignored; only the key is added as an element.
        this.set.add(key);
    }

    @Override
    public void removeAt(int index) {
        this.set.removeAt(index);
    }

    @Override
    public Object setValueAt(int index, Object value) {
        throw new UnsupportedOperationException("not a map");
    }
}
