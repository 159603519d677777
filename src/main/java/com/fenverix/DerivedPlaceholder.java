/*
 * Subclass of BasePlaceholder that adds no members.
 */
package com.fenverix;

public class DerivedPlaceholder extends BasePlaceholder {}
