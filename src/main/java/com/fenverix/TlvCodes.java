/*
 * Fixed byte sequences handed out by getters. Each getter builds a new array on every call, so a
 * caller may change its copy without affecting what later calls return. A trailing comma in an
 * array initializer adds no element. The label field is the only mutable state, and getLabel
 * returns it as it stands.
 */
package com.fenverix;

public class TlvCodes {

    /**
     * Four bytes; getBlob01, getBlob16 and swipeDisableData share their first three bytes and
     * differ only in the last one (01, 03 and 02).
     */
    public byte[] getBlob01() {
        byte[] blob01 = {
                (byte) 0x02,
                (byte) 0x14,
                (byte) 0x01,
                (byte) 0x01

        };
        return blob01;
    }

    /**
     * Two bytes, like most of the short getters below.
     */
    public byte[] getBlob02() {
        byte[] blob02 = {
                (byte) 0x5F,
                (byte) 0x34

        };
        return blob02;
    }

    public byte[] getBlob03() {
        byte[] blob03 = {
                (byte) 0x03,
                (byte) 0x1F

        };
        return blob03;
    }

    /**
     * Eight bytes made of two four-byte groups laid out like getBlob01's array; getBlob05 has the
     * same shape.
     */
    public byte[] getBlob04() {
        byte[] blob04 = {
                (byte) 0x02,
                (byte) 0x05,
                (byte) 0x01,
                (byte) 0x01,
                (byte) 0x02,
                (byte) 0x06,
                (byte) 0x01,
                (byte) 0x25,

        };
        return blob04;
    }

    public byte[] getBlob05() {
        byte[] blob05 = {
                (byte) 0x02,
                (byte) 0x02,
                (byte) 0x01,
                (byte) 0x01,
                (byte) 0x02,
                (byte) 0x03,
                (byte) 0x01,
                (byte) 0x20,

        };
        return blob05;
    }

    public byte[] getBlob06() {
        byte[] blob06 = {
                (byte) 0x03,
                (byte) 0x05

        };
        return blob06;
    }

    /**
     * These two bytes also appear inside the longer array from getBlob11.
     */
    public byte[] getBlob07() {
        byte[] blob07 = {
                (byte) 0x5F,
                (byte) 0x2A

        };
        return blob07;
    }

    /**
     * This pair of bytes appears inside getBlob11's array as well.
     */
    public byte[] getBlob08() {
        byte[] blob08 = {
                (byte) 0x9F,
                (byte) 0x27,

        };
        return blob08;
    }

    public byte[] getBlob09() {
        byte[] blob09 = {
                (byte) 0x03,
                (byte) 0x19,
        };
        return blob09;
    }

    public byte[] getBlob10() {
        byte[] blob10 = {
                (byte) 0x03,
                (byte) 0x16,
        };
        return blob10;
    }

    /**
     * Twenty-seven bytes, the longest array here; it contains the byte pairs returned by
     * getBlob07, getBlob08 and getBlob14.
     */
    public byte[] getBlob11() {
        byte[] blob11 = {

                (byte) 0x9F,
                (byte) 0x26,
                (byte) 0x9F,
                (byte) 0x10,
                (byte) 0x9F,
                (byte) 0x37,
                (byte) 0x9F,
                (byte) 0x36,
                (byte) 0x95,
                (byte) 0x9A,
                (byte) 0x9C,
                (byte) 0x9F,
                (byte) 0x02,
                (byte) 0x5F,
                (byte) 0x2A,
                (byte) 0x9F,
                (byte) 0x1A,
                (byte) 0x82,
                (byte) 0x9F,
                (byte) 0x27,
                (byte) 0x9F,
                (byte) 0x33,
                (byte) 0x84,
                (byte) 0x9F,
                (byte) 0x34,
                (byte) 0x9F,
                (byte) 0x35,
        };
        return blob11;
    }

    public byte[] getBlob12() {
        byte[] blob12 = {
                (byte) 0x5F,
                (byte) 0x36,
        };
        return blob12;
    }  public byte[] getBlob13() {
        // Shares its first three bytes with transactionConfigData and differs in the last one.
        byte[] blob13 = {
                (byte) 0x02,
                (byte) 0x15,
                (byte) 0x01,
                (byte) 0x02,
        };
        return blob13;
    }  public byte[] getBlob14() {
        byte[] blob14 = {
                (byte) 0x9F,
                (byte) 0x02,
        };
        return blob14;
    }  public byte[] getBlob15() {
        // Four bytes in the same layout as getBlob01's, ending in 00.
        byte[] blob15 = {
                (byte) 0x02,
                (byte) 0x07,
                (byte) 0x01,
                (byte) 0x00,
        };
        return blob15;
    }  public byte[] getBlob16() {
        byte[] blob16 = {
                (byte) 0x02,
                (byte) 0x14,
                (byte) 0x01,
                (byte) 0x03,
        };
        return blob16;
    }   public byte[] getBlob17() {
        byte[] blob17 = {
                (byte) 0x01,
                (byte) 0x01,
        };
        return blob17;
    }  public byte[] getBlob18() {
        byte[] blob18 = {
                (byte) 0x03,
                (byte) 0x01,
        };
        return blob18;
    }  public byte[] getBlob19() {
        // Five bytes, the only odd-length array apart from the single-byte ones below.
        byte[] blob19 = {
                (byte) 0x9F,
                (byte) 0x15,
                (byte) 0x02,
                (byte) 0x60,
                (byte) 0x12,
        };
        return blob19;
    }  public byte[] getBlob20() {
        // A single byte; getBlob21 also returns just one.
        byte[] blob20 = {
                (byte) 0x9B,
        };
        return blob20;
    }  public byte[] getBlob21() {
        byte[] blob21 = {
                (byte) 0x9C,
        };
        return blob21;
    }
    /** The chip screen's card entry setting (tag 0214, as the swipe screen's getBlob01): chip only. */
    public byte[] swipeDisableData() {
        return new byte[]{(byte) 0x02, (byte) 0x14, (byte) 0x01, (byte) 0x02};
    }

    /** The chip screen's transaction setting (tag 0215): online PIN. */
    public byte[] transactionConfigData() {
        return new byte[]{(byte) 0x02, (byte) 0x15, (byte) 0x01, (byte) 0x01};
    }

    /** The reader's PIN block read (tag 0320), empty until a PIN is keyed in. */
    public byte[] getPinBlockData() {
        return new byte[]{(byte) 0x03, (byte) 0x20};
    }

    /**
     * Public and never assigned here, so getLabel returns null until some caller sets it.
     */
    public String label;

    public String getLabel() {
        return label;
    }
}
