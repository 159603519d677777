package com.fenverix;

/** Stand-in for the sequence side EmptyIterable implements: the element sequence at an index. */
public interface IndexedIterable {
    Object get(int index);
}
