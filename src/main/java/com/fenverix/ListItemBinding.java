/*
 * Binds the views of the list_item layout: inflate builds the view tree from R.layout.list_item
 * and hands it to bind, which looks up each required child by id and returns an object holding a
 * ConstraintLayout root, seventeen LinearLayout children and one plain divider View. The fields
 * are final and set once in the constructor, so a binding keeps referring to the views found at
 * bind time. A missing child stops bind with a NullPointerException naming the resource id.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * firstLayout through seventeenthLayout each hold the child found under the R.id constant of the
   * same name, for example firstLayout from R.id.firstLayout.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final LinearLayout sixthLayout;

  @NonNull
  public final LinearLayout seventhLayout;

  @NonNull
  public final LinearLayout eighthLayout;

  @NonNull
  public final LinearLayout ninthLayout;

  @NonNull
  public final LinearLayout tenthLayout;

  @NonNull
  public final LinearLayout eleventhLayout;

  @NonNull
  public final LinearLayout twelfthLayout;

  @NonNull
  public final LinearLayout thirteenthLayout;

  @NonNull
  public final LinearLayout fourteenthLayout;

  @NonNull
  public final LinearLayout fifteenthLayout;

  @NonNull
  public final LinearLayout sixteenthLayout;

  @NonNull
  public final LinearLayout seventeenthLayout;

  /**
   * Looked up without a cast, so any View type under R.id.dividerView is accepted.
   */
  @NonNull
  public final View dividerView;

  public ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull LinearLayout fourthLayout, @NonNull LinearLayout fifthLayout,
      @NonNull LinearLayout sixthLayout, @NonNull LinearLayout seventhLayout,
      @NonNull LinearLayout eighthLayout, @NonNull LinearLayout ninthLayout,
      @NonNull LinearLayout tenthLayout, @NonNull LinearLayout eleventhLayout,
      @NonNull LinearLayout twelfthLayout, @NonNull LinearLayout thirteenthLayout,
      @NonNull LinearLayout fourteenthLayout, @NonNull LinearLayout fifteenthLayout,
      @NonNull LinearLayout sixteenthLayout, @NonNull LinearLayout seventeenthLayout,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.ninthLayout = ninthLayout;
    this.tenthLayout = tenthLayout;
    this.eleventhLayout = eleventhLayout;
    this.twelfthLayout = twelfthLayout;
    this.thirteenthLayout = thirteenthLayout;
    this.fourteenthLayout = fourteenthLayout;
    this.fifteenthLayout = fifteenthLayout;
    this.sixteenthLayout = sixteenthLayout;
    this.seventeenthLayout = seventeenthLayout;
    this.dividerView = dividerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself rather than parent; a
    // non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    // Adding here keeps the returned view the item root; attachToParent true with a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view is reported after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Looks up each child with ViewBindings.findChildViewById in the same order as the constructor
   * parameters and stops at the first one not found. Each cast happens before its null check, so a
   * child of the wrong class throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block; the only normal exit is the return at its end,
    // so falling out means a view is missing.
    missingId: {
      id = R.id.firstLayout;
      LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      // Example: if seventhLayout is absent, id still holds R.id.seventhLayout when the break
      // runs, and the remaining lookups are skipped.
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fourthLayout;
      LinearLayout fourthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.fifthLayout;
      LinearLayout fifthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.sixthLayout;
      LinearLayout sixthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.seventhLayout;
      LinearLayout seventhLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = R.id.eighthLayout;
      LinearLayout eighthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      id = R.id.ninthLayout;
      LinearLayout ninthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ninthLayout == null) {
        break missingId;
      }

      id = R.id.tenthLayout;
      LinearLayout tenthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tenthLayout == null) {
        break missingId;
      }

      id = R.id.eleventhLayout;
      LinearLayout eleventhLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eleventhLayout == null) {
        break missingId;
      }

      id = R.id.twelfthLayout;
      LinearLayout twelfthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (twelfthLayout == null) {
        break missingId;
      }

      id = R.id.thirteenthLayout;
      LinearLayout thirteenthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirteenthLayout == null) {
        break missingId;
      }

      id = R.id.fourteenthLayout;
      LinearLayout fourteenthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourteenthLayout == null) {
        break missingId;
      }

      id = R.id.fifteenthLayout;
      LinearLayout fifteenthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fifteenthLayout == null) {
        break missingId;
      }

      id = R.id.sixteenthLayout;
      LinearLayout sixteenthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sixteenthLayout == null) {
        break missingId;
      }

      id = R.id.seventeenthLayout;
      LinearLayout seventeenthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seventeenthLayout == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // rootView itself is not looked up; the cast throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      return new ListItemBinding((ConstraintLayout) rootView, firstLayout, secondLayout,
          thirdLayout, fourthLayout, fifthLayout, sixthLayout, seventhLayout, eighthLayout,
          ninthLayout, tenthLayout, eleventhLayout, twelfthLayout, thirteenthLayout,
          fourteenthLayout, fifteenthLayout, sixteenthLayout, seventeenthLayout, dividerView);
    }
    // Turns the numeric id left from the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
