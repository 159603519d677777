/*
 * Binds the fingerprint_kyc layout: an Aadhaar input, a send-OTP button and a capture button under
 * a LinearLayout root. Only the three-argument inflate exists, so callers pass an inflater, parent
 * and attach flag, or call bind on a ready view. bind looks up the three views by id in that order
 * and throws naming the first one that is absent.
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
 * View binding for the AEPS onboarding e-KYC screen (layout fingerprint_kyc): the OTP field, resend and capture.
 */
public final class FingerprintKycBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The text field bound under id aadhaarInput. This class only exposes it; reading and checking
   * its input is left to the screen.
   */
  @NonNull
  public final EditText aadhaarInput;

  @NonNull
  public final Button sendOtpButton;

  @NonNull
  public final Button captureButton;

  public FingerprintKycBinding(@NonNull LinearLayout rootView, @NonNull EditText aadhaarInput, @NonNull Button sendOtpButton,
      @NonNull Button captureButton) {
    this.rootView = rootView;
    this.aadhaarInput = aadhaarInput;
    this.sendOtpButton = sendOtpButton;
    this.captureButton = captureButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so bind gets the layout root itself, then adds it to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fingerprint_kyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintKycBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup failed, with id still holding that view's id.
    missingId: {
      id = R.id.aadhaarInput;
      EditText aadhaarInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (aadhaarInput == null) {
        break missingId;
      }

      id = R.id.sendOtpButton;
      Button sendOtpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendOtpButton == null) {
        break missingId;
      }

      id = R.id.captureButton;
      Button captureButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout.
      return new FingerprintKycBinding((LinearLayout) rootView, aadhaarInput, sendOtpButton, captureButton);
    }
    // The exception names the missing view, for example package:id/captureButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
