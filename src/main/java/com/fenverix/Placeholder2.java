/*
 * Declares an empty final class with no members.
 */
package com.fenverix;

public final class Placeholder2 {}
