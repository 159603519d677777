/*
 * Single-method contract through which an implementation reports an int count.
 */
package com.fenverix;

public interface Counted {
    int count();
}
