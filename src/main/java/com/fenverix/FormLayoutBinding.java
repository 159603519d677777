/*
 * Inflates or wraps the form_layout view tree and exposes its ScrollView root and its single
 * LinearLayout child as final fields. Both inflate overloads end in bind, which looks the child up
 * by id and either builds the binding or throws an exception naming the missing id.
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
 * Holds the views of a corporate's form: the container its fields are built into.
 */
public final class FormLayoutBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout formContainer;

  public FormLayoutBinding(@NonNull ScrollView rootView, @NonNull LinearLayout formContainer) {
    this.rootView = rootView;
    this.formContainer = formContainer;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit that
    // container. Attaching is left to the explicit addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.form_container;
      LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      return new FormLayoutBinding((ScrollView) rootView, formContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
