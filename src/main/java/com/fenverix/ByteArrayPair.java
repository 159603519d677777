/*
 * Holds a key byte array and an IV byte array together, storing the references passed in.
 */
package com.fenverix;

public class ByteArrayPair {

    public final byte[] keyBytes;
    public final byte[] ivBytes;

    public ByteArrayPair(byte[] keyBytes, byte[] ivBytes) {
        this.keyBytes = keyBytes;
        this.ivBytes  = ivBytes;
    }
}
