/*
 * Binds fragment_bank_selection: a LinearLayout root with a single RecyclerView child. bind must
 * find that child or it throws an exception naming the missing id, and both inflate overloads
 * funnel into bind after inflating.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the bank selection list.
 */
public final class FragmentBankSelectionBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The binding sets no layout manager or adapter on this list, so the caller has to supply both
   * before any rows appear.
   */
  @NonNull
  public final RecyclerView bankRecycler;

  public FragmentBankSelectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView bankRecycler) {
    this.rootView = rootView;
    this.bankRecycler = bankRecycler;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bank_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bankRecycler;
      RecyclerView bankRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bankRecycler == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBankSelectionBinding((LinearLayout) rootView, bankRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
