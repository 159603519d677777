/*
 * Inflates csp_kyc and binds its OTP input and submit button. Views are looked up in that order,
 * and the first one missing stops the bind with an exception naming it.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the wizard's KYC step: the OTP sent to the agent's mobile.
 */
public final class CspKycBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText otpInput;

  @NonNull
  public final Button submitButton;

  public CspKycBinding(@NonNull LinearLayout rootView, @NonNull EditText otpInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.otpInput = otpInput;
    this.submitButton = submitButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CspKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CspKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays unattached, and the view is added afterwards only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.csp_kyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CspKycBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found,
    // either the OTP field or the button.
    missingId: {
      id = R.id.otpInput;
      EditText otpInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new CspKycBinding((LinearLayout) rootView, otpInput, submitButton);
    }
    // Reached only through a break; the name comes from the last id stored, so a missing OTP field
    // is reported before the button is ever checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
