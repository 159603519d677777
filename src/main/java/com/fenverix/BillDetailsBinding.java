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
 * View binding for layout bill_details: a fetched bill, its amount and the wallet to pay from.
 */
public final class BillDetailsBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout billDetailsContainer;

  @NonNull
  public final TextView partPayView;

  @NonNull
  public final EditText amountField;

  @NonNull
  public final RecyclerView walletList;

  @NonNull
  public final Button payButton;

  public BillDetailsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout billDetailsContainer, @NonNull TextView partPayView, @NonNull EditText amountField, @NonNull RecyclerView walletList, @NonNull Button payButton) {
    this.rootView = rootView;
    this.billDetailsContainer = billDetailsContainer;
    this.partPayView = partPayView;
    this.amountField = amountField;
    this.walletList = walletList;
    this.payButton = payButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bill_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.billDetailsContainer;
      LinearLayout billDetailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (billDetailsContainer == null) {
        break missingId;
      }

      id = R.id.partPayView;
      TextView partPayView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partPayView == null) {
        break missingId;
      }

      id = R.id.amountField;
      EditText amountField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      id = R.id.walletList;
      RecyclerView walletList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (walletList == null) {
        break missingId;
      }

      id = R.id.payButton;
      Button payButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      return new BillDetailsBinding((ScrollView) rootView, billDetailsContainer, partPayView, amountField, walletList, payButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
