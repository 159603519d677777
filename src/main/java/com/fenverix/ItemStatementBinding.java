/*
 * Binds one item_statement row: a LinearLayout root holding four text views for date, amount,
 * transaction type and narration. inflate builds the row and passes it to bind. bind looks the
 * four up by id in that order and throws a NullPointerException naming the first one not found.
 * The result keeps the views as final fields for the caller to fill.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * View binding for layout item_statement: one mini statement row.
 */
public final class ItemStatementBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView txnTypeText;

  @NonNull
  public final TextView narrationText;

  public ItemStatementBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText, @NonNull TextView amountText, @NonNull TextView txnTypeText, @NonNull TextView narrationText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.amountText = amountText;
    this.txnTypeText = txnTypeText;
    this.narrationText = narrationText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatementBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root takes no layout parameters from one; this suits building a row
    // before it is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatementBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.dateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.txnTypeText;
      TextView txnTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txnTypeText == null) {
        break missingId;
      }

      id = R.id.narrationText;
      TextView narrationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (narrationText == null) {
        break missingId;
      }

      return new ItemStatementBinding((LinearLayout) rootView, dateText, amountText, txnTypeText, narrationText);
    }
    // For example, a layout lacking narrationText passes three lookups and breaks on the fourth;
    // the message then carries the full resource name of narrationText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
