/*
 * Wraps one inflated fund request layout and gives typed, final references to its thirteen views,
 * so callers avoid repeated findViewById calls. Control runs from inflate to bind. inflate builds
 * the tree from fragment_fund_request and optionally adds it to a parent. bind then looks up each
 * child id in a fixed order and passes the found views to the constructor. A missing child stops
 * the lookup with an exception instead of giving a partial binding, and a fresh inflation needs a
 * fresh binding.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the bank transfer fund request: transfer type, company account, transaction number, amount, date and slip.
 */
public final class FragmentFundRequestBinding {
  /**
   * The root is not looked up by id; bind casts the view it is given to ScrollView, and getRoot
   * hands it back for use as the content view.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView transferTypeText;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final TextView accountSelector;

  @NonNull
  public final LinearLayout bankListContainer;

  @NonNull
  public final LinearLayout bankSelectLayout;

  @NonNull
  public final EditText accountNumberInput;

  @NonNull
  public final LinearLayout ifscLayout;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView uploadButton;

  @NonNull
  public final ImageView slipPreview;

  @NonNull
  public final Button submitButton;

  /**
   * Stores the views as given without any checks; bind is the path that guarantees every argument
   * comes from one tree and none is null.
   */
  public FragmentFundRequestBinding(@NonNull ScrollView rootView, @NonNull TextView transferTypeText, @NonNull LinearLayout formLayout, @NonNull TextView accountSelector, @NonNull LinearLayout bankListContainer, @NonNull LinearLayout bankSelectLayout, @NonNull EditText accountNumberInput, @NonNull LinearLayout ifscLayout, @NonNull EditText amountInput, @NonNull TextView dateText, @NonNull TextView uploadButton, @NonNull ImageView slipPreview, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.transferTypeText = transferTypeText;
    this.formLayout = formLayout;
    this.accountSelector = accountSelector;
    this.bankListContainer = bankListContainer;
    this.bankSelectLayout = bankSelectLayout;
    this.accountNumberInput = accountNumberInput;
    this.ifscLayout = ifscLayout;
    this.amountInput = amountInput;
    this.dateText = dateText;
    this.uploadButton = uploadButton;
    this.slipPreview = slipPreview;
    this.submitButton = submitButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can create matching layout params for the root.
    // Attaching is done by addView below, so the returned root is the same view either way.
    // Passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fund_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundRequestBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block to the throw below; the block returns only when
    // all twelve children are found.
    missingId: {
      id = R.id.transferTypeText;
      // findChildViewById searches the views below the root, not the root itself. The cast assumes
      // this id is on a TextView; a view of another type fails with ClassCastException rather than
      // the missing-view message.
      TextView transferTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (transferTypeText == null) {
        break missingId;
      }

      id = R.id.formLayout;
      LinearLayout formLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.accountSelector;
      TextView accountSelector = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountSelector == null) {
        break missingId;
      }

      id = R.id.bankListContainer;
      LinearLayout bankListContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bankListContainer == null) {
        break missingId;
      }

      id = R.id.bankSelectLayout;
      LinearLayout bankSelectLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bankSelectLayout == null) {
        break missingId;
      }

      id = R.id.accountNumberInput;
      EditText accountNumberInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (accountNumberInput == null) {
        break missingId;
      }

      id = R.id.ifscLayout;
      LinearLayout ifscLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ifscLayout == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      TextView uploadButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.slipPreview;
      ImageView slipPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (slipPreview == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // bind must receive the layout's top-level ScrollView, because an inner view passed here
      // fails this cast.
      return new FragmentFundRequestBinding((ScrollView) rootView, transferTypeText, formLayout, accountSelector, bankListContainer, bankSelectLayout, accountNumberInput, ifscLayout, amountInput, dateText, uploadButton, slipPreview, submitButton);
    }
    // For example, if amountInput is absent, the first seven lookups succeed, the eighth breaks
    // out, and the message ends in id/amountInput, since getResourceName gives the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
