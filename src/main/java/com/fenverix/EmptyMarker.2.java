/*
 * Final class with no fields or methods.
 */
package com.fenverix;

public final class EmptyMarker {}
