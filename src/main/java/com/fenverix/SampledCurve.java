/*
 * Base for a labelled curve that keeps parallel arrays of sample indices and values, of which only
 * the first count entries are used. convert delegates to the CurveEvaluator, and toString lists
 * the samples.
 */
package com.fenverix;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class SampledCurve {
    public String label;
    public CurveEvaluator converter;
    public int count;
    public int[] indices = new int[10];
    public float[] values = new float[10];

    public float convert(float f) {
        return (float) converter.evaluate(f, 0);
    }

    @Override
    public String toString() {
        String r = label;
        NumberFormat format = new DecimalFormat("##.##");
        for (int i = 0; i < count; i++) {
            // The "##.##" pattern keeps at most two decimals, so 3.14159 prints as "3.14".
            r += "[" + indices[i] + " , " + format.format(values[i]) + "] ";
        }
        return r;
    }
}
