/*
 * Helpers that turn styled and theme attributes into pixel sizes, color state lists, drawables and
 * styled resources, plus font-scale checks read from the current configuration. The color and
 * drawable lookups first try the attribute's resource id through ContextColorHelper. They fall
 * back to the TypedArray's own getter when there is no id or the helper returns null.
 * getThemeDimensionPixelSize relies on getComplexUnit to detect sp values across API levels.
 */
package com.fenverix;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import com.google.android.material.R;

public class AttrUtils {
    /**
     * Both font-scale checks are inclusive, so a scale of exactly 1.3 or 2.0 counts.
     */
    public static boolean isFontScaleAtLeast1_3(Context context) {
        return (context.getResources().getConfiguration().fontScale >= 1.3F);
    }

    public static boolean isFontScale2(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0F;
    }

    /**
     * Returns null when the attribute is absent or does not hold a resource id.
     */
    public static StyledResource getStyledResource(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                return new StyledResource(context, resourceId);
            }
        }
        return null;
    }

    public static int getThemeDimensionPixelSize(Context context, int attrResId, int defaultValue) {
        // A zero attrResId short-circuits to defaultValue before any styled attributes are
        // obtained.
        if (attrResId == 0) {
            return defaultValue;
        }
        TypedArray a = context.obtainStyledAttributes(attrResId, R.G93gC32WKe.H0_2);

        TypedValue tv = new TypedValue();

        final boolean hasValue = a.getValue(R.G93gC32WKe.q3, tv);

        // The TypedArray is recycled right after getValue filled tv, so the later steps read only
        // tv.
        a.recycle();

        if (!hasValue) {
            return defaultValue;
        }

        // Sp values are scaled by density alone, ignoring the user's font scale: 14sp at density
        // 2.0 gives 28 px at any font size.
        if (getComplexUnit(tv) == TypedValue.COMPLEX_UNIT_SP) {
            return Math.round(
                    TypedValue.complexToFloat(tv.data) * context.getResources().getDisplayMetrics().density);
        } else {
            return TypedValue.complexToDimensionPixelSize(
                    tv.data, context.getResources().getDisplayMetrics());
        }
    }

    public static int getDimensionPixelSizeFromTheme(
            Context context, TypedArray attributes, int index, int defaultValue) {
        TypedValue value = new TypedValue();

        // An attribute reference such as ?attr/x has type TYPE_ATTRIBUTE with the referenced
        // attribute id in data, so it is resolved against the context theme; other values are read
        // directly.
        if (attributes.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {

            TypedArray resolvedAttribute =
                    context.getTheme().obtainStyledAttributes(new int[]{value.data});
            defaultValue = resolvedAttribute.getDimensionPixelSize(0, defaultValue);
            resolvedAttribute.recycle();
        } else {
            defaultValue = attributes.getDimensionPixelSize(index, defaultValue);
        }

        return defaultValue;
    }


    public static int getComplexUnit(TypedValue tv) {
        // TypedValue.getComplexUnit exists only from API 22, so older devices extract the unit
        // bits from data by shift and mask.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                ? tv.getComplexUnit() : ((tv.data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK);
    }



    /**
     * Returns the index itself, not the attribute value, letting callers pick a fallback index
     * when resId is unset.
     */
    public static int getIndexOrDefault(TypedArray attrs, int resId, int defaultId) {
        if (attrs.hasValue(resId)) {
            return resId;
        } else {
            return defaultId;
        }
    }

    public static ColorStateList getColorStateList(Context context, TypedArray attrs, int index) {
        if (attrs.hasValue(index)) {
            int resourceId = attrs.getResourceId(index, 0);

            if (resourceId != 0) {
                ColorStateList value =
                        ContextColorHelper.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        // Reached when there is no resource id or the helper gave null; for literal colors the
        // TypedArray builds the list itself, and a missing attribute yields null.
        return attrs.getColorStateList(index);
    }

    public static ColorStateList getColorStateList(Context context, TintTypedArray attrs, int index) {
        if (attrs.hasValue(index)) {
            int resourceId = attrs.getResourceId(index, 0);

            if (resourceId != 0) {
                ColorStateList value =
                        ContextColorHelper.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return attrs.getColorStateList(index);
    }

    public static Drawable getDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);

            if (resourceId != 0) {
                Drawable value =
                        ContextColorHelper.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return a.getDrawable(index);
    }

}
