/*
 * Holds the views of the item_row layout: the LinearLayout root, an ImageView icon and a TextView
 * title. inflate builds the layout and passes it to bind, which looks up both children by id and
 * throws with the missing id's resource name when either is absent.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemRowBinding {
  public final LinearLayout rootView;

  public final ImageView icon;

  public final TextView title;

  public ItemRowBinding(LinearLayout rootView, ImageView icon,
      TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item_row root itself rather than the parent, which
    // bind needs; it is added to parent only when asked.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRowBinding bind(View rootView) {
    int id;
    // Each break leaves id set to the view that was not found, which the message below names.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemRowBinding((LinearLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
