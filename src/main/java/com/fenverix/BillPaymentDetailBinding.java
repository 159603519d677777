/*
 * Holds the views of the bill_payment_detail layout for one biller form. Either inflate method
 * builds the layout and hands its root to bind, which looks up each required child by id. bind
 * returns a binding only when all six children are found, and otherwise throws with the name of
 * the first id it could not find.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Views of the biller form of a bill category.
 */
public final class BillPaymentDetailBinding {
  /**
   * Root of the inflated layout. bind casts the given view to ScrollView, so the layout's root
   * must be one.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Spinner operatorSpinner;

  @NonNull
  public final EditText caNumberInput;

  @NonNull
  public final EditText ad1Input;

  @NonNull
  public final EditText ad2Input;

  @NonNull
  public final EditText ad3Input;

  @NonNull
  public final Button fetchButton;

  public BillPaymentDetailBinding(@NonNull ScrollView rootView, @NonNull Spinner operatorSpinner, @NonNull EditText caNumberInput, @NonNull EditText ad1Input, @NonNull EditText ad2Input, @NonNull EditText ad3Input, @NonNull Button fetchButton) {
    this.rootView = rootView;
    this.operatorSpinner = operatorSpinner;
    this.caNumberInput = caNumberInput;
    this.ad1Input = ad1Input;
    this.ad2Input = ad2Input;
    this.ad3Input = ad3Input;
    this.fetchButton = fetchButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillPaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand, so bind receives the layout root
    // itself rather than the parent. When attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.bill_payment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillPaymentDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // child. Control then falls past the block into the throw.
    missingId: {
      id = R.id.operatorSpinner;
      Spinner operatorSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (operatorSpinner == null) {
        break missingId;
      }

      id = R.id.caNumberInput;
      EditText caNumberInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (caNumberInput == null) {
        break missingId;
      }

      id = R.id.ad1Input;
      EditText ad1Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (ad1Input == null) {
        break missingId;
      }

      id = R.id.ad2Input;
      EditText ad2Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (ad2Input == null) {
        break missingId;
      }

      id = R.id.ad3Input;
      EditText ad3Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (ad3Input == null) {
        break missingId;
      }

      id = R.id.fetchButton;
      Button fetchButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fetchButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast fails with ClassCastException if the
      // root is not a ScrollView.
      return new BillPaymentDetailBinding((ScrollView) rootView, operatorSpinner, caNumberInput, ad1Input, ad2Input, ad3Input, fetchButton);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
