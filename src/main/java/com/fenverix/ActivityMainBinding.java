/*
 * Binds the activity_main layout to fifteen required child views, from the toolbar icons and texts
 * through the search bar, content container and bottom navigation to the floating action button.
 * inflate builds the tree and can add it to a parent. bind then looks up each child by id in a
 * fixed order inside a labelled block, and either returns a binding with all fields set or throws
 * naming the first missing id. The constructor takes its arguments on trust, so a binding built
 * without bind lacks that guarantee.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.business.vidcom.R;

/**
 * Holds the views of the main screen: the toolbar, the search bar, the container the screens open into and the bottom navigation.
 */
public final class ActivityMainBinding {
  /**
   * Top-level view of the layout, taken from the view passed to bind and cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final TextView toolbarGreeting;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarWallet;

  @NonNull
  public final ImageView toolbarNotifications;

  @NonNull
  public final ImageView toolbarCart;

  @NonNull
  public final ImageView toolbarProfile;

  @NonNull
  public final ImageView toolbarMenu;

  @NonNull
  public final LinearLayout searchBar;

  /**
   * As a FrameLayout it draws its children stacked in the order they were added, so a view placed
   * here covers whatever was added before it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final TextView navHome;

  @NonNull
  public final TextView navProfile;

  /**
   * Typed as the Material FloatingActionButton, so the layout's view with this id must be that
   * class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final FloatingActionButton fab;

  /**
   * Takes the root first, then the fifteen children in the same order bind finds them.
   */
  public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolbarBack, @NonNull ImageView toolbarLogo, @NonNull TextView toolbarGreeting, @NonNull TextView toolbarTitle, @NonNull TextView toolbarWallet, @NonNull ImageView toolbarNotifications, @NonNull ImageView toolbarCart, @NonNull ImageView toolbarProfile, @NonNull ImageView toolbarMenu, @NonNull LinearLayout searchBar, @NonNull FrameLayout container, @NonNull LinearLayout bottomNavigation, @NonNull TextView navHome, @NonNull TextView navProfile, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.toolbarBack = toolbarBack;
    this.toolbarLogo = toolbarLogo;
    this.toolbarGreeting = toolbarGreeting;
    this.toolbarTitle = toolbarTitle;
    this.toolbarWallet = toolbarWallet;
    this.toolbarNotifications = toolbarNotifications;
    this.toolbarCart = toolbarCart;
    this.toolbarProfile = toolbarProfile;
    this.toolbarMenu = toolbarMenu;
    this.searchBar = searchBar;
    this.container = container;
    this.bottomNavigation = bottomNavigation;
    this.navHome = navHome;
    this.navProfile = navProfile;
    this.fab = fab;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted: the root is added by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the missing view.
    int id;
    // Lookups run in field order; a failure at the ninth, toolbarMenu, skips the remaining six and
    // jumps to the throw.
    missingId: {
      id = R.id.toolbarBack;
      ImageView toolbarBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbarLogo;
      ImageView toolbarLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbarGreeting;
      TextView toolbarGreeting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarGreeting == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbarWallet;
      TextView toolbarWallet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarWallet == null) {
        break missingId;
      }

      id = R.id.toolbarNotifications;
      ImageView toolbarNotifications = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotifications == null) {
        break missingId;
      }

      id = R.id.toolbarCart;
      ImageView toolbarCart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarCart == null) {
        break missingId;
      }

      id = R.id.toolbarProfile;
      ImageView toolbarProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarProfile == null) {
        break missingId;
      }

      id = R.id.toolbarMenu;
      ImageView toolbarMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // Looked up below rootView like the toolbar views, so it may sit at any depth under the
      // root.
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      LinearLayout bottomNavigation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.navHome;
      TextView navHome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.navProfile;
      TextView navProfile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navProfile == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // All fifteen lookups succeeded, so every field of the new binding is non-null.
      return new ActivityMainBinding((LinearLayout) rootView, toolbarBack, toolbarLogo, toolbarGreeting, toolbarTitle, toolbarWallet, toolbarNotifications, toolbarCart, toolbarProfile, toolbarMenu, searchBar, container, bottomNavigation, navHome, navProfile, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the full resource name, for example one ending in id/fab
    // when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
