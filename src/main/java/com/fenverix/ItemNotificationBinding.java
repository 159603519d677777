/*
 * Wraps the single TextView that makes up the whole item_notification layout, so the root is the
 * only view held. inflate builds the view and hands it to bind, which only casts it. No child
 * lookups are made, so no missing-view error can arise.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.business.vidcom.R;

/**
 * Holds the view of one message or notification: its text.
 */
public final class ItemNotificationBinding {
  @NonNull
  public final TextView rootView;

  public ItemNotificationBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // A root that is not a TextView fails here with a ClassCastException.
    return new ItemNotificationBinding((TextView) rootView);
  }
}
