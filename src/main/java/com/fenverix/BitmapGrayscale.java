package com.fenverix;

/** Pixels to printer dots: one byte per pixel, 1 for a dark pixel (printed) and 0 for a light one. */
public final class BitmapGrayscale {

    public static void fillGrayscale(int[] pixels, int width, int height, byte[] out) {
        for (int i = 0; i < width * height; i++) {
            out[i] = (byte) (BitmapUtils.luminance(pixels[i]) < 128 ? 1 : 0);
        }
    }
}
