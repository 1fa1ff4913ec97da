/*
 * Keeps a set of distinct elements, null included, in two parallel arrays sorted by hash code:
 * hashes holds each element's hash and values holds the element at the same index. Lookups
 * binary-search the hashes and then scan the run of equal hashes with equals, while add and
 * removeAt shift array tails to keep that order. Storage grows by about half and shrinks when
 * mostly empty. Arrays of length 4 or 8 pass through two static pools that every instance shares
 * under the class lock. Iteration goes through a helper view that is created when first needed.
 */
package com.sytatia.security;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet<E> implements Collection<E>, Set<E> {
    public static final int[] EMPTY_HASHES = new int[0];
    public static final Object[] EMPTY_VALUES = new Object[0];
    /**
     * Head of the pool of freed capacity-8 value arrays; each pooled array links to the next
     * through slot 0 and carries its hashes array in slot 1.
     */
    public static Object[] largeArrayCache;
    /**
     * Counts the pooled entries so that each pool holds at most 10 pairs.
     */
    public static int largeCacheCount;
    public static Object[] smallArrayCache;
    public static int smallCacheCount;
    /**
     * Created on the first iterator call and reused after that.
     */
    public CollectionHelper collectionHelper;
    /**
     * Both empty sentinels are shared by every empty set; size counts the occupied leading slots
     * of both arrays.
     */
    public int[] hashes = EMPTY_HASHES;
    public int size = 0;
    public Object[] values = EMPTY_VALUES;

    // Keeps arrays of capacity 4 or 8 in a small linked pool (next pool entry in slot 0, hashes in slot 1)
    public static void freeArrays(int[] hashes, Object[] values, int size) {
        // Arrays of any other length are not pooled, and a full pool drops the pair as well.
        if (hashes.length == 8) {
            // The pools are static and shared by all sets, so pushes and pops lock on the class.
            synchronized (ArraySet.class) {
                if (largeCacheCount < 10) {
                    values[0] = largeArrayCache;
                    values[1] = hashes;
                    // Slots 2 to size - 1 are cleared so the pooled array keeps no old elements;
                    // slots 0 and 1 were just overwritten with the link and the hashes.
                    for (int i = size - 1; i >= 2; i--) {
                        values[i] = null;
                    }
                    largeArrayCache = values;
                    largeCacheCount++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (ArraySet.class) {
                if (smallCacheCount < 10) {
                    values[0] = smallArrayCache;
                    values[1] = hashes;
                    for (int i = size - 1; i >= 2; i--) {
                        values[i] = null;
                    }
                    smallArrayCache = values;
                    smallCacheCount++;
                }
            }
        }
    }

    public ArraySet() {
    }

    /**
     * Gives this set arrays of the given capacity, popping a pooled pair for 4 or 8 and allocating
     * new arrays otherwise; the caller must copy the old contents and free the old arrays itself.
     */
    public void allocateArrays(int capacity) {
        if (capacity == 8) {
            synchronized (ArraySet.class) {
                if (largeArrayCache != null) {
                    Object[] cached = largeArrayCache;
                    this.values = cached;
                    largeArrayCache = (Object[]) cached[0];
                    this.hashes = (int[]) cached[1];
                    // The link and hashes slots are cleared so the reused values array starts with
                    // no leftover references.
                    cached[1] = null;
                    cached[0] = null;
                    largeCacheCount--;
                    return;
                }
            }
        } else if (capacity == 4) {
            synchronized (ArraySet.class) {
                if (smallArrayCache != null) {
                    Object[] cached = smallArrayCache;
                    this.values = cached;
                    smallArrayCache = (Object[]) cached[0];
                    this.hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    smallCacheCount--;
                    return;
                }
            }
        }
        this.hashes = new int[capacity];
        this.values = new Object[capacity];
    }

    /**
     * Null is stored with hash 0 and located by indexOfNull.
     */
    @Override
    public boolean add(E value) {
        int hash;
        int index;
        if (value == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = value.hashCode();
            index = indexOfValue(hash, value);
        }
        if (index >= 0) {
            return false;
        }
        // The search returns the complement of the insertion point when the element is absent, so
        // -4 means insert at 3.
        int insertIndex = ~index;
        if (this.size >= this.hashes.length) {
            // Capacity goes 0 to 4, then 4 to 8, then grows by half: size 8 gives 12 and size 12
            // gives 18.
            int newCapacity = 4;
            if (this.size >= 8) {
                newCapacity = (this.size >> 1) + this.size;
            } else if (this.size >= 4) {
                newCapacity = 8;
            }
            int[] oldHashes = this.hashes;
            Object[] oldValues = this.values;
            allocateArrays(newCapacity);
            if (this.hashes.length > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, oldHashes.length);
                System.arraycopy(oldValues, 0, this.values, 0, oldValues.length);
            }
            // The old arrays go back to a pool only when their length is 4 or 8; the empty
            // sentinels are ignored.
            freeArrays(oldHashes, oldValues, this.size);
        }
        // Elements from the insertion point onward move one slot right, which keeps the hashes
        // ascending.
        if (insertIndex < this.size) {
            System.arraycopy(this.hashes, insertIndex, this.hashes, insertIndex + 1, this.size - insertIndex);
            System.arraycopy(this.values, insertIndex, this.values, insertIndex + 1, this.size - insertIndex);
        }
        this.hashes[insertIndex] = hash;
        this.values[insertIndex] = value;
        this.size++;
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // Grows once to the combined size up front so the adds below don't reallocate one by one;
        // add still rejects duplicates, so the final size can stay below newSize.
        int oldSize = this.size;
        int newSize = collection.size() + oldSize;
        int[] oldHashes = this.hashes;
        int length = oldHashes.length;
        boolean changed = false;
        if (length < newSize) {
            Object[] oldValues = this.values;
            allocateArrays(newSize);
            if (this.size > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, oldSize);
                System.arraycopy(oldValues, 0, this.values, 0, this.size);
            }
            freeArrays(oldHashes, oldValues, this.size);
        }
        for (E element : collection) {
            // changed becomes true if any element was new.
            changed |= add(element);
        }
        return changed;
    }

    @Override
    public void clear() {
        // An empty set keeps its sentinels; otherwise the arrays are offered to a pool.
        if (this.size != 0) {
            freeArrays(this.hashes, this.values, this.size);
            this.hashes = EMPTY_HASHES;
            this.values = EMPTY_VALUES;
            this.size = 0;
        }
    }

    @Override
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object element : collection) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Any Set with the same size that contains every element here counts as equal, whatever
        // its class.
        if (object instanceof Set) {
            Set set = (Set) object;
            if (this.size != set.size()) {
                return false;
            }
            int i = 0;
            while (i < this.size) {
                try {
                    if (!set.contains(this.values[i])) {
                        return false;
                    }
                    i++;
                } catch (NullPointerException | ClassCastException e) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // Returns the index of the value, or the bitwise complement of the insertion point if absent
    public int indexOfValue(int hash, Object object) {
        int count = this.size;
        if (count == 0) {
            // -1 is the complement of 0, which means insert at the start.
            return -1;
        }
        // Because hashes is ascending, the binary search lands somewhere in the run of equal
        // hashes, not necessarily at its first slot.
        int index = Arrays.binarySearch(this.hashes, 0, count, hash);
        if (index < 0) {
            return index;
        }
        if (object.equals(this.values[index])) {
            return index;
        }
        // Different objects can share a hash, so the run is scanned to the right and then to the
        // left.
        int end = index + 1;
        while (end < count && this.hashes[end] == hash) {
            if (object.equals(this.values[end])) {
                return end;
            }
            end++;
        }
        for (int i = index - 1; i >= 0 && this.hashes[i] == hash; i--) {
            if (object.equals(this.values[i])) {
                return i;
            }
        }
        // When the element is absent, the insertion point is just past the run: for hashes [3, 5,
        // 5, 9] and an absent hash-5 object, end is 3 and the result is -4.
        return ~end;
    }

    /**
     * Runs the same search as indexOfValue with hash 0, but compares slots by identity with null,
     * since null has no equals.
     */
    public int indexOfNull() {
        int count = this.size;
        if (count == 0) {
            return -1;
        }
        int index = Arrays.binarySearch(this.hashes, 0, count, 0);
        if (index < 0) {
            return index;
        }
        if (this.values[index] == null) {
            return index;
        }
        int end = index + 1;
        while (end < count && this.hashes[end] == 0) {
            if (this.values[end] == null) {
                return end;
            }
            end++;
        }
        for (int i = index - 1; i >= 0 && this.hashes[i] == 0; i--) {
            if (this.values[i] == null) {
                return i;
            }
        }
        return ~end;
    }

    @Override
    public int hashCode() {
        // Sums the stored hashes with null counting as 0, which matches the Set contract, so the
        // result agrees with other Set implementations holding the same elements.
        int result = 0;
        for (int i = 0; i < this.size; i++) {
            result += this.hashes[i];
        }
        return result;
    }

    public int indexOf(Object object) {
        return object == null ? indexOfNull() : indexOfValue(object.hashCode(), object);
    }

    @Override
    public boolean isEmpty() {
        return this.size <= 0;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean changed = false;
        for (Object element : collection) {
            changed |= remove(element);
        }
        return changed;
    }

    /**
     * Removes the element at position index, shifting later elements left and possibly shrinking
     * the storage.
     */
    public void removeAt(int index) {
        Object[] oldValues = this.values;
        Object removed = oldValues[index];
        // Removing the only element sends the arrays to a pool and restores the empty sentinels.
        if (this.size <= 1) {
            freeArrays(this.hashes, oldValues, this.size);
            this.hashes = EMPTY_HASHES;
            this.values = EMPTY_VALUES;
            this.size = 0;
            return;
        }
        int[] oldHashes = this.hashes;
        // Arrays of length 8 or less, or arrays at least a third full, are compacted in place;
        // length 18 with size 5 (below 18 / 3 = 6) takes the shrinking branch instead.
        if (oldHashes.length <= 8 || this.size >= oldHashes.length / 3) {
            this.size--;
            if (index < this.size) {
                System.arraycopy(oldHashes, index + 1, oldHashes, index, this.size - index);
                System.arraycopy(oldValues, index + 1, oldValues, index, this.size - index);
            }
            // The vacated last slot is cleared so it holds no reference to the element that moved
            // left.
            this.values[this.size] = null;
        } else {
            // Shrink the storage when it is mostly empty
            allocateArrays(this.size > 8 ? this.size + (this.size >> 1) : 8);
            // allocateArrays above got the size from before the decrement: 8 for up to 8 elements,
            // otherwise size plus half, so size 11 gives 16.
            this.size--;
            // The prefix before index and the tail after it are copied into the new arrays,
            // skipping the removed slot.
            if (index > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, index);
                System.arraycopy(oldValues, 0, this.values, 0, index);
            }
            if (index < this.size) {
                System.arraycopy(oldHashes, index + 1, this.hashes, index, this.size - index);
                System.arraycopy(oldValues, index + 1, this.values, index, this.size - index);
            }
        }
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean changed = false;
        // Walks from the end so that removeAt's left shift never moves an unchecked element into a
        // slot already visited.
        for (int i = this.size - 1; i >= 0; i--) {
            if (!collection.contains(this.values[i])) {
                removeAt(i);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public Object[] toArray() {
        Object[] result = new Object[this.size];
        System.arraycopy(this.values, 0, result, 0, this.size);
        return result;
    }

    @Override
    public <T> T[] toArray(T[] array) {
        // A too-short array is replaced by a new one of the same component type; a longer array
        // gets null right after the last element.
        if (array.length < this.size) {
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), this.size);
        }
        System.arraycopy(this.values, 0, array, 0, this.size);
        if (array.length > this.size) {
            array[this.size] = null;
        }
        return array;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // The initial capacity allows about 14 characters per element.
        StringBuilder sb = new StringBuilder(this.size * 14);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object value = this.values[i];
            // The set itself is printed as a marker so that toString does not recurse into itself.
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public Iterator<E> iterator() {
        // The helper and its key-set view are built on first use and kept, so later iterators come
        // from the same view.
        if (this.collectionHelper == null) {
            this.collectionHelper = new CollectionHelper(this);
        }
        MapCollections helper = this.collectionHelper;
        if (helper.keySet == null) {
            helper.keySet = helper.new KeySetView();
        }
        return helper.keySet.iterator();
    }
}
