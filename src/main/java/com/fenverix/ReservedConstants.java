/*
 * Declares an empty final class with no fields, constants or methods.
 */
package com.fenverix;

public final class ReservedConstants {
}
