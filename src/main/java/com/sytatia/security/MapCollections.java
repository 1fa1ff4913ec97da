/*
 * Exposes a subclass's index-addressed key/value rows as a key Set, a value Collection and an
 * entry Set. These are live views with no storage of their own. Subclasses supply the rows through
 * the abstract methods: getSize bounds the indices, valueAt reads column 0 (key) or 1 (value), and
 * the others search, add, replace, remove or clear rows. Each view reads and writes through these
 * calls, so changes made through a view show in the map and the reverse. Some bulk key operations
 * go through getMap instead.
 */
package com.sytatia.security;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class MapCollections<K, V> {
    /**
     * Views are held here for reuse; nothing in this class assigns them.
     */
    public MapCollections<K, V>.EntrySetView entrySet;
    public MapCollections<K, V>.KeySetView keySet;
    public MapCollections<K, V>.ValuesView values;

    /**
     * Set equality as Set.equals defines it: same size, and every element of obj found in set. For
     * example {a,b} against {a,b,c} fails on size before containsAll runs.
     */
    public static <T> boolean setEquals(Set<T> set, Object obj) {
        if (set == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set other = (Set) obj;
            try {
                if (set.size() != other.size() || !set.containsAll(other)) {
                    return false;
                }
                return true;
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Removes each key of map not found in collection and reports whether the map changed, by
     * comparing sizes before and after. Keys {a,b,c} retained against {a} drop two entries and
     * return true; against {a,b,c} they return false.
     */
    public static <K, V> boolean retainMapKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                // Removal goes through the key-set iterator, the supported way to drop entries
                // while iterating.
                it.remove();
            }
        }
        return size != map.size();
    }

    public abstract void clearAll();

    // Column 0 holds the key, column 1 the value.
    public abstract Object valueAt(int index, int column);

    public abstract Map<K, V> getMap();

    public abstract int getSize();

    /**
     * A negative result means absent; the key and value views test only for an index >= 0.
     */
    public abstract int indexOfKey(Object key);

    public abstract int indexOfValue(Object value);

    /**
     * addAll detects change only by size, so a put that replaces an existing key's value counts as
     * no change.
     */
    public abstract void putEntry(K key, V value);

    /**
     * The iterators and the ValuesView loops assume later rows move down one index after a
     * removal, and adjust their counters on that basis.
     */
    public abstract void removeAt(int index);

    public abstract V setValueAt(int index, V value);

    /**
     * Iterates one column in index order, yielding keys for column 0 and values for column 1, and
     * removes rows through removeAt.
     */
    public final class ColumnIterator<T> implements Iterator<T> {
        public boolean canRemove = false;
        public final int column;
        public int index;
        /**
         * Row count taken at construction and lowered on each remove; rows added later through
         * other paths are not visited.
         */
        public int size;

        public final boolean hasNext() {
            return this.index < this.size;
        }

        /**
         * Valid once per next call. With rows [a,b,c], after next() returns a, index is 1; remove
         * steps index back to 0 and size to 2, then removes row 0, so the following next reads b,
         * now at row 0.
         */
        public final void remove() {
            if (this.canRemove) {
                this.index--;
                this.size--;
                this.canRemove = false;
                MapCollections.this.removeAt(this.index);
                return;
            }
            throw new IllegalStateException();
        }

        public ColumnIterator(int column) {
            this.column = column;
            this.size = MapCollections.this.getSize();
        }

        public final T next() {
            if (hasNext()) {
                Object value = MapCollections.this.valueAt(this.index, this.column);
                this.index++;
                this.canRemove = true;
                return (T) value;
            }
            throw new NoSuchElementException();
        }
    }

    /**
     * Entry view: size, emptiness, membership, iteration, hashing, clear and addAll work through
     * the row methods, while add, remove, removeAll, retainAll and both toArray forms throw
     * UnsupportedOperationException.
     */
    public final class EntrySetView implements Set {
        public final boolean add(Object obj) {
            Map.Entry entry = (Map.Entry) obj;
            throw new UnsupportedOperationException();
        }

        public final void clear() {
            MapCollections.this.clearAll();
        }

        /**
         * Puts each entry in turn and reports true only when the row count changed; entries whose
         * keys already exist overwrite values without counting.
         */
        public final boolean addAll(Collection collection) {
            int size = MapCollections.this.getSize();
            for (Map.Entry entry : (Collection<Map.Entry>) collection) {
                MapCollections.this.putEntry((K) entry.getKey(), (V) entry.getValue());
            }
            if (size != MapCollections.this.getSize()) {
                return true;
            }
            return false;
        }

        public final boolean equals(Object obj) {
            return MapCollections.setEquals(this, obj);
        }

        /**
         * Sums key hash XOR value hash over all rows, with null counting as 0. This is the sum of
         * Map.Entry hash codes that Set.hashCode requires, and walking down from the last row
         * gives the same sum.
         */
        public final int hashCode() {
            int hash = 0;
            for (int i = MapCollections.this.getSize() - 1; i >= 0; i--) {
                Object key = MapCollections.this.valueAt(i, 0);
                Object value = MapCollections.this.valueAt(i, 1);
                int valueHash = 0;
                int keyHash = key == null ? 0 : key.hashCode();
                if (value != null) {
                    valueHash = value.hashCode();
                }
                hash += keyHash ^ valueHash;
            }
            return hash;
        }

        public final boolean isEmpty() {
            return MapCollections.this.getSize() == 0;
        }

        public final Iterator<Map.Entry<K, V>> iterator() {
            return new MapEntryIterator();
        }

        public final int size() {
            return MapCollections.this.getSize();
        }

        /**
         * Matches only a Map.Entry whose key is present and whose value equals the stored value.
         */
        public final boolean contains(Object obj) {
            boolean found = false;
            if (!(obj instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) obj;
            int indexOfKey = MapCollections.this.indexOfKey(entry.getKey());
            if (indexOfKey >= 0) {
                Object storedValue = MapCollections.this.valueAt(indexOfKey, 1);
                Object value = entry.getValue();
                // Identity covers the both-null case; a null stored value against a non-null one
                // stays false.
                if (storedValue == value) {
                    found = true;
                } else if (storedValue != null) {
                    found = storedValue.equals(value);
                }
            }
            return found;
        }

        public final boolean remove(Object obj) {
            throw new UnsupportedOperationException();
        }

        public final boolean removeAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        public final boolean retainAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        public final Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        public final Object[] toArray(Object[] array) {
            throw new UnsupportedOperationException();
        }

        public final boolean containsAll(Collection collection) {
            for (Object element : collection) {
                if (!contains(element)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Key view backed by column 0; add and addAll throw UnsupportedOperationException, while
     * removal and clear change the rows.
     */
    public final class KeySetView implements Set<K> {
        public final boolean add(K k) {
            throw new UnsupportedOperationException();
        }

        public final boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        public final void clear() {
            MapCollections.this.clearAll();
        }

        /**
         * Removes through the Map from getMap rather than by index, and reports a change only if
         * the map's size dropped.
         */
        public final boolean removeAll(Collection<?> collection) {
            Map<K, V> map = MapCollections.this.getMap();
            int size = map.size();
            for (Object element : collection) {
                map.remove(element);
            }
            if (size != map.size()) {
                return true;
            }
            return false;
        }

        public final boolean retainAll(Collection<?> collection) {
            return MapCollections.retainMapKeys(MapCollections.this.getMap(), collection);
        }

        public final Object[] toArray() {
            return MapCollections.this.copyToArray(0, new Object[MapCollections.this.getSize()]);
        }

        public final boolean isEmpty() {
            return MapCollections.this.getSize() == 0;
        }

        public final Iterator<K> iterator() {
            return new ColumnIterator<>(0);
        }

        public final int size() {
            return MapCollections.this.getSize();
        }

        public final <T> T[] toArray(T[] array) {
            return (T[]) MapCollections.this.copyToArray(0, array);
        }

        public final boolean contains(Object obj) {
            if (MapCollections.this.indexOfKey(obj) >= 0) {
                return true;
            }
            return false;
        }

        /**
         * Uses the Map's containsKey, so membership here follows the map while contains follows
         * indexOfKey.
         */
        public final boolean containsAll(Collection<?> collection) {
            Map<K, V> map = MapCollections.this.getMap();
            for (Object element : collection) {
                if (!map.containsKey(element)) {
                    return false;
                }
            }
            return true;
        }

        public final boolean equals(Object obj) {
            return MapCollections.setEquals(this, obj);
        }

        public final int hashCode() {
            int hash = 0;
            for (int i = MapCollections.this.getSize() - 1; i >= 0; i--) {
                Object key = MapCollections.this.valueAt(i, 0);
                hash += key == null ? 0 : key.hashCode();
            }
            return hash;
        }

        /**
         * Removes the one row indexOfKey reports, returning false when it is negative.
         */
        public final boolean remove(Object obj) {
            int indexOfKey = MapCollections.this.indexOfKey(obj);
            if (indexOfKey < 0) {
                return false;
            }
            MapCollections.this.removeAt(indexOfKey);
            return true;
        }
    }

    /**
     * Iterator over rows that returns itself from next as the Map.Entry, so a kept entry reads
     * whatever row the iterator reaches later. Entry methods work only between a next call and the
     * following remove; outside that window they throw IllegalStateException.
     */
    public final class MapEntryIterator implements Map.Entry<K, V>, Iterator {
        public boolean canRemove = false;
        public int index;
        /**
         * Index of the last row to visit, fixed at construction; hasNext compares against it
         * rather than against a count.
         */
        public int last;

        public final boolean equals(Object obj) {
            if (!this.canRemove) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            if (!(obj instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object currentKey = MapCollections.this.valueAt(this.index, 0);
            if (key == currentKey || (key != null && key.equals(currentKey))) {
                Object value = entry.getValue();
                Object currentValue = MapCollections.this.valueAt(this.index, 1);
                return value == currentValue || (value != null && value.equals(currentValue));
            }
            return false;
        }

        public final boolean hasNext() {
            // With two rows, last is 1: index -1 and 0 give true, index 1 gives false.
            if (this.index < this.last) {
                return true;
            }
            return false;
        }

        /**
         * Removes the current row and steps index and last back by one, so the next call lands on
         * the row that moved into this slot.
         */
        public final void remove() {
            if (this.canRemove) {
                MapCollections.this.removeAt(this.index);
                this.index--;
                this.last--;
                this.canRemove = false;
                return;
            }
            throw new IllegalStateException();
        }

        public MapEntryIterator() {
            this.last = MapCollections.this.getSize() - 1;
            this.index = -1;
        }

        public final K getKey() {
            if (this.canRemove) {
                return (K) MapCollections.this.valueAt(this.index, 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        public final V getValue() {
            if (this.canRemove) {
                return (V) MapCollections.this.valueAt(this.index, 1);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        public final int hashCode() {
            if (this.canRemove) {
                Object key = MapCollections.this.valueAt(this.index, 0);
                Object value = MapCollections.this.valueAt(this.index, 1);
                return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        public final V setValue(V v) {
            if (this.canRemove) {
                return MapCollections.this.setValueAt(this.index, v);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        /**
         * Goes through getKey and getValue, so it throws outside the window where they are valid.
         */
        public final String toString() {
            return getKey() + "=" + getValue();
        }

        // The iterator itself serves as the current entry.
        public final Object next() {
            if (hasNext()) {
                this.index++;
                this.canRemove = true;
                return this;
            }
            throw new NoSuchElementException();
        }
    }

    /**
     * Value view backed by column 1; add and addAll throw, and removals act on whole rows.
     */
    public final class ValuesView implements Collection<V> {
        public final boolean add(V v) {
            throw new UnsupportedOperationException();
        }

        public final boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        public final void clear() {
            MapCollections.this.clearAll();
        }

        /**
         * Scans rows and removes each one whose value the collection contains. After a removal, i
         * and size step back so the row that moved into slot i is checked. For values [a,b,c] with
         * {a,b}: a is removed (size 2), b, now at 0, is removed (size 1), c is kept, and the
         * result is true.
         */
        public final boolean removeAll(Collection<?> collection) {
            int size = MapCollections.this.getSize();
            boolean changed = false;
            int i = 0;
            while (i < size) {
                if (collection.contains(MapCollections.this.valueAt(i, 1))) {
                    MapCollections.this.removeAt(i);
                    i--;
                    size--;
                    changed = true;
                }
                i++;
            }
            return changed;
        }

        /**
         * Same loop as removeAll with the test inverted, removing rows whose value the collection
         * lacks.
         */
        public final boolean retainAll(Collection<?> collection) {
            int size = MapCollections.this.getSize();
            boolean changed = false;
            int i = 0;
            while (i < size) {
                if (!collection.contains(MapCollections.this.valueAt(i, 1))) {
                    MapCollections.this.removeAt(i);
                    i--;
                    size--;
                    changed = true;
                }
                i++;
            }
            return changed;
        }

        public final Object[] toArray() {
            int size = MapCollections.this.getSize();
            Object[] array = new Object[size];
            for (int i = 0; i < size; i++) {
                array[i] = MapCollections.this.valueAt(i, 1);
            }
            return array;
        }

        public final boolean isEmpty() {
            return MapCollections.this.getSize() == 0;
        }

        public final Iterator<V> iterator() {
            return new ColumnIterator<>(1);
        }

        public final int size() {
            return MapCollections.this.getSize();
        }

        public final <T> T[] toArray(T[] array) {
            return (T[]) MapCollections.this.copyToArray(1, array);
        }

        public final boolean contains(Object obj) {
            if (MapCollections.this.indexOfValue(obj) >= 0) {
                return true;
            }
            return false;
        }

        public final boolean containsAll(Collection<?> collection) {
            for (Object element : collection) {
                if (!contains(element)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Removes only the row indexOfValue reports, even when several rows hold an equal value.
         */
        public final boolean remove(Object obj) {
            int indexOfValue = MapCollections.this.indexOfValue(obj);
            if (indexOfValue < 0) {
                return false;
            }
            MapCollections.this.removeAt(indexOfValue);
            return true;
        }
    }

    /**
     * Fills array with one column in row order, following the Collection.toArray(T[]) contract: a
     * too-short array is replaced, and a longer one gets null after the last element.
     */
    public final Object[] copyToArray(int column, Object[] array) {
        int size = getSize();
        if (array.length < size) {
            // The replacement keeps the caller's component type, so a String[] argument yields a
            // String[] of exactly getSize() elements.
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = valueAt(i, column);
        }
        if (array.length > size) {
            // With 3 rows and an array of length 5, slot 3 becomes null and slot 4 is left as it
            // was.
            array[size] = null;
        }
        return array;
    }
}
