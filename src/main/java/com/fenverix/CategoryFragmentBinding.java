/*
 * Inflates category_fragment and looks up its recycler view and its other-categories button once,
 * so callers can reach them as fields. bind throws as soon as a view is missing and never returns
 * a half-filled binding.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * View binding for layout category_fragment: the grid of bill-payment categories and the button to
 * the other categories.
 */
public final class CategoryFragmentBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button otherCategoriesButton;

  public CategoryFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull Button otherCategoriesButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.otherCategoriesButton = otherCategoriesButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind works on the layout's own
    // root. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.category_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a null view can break out of the labelled
    // block and the code below still knows which id failed.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.otherCategoriesButton;
      Button otherCategoriesButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (otherCategoriesButton == null) {
        break missingId;
      }

      // This only works when the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new CategoryFragmentBinding((LinearLayout) rootView, recyclerView, otherCategoriesButton);
    }
    // This is reached only through a break, and getResourceName turns the last id tried into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
