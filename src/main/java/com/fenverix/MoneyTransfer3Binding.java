/*
 * Ties the fragment_money_transfer3 layout to typed fields for the remitter home: three text
 * views, four buttons and a beneficiary RecyclerView. inflate builds the layout and passes its
 * root to bind, which looks the eight views up by id in field order. bind stops at the first
 * missing view and throws naming it; otherwise it builds the binding with the root cast to
 * LinearLayout. The binding only holds views and sets no text, listener or adapter.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Binding of R.layout.fragment_money_transfer3: the Yes Bank remitter's home with its beneficiaries.
 */
public final class MoneyTransfer3Binding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final TextView kycLimitText;

  @NonNull
  public final Button forgotMpinButton;

  @NonNull
  public final Button changeMpinButton;

  @NonNull
  public final Button addBeneficiaryButton;

  @NonNull
  public final Button refreshButton;

  /**
   * Handed over without an adapter or layout manager; the code using this binding must supply both
   * before any rows show.
   */
  @NonNull
  public final RecyclerView beneficiaryList;

  public MoneyTransfer3Binding(@NonNull LinearLayout rootView, @NonNull TextView greetingText, @NonNull TextView mobileText, @NonNull TextView kycLimitText, @NonNull Button forgotMpinButton, @NonNull Button changeMpinButton, @NonNull Button addBeneficiaryButton, @NonNull Button refreshButton, @NonNull RecyclerView beneficiaryList) {
    this.rootView = rootView;
    this.greetingText = greetingText;
    this.mobileText = mobileText;
    this.kycLimitText = kycLimitText;
    this.forgotMpinButton = forgotMpinButton;
    this.changeMpinButton = changeMpinButton;
    this.addBeneficiaryButton = addBeneficiaryButton;
    this.refreshButton = refreshButton;
    this.beneficiaryList = beneficiaryList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyTransfer3Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither attached nor given
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyTransfer3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent, when given, only supplies layout params, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.fragment_money_transfer3, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, where a null parent would throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyTransfer3Binding bind(@NonNull View rootView) {
    // Last id tried; after a break it names the missing view.
    int id;
    // Each failed lookup breaks out of this block to skip the return below.
    missingId: {
      id = R.id.greetingText;
      TextView greetingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.mobileText;
      TextView mobileText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mobileText == null) {
        break missingId;
      }

      id = R.id.kycLimitText;
      TextView kycLimitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kycLimitText == null) {
        break missingId;
      }

      id = R.id.forgotMpinButton;
      Button forgotMpinButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (forgotMpinButton == null) {
        break missingId;
      }

      id = R.id.changeMpinButton;
      Button changeMpinButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (changeMpinButton == null) {
        break missingId;
      }

      id = R.id.addBeneficiaryButton;
      Button addBeneficiaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addBeneficiaryButton == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      Button refreshButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.beneficiaryList;
      RecyclerView beneficiaryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryList == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the root cast throws ClassCastException
      // if the top view is not a LinearLayout.
      return new MoneyTransfer3Binding((LinearLayout) rootView, greetingText, mobileText, kycLimitText, forgotMpinButton, changeMpinButton, addBeneficiaryButton, refreshButton, beneficiaryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without refreshButton fails after six successful lookups, with that
    // id's resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
