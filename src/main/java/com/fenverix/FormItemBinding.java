/*
 * Binds an inflated form_item layout to typed references: a FrameLayout root holding a
 * LinearLayout, a TextView and two EditText fields. The inflate methods build the view tree
 * without attaching it, optionally add it to the given parent, then hand it to bind. bind looks up
 * each child by ID and either returns a fully populated binding or throws, naming the first ID it
 * could not find.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.service.subfino.R;

public final class FormItemBinding {
  public final FrameLayout rootView;

  public final LinearLayout container;

  public final TextView label;

  public final EditText firstInput;

  public final EditText secondInput;

  public FormItemBinding(FrameLayout rootView,
      LinearLayout container, TextView label,
      EditText firstInput, EditText secondInput) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FormItemBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the XML have no container to be
    // applied against.
    return inflate(inflater, null, false);
  }

  public static FormItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated; attaching is done by hand so
    // the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.Layout2.form_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormItemBinding bind(View rootView) {
    // The first required view that is not found is reported by its resource name.
    int id;
    missingId: {
      id = R.Id.container;
      LinearLayout container = ViewFinder.findChildView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.Id.label;
      TextView label = ViewFinder.findChildView(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.Id.first_input;
      EditText firstInput = ViewFinder.findChildView(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.Id.second_input;
      EditText secondInput = ViewFinder.findChildView(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root class
      // throws ClassCastException here.
      return new FormItemBinding((FrameLayout) rootView, container, label, firstInput, secondInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
