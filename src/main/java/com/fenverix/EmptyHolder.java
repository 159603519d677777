/*
 * Declares an empty final class that holds no state and has no behavior.
 */
package com.fenverix;

public final class EmptyHolder {
}
