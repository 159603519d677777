/*
 * Declares an empty final class with no members or behavior.
 */
package com.fenverix;

public final class EmptyMarker {}
