/*
 * Binds the views of the screen layout to typed fields, so callers reach them without their own
 * lookups. inflate creates the layout and hands its root to bind. bind looks up every required
 * child by id under that root and, only if all are found, passes them to the constructor, which
 * just stores them. The first id not found stops the lookups and raises a NullPointerException
 * naming that id's resource. getRoot gives back the root as a FrameLayout.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ScreenBinding {
  /**
   * The view passed to bind, cast to FrameLayout; getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Each child field below is filled by bind from an id under rootView, e.g. labelOne from
   * R.id.label_one; bind throws before construction if any is absent, so none is null when built
   * that way.
   */
  @NonNull
  public final TextView labelOne;

  /**
   * Text inputs like this one are fetched as AppCompatEditText, so the layout must give these ids
   * that class or the cast in bind fails.
   */
  @NonNull
  public final AppCompatEditText inputOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final AppCompatEditText inputTwo;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final AppCompatEditText inputThree;

  @NonNull
  public final TextView labelFive;

  /**
   * Rows are looked up like the labels but cast to LinearLayout, so a row declared as another
   * class throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final AppCompatEditText inputFour;

  @NonNull
  public final AppCompatEditText inputFive;

  /**
   * The only ConstraintLayout in the binding, found under R.id.constraint_container.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final TextView labelTwelve;

  @NonNull
  public final TextView labelThirteen;

  @NonNull
  public final TextView labelFourteen;

  /**
   * Looked up as LinearLayoutCompat, a class apart from the plain LinearLayout rows, so this id
   * and the row ids cannot trade views without breaking a cast.
   */
  @NonNull
  public final LinearLayoutCompat toolbarRow;

  @NonNull
  public final LinearLayout rowFive;

  /**
   * The two lists come from R.id.list_one and R.id.list_two; bind only finds them and sets no
   * adapter or layout manager.
   */
  @NonNull
  public final RecyclerView listOne;

  @NonNull
  public final RecyclerView listTwo;

  @NonNull
  public final LinearLayout rowSix;

  public ScreenBinding(@NonNull FrameLayout rootView, @NonNull TextView labelOne,
      @NonNull AppCompatEditText inputOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull AppCompatEditText inputTwo,
      @NonNull TextView labelFour, @NonNull AppCompatEditText inputThree,
      @NonNull TextView labelFive, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull TextView labelSix, @NonNull AppCompatEditText inputFour,
      @NonNull AppCompatEditText inputFive, @NonNull ConstraintLayout constraintContainer,
      @NonNull LinearLayout rowThree, @NonNull TextView labelSeven, @NonNull LinearLayout rowFour,
      @NonNull TextView labelEight, @NonNull TextView labelNine, @NonNull TextView labelTen,
      @NonNull TextView labelEleven, @NonNull TextView labelTwelve, @NonNull TextView labelThirteen,
      @NonNull TextView labelFourteen, @NonNull LinearLayoutCompat toolbarRow,
      @NonNull LinearLayout rowFive, @NonNull RecyclerView listOne, @NonNull RecyclerView listTwo,
      @NonNull LinearLayout rowSix) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.inputOne = inputOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.inputTwo = inputTwo;
    this.labelFour = labelFour;
    this.inputThree = inputThree;
    this.labelFive = labelFive;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.labelSix = labelSix;
    this.inputFour = inputFour;
    this.inputFive = inputFive;
    this.constraintContainer = constraintContainer;
    this.rowThree = rowThree;
    this.labelSeven = labelSeven;
    this.rowFour = rowFour;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.labelFourteen = labelFourteen;
    this.toolbarRow = toolbarRow;
    this.rowFive = rowFive;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.rowSix = rowSix;
  }

  /**
   * Returns the same FrameLayout bind received, typed so callers can use it without a cast.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates R.layout.screen, attaches it to parent only when attachToParent is true, then binds
   * the new root.
   */
  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind needs; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.screen, parent, false);
    // Attaching is done by hand after inflating; with attachToParent true, parent must be non-null
    // or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it; only a
    // full pass reaches the return inside.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed, e.g.
      // a missing input_two leaves id equal to R.id.input_two.
      id = R.id.label_one;
      // Casting a null result succeeds, so the null check still catches a missing view; a view of
      // another class at this id throws ClassCastException instead.
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.input_one;
      AppCompatEditText inputOne = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.input_two;
      AppCompatEditText inputTwo = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.input_three;
      AppCompatEditText inputThree = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputThree == null) {
        break missingId;
      }

      id = R.id.label_five;
      TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.row_one;
      LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.label_six;
      TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.input_four;
      AppCompatEditText inputFour = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputFour == null) {
        break missingId;
      }

      id = R.id.input_five;
      AppCompatEditText inputFive = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputFive == null) {
        break missingId;
      }

      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.row_three;
      LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.label_seven;
      TextView labelSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.row_four;
      LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.label_eight;
      TextView labelEight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.label_nine;
      TextView labelNine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.label_ten;
      TextView labelTen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = R.id.label_eleven;
      TextView labelEleven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = R.id.label_twelve;
      TextView labelTwelve = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      id = R.id.label_thirteen;
      TextView labelThirteen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      id = R.id.label_fourteen;
      TextView labelFourteen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFourteen == null) {
        break missingId;
      }

      id = R.id.toolbar_row;
      LinearLayoutCompat toolbarRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (toolbarRow == null) {
        break missingId;
      }

      id = R.id.row_five;
      LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.list_one;
      RecyclerView listOne = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listOne == null) {
        break missingId;
      }

      id = R.id.list_two;
      RecyclerView listTwo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listTwo == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 29 children were found.
      id = R.id.row_six;
      LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      // rootView is cast only after every lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when all children exist.
      return new ScreenBinding((FrameLayout) rootView, labelOne, inputOne, labelTwo, labelThree,
          inputTwo, labelFour, inputThree, labelFive, rowOne, rowTwo, labelSix, inputFour,
          inputFive, constraintContainer, rowThree, labelSeven, rowFour, labelEight, labelNine,
          labelTen, labelEleven, labelTwelve, labelThirteen, labelFourteen, toolbarRow, rowFive,
          listOne, listTwo, rowSix);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view ends bind with this exception, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
