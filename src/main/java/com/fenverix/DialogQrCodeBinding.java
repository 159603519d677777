/*
 * Binds the dialog_qr_code layout: an image view for the QR code and a close button under a
 * LinearLayout root. Callers use inflate, or use bind when the view already exists. bind finds
 * each child by id and throws if either one is absent.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the dialog that shows the agent's QR code.
 */
public final class DialogQrCodeBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The view the QR image is put into. This class only holds the reference.
   */
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final Button btnClose;

  public DialogQrCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.btnClose = btnClose;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind receives the dialog's own root. The root is added
    // to parent afterwards only if attachToParent is set.
    View root = inflater.inflate(R.layout.dialog_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break as soon as a view is missing. Reaching the return means
    // both views were found.
    missingId: {
      id = R.id.ivQrCode;
      ImageView ivQrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      return new DialogQrCodeBinding((LinearLayout) rootView, ivQrCode, btnClose);
    }
    // Turns the failing integer id into its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
