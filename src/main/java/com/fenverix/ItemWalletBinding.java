/*
 * Wraps the single RadioButton that makes up the whole item_wallet layout, so each wallet of a
 * list is one radio button. bind only casts the root and makes no child lookups. The missing-view
 * error of the other bindings therefore cannot occur here.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.business.vidcom.R;

/**
 * View binding for layout item_wallet: one wallet of a wallet list.
 */
public final class ItemWalletBinding {
  @NonNull
  public final android.widget.RadioButton rootView;

  public ItemWalletBinding(@NonNull android.widget.RadioButton rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public android.widget.RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletBinding bind(@NonNull View rootView) {
    // A root view that is not a RadioButton ends in a ClassCastException.
    return new ItemWalletBinding((android.widget.RadioButton) rootView);
  }
}
