/*
 * Wraps a single boolean as a script value that converts to 1.0 or 0.0, to "true" or "false" and
 * to a Boolean, and answers only a toString method call; equality and hashing depend on the
 * wrapped flag alone.
 */
package com.fenverix;

import java.util.Iterator;
import java.util.List;

public final class BooleanValue implements JsValue {
    public final boolean value;

    public BooleanValue(Boolean bool) {
        // A null Boolean becomes false, so the field always holds a definite value.
        this.value = bool == null ? false : bool.booleanValue();
    }

    @Override
    public final JsValue callMethod(String name, Scope2 scope, List args) {
        if ("toString".equals(name)) {
            return new StringValue(Boolean.toString(this.value));
        }
        // Any other method name fails; for false and "push" the message reads "false.push is not a
        // function."
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", Boolean.toString(this.value), name));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooleanValue)) {
            return false;
        }
        return this.value == ((BooleanValue) obj).value;
    }

    @Override
    public final Double toNumberValue() {
        return true == this.value ? Double.valueOf(1.0d) : Double.valueOf(0.0d);
    }

    @Override
    public final JsValue copy() {
        return new BooleanValue(this.value);
    }

    @Override
    public final Iterator getIterator() {
        return null;
    }

    @Override
    public final Boolean toBooleanValue() {
        return Boolean.valueOf(this.value);
    }

    @Override
    public final String toStringValue() {
        return Boolean.toString(this.value);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: two instances holding the same flag hash alike.
        return Boolean.valueOf(this.value).hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
