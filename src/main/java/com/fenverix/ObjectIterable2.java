/*
 * Each iterator() call delegates to ObjectIteratorFactory.newIterator() and returns its result
 * unchanged.
 */
package com.fenverix;

import java.util.Iterator;

public final class ObjectIterable2 implements Iterable<Object> {

    @Override
    public final Iterator<Object> iterator() {
        return ObjectIteratorFactory.newIterator();
    }
}
