/*
 * Binds the forget_password layout, whose ScrollView root holds two layouts, one for a PAN and one
 * for a mobile number. It also holds a mobile field, a PAN field, two password fields, a submit
 * button, a change button, a privacy link and a version text. All ten children are required. bind
 * finds them in declaration order, and the first one missing stops binding with an exception that
 * names it. The screen that uses this binding decides which of the two layouts is visible.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the account recovery and change-password screen: one layout for each mode.
 */
public final class ForgetPasswordBinding {
  /**
   * The root is a ScrollView, so the whole form scrolls, and bind casts to that type.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Both layouts are looked up and must exist, even when the screen shows only one of them.
   */
  @NonNull
  public final LinearLayout panLayout;

  @NonNull
  public final LinearLayout mobileLayout;

  @NonNull
  public final EditText mobileInput;

  @NonNull
  public final EditText panInput;

  /**
   * Two separate password inputs; the layout supplies both, and this class does not compare them.
   */
  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText confirmPasswordInput;

  @NonNull
  public final Button submitButton;

  /**
   * A second action button next to submitButton. Both must be present in the layout.
   */
  @NonNull
  public final Button changeButton;

  @NonNull
  public final TextView privacyLink;

  /**
   * A plain TextView; this class never fills it.
   */
  @NonNull
  public final TextView versionText;

  public ForgetPasswordBinding(@NonNull ScrollView rootView, @NonNull LinearLayout panLayout, @NonNull LinearLayout mobileLayout, @NonNull EditText mobileInput, @NonNull EditText panInput, @NonNull EditText passwordInput, @NonNull EditText confirmPasswordInput, @NonNull Button submitButton, @NonNull Button changeButton, @NonNull TextView privacyLink, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.panLayout = panLayout;
    this.mobileLayout = mobileLayout;
    this.mobileInput = mobileInput;
    this.panInput = panInput;
    this.passwordInput = passwordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.submitButton = submitButton;
    this.changeButton = changeButton;
    this.privacyLink = privacyLink;
    this.versionText = versionText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the ScrollView root comes back directly. It is added to parent
    // afterwards only on request.
    View root = inflater.inflate(R.layout.forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // There are ten lookups, each setting id first. A break from any of them leaves id on the view
    // that failed.
    missingId: {
      id = R.id.panLayout;
      LinearLayout panLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (panLayout == null) {
        break missingId;
      }

      id = R.id.mobileLayout;
      LinearLayout mobileLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.mobileInput;
      EditText mobileInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.panInput;
      EditText panInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (panInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.confirmPasswordInput;
      EditText confirmPasswordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.changeButton;
      Button changeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.privacyLink;
      TextView privacyLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view, so the constructor's @NonNull
      // parameters hold.
      return new ForgetPasswordBinding((ScrollView) rootView, panLayout, mobileLayout, mobileInput, panInput, passwordInput, confirmPasswordInput, submitButton, changeButton, privacyLink, versionText);
    }
    // Resolves the failing integer id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
