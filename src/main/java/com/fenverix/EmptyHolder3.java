/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenverix;

public final class EmptyHolder3 {
}
