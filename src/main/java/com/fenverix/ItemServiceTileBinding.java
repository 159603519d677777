/*
 * Wraps the lone TextView that forms the item_service_tile layout. The root is the tile's only
 * view, so bind just casts it and never searches for children. Callers either inflate the layout
 * here or bind a view they have already inflated.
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
 * Holds the view of one service tile: its title.
 */
public final class ItemServiceTileBinding {
  @NonNull
  public final TextView rootView;

  public ItemServiceTileBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; only a true attachToParent adds it to the parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_service_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceTileBinding bind(@NonNull View rootView) {
    return new ItemServiceTileBinding((TextView) rootView);
  }
}
