package com.fenverix;

/**
 * Stand-in for the segment type of PathData's arrays, which nothing in the tree defines.
 */
public class Marker3 {
}
