/*
 * Wraps the csp_registration layout as typed references to its state spinner, district spinner and
 * submit button, so a screen can reach them without its own lookups. A screen calls inflate, or
 * calls bind on a view it already inflated. bind looks up the three views by id under the root, in
 * a fixed order, and the first one absent is the one named in the error. The fields are final and
 * set once by the constructor, and getRoot returns the LinearLayout to place on screen.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the wizard's basic details step: the state and district of the outlet.
 */
public final class CspRegistrationBinding {
  /**
   * Top view of the layout; bind casts the view it is given to LinearLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final Spinner districtSpinner;

  @NonNull
  public final Button submitButton;

  public CspRegistrationBinding(@NonNull LinearLayout rootView, @NonNull Spinner stateSpinner, @NonNull Spinner districtSpinner, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.stateSpinner = stateSpinner;
    this.districtSpinner = districtSpinner;
    this.submitButton = submitButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CspRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CspRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the new root rather than the parent.
    // The parent still shapes the layout params, and the root is added by hand just below, only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.csp_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CspRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was missing, and
    // the code after the block names it.
    missingId: {
      id = R.id.stateSpinner;
      Spinner stateSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.districtSpinner;
      Spinner districtSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (districtSpinner == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new CspRegistrationBinding((LinearLayout) rootView, stateSpinner, districtSpinner, submitButton);
    }
    // getResourceName gives the name in the form package:id/name, which makes the message readable
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
