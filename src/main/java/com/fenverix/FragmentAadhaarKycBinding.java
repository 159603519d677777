/*
 * Gives typed access to the fragment_aadhaar_kyc layout: a ScrollView root plus twenty-four
 * required descendants, made up of seven option rows each paired with a label, an entry section
 * and an OTP section. Callers get an instance through inflate, which builds the tree and hands it
 * to bind, or by calling bind on a tree they already hold. bind resolves every id before
 * constructing anything, so an instance never exists with only some of its views. The fields are
 * plain final references into that tree and carry no other state.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Views of the Fingpay Aadhaar e-KYC screen.
 */
public final class FragmentAadhaarKycBinding {
  /**
   * Root of the inflated tree. bind casts whatever view it receives to ScrollView, so a tree with
   * another root type fails with ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout aadhaarLayout;

  /**
   * Each of the seven option rows is bound as a LinearLayout with a separate TextView for its
   * label. bind requires both halves of every pair, so removing either one from the layout makes
   * bind throw.
   */
  @NonNull
  public final LinearLayout mantraOption;

  @NonNull
  public final TextView mantraText;

  @NonNull
  public final LinearLayout sclOption;

  @NonNull
  public final TextView sclText;

  @NonNull
  public final LinearLayout precisionOption;

  @NonNull
  public final TextView precisionText;

  @NonNull
  public final LinearLayout secugenOption;

  @NonNull
  public final TextView secugenText;

  @NonNull
  public final LinearLayout nextBiometricsOption;

  @NonNull
  public final TextView nextBiometricsText;

  @NonNull
  public final LinearLayout acplOption;

  @NonNull
  public final TextView acplText;

  @NonNull
  public final LinearLayout aratekOption;

  @NonNull
  public final TextView aratekText;

  @NonNull
  public final EditText aadhaarEditText;

  @NonNull
  public final TextView aadhaarErrorView;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout otpLayout;

  @NonNull
  public final TextView aadhaarDisplayText;

  @NonNull
  public final EditText otpEditText;

  @NonNull
  public final Button verifyOtpButton;

  /**
   * sendOtpButton and verifyOtpButton are distinct views under distinct ids, and both must exist
   * for bind to succeed.
   */
  @NonNull
  public final Button sendOtpButton;

  /**
   * Only stores the references it is given and checks nothing. bind is the path that guarantees
   * they are all non-null and all come from one tree.
   */
  public FragmentAadhaarKycBinding(@NonNull ScrollView rootView, @NonNull LinearLayout aadhaarLayout, @NonNull LinearLayout mantraOption, @NonNull TextView mantraText, @NonNull LinearLayout sclOption, @NonNull TextView sclText, @NonNull LinearLayout precisionOption, @NonNull TextView precisionText, @NonNull LinearLayout secugenOption, @NonNull TextView secugenText, @NonNull LinearLayout nextBiometricsOption, @NonNull TextView nextBiometricsText, @NonNull LinearLayout acplOption, @NonNull TextView acplText, @NonNull LinearLayout aratekOption, @NonNull TextView aratekText, @NonNull EditText aadhaarEditText, @NonNull TextView aadhaarErrorView, @NonNull CheckBox termsCheckBox, @NonNull Button submitButton, @NonNull LinearLayout otpLayout, @NonNull TextView aadhaarDisplayText, @NonNull EditText otpEditText, @NonNull Button verifyOtpButton, @NonNull Button sendOtpButton) {
    this.rootView = rootView;
    this.aadhaarLayout = aadhaarLayout;
    this.mantraOption = mantraOption;
    this.mantraText = mantraText;
    this.sclOption = sclOption;
    this.sclText = sclText;
    this.precisionOption = precisionOption;
    this.precisionText = precisionText;
    this.secugenOption = secugenOption;
    this.secugenText = secugenText;
    this.nextBiometricsOption = nextBiometricsOption;
    this.nextBiometricsText = nextBiometricsText;
    this.acplOption = acplOption;
    this.acplText = acplText;
    this.aratekOption = aratekOption;
    this.aratekText = aratekText;
    this.aadhaarEditText = aadhaarEditText;
    this.aadhaarErrorView = aadhaarErrorView;
    this.termsCheckBox = termsCheckBox;
    this.submitButton = submitButton;
    this.otpLayout = otpLayout;
    this.aadhaarDisplayText = aadhaarDisplayText;
    this.otpEditText = otpEditText;
    this.verifyOtpButton = verifyOtpButton;
    this.sendOtpButton = sendOtpButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAadhaarKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAadhaarKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. With true, the inflater would
    // return the parent instead of the new root, and bind needs the ScrollView itself.
    View root = inflater.inflate(R.layout.fragment_aadhaar_kyc, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so the parent
    // may be null only when not attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAadhaarKycBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block and is set before each lookup. When a lookup returns null
    // and breaks out, id still holds the resource that was missing.
    int id;
    // The labeled block is a single failure exit: any break skips the constructor and falls
    // through to the throw. Lookups run in the order written, so when several views are missing
    // only the first one is reported.
    missingId: {
      id = R.id.aadhaarLayout;
      // findChildViewById returns null when no descendant of rootView carries the id. A view that
      // has the id but is of another class makes the cast throw ClassCastException instead.
      LinearLayout aadhaarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (aadhaarLayout == null) {
        break missingId;
      }

      id = R.id.mantraOption;
      LinearLayout mantraOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mantraOption == null) {
        break missingId;
      }

      id = R.id.mantraText;
      TextView mantraText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mantraText == null) {
        break missingId;
      }

      id = R.id.sclOption;
      LinearLayout sclOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sclOption == null) {
        break missingId;
      }

      id = R.id.sclText;
      TextView sclText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sclText == null) {
        break missingId;
      }

      id = R.id.precisionOption;
      LinearLayout precisionOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (precisionOption == null) {
        break missingId;
      }

      id = R.id.precisionText;
      TextView precisionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (precisionText == null) {
        break missingId;
      }

      id = R.id.secugenOption;
      LinearLayout secugenOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secugenOption == null) {
        break missingId;
      }

      id = R.id.secugenText;
      TextView secugenText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secugenText == null) {
        break missingId;
      }

      id = R.id.nextBiometricsOption;
      LinearLayout nextBiometricsOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nextBiometricsOption == null) {
        break missingId;
      }

      id = R.id.nextBiometricsText;
      TextView nextBiometricsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextBiometricsText == null) {
        break missingId;
      }

      id = R.id.acplOption;
      LinearLayout acplOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (acplOption == null) {
        break missingId;
      }

      id = R.id.acplText;
      TextView acplText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (acplText == null) {
        break missingId;
      }

      id = R.id.aratekOption;
      LinearLayout aratekOption = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (aratekOption == null) {
        break missingId;
      }

      id = R.id.aratekText;
      TextView aratekText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aratekText == null) {
        break missingId;
      }

      id = R.id.aadhaarEditText;
      EditText aadhaarEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (aadhaarEditText == null) {
        break missingId;
      }

      id = R.id.aadhaarErrorView;
      TextView aadhaarErrorView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aadhaarErrorView == null) {
        break missingId;
      }

      id = R.id.termsCheckBox;
      CheckBox termsCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.otpLayout;
      LinearLayout otpLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otpLayout == null) {
        break missingId;
      }

      id = R.id.aadhaarDisplayText;
      TextView aadhaarDisplayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aadhaarDisplayText == null) {
        break missingId;
      }

      id = R.id.otpEditText;
      EditText otpEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (otpEditText == null) {
        break missingId;
      }

      id = R.id.verifyOtpButton;
      Button verifyOtpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (verifyOtpButton == null) {
        break missingId;
      }

      id = R.id.sendOtpButton;
      Button sendOtpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendOtpButton == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The argument order must match the
      // constructor's parameters exactly, because many neighbours share a type and a swap would
      // still compile.
      return new FragmentAadhaarKycBinding((ScrollView) rootView, aadhaarLayout, mantraOption, mantraText, sclOption, sclText, precisionOption, precisionText, secugenOption, secugenText, nextBiometricsOption, nextBiometricsText, acplOption, acplText, aratekOption, aratekText, aadhaarEditText, aadhaarErrorView, termsCheckBox, submitButton, otpLayout, aadhaarDisplayText, otpEditText, verifyOtpButton, sendOtpButton);
    }
    // getResourceName turns the int id into a full name of the form package:id/sendOtpButton, so
    // the message names the view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
