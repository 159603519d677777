/*
 * Adds no members of its own; all behavior comes from BaseHolder.
 */
package com.fenverix;

public class CommonBase extends BaseHolder {}
