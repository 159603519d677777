/*
 * Binds the two Buttons of an inflated fragment_recharge tree under a LinearLayout root. inflate
 * builds the tree and passes the root to bind. bind finds both ids or throws naming the first one
 * missing.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * View binding for layout fragment_recharge: the prepaid and DTH recharge choices.
 */
public final class FragmentRechargeBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button prepaidButton;

  @NonNull
  public final Button dthButton;

  public FragmentRechargeBinding(@NonNull LinearLayout rootView, @NonNull Button prepaidButton, @NonNull Button dthButton) {
    this.rootView = rootView;
    this.prepaidButton = prepaidButton;
    this.dthButton = dthButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params, and the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeBinding bind(@NonNull View rootView) {
    int id;
    // prepaidButton is checked first, so if both buttons are missing only prepaidButton is named.
    missingId: {
      id = R.id.prepaidButton;
      Button prepaidButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (prepaidButton == null) {
        break missingId;
      }

      id = R.id.dthButton;
      Button dthButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (dthButton == null) {
        break missingId;
      }

      // bind must get the layout's top-level LinearLayout, since the root is cast, not looked up.
      return new FragmentRechargeBinding((LinearLayout) rootView, prepaidButton, dthButton);
    }
    // For example, a missing dthButton yields a message ending in id/dthButton once prepaidButton
    // has been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
