/*
 * Text view that, when the theme flag read by isMaterialThemeEnabled is on, takes its line height
 * from a text appearance. The constructor wraps the context with ThemeWrapper and then calls
 * applyAttributes. If the view's own attributes give no value for the Z1 or a2 entries, the line
 * height is read from the Y1 text appearance. setTextAppearance repeats the same lookup for the
 * newly applied appearance.
 */
package com.fenverix;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;

public class ThemedTextView extends AppCompatTextView
{

    public ThemedTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ThemedTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(ThemeWrapper.wrapContext(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyAttributes(attrs, defStyleAttr, 0);
    }

    public static boolean isMaterialThemeEnabled(Context c)
    {
        return ThemeResolver.resolveBoolean(c, R.attr.g, true);
    }

    // Returns the first non-negative value among the given attribute indices, or -1.
    public static int getFirstAttrValue(Context c, TypedArray a, int... indices)
    {
        boolean found = false;
        int value = -1;
        // The loop stops at the first index whose value is non-negative. For indices {W1, X1}
        // where W1 gives 12, it returns 12 without reading X1. With no indices it returns -1.
        for (int i = 0; i < indices.length && !found; i++)
        {
            value = AttrUtils.getDimensionPixelSizeFromTheme(c, a, indices[i], -1);
            found = value >= 0;
        }
        return value;
    }

    public static int getStyleResourceId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr,
            int defStyleRes)
    {
        TypedArray a = theme.obtainStyledAttributes(
                attrs, R.styleable.R_2, defStyleAttr, defStyleRes);
        // -1 when the attributes name no resource for Y1.
        int result = a.getResourceId(R.styleable.Y1, -1);
        // The TypedArray is recycled before returning, because it must not be used afterwards.
        a.recycle();
        return result;
    }

    public static boolean hasLineHeightAttr(Context c, Resources.Theme theme, AttributeSet attrs,
            int defStyleAttr, int defStyleRes)
    {
        TypedArray a = theme.obtainStyledAttributes(
                attrs, R.styleable.R_2, defStyleAttr, defStyleRes);
        boolean hasAttr = getFirstAttrValue(c, a, R.styleable.Z1,
                R.styleable.a2) != -1;
        a.recycle();
        return hasAttr;
    }

    public final void applyLineHeight(Resources.Theme theme, int textAppearance)
    {
        TypedArray a = theme.obtainStyledAttributes(
                textAppearance, R.styleable.Q_2);
        int lineHeight = getFirstAttrValue(getContext(), a,
                R.styleable.W1, R.styleable.X1);
        a.recycle();
        // A negative result means neither entry was found, so the current line height is kept.
        if (lineHeight >= 0)
        {
            setLineHeight(lineHeight);
        }
    }

    public final void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        final Context context = getContext();
        if (isMaterialThemeEnabled(context))
        {
            final Resources.Theme theme = context.getTheme();
            if (hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes))
            {
                // Values set on the view itself take precedence, so the text appearance is not
                // consulted.
                return;
            }

            int textAppearance = getStyleResourceId(theme, attrs, defStyleAttr, defStyleRes);
            if (textAppearance != -1)
            {
                applyLineHeight(theme, textAppearance);
            }
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId)
    {
        super.setTextAppearance(context, resId);

        if (isMaterialThemeEnabled(context))
        {
            final Resources.Theme theme = context.getTheme();
            // Runs after super has applied the appearance, so the appearance's line height
            // replaces the current one when present.
            applyLineHeight(theme, resId);
        }
    }
}
