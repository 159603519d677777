/*
 * Exposes the fragment_beneficiary layout as a ScrollView root and twenty-four required
 * descendants. These are two radio buttons, five card and section pairs, the account entry fields,
 * a terms check box, three action buttons, and an OTP input with two OTP buttons. inflate builds
 * the tree and passes it to bind, and bind can also wrap a tree inflated elsewhere. Every lookup
 * must succeed before the constructor runs, so a missing id surfaces as an exception at bind time,
 * not as a null field later.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * The add-beneficiary screen: bank type, quick bank cards, bank, name, account, IFSC, OTP.
 */
public final class FragmentBeneficiaryBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * The two radio buttons are bound separately, and nothing in this class makes them mutually
   * exclusive.
   */
  @NonNull
  public final RadioButton radioBankTypeA;

  @NonNull
  public final RadioButton radioBankTypeB;

  @NonNull
  public final LinearLayout sbiCard;

  /**
   * Typed as plain View, so bind stores it without a cast and the layout may use any view class
   * here. Only the card next to it must be a LinearLayout.
   */
  @NonNull
  public final View sbiSection;

  @NonNull
  public final LinearLayout bobCard;

  @NonNull
  public final View bobSection;

  @NonNull
  public final LinearLayout unionCard;

  @NonNull
  public final View unionSection;

  @NonNull
  public final LinearLayout pnbCard;

  @NonNull
  public final View pnbSection;

  @NonNull
  public final LinearLayout indianCard;

  @NonNull
  public final View indianSection;

  @NonNull
  public final TextView bankNameText;

  @NonNull
  public final EditText nameEdit;

  /**
   * accountNumberEdit and confirmAccountEdit are independent fields. The binding compares nothing,
   * so any match check belongs to the caller.
   */
  @NonNull
  public final EditText accountNumberEdit;

  @NonNull
  public final EditText confirmAccountEdit;

  @NonNull
  public final EditText ifscEdit;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final Button sendOtpButton;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText otpInput;

  @NonNull
  public final Button otpVerifyButton;

  /**
   * requestOtpButton and sendOtpButton are separate views with separate ids, and bind requires
   * both.
   */
  @NonNull
  public final Button requestOtpButton;

  /**
   * Takes twenty-five parameters, all stored as given. Several adjacent ones share a type, such as
   * each card followed by a View section, so a swapped argument compiles and only misbinds at run
   * time.
   */
  public FragmentBeneficiaryBinding(@NonNull ScrollView rootView, @NonNull RadioButton radioBankTypeA, @NonNull RadioButton radioBankTypeB, @NonNull LinearLayout sbiCard, @NonNull View sbiSection, @NonNull LinearLayout bobCard, @NonNull View bobSection, @NonNull LinearLayout unionCard, @NonNull View unionSection, @NonNull LinearLayout pnbCard, @NonNull View pnbSection, @NonNull LinearLayout indianCard, @NonNull View indianSection, @NonNull TextView bankNameText, @NonNull EditText nameEdit, @NonNull EditText accountNumberEdit, @NonNull EditText confirmAccountEdit, @NonNull EditText ifscEdit, @NonNull CheckBox termsCheckBox, @NonNull Button sendOtpButton, @NonNull Button backButton, @NonNull Button submitButton, @NonNull EditText otpInput, @NonNull Button otpVerifyButton, @NonNull Button requestOtpButton) {
    this.rootView = rootView;
    this.radioBankTypeA = radioBankTypeA;
    this.radioBankTypeB = radioBankTypeB;
    this.sbiCard = sbiCard;
    this.sbiSection = sbiSection;
    this.bobCard = bobCard;
    this.bobSection = bobSection;
    this.unionCard = unionCard;
    this.unionSection = unionSection;
    this.pnbCard = pnbCard;
    this.pnbSection = pnbSection;
    this.indianCard = indianCard;
    this.indianSection = indianSection;
    this.bankNameText = bankNameText;
    this.nameEdit = nameEdit;
    this.accountNumberEdit = accountNumberEdit;
    this.confirmAccountEdit = confirmAccountEdit;
    this.ifscEdit = ifscEdit;
    this.termsCheckBox = termsCheckBox;
    this.sendOtpButton = sendOtpButton;
    this.backButton = backButton;
    this.submitButton = submitButton;
    this.otpInput = otpInput;
    this.otpVerifyButton = otpVerifyButton;
    this.requestOtpButton = requestOtpButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeneficiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeneficiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the ScrollView root that bind
    // expects; attaching then happens through addView if asked.
    View root = inflater.inflate(R.layout.fragment_beneficiary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeneficiaryBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, and the code after the block turns that
    // id into the exception message.
    missingId: {
      id = R.id.radioBankTypeA;
      RadioButton radioBankTypeA = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioBankTypeA == null) {
        break missingId;
      }

      id = R.id.radioBankTypeB;
      RadioButton radioBankTypeB = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioBankTypeB == null) {
        break missingId;
      }

      id = R.id.sbiCard;
      LinearLayout sbiCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sbiCard == null) {
        break missingId;
      }

      id = R.id.sbiSection;
      // No cast here, so a section view of any class passes; only a missing id stops bind.
      View sbiSection = ViewBindings.findChildViewById(rootView, id);
      if (sbiSection == null) {
        break missingId;
      }

      id = R.id.bobCard;
      LinearLayout bobCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bobCard == null) {
        break missingId;
      }

      id = R.id.bobSection;
      View bobSection = ViewBindings.findChildViewById(rootView, id);
      if (bobSection == null) {
        break missingId;
      }

      id = R.id.unionCard;
      LinearLayout unionCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unionCard == null) {
        break missingId;
      }

      id = R.id.unionSection;
      View unionSection = ViewBindings.findChildViewById(rootView, id);
      if (unionSection == null) {
        break missingId;
      }

      id = R.id.pnbCard;
      LinearLayout pnbCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pnbCard == null) {
        break missingId;
      }

      id = R.id.pnbSection;
      View pnbSection = ViewBindings.findChildViewById(rootView, id);
      if (pnbSection == null) {
        break missingId;
      }

      id = R.id.indianCard;
      LinearLayout indianCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (indianCard == null) {
        break missingId;
      }

      id = R.id.indianSection;
      View indianSection = ViewBindings.findChildViewById(rootView, id);
      if (indianSection == null) {
        break missingId;
      }

      id = R.id.bankNameText;
      TextView bankNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bankNameText == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      EditText nameEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.accountNumberEdit;
      EditText accountNumberEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountNumberEdit == null) {
        break missingId;
      }

      id = R.id.confirmAccountEdit;
      EditText confirmAccountEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountEdit == null) {
        break missingId;
      }

      id = R.id.ifscEdit;
      EditText ifscEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (ifscEdit == null) {
        break missingId;
      }

      // The same id name is used by the check box in the e-KYC binding. Because the lookup stays
      // beneath this root, the id in another layout does not interfere.
      id = R.id.termsCheckBox;
      CheckBox termsCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.sendOtpButton;
      Button sendOtpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendOtpButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.otpInput;
      EditText otpInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.otpVerifyButton;
      Button otpVerifyButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (otpVerifyButton == null) {
        break missingId;
      }

      id = R.id.requestOtpButton;
      Button requestOtpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (requestOtpButton == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast assumes the layout's top element is a
      // ScrollView.
      return new FragmentBeneficiaryBinding((ScrollView) rootView, radioBankTypeA, radioBankTypeB, sbiCard, sbiSection, bobCard, bobSection, unionCard, unionSection, pnbCard, pnbSection, indianCard, indianSection, bankNameText, nameEdit, accountNumberEdit, confirmAccountEdit, ifscEdit, termsCheckBox, sendOtpButton, backButton, submitButton, otpInput, otpVerifyButton, requestOtpButton);
    }
    // A missing otpInput, for example, yields a message ending in :id/otpInput, taken from the
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
