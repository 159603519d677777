package com.fenverix;

/**
 * Stand-in for androidx.transition's package-private view group overlay type that
 * ViewGroupLayoutSuppressor returns.
 */
public interface GroupOverlay {
}
