/*
 * Two int constants and an array that lists them in order.
 */
package com.fenverix;

public final class IntConstants {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int VALUES[] = {ONE, TWO};
}
