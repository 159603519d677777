package com.fenverix;

/**
 * Stand-in for protobuf-lite's package-private map entry metadata (`MapEntryLite.Metadata`) that
 * ValueMapper and MapEntryHelper name; they use none of its members.
 */
public class ValueCollection<K, V> {
}
