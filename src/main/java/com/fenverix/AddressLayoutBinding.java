/*
 * Binds the csp_address_layout view tree to fourteen required children: a radio group, a content
 * layout, four spinners, two text inputs, four text views, an image and a cancel button. inflate
 * builds the tree and adds it to a parent only on request. bind looks up each child by id in field
 * order and throws on the first one missing, so a binding it returns has every field set.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the wizard's address step: PEP declaration, state, city, pin code, police station, post office, remark and document.
 */
public final class AddressLayoutBinding {
  /**
   * Top view of the layout, cast from the root passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound as a RadioGroup, so the layout's view with this id must be a RadioGroup or the cast in
   * bind throws.
   */
  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * One of four spinners; their order here matches the constructor's parameter order, which
   * callers building the binding directly must follow.
   */
  @NonNull
  public final Spinner unitSpinner;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final Spinner typeSpinner;

  @NonNull
  public final Spinner sortSpinner;

  @NonNull
  public final EditText valueInput;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button cancelButton;

  /**
   * Takes the root first, then the fourteen children in bind's lookup order; no argument is
   * checked, so a null passed here stays null.
   */
  public AddressLayoutBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup optionGroup, @NonNull LinearLayout contentLayout, @NonNull Spinner unitSpinner, @NonNull TextView footerText, @NonNull Spinner categorySpinner, @NonNull TextView titleText, @NonNull EditText nameInput, @NonNull Spinner typeSpinner, @NonNull Spinner sortSpinner, @NonNull EditText valueInput, @NonNull TextView countText, @NonNull TextView detailText, @NonNull ImageView iconImage, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.optionGroup = optionGroup;
    this.contentLayout = contentLayout;
    this.unitSpinner = unitSpinner;
    this.footerText = footerText;
    this.categorySpinner = categorySpinner;
    this.titleText = titleText;
    this.nameInput = nameInput;
    this.typeSpinner = typeSpinner;
    this.sortSpinner = sortSpinner;
    this.valueInput = valueInput;
    this.countText = countText;
    this.detailText = detailText;
    this.iconImage = iconImage;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it shape the root's layout params without adding the
    // root; addView below attaches only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.csp_address_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it names the child that was not found.
    int id;
    // A failed lookup at any step skips the rest; a missing typeSpinner, the eighth lookup, leaves
    // six unchecked.
    missingId: {
      id = R.id.optionGroup;
      RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.unitSpinner;
      Spinner unitSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (unitSpinner == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.categorySpinner;
      Spinner categorySpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.nameInput;
      EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.typeSpinner;
      Spinner typeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      id = R.id.sortSpinner;
      Spinner sortSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = R.id.valueInput;
      EditText valueInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Last of the fourteen lookups; passing it is the only way to reach the return.
      id = R.id.cancelButton;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Every field comes from a successful lookup, so none is null.
      return new AddressLayoutBinding((LinearLayout) rootView, optionGroup, contentLayout, unitSpinner, footerText, categorySpinner, titleText, nameInput, typeSpinner, sortSpinner, valueInput, countText, detailText, iconImage, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the full resource name instead of returning a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
