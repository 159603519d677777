/*
 * Holds typed references to the nineteen child views of one settings screen layout, plus its root.
 * inflate creates the layout from a fixed layout resource, attaches it to parent if asked, and
 * passes the root to bind. bind finds each child by resource id in a fixed order and builds the
 * binding only when all of them are present. The first absent view ends the search and raises a
 * NullPointerException carrying that view's resource name.
 */
package com.fenverix;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

public final class SettingsBinding {
   /**
    * The layout root; bind casts the given view to FrameLayout, so a root of any other type fails
    * with ClassCastException.
    */
   public final FrameLayout rootView;
   public final TextView tvTitle1;
   public final TextView tvDescription1;
   public final LinearLayout layoutHeader;
   public final LinearLayout layoutFooter;
   public final EditText edtSearch;
   /**
    * Typed as AppCompatEditText while edtSearch is a plain EditText, so bind's cast for this view
    * requires the layout to hold an AppCompatEditText or a subclass at that id.
    */
   public final AppCompatEditText edtSearchFilter;
   public final Spinner spinnerSort;
   public final LinearLayout layoutFilter;
   /**
    * scaleGrid and scaleList are separate fields, and nothing in this class links their checked
    * states.
    */
   public final RadioButton scaleGrid;
   public final RadioButton scaleList;
   public final TextView tvLabelCategory;
   public final TextView tvLabelRegion;
   public final TextView tvLabelDateRange;
   public final TextView tvLabelTimeRange;
   public final TextView tvLabelLinkReferralTitle;
   public final TextView tvLabelLinkReferralDescription;
   public final TextView tvLabelPrice;
   public final TextView tvLabelRegister;
   /**
    * The last view looked up in bind, so its lookup runs only when all eighteen lookups before it
    * succeeded.
    */
   public final RecyclerView recyclerView;

   /**
    * Stores every reference unchecked; bind is the only path here that ensures every field is
    * non-null, so code calling this constructor directly must supply valid views itself.
    */
   public SettingsBinding(
      FrameLayout rootView,
      TextView tvTitle1,
      TextView tvDescription1,
      LinearLayout layoutHeader,
      LinearLayout layoutFooter,
      EditText edtSearch,
      AppCompatEditText edtSearchFilter,
      Spinner spinnerSort,
      LinearLayout layoutFilter,
      RadioButton scaleGrid,
      RadioButton scaleList,
      TextView tvLabelCategory,
      TextView tvLabelRegion,
      TextView tvLabelDateRange,
      TextView tvLabelTimeRange,
      TextView tvLabelLinkReferralTitle,
      TextView tvLabelLinkReferralDescription,
      TextView tvLabelPrice,
      TextView tvLabelRegister,
      RecyclerView recyclerView
   ) {
      this.rootView = rootView;
      this.tvTitle1 = tvTitle1;
      this.tvDescription1 = tvDescription1;
      this.layoutHeader = layoutHeader;
      this.layoutFooter = layoutFooter;
      this.edtSearch = edtSearch;
      this.edtSearchFilter = edtSearchFilter;
      this.spinnerSort = spinnerSort;
      this.layoutFilter = layoutFilter;
      this.scaleGrid = scaleGrid;
      this.scaleList = scaleList;
      this.tvLabelCategory = tvLabelCategory;
      this.tvLabelRegion = tvLabelRegion;
      this.tvLabelDateRange = tvLabelDateRange;
      this.tvLabelTimeRange = tvLabelTimeRange;
      this.tvLabelLinkReferralTitle = tvLabelLinkReferralTitle;
      this.tvLabelLinkReferralDescription = tvLabelLinkReferralDescription;
      this.tvLabelPrice = tvLabelPrice;
      this.tvLabelRegister = tvLabelRegister;
      this.recyclerView = recyclerView;
   }

   /**
    * Returns the same FrameLayout held in rootView, which is the view that was passed to bind.
    */
   public FrameLayout getRootView() {
      return this.rootView;
   }

   /**
    * Each findChildViewById call sits inside the null check of the previous one, so views are
    * resolved strictly in field order and the first null skips every remaining lookup, falling
    * through to the throw after the nest. Each result is cast to its field type, so a view of the
    * wrong class at a matching id throws ClassCastException instead of the NullPointerException
    * below.
    */
   public static SettingsBinding bind(View rootView) {
      // id is a single variable overwritten before every lookup, which lets the code after the
      // nest report which view was missing without tracking the step separately.
      int id = 2131362225;
      TextView tvTitle1 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 != null) {
         id = 2131362375;
         TextView tvDescription1 = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (tvDescription1 != null) {
            id = 2131362430;
            LinearLayout layoutHeader = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader != null) {
               id = 2131362431;
               LinearLayout layoutFooter = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
               if (layoutFooter != null) {
                  id = 2131362553;
                  EditText edtSearch = (EditText)ViewBindings.findChildViewById(rootView, id);
                  if (edtSearch != null) {
                     id = 2131362603;
                     AppCompatEditText edtSearchFilter = (AppCompatEditText)ViewBindings.findChildViewById(rootView, id);
                     if (edtSearchFilter != null) {
                        id = 2131363199;
                        Spinner spinnerSort = (Spinner)ViewBindings.findChildViewById(rootView, id);
                        if (spinnerSort != null) {
                           id = 2131363236;
                           LinearLayout layoutFilter = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                           if (layoutFilter != null) {
                              id = 2131363411;
                              RadioButton scaleGrid = (RadioButton)ViewBindings.findChildViewById(rootView, id);
                              if (scaleGrid != null) {
                                 id = 2131363413;
                                 RadioButton scaleList = (RadioButton)ViewBindings.findChildViewById(rootView, id);
                                 if (scaleList != null) {
                                    id = 2131363875;
                                    TextView tvLabelCategory = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (tvLabelCategory != null) {
                                       id = 2131363890;
                                       TextView tvLabelRegion = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if (tvLabelRegion != null) {
                                          id = 2131363930;
                                          TextView tvLabelDateRange = (TextView)ViewBindings.findChildViewById(rootView, id);
                                          if (tvLabelDateRange != null) {
                                             id = 2131363938;
                                             TextView tvLabelTimeRange = (TextView)ViewBindings.findChildViewById(rootView, id);
                                             if (tvLabelTimeRange != null) {
                                                id = 2131363952;
                                                TextView tvLabelLinkReferralTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                if (tvLabelLinkReferralTitle != null) {
                                                   id = 2131364035;
                                                   TextView tvLabelLinkReferralDescription = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                   if (tvLabelLinkReferralDescription != null) {
                                                      id = 2131364121;
                                                      TextView tvLabelPrice = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                      if (tvLabelPrice != null) {
                                                         id = 2131364122;
                                                         TextView tvLabelRegister = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                         if (tvLabelRegister != null) {
                                                            id = 2131364311;
                                                            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                                                            if (recyclerView != null) {
                                                               // Reached only when all nineteen lookups returned
                                                               // non-null; rootView is cast here, after its
                                                               // children are found, so a root that is not a
                                                               // FrameLayout is detected last.
                                                               return new SettingsBinding(
                                                                  (FrameLayout)rootView,
                                                                  tvTitle1,
                                                                  tvDescription1,
                                                                  layoutHeader,
                                                                  layoutFooter,
                                                                  edtSearch,
                                                                  edtSearchFilter,
                                                                  spinnerSort,
                                                                  layoutFilter,
                                                                  scaleGrid,
                                                                  scaleList,
                                                                  tvLabelCategory,
                                                                  tvLabelRegion,
                                                                  tvLabelDateRange,
                                                                  tvLabelTimeRange,
                                                                  tvLabelLinkReferralTitle,
                                                                  tvLabelLinkReferralDescription,
                                                                  tvLabelPrice,
                                                                  tvLabelRegister,
                                                                  recyclerView
                                                               );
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
               }
            }
         }
      }

      // For example, if tvTitle1 is found but tvDescription1 is not, id still holds the value
      // assigned just before the tvDescription1 lookup, and that resource's name goes into the
      // message; if id has no name in these resources, getResourceName throws
      // Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      // The message is the fixed prefix followed by the resource name in the package:type/entry
      // form that getResourceName returns.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * When attachParent is true, parent must be non-null because addView is called on it; when it
    * is false, parent may be null.
    */
   public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachParent) {
      // attachToRoot is always false so the inflater returns the layout root itself; any attaching
      // is done by hand on the next lines, so root is still the view passed to bind.
      View root = inflater.inflate(2131558629, parent, false);
      if (attachParent) {
         parent.addView(root);
      }

      // Binding happens after attachment, so a layout missing a child throws only once root is
      // already inside parent.
      return bind(root);
   }
}
