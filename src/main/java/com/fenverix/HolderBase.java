package com.fenverix;

import com.fasterxml.jackson.databind.JavaType;

/**
 * Base for types that hold one client, which is set once at construction and never changes.
 */
public abstract class HolderBase {
    public final JavaType client;

    /**
     * Constructs a holder.
     *
     * @param c The client held by the holder.
     */
    public HolderBase(JavaType c) {
        client = c;
    }

}
