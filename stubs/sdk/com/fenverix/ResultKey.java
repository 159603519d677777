package com.fenverix;

/**
 * Stand-in for the key type ResultPair holds; its library is not in the tree and no caller uses a
 * member of it.
 */
public final class ResultKey {
}
