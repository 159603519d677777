/*
 * Walks a HybridMap in two phases: first its entries list by position, then its backing map's
 * entry set through a lazily created iterator. index holds the position of the last entry
 * returned, starting at -1, and once it passes the end of the list, next() draws from the set
 * iterator. remove() bumps the map's mod count and deletes through whichever phase produced the
 * last entry.
 */
package com.fenverix;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator<Map.Entry<Object, Object>> {
    public final HybridMap hybridMap;
    public Iterator<Map.Entry<Object, Object>> entrySetIterator;
    public int index;
    public boolean canRemove;

    public EntryIterator(HybridMap hybridMap, Marker marker) {
        this.hybridMap = hybridMap;
        this.index = -1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.index + 1 < HybridMap.getEntries(this.hybridMap).size()) {
            return true;
        }
        if (HybridMap.getMap(this.hybridMap).isEmpty()) {
            return false;
        }
        return getEntrySetIterator().hasNext();
    }

    @Override // java.util.Iterator
    public final Map.Entry<Object, Object> next() {
        this.canRemove = true;
        return ++this.index < HybridMap.getEntries(this.hybridMap).size()
                ? HybridMap.getEntries(this.hybridMap).get(this.index)
                : getEntrySetIterator().next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("remove() was called before next()");
        }
        this.canRemove = false;
        HybridMap.incrementModCount(this.hybridMap);
        if (this.index < HybridMap.getEntries(this.hybridMap).size()) {
            // Decrementing index makes the next call return the entry that shifted into the
            // removed slot; after position 0 is returned, removal sets index to -1 and next()
            // reads the new position 0.
            HybridMap.removeEntryAt(this.hybridMap, this.index--);
        } else {
            getEntrySetIterator().remove();
        }
    }

    public final Iterator<Map.Entry<Object, Object>> getEntrySetIterator() {
        if (this.entrySetIterator == null) {
            this.entrySetIterator = HybridMap.getMap(this.hybridMap).entrySet().iterator();
        }
        return this.entrySetIterator;
    }
}
