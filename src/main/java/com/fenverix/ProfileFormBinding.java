/*
 * Holds typed references to the views of one inflated profile form layout. inflate creates the
 * layout from a fixed layout resource, attaches it if asked, and then hands the root to bind. bind
 * looks up each of fifteen child views by resource id in a fixed order and builds the binding only
 * if every one is found. The first missing view stops the lookups and ends in a
 * NullPointerException that names that view's resource.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;

public final class ProfileFormBinding {
   /**
    * The inflated layout's root itself; bind casts the view it is given to FrameLayout, so a root
    * of any other type fails with ClassCastException.
    */
   public final FrameLayout rootView;
   public final TextView tvLabelCc;
   public final TextView tvLabelEmail;
   public final TextView tvLabelMobileNumber;
   public final TextView tvLabelName;
   public final TextView tvLabelNameCard;
   public final EditText edtCc;
   public final EditText edtEmail;
   public final EditText edtMobileNumber;
   public final EditText edtName;
   public final EditText edtNameCard;
   public final EditText edtNumberCard;
   public final TextView tvPrice;
   public final RadioButton rbMale;
   public final RadioButton rbFemale;
   public final AppCompatSpinner spinnerCountry;

   /**
    * Assigns references without checks; only bind guarantees that every field is non-null.
    */
   public ProfileFormBinding(
      FrameLayout rootView,
      TextView tvLabelCc,
      TextView tvLabelEmail,
      TextView tvLabelMobileNumber,
      TextView tvLabelName,
      TextView tvLabelNameCard,
      EditText edtCc,
      EditText edtEmail,
      EditText edtMobileNumber,
      EditText edtName,
      EditText edtNameCard,
      EditText edtNumberCard,
      TextView tvPrice,
      RadioButton rbMale,
      RadioButton rbFemale,
      AppCompatSpinner spinnerCountry
   ) {
      this.rootView = rootView;
      this.tvLabelCc = tvLabelCc;
      this.tvLabelEmail = tvLabelEmail;
      this.tvLabelMobileNumber = tvLabelMobileNumber;
      this.tvLabelName = tvLabelName;
      this.tvLabelNameCard = tvLabelNameCard;
      this.edtCc = edtCc;
      this.edtEmail = edtEmail;
      this.edtMobileNumber = edtMobileNumber;
      this.edtName = edtName;
      this.edtNameCard = edtNameCard;
      this.edtNumberCard = edtNumberCard;
      this.tvPrice = tvPrice;
      this.rbMale = rbMale;
      this.rbFemale = rbFemale;
      this.spinnerCountry = spinnerCountry;
   }

   public FrameLayout getRootView() {
      return this.rootView;
   }

   /**
    * Each lookup is nested inside the null check of the one before, so a later view is searched
    * for only once all earlier ones were found, and the first null falls straight through to the
    * throw below.
    */
   public static ProfileFormBinding bind(View rootView) {
      // id is reassigned before each lookup rather than using fresh constants, so when control
      // leaves the nest it still holds the id of the view that was not found.
      int id = 2131362175;
      TextView tvLabelCc = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCc != null) {
         id = 2131362176;
         TextView tvLabelEmail = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (tvLabelEmail != null) {
            id = 2131362180;
            TextView tvLabelMobileNumber = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (tvLabelMobileNumber != null) {
               id = 2131362213;
               TextView tvLabelName = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (tvLabelName != null) {
                  id = 2131362227;
                  TextView tvLabelNameCard = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (tvLabelNameCard != null) {
                     id = 2131362544;
                     EditText edtCc = (EditText)ViewBindings.findChildViewById(rootView, id);
                     if (edtCc != null) {
                        id = 2131362556;
                        EditText edtEmail = (EditText)ViewBindings.findChildViewById(rootView, id);
                        if (edtEmail != null) {
                           id = 2131362558;
                           EditText edtMobileNumber = (EditText)ViewBindings.findChildViewById(rootView, id);
                           if (edtMobileNumber != null) {
                              id = 2131362562;
                              EditText edtName = (EditText)ViewBindings.findChildViewById(rootView, id);
                              if (edtName != null) {
                                 id = 2131362583;
                                 EditText edtNameCard = (EditText)ViewBindings.findChildViewById(rootView, id);
                                 if (edtNameCard != null) {
                                    id = 2131362603;
                                    EditText edtNumberCard = (EditText)ViewBindings.findChildViewById(rootView, id);
                                    if (edtNumberCard != null) {
                                       id = 2131362760;
                                       TextView tvPrice = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if (tvPrice != null) {
                                          id = 2131363411;
                                          RadioButton rbMale = (RadioButton)ViewBindings.findChildViewById(rootView, id);
                                          if (rbMale != null) {
                                             id = 2131363413;
                                             RadioButton rbFemale = (RadioButton)ViewBindings.findChildViewById(rootView, id);
                                             if (rbFemale != null) {
                                                id = 2131363653;
                                                AppCompatSpinner spinnerCountry = (AppCompatSpinner)ViewBindings.findChildViewById(rootView, id);
                                                if (spinnerCountry != null) {
                                                   // Reached only when all fifteen lookups returned
                                                   // non-null views.
                                                   return new ProfileFormBinding((FrameLayout)rootView, tvLabelCc, tvLabelEmail, tvLabelMobileNumber, tvLabelName, tvLabelNameCard, edtCc, edtEmail, edtMobileNumber, edtName, edtNameCard, edtNumberCard, tvPrice, rbMale, rbFemale, spinnerCountry);
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // For example, if the first four lookups succeed and the fifth returns null, id was last set
      // just before that fifth lookup and is the id resolved here; getResourceName throws
      // Resources.NotFoundException if the id is unknown to these resources.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * parent may be null only when attachParent is false, because addView is called on it
    * otherwise.
    */
   public static ProfileFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachParent) {
      // Inflates with attachToRoot false so the returned view is the layout root itself rather
      // than the parent; parent still supplies layout parameters for that root.
      View root = inflater.inflate(2131558601, parent, false);
      if (attachParent) {
         parent.addView(root);
      }

      // bind runs after any attaching, so a missing view throws only after root has already been
      // added to parent.
      return bind(root);
   }
}
