/*
 * Resolves a themed style through ThemeResolver and reads seven shape styles and one fill colour
 * from it, for the datepicker class named in the constructor.
 */
package com.fenverix;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.R;

public final class StyleAttributes {
    public final Paint fillPaint;
    public final ShapeStyle monthStyle;
    public final ShapeStyle dayStyle;
    public final ShapeStyle invalidDayStyle;
    public final ShapeStyle rangeStyle;
    public final ShapeStyle yearStyle;
    public final ShapeStyle selectedDayStyle;
    public final ShapeStyle todayStyle;

    public StyleAttributes(Context context) {
        // The style is resolved from the theme attribute R.DTa6xaTSJ4.EmtMesVy34 together with the
        // canonical name of L6M41g3ehl, and its attributes are read with the R.styleable.H_2 set.
        final int rule = ThemeResolver.resolveStyle(context, R.DTa6xaTSJ4.EmtMesVy34, com.google.android.material.datepicker.L6M41g3ehl.class.getCanonicalName());
        final TypedArray styledAttributes = context.obtainStyledAttributes(rule, R.styleable.H_2);
        // getResourceId returns 0 when an attribute is not set, so ShapeStyle.create receives 0
        // for any style the theme leaves out.
        final int resourceId = styledAttributes.getResourceId(R.styleable.r1, 0);
        this.yearStyle = ShapeStyle.create(context, resourceId);
        final int resourceId2 = styledAttributes.getResourceId(R.styleable.p1, 0);
        this.monthStyle = ShapeStyle.create(context, resourceId2);
        final int resourceId3 = styledAttributes.getResourceId(R.styleable.q1, 0);
        this.dayStyle = ShapeStyle.create(context, resourceId3);
        final int resourceId4 = styledAttributes.getResourceId(R.styleable.s1, 0);
        this.todayStyle = ShapeStyle.create(context, resourceId4);
        // The colour is read here, while the TypedArray is still open, and is used later for
        // fillPaint.
        final ColorStateList colorStateList = AttrUtils.getColorStateList(context, styledAttributes, R.styleable.t1);
        final int resourceId5 = styledAttributes.getResourceId(R.styleable.v1, 0);
        this.selectedDayStyle = ShapeStyle.create(context, resourceId5);
        final int resourceId6 = styledAttributes.getResourceId(R.styleable.u1, 0);
        this.rangeStyle = ShapeStyle.create(context, resourceId6);
        final int resourceId7 = styledAttributes.getResourceId(R.styleable.w1, 0);
        this.invalidDayStyle = ShapeStyle.create(context, resourceId7);
        (this.fillPaint = new Paint()).setColor(colorStateList.getDefaultColor());
        // Recycled last, because a TypedArray cannot be read after recycle.
        styledAttributes.recycle();
    }
}
