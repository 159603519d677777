package com.fenverix;

import android.view.View;
import android.view.ViewParent;

public final class ParentViewGetter extends LambdaBase<View> implements UnaryFunction<View, View> {
    public static final ParentViewGetter INSTANCE = new ParentViewGetter();

    public ParentViewGetter() {
        super(1);
    }

    @Override
    public final View invoke(View it) {
        NullChecks.checkParameter(it, "it");
        ViewParent parent = it.getParent();
        // The root view's parent is not a View, so returning null there ends the upward walk.
        if (parent instanceof View) {
            return (View) parent;
        }
        return null;
    }
}
