/*
 * Returns a view's parent when that parent is itself a View, and null otherwise. BackPressedOwners
 * uses it as the step that walks up the hierarchy.
 */
package com.fenverix;

import android.view.View;
import android.view.ViewParent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ParentViewGetter extends Lambda<View> implements Function1<View, View> {
    public static final ParentViewGetter INSTANCE = new ParentViewGetter();

    public ParentViewGetter() {
        super(1);
    }

    @Override
    public final View invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ViewParent parent = it.getParent();
        // A root view's parent is not a View, so null is returned and the walk ends.
        if (parent instanceof View) {
            return (View) parent;
        }
        return null;
    }
}
