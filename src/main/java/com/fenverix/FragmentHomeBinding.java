/*
 * Gives typed access to the five children of an inflated home layout: a ViewPager2, three wallet
 * TextViews and a RecyclerView. inflate builds the tree from fragment_home and hands its root to
 * bind. bind finds each child by id and builds one binding with final fields, or throws if any
 * child is missing.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.business.vidcom.R;

/**
 * Holds the views of the home screen: the banners, the wallet balances and the service tiles.
 */
public final class FragmentHomeBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ViewPager2 bannerPager;

  @NonNull
  public final TextView mainWallet;

  @NonNull
  public final TextView dmtWallet;

  @NonNull
  public final TextView aepsWallet;

  @NonNull
  public final RecyclerView serviceGrid;

  /**
   * Keeps the references only; nothing here sets up the pager's or the grid's adapter.
   */
  public FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull ViewPager2 bannerPager, @NonNull TextView mainWallet, @NonNull TextView dmtWallet, @NonNull TextView aepsWallet, @NonNull RecyclerView serviceGrid) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.mainWallet = mainWallet;
    this.dmtWallet = dmtWallet;
    this.aepsWallet = aepsWallet;
    this.serviceGrid = serviceGrid;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take the parent's layout
    // params, and addView attaches it only when asked; attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bannerPager, mainWallet, dmtWallet, aepsWallet, serviceGrid, so
    // when several are missing only the first in this order is reported.
    missingId: {
      id = R.id.bannerPager;
      ViewPager2 bannerPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.mainWallet;
      TextView mainWallet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainWallet == null) {
        break missingId;
      }

      id = R.id.dmtWallet;
      TextView dmtWallet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dmtWallet == null) {
        break missingId;
      }

      id = R.id.aepsWallet;
      TextView aepsWallet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aepsWallet == null) {
        break missingId;
      }

      id = R.id.serviceGrid;
      RecyclerView serviceGrid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (serviceGrid == null) {
        break missingId;
      }

      // The cast requires the top-level view of fragment_home to be a NestedScrollView.
      return new FragmentHomeBinding((NestedScrollView) rootView, bannerPager, mainWallet, dmtWallet, aepsWallet, serviceGrid);
    }
    // For example, a missing dmtWallet passes the first two lookups, breaks on the third and
    // yields a message ending in id/dmtWallet. The NullPointerException surfaces the gap at bind
    // time instead of on first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
