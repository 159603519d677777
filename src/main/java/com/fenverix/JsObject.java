/*
 * Models a script object as a string-keyed map of JsValue properties. get yields JsValue.undefined
 * for absent keys, and set with a null value deletes the key instead of storing null. Truthiness
 * is always true and numeric conversion is NaN, as for objects in JavaScript. Equality and hashing
 * both follow the property map, so two objects with equal properties are equal.
 */
package com.fenverix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsObject implements JsValue, ImmutableValue {
    public final Map<String, JsValue> properties = new HashMap<>();

    @Override
    public final JsValue get(String key) {
        if (this.properties.containsKey(key)) {
            return this.properties.get(key);
        }
        return JsValue.undefined;
    }

    @Override
    public final Boolean toBoolean() {
        return true;
    }

    @Override
    public final Double toNumber() {
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final boolean hasProperty(String key) {
        return this.properties.containsKey(key);
    }

    @Override
    public final JsValue copy() {
        JsObject copy = new JsObject();
        for (Map.Entry<String, JsValue> entry : this.properties.entrySet()) {
            // JsObject itself implements ImmutableValue, so nested JsObject values are shared here
            // rather than copied; only values lacking that interface get their own copy().
            if (entry.getValue() instanceof ImmutableValue) {
                copy.properties.put(entry.getKey(), entry.getValue());
            } else {
                copy.properties.put(entry.getKey(), entry.getValue().copy());
            }
        }
        return copy;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JsObject)) {
            return false;
        }
        return this.properties.equals(((JsObject) o).properties);
    }

    @Override
    public final int hashCode() {
        return this.properties.hashCode();
    }

    @Override
    public final void set(String key, JsValue value) {
        if (value == null) {
            this.properties.remove(key);
        } else {
            this.properties.put(key, value);
        }
    }

    /**
     * Returns a new list, so later changes to the properties do not alter it; its order follows
     * HashMap iteration and is unspecified.
     */
    public final List<String> keyList() {
        return new ArrayList<>(this.properties.keySet());
    }

    @Override
    public final Iterator<String> iterator() {
        return JsUtils.mapIterator(this.properties);
    }

    @Override
    public JsValue call(String name, Scope scope, List<JsValue> args) {
        // toString is answered directly; any other name is passed on with this object and the name
        // wrapped as a StringValue.
        if ("toString".equals(name)) {
            return new StringValue(toString());
        }
        return JsUtils.invoke(this, new StringValue(name), scope, args);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        if (!this.properties.isEmpty()) {
            for (String key : this.properties.keySet()) {
                builder.append(String.format("%s: %s,", new Object[]{key, this.properties.get(key)}));
            }
            // Each entry ends with a comma, so only the last one is dropped: one key a with value
            // 1 builds "{a: 1," and ends as "{a: 1}", while two entries join as "a: 1,b: 2" with
            // no space.
            builder.deleteCharAt(builder.lastIndexOf(","));
        }
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final String toTypeString() {
        return "[object Object]";
    }
}
