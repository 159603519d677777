/*
 * Immutable pair of a name string and a value string, implemented by the subclass AutoValue
 * generates.
 */
package com.fenverix;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class NamedValue {

    @Nonnull
    public abstract String getName();

    @Nonnull
    public abstract String getValue();

    /**
     * AutoValue's generated constructor throws NullPointerException if either argument is null.
     */
    public static NamedValue of(String name, String value) {
        return new AutoValue_NamedValue(name, value);
    }
}
