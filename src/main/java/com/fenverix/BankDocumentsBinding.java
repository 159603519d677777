/*
 * Binds the views of the bank_documents layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up each required child by ID and returns a binding only when
 * all of them are found; otherwise it throws with the resource name of the first view that is
 * missing.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Views of a settlement account's "Upload Documents" page (BankDetailsFragment3).
 */
public final class BankDocumentsBinding {
  /**
   * The layout's root view, the same object bind received, cast to ScrollView; getRoot returns it.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final Button passbookButton;

  @NonNull
  public final ImageView passbookImage;

  @NonNull
  public final Button fbrdButton;

  @NonNull
  public final ImageView fbrdImage;

  @NonNull
  public final Button consentButton;

  @NonNull
  public final ImageView consentImage;

  @NonNull
  public final Button submitButton;

  /**
   * Only stores the views. bind calls this only after all eight child lookups succeeded, so every
   * field is non-null.
   */
  public BankDocumentsBinding(@NonNull ScrollView rootView, @NonNull TextView accountText, @NonNull Button passbookButton, @NonNull ImageView passbookImage, @NonNull Button fbrdButton, @NonNull ImageView fbrdImage, @NonNull Button consentButton, @NonNull ImageView consentImage, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.accountText = accountText;
    this.passbookButton = passbookButton;
    this.passbookImage = passbookImage;
    this.fbrdButton = fbrdButton;
    this.fbrdImage = fbrdImage;
    this.consentButton = consentButton;
    this.consentImage = consentImage;
    this.submitButton = submitButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BankDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so inflate returns the layout's own root rather than the
    // parent, while the parent still supplies layout params; the view is added by hand below when
    // asked.
    View root = inflater.inflate(R.layout.bank_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankDocumentsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the ID of the view that
    // was not found.
    int id;
    // Labeled block: any missing view breaks out to the error path after it, and reaching the
    // return inside means every child was found.
    missingId: {
      id = R.id.accountText;
      TextView accountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.passbookButton;
      Button passbookButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (passbookButton == null) {
        break missingId;
      }

      id = R.id.passbookImage;
      ImageView passbookImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passbookImage == null) {
        break missingId;
      }

      id = R.id.fbrdButton;
      Button fbrdButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fbrdButton == null) {
        break missingId;
      }

      id = R.id.fbrdImage;
      ImageView fbrdImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fbrdImage == null) {
        break missingId;
      }

      id = R.id.consentButton;
      Button consentButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (consentButton == null) {
        break missingId;
      }

      id = R.id.consentImage;
      ImageView consentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (consentImage == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The layout's root must be a ScrollView; any other root type makes this cast throw
      // ClassCastException.
      return new BankDocumentsBinding((ScrollView) rootView, accountText, passbookButton, passbookImage, fbrdButton, fbrdImage, consentButton, consentImage, submitButton);
    }
    // getResourceName gives the name in the form package:id/name, so the message names the exact
    // view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
