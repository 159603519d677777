/*
 * Ties the fragment_money_transfer_confirm layout to seventeen typed child views under a
 * ScrollView root: eight text labels, two text inputs, two radio buttons, a spinner, two
 * LinearLayouts, a RecyclerView and a button. inflate builds the layout and passes the root to
 * bind, which looks the views up one by one in field order. Each search runs beneath the root, so
 * views nested at any depth are found. The first missing view ends bind with a
 * NullPointerException naming it; only when all seventeen exist is the binding built. The binding
 * holds views only and configures none of them.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * The transfer confirmation screen: remitter, beneficiary, amount, charges, mode, notes, OTP, wallets.
 */
public final class MoneyTransferConfirmBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView remitterNameLabel;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView descriptionLabel;

  /**
   * gridButton and listButton are held separately; the binding adds no link or checked-state logic
   * between them.
   */
  @NonNull
  public final RadioButton gridButton;

  @NonNull
  public final RadioButton listButton;

  /**
   * headerLayout and contentLayout are looked up like any other child, so they must carry their
   * ids in the layout.
   */
  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Bound without an adapter; the spinner shows no entries until the code using this binding sets
   * one.
   */
  @NonNull
  public final Spinner sortSpinner;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText filterInput;

  /**
   * Like the spinner, this list gets no adapter or layout manager from the binding.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Button titleView;

  public MoneyTransferConfirmBinding(@NonNull ScrollView rootView, @NonNull TextView remitterNameLabel, @NonNull TextView totalLabel, @NonNull TextView locationLabel, @NonNull TextView timeLabel, @NonNull TextView dateLabel, @NonNull TextView statusLabel, @NonNull EditText searchInput, @NonNull TextView descriptionLabel, @NonNull RadioButton gridButton, @NonNull RadioButton listButton, @NonNull LinearLayout headerLayout, @NonNull Spinner sortSpinner, @NonNull TextView countLabel, @NonNull LinearLayout contentLayout, @NonNull EditText filterInput, @NonNull RecyclerView itemList, @NonNull Button titleView) {
    this.rootView = rootView;
    this.remitterNameLabel = remitterNameLabel;
    this.totalLabel = totalLabel;
    this.locationLabel = locationLabel;
    this.timeLabel = timeLabel;
    this.dateLabel = dateLabel;
    this.statusLabel = statusLabel;
    this.searchInput = searchInput;
    this.descriptionLabel = descriptionLabel;
    this.gridButton = gridButton;
    this.listButton = listButton;
    this.headerLayout = headerLayout;
    this.sortSpinner = sortSpinner;
    this.countLabel = countLabel;
    this.contentLayout = contentLayout;
    this.filterInput = filterInput;
    this.itemList = itemList;
    this.titleView = titleView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyTransferConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: the root is returned detached and without parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyTransferConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, the view bind needs,
    // instead of the parent; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_money_transfer_confirm, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, in which case a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyTransferConfirmBinding bind(@NonNull View rootView) {
    // Always the id of the last lookup, which after a break is the one reported.
    int id;
    // Seventeen guarded lookups share this label; any failure breaks out past the return.
    missingId: {
      id = R.id.remitterNameLabel;
      // If the root were not a ViewGroup, findChildViewById would return null here, so
      // remitterNameLabel would be reported missing before any root cast.
      TextView remitterNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remitterNameLabel == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.locationLabel;
      TextView locationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      TextView descriptionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.gridButton;
      RadioButton gridButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (gridButton == null) {
        break missingId;
      }

      id = R.id.listButton;
      RadioButton listButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (listButton == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.sortSpinner;
      Spinner sortSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = R.id.countLabel;
      TextView countLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.filterInput;
      EditText filterInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (filterInput == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.titleView;
      Button titleView = (Button) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; casting the root throws
      // ClassCastException unless it is a ScrollView.
      return new MoneyTransferConfirmBinding((ScrollView) rootView, remitterNameLabel, totalLabel, locationLabel, timeLabel, dateLabel, statusLabel, searchInput, descriptionLabel, gridButton, listButton, headerLayout, sortSpinner, countLabel, contentLayout, filterInput, itemList, titleView);
    }
    // For example, a layout without sortSpinner fails on the twelfth lookup, after eleven
    // successes, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
