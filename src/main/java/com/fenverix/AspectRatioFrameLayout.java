/*
 * Frame layout that, when its layout height is wrap_content, forces an exact height of 9/16 of the
 * width it is offered; any other height setting is measured as the parent requests.
 */
package com.fenverix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A {@link FrameLayout} whose height, when set to wrap_content, is 9/16 of its width.
 */

public class AspectRatioFrameLayout extends FrameLayout {
    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Layout params are read without a null check, so the view must have them when it is
        // measured.
        ViewGroup.LayoutParams lp = getLayoutParams();
        int hSpec;
        if (lp.height == LayoutParams.WRAP_CONTENT) {
            int w = View.MeasureSpec.getSize(widthMeasureSpec);
            // Integer math truncates: a 1080 px width gives 1080 * 9 / 16 = 607 px.
            int h = w * 9 / 16;
            hSpec=MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        } else {
            hSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, hSpec);
    }
}
