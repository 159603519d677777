/*
 * Null-checks the array through Kotlin's Intrinsics, then returns Kotlin's runtime iterator over
 * its elements in index order.
 */
package com.fenverix;

import java.util.Iterator;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

public final class ArrayIterators {

    public static final <T> Iterator<T> iteratorOf(T[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return ArrayIteratorKt.iterator(array);
    }
}
