/*
 * Binds R.layout.wallet, under a LinearLayout root, to its three required children: the title, the
 * wallet list and the pay button. inflate loads the layout and hands it to bind. bind looks the
 * children up in that order and stops at the first one that is missing.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Binding of the PAN service activation screen: the charge, the wallets to pay it from and the pay button.
 */
public final class WalletBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView walletList;

  @NonNull
  public final Button payButton;

  public WalletBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull RecyclerView walletList, @NonNull Button payButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.walletList = walletList;
    this.payButton = payButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. If attachToParent is true, it is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletBinding bind(@NonNull View rootView) {
    // id is left at the id that failed, so the exception below names that view; for example,
    // walletList when titleView was found but the list was not.
    int id;
    missingId: {
      id = R.id.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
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

      // The root cast needs the top view of the layout to be a LinearLayout.
      return new WalletBinding((LinearLayout) rootView, titleView, walletList, payButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown as a NullPointerException carrying the resource name, never
    // returned as null, so callers never get a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
