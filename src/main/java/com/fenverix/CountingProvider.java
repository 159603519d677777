/*
 * Kotlin function type that also reports an int size.
 */
package com.fenverix;

import kotlin.Function;

public interface CountingProvider<R> extends Function<R> {
    int size();
}
