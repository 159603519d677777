package com.fenverix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.List;

/** Bitmap steps of the receipt printer: white background, margins, page width, black and white, raster bytes. */
public final class BitmapUtils {

    /** The printer's page width in dots, set with the paper width. */
    private static int pageWidth = 384;

    public static void setPageWidth(int width) {
        pageWidth = width;
    }

    public static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    /** The bitmap drawn over white, so transparent parts print as paper. */
    public static Bitmap toOpaque(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, 0, 0, null);
        return out;
    }

    /** The bitmap without its white rows and columns around the drawing. */
    public static Bitmap trimMargins(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (luminance(pixels[y * w + x]) < 250) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return source;
        }
        return Bitmap.createBitmap(source, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * The bitmap on a white strip as wide as the page: scaled down when wider (or to the width
     * when fit), placed left (0), centred (1) or right (2).
     */
    public static Bitmap alignBitmap(Bitmap source, int width, int alignment, boolean fit) {
        Bitmap scaled = source;
        if (fit || source.getWidth() > width) {
            int height = Math.max(1, source.getHeight() * width / source.getWidth());
            scaled = Bitmap.createScaledBitmap(source, width, height, true);
        }
        Bitmap out = Bitmap.createBitmap(width, scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        int left = alignment == 1 ? (width - scaled.getWidth()) / 2 : alignment == 2 ? width - scaled.getWidth() : 0;
        canvas.drawBitmap(scaled, left, 0, null);
        return out;
    }

    /**
     * The bitmap in black and white: Floyd-Steinberg error diffusion when diffuse, else a plain
     * threshold at the middle; inverted when invert. Mode 0, one bit per dot, is the printer's.
     */
    public static Bitmap dither(Bitmap source, boolean diffuse, boolean invert, int mode) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] gray = new int[w * h];
        for (int i = 0; i < gray.length; i++) {
            gray[i] = luminance(pixels[i]);
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int value = gray[i] < 128 ? 0 : 255;
                if (diffuse) {
                    int error = gray[i] - value;
                    if (x + 1 < w) gray[i + 1] += error * 7 / 16;
                    if (y + 1 < h && x > 0) gray[i + w - 1] += error * 3 / 16;
                    if (y + 1 < h) gray[i + w] += error * 5 / 16;
                    if (y + 1 < h && x + 1 < w) gray[i + w + 1] += error / 16;
                }
                boolean black = (value == 0) != invert;
                pixels[i] = black ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Rows of dots packed eight to a byte (first dot in the high bit); a dot is printed when darker than threshold. */
    public static byte[] toRasterBytes(Bitmap source, boolean invert, int threshold) {
        int w = source.getWidth();
        int h = source.getHeight();
        int bytesPerRow = (w + 7) / 8;
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] out = new byte[bytesPerRow * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean dot = (luminance(pixels[y * w + x]) < threshold) != invert;
                if (dot) {
                    out[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }

    public static Bitmap combineHorizontal(List<Bitmap> parts) {
        int width = 0, height = 0;
        for (Bitmap part : parts) {
            width += part.getWidth();
            height = Math.max(height, part.getHeight());
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        int left = 0;
        for (Bitmap part : parts) {
            canvas.drawBitmap(part, left, 0, null);
            left += part.getWidth();
        }
        return out;
    }

    public static Bitmap combineVertical(List<Bitmap> parts) {
        int width = 0, height = 0;
        for (Bitmap part : parts) {
            width = Math.max(width, part.getWidth());
            height += part.getHeight();
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap part : parts) {
            canvas.drawBitmap(part, 0, top, null);
            top += part.getHeight();
        }
        return out;
    }
}
