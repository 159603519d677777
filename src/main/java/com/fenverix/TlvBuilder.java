package com.fenverix;

/** Writes BER-TLV items. */
public class TlvBuilder {
    /** Appends tag (one byte, or two where it is above 0xFF), length and value; returns the index after it. */
    public static int appendTlv(short tag, byte[] value, int offset, byte[] out, int index, int length) {
        int t = tag & 0xffff;
        if (t > 0xff) {
            out[index++] = (byte) (t >> 8);
        }
        out[index++] = (byte) t;
        if (length > 0x7f) {
            out[index++] = (byte) 0x81;
        }
        out[index++] = (byte) length;
        System.arraycopy(value, offset, out, index, length);
        return index + length;
    }
}
