/*
 * Declares an empty interface that adds no methods or constants.
 */
package com.fenverix;

public interface MarkerInterface2 {}
