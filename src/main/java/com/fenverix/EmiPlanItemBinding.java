/*
 * Binds one EMI plan row, from layout emi_plan_item: a FrameLayout root that wraps a LinearLayout
 * container with a day text and an amount text. A list adapter or screen calls inflate with the
 * parent list and false, then fills dayText and amountText. bind resolves the three children by id
 * in order and throws on the first one missing.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Views of one EMI plan row.
 */
public final class EmiPlanItemBinding {
  /**
   * Unlike most bindings here, the root is a FrameLayout, and bind casts to that type.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under the id emi_plan_container. The field names differ from the layout ids, so search
   * the layout by the emi_plan_ ids.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView amountText;

  public EmiPlanItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull TextView dayText, @NonNull TextView amountText) {
    this.rootView = rootView;
    this.container = container;
    this.dayText = dayText;
    this.amountText = amountText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmiPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmiPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the row's layout params come from the list while it stays unattached.
    // This is the usual case for adapter rows, where the list attaches them itself.
    View root = inflater.inflate(R.layout.emi_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmiPlanItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a view is null the break leaves the failing id for
    // the message below.
    missingId: {
      id = R.id.emi_plan_container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emi_plan_day;
      TextView dayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.emi_plan_amount;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // All three children exist here, so the constructor receives non-null views, matching the
      // @NonNull fields.
      return new EmiPlanItemBinding((FrameLayout) rootView, container, dayText, amountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
