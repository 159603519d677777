/*
 * Inflates csp_documents and binds its single status text view. bind throws if that view is absent
 * instead of returning a binding with a null field.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the wizard's status step: the application's status.
 */
public final class CspDocumentsBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  public CspDocumentsBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.statusText = statusText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CspDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CspDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand only on request, and a null parent with the flag set
    // throws.
    View root = inflater.inflate(R.layout.csp_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CspDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, the labelled block has one exit: a null status text breaks out
    // with its id already stored.
    missingId: {
      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Valid only while the layout's root stays a LinearLayout; another root type fails this
      // cast.
      return new CspDocumentsBinding((LinearLayout) rootView, statusText);
    }
    // Only a missing status text leads here, and the exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
