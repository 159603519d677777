package com.fenverix;

/**
 * Removal is always rejected; every element comes from computeNext.
 */
public abstract class ReadOnlyIterator implements ObjectIterator {
    @Override
    public final Object next() {
        return computeNext();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
