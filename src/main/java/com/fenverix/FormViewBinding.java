/*
 * Holds direct references to the thirty child views of one inflated form layout and to its
 * FrameLayout root: fifteen edit texts, five spinners, seven text views, two linear layouts and
 * one button. The inflate methods build the tree from the form layout and pass it to bind. bind
 * finds every child by id in a fixed order and hands them all to the constructor, throwing with
 * the missing id's name as soon as one lookup comes back null. Callers then read the public final
 * fields instead of searching the tree again, and getRoot gives back the top view.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import com.service.subfino.R;

public final class FormViewBinding {
    /**
     * Top view of the inflated layout; bind casts the view it receives to FrameLayout, so a root
     * of any other type fails with ClassCastException before a binding exists.
     */
    public final FrameLayout root;
    /**
     * This field and the ones after it are set once by the constructor and never reassigned; when
     * the object comes from bind none of them is null, because bind throws before construction if
     * any lookup returns null.
     */
    public final AppCompatEditText firstEditText;
    public final LinearLayout firstLayout;
    public final TextView firstTextView;
    public final AppCompatEditText secondEditText;
    public final AppCompatEditText thirdEditText;
    public final AppCompatEditText fourthEditText;
    public final AppCompatEditText fifthEditText;
    /**
     * Each spinner field is followed by a TextView field, and bind looks them up in that same
     * spinner-then-text order.
     */
    public final AppCompatSpinner firstSpinner;
    public final TextView firstSpinnerText;
    public final AppCompatSpinner secondSpinner;
    public final TextView secondSpinnerText;
    public final TextView secondTextView;
    public final AppCompatEditText sixthEditText;
    public final AppCompatEditText seventhEditText;
    public final AppCompatEditText eighthEditText;
    public final AppCompatEditText ninthEditText;
    public final AppCompatEditText tenthEditText;
    public final AppCompatEditText eleventhEditText;
    public final AppCompatSpinner thirdSpinner;
    public final TextView thirdSpinnerText;
    public final AppCompatEditText twelfthEditText;
    public final AppCompatEditText thirteenthEditText;
    public final LinearLayout secondLayout;
    public final AppCompatEditText fourteenthEditText;
    public final AppCompatEditText fifteenthEditText;
    public final AppCompatSpinner fourthSpinner;
    public final TextView fourthSpinnerText;
    public final AppCompatSpinner fifthSpinner;
    public final TextView fifthSpinnerText;
    /**
     * Looked up last, so it is reported as missing only when all twenty-nine earlier children were
     * found.
     */
    public final Button button;

    /**
     * Stores each argument in the field of the same name without any checks. Arguments are
     * positional and many share a type (fifteen are AppCompatEditText), so swapping two of the
     * same type still compiles and silently binds the wrong view; bind passes them in exactly this
     * order.
     */
    public FormViewBinding(FrameLayout root, AppCompatEditText firstEditText, LinearLayout firstLayout, TextView firstTextView, AppCompatEditText secondEditText, AppCompatEditText thirdEditText, AppCompatEditText fourthEditText, AppCompatEditText fifthEditText, AppCompatSpinner firstSpinner, TextView firstSpinnerText, AppCompatSpinner secondSpinner, TextView secondSpinnerText, TextView secondTextView, AppCompatEditText sixthEditText, AppCompatEditText seventhEditText, AppCompatEditText eighthEditText, AppCompatEditText ninthEditText, AppCompatEditText tenthEditText, AppCompatEditText eleventhEditText, AppCompatSpinner thirdSpinner, TextView thirdSpinnerText, AppCompatEditText twelfthEditText, AppCompatEditText thirteenthEditText, LinearLayout secondLayout, AppCompatEditText fourteenthEditText, AppCompatEditText fifteenthEditText, AppCompatSpinner fourthSpinner, TextView fourthSpinnerText, AppCompatSpinner fifthSpinner, TextView fifthSpinnerText, Button button) {
        this.root = root;
        this.firstEditText = firstEditText;
        this.firstLayout = firstLayout;
        this.firstTextView = firstTextView;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.fourthEditText = fourthEditText;
        this.fifthEditText = fifthEditText;
        this.firstSpinner = firstSpinner;
        this.firstSpinnerText = firstSpinnerText;
        this.secondSpinner = secondSpinner;
        this.secondSpinnerText = secondSpinnerText;
        this.secondTextView = secondTextView;
        this.sixthEditText = sixthEditText;
        this.seventhEditText = seventhEditText;
        this.eighthEditText = eighthEditText;
        this.ninthEditText = ninthEditText;
        this.tenthEditText = tenthEditText;
        this.eleventhEditText = eleventhEditText;
        this.thirdSpinner = thirdSpinner;
        this.thirdSpinnerText = thirdSpinnerText;
        this.twelfthEditText = twelfthEditText;
        this.thirteenthEditText = thirteenthEditText;
        this.secondLayout = secondLayout;
        this.fourteenthEditText = fourteenthEditText;
        this.fifteenthEditText = fifteenthEditText;
        this.fourthSpinner = fourthSpinner;
        this.fourthSpinnerText = fourthSpinnerText;
        this.fifthSpinner = fifthSpinner;
        this.fifthSpinnerText = fifthSpinnerText;
        this.button = button;
    }

    /**
     * Inflates the form layout and binds it. The parent goes to the inflater with attachToRoot
     * false, so it is used only to build layout params for the root, and attaching is done
     * separately below. With a null viewGroup and attachToParent true, addView throws
     * NullPointerException.
     */
    public static FormViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout2.form_view, viewGroup, false);
        // Attaching by hand keeps the returned root the inflated view itself;
        // LayoutInflater.inflate with attachToRoot true would return the parent instead, which
        // bind could not use as the form root.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after attaching, so if a child is missing the exception is thrown while the
        // inflated view is already in the parent.
        return bind(inflate);
    }

    // Looks up every child view; the id of the first missing one is reported in the exception.
    public static FormViewBinding bind(View view) {
        // id always holds the id of the lookup in progress. When a lookup returns null, every
        // nested if falls through to the end of the method, where this variable still names the
        // view that was not found.
        int id = R.Id.form_first_edit_text;
        // Each cast assumes the layout declares the view with this class; a view of another type
        // under the id throws ClassCastException here instead of producing null.
        AppCompatEditText firstEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
        if (firstEditText != null) {
            // Lookups run in a fixed sequence; reordering them changes which id is reported when
            // several views are absent, but not the result when all are present.
            id = R.Id.form_first_layout;
            LinearLayout firstLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (firstLayout != null) {
                id = R.Id.form_first_text_view;
                TextView firstTextView = (TextView) ViewFinder.findChildViewById(view, id);
                if (firstTextView != null) {
                    // The edit texts are not looked up consecutively; they are interleaved with
                    // layouts, text views and spinners in the same order as the fields are
                    // declared.
                    id = R.Id.form_second_edit_text;
                    AppCompatEditText secondEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                    if (secondEditText != null) {
                        id = R.Id.form_third_edit_text;
                        AppCompatEditText thirdEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                        if (thirdEditText != null) {
                            id = R.Id.form_fourth_edit_text;
                            AppCompatEditText fourthEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                            if (fourthEditText != null) {
                                id = R.Id.form_fifth_edit_text;
                                AppCompatEditText fifthEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                                if (fifthEditText != null) {
                                    // For this spinner and every later one, the lookup of a
                                    // TextView follows right after, so a form that lacks that text
                                    // fails immediately after its spinner is found.
                                    id = R.Id.form_first_spinner;
                                    AppCompatSpinner firstSpinner = (AppCompatSpinner) ViewFinder.findChildViewById(view, id);
                                    if (firstSpinner != null) {
                                        id = R.Id.form_first_spinner_text;
                                        TextView firstSpinnerText = (TextView) ViewFinder.findChildViewById(view, id);
                                        if (firstSpinnerText != null) {
                                            id = R.Id.form_second_spinner;
                                            AppCompatSpinner secondSpinner = (AppCompatSpinner) ViewFinder.findChildViewById(view, id);
                                            if (secondSpinner != null) {
                                                id = R.Id.form_second_spinner_text;
                                                TextView secondSpinnerText = (TextView) ViewFinder.findChildViewById(view, id);
                                                if (secondSpinnerText != null) {
                                                    // Example of the reporting: if this id is absent
                                                    // while the eleven earlier children exist, id still
                                                    // equals form_second_text_view when control reaches
                                                    // the exception, so the message names it.
                                                    id = R.Id.form_second_text_view;
                                                    TextView secondTextView = (TextView) ViewFinder.findChildViewById(view, id);
                                                    if (secondTextView != null) {
                                                        // The sixth through eleventh edit texts are looked
                                                        // up back to back, with no other view type between
                                                        // them.
                                                        id = R.Id.form_sixth_edit_text;
                                                        AppCompatEditText sixthEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                                                        if (sixthEditText != null) {
                                                            id = R.Id.form_seventh_edit_text;
                                                            AppCompatEditText seventhEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                                                            if (seventhEditText != null) {
                                                                id = R.Id.form_eighth_edit_text;
                                                                AppCompatEditText eighthEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                                                                if (eighthEditText != null) {
                                                                    id = R.Id.form_ninth_edit_text;
                                                                    AppCompatEditText ninthEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                                                                    if (ninthEditText != null) {
                                                                        id = R.Id.form_tenth_edit_text;
                                                                        AppCompatEditText tenthEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                                                                        if (tenthEditText != null) {
                                                                            id = R.Id.form_eleventh_edit_text;
                                                                            AppCompatEditText eleventhEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                                                                            if (eleventhEditText != null) {
                                                                                // Third spinner; if it is missing, the error names
                                                                                // it even though the eleven edit texts, three text
                                                                                // views and two spinner pairs before it were all
                                                                                // found.
                                                                                id = R.Id.form_third_spinner;
                                                                                AppCompatSpinner thirdSpinner = (AppCompatSpinner) ViewFinder.findChildViewById(view, id);
                                                                                if (thirdSpinner != null) {
                                                                                    id = R.Id.form_third_spinner_text;
                                                                                    TextView thirdSpinnerText = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                    if (thirdSpinnerText != null) {
                                                                                        id = R.Id.form_twelfth_edit_text;
                                                                                        AppCompatEditText twelfthEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                                                                                        if (twelfthEditText != null) {
                                                                                            id = R.Id.form_thirteenth_edit_text;
                                                                                            AppCompatEditText thirteenthEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                                                                                            if (thirteenthEditText != null) {
                                                                                                // Second LinearLayout, the only one besides
                                                                                                // form_first_layout; it is stored like any other
                                                                                                // child and gets no extra handling.
                                                                                                id = R.Id.form_second_layout;
                                                                                                LinearLayout secondLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
                                                                                                if (secondLayout != null) {
                                                                                                    id = R.Id.form_fourteenth_edit_text;
                                                                                                    AppCompatEditText fourteenthEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                                                                                                    if (fourteenthEditText != null) {
                                                                                                        id = R.Id.form_fifteenth_edit_text;
                                                                                                        AppCompatEditText fifteenthEditText = (AppCompatEditText) ViewFinder.findChildViewById(view, id);
                                                                                                        if (fifteenthEditText != null) {
                                                                                                            // The fourth and fifth spinners each come with their
                                                                                                            // TextView and are checked in spinner-then-text
                                                                                                            // order, like the first three.
                                                                                                            id = R.Id.form_fourth_spinner;
                                                                                                            AppCompatSpinner fourthSpinner = (AppCompatSpinner) ViewFinder.findChildViewById(view, id);
                                                                                                            if (fourthSpinner != null) {
                                                                                                                id = R.Id.form_fourth_spinner_text;
                                                                                                                TextView fourthSpinnerText = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                                                if (fourthSpinnerText != null) {
                                                                                                                    id = R.Id.form_fifth_spinner;
                                                                                                                    AppCompatSpinner fifthSpinner = (AppCompatSpinner) ViewFinder.findChildViewById(view, id);
                                                                                                                    if (fifthSpinner != null) {
                                                                                                                        id = R.Id.form_fifth_spinner_text;
                                                                                                                        TextView fifthSpinnerText = (TextView) ViewFinder.findChildViewById(view, id);
                                                                                                                        if (fifthSpinnerText != null) {
                                                                                                                            // The button is the thirtieth and last lookup;
                                                                                                                            // control reaches the constructor only when it is
                                                                                                                            // found too.
                                                                                                                            id = R.Id.form_button;
                                                                                                                            Button button = (Button) ViewFinder.findChildViewById(view, id);
                                                                                                                            if (button != null) {
                                                                                                                                // Every local is non-null here. The root cast to
                                                                                                                                // FrameLayout has no null check, so the view passed
                                                                                                                                // to bind must itself be a FrameLayout, and the
                                                                                                                                // argument list matches the constructor's parameter
                                                                                                                                // order one for one.
                                                                                                                                return new FormViewBinding((FrameLayout) view, firstEditText, firstLayout, firstTextView, secondEditText, thirdEditText, fourthEditText, fifthEditText, firstSpinner, firstSpinnerText, secondSpinner, secondSpinnerText, secondTextView, sixthEditText, seventhEditText, eighthEditText, ninthEditText, tenthEditText, eleventhEditText, thirdSpinner, thirdSpinnerText, twelfthEditText, thirteenthEditText, secondLayout, fourteenthEditText, fifteenthEditText, fourthSpinner, fourthSpinnerText, fifthSpinner, fifthSpinnerText, button);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with id holding the one that failed.
        // getResourceName turns it into the full resource name for the message, and it throws
        // Resources.NotFoundException if id is not a known resource.
        String resourceName = view.getResources().getResourceName(id);
        // A layout without the button, for example, ends here with "Missing required view with ID:
        // " followed by the form_button resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the same view that bind was given, already typed as FrameLayout.
     */
    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent and without attaching. With a null parent the inflater cannot build
     * layout params for the root, so the caller has to supply them when adding the root to a
     * container.
     */
    public static FormViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
}
