/*
 * Five policy constants; nothing in this enum attaches behavior to them.
 */
package com.fenverix;

public enum FieldPolicy {
    SET,
    SKIP,
    FAIL,
    AS_EMPTY,
    DEFAULT
}
