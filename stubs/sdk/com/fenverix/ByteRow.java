package com.fenverix;

/**
 * Stand-in for ZXing's package-private PDF417 BarcodeRow, one row of BlockBuffer (ZXing's
 * BarcodeMatrix): a row of module bytes, read out with each module repeated scale times.
 */
public final class ByteRow {
    private final byte[] row;

    public ByteRow(int width) {
        this.row = new byte[width];
    }

    public byte[] toBytes(int scale) {
        byte[] output = new byte[row.length * scale];
        for (int i = 0; i < output.length; i++) {
            output[i] = row[i / scale];
        }
        return output;
    }
}
