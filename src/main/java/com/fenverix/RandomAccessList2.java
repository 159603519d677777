package com.fenverix;

import java.util.List;
import java.util.RandomAccess;

/**
 * {@link java.util.RandomAccess} list with additional state operations.
 */
public interface RandomAccessList2<E> extends List<E>, RandomAccess {
    /**
     * Stops further modification of this list.
     */
    void freeze();

    /**
     * Returns the list's modification state flag.
     */
    boolean isImmutable();

    /**
     * Returns a list of the same kind for the given index.
     */
    RandomAccessList2<E> slice(int fromIndex);
}
