/*
 * Binds fragment_overdraft into a LinearLayout root and nine required children: two limit labels,
 * an amount field with its submit button, two date texts with a search button, a RecyclerView and
 * an empty-state text. inflate always goes through bind, which resolves the children in field
 * order and throws on the first one that is absent.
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
 * Holds the views of the advance OD screen: the limits, the request amount, the date range and the advances.
 */
public final class FragmentBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView totalLimitLabel;

  @NonNull
  public final TextView leftLimitLabel;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView fromDateText;

  @NonNull
  public final TextView toDateText;

  @NonNull
  public final Button searchButton;

  /**
   * The list and noDataView are both bound unconditionally. Nothing here changes their visibility,
   * so switching between them is left to the caller.
   */
  @NonNull
  public final RecyclerView transactionList;

  @NonNull
  public final TextView noDataView;

  /**
   * Stores the views without checks; only bind guarantees they are non-null and taken from one
   * tree.
   */
  public FragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView totalLimitLabel, @NonNull TextView leftLimitLabel, @NonNull EditText amountInput, @NonNull Button submitButton, @NonNull TextView fromDateText, @NonNull TextView toDateText, @NonNull Button searchButton, @NonNull RecyclerView transactionList, @NonNull TextView noDataView) {
    this.rootView = rootView;
    this.totalLimitLabel = totalLimitLabel;
    this.leftLimitLabel = leftLimitLabel;
    this.amountInput = amountInput;
    this.submitButton = submitButton;
    this.fromDateText = fromDateText;
    this.toDateText = toDateText;
    this.searchButton = searchButton;
    this.transactionList = transactionList;
    this.noDataView = noDataView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is fragment_overdraft, so view changes for this binding belong in that
    // resource.
    View root = inflater.inflate(R.layout.fragment_overdraft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBinding bind(@NonNull View rootView) {
    int id;
    // If several views are missing, only the first in this sequence is reported, because the first
    // null breaks out of the block.
    missingId: {
      id = R.id.totalLimitLabel;
      TextView totalLimitLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalLimitLabel == null) {
        break missingId;
      }

      id = R.id.leftLimitLabel;
      TextView leftLimitLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftLimitLabel == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.fromDateText;
      TextView fromDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromDateText == null) {
        break missingId;
      }

      id = R.id.toDateText;
      TextView toDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toDateText == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.transactionList;
      // A view with this id that is not a RecyclerView throws ClassCastException here rather than
      // the missing-view error.
      RecyclerView transactionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (transactionList == null) {
        break missingId;
      }

      id = R.id.noDataView;
      TextView noDataView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      // The argument order mirrors the field order. Several TextView and Button arguments sit side
      // by side, so a swap would compile but attach the wrong view.
      return new FragmentBinding((LinearLayout) rootView, totalLimitLabel, leftLimitLabel, amountInput, submitButton, fromDateText, toDateText, searchButton, transactionList, noDataView);
    }
    // The full resource name, of the form package:id/noDataView, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
