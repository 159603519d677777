/*
 * Inflates fragment_change_mpin and resolves its two MPIN fields and its submit button into final
 * fields. The lookups run in the order old MPIN, new MPIN, then button, and the first missing view
 * stops the bind with an exception naming its id.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Binding of R.layout.fragment_change_mpin: the remitter's old and new MPIN.
 */
public final class ChangeMpinBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText oldMpinInput;

  @NonNull
  public final EditText newMpinInput;

  @NonNull
  public final Button submitButton;

  public ChangeMpinBinding(@NonNull LinearLayout rootView, @NonNull EditText oldMpinInput, @NonNull EditText newMpinInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.oldMpinInput = oldMpinInput;
    this.newMpinInput = newMpinInput;
    this.submitButton = submitButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeMpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeMpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added by hand only when asked, so the returned
    // root is always the layout's own; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_change_mpin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeMpinBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the id whose view
    // was not found.
    missingId: {
      id = R.id.oldMpinInput;
      EditText oldMpinInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (oldMpinInput == null) {
        break missingId;
      }

      id = R.id.newMpinInput;
      EditText newMpinInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newMpinInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Casting the root is valid only because the layout's top element is a LinearLayout; any
      // other root type throws ClassCastException.
      return new ChangeMpinBinding((LinearLayout) rootView, oldMpinInput, newMpinInput, submitButton);
    }
    // Only a break from the block above reaches here, and the message reports the last id tried,
    // for example the submit button if both inputs were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
