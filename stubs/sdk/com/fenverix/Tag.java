package com.fenverix;

/**
 * Stand-in for the tag type of PathData's extras, which nothing in the tree defines.
 */
public class Tag {
}
