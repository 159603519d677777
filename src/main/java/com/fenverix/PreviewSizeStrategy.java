/*
 * Scores camera preview sizes against a target size and, when scaling, fills the whole target;
 * getScore rewards sizes close to the target in both dimensions and in aspect ratio.
 */
package com.fenverix;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.PreviewScalingStrategy;

/**
 * A Strategy for picking a preview size based on that preview sizes proximity to the
 * viewfinder ratio.
 *
 */
public class PreviewSizeStrategy extends PreviewScalingStrategy {
    /** Returns the reciprocal of values below one, otherwise the value itself. */
    public static float inverseIfBelowOne(float input) {
        return (input < 1) ? (1 / input) : input;
    }

    @Override
    public float getScore(Size sizePortrait, Size sizeLandscape) {
        if (sizePortrait.width <= 0 || sizePortrait.height <= 0) return 0;

        final float targetRatio = sizeLandscape.width * 1.0f / sizeLandscape.height;

        final float orig_portHeightFactor = inverseIfBelowOne(sizePortrait.width * 1.0f / sizeLandscape.width);
        final float orig_portWidthFactor = inverseIfBelowOne(sizePortrait.height * 1.0f / sizeLandscape.height);
        float heightFactorBounded = (1 / orig_portHeightFactor);

        float orig_resultRatio = sizePortrait.width * 1.0f / sizePortrait.height;
        orig_resultRatio = inverseIfBelowOne(orig_resultRatio / targetRatio);

        // Example: 1280x720 against 1920x1080 gives both factors 1.5 and a ratio term of 1, so the
        // score is (1/1.5)/1.5 = 0.444; any aspect mismatch divides the score by that mismatch
        // cubed.
        return heightFactorBounded / orig_portWidthFactor * (1 / orig_resultRatio / orig_resultRatio / orig_resultRatio);
    }

    @Override
    public Rect scalePreview(Size size, Size boundingGuide) {
        final int leftPad = 0;
        final int topPad = 0;

        // The preview size is not used; the rectangle always spans the bounding guide from the
        // origin.
        return new Rect(leftPad, topPad, boundingGuide.width, boundingGuide.height);
    }
}
