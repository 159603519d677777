package com.fenverix;

import java.util.Iterator;

public final class ArrayIterators {

    public static final <T> Iterator<T> iteratorOf(T[] array) {
        // The null check runs before any iterator is created.
        NullChecks.checkParameter(array, "array");
        return new ArrayElementIterator<>(array);
    }
}
