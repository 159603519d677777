/*
 * Binds the ten required child views of a form layout, plus its FrameLayout root, into typed
 * fields. inflate() inflates without attaching, optionally adds the view to the parent, and calls
 * bind(). bind() looks the children up in field order and throws a NullPointerException naming the
 * first missing ID.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;


public final class FormBinding {
    public final FrameLayout root;

    public final EditText titleInput;

    public final LinearLayout container;

    public final TextView titleText;

    public final EditText firstInput;

    public final EditText secondInput;

    public final EditText thirdInput;

    public final LinearLayout bottomContainer;

    public final TextView hintText;

    public final TextView errorText;

    public final TextView footerText;

    /**
     * Assigns the views unchecked; a caller other than bind() must make sure none is null, as no
     * check happens here.
     */
    public FormBinding(FrameLayout root, EditText titleInput,
            LinearLayout container, TextView titleText,
            EditText firstInput, EditText secondInput,
            EditText thirdInput, LinearLayout bottomContainer,
            TextView hintText, TextView errorText,
            TextView footerText) {
        this.root = root;
        this.titleInput = titleInput;
        this.container = container;
        this.titleText = titleText;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.bottomContainer = bottomContainer;
        this.hintText = hintText;
        this.errorText = errorText;
        this.footerText = footerText;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent but with attachToRoot false keeps the inflated layout as the
        // returned view; addView attaches it only if requested, and needs a non-null parent.
        View root = inflater.inflate(2131558599, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        missingId: {
            id = 2131361932;
            // Each lookup returns null when no descendant of rootView has the ID, which breaks to
            // the error path; a view of the wrong class there throws ClassCastException instead.
            EditText titleInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (titleInput == null) {
                break missingId;
            }

            id = 2131362089;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362103;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362357;
            EditText firstInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = 2131362759;
            EditText secondInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = 2131363153;
            EditText thirdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }

            id = 2131363445;
            LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = 2131363694;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = 2131363697;
            TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // Unlike the other lookups, this ID comes from R.id.title rather than a numeric
            // literal; the view is still required.
            id = R.id.title;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast means bind() also requires rootView itself to be a FrameLayout.
            return new FormBinding((FrameLayout) rootView, titleInput, container, titleText,
                    firstInput, secondInput, thirdInput, bottomContainer, hintText, errorText,
                    footerText);
        }
        // Reached only through a break; getResourceName converts the ID into its resource name for
        // the message and throws Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
