/*
 * Declares an empty final class with no constants or other members.
 */
package com.fenverix;

public final class Constants {
}
