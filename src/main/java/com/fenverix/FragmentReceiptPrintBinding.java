/*
 * Maps the eleven snake_case ids of an inflated fragment_receipt_print tree to camelCase final
 * fields, such as receipt_view to receiptView. These cover a scrolling receipt area with its
 * title, firm name, phone and row container, a device list, an image and three buttons. inflate
 * builds the tree and passes the root to bind. bind resolves every id in a fixed order and either
 * constructs the binding or throws naming the first id it could not find.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * View binding for fragment_receipt_print.xml: the receipt screen.
 */
public final class FragmentReceiptPrintBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A ScrollView nested inside the LinearLayout root, separate from receiptView, which bind looks
   * up on its own.
   */
  @NonNull
  public final ScrollView receiptContainer;

  @NonNull
  public final LinearLayout receiptView;

  @NonNull
  public final TextView receiptTitle;

  @NonNull
  public final TextView firmNameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final LinearLayout deviceList;

  @NonNull
  public final ImageView modeImage;

  @NonNull
  public final Button printModeButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button shareButton;

  /**
   * Assigns each reference once; bind is the path that checks none is missing before calling this.
   */
  public FragmentReceiptPrintBinding(@NonNull LinearLayout rootView, @NonNull ScrollView receiptContainer, @NonNull LinearLayout receiptView, @NonNull TextView receiptTitle, @NonNull TextView firmNameText, @NonNull TextView phoneText, @NonNull LinearLayout rowContainer, @NonNull LinearLayout deviceList, @NonNull ImageView modeImage, @NonNull Button printModeButton, @NonNull Button saveButton, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.receiptContainer = receiptContainer;
    this.receiptView = receiptView;
    this.receiptTitle = receiptTitle;
    this.firmNameText = firmNameText;
    this.phoneText = phoneText;
    this.rowContainer = rowContainer;
    this.deviceList = deviceList;
    this.modeImage = modeImage;
    this.printModeButton = printModeButton;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still gives the root layout params from the parent; addView then
    // attaches it only when asked, and asking with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_receipt_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptPrintBinding bind(@NonNull View rootView) {
    int id;
    // The eleven lookups run from receipt_container to share_button, and the first that returns
    // null ends the block.
    missingId: {
      id = R.id.receipt_container;
      // findChildViewById also finds views nested deeper, so receipt_view and the rows below can
      // be found even though they sit inside this ScrollView.
      ScrollView receiptContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (receiptContainer == null) {
        break missingId;
      }

      id = R.id.receipt_view;
      LinearLayout receiptView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (receiptView == null) {
        break missingId;
      }

      id = R.id.receipt_title;
      TextView receiptTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (receiptTitle == null) {
        break missingId;
      }

      id = R.id.firm_name_text;
      TextView firmNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firmNameText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.row_container;
      LinearLayout rowContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.device_list;
      LinearLayout deviceList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.mode_image;
      ImageView modeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (modeImage == null) {
        break missingId;
      }

      id = R.id.print_mode_button;
      Button printModeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (printModeButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must be given the top-level view of this layout.
      return new FragmentReceiptPrintBinding((LinearLayout) rootView, receiptContainer, receiptView, receiptTitle, firmNameText, phoneText, rowContainer, deviceList, modeImage, printModeButton, saveButton, shareButton);
    }
    // For example, with device_list missing, the first six lookups succeed, the seventh breaks,
    // and getResourceName gives a name ending in id/device_list for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
