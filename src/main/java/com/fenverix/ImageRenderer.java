/*
 * Draws a table as a bitmap, with each column given by a ColumnSpec of text lines; compose splits
 * totalWidth among the columns by weight. For every line index it renders each column's text to
 * its own bitmap and joins them side by side, then stacks those line strips vertically. The
 * constructors set up only two- and four-column layouts, and columnCount decides which column
 * specs compose reads.
 */
package com.fenverix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

public final class ImageRenderer {
    /**
     * Column specs are read only up to columnCount; ones no constructor sets stay null.
     */
    public ColumnSpec firstColumn;
    public ColumnSpec secondColumn;
    public ColumnSpec thirdColumn;
    public ColumnSpec fourthColumn;
    public ColumnSpec fifthColumn;
    public ColumnSpec sixthColumn;

    public int columnCount;
    public int totalWidth;
    /**
     * Pixel widths filled in by compose from the column weights.
     */
    public int firstWidth = 0, secondWidth = 0, thirdWidth = 0, fourthWidth = 0, fifthWidth = 0, sixthWidth = 0;

    public ImageRenderer(int totalWidth, ColumnSpec firstColumn, ColumnSpec secondColumn) {
        this.totalWidth = totalWidth;
        this.firstColumn = firstColumn;
        this.secondColumn = secondColumn;
        this.columnCount = 2;
    }

    public ImageRenderer(int totalWidth, ColumnSpec firstColumn, ColumnSpec secondColumn, ColumnSpec thirdColumn, ColumnSpec fourthColumn) {
        this.totalWidth = totalWidth;
        this.firstColumn = firstColumn;
        this.secondColumn = secondColumn;
        this.thirdColumn = thirdColumn;
        this.fourthColumn = fourthColumn;
        this.columnCount = 4;
    }

    /**
     * Wraps text to the given width with StaticLayout and draws it in black on a white bitmap
     * exactly as tall as the wrapped text, so long text grows downward rather than being cut off.
     */
    public static Bitmap renderText(String text, Layout.Alignment alignment, int width, int textSize, Typeface typeface) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(typeface.isBold());
        textPaint.setTypeface(typeface);

        // Line spacing is 1.2 times the font height plus one pixel, with font padding included.
        StaticLayout textLayout = new StaticLayout(text,
                textPaint,
                width,
                alignment,
                1.2f,
                1.0f,
                true);
        int height = textLayout.getHeight();
        Bitmap b = Bitmap.createBitmap(width,
                height,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        textLayout.draw(c);
        return b;
    }

    public final Bitmap compose() {
        ArrayList<Bitmap> lineBitmaps = new ArrayList<>();

        float totalWeight;

        // Find the maximum number of text lines
        int maxLines = Math.max(firstColumn.lines.length, secondColumn.lines.length);
        totalWeight = secondColumn.weight + firstColumn.weight;


        if (columnCount >= 3) {
            maxLines = Math.max(maxLines, thirdColumn.lines.length);
            totalWeight += thirdColumn.weight;
        }

        if (columnCount >= 4) {
            maxLines = Math.max(maxLines, fourthColumn.lines.length);
            totalWeight += fourthColumn.weight;
        }
        if (columnCount >= 5) {
            maxLines = Math.max(maxLines, fifthColumn.lines.length);
            totalWeight += fifthColumn.weight;
        }
        if (columnCount == 6) {
            maxLines = Math.max(maxLines, sixthColumn.lines.length);
            totalWeight += sixthColumn.weight;
        }

        // Assign calculated widths
        firstWidth = (int) ((float) totalWidth / (float) totalWeight * (float) firstColumn.weight);
        secondWidth = (int) ((float) totalWidth / (float) totalWeight * (float) secondColumn.weight);

        if (columnCount >= 3) {
            // With three columns the third takes whatever the first two leave. From four columns
            // on it is recomputed by weight, and the last column takes the remainder instead.
            thirdWidth = totalWidth - firstWidth - secondWidth;
        }
        if (columnCount >= 4) {
            thirdWidth = (int) ((float) totalWidth / (float) totalWeight * (float) thirdColumn.weight);
            // The remainder absorbs truncation: 384 - 76 - 153 - 76 = 79, so the row fills
            // totalWidth exactly. In a two-column layout both widths are truncated, so 385 px at
            // weights 1 and 1 yields 192 + 192.
            fourthWidth = totalWidth - firstWidth - secondWidth - thirdWidth;
        }
        if (columnCount >= 5) {
            fourthWidth = (int) ((float) totalWidth / (float) totalWeight * (float) fourthColumn.weight);
            fifthWidth = totalWidth - firstWidth - secondWidth - thirdWidth - fourthWidth;
        }
        if (columnCount == 6) {
            fifthWidth = (int) ((float) totalWidth / (float) totalWeight * (float) fifthColumn.weight);
            sixthWidth = totalWidth - firstWidth - secondWidth - thirdWidth - fourthWidth - fifthWidth;
        }

        // Compose
        for (int c = 0; c < maxLines; c++) {
            ArrayList<Bitmap> columnBitmaps = new ArrayList<>();

            columnBitmaps.add(renderText(c < firstColumn.lines.length ? firstColumn.lines[c] : " ", firstColumn.alignment, firstWidth, firstColumn.textSize, firstColumn.typeface));
            columnBitmaps.add(renderText(c < secondColumn.lines.length ? secondColumn.lines[c] : " ", secondColumn.alignment, secondWidth, secondColumn.textSize, secondColumn.typeface));

            if (columnCount >= 3) {
                columnBitmaps.add(renderText(c < thirdColumn.lines.length ? thirdColumn.lines[c] : " ", thirdColumn.alignment, thirdWidth, thirdColumn.textSize, thirdColumn.typeface));
            }
            if (columnCount >= 4) {
                columnBitmaps.add(renderText(c < fourthColumn.lines.length ? fourthColumn.lines[c] : " ", fourthColumn.alignment, fourthWidth, fourthColumn.textSize, fourthColumn.typeface));
            }
            if (columnCount >= 5) {
                columnBitmaps.add(renderText(c < fifthColumn.lines.length ? fifthColumn.lines[c] : " ", fifthColumn.alignment, fifthWidth, fifthColumn.textSize, fifthColumn.typeface));
            }
            if (columnCount >= 6) {
                columnBitmaps.add(renderText(c < sixthColumn.lines.length ? sixthColumn.lines[c] : " ", sixthColumn.alignment, sixthWidth, sixthColumn.textSize, sixthColumn.typeface));
            }

            // The columns of one line index are joined side by side into a single strip.
            Bitmap lineBitmap = BitmapUtils.combineHorizontal(columnBitmaps);

            lineBitmaps.add(lineBitmap);
        }


        // The strips are stacked top to bottom in line order to form the final image.
        return BitmapUtils.combineVertical(lineBitmaps);
    }
}
