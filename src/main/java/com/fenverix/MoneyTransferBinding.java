/*
 * Ties the fragment_money_transfer layout to typed fields: greeting, mobile and limit texts, four
 * buttons and the beneficiary RecyclerView. inflate builds the layout and hands its root to bind,
 * which looks the eight views up in field order. The binding is built only if all of them exist,
 * with the root as a LinearLayout. The first missing view ends bind with a NullPointerException
 * carrying its resource name.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * The remitter home of the money transfer (app_v1): the remitter, its limit and beneficiaries.
 */
public final class MoneyTransferBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final Button verifyMpinButton;

  @NonNull
  public final Button forgotMpinButton;

  @NonNull
  public final Button bankListButton;

  @NonNull
  public final Button addBeneButton;

  /**
   * No adapter or layout manager is set here; the code using this binding must attach both.
   */
  @NonNull
  public final RecyclerView beneRecycler;

  public MoneyTransferBinding(@NonNull LinearLayout rootView, @NonNull TextView greetingText, @NonNull TextView mobileText, @NonNull TextView limitText, @NonNull Button verifyMpinButton, @NonNull Button forgotMpinButton, @NonNull Button bankListButton, @NonNull Button addBeneButton, @NonNull RecyclerView beneRecycler) {
    this.rootView = rootView;
    this.greetingText = greetingText;
    this.mobileText = mobileText;
    this.limitText = limitText;
    this.verifyMpinButton = verifyMpinButton;
    this.forgotMpinButton = forgotMpinButton;
    this.bankListButton = bankListButton;
    this.addBeneButton = addBeneButton;
    this.beneRecycler = beneRecycler;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout attributes get no parent
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root itself rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_money_transfer, parent, false);
    if (attachToParent) {
      // Only when asked to attach; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyTransferBinding bind(@NonNull View rootView) {
    // Holds each id as it is tried, so the exception can report the one that failed.
    int id;
    // A break here skips the constructor call and goes to the exception.
    missingId: {
      id = R.id.greetingText;
      TextView greetingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.mobileText;
      TextView mobileText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mobileText == null) {
        break missingId;
      }

      id = R.id.limitText;
      TextView limitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.verifyMpinButton;
      Button verifyMpinButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (verifyMpinButton == null) {
        break missingId;
      }

      id = R.id.forgotMpinButton;
      Button forgotMpinButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (forgotMpinButton == null) {
        break missingId;
      }

      id = R.id.bankListButton;
      Button bankListButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bankListButton == null) {
        break missingId;
      }

      id = R.id.addBeneButton;
      Button addBeneButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addBeneButton == null) {
        break missingId;
      }

      id = R.id.beneRecycler;
      RecyclerView beneRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (beneRecycler == null) {
        break missingId;
      }

      // All eight views were found; the root cast fails with ClassCastException for any other root
      // type.
      return new MoneyTransferBinding((LinearLayout) rootView, greetingText, mobileText, limitText, verifyMpinButton, forgotMpinButton, bankListButton, addBeneButton, beneRecycler);
    }
    // For example, a layout missing verifyMpinButton is reported after three successful lookups,
    // under that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
