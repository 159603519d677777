/*
 * Binds the views of the pincode_form layout, a ScrollView with amount and days text, holder name,
 * pincode, state and city inputs and a submit button. inflate builds the tree and bind looks up
 * its seven children by id in order; the first absent one ends the search with an exception, and
 * otherwise the constructor receives them all.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Views of the EMI order's delivery form.
 */
public final class PincodeFormBinding {
  /**
   * Root returned by getRoot; bind's cast requires the layout's outermost element to be a
   * ScrollView.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final EditText etHolderName;

  @NonNull
  public final EditText etPincode;

  @NonNull
  public final EditText etState;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final Button btnSubmit;

  /**
   * Only stores the references; bind is what guarantees that none is null.
   */
  public PincodeFormBinding(@NonNull ScrollView rootView, @NonNull TextView tvAmount, @NonNull TextView tvDays, @NonNull EditText etHolderName, @NonNull EditText etPincode, @NonNull EditText etState, @NonNull EditText etCity, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvDays = tvDays;
    this.etHolderName = etHolderName;
    this.etPincode = etPincode;
    this.etState = etState;
    this.etCity = etCity;
    this.btnSubmit = btnSubmit;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PincodeFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PincodeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater uses parent only for layout params; attaching, when asked for, is
    // the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pincode_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the root's descendants, not the root itself, so every id must be on a view inside the
   * ScrollView.
   */
  @NonNull
  public static PincodeFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup keeps the first missing view's id available to the error
      // below.
      id = R.id.tvAmount;
      TextView tvAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.etHolderName;
      EditText etHolderName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etHolderName == null) {
        break missingId;
      }

      id = R.id.etPincode;
      EditText etPincode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPincode == null) {
        break missingId;
      }

      id = R.id.etState;
      EditText etState = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etState == null) {
        break missingId;
      }

      id = R.id.etCity;
      EditText etCity = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Reached only after all seven views are found; a wrongly typed view fails earlier, at its
      // cast.
      return new PincodeFormBinding((ScrollView) rootView, tvAmount, tvDays, etHolderName, etPincode, etState, etCity, btnSubmit);
    }
    // getResourceName gives the full name, for example package:id/etPincode, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
