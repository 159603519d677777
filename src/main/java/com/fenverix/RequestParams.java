package com.fenverix;

/**
 * Base for an image source of fixed width and height. Subclasses supply the luminance bytes for
 * one row or for the whole image.
 */
public abstract class RequestParams {
    public final int width;
    public final int height;

    public RequestParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Fetches one row of luminance data. Callers have to bitwise and each value with 0xff.
     *
     * @param y The row to fetch, which must be in [0,getHeight())
     * @param row An optional preallocated array. Always use the returned object.
     * @return An array containing the luminance data.
     */
    public abstract byte[] getRow(int y, byte[] row);

    /**
     * Fetches luminance data for the whole image.
     *
     * @return An array of luminance values. Do not modify the contents of the result.
     */
    public abstract byte[] getMatrix();

    /**
     * @return The width of the bitmap.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * @return The height of the bitmap.
     */
    public final int getHeight() {
        return height;
    }

    /**
     * @return Whether this subclass supports rotation.
     */
    public boolean isRotateSupported() {
        return false;
    }

    /**
     * Returns a new object with image data rotated by 90 degrees.
     * Only callable if {@link #isRotateSupported()} is true.
     *
     * @return A rotated version of this object.
     */
    public RequestParams rotateCounterClockwise() {
        throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
    }

    /**
     * Returns a new object with inverted pixel data.
     *
     * @return An inverted version of this object.
     */
    public RequestParams invert() {
        return new InvertedByteSource(this);
    }

    /**
     * @return A String representation of the pixels by given luminance source.
     */
    @Override
    public final String toString() {
        byte[] row = new byte[width];
        // One character per pixel plus one newline per row. A 3x2 image needs 2 * (3 + 1) = 8
        // characters.
        StringBuilder result = new StringBuilder(height * (width + 1));
        for (int y = 0; y < height; y++) {
            // The same buffer is passed back for each row, but getRow may hand back a different
            // array, so the result is kept.
            row = getRow(y, row);
            for (int x = 0; x < width; x++) {
                // Bytes are signed, so the mask maps them to 0..255. A byte of -1 becomes 255 and
                // prints as ' '.
                int luminance = row[x] & 0xFF;
                char c;
                // Four bands of 64 values each. 0-63 prints '#', 64-127 '+', 128-191 '.', and
                // 192-255 ' ', so darker pixels print denser characters.
                if (luminance < 0x40) {
                    c = '#';
                } else if (luminance < 0x80) {
                    c = '+';
                } else if (luminance < 0xC0) {
                    c = '.';
                } else {
                    c = ' ';
                }
                result.append(c);
            }
            result.append('\n');
        }
        return result.toString();
    }
}
