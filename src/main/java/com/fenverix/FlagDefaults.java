/*
 * Holds a single constant for the empty flag value, zero.
 */
package com.fenverix;

public class FlagDefaults {
    public static final int NO_FLAGS = 0;
}
