/*
 * Binds the inflated activity_base layout to typed fields: inflate builds the view tree, bind
 * looks up each required child by id in a fixed order, and the constructor only stores what bind
 * found. If any child is missing, bind throws instead of returning a partly filled object, so
 * every field of a binding it returns is set.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the partner bank's CSP onboarding wizard: the back button, the step icons and the step container.
 */
public final class ActivityBaseBinding {
  /**
   * The layout's top-level view; bind casts the given root to LinearLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout stepsLayout;

  @NonNull
  public final ImageView kycStepIcon;

  @NonNull
  public final ImageView ekycStepIcon;

  @NonNull
  public final ImageView dueDiligenceStepIcon;

  @NonNull
  public final ImageView addressStepIcon;

  @NonNull
  public final ImageView basicDetailsStepIcon;

  @NonNull
  public final ImageView bankStepIcon;

  /**
   * Stores the views as given and checks nothing; bind is the path that guarantees none is null.
   */
  public ActivityBaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout stepsLayout, @NonNull ImageView kycStepIcon, @NonNull ImageView ekycStepIcon, @NonNull ImageView dueDiligenceStepIcon, @NonNull ImageView addressStepIcon, @NonNull ImageView basicDetailsStepIcon, @NonNull ImageView bankStepIcon) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.stepsLayout = stepsLayout;
    this.kycStepIcon = kycStepIcon;
    this.ekycStepIcon = ekycStepIcon;
    this.dueDiligenceStepIcon = dueDiligenceStepIcon;
    this.addressStepIcon = addressStepIcon;
    this.basicDetailsStepIcon = basicDetailsStepIcon;
    this.bankStepIcon = bankStepIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that fit it, but attaching is
    // left to the addView below; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Holds the id looked up last, so when a lookup fails it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; only a full run of
    // all eight lookups reaches the return.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.stepsLayout;
      LinearLayout stepsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stepsLayout == null) {
        break missingId;
      }

      id = R.id.kycStepIcon;
      ImageView kycStepIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (kycStepIcon == null) {
        break missingId;
      }

      id = R.id.ekycStepIcon;
      ImageView ekycStepIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ekycStepIcon == null) {
        break missingId;
      }

      id = R.id.dueDiligenceStepIcon;
      ImageView dueDiligenceStepIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dueDiligenceStepIcon == null) {
        break missingId;
      }

      id = R.id.addressStepIcon;
      ImageView addressStepIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addressStepIcon == null) {
        break missingId;
      }

      id = R.id.basicDetailsStepIcon;
      ImageView basicDetailsStepIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (basicDetailsStepIcon == null) {
        break missingId;
      }

      id = R.id.bankStepIcon;
      ImageView bankStepIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bankStepIcon == null) {
        break missingId;
      }

      return new ActivityBaseBinding((LinearLayout) rootView, backButton, stepsLayout, kycStepIcon, ekycStepIcon, dueDiligenceStepIcon, addressStepIcon, basicDetailsStepIcon, bankStepIcon);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
