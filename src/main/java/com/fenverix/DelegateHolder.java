/*
 * Holds one k21 instance in a public field that is set once at construction.
 */
package com.fenverix;

public final class DelegateHolder {
    public final k21 delegate;

    public DelegateHolder(k21 delegate) {
        this.delegate = delegate;
    }
}
