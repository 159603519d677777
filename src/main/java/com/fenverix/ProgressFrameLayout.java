/*
 * An abstract FrameLayout implementing ProgressTracker and Stateful. Its start, reset, setProgress
 * and finish overrides do nothing, so a subclass that keeps them ignores those calls.
 */
package com.fenverix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class ProgressFrameLayout extends FrameLayout implements ProgressTracker, Stateful {
    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void start() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setProgress(int i) {

    }

    @Override
    public void finish() {

    }
}
