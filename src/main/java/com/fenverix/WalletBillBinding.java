/*
 * Binds the wallet bill payment layout to typed fields. inflate loads R.layout.wallet_bill, and
 * bind looks up the eleven required children by id under a ScrollView root. Once bind returns,
 * every field is set and non-null, because any missing view stops binding with an exception
 * instead of leaving a field empty.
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
 * Views of the screen that pays a fetched bill from a wallet.
 */
public final class WalletBillBinding {
  /**
   * This is cast from the inflated root in bind, so the top view of the layout must be a
   * ScrollView.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView payTitle;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView cellNumberText;

  @NonNull
  public final LinearLayout billDateLayout;

  @NonNull
  public final TextView billDateText;

  @NonNull
  public final LinearLayout dueDateLayout;

  @NonNull
  public final TextView dueDateText;

  @NonNull
  public final TextView acceptPaymentText;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final RecyclerView walletRecycler;

  @NonNull
  public final Button payButton;

  /**
   * The constructor takes views that were already found and checks nothing; bind is the path that
   * verifies each one first.
   */
  public WalletBillBinding(@NonNull ScrollView rootView, @NonNull TextView payTitle, @NonNull TextView userNameText, @NonNull TextView cellNumberText, @NonNull LinearLayout billDateLayout, @NonNull TextView billDateText, @NonNull LinearLayout dueDateLayout, @NonNull TextView dueDateText, @NonNull TextView acceptPaymentText, @NonNull EditText amountInput, @NonNull RecyclerView walletRecycler, @NonNull Button payButton) {
    this.rootView = rootView;
    this.payTitle = payTitle;
    this.userNameText = userNameText;
    this.cellNumberText = cellNumberText;
    this.billDateLayout = billDateLayout;
    this.billDateText = billDateText;
    this.dueDateLayout = dueDateLayout;
    this.dueDateText = dueDateText;
    this.acceptPaymentText = acceptPaymentText;
    this.amountInput = amountInput;
    this.walletRecycler = walletRecycler;
    this.payButton = payButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the view is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the view is added by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wallet_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletBillBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the first view that was not found.
    int id;
    // Each lookup breaks out of this block on null. The return inside it runs only when all eleven
    // views are found, in the order listed.
    missingId: {
      id = R.id.payTitle;
      TextView payTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payTitle == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.cellNumberText;
      TextView cellNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cellNumberText == null) {
        break missingId;
      }

      id = R.id.billDateLayout;
      LinearLayout billDateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (billDateLayout == null) {
        break missingId;
      }

      id = R.id.billDateText;
      TextView billDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billDateText == null) {
        break missingId;
      }

      id = R.id.dueDateLayout;
      LinearLayout dueDateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dueDateLayout == null) {
        break missingId;
      }

      id = R.id.dueDateText;
      TextView dueDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dueDateText == null) {
        break missingId;
      }

      id = R.id.acceptPaymentText;
      TextView acceptPaymentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (acceptPaymentText == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.walletRecycler;
      RecyclerView walletRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (walletRecycler == null) {
        break missingId;
      }

      id = R.id.payButton;
      Button payButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // The casts here and above throw ClassCastException when a view with the right id has a
      // different type.
      return new WalletBillBinding((ScrollView) rootView, payTitle, userNameText, cellNumberText, billDateLayout, billDateText, dueDateLayout, dueDateText, acceptPaymentText, amountInput, walletRecycler, payButton);
    }
    // getResourceName gives the package:type/entry form, so a missing amountInput gives a message
    // ending in "id/amountInput".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
