/*
 * Checked exception that carries another throwable as its cause.
 */
package com.fenverix;

public final class WrappedException extends Exception {

    public WrappedException(Throwable t0) {
        super(t0);
    }
}
