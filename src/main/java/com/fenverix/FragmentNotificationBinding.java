/*
 * Binds the six children of an inflated fragment_notification tree to final fields: two tab
 * containers with their labels, a container LinearLayout and a RecyclerView. inflate builds the
 * tree and gives its root to bind. bind finds each id in turn and either builds the binding or
 * throws on the first one that is missing. Each tab's container and its label are held as separate
 * fields, so callers can reach either one directly.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the notifications screen: the messages and notifications tabs over one list.
 */
public final class FragmentNotificationBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabMessages;

  @NonNull
  public final TextView tabMessagesText;

  @NonNull
  public final LinearLayout tabNotifications;

  @NonNull
  public final TextView tabNotificationsText;

  @NonNull
  public final LinearLayout notificationsContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Takes the views as given; only bind checks that they exist.
   */
  public FragmentNotificationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabMessages, @NonNull TextView tabMessagesText, @NonNull LinearLayout tabNotifications, @NonNull TextView tabNotificationsText, @NonNull LinearLayout notificationsContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tabMessages = tabMessages;
    this.tabMessagesText = tabMessagesText;
    this.tabNotifications = tabNotifications;
    this.tabNotificationsText = tabNotificationsText;
    this.notificationsContainer = notificationsContainer;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater size the root with the parent's layout params, while addView
    // attaches it only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go from tabMessages to recyclerView in declaration order; the first missing one ends
    // the block and is the one reported.
    missingId: {
      id = R.id.tabMessages;
      LinearLayout tabMessages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabMessages == null) {
        break missingId;
      }

      id = R.id.tabMessagesText;
      TextView tabMessagesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabMessagesText == null) {
        break missingId;
      }

      id = R.id.tabNotifications;
      LinearLayout tabNotifications = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabNotifications == null) {
        break missingId;
      }

      id = R.id.tabNotificationsText;
      TextView tabNotificationsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabNotificationsText == null) {
        break missingId;
      }

      id = R.id.notificationsContainer;
      LinearLayout notificationsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notificationsContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The id recyclerView belongs to this layout, so a view with the same id elsewhere does not
      // matter; only the children of rootView are searched.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be the layout's top-level LinearLayout, or this cast fails.
      return new FragmentNotificationBinding((LinearLayout) rootView, tabMessages, tabMessagesText, tabNotifications, tabNotificationsText, notificationsContainer, recyclerView);
    }
    // For example, a missing tabNotificationsText breaks on the fourth lookup and yields a message
    // ending in id/tabNotificationsText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
