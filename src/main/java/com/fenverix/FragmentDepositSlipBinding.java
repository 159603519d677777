/*
 * Binds fragment_deposit_slip: a ScrollView root plus twelve required descendants. These cover the
 * bank name and its details, a container for fields added at run time, the amount, the
 * denomination count and its total, the deposit date, the receipt picker and preview, and the
 * submit button. inflate creates the tree, and bind resolves each id in turn, throwing with the
 * resource name of the first one it cannot find. The binding is built only when all twelve are
 * found.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Holds the views of the CDM deposit fund request: bank, per-bank fields, amount, notes of 2000, date and receipt.
 */
public final class FragmentDepositSlipBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final LinearLayout bankDetailsLayout;

  /**
   * Only the container itself is bound. Any views added into it later are not fields here and must
   * be reached through the container's children.
   */
  @NonNull
  public final LinearLayout dynamicFieldsLayout;

  @NonNull
  public final EditText amount;

  @NonNull
  public final LinearLayout denominationLayout;

  /**
   * denominationCount and denominationTotal are separate views. Nothing in the binding derives the
   * total from the count, so the caller must keep them in step.
   */
  @NonNull
  public final EditText denominationCount;

  @NonNull
  public final TextView denominationTotal;

  /**
   * A TextView rather than an EditText, so it is not user-editable by default and shows only what
   * code sets.
   */
  @NonNull
  public final TextView depositDate;

  @NonNull
  public final LinearLayout receiptLayout;

  @NonNull
  public final TextView uploadReceipt;

  /**
   * Held as a plain ImageView; loading any picture into it is left to the caller.
   */
  @NonNull
  public final ImageView receiptImage;

  @NonNull
  public final Button submitButton;

  public FragmentDepositSlipBinding(@NonNull ScrollView rootView, @NonNull TextView bankName, @NonNull LinearLayout bankDetailsLayout, @NonNull LinearLayout dynamicFieldsLayout, @NonNull EditText amount, @NonNull LinearLayout denominationLayout, @NonNull EditText denominationCount, @NonNull TextView denominationTotal, @NonNull TextView depositDate, @NonNull LinearLayout receiptLayout, @NonNull TextView uploadReceipt, @NonNull ImageView receiptImage, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.bankName = bankName;
    this.bankDetailsLayout = bankDetailsLayout;
    this.dynamicFieldsLayout = dynamicFieldsLayout;
    this.amount = amount;
    this.denominationLayout = denominationLayout;
    this.denominationCount = denominationCount;
    this.denominationTotal = denominationTotal;
    this.depositDate = depositDate;
    this.receiptLayout = receiptLayout;
    this.uploadReceipt = uploadReceipt;
    this.receiptImage = receiptImage;
    this.submitButton = submitButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepositSlipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepositSlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater size the root for that container.
    // The returned view stays the ScrollView itself, which bind needs.
    View root = inflater.inflate(R.layout.fragment_deposit_slip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepositSlipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from bankName to submitButton, and the first null breaks out with id naming that
    // view.
    missingId: {
      id = R.id.bankName;
      TextView bankName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bankDetailsLayout;
      LinearLayout bankDetailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bankDetailsLayout == null) {
        break missingId;
      }

      id = R.id.dynamicFieldsLayout;
      LinearLayout dynamicFieldsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dynamicFieldsLayout == null) {
        break missingId;
      }

      id = R.id.amount;
      EditText amount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.denominationLayout;
      LinearLayout denominationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (denominationLayout == null) {
        break missingId;
      }

      id = R.id.denominationCount;
      EditText denominationCount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (denominationCount == null) {
        break missingId;
      }

      id = R.id.denominationTotal;
      TextView denominationTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (denominationTotal == null) {
        break missingId;
      }

      id = R.id.depositDate;
      TextView depositDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (depositDate == null) {
        break missingId;
      }

      id = R.id.receiptLayout;
      LinearLayout receiptLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (receiptLayout == null) {
        break missingId;
      }

      id = R.id.uploadReceipt;
      TextView uploadReceipt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadReceipt == null) {
        break missingId;
      }

      id = R.id.receiptImage;
      // A view of another class under this id throws ClassCastException at the cast.
      ImageView receiptImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (receiptImage == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new FragmentDepositSlipBinding((ScrollView) rootView, bankName, bankDetailsLayout, dynamicFieldsLayout, amount, denominationLayout, denominationCount, denominationTotal, depositDate, receiptLayout, uploadReceipt, receiptImage, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this NullPointerException at bind time, with a message such as Missing required
    // view with ID: package:id/amount.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
