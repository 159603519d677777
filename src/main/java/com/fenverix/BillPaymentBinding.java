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
 * View binding for layout bill_payment: the bill payment form (operator, CA number, operator fields, amount, wallet).
 */
public final class BillPaymentBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView operatorSelector;

  @NonNull
  public final TextView displayNameText;

  @NonNull
  public final EditText caNumberInput;

  @NonNull
  public final LinearLayout ad1Layout;

  @NonNull
  public final TextView ad1Label;

  @NonNull
  public final EditText ad1Input;

  @NonNull
  public final LinearLayout ad2Layout;

  @NonNull
  public final TextView ad2Label;

  @NonNull
  public final EditText ad2Input;

  @NonNull
  public final LinearLayout ad3Layout;

  @NonNull
  public final TextView ad3Label;

  @NonNull
  public final EditText ad3Input;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final RecyclerView walletRecycler;

  @NonNull
  public final Button actionButton;

  public BillPaymentBinding(@NonNull ScrollView rootView, @NonNull TextView categoryText, @NonNull TextView operatorSelector, @NonNull TextView displayNameText, @NonNull EditText caNumberInput, @NonNull LinearLayout ad1Layout, @NonNull TextView ad1Label, @NonNull EditText ad1Input, @NonNull LinearLayout ad2Layout, @NonNull TextView ad2Label, @NonNull EditText ad2Input, @NonNull LinearLayout ad3Layout, @NonNull TextView ad3Label, @NonNull EditText ad3Input, @NonNull LinearLayout amountLayout, @NonNull EditText amountInput, @NonNull LinearLayout walletLayout, @NonNull RecyclerView walletRecycler, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.operatorSelector = operatorSelector;
    this.displayNameText = displayNameText;
    this.caNumberInput = caNumberInput;
    this.ad1Layout = ad1Layout;
    this.ad1Label = ad1Label;
    this.ad1Input = ad1Input;
    this.ad2Layout = ad2Layout;
    this.ad2Label = ad2Label;
    this.ad2Input = ad2Input;
    this.ad3Layout = ad3Layout;
    this.ad3Label = ad3Label;
    this.ad3Input = ad3Input;
    this.amountLayout = amountLayout;
    this.amountInput = amountInput;
    this.walletLayout = walletLayout;
    this.walletRecycler = walletRecycler;
    this.actionButton = actionButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bill_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categoryText;
      TextView categoryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.operatorSelector;
      TextView operatorSelector = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (operatorSelector == null) {
        break missingId;
      }

      id = R.id.displayNameText;
      TextView displayNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayNameText == null) {
        break missingId;
      }

      id = R.id.caNumberInput;
      EditText caNumberInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (caNumberInput == null) {
        break missingId;
      }

      id = R.id.ad1Layout;
      LinearLayout ad1Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ad1Layout == null) {
        break missingId;
      }

      id = R.id.ad1Label;
      TextView ad1Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ad1Label == null) {
        break missingId;
      }

      id = R.id.ad1Input;
      EditText ad1Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (ad1Input == null) {
        break missingId;
      }

      id = R.id.ad2Layout;
      LinearLayout ad2Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ad2Layout == null) {
        break missingId;
      }

      id = R.id.ad2Label;
      TextView ad2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ad2Label == null) {
        break missingId;
      }

      id = R.id.ad2Input;
      EditText ad2Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (ad2Input == null) {
        break missingId;
      }

      id = R.id.ad3Layout;
      LinearLayout ad3Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ad3Layout == null) {
        break missingId;
      }

      id = R.id.ad3Label;
      TextView ad3Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ad3Label == null) {
        break missingId;
      }

      id = R.id.ad3Input;
      EditText ad3Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (ad3Input == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      LinearLayout amountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.walletLayout;
      LinearLayout walletLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = R.id.walletRecycler;
      RecyclerView walletRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (walletRecycler == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new BillPaymentBinding((ScrollView) rootView, categoryText, operatorSelector, displayNameText, caNumberInput, ad1Layout, ad1Label, ad1Input, ad2Layout, ad2Label, ad2Input, ad3Layout, ad3Label, ad3Input, amountLayout, amountInput, walletLayout, walletRecycler, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
