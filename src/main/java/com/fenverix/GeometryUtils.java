/*
 * Small float helpers for linear interpolation, a four-way maximum and Euclidean distance,
 * combined to find how far a point lies from the furthest corner of a rectangle.
 */
package com.fenverix;

public final class GeometryUtils {
    public static float lerp(float startValue, float endValue, float lerpFactor) {
        // Example: start 10, end 20, factor 0.25 gives 0.75*10 + 0.25*20 = 12.5; factors outside 0
        // to 1 extrapolate.
        return (1.0F - lerpFactor) * startValue + lerpFactor * endValue;
    }

    /**
     * Strict comparisons let ties fall through to a later argument, which holds the same value.
     */
    public static float max(float val1, float val2, float val3, float val4) {
        if (val1 > val2 && val1 > val3 && val1 > val4) {
            return val1;
        }

        if (val2 > val3 && val2 > val4) {
            return val2;
        }

        if (val3 > val4) {
            return val3;
        }

        return val4;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float diffX = x2 - x1;
        float diffY = y2 - y1;
        // Math.hypot avoids overflow in the squared terms; (0,0) to (3,4) gives 5.
        return (float) Math.hypot(diffX, diffY);
    }

    /**
     * Find the maximum distance from the source point to any of the corners of the given bounds.
     */
    public static float distanceToFurthestCorner(float sourceX, float sourceY, float left, float top, float right, float bottom) {
        final float distToTopLeft = distance(sourceX, sourceY, left, top);
        final float distToTopRight = distance(sourceX, sourceY, right, top);
        final float distToBottomRight = distance(sourceX, sourceY, right, bottom);
        final float distToBottomLeft = distance(sourceX, sourceY, left, bottom);

        return max(distToTopLeft, distToTopRight, distToBottomRight, distToBottomLeft);
    }
}
