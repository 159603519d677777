package com.fenverix;

/**
 * Stand-in for app measurement's component context that CardHolder holds (measurement is not
 * served); CardHolder uses none of its members.
 */
public class ComponentContext {
}
