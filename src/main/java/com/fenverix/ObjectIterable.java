/*
 * Iterable whose every iterator() call delegates to IteratorFactory.newIterator().
 */
package com.fenverix;

public final class ObjectIterable implements java.lang.Iterable<java.lang.Object> {
    @Override
    public final java.util.Iterator<java.lang.Object> iterator() {
        return IteratorFactory.newIterator();
    }
}
