/*
 * An empty final class; it declares no members and holds no state.
 */
package com.fenverix;

public final class PlaceholderHolder2 {}
