/*
 * Wraps the onboarding form layout. inflate builds the view tree, bind looks up each required
 * child by id and hands them to the constructor, and callers then use the fields without further
 * lookups. Lookup stops at the first absent child and reports it by resource name, so a binding
 * either holds every view or is never made. The root is cast to ScrollView, so the layout's top
 * element must be one.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Binding of R.layout.onboarding_view: the Yes Bank agent's self-onboarding form, its OTP row and the fingerprint device.
 */
public final class OnboardingViewBinding {
  /**
   * Top of the inflated layout, returned by getRoot for setContentView or a fragment's
   * onCreateView.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText firstNameField;

  @NonNull
  public final EditText dobField;

  @NonNull
  public final EditText aadhaarNumberField;

  @NonNull
  public final EditText mobileField;

  @NonNull
  public final Spinner titleSpinner;

  @NonNull
  public final RadioButton maleRadio;

  @NonNull
  public final RadioButton femaleRadio;

  @NonNull
  public final LinearLayout otpLayout;

  @NonNull
  public final EditText otpField;

  @NonNull
  public final ImageView deviceLogo;

  @NonNull
  public final Button searchPopup;

  /**
   * Takes the views already found by bind; callers normally go through bind or inflate rather than
   * calling this directly.
   */
  public OnboardingViewBinding(@NonNull ScrollView rootView, @NonNull EditText firstNameField, @NonNull EditText dobField, @NonNull EditText aadhaarNumberField, @NonNull EditText mobileField, @NonNull Spinner titleSpinner, @NonNull RadioButton maleRadio, @NonNull RadioButton femaleRadio, @NonNull LinearLayout otpLayout, @NonNull EditText otpField, @NonNull ImageView deviceLogo, @NonNull Button searchPopup) {
    this.rootView = rootView;
    this.firstNameField = firstNameField;
    this.dobField = dobField;
    this.aadhaarNumberField = aadhaarNumberField;
    this.mobileField = mobileField;
    this.titleSpinner = titleSpinner;
    this.maleRadio = maleRadio;
    this.femaleRadio = femaleRadio;
    this.otpLayout = otpLayout;
    this.otpField = otpField;
    this.deviceLogo = deviceLogo;
    this.searchPopup = searchPopup;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied until something adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout parameters; adding happens
    // below, only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.onboarding_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and control leaves the block, id still names
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.firstNameField;
      // findChildViewById searches the root's descendants, not the root itself, and gives null
      // when no child has the id.
      EditText firstNameField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.dobField;
      EditText dobField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dobField == null) {
        break missingId;
      }

      id = R.id.aadhaarNumberField;
      EditText aadhaarNumberField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (aadhaarNumberField == null) {
        break missingId;
      }

      id = R.id.mobileField;
      EditText mobileField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileField == null) {
        break missingId;
      }

      id = R.id.titleSpinner;
      Spinner titleSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (titleSpinner == null) {
        break missingId;
      }

      id = R.id.maleRadio;
      RadioButton maleRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (maleRadio == null) {
        break missingId;
      }

      id = R.id.femaleRadio;
      RadioButton femaleRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (femaleRadio == null) {
        break missingId;
      }

      id = R.id.otpLayout;
      LinearLayout otpLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otpLayout == null) {
        break missingId;
      }

      id = R.id.otpField;
      EditText otpField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (otpField == null) {
        break missingId;
      }

      id = R.id.deviceLogo;
      ImageView deviceLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deviceLogo == null) {
        break missingId;
      }

      id = R.id.searchPopup;
      Button searchPopup = (Button) ViewBindings.findChildViewById(rootView, id);
      if (searchPopup == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found their views.
      return new OnboardingViewBinding((ScrollView) rootView, firstNameField, dobField, aadhaarNumberField, mobileField, titleSpinner, maleRadio, femaleRadio, otpLayout, otpField, deviceLogo, searchPopup);
    }
    // Turns the failing id into its full name, for example com.business.vidcom:id/dobField when
    // dobField is absent, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
