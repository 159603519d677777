package com.tortebex.easylink.model;

/** Stand-in for the EasyLink reader SDK's TLV item (see com.fenverix.EasyLinkSdkManager): a tag and its value. */
public class TLVDataObject {
    public final byte[] tag;
    public final byte[] value;

    public TLVDataObject(byte[] tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }
}
