/*
 * Binds the form_fragment layout: a ScrollView root with one LinearLayout container, which the
 * payment form fills with views built at runtime. inflate creates the views and bind finds the
 * container by its id, payment_form_container. A layout without that id fails with an exception
 * that names it.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the payment form: the container its fields, data rows and buttons are built into.
 */
public final class FormFragmentBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Empty in the layout as far as this class goes; every field, data row and button is added into
   * it by the form code.
   */
  @NonNull
  public final LinearLayout container;

  public FormFragmentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the ScrollView root, then attached to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.form_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id differs from the field name, so search the layout for
      // payment_form_container.
      id = R.id.payment_form_container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must be a ScrollView or the cast throws ClassCastException.
      return new FormFragmentBinding((ScrollView) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
