/*
 * Holds one inflated layout's views in final fields: inflate builds the view tree and passes its
 * root to bind, which finds each required child by id in field order and either constructs the
 * holder or throws naming the first id it could not find.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the wizard's bank details step: account number, its confirmation, IFSC, holder name.
 */
public final class BankDetails2Binding {
  /**
   * The layout's top view, returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText accountNumberField;

  @NonNull
  public final EditText confirmAccountField;

  @NonNull
  public final EditText ifscField;

  @NonNull
  public final EditText holderNameField;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView statusImage;

  /**
   * Stores the views as given with no lookup or checks; bind is the path that validates them.
   */
  public BankDetails2Binding(@NonNull LinearLayout rootView, @NonNull EditText accountNumberField, @NonNull EditText confirmAccountField, @NonNull EditText ifscField, @NonNull EditText holderNameField, @NonNull Button submitButton, @NonNull ImageView statusImage) {
    this.rootView = rootView;
    this.accountNumberField = accountNumberField;
    this.confirmAccountField = confirmAccountField;
    this.ifscField = ifscField;
    this.holderNameField = holderNameField;
    this.submitButton = submitButton;
    this.statusImage = statusImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankDetails2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankDetails2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root instead of parent;
    // attaching is done by hand, which needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bank_details2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankDetails2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, so the single exception below can name it.
    missingId: {
      id = R.id.accountNumberField;
      EditText accountNumberField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountNumberField == null) {
        break missingId;
      }

      id = R.id.confirmAccountField;
      EditText confirmAccountField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountField == null) {
        break missingId;
      }

      id = R.id.ifscField;
      EditText ifscField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (ifscField == null) {
        break missingId;
      }

      id = R.id.holderNameField;
      EditText holderNameField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (holderNameField == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      return new BankDetails2Binding((LinearLayout) rootView, accountNumberField, confirmAccountField, ifscField, holderNameField, submitButton, statusImage);
    }
    // getResourceName yields the package:type/entry form, ending for example in id/ifscField when
    // that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
