/*
 * Declares a public interface that has no members at all.
 */
package com.fenverix;

public interface EmptyMarker2 {
}
