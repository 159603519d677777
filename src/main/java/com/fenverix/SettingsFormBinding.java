/*
 * Holds typed references to the views of one layout, so callers reach its caption, icon, text
 * inputs, nine checkboxes, nested layouts and two dividers through fields instead of repeated
 * lookups. inflate creates the layout from a resource id, optionally attaches it to a parent, and
 * hands the new root to bind. bind looks up each child by id in a fixed order, casts it to its
 * widget type and passes them all to the constructor. Fields are final and set once, so an
 * instance keeps pointing at the view tree it was built from. Through bind, a failed lookup throws
 * before any instance exists, so no half-filled binding is returned.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Final, so it cannot be subclassed; the public constructor also lets a caller assemble an
 * instance from views found some other way.
 */
public final class SettingsFormBinding {
    /**
     * The exact view bind received, cast to ConstraintLayout; every other field was found beneath
     * it, and getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final TextView captionText;

    public final ImageView iconImage;

    public final ConstraintLayout contentLayout;

    public final LinearLayout inputLayout;

    public final EditText nameInput;

    public final EditText valueInput;

    public final CheckBox firstCheck;

    public final CheckBox secondCheck;

    public final TextView labelText;

    public final CheckBox thirdCheck;

    public final LinearLayout sectionLayout;

    public final CheckBox fourthCheck;

    public final CheckBox fifthCheck;

    public final CheckBox sixthCheck;

    public final CheckBox seventhCheck;

    public final LinearLayout bottomLayout;

    public final CheckBox eighthCheck;

    /**
     * Looked up independently of textInputField; bind does not check that one view contains the
     * other.
     */
    public final TextInputLayout textInputLayout;

    public final TextInputEditText textInputField;

    public final LinearLayout footerLayout;

    public final CheckBox ninthCheck;

    /**
     * Typed as plain View because bind applies no cast to either divider lookup, so any kind of
     * view at those ids is accepted.
     */
    public final View firstDivider;

    public final View secondDivider;

    /**
     * Stores each argument as given with no null checks; only bind guarantees that all of them are
     * present.
     */
    public SettingsFormBinding(ConstraintLayout rootView, TextView captionText, ImageView iconImage,
            ConstraintLayout contentLayout, LinearLayout inputLayout, EditText nameInput, EditText valueInput,
            CheckBox firstCheck, CheckBox secondCheck, TextView labelText, CheckBox thirdCheck,
            LinearLayout sectionLayout, CheckBox fourthCheck, CheckBox fifthCheck, CheckBox sixthCheck,
            CheckBox seventhCheck, LinearLayout bottomLayout, CheckBox eighthCheck,
            TextInputLayout textInputLayout, TextInputEditText textInputField, LinearLayout footerLayout,
            CheckBox ninthCheck, View firstDivider, View secondDivider) {
        this.rootView = rootView;
        this.captionText = captionText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.inputLayout = inputLayout;
        this.nameInput = nameInput;
        this.valueInput = valueInput;
        this.firstCheck = firstCheck;
        this.secondCheck = secondCheck;
        this.labelText = labelText;
        this.thirdCheck = thirdCheck;
        this.sectionLayout = sectionLayout;
        this.fourthCheck = fourthCheck;
        this.fifthCheck = fifthCheck;
        this.sixthCheck = sixthCheck;
        this.seventhCheck = seventhCheck;
        this.bottomLayout = bottomLayout;
        this.eighthCheck = eighthCheck;
        this.textInputLayout = textInputLayout;
        this.textInputField = textInputField;
        this.footerLayout = footerLayout;
        this.ninthCheck = ninthCheck;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    // Looks up every child view; throws naming the first missing id.
    public static SettingsFormBinding bind(View view) {
        // id is set before each lookup so that, when a lookup returns null and control falls out
        // of the nesting, id still holds the id of that failed lookup. Example: the caption is
        // found but the icon lookup returns null, so id stays 2131362259 and the exception message
        // names that resource.
        int id = 2131362064;
        // findChildViewById returns null when no child carries the id; the cast throws
        // ClassCastException instead if a view is found but has another widget type, which is a
        // separate failure from the missing-view path.
        TextView captionText = (TextView) ViewBindings.findChildViewById(view, 2131362064);
        // Each nested if passes only when its view exists, and the nesting order is the order in
        // which absences are detected, so if several views are missing only the first one in this
        // chain is reported.
        if (captionText != null) {
            id = 2131362259;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, 2131362259);
            if (iconImage != null) {
                id = 2131362412;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362412);
                if (contentLayout != null) {
                    id = 2131362413;
                    LinearLayout inputLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362413);
                    if (inputLayout != null) {
                        id = 2131362414;
                        EditText nameInput = (EditText) ViewBindings.findChildViewById(view, 2131362414);
                        if (nameInput != null) {
                            id = 2131362415;
                            EditText valueInput = (EditText) ViewBindings.findChildViewById(view, 2131362415);
                            if (valueInput != null) {
                                id = 2131362656;
                                // The nine CheckBox lookups are interleaved with layouts and a
                                // label; their numbered names follow the order of lookup in this
                                // chain.
                                CheckBox firstCheck = (CheckBox) ViewBindings.findChildViewById(view, 2131362656);
                                if (firstCheck != null) {
                                    id = 2131362657;
                                    CheckBox secondCheck = (CheckBox) ViewBindings.findChildViewById(view, 2131362657);
                                    if (secondCheck != null) {
                                        id = 2131362674;
                                        TextView labelText = (TextView) ViewBindings.findChildViewById(view, 2131362674);
                                        if (labelText != null) {
                                            id = 2131362743;
                                            CheckBox thirdCheck = (CheckBox) ViewBindings.findChildViewById(view, 2131362743);
                                            if (thirdCheck != null) {
                                                id = 2131363082;
                                                LinearLayout sectionLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                                                        2131363082);
                                                if (sectionLayout != null) {
                                                    id = 2131363284;
                                                    CheckBox fourthCheck = (CheckBox) ViewBindings.findChildViewById(view,
                                                            2131363284);
                                                    if (fourthCheck != null) {
                                                        id = 2131363441;
                                                        CheckBox fifthCheck = (CheckBox) ViewBindings.findChildViewById(view,
                                                                2131363441);
                                                        if (fifthCheck != null) {
                                                            id = 2131363593;
                                                            CheckBox sixthCheck = (CheckBox) ViewBindings.findChildViewById(view,
                                                                    2131363593);
                                                            if (sixthCheck != null) {
                                                                id = 2131363604;
                                                                CheckBox seventhCheck = (CheckBox) ViewBindings
                                                                        .findChildViewById(view, 2131363604);
                                                                if (seventhCheck != null) {
                                                                    id = 2131363690;
                                                                    LinearLayout bottomLayout = (LinearLayout) ViewBindings
                                                                            .findChildViewById(view, 2131363690);
                                                                    if (bottomLayout != null) {
                                                                        id = 2131363708;
                                                                        CheckBox eighthCheck = (CheckBox) ViewBindings
                                                                                .findChildViewById(view, 2131363708);
                                                                        if (eighthCheck != null) {
                                                                            id = 2131364210;
                                                                            // The Material casts require TextInputLayout and
                                                                            // TextInputEditText exactly, so a plain EditText at
                                                                            // these ids would fail the cast rather than return
                                                                            // null.
                                                                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings
                                                                                    .findChildViewById(view, 2131364210);
                                                                            if (textInputLayout != null) {
                                                                                id = 2131364211;
                                                                                TextInputEditText textInputField = (TextInputEditText) ViewBindings
                                                                                        .findChildViewById(view, 2131364211);
                                                                                if (textInputField != null) {
                                                                                    id = 2131364213;
                                                                                    LinearLayout footerLayout = (LinearLayout) ViewBindings
                                                                                            .findChildViewById(view, 2131364213);
                                                                                    if (footerLayout != null) {
                                                                                        id = 2131364241;
                                                                                        CheckBox ninthCheck = (CheckBox) ViewBindings
                                                                                                .findChildViewById(view, 2131364241);
                                                                                        if (ninthCheck != null) {
                                                                                            id = 2131364282;
                                                                                            // No cast here, so any View subclass satisfies the
                                                                                            // two divider lookups.
                                                                                            View firstDivider = ViewBindings
                                                                                                    .findChildViewById(view, 2131364282);
                                                                                            if (firstDivider != null) {
                                                                                                id = 2131364283;
                                                                                                View secondDivider = ViewBindings
                                                                                                        .findChildViewById(view, 2131364283);
                                                                                                if (secondDivider != null) {
                                                                                                    // Reached only when all 23 lookups succeeded;
                                                                                                    // casting the root to ConstraintLayout throws
                                                                                                    // ClassCastException if the layout's root view has
                                                                                                    // another type.
                                                                                                    return new SettingsFormBinding(
                                                                                                            (ConstraintLayout) view,
                                                                                                            captionText, iconImage,
                                                                                                            contentLayout, inputLayout,
                                                                                                            nameInput, valueInput,
                                                                                                            firstCheck, secondCheck,
                                                                                                            labelText, thirdCheck,
                                                                                                            sectionLayout, fourthCheck,
                                                                                                            fifthCheck, sixthCheck,
                                                                                                            seventhCheck, bottomLayout,
                                                                                                            eighthCheck, textInputLayout,
                                                                                                            textInputField, footerLayout,
                                                                                                            ninthCheck, firstDivider,
                                                                                                            secondDivider);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check ends here; getResourceName turns the saved integer id into its
        // package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        // A NullPointerException marks a required view absent from the layout; nothing has been
        // constructed at this point.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Creates the layout from its resource id and binds it; the returned binding's root is the new
     * view whether or not it was attached.
     */
    public static SettingsFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Always inflated with attachToRoot false so the call returns the layout's own root
        // instead of parent; parent, when non-null, still supplies layout parameters, and
        // attaching happens separately below.
        View inflated = inflater.inflate(2131558619, parent, false);
        // When attachToRoot is true, parent must be non-null; the view is added before bind runs,
        // so it is already inside parent if bind then throws.
        if (attachToRoot) {
            parent.addView(inflated);
        }
        // bind receives the inflated root, not parent, so lookups search only within this layout's
        // views.
        return bind(inflated);
    }

    /**
     * Returns the outermost view of the bound layout, the one to attach or display, unchanged from
     * what bind received.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
