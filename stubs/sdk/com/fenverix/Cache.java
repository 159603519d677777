package com.fenverix;

/**
 * Stand-in for the cache SharedServices creates and hands out, which nothing in the tree defines;
 * it calls none of its members.
 */
public class Cache {
}
