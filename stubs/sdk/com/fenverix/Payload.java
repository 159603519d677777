package com.fenverix;

/**
 * Stand-in for the payload PayloadWrapper holds, which nothing in the tree defines.
 */
public class Payload {
}
