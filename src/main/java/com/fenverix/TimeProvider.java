/*
 * Supplies a time value as a long through one method.
 */
package com.fenverix;

public interface TimeProvider {
    long getTime();
}
