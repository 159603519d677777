/*
 * Declares an empty abstract class with no members to inherit.
 */
package com.fenverix;

public abstract class AbstractPlaceholder {}
