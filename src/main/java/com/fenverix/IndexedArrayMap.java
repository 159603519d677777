/*
 * A map whose entries live in a flat array inherited from ArrayMapBase, so each entry is reached
 * by an integer index as well as by key. The entry, key and value views are not built here: they
 * come from one lazily created we1 object whose callbacks forward to this map's indexed
 * operations. A change made through a view therefore lands directly in this map. putAll adds a
 * capacity step before the ordinary put loop.
 */
package com.fenverix;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class IndexedArrayMap<K, V> extends ArrayMapBase<K, V> implements Map<K, V> {

    /**
     * Stays null until the first view is requested; after that the same adapter object serves
     * every later entrySet, keySet and values call.
     */
    public we1<K, V> mapCollections;

    public IndexedArrayMap() {
    }

    public IndexedArrayMap(int capacity) {
        super(capacity);
    }

    /**
     * Builds the new map from another ArrayMapBase through the superclass constructor.
     */
    public IndexedArrayMap(ArrayMapBase map) {
        super(map);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getMapCollections().tU0C039aEF();
    }

    public final we1<K, V> getMapCollections() {
        if (mapCollections == null) {
            // The anonymous adapter holds no data of its own; every callback reads or changes the
            // enclosing map, so the views always reflect its current contents.
            mapCollections = new we1<K, V>() {
                @Override
                public void LTbbupvCcn(K key, V value) {
                    IndexedArrayMap.this.put(key, value);
                }

                @Override
                public int OlqoAAo3lB(Object key) {
                    return IndexedArrayMap.this.indexOfKey(key);
                }

                @Override
                public int Pogjvw81h7(Object value) {
                    return IndexedArrayMap.this.indexOfValue(value);
                }

                @Override
                public Map<K, V> UOhvuy5dQ7() {
                    return IndexedArrayMap.this;
                }

                @Override
                public void V5QPZmxXVq(int index) {
                    IndexedArrayMap.this.removeAt(index);
                }

                @Override
                public int hGjBKNfvx0() {
                    return IndexedArrayMap.this.size;
                }

                @Override
                public V jFsDustofY(int index, V value) {
                    return IndexedArrayMap.this.setValueAt(index, value);
                }

                @Override
                public void kKndU7Xp0i() {
                    IndexedArrayMap.this.clear();
                }

                @Override
                public Object zZafUN09Q9(int index, int offset) {
                    // Keys and values sit in interleaved pairs, two slots per entry, so index 3
                    // with offset 1 reads slot 3*2+1 = 7.
                    return IndexedArrayMap.this.array[(index << 1) + offset];
                }
            };
        }
        return mapCollections;
    }

    @Override
    public Set<K> keySet() {
        return getMapCollections().UljI7VFGzf();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows storage once for the worst case, where no incoming key exists yet; keys already
        // present are overwritten, so the final size can end up below this bound.
        ensureCapacity(size + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public boolean removeAllKeys(Collection<?> collection) {
        // Hands this map and the collection to the shared static helper on we1 and returns that
        // helper's boolean result.
        return we1.qdouR1tje3(this, collection);
    }

    @Override
    public Collection<V> values() {
        return getMapCollections().f97H8pfRjL();
    }
}
