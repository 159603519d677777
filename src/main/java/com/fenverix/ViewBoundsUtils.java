package com.fenverix;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Utility methods for manipulating Rects within a view hierarchy.
 */
public class ViewBoundsUtils {
    /**
     * Per-thread scratch objects that transformRect reuses to avoid allocating on each call. No
     * two threads share one.
     */
    public static final ThreadLocal<Matrix> matrixHolder = new ThreadLocal<Matrix>();
    public static final ThreadLocal<RectF> rectFHolder = new ThreadLocal<RectF>();

    /**
     * Sets out to the bounds of descendant, expressed in the parent's coordinate system.
     */
    public static void getDescendantRect(final ViewGroup parent, final View descendant,
                                  final Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        transformRect(parent, descendant, out);
    }

    /**
     * Maps a rect given in the descendant's coordinates into the parent's coordinate system. The
     * method can be used to determine the location of a child within a view hierarchy relative
     * to some parent.
     */
    public static void transformRect(ViewGroup parent, View descendant, Rect rect) {
        Matrix matrix = matrixHolder.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixHolder.set(matrix);
        } else {
            // Reset is required because transformMatrix only pre-multiplies onto what the matrix
            // already holds.
            matrix.reset();
        }

        transformMatrix(parent, descendant, matrix);

        RectF rectF = rectFHolder.get();
        if (rectF == null) {
            rectF = new RectF();
            rectFHolder.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adds 0.5 before the int cast to round to nearest: 10.6 becomes 11, 10.4 becomes 10.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    /**
     * Accumulates into matrix the transform from the view's coordinates to the parent's
     * coordinate system.
     */
    public static void transformMatrix(final ViewParent parent, final View view,
                                        final Matrix matrix) {
        ViewParent parentObj = view.getParent();

        if (parentObj instanceof View && parentObj != parent) {
            final View vp = (View) parentObj;

            // Recursing first makes the pre-multiplied steps apply innermost-first to points: own
            // matrix, own left/top, parent scroll, then ancestors. The walk stops below parent, so
            // parent's own offset and scroll are excluded. If parent is not an ancestor, it runs
            // to the root.
            transformMatrix(parent, vp, matrix);
            matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }

        matrix.preTranslate(view.getLeft(), view.getTop());

        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
