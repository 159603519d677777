package com.fenverix;

/**
 * Base for types that hold one client, which is set once at construction and never changes.
 */
public abstract class HolderBase {
    public final HeldClient client;

    /**
     * Constructs a holder.
     *
     * @param c The client held by the holder.
     */
    public HolderBase(HeldClient c) {
        client = c;
    }

}
