/*
 * Declares a type that can produce a duplicate of itself.
 */
package com.fenverix;

public interface Duplicable {

    Duplicable duplicate();
}
