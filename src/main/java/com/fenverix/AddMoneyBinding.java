/*
 * Binds the add_money layout, rooted in a ScrollView, to three action buttons, a balance text, an
 * amount field and a submit button. inflate builds the tree and can add it to a parent, and bind
 * finds each child by id in field order. The first missing child ends bind with an exception, so a
 * binding it returns has all six set.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Views of the screen that moves an amount between wallets.
 */
public final class AddMoneyBinding {
  /**
   * The view passed to bind, cast to ScrollView; a layout with another root type fails at that
   * cast.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button rechargeButton;

  @NonNull
  public final Button paymentButton;

  @NonNull
  public final Button transferButton;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final Button submitButton;

  /**
   * Accepts the views in field order without checks; only bind ensures they are present.
   */
  public AddMoneyBinding(@NonNull ScrollView rootView, @NonNull Button rechargeButton, @NonNull Button paymentButton, @NonNull Button transferButton, @NonNull TextView balanceText, @NonNull EditText amountInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.rechargeButton = rechargeButton;
    this.paymentButton = paymentButton;
    this.transferButton = transferButton;
    this.balanceText = balanceText;
    this.amountInput = amountInput;
    this.submitButton = submitButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching waits for the check below, and
    // attachToParent true with no parent fails at addView.
    View root = inflater.inflate(R.layout.add_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMoneyBinding bind(@NonNull View rootView) {
    // The last id tried; it is read only when a lookup breaks out of the block.
    int id;
    missingId: {
      id = R.id.rechargeButton;
      Button rechargeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.paymentButton;
      Button paymentButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.transferButton;
      Button transferButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // All six lookups passed, so no field is null.
      return new AddMoneyBinding((ScrollView) rootView, rechargeButton, paymentButton, transferButton, balanceText, amountInput, submitButton);
    }
    // Converts the remembered id, for example amountInput's when the first four views exist, into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
