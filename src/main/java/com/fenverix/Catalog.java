/*
 * Defines an indexed, named collection with positional lookup and reverse search.
 */
package com.fenverix;

public interface Catalog<T> {

    int size();

    T get(int index);

    String name();

    int indexOf(T item);
}
