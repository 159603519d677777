/*
 * A ViewPager that ignores all touch input, so pages change only when code selects them, and whose
 * page-change animation runs for a fixed 350 milliseconds. The constructor uses reflection to swap
 * the superclass's private scroller field for a SlowScroller. If the field lookup or assignment
 * throws, the exception is printed and the stock scroller stays in place.
 */
package com.business.vidcom.onBoarding.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScroller();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Never allow swiping to switch between pages
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never allow swiping to switch between pages
        return false;
    }

    // Replaces the pager's internal scroller with one that uses a fixed scroll duration
    public final void setScroller() {
        try {
            // The field is looked up by its private name in ViewPager itself, not in this
            // subclass, because getDeclaredField only sees fields declared by that exact class.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new SlowScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SlowScroller extends Scroller {

        public SlowScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Whatever duration the caller passes is discarded, so every scroll started through
            // this method lasts 350 ms regardless of distance.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }
}
