/*
 * Adapts an ArrayMap to MapCollections by mapping each operation onto the map's index-based
 * methods. Column 0 gives keys and column 1 gives values.
 */
package com.sytatia.security;

import java.util.Map;

/**
 * The collection views of an {@link ArrayMap}, column 0 the keys and column 1 the values.
 */
public final class ArrayMapCollections extends MapCollections<Object, Object> {
    public final ArrayMap<Object, Object> map;

    @SuppressWarnings("unchecked")
    public ArrayMapCollections(ArrayMap<?, ?> map) {
        // The unchecked cast lets maps of any key and value types be wrapped; callers must keep
        // the element types consistent.
        this.map = (ArrayMap<Object, Object>) map;
    }

    @Override
    public void clearAll() {
        this.map.clear();
    }

    @Override
    public Object valueAt(int index, int column) {
        // Any column other than 0 returns the value.
        return column == 0 ? this.map.keyAt(index) : this.map.valueAt(index);
    }

    @Override
    public Map<Object, Object> getMap() {
        return this.map;
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public int indexOfKey(Object key) {
        return this.map.indexOfKey(key);
    }

    @Override
    public int indexOfValue(Object value) {
        // Scans the values in index order and returns the first match, or -1 if none matches. For
        // example, with values [a, b, a], searching for a returns 0.
        for (int i = 0; i < this.map.size(); i++) {
            if (ExceptionReporter.areEqual(value, this.map.valueAt(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void putEntry(Object key, Object value) {
        this.map.put(key, value);
    }

    @Override
    public void removeAt(int index) {
        this.map.removeAt(index);
    }

    @Override
    public Object setValueAt(int index, Object value) {
        return this.map.setValueAt(index, value);
    }
}
