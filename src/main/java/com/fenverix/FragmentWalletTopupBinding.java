/*
 * Wraps the views of the fragment_wallet_topup layout, whose root is a ScrollView, so the wallet
 * top-up screen reaches them through typed fields. Inflating goes through bind, which looks up the
 * sixteen child views by id in the order the fields are declared. It casts each view to its widget
 * class and passes them with the root to the constructor. The first lookup that returns null ends
 * bind with a NullPointerException naming that resource, so a partly filled binding is never
 * returned.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Binding of the wallet top-up screen (Paytm, Mobikwik, Neofam): mobile, amount with quick amounts, OTP, the wallets to pay from and the step buttons.
 */
public final class FragmentWalletTopupBinding {
  /**
   * Root of the inflated layout, cast to ScrollView by bind; a layout with another root class
   * fails there with a ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout walletListContainer;

  @NonNull
  public final TextView walletTypeText;

  @NonNull
  public final EditText mobileInput;

  @NonNull
  public final EditText amountInput;

  /**
   * The five preset amount buttons are separate fields. Adding or removing one means changing the
   * field, the constructor and its argument order, and bind, all together.
   */
  @NonNull
  public final Button quick500Button;

  @NonNull
  public final Button quick1000Button;

  @NonNull
  public final Button quick1500Button;

  @NonNull
  public final Button quick2000Button;

  @NonNull
  public final Button quick2500Button;

  @NonNull
  public final EditText otpInput;

  /**
   * Two separate wallet views are required: walletListContainer as a LinearLayout and
   * walletRecyclerView as a RecyclerView. Bind fails if either is missing.
   */
  @NonNull
  public final RecyclerView walletRecyclerView;

  /**
   * The request, resend and verify OTP buttons and the submit button are each required; bind fails
   * if any one is absent from the layout.
   */
  @NonNull
  public final Button requestOtpButton;

  @NonNull
  public final Button resendOtpButton;

  @NonNull
  public final Button verifyOtpButton;

  @NonNull
  public final Button submitButton;

  /**
   * Arguments are matched by position, not by name. Many share a type, such as the five Buttons in
   * a row, so a swapped argument still compiles and binds the wrong view.
   */
  public FragmentWalletTopupBinding(@NonNull ScrollView rootView, @NonNull TextView titleText, @NonNull LinearLayout walletListContainer, @NonNull TextView walletTypeText, @NonNull EditText mobileInput, @NonNull EditText amountInput, @NonNull Button quick500Button, @NonNull Button quick1000Button, @NonNull Button quick1500Button, @NonNull Button quick2000Button, @NonNull Button quick2500Button, @NonNull EditText otpInput, @NonNull RecyclerView walletRecyclerView, @NonNull Button requestOtpButton, @NonNull Button resendOtpButton, @NonNull Button verifyOtpButton, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.walletListContainer = walletListContainer;
    this.walletTypeText = walletTypeText;
    this.mobileInput = mobileInput;
    this.amountInput = amountInput;
    this.quick500Button = quick500Button;
    this.quick1000Button = quick1000Button;
    this.quick1500Button = quick1500Button;
    this.quick2000Button = quick2000Button;
    this.quick2500Button = quick2500Button;
    this.otpInput = otpInput;
    this.walletRecyclerView = walletRecyclerView;
    this.requestOtpButton = requestOtpButton;
    this.resendOtpButton = resendOtpButton;
    this.verifyOtpButton = verifyOtpButton;
    this.submitButton = submitButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletTopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletTopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The addView below does so when asked, and needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.fragment_wallet_topup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletTopupBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the error after a break can name it.
    int id;
    // A null from any lookup breaks out of this block and skips the return. If both otpInput and
    // submitButton are absent, only otpInput is reported, because it is looked up first.
    missingId: {
      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.walletListContainer;
      LinearLayout walletListContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (walletListContainer == null) {
        break missingId;
      }

      id = R.id.walletTypeText;
      TextView walletTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (walletTypeText == null) {
        break missingId;
      }

      id = R.id.mobileInput;
      EditText mobileInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.quick500Button;
      // The cast follows the lookup. A view with this id that is not a Button throws a
      // ClassCastException here rather than the missing-view error.
      Button quick500Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (quick500Button == null) {
        break missingId;
      }

      id = R.id.quick1000Button;
      Button quick1000Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (quick1000Button == null) {
        break missingId;
      }

      id = R.id.quick1500Button;
      Button quick1500Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (quick1500Button == null) {
        break missingId;
      }

      id = R.id.quick2000Button;
      Button quick2000Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (quick2000Button == null) {
        break missingId;
      }

      id = R.id.quick2500Button;
      Button quick2500Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (quick2500Button == null) {
        break missingId;
      }

      id = R.id.otpInput;
      EditText otpInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.walletRecyclerView;
      RecyclerView walletRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (walletRecyclerView == null) {
        break missingId;
      }

      id = R.id.requestOtpButton;
      Button requestOtpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (requestOtpButton == null) {
        break missingId;
      }

      id = R.id.resendOtpButton;
      Button resendOtpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resendOtpButton == null) {
        break missingId;
      }

      id = R.id.verifyOtpButton;
      Button verifyOtpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (verifyOtpButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new FragmentWalletTopupBinding((ScrollView) rootView, titleText, walletListContainer, walletTypeText, mobileInput, amountInput, quick500Button, quick1000Button, quick1500Button, quick2000Button, quick2500Button, otpInput, walletRecyclerView, requestOtpButton, resendOtpButton, verifyOtpButton, submitButton);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
