/*
 * Wraps one non-null String so it can be serialized and compared by value. equals, hashCode and
 * toString all delegate to that string.
 */
package com.fenverix;

import java.io.Serializable;

/**
 * {@link SerializableText} implementation,
 * which can be constructed with any non-null {@link String}.
 */
public class SerializedString
        implements SerializableText, Serializable
{
    public final String value;

    public SerializedString(String v)
    {
        if (v == null) {
            throw new IllegalStateException("Null String illegal for SerializedString");
        }
        value = v;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        // The exact-class check means a subclass instance never equals a plain SerializedString,
        // even when both hold the same text.
        if (o.getClass() != getClass()) return false;
        return value.equals(((SerializedString) o).value);
    }

    @Override
    public final int hashCode() { return value.hashCode(); }

    @Override
    public final String toString() { return value; }
}
