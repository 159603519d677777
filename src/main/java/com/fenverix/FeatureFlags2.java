/*
 * Holds a single global, mutable switch that starts enabled.
 */
package com.fenverix;

public class FeatureFlags2 {
    public static boolean enabled = true;
}
