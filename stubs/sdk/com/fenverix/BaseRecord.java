package com.fenverix;

/**
 * Stand-in for the base type of DefaultRecord and SerializableRecord,
 * which nothing in the tree defines; it has no member they use.
 */
public class BaseRecord {
}
