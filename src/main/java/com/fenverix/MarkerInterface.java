/*
 * Declares no methods; implementing it only marks a type.
 */
package com.fenverix;

public interface MarkerInterface {
}
