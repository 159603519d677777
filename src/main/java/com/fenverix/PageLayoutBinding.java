/*
 * Binds the views of the page_layout resource: the inflate overloads build the tree from
 * R.layout.page_layout and pass its root to bind, which looks up 25 required children by id and
 * wraps them with the FrameLayout root in one object. The children are six EditTexts, three
 * RecyclerViews, eight LinearLayouts, four TextViews, a RadioButton, a Button and two
 * LinearLayoutCompats. Fields are final and set only by the constructor. The first child not found
 * in bind's lookup order ends it with a NullPointerException naming that id.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class PageLayoutBinding {
  /**
   * The view passed to bind, cast to FrameLayout; getRoot returns this same reference.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Each child field holds the view found under the R.id constant of the same name, for example
   * firstEditText from R.id.firstEditText.
   */
  @NonNull
  public final EditText firstEditText;

  /**
   * RecyclerView fields are only bound here; this class sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView firstRecycler;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final EditText thirdEditText;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final EditText fourthEditText;

  @NonNull
  public final EditText fifthEditText;

  @NonNull
  public final EditText sixthEditText;

  @NonNull
  public final LinearLayout sixthLayout;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RecyclerView secondRecycler;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout seventhLayout;

  @NonNull
  public final TextView secondText;

  /**
   * Typed as the appcompat LinearLayoutCompat rather than LinearLayout, matching the cast in bind;
   * the two classes are not interchangeable.
   */
  @NonNull
  public final LinearLayoutCompat compatLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final LinearLayoutCompat secondCompatLayout;

  @NonNull
  public final LinearLayout eighthLayout;

  @NonNull
  public final RecyclerView thirdRecycler;

  /**
   * Stores all 26 references as given with no checks; bind null-checks each child first, but a
   * direct caller must supply non-null views itself.
   */
  public PageLayoutBinding(@NonNull FrameLayout rootView, @NonNull EditText firstEditText,
      @NonNull RecyclerView firstRecycler, @NonNull EditText secondEditText,
      @NonNull LinearLayout firstLayout, @NonNull TextView firstText,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull LinearLayout fourthLayout, @NonNull EditText thirdEditText,
      @NonNull LinearLayout fifthLayout, @NonNull EditText fourthEditText,
      @NonNull EditText fifthEditText, @NonNull EditText sixthEditText,
      @NonNull LinearLayout sixthLayout, @NonNull RadioButton radioButton,
      @NonNull RecyclerView secondRecycler, @NonNull Button button,
      @NonNull LinearLayout seventhLayout, @NonNull TextView secondText,
      @NonNull LinearLayoutCompat compatLayout, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull LinearLayoutCompat secondCompatLayout,
      @NonNull LinearLayout eighthLayout, @NonNull RecyclerView thirdRecycler) {
    this.rootView = rootView;
    this.firstEditText = firstEditText;
    this.firstRecycler = firstRecycler;
    this.secondEditText = secondEditText;
    this.firstLayout = firstLayout;
    this.firstText = firstText;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.thirdEditText = thirdEditText;
    this.fifthLayout = fifthLayout;
    this.fourthEditText = fourthEditText;
    this.fifthEditText = fifthEditText;
    this.sixthEditText = sixthEditText;
    this.sixthLayout = sixthLayout;
    this.radioButton = radioButton;
    this.secondRecycler = secondRecycler;
    this.button = button;
    this.seventhLayout = seventhLayout;
    this.secondText = secondText;
    this.compatLayout = compatLayout;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.secondCompatLayout = secondCompatLayout;
    this.eighthLayout = eighthLayout;
    this.thirdRecycler = thirdRecycler;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the page root; with a null parent
    // LayoutInflater ignores the root's layout_ attributes, with a non-null one it builds matching
    // layout parameters.
    View root = inflater.inflate(R.layout.page_layout, parent, false);
    // Attachment is done here rather than by the inflater; attachToParent true with a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a view is missing the root has already been attached to
    // parent.
    return bind(root);
  }

  /**
   * Finds each child by id in constructor-parameter order, from firstEditText to thirdRecycler,
   * stopping at the first miss; reordering the steps changes which id an error reports.
   */
  @NonNull
  public static PageLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the view that was
    // not found.
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the error path only
    // when a view is missing.
    missingId: {
      id = R.id.firstEditText;
      // The cast runs before the null check and lets null through; a view of the wrong class
      // throws ClassCastException rather than the missing-view error.
      EditText firstEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacks firstEditText, id is R.id.firstEditText here and the other 24
      // lookups never run.
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.firstRecycler;
      RecyclerView firstRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (firstRecycler == null) {
        break missingId;
      }

      id = R.id.secondEditText;
      EditText secondEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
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

      id = R.id.thirdEditText;
      EditText thirdEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.fifthLayout;
      LinearLayout fifthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.fourthEditText;
      EditText fourthEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      id = R.id.fifthEditText;
      EditText fifthEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (fifthEditText == null) {
        break missingId;
      }

      id = R.id.sixthEditText;
      EditText sixthEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (sixthEditText == null) {
        break missingId;
      }

      id = R.id.sixthLayout;
      LinearLayout sixthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.secondRecycler;
      RecyclerView secondRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondRecycler == null) {
        break missingId;
      }

      // RadioButton is a subclass of Button, so this cast would also accept a RadioButton placed
      // under R.id.button.
      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.seventhLayout;
      LinearLayout seventhLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.compatLayout;
      LinearLayoutCompat compatLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (compatLayout == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourthText;
      TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.secondCompatLayout;
      LinearLayoutCompat secondCompatLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (secondCompatLayout == null) {
        break missingId;
      }

      id = R.id.eighthLayout;
      LinearLayout eighthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      id = R.id.thirdRecycler;
      RecyclerView thirdRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (thirdRecycler == null) {
        break missingId;
      }

      // The root is cast without a lookup; if page_layout's root element is not a FrameLayout this
      // throws ClassCastException.
      return new PageLayoutBinding((FrameLayout) rootView, firstEditText, firstRecycler,
          secondEditText, firstLayout, firstText, secondLayout, thirdLayout, fourthLayout,
          thirdEditText, fifthLayout, fourthEditText, fifthEditText, sixthEditText, sixthLayout,
          radioButton, secondRecycler, button, seventhLayout, secondText, compatLayout, thirdText,
          fourthText, secondCompatLayout, eighthLayout, thirdRecycler);
    }
    // getResourceName gives the full package:type/entry name of the id left over from the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the missing view's resource name instead of its number, so a layout
    // mismatch is reported readably.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
