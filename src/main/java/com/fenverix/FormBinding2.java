/*
 * Binds the views of the activity_main layout to typed fields so callers avoid repeated lookups.
 * inflate creates the layout, optionally attaches it, and hands the root to bind. bind resolves
 * fourteen child views by id and fails with the resource name of the first one that is absent.
 * When all are found, it passes them with the root to the constructor. The resulting object only
 * stores the views, and every field is final and set once.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FormBinding2 {
    /**
     * Stores the views in the order bind passes them; the second argument receives the view found
     * under R.id.cityInput.
     */
    public FormBinding2(FrameLayout rootView, TextView titleView, EditText nameInput,
            EditText emailInput, EditText phoneInput, EditText addressInput, EditText notesInput,
            Spinner countrySpinner, RadioButton firstRadio, TextView firstRadioLabel,
            RadioButton secondRadio, Spinner secondSpinner, RadioButton thirdRadio,
            TextView summaryLabel, TextView totalLabel) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.notesInput = notesInput;
        this.countrySpinner = countrySpinner;
        this.firstRadio = firstRadio;
        this.firstRadioLabel = firstRadioLabel;
        this.secondRadio = secondRadio;
        this.secondSpinner = secondSpinner;
        this.thirdRadio = thirdRadio;
        this.summaryLabel = summaryLabel;
        this.totalLabel = totalLabel;
    }

    @NonNull
    public static FormBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the returned root is the layout itself, then
        // attaches it manually; a non-null parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // When true, a null parent raises NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view is reported only once the root is already
        // inside the parent.
        return bind(root);
    }

    @NonNull
    public static FormBinding2 bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // Every break leaves id holding the identifier of the view just looked up, which the code
        // after the block turns into the error message.
        missingId: {
            // Each id is assigned before its lookup; reversing those two steps would make the
            // error name the wrong view.
            id = R.id.cityInput;
            // A view found under this id but of another type fails at the cast with
            // ClassCastException, not with the missing-view error.
            TextView cityInput = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cityInput == null) {
                break missingId;
            }

            id = R.id.nameInput;
            EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.emailInput;
            EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.phoneInput;
            EditText phoneInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.addressInput;
            EditText addressInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = R.id.notesInput;
            EditText notesInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (notesInput == null) {
                break missingId;
            }

            // Spinners and radio buttons are cast to their widget types, so a layout that uses
            // another widget class under these ids fails at the cast.
            id = R.id.countrySpinner;
            Spinner countrySpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (countrySpinner == null) {
                break missingId;
            }

            id = R.id.firstRadio;
            RadioButton firstRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (firstRadio == null) {
                break missingId;
            }

            id = R.id.firstRadioLabel;
            TextView firstRadioLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstRadioLabel == null) {
                break missingId;
            }

            id = R.id.secondRadio;
            RadioButton secondRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (secondRadio == null) {
                break missingId;
            }

            id = R.id.secondSpinner;
            Spinner secondSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (secondSpinner == null) {
                break missingId;
            }

            id = R.id.thirdRadio;
            RadioButton thirdRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (thirdRadio == null) {
                break missingId;
            }

            id = R.id.summaryLabel;
            TextView summaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (summaryLabel == null) {
                break missingId;
            }

            id = R.id.totalLabel;
            TextView totalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalLabel == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed; rootView must itself be a
            // FrameLayout or this cast throws ClassCastException.
            return new FormBinding2((FrameLayout) rootView, cityInput, nameInput, emailInput,
                    phoneInput, addressInput, notesInput, countrySpinner, firstRadio,
                    firstRadioLabel, secondRadio, secondSpinner, thirdRadio, summaryLabel,
                    totalLabel);
        }
        // Runs only after a break; it resolves the numeric id to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public FrameLayout getRoot() {
        // Returns the root that bind received, typed as FrameLayout.
        return rootView;
    }

    /**
     * Non-null by construction: bind reaches the constructor only after every lookup succeeded,
     * though a direct constructor call performs no checks.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Holds the view found under R.id.cityInput, typed as TextView.
     */
    @NonNull
    public final TextView titleView;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText addressInput;

    @NonNull
    public final EditText notesInput;

    @NonNull
    public final Spinner countrySpinner;

    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final TextView firstRadioLabel;

    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final Spinner secondSpinner;

    @NonNull
    public final RadioButton thirdRadio;

    @NonNull
    public final TextView summaryLabel;

    @NonNull
    public final TextView totalLabel;
}
