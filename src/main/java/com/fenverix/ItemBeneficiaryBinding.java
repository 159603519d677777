/*
 * Binds the views of one beneficiary row from layout item_beneficiary and hands them out as final
 * fields. The inflate overloads build the row's view tree and pass its root to bind. bind looks up
 * each of the ten child views by id in a fixed order and stops with a NullPointerException naming
 * the first one it cannot find. A caller inflates or binds once per row and then reads the fields,
 * which are never looked up again.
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
 * One beneficiary row of the remitter home: details, verify state, amount and actions.
 */
public final class ItemBeneficiaryBinding {
  /**
   * The layout's root; bind casts the view it is given to LinearLayout, so a root of another type
   * ends in a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView beneNameText;

  @NonNull
  public final TextView accountNoText;

  @NonNull
  public final TextView bankNameText;

  @NonNull
  public final TextView ifscText;

  @NonNull
  public final TextView verifiedView;

  @NonNull
  public final TextView unverifiedView;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final Button transferButton;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final Button payButton;

  /**
   * Stores the references as given, with no lookups or checks; bind is the path that first proves
   * each view exists.
   */
  public ItemBeneficiaryBinding(@NonNull LinearLayout rootView, @NonNull TextView beneNameText, @NonNull TextView accountNoText, @NonNull TextView bankNameText, @NonNull TextView ifscText, @NonNull TextView verifiedView, @NonNull TextView unverifiedView, @NonNull Button removeButton, @NonNull Button transferButton, @NonNull EditText amountInput, @NonNull Button payButton) {
    this.rootView = rootView;
    this.beneNameText = beneNameText;
    this.accountNoText = accountNoText;
    this.bankNameText = bankNameText;
    this.ifscText = ifscText;
    this.verifiedView = verifiedView;
    this.unverifiedView = unverifiedView;
    this.removeButton = removeButton;
    this.transferButton = transferButton;
    this.amountInput = amountInput;
    this.payButton = payButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeneficiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout parameters from; the caller places the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeneficiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the parent still supplies layout
    // parameters while the add happens through addView below; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_beneficiary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeneficiaryBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break out of the block it still names the view that
    // was not found.
    int id;
    // Any null lookup breaks out of this block, past the return, to the throw.
    missingId: {
      id = R.id.beneNameText;
      TextView beneNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (beneNameText == null) {
        break missingId;
      }

      id = R.id.accountNoText;
      TextView accountNoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountNoText == null) {
        break missingId;
      }

      id = R.id.bankNameText;
      TextView bankNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bankNameText == null) {
        break missingId;
      }

      id = R.id.ifscText;
      TextView ifscText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ifscText == null) {
        break missingId;
      }

      id = R.id.verifiedView;
      TextView verifiedView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifiedView == null) {
        break missingId;
      }

      id = R.id.unverifiedView;
      TextView unverifiedView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unverifiedView == null) {
        break missingId;
      }

      id = R.id.removeButton;
      Button removeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.transferButton;
      Button transferButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.payButton;
      Button payButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      return new ItemBeneficiaryBinding((LinearLayout) rootView, beneNameText, accountNoText, bankNameText, ifscText, verifiedView, unverifiedView, removeButton, transferButton, amountInput, payButton);
    }
    // Reached only through a break, so id names the missing view: with amountInput absent, eight
    // lookups succeed, the ninth breaks, and the message ends with the full resource name of
    // amountInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
