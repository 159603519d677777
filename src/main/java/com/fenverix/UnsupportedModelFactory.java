/*
 * A ModelFactory that supports no class: isSupported always returns false and create always throws
 * IllegalStateException, so callers must check isSupported first.
 */
package com.fenverix;

public final class UnsupportedModelFactory implements ModelFactory {
    @Override
    public final boolean isSupported(Class cls) {
        return false;
    }

    @Override
    public final ModelInstance create(Class unused) {
        throw new IllegalStateException("This should never be called.");
    }
}
