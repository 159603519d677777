/*
 * Binds the activity_retailerform layout to its title, mobile-number field and continue button;
 * bind throws if any of them is missing, so a binding it returns is complete, and inflate creates
 * the tree and can attach it.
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
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the onboarding form: its title, the agent's mobile number and the button that starts onboarding.
 */
public final class ActivityRetailerformBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText mobileInput;

  @NonNull
  public final Button continueButton;

  /**
   * Stores the four views in order without checking any of them.
   */
  public ActivityRetailerformBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull EditText mobileInput, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.mobileInput = mobileInput;
    this.continueButton = continueButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetailerformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetailerformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the root is added to the parent only when
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_retailerform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetailerformBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the failing id, for example
    // mobileInput's when the title was found but the field was not.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.mobileInput;
      EditText mobileInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root is cast to LinearLayout.
      return new ActivityRetailerformBinding((LinearLayout) rootView, titleText, mobileInput, continueButton);
    }
    // getResourceName gives the package:type/entry form, so the message names the view rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
