/*
 * Binds the device_select layout to a radio group of fingerprint devices and a continue button.
 * inflate builds the views and passes the root to bind. bind finds the radio group first and then
 * the button, and stops at the first one missing. DeviceSelectionFragment listens on the group to
 * learn the checked device and on the button to save it.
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
 * View binding for layout device_select: the fingerprint devices to pick from and the continue button.
 */
public final class DeviceSelectBinding {
  /**
   * The root must be a LinearLayout, because bind casts it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The checked button's id, or its text, becomes the chosen device name in
   * DeviceSelectionFragment.
   */
  @NonNull
  public final android.widget.RadioGroup deviceRadioGroup;

  @NonNull
  public final Button continueButton;

  public DeviceSelectBinding(@NonNull LinearLayout rootView, @NonNull android.widget.RadioGroup deviceRadioGroup, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.deviceRadioGroup = deviceRadioGroup;
    this.continueButton = continueButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then attaches only when
    // asked.
    View root = inflater.inflate(R.layout.device_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSelectBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, and id keeps the last id tried, so a missing view breaks out with
    // its own id ready for the message.
    missingId: {
      id = R.id.deviceRadioGroup;
      android.widget.RadioGroup deviceRadioGroup = (android.widget.RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (deviceRadioGroup == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      return new DeviceSelectBinding((LinearLayout) rootView, deviceRadioGroup, continueButton);
    }
    // A missing view is reported as a NullPointerException that carries the view's resource name,
    // for example package:id/continueButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
