/*
 * Wraps the views of the fragment_reports layout so a report screen reaches them through typed
 * fields. Either inflate method inflates the layout and hands its root to bind. Bind looks up each
 * of the fourteen child views by id in a fixed order, then passes them with the root, cast to
 * LinearLayout, to the constructor. If a lookup returns null, bind stops at that view and throws a
 * NullPointerException naming its resource, so a binding is only returned with every field set.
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
 * Holds the views of a report screen: the filter tabs, the date and search buttons, the list and its empty text.
 */
public final class FragmentReportsBinding {
  /**
   * Root of the inflated layout. Bind casts it to LinearLayout, so a layout whose root is another
   * view class fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dateTab;

  @NonNull
  public final TextView txnIdTab;

  @NonNull
  public final TextView mobileTab;

  @NonNull
  public final TextView accountTab;

  @NonNull
  public final TextView statusTab;

  @NonNull
  public final TextView utrTab;

  @NonNull
  public final TextView aadhaarTab;

  @NonNull
  public final TextView canNumberTab;

  @NonNull
  public final TextView snTab;

  /**
   * The date range and search controls are held as TextView, matching the casts in bind; changing
   * their widget class in the layout means changing the field type and the cast together.
   */
  @NonNull
  public final TextView startDateButton;

  @NonNull
  public final TextView endDateButton;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  /**
   * Only stores the references it is given and does no lookup or null check itself, so a caller
   * other than bind must pass non-null views as the annotations require.
   */
  public FragmentReportsBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTab, @NonNull TextView txnIdTab, @NonNull TextView mobileTab, @NonNull TextView accountTab, @NonNull TextView statusTab, @NonNull TextView utrTab, @NonNull TextView aadhaarTab, @NonNull TextView canNumberTab, @NonNull TextView snTab, @NonNull TextView startDateButton, @NonNull TextView endDateButton, @NonNull TextView searchButton, @NonNull RecyclerView recyclerView, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.dateTab = dateTab;
    this.txnIdTab = txnIdTab;
    this.mobileTab = mobileTab;
    this.accountTab = accountTab;
    this.statusTab = statusTab;
    this.utrTab = utrTab;
    this.aadhaarTab = aadhaarTab;
    this.canNumberTab = canNumberTab;
    this.snTab = snTab;
    this.startDateButton = startDateButton;
    this.endDateButton = endDateButton;
    this.searchButton = searchButton;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach here, even when attaching is asked for. The parent only
    // supplies layout params, and the explicit addView below does the attaching. With
    // attachToParent true and a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.fragment_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. After a break it still names the view that was
    // missing, which the error message uses.
    int id;
    // Each lookup breaks out of this labelled block on null and skips the return. The first
    // missing id in this order is the one reported: if both txnIdTab and utrTab are absent, only
    // txnIdTab is named.
    missingId: {
      id = R.id.dateTab;
      TextView dateTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTab == null) {
        break missingId;
      }

      id = R.id.txnIdTab;
      TextView txnIdTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txnIdTab == null) {
        break missingId;
      }

      id = R.id.mobileTab;
      TextView mobileTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mobileTab == null) {
        break missingId;
      }

      id = R.id.accountTab;
      TextView accountTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountTab == null) {
        break missingId;
      }

      id = R.id.statusTab;
      TextView statusTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusTab == null) {
        break missingId;
      }

      id = R.id.utrTab;
      TextView utrTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (utrTab == null) {
        break missingId;
      }

      id = R.id.aadhaarTab;
      TextView aadhaarTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aadhaarTab == null) {
        break missingId;
      }

      id = R.id.canNumberTab;
      TextView canNumberTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (canNumberTab == null) {
        break missingId;
      }

      id = R.id.snTab;
      TextView snTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (snTab == null) {
        break missingId;
      }

      id = R.id.startDateButton;
      TextView startDateButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startDateButton == null) {
        break missingId;
      }

      id = R.id.endDateButton;
      TextView endDateButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endDateButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      TextView searchButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new FragmentReportsBinding((LinearLayout) rootView, dateTab, txnIdTab, mobileTab, accountTab, statusTab, utrTab, aadhaarTab, canNumberTab, snTab, startDateButton, endDateButton, searchButton, recyclerView, emptyView);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
