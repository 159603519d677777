/*
 * Binds the thirteen views of the kyc_form layout under its ScrollView root and keeps them as
 * final fields. inflate builds the form and hands the root to bind. bind finds each view by id in
 * field order, from mobileInput to submitButton, and throws a NullPointerException naming the
 * first one absent. Callers inflate or bind once and then work only with the fields; no view is
 * looked up again.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.business.vidcom.R;

/**
 * View binding for the remitter biometric eKYC form (layout kyc_form).
 */
public final class KycFormBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText mobileInput;

  @NonNull
  public final Spinner titleSpinner;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText dateOfBirthInput;

  @NonNull
  public final RadioButton maleRadio;

  @NonNull
  public final RadioButton femaleRadio;

  /**
   * Held as the Material TextInputLayout container, not as a text field, so entered text is read
   * through the layout's child field rather than from this view directly.
   */
  @NonNull
  public final TextInputLayout aadhaarInput;

  @NonNull
  public final TextInputEditText referenceInput;

  /**
   * The group itself is bound as a LinearLayout, apart from otpInput, which bind finds by its own
   * id.
   */
  @NonNull
  public final LinearLayout otpGroup;

  @NonNull
  public final EditText otpInput;

  @NonNull
  public final Button resendButton;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button submitButton;

  /**
   * Takes the views as given without checking them; bind is the route that first proves each
   * exists.
   */
  public KycFormBinding(@NonNull ScrollView rootView, @NonNull EditText mobileInput, @NonNull Spinner titleSpinner, @NonNull EditText nameInput, @NonNull EditText dateOfBirthInput, @NonNull RadioButton maleRadio, @NonNull RadioButton femaleRadio, @NonNull TextInputLayout aadhaarInput, @NonNull TextInputEditText referenceInput, @NonNull LinearLayout otpGroup, @NonNull EditText otpInput, @NonNull Button resendButton, @NonNull Button actionButton, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.mobileInput = mobileInput;
    this.titleSpinner = titleSpinner;
    this.nameInput = nameInput;
    this.dateOfBirthInput = dateOfBirthInput;
    this.maleRadio = maleRadio;
    this.femaleRadio = femaleRadio;
    this.aadhaarInput = aadhaarInput;
    this.referenceInput = referenceInput;
    this.otpGroup = otpGroup;
    this.otpInput = otpInput;
    this.resendButton = resendButton;
    this.actionButton = actionButton;
    this.submitButton = submitButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KycFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters, but attaching waits for the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kyc_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycFormBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it holds the id of the view not
    // found.
    int id;
    // Any null lookup breaks out of this block, past the return, to the throw.
    missingId: {
      id = R.id.mobileInput;
      EditText mobileInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.titleSpinner;
      Spinner titleSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (titleSpinner == null) {
        break missingId;
      }

      id = R.id.nameInput;
      EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.dateOfBirthInput;
      EditText dateOfBirthInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthInput == null) {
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

      id = R.id.aadhaarInput;
      // Cast to the Material TextInputLayout; a view of another type under this id raises a
      // ClassCastException.
      TextInputLayout aadhaarInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (aadhaarInput == null) {
        break missingId;
      }

      id = R.id.referenceInput;
      TextInputEditText referenceInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (referenceInput == null) {
        break missingId;
      }

      id = R.id.otpGroup;
      LinearLayout otpGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otpGroup == null) {
        break missingId;
      }

      id = R.id.otpInput;
      EditText otpInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.resendButton;
      Button resendButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded; a root that is not a ScrollView
      // fails on this cast.
      return new KycFormBinding((ScrollView) rootView, mobileInput, titleSpinner, nameInput, dateOfBirthInput, maleRadio, femaleRadio, aadhaarInput, referenceInput, otpGroup, otpInput, resendButton, actionButton, submitButton);
    }
    // For example, if otpInput is missing, the nine lookups before it succeed and the tenth breaks
    // with id equal to R.id.otpInput; the message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
