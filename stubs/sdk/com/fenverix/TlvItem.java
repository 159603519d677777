package com.fenverix;

/** Stand-in for the AF60S SDK's TLV element: tag and value (label) as upper-case hex. */
public final class TlvItem {
    public final String tag;
    public final String label;

    public TlvItem(String tag, String value) {
        this.tag = tag;
        this.label = value;
    }
}
