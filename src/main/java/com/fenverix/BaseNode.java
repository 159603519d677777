/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.fenverix;

public abstract class BaseNode  {
}
