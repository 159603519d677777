/*
 * Binds the five children of an inflated fragment_recharge2 tree to final fields: a selector
 * TextView, two EditTexts, a RecyclerView and a Button. inflate creates the tree and hands its
 * root to bind. bind looks each id up in order and builds the binding only if all are present.
 * Reading input and wiring the list and button is left to the caller.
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
 * View binding for layout fragment_recharge2: a prepaid or DTH recharge (operator, number, amount, wallet).
 */
public final class FragmentRecharge2Binding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView operatorSelector;

  @NonNull
  public final EditText numberInput;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final RecyclerView walletRecycler;

  @NonNull
  public final Button rechargeButton;

  /**
   * Holds the references without checking them; bind guarantees they are non-null.
   */
  public FragmentRecharge2Binding(@NonNull ScrollView rootView, @NonNull TextView operatorSelector, @NonNull EditText numberInput, @NonNull EditText amountInput, @NonNull RecyclerView walletRecycler, @NonNull Button rechargeButton) {
    this.rootView = rootView;
    this.operatorSelector = operatorSelector;
    this.numberInput = numberInput;
    this.amountInput = amountInput;
    this.walletRecycler = walletRecycler;
    this.rechargeButton = rechargeButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecharge2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecharge2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflater, and attaching happens only through
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recharge2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecharge2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups follow operatorSelector, numberInput, amountInput, walletRecycler, rechargeButton,
    // so only the first missing id in that order is reported.
    missingId: {
      id = R.id.operatorSelector;
      TextView operatorSelector = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (operatorSelector == null) {
        break missingId;
      }

      id = R.id.numberInput;
      EditText numberInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.walletRecycler;
      // Only located here; the RecyclerView has no adapter until the caller sets one.
      RecyclerView walletRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (walletRecycler == null) {
        break missingId;
      }

      id = R.id.rechargeButton;
      Button rechargeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ScrollView.
      return new FragmentRecharge2Binding((ScrollView) rootView, operatorSelector, numberInput, amountInput, walletRecycler, rechargeButton);
    }
    // For example, if amountInput is missing, the lookup breaks on the third id and the message
    // ends in id/amountInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
