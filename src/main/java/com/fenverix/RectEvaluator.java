/*
 * Interpolates each edge of a Rect between start and end values for property animation.
 */
package com.fenverix;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator<Rect> {
    public Rect reusableRect;

    @Override
    public Rect evaluate(float v, Rect a, Rect b) {
        // A fraction of 0.25 from left 10 to left 50 gives 10 + (int)(40 * 0.25) = 20; the cast
        // truncates toward zero.
        int left = a.left + (int) ((b.left - a.left) * v);
        int top = a.top + (int) ((b.top - a.top) * v);
        int right = a.right + (int) ((b.right - a.right) * v);
        int bottom = a.bottom + (int) ((b.bottom - a.bottom) * v);
        // When reusableRect is set, every call returns that same object, so callers that keep a
        // result must copy it.
        if (reusableRect == null) {
            return new Rect(left, top, right, bottom);
        }
        reusableRect.set(left, top, right, bottom);
        return reusableRect;
    }
}
