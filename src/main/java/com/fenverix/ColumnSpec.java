package com.fenverix;

import android.graphics.Typeface;
import android.text.Layout;

/**
 * One column of a table printed as an image (ImageRenderer): its lines, its share of the width
 * (weight), alignment, text size and typeface.
 */
public class ColumnSpec {

    public final String[] lines;
    public final int weight;
    public final Layout.Alignment alignment;
    public final int textSize;
    public final Typeface typeface;

    public ColumnSpec(String[] lines, int weight, Layout.Alignment alignment, int textSize, Typeface typeface) {
        this.lines = lines;
        this.weight = weight;
        this.alignment = alignment;
        this.textSize = textSize;
        this.typeface = typeface;
    }

    public ColumnSpec(String[] lines, int weight, Layout.Alignment alignment, int textSize) {
        this(lines, weight, alignment, textSize, Typeface.DEFAULT);
    }
}
