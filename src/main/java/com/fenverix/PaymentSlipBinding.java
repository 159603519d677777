/*
 * Binds the views of the payment_slip layout: amount, reference and remark inputs, a denomination
 * section, a receipt section with a check box, an upload control and an image, and a submit
 * button. The inflate overloads build the tree and pass its root to bind. bind looks up eleven
 * children by id in order, stops at the first missing one and throws, and otherwise hands them all
 * to the constructor. The resulting fields never change after construction.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the payment slip fund request: amount, reference, remark, notes of 2000, receipt upload and submit.
 */
public final class PaymentSlipBinding {
  /**
   * Root returned by getRoot; bind casts the given view to ScrollView, so the layout's outermost
   * element must be one.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final EditText referenceInput;

  @NonNull
  public final EditText remarkInput;

  @NonNull
  public final LinearLayout denominationLayout;

  @NonNull
  public final EditText denominationInput;

  @NonNull
  public final TextView denominationAmountText;

  /**
   * A CheckBox alongside receiptLayout; the binding only holds both views and links nothing
   * between them, so any showing or hiding of the receipt section is up to the screen code.
   */
  @NonNull
  public final CheckBox receiptCheckBox;

  @NonNull
  public final LinearLayout receiptLayout;

  /**
   * Typed as TextView, not Button, so code that needs Button-only API cannot use this field; a
   * click listener works on any view.
   */
  @NonNull
  public final TextView uploadButton;

  @NonNull
  public final ImageView receiptImageView;

  @NonNull
  public final Button submitButton;

  public PaymentSlipBinding(@NonNull ScrollView rootView, @NonNull EditText amountInput, @NonNull EditText referenceInput, @NonNull EditText remarkInput, @NonNull LinearLayout denominationLayout, @NonNull EditText denominationInput, @NonNull TextView denominationAmountText, @NonNull CheckBox receiptCheckBox, @NonNull LinearLayout receiptLayout, @NonNull TextView uploadButton, @NonNull ImageView receiptImageView, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.referenceInput = referenceInput;
    this.remarkInput = remarkInput;
    this.denominationLayout = denominationLayout;
    this.denominationInput = denominationInput;
    this.denominationAmountText = denominationAmountText;
    this.receiptCheckBox = receiptCheckBox;
    this.receiptLayout = receiptLayout;
    this.uploadButton = uploadButton;
    this.receiptImageView = receiptImageView;
    this.submitButton = submitButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSlipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static PaymentSlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent still supplies layout params, and attaching,
    // if asked for, follows below.
    View root = inflater.inflate(R.layout.payment_slip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view among the root's descendants, the root itself excluded, and fails at the first
   * absent one.
   */
  @NonNull
  public static PaymentSlipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search so that, on a break, it names the view that was not found.
      id = R.id.amountInput;
      EditText amountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.referenceInput;
      EditText referenceInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (referenceInput == null) {
        break missingId;
      }

      id = R.id.remarkInput;
      EditText remarkInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (remarkInput == null) {
        break missingId;
      }

      id = R.id.denominationLayout;
      LinearLayout denominationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (denominationLayout == null) {
        break missingId;
      }

      id = R.id.denominationInput;
      EditText denominationInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (denominationInput == null) {
        break missingId;
      }

      id = R.id.denominationAmountText;
      TextView denominationAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (denominationAmountText == null) {
        break missingId;
      }

      id = R.id.receiptCheckBox;
      CheckBox receiptCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (receiptCheckBox == null) {
        break missingId;
      }

      id = R.id.receiptLayout;
      LinearLayout receiptLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (receiptLayout == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      // The cast is to TextView, matching the field; a Button in the layout would also pass, since
      // Button extends TextView.
      TextView uploadButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.receiptImageView;
      ImageView receiptImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (receiptImageView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the order of arguments must match the
      // constructor's parameters.
      return new PaymentSlipBinding((ScrollView) rootView, amountInput, referenceInput, remarkInput, denominationLayout, denominationInput, denominationAmountText, receiptCheckBox, receiptLayout, uploadButton, receiptImageView, submitButton);
    }
    // The numeric id becomes its resource name, so the exception message reads like
    // package:id/receiptImageView instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
