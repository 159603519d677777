/*
 * Horizontal strip for a TextInputLayout that holds an end icon button followed by a suffix text
 * view. The constructor inflates the button, builds the suffix view and applies styled attributes
 * before adding both children. Changes to the icon, the suffix text or the hint flag all pass
 * through updateVisibility, which shows the strip only while the icon or the suffix is visible and
 * then calls the layout's v(). Suffix padding is worked out again from the layout's edit text on
 * each measure and whenever icon visibility changes.
 */
package com.fenverix;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

@SuppressLint({"ViewConstructor"})
public class EndIconContainer extends LinearLayout {
    public final CheckableImageButton endIconButton;
    public View.OnLongClickListener endIconLongClickListener;
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    public boolean hintEnabled;
    public CharSequence suffixText;
    public final TextView suffixView;
    public final TextInputLayout textInputLayout;

    public EndIconContainer(TextInputLayout textInputLayout, StyledAttributes attributes) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Starts GONE (8) in a HORIZONTAL (0) row, with width WRAP_CONTENT, height MATCH_PARENT
        // and gravity START (8388611).
        setVisibility(8);
        setOrientation(0);
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        // Inflated with attachToRoot false so that addView can add it later, in order.
        CheckableImageButton iconButton = (CheckableImageButton) layoutInflater.inflate(R.layout.jFsDustofY, (ViewGroup) this, false);
        this.endIconButton = iconButton;
        IconUtils.setupIcon(iconButton);
        TextView textView = new AppCompatTextView(getContext());
        this.suffixView = textView;
        // suffixView must already be assigned here, because a drawable attribute leads to
        // setEndIconVisible, whose updateVisibility and updateSuffixPadding both touch it.
        applyAttributes(attributes);
        setupSuffixView(attributes);
        // The icon is added first, so it sits before the suffix in the row.
        addView(iconButton);
        addView(textView);
    }

    public final void applyAttributes(StyledAttributes attributes) {
        if (ResourceUtils.shouldClearIconMargin(getContext())) {
            MarginUtils.setMargin((ViewGroup.MarginLayoutParams) this.endIconButton.getLayoutParams(), 0);
        }
        setEndIconOnClickListener(null);
        setEndIconOnLongClickListener(null);

        // Tint list and mode are read before the drawable so that setEndIconDrawable applies them
        // at once.
        int i = R.styleable.M4;
        if (attributes.hasValue(i)) {
            this.iconTintList = ResourceUtils.getColorStateList(getContext(), attributes, i);
        }

        int i2 = R.styleable.N4;
        if (attributes.hasValue(i2)) {
            // The tint mode comes from the stored int, passing -1 as getInt's default and null to
            // parseTintMode.
            this.iconTintMode = DrawableUtils.parseTintMode(attributes.getInt(i2, -1), null);
        }

        int i3 = R.styleable.L4;
        if (attributes.hasValue(i3)) {
            setEndIconDrawable(attributes.getDrawable(i3));

            // Content description and checkable (default true) are read only when a drawable
            // attribute exists.
            int i4 = R.styleable.K4;
            if (attributes.hasValue(i4)) {
                setEndIconContentDescription(attributes.getText(i4));
            }

            setEndIconCheckable(attributes.getBoolean(R.styleable.J4, true));
        }
    }

    public void initAccessibilityNode(AccessibilityNode node) {
        // If the suffix is VISIBLE, the node labels it and is traversed after it; otherwise
        // traversal follows the icon button.
        View traversalAfter = this.suffixView;
        if (traversalAfter.getVisibility() == 0) {
            node.setLabelFor(traversalAfter);
        } else {
            traversalAfter = this.endIconButton;
        }
        node.setTraversalAfter(traversalAfter);
    }

    public boolean isEndIconVisible() {
        return this.endIconButton.getVisibility() == 0;
    }

    public void setEndIconVisible(boolean z) {
        // Acts only on a real change, then recomputes suffix padding and strip visibility.
        if (isEndIconVisible() != z) {
            this.endIconButton.setVisibility(z ? 0 : 8);
            updateSuffixPadding();
            updateVisibility();
        }
    }

    public final void setupSuffixView(StyledAttributes attributes) {
        this.suffixView.setVisibility(8);
        this.suffixView.setId(R.id.k);
        this.suffixView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        ViewUtils.setAccessibilityLiveRegion(this.suffixView, 1);
        setSuffixTextAppearance(attributes.getResourceId(R.styleable.H4, 0));

        int i = R.styleable.I4;
        if (attributes.hasValue(i)) {
            setSuffixTextColor(attributes.getColorStateList(i));
        }

        setSuffixText(attributes.getText(R.styleable.G4));
    }

    public Drawable getEndIconDrawable() {
        return this.endIconButton.getDrawable();
    }

    public void setEndIconDrawable(Drawable drawable) {
        this.endIconButton.setImageDrawable(drawable);
        // A non-null drawable is tinted, shown and tinted again; null hides the icon and clears
        // both listeners and its description.
        if (drawable != null) {
            IconUtils.applyIconTint(this.textInputLayout, this.endIconButton, this.iconTintList, this.iconTintMode);
            setEndIconVisible(true);
            applyEndIconTint();
        } else {
            setEndIconVisible(false);
            setEndIconOnClickListener(null);
            setEndIconOnLongClickListener(null);
            setEndIconContentDescription(null);
        }
    }

    public void applyEndIconTint() {
        IconUtils.refreshIconTint(this.textInputLayout, this.endIconButton, this.iconTintList);
    }

    public CharSequence getEndIconContentDescription() {
        return this.endIconButton.getContentDescription();
    }

    public void setEndIconContentDescription(CharSequence charSequence) {
        // This is a reference comparison, so an equal but distinct CharSequence is still set
        // again.
        if (getEndIconContentDescription() != charSequence) {
            this.endIconButton.setContentDescription(charSequence);
        }
    }

    public void setIconTintList(ColorStateList colorStateList) {
        // A reference check skips reapplying the tint when the same list is passed again; the tint
        // mode setter below works the same way.
        if (this.iconTintList != colorStateList) {
            this.iconTintList = colorStateList;
            IconUtils.applyIconTint(this.textInputLayout, this.endIconButton, this.iconTintList, this.iconTintMode);
        }
    }

    public void setIconTintMode(PorterDuff.Mode mode) {
        if (this.iconTintMode != mode) {
            this.iconTintMode = mode;
            IconUtils.applyIconTint(this.textInputLayout, this.endIconButton, this.iconTintList, this.iconTintMode);
        }
    }

    public void setEndIconOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        // Stored because setEndIconOnClickListener passes the current long-click listener along to
        // IconUtils.
        this.endIconLongClickListener = onLongClickListener;
        IconUtils.setIconOnLongClickListener(this.endIconButton, onLongClickListener);
    }

    public void setEndIconOnClickListener(View.OnClickListener onClickListener) {
        IconUtils.setIconOnClickListener(this.endIconButton, onClickListener, this.endIconLongClickListener);
    }

    public void setEndIconCheckable(boolean z) {
        this.endIconButton.setCheckable(z);
    }

    public CharSequence getSuffixText() {
        return this.suffixText;
    }

    public void setSuffixText(CharSequence charSequence) {
        // Empty text is stored as null so that updateVisibility hides the suffix, though the view
        // still receives the original text.
        this.suffixText = TextUtils.isEmpty(charSequence) ? null : charSequence;
        this.suffixView.setText(charSequence);
        updateVisibility();
    }

    public TextView getSuffixView() {
        return this.suffixView;
    }

    public void setSuffixTextAppearance(int i) {
        TextViewUtils.setTextAppearance(this.suffixView, i);
    }

    public void setSuffixTextColor(ColorStateList colorStateList) {
        this.suffixView.setTextColor(colorStateList);
    }

    public ColorStateList getSuffixTextColor() {
        return this.suffixView.getTextColors();
    }

    public void setHintEnabled(boolean z) {
        this.hintEnabled = z;
        updateVisibility();
    }

    public final void updateVisibility() {
        // Example: suffix "cm" with the hint disabled makes the suffix VISIBLE and the strip
        // VISIBLE; with the hint enabled, the strip stays only if the icon is VISIBLE.
        int i2 = (this.suffixText == null || this.hintEnabled) ? 8 : 0;
        int i3 = (this.endIconButton.getVisibility() == 0 || i2 == 0) ? 0 : 8;
        setVisibility(i3);
        this.suffixView.setVisibility(i2);
        this.textInputLayout.v();
    }

    public void updateSuffixPadding() {
        int compoundPaddingStart;
        TextView editText = this.textInputLayout.kKndU7Xp0i_7;

        // With no edit text there is nothing to align to, so the padding is left unchanged.
        if (editText == null) {
            return;
        }

        // Start padding is 0 beside a visible icon and otherwise the edit text's start padding;
        // top and bottom copy its compound padding.
        if (isEndIconVisible()) {
            compoundPaddingStart = 0;
        } else {
            compoundPaddingStart = ViewUtils.getPaddingStart(editText);
        }

        ViewUtils.setPaddingRelative(this.suffixView, compoundPaddingStart, editText.getCompoundPaddingTop(), getContext().getResources().getDimensionPixelSize(R.dimen.k0OPwutfq7), editText.getCompoundPaddingBottom());
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Recomputed on every measure so the suffix follows changes to the edit text's padding.
        updateSuffixPadding();
    }
}
