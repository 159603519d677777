/*
 * Declares generic size and encode helpers for a key and value; both bodies throw null.
 */
package com.fenverix;

public final class MapEntryHelper<K, V> {
    public static <K, V> int computeSize(ValueCollection<K, V> values, K k, V v) {
        throw null;
    }

    public static <K, V> void encode(com.google.protobuf.CodedOutputStream writer, ValueCollection<K, V> values, K k, V v) {
        throw null;
    }
}
