/*
 * Wraps the overdraft layout so callers reach its amount field, submit button, status area and OD
 * list as typed fields. bind performs every lookup once, then either returns a complete binding or
 * throws, naming the first view absent from the layout.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the exceptional OD screen: the request amount, the request's limit and status, and the ODs.
 */
public final class OverdraftBinding {
  /**
   * Top of the layout; bind casts the root to LinearLayout, so the layout must start with one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText amountField;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView requestLimitText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RecyclerView overdraftRecycler;

  public OverdraftBinding(@NonNull LinearLayout rootView, @NonNull EditText amountField, @NonNull Button submitButton, @NonNull LinearLayout statusLayout, @NonNull TextView requestLimitText, @NonNull TextView statusText, @NonNull RecyclerView overdraftRecycler) {
    this.rootView = rootView;
    this.amountField = amountField;
    this.submitButton = submitButton;
    this.statusLayout = statusLayout;
    this.requestLimitText = requestLimitText;
    this.statusText = statusText;
    this.overdraftRecycler = overdraftRecycler;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverdraftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, for a caller that places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverdraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent, which must be non-null when attachToParent is
    // true, only shapes layout parameters until addView below.
    View root = inflater.inflate(R.layout.overdraft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverdraftBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a break out of the labelled block leaves it naming
    // the missing view.
    int id;
    missingId: {
      id = R.id.amountField;
      EditText amountField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.requestLimitText;
      TextView requestLimitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (requestLimitText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.overdraftRecycler;
      // Each lookup walks the root's child views; a null result means the layout has no view with
      // this id.
      RecyclerView overdraftRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (overdraftRecycler == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed.
      return new OverdraftBinding((LinearLayout) rootView, amountField, submitButton, statusLayout, requestLimitText, statusText, overdraftRecycler);
    }
    // Gives the qualified name, for example com.business.vidcom:id/overdraftRecycler if that list
    // is missing, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
