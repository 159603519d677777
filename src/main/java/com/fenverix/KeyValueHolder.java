/*
 * A generic final class with type parameters K and V but no members.
 */
package com.fenverix;

public final class KeyValueHolder<K, V> {

}
