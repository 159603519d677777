/*
 * Binds the three TextViews of an inflated fragment_remitter tree, under a LinearLayout root, to
 * final fields. inflate builds the tree and hands its root to bind. bind finds each id in order
 * and throws on the first that is missing. Callers set the texts through the fields.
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
 * The remitter's details: name, mobile number and monthly limit.
 */
public final class FragmentRemitterBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView remitterNameText;

  @NonNull
  public final TextView remitterMobileText;

  @NonNull
  public final TextView remitterLimitText;

  public FragmentRemitterBinding(@NonNull LinearLayout rootView, @NonNull TextView remitterNameText, @NonNull TextView remitterMobileText, @NonNull TextView remitterLimitText) {
    this.rootView = rootView;
    this.remitterNameText = remitterNameText;
    this.remitterMobileText = remitterMobileText;
    this.remitterLimitText = remitterLimitText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; addView attaches it when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_remitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemitterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run name, mobile, limit; a break leaves id on the one that failed.
    missingId: {
      id = R.id.remitterNameText;
      TextView remitterNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remitterNameText == null) {
        break missingId;
      }

      id = R.id.remitterMobileText;
      TextView remitterMobileText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remitterMobileText == null) {
        break missingId;
      }

      id = R.id.remitterLimitText;
      TextView remitterLimitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remitterLimitText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be the layout's top-level LinearLayout.
      return new FragmentRemitterBinding((LinearLayout) rootView, remitterNameText, remitterMobileText, remitterLimitText);
    }
    // For example, a missing remitterLimitText passes the first two lookups and gives a message
    // ending in id/remitterLimitText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
