/*
 * BaseHolder subclass with a shared DEFAULT instance built from a new HolderConfig, plus a
 * one-element type array that holds Throwable.
 */
package com.fenverix;

public class ThrowableHolder extends BaseHolder {
    public static final Class<?>[] THROWABLE_TYPES = new Class[]{Throwable.class};
    public static final ThrowableHolder DEFAULT = new ThrowableHolder(new HolderConfig());

    public ThrowableHolder(HolderConfig config) {
        super(config);
    }
}
