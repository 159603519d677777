/*
 * Binds the seven text views of one item_overdraft row and keeps them as final fields. inflate
 * builds the row and passes its root to bind. bind finds each child by id in declaration order and
 * stops with a NullPointerException naming the first one missing. The root must be a LinearLayout,
 * because bind casts it to one.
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
 * Holds the views of one exceptional OD row.
 */
public final class ItemOverdraftBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView txnIdText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView expiryText;

  @NonNull
  public final TextView agingText;

  @NonNull
  public final TextView statusText;

  /**
   * Bound as a TextView rather than a Button, because bind casts the view with this id to
   * TextView.
   */
  @NonNull
  public final TextView clearButton;

  public ItemOverdraftBinding(@NonNull LinearLayout rootView, @NonNull TextView txnIdText, @NonNull TextView amountText, @NonNull TextView dateText, @NonNull TextView expiryText, @NonNull TextView agingText, @NonNull TextView statusText, @NonNull TextView clearButton) {
    this.rootView = rootView;
    this.txnIdText = txnIdText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.expiryText = expiryText;
    this.agingText = agingText;
    this.statusText = statusText;
    this.clearButton = clearButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverdraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverdraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout parameters apply to the inflated root, but attaching is left to the
    // addView below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_overdraft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverdraftBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the id that was not found.
    int id;
    // A break from this labelled block skips the return and falls through to the throw.
    missingId: {
      id = R.id.txnIdText;
      TextView txnIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txnIdText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.expiryText;
      TextView expiryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiryText == null) {
        break missingId;
      }

      id = R.id.agingText;
      TextView agingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (agingText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.clearButton;
      // A view found under this id that is not a TextView or one of its subclasses raises a
      // ClassCastException instead of the missing-view error.
      TextView clearButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      return new ItemOverdraftBinding((LinearLayout) rootView, txnIdText, amountText, dateText, expiryText, agingText, statusText, clearButton);
    }
    // For example, with statusText absent, the first five lookups succeed and the sixth breaks
    // with id equal to R.id.statusText; the message then gives that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
