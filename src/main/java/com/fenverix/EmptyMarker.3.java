/*
 * Declares an empty final class that has no members at all.
 */
package com.fenverix;

public final class EmptyMarker {
}
