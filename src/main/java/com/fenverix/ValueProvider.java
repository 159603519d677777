/*
 * A single-method source of a value of type T.
 */
package com.fenverix;

public interface ValueProvider<T> {
    T get();
}
