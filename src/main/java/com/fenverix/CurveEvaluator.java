/*
 * Contract for evaluating at parameter t, either writing all components into a float or double
 * array or returning one component by index.
 */
package com.fenverix;

public abstract class CurveEvaluator {

    public abstract void evaluateFloats(double t, float[] out);

    public abstract void evaluateDoubles(double t, double[] out);

    public abstract double evaluate(double t, int index);

    public abstract void evaluateArray(double t, double[] out);
}
