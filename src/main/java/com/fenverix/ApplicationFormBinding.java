/*
 * Holds typed references to the views of the application form layout, so callers use fields
 * instead of repeated lookups. inflate and inflateAndAttach build the tree from
 * R.layout.application_form and hand its root to bind. bind finds each child by resource ID, stops
 * at the first one absent, and otherwise passes them all to the constructor. The object keeps no
 * other state: each field points at a view owned by that tree, so a fresh tree needs a fresh
 * binding. The root must be a FrameLayout, because bind casts it to one.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;

import com.service.subfino.R;

/**
 * Every field is public final and set once by the constructor, so a binding never changes which
 * views it refers to.
 */
public final class ApplicationFormBinding {
  /**
   * Top of the inflated tree and the one view that spans the whole layout; getRoot returns it.
   */
  public final FrameLayout rootView;

  /**
   * Spinners and labels below are paired by ordinal name only; nothing in this class links a label
   * to its spinner.
   */
  public final AppCompatSpinner headerSpinner;

  public final TextView headerLabel;

  public final AppCompatSpinner firstSpinner;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final AppCompatSpinner secondSpinner;

  public final AppCompatSpinner thirdSpinner;

  public final TextView thirdLabel;

  public final AppCompatSpinner fourthSpinner;

  public final TextView fourthLabel;

  public final AppCompatSpinner fifthSpinner;

  public final TextView fifthLabel;

  public final AppCompatSpinner sixthSpinner;

  public final TextView sixthLabel;

  public final AppCompatSpinner seventhSpinner;

  public final TextView seventhLabel;

  public final AppCompatSpinner eighthSpinner;

  public final TextView eighthLabel;

  /**
   * Which group a radio button belongs to is not recorded here; groups and buttons are separate
   * fields.
   */
  public final RadioGroup headerRadioGroup;

  public final RadioGroup firstRadioGroup;

  public final RadioButton headerRadioButton;

  public final RadioButton firstRadioButton;

  public final RadioButton secondRadioButton;

  public final RadioButton thirdRadioButton;

  public final RadioButton fourthRadioButton;

  public final AppCompatSpinner ninthSpinner;

  public final TextView ninthLabel;

  public final ImageView headerImage;

  public final AppCompatSpinner tenthSpinner;

  public final TextView tenthLabel;

  public final TextView eleventhLabel;

  public final RelativeLayout headerLayout;

  public final Button headerButton;

  public final LinearLayout headerContainer;

  public final AppCompatSpinner eleventhSpinner;

  public final TextView twelfthLabel;

  public final RadioGroup secondRadioGroup;

  public final LinearLayout firstContainer;

  public final RadioGroup thirdRadioGroup;

  public final Button firstButton;

  public final Button secondButton;

  public final TextView thirteenthLabel;

  public final LinearLayout secondContainer;

  public final LinearLayout thirdContainer;

  public final LinearLayout fourthContainer;

  /**
   * Stores the given views without checking them, so a direct caller could pass null. bind is the
   * path that guarantees every argument is non-null.
   */
  public ApplicationFormBinding(FrameLayout rootView, AppCompatSpinner headerSpinner,
      TextView headerLabel, AppCompatSpinner firstSpinner,
      TextView firstLabel, TextView secondLabel,
      AppCompatSpinner secondSpinner, AppCompatSpinner thirdSpinner,
      TextView thirdLabel, AppCompatSpinner fourthSpinner,
      TextView fourthLabel, AppCompatSpinner fifthSpinner,
      TextView fifthLabel, AppCompatSpinner sixthSpinner,
      TextView sixthLabel, AppCompatSpinner seventhSpinner,
      TextView seventhLabel, AppCompatSpinner eighthSpinner,
      TextView eighthLabel, RadioGroup headerRadioGroup,
      RadioGroup firstRadioGroup, RadioButton headerRadioButton,
      RadioButton firstRadioButton, RadioButton secondRadioButton,
      RadioButton thirdRadioButton, RadioButton fourthRadioButton,
      AppCompatSpinner ninthSpinner, TextView ninthLabel,
      ImageView headerImage, AppCompatSpinner tenthSpinner,
      TextView tenthLabel, TextView eleventhLabel,
      RelativeLayout headerLayout, Button headerButton,
      LinearLayout headerContainer, AppCompatSpinner eleventhSpinner,
      TextView twelfthLabel, RadioGroup secondRadioGroup,
      LinearLayout firstContainer, RadioGroup thirdRadioGroup,
      Button firstButton, Button secondButton,
      TextView thirteenthLabel, LinearLayout secondContainer,
      LinearLayout thirdContainer, LinearLayout fourthContainer) {
    this.rootView = rootView;
    this.headerSpinner = headerSpinner;
    this.headerLabel = headerLabel;
    this.firstSpinner = firstSpinner;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.secondSpinner = secondSpinner;
    this.thirdSpinner = thirdSpinner;
    this.thirdLabel = thirdLabel;
    this.fourthSpinner = fourthSpinner;
    this.fourthLabel = fourthLabel;
    this.fifthSpinner = fifthSpinner;
    this.fifthLabel = fifthLabel;
    this.sixthSpinner = sixthSpinner;
    this.sixthLabel = sixthLabel;
    this.seventhSpinner = seventhSpinner;
    this.seventhLabel = seventhLabel;
    this.eighthSpinner = eighthSpinner;
    this.eighthLabel = eighthLabel;
    this.headerRadioGroup = headerRadioGroup;
    this.firstRadioGroup = firstRadioGroup;
    this.headerRadioButton = headerRadioButton;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.thirdRadioButton = thirdRadioButton;
    this.fourthRadioButton = fourthRadioButton;
    this.ninthSpinner = ninthSpinner;
    this.ninthLabel = ninthLabel;
    this.headerImage = headerImage;
    this.tenthSpinner = tenthSpinner;
    this.tenthLabel = tenthLabel;
    this.eleventhLabel = eleventhLabel;
    this.headerLayout = headerLayout;
    this.headerButton = headerButton;
    this.headerContainer = headerContainer;
    this.eleventhSpinner = eleventhSpinner;
    this.twelfthLabel = twelfthLabel;
    this.secondRadioGroup = secondRadioGroup;
    this.firstContainer = firstContainer;
    this.thirdRadioGroup = thirdRadioGroup;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirteenthLabel = thirteenthLabel;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.fourthContainer = fourthContainer;
  }

  /**
   * Returns the same FrameLayout instance on every call, the one bind received.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere; the caller adds it where it belongs.
   */
  public static ApplicationFormBinding inflate(LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  public static ApplicationFormBinding inflateAndAttach(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.application_form, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps root pointing at the layout root, which is what bind must
      // receive.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails the exception is thrown while root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these IDs, not only one from inflate. Each lookup casts to
   * the field's type, so a view found under an ID but of an unrelated class throws
   * ClassCastException rather than the missing-view error.
   */
  public static ApplicationFormBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Labeled block: any null result breaks out past the return to the code after the block. The
    // success path returns from inside and never reaches the throw.
    missingId: {
      // Lookups run in the constructor's parameter order, so when several views are missing the
      // earliest in this sequence is reported. For example, if headerLabel and firstSpinner are
      // both absent, id equals R.id.headerLabel at the break.
      id = R.id.headerSpinner;
      // findChildViewById searches the descendants of rootView, not rootView itself. It returns
      // null when nothing matches or when rootView is not a ViewGroup.
      AppCompatSpinner headerSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (headerSpinner == null) {
        break missingId;
      }

      id = R.id.headerLabel;
      TextView headerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.firstSpinner;
      AppCompatSpinner firstSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.secondSpinner;
      AppCompatSpinner secondSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = R.id.thirdSpinner;
      AppCompatSpinner thirdSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (thirdSpinner == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourthSpinner;
      AppCompatSpinner fourthSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (fourthSpinner == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fifthSpinner;
      AppCompatSpinner fifthSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (fifthSpinner == null) {
        break missingId;
      }

      id = R.id.fifthLabel;
      TextView fifthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.sixthSpinner;
      AppCompatSpinner sixthSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (sixthSpinner == null) {
        break missingId;
      }

      id = R.id.sixthLabel;
      TextView sixthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.seventhSpinner;
      AppCompatSpinner seventhSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (seventhSpinner == null) {
        break missingId;
      }

      id = R.id.seventhLabel;
      TextView seventhLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = R.id.eighthSpinner;
      AppCompatSpinner eighthSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (eighthSpinner == null) {
        break missingId;
      }

      id = R.id.eighthLabel;
      TextView eighthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      // Groups and buttons are looked up from rootView like everything else, so a button only has
      // to be somewhere in the tree, not directly inside a particular group.
      id = R.id.headerRadioGroup;
      RadioGroup headerRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (headerRadioGroup == null) {
        break missingId;
      }

      id = R.id.firstRadioGroup;
      RadioGroup firstRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (firstRadioGroup == null) {
        break missingId;
      }

      id = R.id.headerRadioButton;
      RadioButton headerRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (headerRadioButton == null) {
        break missingId;
      }

      id = R.id.firstRadioButton;
      RadioButton firstRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = R.id.secondRadioButton;
      RadioButton secondRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = R.id.thirdRadioButton;
      RadioButton thirdRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdRadioButton == null) {
        break missingId;
      }

      id = R.id.fourthRadioButton;
      RadioButton fourthRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (fourthRadioButton == null) {
        break missingId;
      }

      id = R.id.ninthSpinner;
      AppCompatSpinner ninthSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (ninthSpinner == null) {
        break missingId;
      }

      id = R.id.ninthLabel;
      TextView ninthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ninthLabel == null) {
        break missingId;
      }

      // Casts accept subclasses, so the layout may use any subclass of ImageView here, and the
      // same holds for the other view types.
      id = R.id.headerImage;
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.tenthSpinner;
      AppCompatSpinner tenthSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (tenthSpinner == null) {
        break missingId;
      }

      id = R.id.tenthLabel;
      TextView tenthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tenthLabel == null) {
        break missingId;
      }

      id = R.id.eleventhLabel;
      TextView eleventhLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eleventhLabel == null) {
        break missingId;
      }

      // If two descendants share an ID, the first match found is bound; the other cannot be
      // reached through this class.
      id = R.id.headerLayout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerButton;
      Button headerButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.eleventhSpinner;
      AppCompatSpinner eleventhSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (eleventhSpinner == null) {
        break missingId;
      }

      id = R.id.twelfthLabel;
      TextView twelfthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (twelfthLabel == null) {
        break missingId;
      }

      id = R.id.secondRadioGroup;
      RadioGroup secondRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (secondRadioGroup == null) {
        break missingId;
      }

      id = R.id.firstContainer;
      LinearLayout firstContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.thirdRadioGroup;
      RadioGroup thirdRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (thirdRadioGroup == null) {
        break missingId;
      }

      id = R.id.firstButton;
      Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirteenthLabel;
      TextView thirteenthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirteenthLabel == null) {
        break missingId;
      }

      id = R.id.secondContainer;
      LinearLayout secondContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.thirdContainer;
      LinearLayout thirdContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = R.id.fourthContainer;
      LinearLayout fourthContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthContainer == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The FrameLayout cast on rootView happens only
      // here, so a root of another type fails with ClassCastException after all children were
      // found.
      return new ApplicationFormBinding((FrameLayout) rootView, headerSpinner, headerLabel, firstSpinner,
          firstLabel, secondLabel, secondSpinner, thirdSpinner, thirdLabel, fourthSpinner,
          fourthLabel, fifthSpinner, fifthLabel, sixthSpinner, sixthLabel, seventhSpinner,
          seventhLabel, eighthSpinner, eighthLabel, headerRadioGroup, firstRadioGroup,
          headerRadioButton, firstRadioButton, secondRadioButton, thirdRadioButton,
          fourthRadioButton, ninthSpinner, ninthLabel, headerImage, tenthSpinner, tenthLabel,
          eleventhLabel, headerLayout, headerButton, headerContainer, eleventhSpinner,
          twelfthLabel, secondRadioGroup, firstContainer, thirdRadioGroup, firstButton,
          secondButton, thirteenthLabel, secondContainer, thirdContainer, fourthContainer);
    }
    // getResourceName turns the numeric ID into package:type/entry form, ending for example in
    // id/headerLabel, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException when the layout lacks a required view; a partially filled
    // binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
