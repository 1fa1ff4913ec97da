package com.sytatia.security;

import androidx.collection.SimpleArrayMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A {@link Map} backed by the arrays of {@link SimpleArrayMap}, whose entry, key and value
 * views are created lazily and then reused.
 *
 * @param <K> The type of keys maintained by this map.
 * @param <V> The type of {@link java.lang.Object} values maintained by this map.
 */
public final class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
	/**
	 * Holds the lazily built views; it stays null until a view is first requested.
	 */
	public ArrayMapCollections collections;

	public ArrayMap() {
		super();
	}

	/**
	 * Create a new ArrayMap with the contents of an existing one.
	 *
	 * @param map An existing map to initialize from, or null for an empty map.
	 */
	public ArrayMap(ArrayMap<K, V> map) {
		if (map != null) {
			// An empty target takes the backing arrays as they are; otherwise entry by entry.
			putAll((SimpleArrayMap<? extends K, ? extends V>) map);
		}
	}

	public void putAll(Map<? extends K, ? extends V> map) {
		// Reserving room up front avoids repeated growth while entries are put one by one.
		ensureCapacity(size() + map.size());
		for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	public Set<Entry<K, V>> entrySet() {
		MapCollections mapCollections = getCollection();
		// Each view is built once, and the same instance is returned afterwards.
		if (mapCollections.entrySet == null) {
			mapCollections.entrySet = mapCollections.new EntrySetView();
		}
		return mapCollections.entrySet;
	}

	public Set<K> keySet() {
		MapCollections mapCollections = getCollection();
		if (mapCollections.keySet == null) {
			mapCollections.keySet = mapCollections.new KeySetView();
		}
		return mapCollections.keySet;
	}

	public Collection<V> values() {
		MapCollections mapCollections = getCollection();
		if (mapCollections.values == null) {
			mapCollections.values = mapCollections.new ValuesView();
		}
		return mapCollections.values;
	}

	private MapCollections getCollection() {
		if (collections == null) collections = new ArrayMapCollections(this);
		return collections;
	}
}
