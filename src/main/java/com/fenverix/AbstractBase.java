/*
 * Abstract class with no members, adding nothing beyond Object.
 */
package com.fenverix;

public abstract class AbstractBase {
}
