/*
 * Ties the login OTP layout to typed fields: inflate builds the layout and hands its root to bind,
 * which looks up ten child views by id and passes them, with the root, to the constructor. Lookups
 * run in field order and stop at the first missing view, which bind reports by resource name in a
 * NullPointerException. The root itself must be a ScrollView. All fields are final, so one binding
 * keeps pointing at the same views.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the login OTP screen.
 */
public final class LoginOtpBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText otpInput;

  @NonNull
  public final Button verifyButton;

  @NonNull
  public final Button resendButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final TextView changeButton;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView privacyLink;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView instructionText;

  public LoginOtpBinding(@NonNull ScrollView rootView, @NonNull EditText otpInput, @NonNull Button verifyButton, @NonNull Button resendButton, @NonNull ImageView backButton, @NonNull TextView helpButton, @NonNull TextView changeButton, @NonNull TextView versionText, @NonNull TextView privacyLink, @NonNull TextView nameText, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.otpInput = otpInput;
    this.verifyButton = verifyButton;
    this.resendButton = resendButton;
    this.backButton = backButton;
    this.helpButton = helpButton;
    this.changeButton = changeButton;
    this.versionText = versionText;
    this.privacyLink = privacyLink;
    this.nameText = nameText;
    this.instructionText = instructionText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only shapes the root's layout
    // params; attaching is done by hand below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.login_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginOtpBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it is the id of the view that was
    // missing.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception.
    missingId: {
      id = R.id.otpInput;
      // findChildViewById searches only beneath the root, so if the root is not a ViewGroup this
      // first lookup is null and otpInput is reported missing.
      EditText otpInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      Button verifyButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.resendButton;
      Button resendButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.helpButton;
      TextView helpButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.changeButton;
      TextView changeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.privacyLink;
      TextView privacyLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.instructionText;
      TextView instructionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is some other view type.
      return new LoginOtpBinding((ScrollView) rootView, otpInput, verifyButton, resendButton, backButton, helpButton, changeButton, versionText, privacyLink, nameText, instructionText);
    }
    // getResourceName gives the id's full package:type/entry name, the text the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
