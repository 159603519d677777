/*
 * Holds typed references to the views of the fragment_remitter_verify layout, so screens need not
 * look them up by id. inflate builds the layout and passes its root to bind. bind finds each
 * required child by id in turn, and either returns a binding holding all of them or throws with
 * the first id it could not find. The layout's root must be a LinearLayout, since bind casts it.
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
 * The remitter look-up and registration screen: mobile number, names, pincode, OTP, date of birth.
 */
public final class RemitterVerifyBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText mobileInput;

  @NonNull
  public final Button checkButton;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final EditText pinInput;

  @NonNull
  public final EditText confirmPinInput;

  @NonNull
  public final TextView dateInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final Button accountSearchButton;

  /**
   * bind passes only views it has found, so when built through bind none of these is null.
   */
  public RemitterVerifyBinding(@NonNull LinearLayout rootView, @NonNull EditText mobileInput, @NonNull Button checkButton, @NonNull EditText firstNameInput, @NonNull EditText lastNameInput, @NonNull EditText pinInput, @NonNull EditText confirmPinInput, @NonNull TextView dateInput, @NonNull Button submitButton, @NonNull EditText accountInput, @NonNull Button accountSearchButton) {
    this.rootView = rootView;
    this.mobileInput = mobileInput;
    this.checkButton = checkButton;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.pinInput = pinInput;
    this.confirmPinInput = confirmPinInput;
    this.dateInput = dateInput;
    this.submitButton = submitButton;
    this.accountInput = accountInput;
    this.accountSearchButton = accountSearchButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemitterVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemitterVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root itself afterwards; the parent,
    // when given, still supplies the layout parameters. Passing attachToParent as true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_remitter_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemitterVerifyBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the view that was not found.
    int id;
    // Each lookup leaves this labelled block at the first missing view, and later views are not
    // searched. For example, if firstNameInput is absent, id is R.id.firstNameInput and the
    // exception names that id.
    missingId: {
      id = R.id.mobileInput;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // A view found under this id with another type fails the cast with ClassCastException.
      EditText mobileInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.checkButton;
      Button checkButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.firstNameInput;
      EditText firstNameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      EditText lastNameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.pinInput;
      EditText pinInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.confirmPinInput;
      EditText confirmPinInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmPinInput == null) {
        break missingId;
      }

      id = R.id.dateInput;
      TextView dateInput = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.accountInput;
      EditText accountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.accountSearchButton;
      Button accountSearchButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (accountSearchButton == null) {
        break missingId;
      }

      // Reached only when all ten views were found.
      return new RemitterVerifyBinding((LinearLayout) rootView, mobileInput, checkButton, firstNameInput, lastNameInput, pinInput, confirmPinInput, dateInput, submitButton, accountInput, accountSearchButton);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
