/*
 * A final class with no members of its own.
 */
package com.fenverix;

public final class EmptyStub {
}
