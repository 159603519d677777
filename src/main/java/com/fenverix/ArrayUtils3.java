/*
 * Static helpers for arrays: membership tests for object and int arrays, and joining several
 * object arrays into one. Both membership tests treat a null array as containing nothing and stop
 * at the first match.
 */
package com.fenverix;

import com.google.android.gms.common.internal.Objects;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class ArrayUtils3 {
    /**
     * Elements are compared with Objects.equal, so a null value matches a null element. The first
     * match returns true, and no match or a null array returns false.
     */
    public static <T> boolean contains(T[] a, T value) {
        int length = a != null ? a.length : 0;

        for(int i = 0; i < length; ++i) {
            if (Objects.equal(a[i], value)) {
                return i >= 0;
            }
        }

        return false;
    }

    /**
     * With no arguments, the element type comes from the varargs array's component type, and an
     * empty array of that type is returned. Otherwise the result takes its runtime type from a[0].
     * For example, arrays of lengths 2 and 3 give a length-5 result, with the second array copied
     * in at offset 2. A null inner array throws.
     */
    public static <T> T[] concat(T[]... a) {
        if (a.length == 0) {
            return (T[]) Array.newInstance(a.getClass().getComponentType().getComponentType(), 0);
        } else {
            int resultLength = 0;

            for(int i = 0; i < a.length; ++i) {
                resultLength += a[i].length;
            }

            T[] result = Arrays.copyOf(a[0], resultLength);
            int offset = a[0].length;

            for(int i = 1; i < a.length; ++i) {
                T[] item = a[i];
                int l = item.length;
                System.arraycopy(item, 0, result, offset, l);
                offset += l;
            }

            return result;
        }
    }

    public static boolean containsInt(int[] arr, int targetValue) {
        if (arr == null) {
            return false;
        } else {
            for (int s : arr) {
                if (s == targetValue) {
                    return true;
                }
            }

            return false;
        }
    }
}
