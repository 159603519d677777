/*
 * Binds the views of one scrollable layout so code can reach them by field: inflate creates the
 * tree and hands its root to bind, which looks up twelve children by id in declaration order,
 * stops at the first that is absent and throws with its resource name, or else wraps them all in a
 * new instance. Nothing is cached; every bind call searches the tree again.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the AEPS settlement screen: the agent's accounts, the chosen account, amount and transfer type.
 */
public final class BankDetailsBinding {
  /**
   * Top of the layout; bind casts the view it is given to ScrollView, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView msg1Text;

  @NonNull
  public final TextView msg2Text;

  /**
   * Declared as TextView, so the view behind this id may be any TextView subclass and still cast.
   */
  @NonNull
  public final TextView addBankButton;

  @NonNull
  public final TextView checkBankButton;

  @NonNull
  public final TextView selectBankButton;

  @NonNull
  public final TextView bankNameText;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final TextView ifscCodeText;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final android.widget.RadioButton impsOption;

  @NonNull
  public final Button submitButton;

  /**
   * This class sets no adapter or layout manager on it; the caller supplies both.
   */
  @NonNull
  public final RecyclerView accountList;

  /**
   * Assigns the views as passed without checking them; bind is where the lookups and the null
   * checks happen.
   */
  public BankDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView msg1Text, @NonNull TextView msg2Text, @NonNull TextView addBankButton, @NonNull TextView checkBankButton, @NonNull TextView selectBankButton, @NonNull TextView bankNameText, @NonNull TextView accountNumberText, @NonNull TextView ifscCodeText, @NonNull EditText amountInput, @NonNull android.widget.RadioButton impsOption, @NonNull Button submitButton, @NonNull RecyclerView accountList) {
    this.rootView = rootView;
    this.msg1Text = msg1Text;
    this.msg2Text = msg2Text;
    this.addBankButton = addBankButton;
    this.checkBankButton = checkBankButton;
    this.selectBankButton = selectBankButton;
    this.bankNameText = bankNameText;
    this.accountNumberText = accountNumberText;
    this.ifscCodeText = ifscCodeText;
    this.amountInput = amountInput;
    this.impsOption = impsOption;
    this.submitButton = submitButton;
    this.accountList = accountList;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BankDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned rather than parent; parent still
    // supplies layout params when non-null.
    View root = inflater.inflate(R.layout.bank_details, parent, false);
    // Attaching by hand requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The block exits by break on the first null lookup, leaving id set to that view's id;
    // reaching the return inside means all twelve were found.
    missingId: {
      id = R.id.msg1Text;
      TextView msg1Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (msg1Text == null) {
        break missingId;
      }

      id = R.id.msg2Text;
      TextView msg2Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (msg2Text == null) {
        break missingId;
      }

      id = R.id.addBankButton;
      TextView addBankButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addBankButton == null) {
        break missingId;
      }

      id = R.id.checkBankButton;
      TextView checkBankButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkBankButton == null) {
        break missingId;
      }

      id = R.id.selectBankButton;
      TextView selectBankButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectBankButton == null) {
        break missingId;
      }

      id = R.id.bankNameText;
      TextView bankNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bankNameText == null) {
        break missingId;
      }

      id = R.id.accountNumberText;
      TextView accountNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = R.id.ifscCodeText;
      TextView ifscCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ifscCodeText == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.impsOption;
      // Cast to RadioButton; a view of another type at this id would throw ClassCastException
      // rather than reach the null check.
      android.widget.RadioButton impsOption = (android.widget.RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (impsOption == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.accountList;
      RecyclerView accountList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      return new BankDetailsBinding((ScrollView) rootView, msg1Text, msg2Text, addBankButton, checkBankButton, selectBankButton, bankNameText, accountNumberText, ifscCodeText, amountInput, impsOption, submitButton, accountList);
    }
    // Only reached after a break; the message ends with the resource entry, for example
    // id/amountInput when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
