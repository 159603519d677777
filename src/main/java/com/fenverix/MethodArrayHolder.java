/*
 * Shares one two-entry descriptor array, with METHOD_ONE first and then METHOD_TWO.
 */
package com.fenverix;

public final class MethodArrayHolder {
    public static final MethodDescriptor[] INSTANCE = new MethodDescriptor[]{MethodConstants.METHOD_ONE, MethodConstants.METHOD_TWO};

}
