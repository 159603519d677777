/*
 * Binds the address_dialog layout to its address text and two buttons. bind looks them up in order
 * inside a labelled block and throws naming the first absent id, so every binding it returns holds
 * all three; inflate creates the view tree and can add it to a parent.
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
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * The outlet step's address confirmation: the address found for the shop, with a choice to add shop details or submit.
 */
public final class AddressDialogBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final Button extraDetailButton;

  @NonNull
  public final Button submitButton;

  /**
   * Stores the three views without checking them; bind is what gives the non-null guarantee.
   */
  public AddressDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView addressText, @NonNull Button extraDetailButton, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.extraDetailButton = extraDetailButton;
    this.submitButton = submitButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached; addView runs below only when
    // asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.address_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressDialogBinding bind(@NonNull View rootView) {
    // Carries the id being looked up out of the labelled block to the error message.
    int id;
    missingId: {
      id = R.id.addressText;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.extraDetailButton;
      Button extraDetailButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (extraDetailButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of a different type throws ClassCastException.
      return new AddressDialogBinding((LinearLayout) rootView, addressText, extraDetailButton, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
