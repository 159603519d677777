/*
 * Binds one item_video row, a LinearLayout holding the video's name and category text views.
 * inflate creates the row and hands its root to bind. bind finds the two children by id, name
 * first, and throws a NullPointerException naming whichever is missing first.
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
 * Holds the views of one video row: its name and category.
 */
public final class ItemVideoBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView videoName;

  @NonNull
  public final TextView videoCategory;

  public ItemVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView videoName, @NonNull TextView videoCategory) {
    this.rootView = rootView;
    this.videoName = videoName;
    this.videoCategory = videoCategory;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters; the add, when requested, happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups must succeed to reach the return; a null breaks out with id still set to the
    // view being looked for.
    missingId: {
      id = R.id.videoName;
      TextView videoName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      id = R.id.videoCategory;
      TextView videoCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoCategory == null) {
        break missingId;
      }

      return new ItemVideoBinding((LinearLayout) rootView, videoName, videoCategory);
    }
    // If videoName is absent, videoCategory is never looked up and the message names videoName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
