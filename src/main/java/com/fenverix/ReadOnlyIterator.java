/*
 * Read-only Iterator base: next() returns a subclass's computeNext(), remove() always throws
 * UnsupportedOperationException, and hasNext() is left to subclasses.
 */
package com.fenverix;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class ReadOnlyIterator implements Iterator, KMappedMarker {
    public abstract Object computeNext();

    @Override
    public final Object next() {
        return computeNext();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
