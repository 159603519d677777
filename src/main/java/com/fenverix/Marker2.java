/*
 * Declares an empty public class with no members beyond the default constructor.
 */
package com.fenverix;

public class Marker2 {}
