/*
 * Binds the views of the profile_setting_new layout, a NestedScrollView holding a profile header
 * with an expandable area, sections of text fields, a toggle made of a card and text, QR and
 * re-KYC buttons and several text rows that act as buttons. The inflate overloads build the tree
 * and pass its root to bind. bind looks up twenty-five children by id in a fixed order and gives
 * them to the constructor, throwing at the first one missing. Fields are final, so one binding
 * always refers to one view tree.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the profile and settings page: the agent's details, the in-process toggle, the QR and re-KYC buttons and the rows that open its pages.
 */
public final class ProfileSettingNewBinding {
  /**
   * Outermost view, returned by getRoot; bind casts the given root to NestedScrollView, so a plain
   * ScrollView at the root fails with a ClassCastException.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUsername;

  /**
   * arrowIcon and expandableContent are only held here; nothing in this class expands, collapses
   * or rotates anything, which is left to the screen code.
   */
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout expandableContent;

  @NonNull
  public final LinearLayout topSection;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final LinearLayout middleSection;

  @NonNull
  public final TextView tvFirmName;

  @NonNull
  public final TextView tvPan;

  @NonNull
  public final TextView tvVsts;

  @NonNull
  public final LinearLayout bottomSection;

  /**
   * Typed as LinearLayout, not Button; it is a container, so click handling set on it covers
   * whatever it holds, including toggleCard and toggleText if they sit inside it.
   */
  @NonNull
  public final LinearLayout toggleButton;

  /**
   * A ConstraintLayout found below the root by id, distinct from rootView; getRoot returns the
   * NestedScrollView, not this view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CardView toggleCard;

  @NonNull
  public final TextView toggleText;

  @NonNull
  public final Button qrButton;

  @NonNull
  public final Button reKycButton;

  /**
   * This row and the others typed TextView are plain text views, so only generic View methods such
   * as click listeners apply to them, not Button-only API.
   */
  @NonNull
  public final TextView bankDetailsButton;

  @NonNull
  public final TextView videoButton;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final LinearLayout llBcLetter;

  @NonNull
  public final TextView btnTaxLetter;

  public ProfileSettingNewBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivProfile, @NonNull TextView tvName, @NonNull TextView tvUsername, @NonNull ImageView arrowIcon, @NonNull LinearLayout expandableContent, @NonNull LinearLayout topSection, @NonNull TextView tvRole, @NonNull TextView tvPhone, @NonNull TextView tvEmail, @NonNull LinearLayout middleSection, @NonNull TextView tvFirmName, @NonNull TextView tvPan, @NonNull TextView tvVsts, @NonNull LinearLayout bottomSection, @NonNull LinearLayout toggleButton, @NonNull ConstraintLayout rootLayout, @NonNull CardView toggleCard, @NonNull TextView toggleText, @NonNull Button qrButton, @NonNull Button reKycButton, @NonNull TextView bankDetailsButton, @NonNull TextView videoButton, @NonNull TextView helpButton, @NonNull LinearLayout llBcLetter, @NonNull TextView btnTaxLetter) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvName = tvName;
    this.tvUsername = tvUsername;
    this.arrowIcon = arrowIcon;
    this.expandableContent = expandableContent;
    this.topSection = topSection;
    this.tvRole = tvRole;
    this.tvPhone = tvPhone;
    this.tvEmail = tvEmail;
    this.middleSection = middleSection;
    this.tvFirmName = tvFirmName;
    this.tvPan = tvPan;
    this.tvVsts = tvVsts;
    this.bottomSection = bottomSection;
    this.toggleButton = toggleButton;
    this.rootLayout = rootLayout;
    this.toggleCard = toggleCard;
    this.toggleText = toggleText;
    this.qrButton = qrButton;
    this.reKycButton = reKycButton;
    this.bankDetailsButton = bankDetailsButton;
    this.videoButton = videoButton;
    this.helpButton = helpButton;
    this.llBcLetter = llBcLetter;
    this.btnTaxLetter = btnTaxLetter;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no layout params from one and stays detached.
   */
  @NonNull
  public static ProfileSettingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because it is used directly in addView.
   */
  @NonNull
  public static ProfileSettingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent only shapes the layout params, and attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.profile_setting_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere from the same layout; every lookup skips the root
   * itself and searches its child subtrees in order.
   */
  @NonNull
  public static ProfileSettingNewBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so after a break it holds the first view that was not found.
    int id;
    missingId: {
      // Each step sets id before searching; with several views absent, only the earliest in this
      // order is reported.
      id = R.id.ivProfile;
      ImageView ivProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.expandableContent;
      LinearLayout expandableContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableContent == null) {
        break missingId;
      }

      id = R.id.topSection;
      LinearLayout topSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.middleSection;
      LinearLayout middleSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (middleSection == null) {
        break missingId;
      }

      id = R.id.tvFirmName;
      TextView tvFirmName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirmName == null) {
        break missingId;
      }

      id = R.id.tvPan;
      TextView tvPan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPan == null) {
        break missingId;
      }

      id = R.id.tvVsts;
      TextView tvVsts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVsts == null) {
        break missingId;
      }

      id = R.id.bottomSection;
      LinearLayout bottomSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      LinearLayout toggleButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // Found among the root's descendants like the others; if the ConstraintLayout were the root
      // itself this lookup would return null and bind would throw.
      id = R.id.rootLayout;
      ConstraintLayout rootLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // CardView comes from the androidx cardview library; a plain FrameLayout under this id fails
      // the cast.
      id = R.id.toggleCard;
      CardView toggleCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (toggleCard == null) {
        break missingId;
      }

      id = R.id.toggleText;
      TextView toggleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toggleText == null) {
        break missingId;
      }

      id = R.id.qrButton;
      Button qrButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (qrButton == null) {
        break missingId;
      }

      id = R.id.reKycButton;
      Button reKycButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (reKycButton == null) {
        break missingId;
      }

      id = R.id.bankDetailsButton;
      TextView bankDetailsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bankDetailsButton == null) {
        break missingId;
      }

      id = R.id.videoButton;
      TextView videoButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.helpButton;
      TextView helpButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.llBcLetter;
      LinearLayout llBcLetter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBcLetter == null) {
        break missingId;
      }

      // Last lookup; when it succeeds every field has a non-null view.
      id = R.id.btnTaxLetter;
      TextView btnTaxLetter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnTaxLetter == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; two TextViews swapped here would
      // still compile and bind the wrong views.
      return new ProfileSettingNewBinding((NestedScrollView) rootView, ivProfile, tvName, tvUsername, arrowIcon, expandableContent, topSection, tvRole, tvPhone, tvEmail, middleSection, tvFirmName, tvPan, tvVsts, bottomSection, toggleButton, rootLayout, toggleCard, toggleText, qrButton, reKycButton, bankDetailsButton, videoButton, helpButton, llBcLetter, btnTaxLetter);
    }
    // getResourceName turns the int id into a name like package:id/tvPan, so the error names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout lacking any of these ids fails at bind time
    // rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
