/*
 * Kotlin function type that exposes its result through getValue.
 */
package com.fenverix;

import kotlin.Function;

public interface ValueProvider2<R> extends Function<R> {
    R getValue();
}
