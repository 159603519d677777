/*
 * An option type whose equals and hashCode each throw a NullPointerException when called.
 */
package com.fenverix;

public final class PlaceholderKey implements options.OptionGroup.Option {
    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
