/*
 * Android Interpolator base whose subclasses also supply a value through computeValue, which takes
 * no input.
 */
package com.fenverix;

import android.view.animation.Interpolator;

public abstract class FloatInterpolator implements Interpolator {
    public abstract float computeValue();
}
