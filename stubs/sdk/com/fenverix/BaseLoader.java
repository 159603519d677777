package com.fenverix;

/**
 * Stand-in for the base type of DefaultLoader,
 * which nothing in the tree defines; it has no member they use.
 */
public class BaseLoader {
}
