/*
 * Binds the views of the activity_second layout to typed fields, including a LinearLayout
 * container and a RecyclerView list. inflate creates the layout, optionally attaches it to the
 * parent, and passes the root to bind. bind looks up eighteen child views by id and hands them
 * with the root to the constructor. If any view is absent, it throws NullPointerException naming
 * the first missing id. After construction the object only exposes the stored, final view
 * references.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

public final class ListScreenBinding {
    /**
     * Arguments arrive in the order bind finds the views; the card-prefixed lookups fill
     * titleView, subtitleView, detailView and container.
     */
    public ListScreenBinding(FrameLayout rootView, TextView titleView, TextView subtitleView,
            TextView detailView, LinearLayout container, EditText commentInput,
            TextView priceView, TextView quantityView, RadioButton firstRadio,
            RadioButton secondRadio, TextView firstLabel, TextView secondLabel,
            TextView thirdLabel, TextView fourthLabel, TextView fifthLabel,
            TextView sixthLabel, TextView seventhLabel, TextView eighthLabel,
            RecyclerView recyclerList) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.container = container;
        this.commentInput = commentInput;
        this.priceView = priceView;
        this.quantityView = quantityView;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.recyclerList = recyclerList;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The resource inflated here differs from the one FormBinding2 uses, so each binding fits
        // only its own layout.
        View root = inflater.inflate(R.layout.activity_second, parent, false);
        // With attachToParent true, parent must be non-null; addView on null throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Views are bound from the inflated root, not from parent, so sibling views already in
        // parent are not searched.
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // A plain labeled block, not a loop: break exits to the error path with id still set to
        // the failing lookup.
        missingId: {
            // Lookup order decides which view is reported when several are absent; the first
            // missing one in this sequence wins.
            id = R.id.cardTitleView;
            TextView cardTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardTitleView == null) {
                break missingId;
            }

            id = R.id.cardSubtitleView;
            TextView cardSubtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardSubtitleView == null) {
                break missingId;
            }

            id = R.id.cardDetailView;
            TextView cardDetailView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardDetailView == null) {
                break missingId;
            }

            id = R.id.cardContainer;
            // The container is cast to LinearLayout, so replacing it in the layout with another
            // ViewGroup type fails at this cast rather than at the null check.
            LinearLayout cardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.commentInput;
            EditText commentInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }

            id = R.id.priceView;
            TextView priceView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.quantityView;
            TextView quantityView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (quantityView == null) {
                break missingId;
            }

            // The radio buttons use list-prefixed ids, which are separate resources from the
            // firstRadio and secondRadio ids that FormBinding2 looks up.
            id = R.id.listFirstRadio;
            RadioButton firstRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (firstRadio == null) {
                break missingId;
            }

            id = R.id.listSecondRadio;
            RadioButton secondRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (secondRadio == null) {
                break missingId;
            }

            // The eight label lookups differ only in id; adding a label means adding a lookup
            // here, a constructor parameter and a field, all in the same order.
            id = R.id.firstLabel;
            TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.secondLabel;
            TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.thirdLabel;
            TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = R.id.fourthLabel;
            TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = R.id.fifthLabel;
            TextView fifthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            id = R.id.sixthLabel;
            TextView sixthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sixthLabel == null) {
                break missingId;
            }

            id = R.id.seventhLabel;
            TextView seventhLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (seventhLabel == null) {
                break missingId;
            }

            id = R.id.eighthLabel;
            TextView eighthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eighthLabel == null) {
                break missingId;
            }

            id = R.id.recyclerList;
            // RecyclerView is checked last, so it is reported only when every earlier view was
            // found.
            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            // Built only after all eighteen lookups succeed; the root must be a FrameLayout or the
            // cast throws ClassCastException.
            return new ListScreenBinding((FrameLayout) rootView, cardTitleView, cardSubtitleView,
                    cardDetailView, cardContainer, commentInput, priceView, quantityView,
                    firstRadio, secondRadio, firstLabel, secondLabel, thirdLabel, fourthLabel,
                    fifthLabel, sixthLabel, seventhLabel, eighthLabel, recyclerList);
        }
        // getResourceName turns the id left by the break into a readable name of the form
        // package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public FrameLayout getRoot() {
        // Returns the root that bind received.
        return rootView;
    }

    /**
     * Every field is final and assigned once in the constructor; bind guarantees non-null values,
     * but a direct constructor call does not.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Holds the view found under R.id.cardTitleView.
     */
    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView detailView;

    /**
     * Holds the LinearLayout found under R.id.cardContainer.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final EditText commentInput;

    @NonNull
    public final TextView priceView;

    @NonNull
    public final TextView quantityView;

    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final TextView sixthLabel;

    @NonNull
    public final TextView seventhLabel;

    @NonNull
    public final TextView eighthLabel;

    /**
     * Binding only locates this view; no adapter or layout manager is set on it here.
     */
    @NonNull
    public final RecyclerView recyclerList;
}
