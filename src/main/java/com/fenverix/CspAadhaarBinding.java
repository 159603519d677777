/*
 * Inflates csp_aadhaar and binds its Aadhaar input and submit button into final fields. Both views
 * are required, and bind reports the first one it cannot find by its resource name.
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
 * Holds the views of the wizard's e-KYC step: the agent's Aadhaar number.
 */
public final class CspAadhaarBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText aadhaarInput;

  @NonNull
  public final Button submitButton;

  public CspAadhaarBinding(@NonNull LinearLayout rootView, @NonNull EditText aadhaarInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.aadhaarInput = aadhaarInput;
    this.submitButton = submitButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CspAadhaarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CspAadhaarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; it is added to parent only when the flag is set,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.csp_aadhaar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CspAadhaarBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded just before its lookup, so when the block is left early, id names the
    // view that was absent.
    missingId: {
      id = R.id.aadhaarInput;
      EditText aadhaarInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (aadhaarInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; a different top element throws
      // ClassCastException.
      return new CspAadhaarBinding((LinearLayout) rootView, aadhaarInput, submitButton);
    }
    // Reached only when a lookup broke out of the block; for example, a layout without the submit
    // button gets an exception naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
