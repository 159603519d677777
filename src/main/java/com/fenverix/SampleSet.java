/*
 * Stores up to ten samples as ids paired with rows of values; toString() prints the label, then
 * one bracketed entry for each index below count.
 */
package com.fenverix;

import java.text.DecimalFormat;
import java.text.Format;

public abstract class SampleSet {

    public int cursor =0;
    public int[] ids = new int[10];
    public long timeStamp;
    public String label;
    public float[][] values = new float[10][3]; // 10 rows of 3 values each
    public float[] vector = new float[3];
    public boolean dirty = false;
    public int count; // number of valid samples in the arrays
    public CurveEvaluator reference;
    public float lastScore = Float.NaN;

    @Override
    public String toString() {


        String result =label;
        Format formatter = new DecimalFormat("##.##"); // at most two digits after the decimal point
        String tempstring = "";

        for (int i = 0; i < count; i++) {
            String str = "";
            for (int j = 0; j < values[i].length; j++) {
                str += (j == 0 ? "" : " , ") + formatter.format(values[i][j]);
            }
            // For ids[i] 7 and row {1.5, 2, 0.333} this yields "[7 , 1.5 , 2 , 0.33] "; a null
            // label prints as "null" before the first entry.
            tempstring = "[" + ids[i] + " , " + str + "] ";

            result+= tempstring;
        }

        return result;

    }
}
