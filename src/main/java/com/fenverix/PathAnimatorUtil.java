/*
 * Builds an ObjectAnimator that moves a PointF property of target along path; with a null
 * converter, the Path's points go straight to the property.
 */
package com.fenverix;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

public class PathAnimatorUtil {
    public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}
