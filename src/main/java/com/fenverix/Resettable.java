/*
 * Declares a single reset operation for implementing types.
 */
package com.fenverix;

public interface Resettable {
    void reset();
}
