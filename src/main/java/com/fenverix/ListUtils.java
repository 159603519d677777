package com.fenverix;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List utilities that help creating Lists from a number of objects.
 */
public final class ListUtils {

    /**
     * Creates an unmodifiable List which contains the given objects.
     */
    @Deprecated public static <T> List<T> listOf(T... items) { //NOSONAR
        // Zero and one item map to the shared empty and singleton lists. Longer input becomes an
        // unmodifiable view over the varargs array, so later writes to an array the caller passed
        // in show through.
        switch (items.length) {
            case 0:
                return emptyList();
            case 1:
                return singletonList(items[0]);
            default:
                return Collections.unmodifiableList(Arrays.asList(items));
        }
    }

    @Deprecated
    public static <T> List<T> emptyList() { //NOSONAR
        return Collections.emptyList();
    }

    @Deprecated
    public static <T> List<T> singletonList(T item) { //NOSONAR
        return Collections.singletonList(item);
    }
}
