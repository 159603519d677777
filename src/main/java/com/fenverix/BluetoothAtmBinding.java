/*
 * Ties the inflated withdrawal layout to typed fields. inflate builds the view tree unattached and
 * adds it to the parent only when asked. It then finds the amount input, the Proceed button and
 * the result text by id and passes them to the private constructor, so a binding can only be
 * obtained through inflate.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.business.vidcom.R;

/** Holds the views of fragment_bluetooth_atm: the withdrawal amount, Proceed and the outcome. */
public final class BluetoothAtmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final EditText amountInput;
  @NonNull
  public final Button proceedButton;
  @NonNull
  public final TextView resultText;

  private BluetoothAtmBinding(@NonNull LinearLayout rootView, @NonNull EditText amountInput,
      @NonNull Button proceedButton, @NonNull TextView resultText) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.proceedButton = proceedButton;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothAtmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the return value the layout's own root, which the
    // cast to LinearLayout below relies on; attaching is done separately just after.
    View root = inflater.inflate(R.layout.fragment_bluetooth_atm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new BluetoothAtmBinding((LinearLayout) root, root.findViewById(R.id.matm_amount),
        root.findViewById(R.id.matm_proceed), root.findViewById(R.id.matm_result));
  }
}
