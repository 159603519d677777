/*
 * Holds typed references to every view of a scrollable form layout: five radio buttons, two radio
 * groups, three text fields, a spinner, three text labels, a RecyclerView and the LinearLayout
 * sections around them. inflate creates the layout detached, optionally adds it to the parent, and
 * passes it to bind. bind resolves the twenty required children in a fixed order and builds the
 * binding only when all are found; otherwise it throws with the resource name of the first missing
 * one.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.karumi.dexter.R;

public final class ScrollFormBinding {
  /**
   * The layout's root, cast from the inflated view in bind and returned by getRoot.
   */
  public final ScrollView rootView;

  public final LinearLayout containerTop;

  public final RadioButton radioOne;

  public final RadioButton radioTwo;

  public final EditText editOne;

  public final LinearLayout containerMiddle;

  public final EditText editTwo;

  public final RadioButton radioThree;

  public final EditText editThree;

  public final RadioButton radioFour;

  public final AppCompatSpinner spinner;

  public final RadioButton radioFive;

  public final RadioGroup groupOne;

  public final RadioGroup groupTwo;

  public final LinearLayout containerBottom;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView captionText;

  public final LinearLayout containerFooter;

  public final RecyclerView listView;

  public final LinearLayout footerLayout;

  public ScrollFormBinding(ScrollView rootView,
      LinearLayout containerTop, RadioButton radioOne,
      RadioButton radioTwo, EditText editOne,
      LinearLayout containerMiddle, EditText editTwo,
      RadioButton radioThree, EditText editThree,
      RadioButton radioFour, AppCompatSpinner spinner,
      RadioButton radioFive, RadioGroup groupOne,
      RadioGroup groupTwo, LinearLayout containerBottom,
      TextView titleText, TextView subtitleText,
      TextView captionText, LinearLayout containerFooter,
      RecyclerView listView, LinearLayout footerLayout) {
    this.rootView = rootView;
    this.containerTop = containerTop;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.editOne = editOne;
    this.containerMiddle = containerMiddle;
    this.editTwo = editTwo;
    this.radioThree = radioThree;
    this.editThree = editThree;
    this.radioFour = radioFour;
    this.spinner = spinner;
    this.radioFive = radioFive;
    this.groupOne = groupOne;
    this.groupTwo = groupTwo;
    this.containerBottom = containerBottom;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.containerFooter = containerFooter;
    this.listView = listView;
    this.footerLayout = footerLayout;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollFormBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML have no container to be applied
    // against.
    return inflate(inflater, null, false);
  }

  public static ScrollFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated; attaching is done by hand so
    // that bind receives the inflated root rather than the parent.
    View root = inflater.inflate(2131558660, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollFormBinding bind(View rootView) {
    // The first required view that is not found is reported by its resource name.
    int id;
    // Breaking out of this block skips the constructor call while id still holds the ID of the
    // failed lookup, so the order of these checks decides which missing view is reported.
    missingId: {
      id = 2131362089;
      // findChildViewById searches the root's descendants; a null result jumps to the error path
      // below.
      LinearLayout containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = 2131362536;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = 2131362664;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = 2131362692;
      EditText editOne = ViewBindings.findChildViewById(rootView, id);
      if (editOne == null) {
        break missingId;
      }

      id = 2131362711;
      LinearLayout containerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (containerMiddle == null) {
        break missingId;
      }

      id = 2131362998;
      EditText editTwo = ViewBindings.findChildViewById(rootView, id);
      if (editTwo == null) {
        break missingId;
      }

      id = 2131363032;
      RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = 2131363092;
      EditText editThree = ViewBindings.findChildViewById(rootView, id);
      if (editThree == null) {
        break missingId;
      }

      id = 2131363227;
      RadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
      if (radioFour == null) {
        break missingId;
      }

      id = 2131363274;
      // The result is cast to AppCompatSpinner at this assignment, so a view of another class
      // under this ID throws ClassCastException instead of reaching the error path.
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = 2131363327;
      RadioButton radioFive = ViewBindings.findChildViewById(rootView, id);
      if (radioFive == null) {
        break missingId;
      }

      id = 2131363379;
      RadioGroup groupOne = ViewBindings.findChildViewById(rootView, id);
      if (groupOne == null) {
        break missingId;
      }

      id = 2131363380;
      RadioGroup groupTwo = ViewBindings.findChildViewById(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      id = 2131363445;
      LinearLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = 2131363694;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363697;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Unlike its neighbours, this ID comes from the imported library's R class rather than a
      // numeric literal, so the caption view must carry that shared title ID.
      id = R.id.title;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131364235;
      LinearLayout containerFooter = ViewBindings.findChildViewById(rootView, id);
      if (containerFooter == null) {
        break missingId;
      }

      id = 2131364311;
      // The list is only located here; this binding sets no adapter or layout manager on it.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131364312;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, and the cast requires the
      // layout's top element to be a ScrollView.
      return new ScrollFormBinding((ScrollView) rootView, containerTop, radioOne, radioTwo, editOne, containerMiddle, editTwo, radioThree, editThree, radioFour, spinner, radioFive, groupOne, groupTwo, containerBottom, titleText, subtitleText, captionText, containerFooter, listView, footerLayout);
    }
    // getResourceName turns the stored ID into a readable "package:type/name" string, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The resulting NullPointerException names the missing view, so a layout lacking any required
    // child fails at bind time rather than on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
