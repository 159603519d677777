/*
 * Ties the message dialog layout to typed fields: inflate builds the layout and passes its root to
 * bind, which finds six child views by id in field order and hands them to the constructor. A
 * missing view ends bind with a NullPointerException naming it, and the root must be a
 * LinearLayout.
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
 * View binding for layout message_dialog (the message dialog of MessageDialogFragment: title, message, yes and no buttons).
 */
public final class MessageDialogBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Both separators are held as plain View, so bind checks only that they exist, not their type.
   */
  @NonNull
  public final View titleSeparator;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View buttonSeparator;

  @NonNull
  public final Button yesButton;

  @NonNull
  public final Button noButton;

  public MessageDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull View titleSeparator, @NonNull TextView messageText, @NonNull View buttonSeparator, @NonNull Button yesButton, @NonNull Button noButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.titleSeparator = titleSeparator;
    this.messageText = messageText;
    this.buttonSeparator = buttonSeparator;
    this.yesButton = yesButton;
    this.noButton = noButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, letting the parent set only the layout params; a true
    // attachToParent adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, which after a break is the id the exception names.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleSeparator;
      // No cast here, unlike the typed lookups, whose casts would throw ClassCastException on a
      // view of the wrong class.
      View titleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (titleSeparator == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.buttonSeparator;
      View buttonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeparator == null) {
        break missingId;
      }

      id = R.id.yesButton;
      Button yesButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.noButton;
      Button noButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new MessageDialogBinding((LinearLayout) rootView, titleText, titleSeparator, messageText, buttonSeparator, yesButton, noButton);
    }
    // The name comes from the id recorded just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
