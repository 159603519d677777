/*
 * Binds the views of the bank_list layout: a search box, a horizontal strip of six category tabs
 * between left and right arrow images, and a RecyclerView for the list. inflate builds the view
 * tree and hands its root to bind. bind resolves each child by ID in layout order and either
 * returns a binding holding all of them or throws with the resource name of the first one missing.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the company bank list: the search box, the category tabs with their arrows and the list.
 */
public final class BankListBinding {
  /**
   * The layout's root view, the object passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView leftArrow;

  /**
   * The horizontal scroller that holds the six tab TextViews, with leftArrow and rightArrow beside
   * it.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView counterTab;

  @NonNull
  public final TextView cdmTab;

  @NonNull
  public final TextView b2bTab;

  @NonNull
  public final TextView impsTab;

  @NonNull
  public final TextView neftTab;

  @NonNull
  public final TextView rtgsTab;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only stores the views; bind calls it only once all eleven child lookups have returned
   * non-null, so no field is null.
   */
  public BankListBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEditText, @NonNull ImageView leftArrow, @NonNull HorizontalScrollView scrollView, @NonNull ImageView rightArrow, @NonNull TextView counterTab, @NonNull TextView cdmTab, @NonNull TextView b2bTab, @NonNull TextView impsTab, @NonNull TextView neftTab, @NonNull TextView rtgsTab, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.leftArrow = leftArrow;
    this.scrollView = scrollView;
    this.rightArrow = rightArrow;
    this.counterTab = counterTab;
    this.cdmTab = cdmTab;
    this.b2bTab = b2bTab;
    this.impsTab = impsTab;
    this.neftTab = neftTab;
    this.rtgsTab = rtgsTab;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a view with no parent: nothing is attached and the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that inflate returns the layout's own root instead of the
    // parent; when attachToParent is true the root is added to the parent by hand below.
    View root = inflater.inflate(R.layout.bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankListBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up; after a break it still names the one that was not
    // found.
    int id;
    // Labeled block: a missing view breaks out to the error path after it, so the return inside
    // runs only when every child exists.
    missingId: {
      id = R.id.searchEditText;
      EditText searchEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.leftArrow;
      ImageView leftArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.counterTab;
      TextView counterTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterTab == null) {
        break missingId;
      }

      id = R.id.cdmTab;
      TextView cdmTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cdmTab == null) {
        break missingId;
      }

      id = R.id.b2bTab;
      TextView b2bTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (b2bTab == null) {
        break missingId;
      }

      id = R.id.impsTab;
      TextView impsTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (impsTab == null) {
        break missingId;
      }

      id = R.id.neftTab;
      TextView neftTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (neftTab == null) {
        break missingId;
      }

      id = R.id.rtgsTab;
      TextView rtgsTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rtgsTab == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new BankListBinding((LinearLayout) rootView, searchEditText, leftArrow, scrollView, rightArrow, counterTab, cdmTab, b2bTab, impsTab, neftTab, rtgsTab, recyclerView);
    }
    // getResourceName turns the numeric ID into its full name in the form package:id/name, for
    // example for the searchEditText lookup, so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
