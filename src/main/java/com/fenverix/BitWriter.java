/*
 * Packs values most-significant bit first into a ByteBuffer from its starting position, keeping a
 * running bit offset.
 */
package com.fenverix;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Writes values bit by bit into a {@link ByteBuffer}, starting at its position on creation.
 */
public class BitWriter {

    public ByteBuffer buffer;
    public int bitOffset = 0;
    public int startPosition;

    public BitWriter(ByteBuffer buffer) {
        this.buffer = buffer;
        startPosition = buffer.position();
    }

    public void writeBits(int value, int length) {
        int bytesLeft = 8 - (bitOffset % 8);
        int n;
        if (length <= bytesLeft) {
            n = buffer.get(startPosition + bitOffset / 8);
            n = n>=0 ? n : n+256;
            // This adds instead of masking, so the free bits must already be zero; with 3 free
            // bits and length 2, the value is shifted left by 1.
            n += value << (bytesLeft - length);
            n = n>127 ? n-256: n;
            buffer.put(startPosition + bitOffset / 8, (byte)n);
            bitOffset += length;
        } else {
            // With 2 free bits and length 5, the top 2 bits finish this byte and the low 3 start
            // the next one.
            int bitsLeft = length - bytesLeft;
            writeBits(value >> bitsLeft, bytesLeft);
            writeBits(value & (1 << bitsLeft) - 1, bitsLeft);
        }
        ((Buffer) buffer).position(startPosition + bitOffset / 8 + (bitOffset % 8 > 0 ? 1 : 0));
    }

    public void writeBit(boolean bit) {
        writeBits(bit ? 1 : 0, 1);
    }
}
