package com.fenverix;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;

/**
 * Draws a receipt on a Bluetooth printer in ESC/POS commands, sending each line, text and image
 * over its connector as it is drawn. Text goes in the printer's font at the left margin (the
 * receipt screens pad their lines to the paper's 32 columns); images are raster rows of dots.
 */
public class ReceiptCanvas {

    private BluetoothConnector connector;

    public void setConnector(BluetoothConnector connector) {
        this.connector = connector;
    }

    /** The connection, which tells whether everything drawn so far reached the printer. */
    public BluetoothConnector getResult() {
        return connector;
    }

    public void newLine() {
        connector.write(new byte[]{0x0A});
    }

    /** Character size 1 (normal) to 8 times, in width and height (GS !). */
    public void setTextSize(int size) {
        int n = Math.max(0, Math.min(7, size - 1));
        connector.write(new byte[]{0x1D, 0x21, (byte) (n << 4 | n)});
    }

    /** Justification of the lines that follow: 0 left, 1 centre, 2 right (ESC a). */
    public void setAlignment(int alignment) {
        connector.write(new byte[]{0x1B, 0x61, (byte) alignment});
    }

    /** The text at the left margin; the position and size arguments are the callers' layout (0 and 16: the printer's own font). */
    public void drawText(String text, int x, int y, int width, int height, int size) {
        connector.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** The bitmap as raster rows, its width rounded up to whole bytes (at most the paper's width). */
    public void drawBitmap(Bitmap bitmap, int width, int x, int y) {
        Bitmap image = bitmap.getWidth() > width ? Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true) : bitmap;
        byte[] rows = BitmapUtils.toRasterBytes(BitmapUtils.toOpaque(image), false, 128);
        connector.write(ReceiptPrinter.buildRasterImage(rows, (image.getWidth() + 7) / 8 * 8, image.getHeight()));
    }
}
