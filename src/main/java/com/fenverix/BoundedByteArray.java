/*
 * Exposes a byte array through a length limit: byteAt checks each index against that limit and
 * throws when it is outside, rawByteAt reads without any check, and size reports the limit.
 */
package com.fenverix;

public final class BoundedByteArray extends ByteArrayValue {
    public final int length;

    public BoundedByteArray(byte[] bytes, int i, int length) {
        super(bytes);
        ByteChecks.checkRange(0, length, bytes.length);
        this.length = length;
    }

    @Override
    public final byte byteAt(int i) {
        int length = this.length;
        // Negative when i < 0 or i >= length.
        if (((length - (i + 1)) | i) >= 0) {
            return this.bytes[i];
        }
        // Example: with length 4, i = 4 gives 4 - 5 = -1, and i = -1 sets the sign bit itself, so
        // both cases reach this point.
        if (i < 0) {
            throw new ArrayIndexOutOfBoundsException("Index < 0: " + i);
        }
        throw new ArrayIndexOutOfBoundsException("Index > length: " + i + ", " + length);
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final byte rawByteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final int size() {
        return this.length;
    }
}
