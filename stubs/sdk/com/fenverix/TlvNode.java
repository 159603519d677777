package com.fenverix;

/** Stand-in for the PAX SDK's TLV element (the AF60S SDK's TlvItem under its other name). */
public final class TlvNode {
    public final TlvItem item;

    public TlvNode(TlvItem item) {
        this.item = item;
    }

    public String getValue() {
        return item.label;
    }
}
