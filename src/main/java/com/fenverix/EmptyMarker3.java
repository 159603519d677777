/*
 * An empty final class with no fields, constructors or methods.
 */
package com.fenverix;

public final class EmptyMarker3 {

}
