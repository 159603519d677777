/*
 * Concatenates long arrays into a newly allocated array, treating a null argument as empty.
 */
package com.fenverix;

public final class LongArrays {
    public static long[] concatLongs(long[] first, long... rest) {
        if (first == null) {
            first = new long[0];
        }
        // rest is null only when null is passed explicitly; calling with no extra values gives an
        // empty array instead.
        if (rest == null) {
            rest = new long[0];
        }
        // Example: first {1, 2} and rest {3} give {1, 2, 3}, with first's elements placed before
        // rest's.
        long[] result = new long[first.length + rest.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(rest, 0, result, first.length, rest.length);
        return result;
    }
}
