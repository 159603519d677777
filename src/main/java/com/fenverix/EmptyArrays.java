/*
 * Shared zero-length arrays of common types. Having no elements, their contents cannot change, so
 * one instance can be reused wherever an empty array is needed instead of allocating a new one.
 */
package com.fenverix;

/**
 * Utility class that contains commonly needed immutable empty array constants.
 */
public final class EmptyArrays
{
    public final static int[] EMPTY_INTS = new int[0];

    public final static long[] EMPTY_LONGS = new long[0];

    public final static float[] EMPTY_FLOATS = new float[0];

    public final static double[] EMPTY_DOUBLES = new double[0];

    public final static boolean[] EMPTY_BOOLEANS = new boolean[0];

    public final static String[] EMPTY_STRINGS = new String[0];

    public final static byte[][] EMPTY_BYTE_ARRAYS = new byte[0][];

    public final static byte[] EMPTY_BYTES = new byte[0];
}
