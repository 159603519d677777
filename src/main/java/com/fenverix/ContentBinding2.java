/*
 * Holds typed references to the views of one layout whose root is a FrameLayout. inflate builds
 * the view tree from a layout resource and passes it to bind. bind looks up fourteen required
 * children by ID in a fixed order and builds the binding only if every one is found. The first
 * lookup that returns null ends the search, and that ID's resource name goes into the thrown
 * NullPointerException. getRoot returns the tree for callers to attach or display.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.R;

/**
 * All fields are final and assigned once by the constructor, so a binding keeps referring to the
 * views found when bind ran.
 */
public final class ContentBinding2 {

  /**
   * The other view fields are found beneath this root by bind.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentPrev;

  @NonNull
  public final LinearLayout contentUrl;

  @NonNull
  public final LinearLayout contentUrl2;

  @NonNull
  public final ImageView imgViewContentPrev;

  @NonNull
  public final RecyclerView rvContentPdf;

  @NonNull
  public final ScrollView svContentHtml;

  @NonNull
  public final TextView tvContentDesc1;

  @NonNull
  public final TextView tvContentDesc2;

  @NonNull
  public final TextView tvContentDescString;

  @NonNull
  public final TextView tvContentUrl;

  @NonNull
  public final TextView tvContentUrl2;

  @NonNull
  public final TextView tvContentUrlString;

  @NonNull
  public final TextView tvContentUrlString2;

  @NonNull
  public final LinearLayout extraLayout;

  /**
   * The constructor checks nothing itself; bind is the path that ensures each argument was
   * actually found.
   */
  public ContentBinding2(@NonNull FrameLayout rootView, @NonNull LinearLayout contentPrev,
      @NonNull LinearLayout contentUrl, @NonNull LinearLayout contentUrl2,
      @NonNull ImageView imgViewContentPrev, @NonNull RecyclerView rvContentPdf,
      @NonNull ScrollView svContentHtml, @NonNull TextView tvContentDesc1,
      @NonNull TextView tvContentDesc2, @NonNull TextView tvContentDescString,
      @NonNull TextView tvContentUrl, @NonNull TextView tvContentUrl2,
      @NonNull TextView tvContentUrlString, @NonNull TextView tvContentUrlString2,
      @NonNull LinearLayout extraLayout) {
    this.rootView = rootView;
    this.contentPrev = contentPrev;
    this.contentUrl = contentUrl;
    this.contentUrl2 = contentUrl2;
    this.imgViewContentPrev = imgViewContentPrev;
    this.rvContentPdf = rvContentPdf;
    this.svContentHtml = svContentHtml;
    this.tvContentDesc1 = tvContentDesc1;
    this.tvContentDesc2 = tvContentDesc2;
    this.tvContentDescString = tvContentDescString;
    this.tvContentUrl = tvContentUrl;
    this.tvContentUrl2 = tvContentUrl2;
    this.tvContentUrlString = tvContentUrlString;
    this.tvContentUrlString2 = tvContentUrlString2;
    this.extraLayout = extraLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; the root is then
    // added by hand only when asked, which needs a non-null parent.
    View root = inflater.inflate(2131558680, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBinding2 bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Every break skips the return at the end of this block and lands on the error path just after
    // it.
    missingId: {
      id = 2131361971;
      // findChildViewById returns null when no view under rootView has this ID; a view of another
      // type would make the cast throw ClassCastException.
      LinearLayout contentPrev = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentPrev == null) {
        break missingId;
      }

      id = 2131362675;
      LinearLayout contentUrl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentUrl == null) {
        break missingId;
      }

      id = 2131363195;
      LinearLayout contentUrl2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentUrl2 == null) {
        break missingId;
      }

      id = 2131363372;
      ImageView imgViewContentPrev = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgViewContentPrev == null) {
        break missingId;
      }

      id = 2131363539;
      RecyclerView rvContentPdf = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContentPdf == null) {
        break missingId;
      }

      id = 2131363551;
      ScrollView svContentHtml = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svContentHtml == null) {
        break missingId;
      }

      id = 2131363697;
      TextView tvContentDesc1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentDesc1 == null) {
        break missingId;
      }

      id = 2131363769;
      TextView tvContentDesc2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentDesc2 == null) {
        break missingId;
      }

      // This ID is taken from an R class constant instead of a literal but is checked the same
      // way.
      id = R.id.title;
      TextView tvContentDescString = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentDescString == null) {
        break missingId;
      }

      id = 2131364152;
      TextView tvContentUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentUrl == null) {
        break missingId;
      }

      id = 2131364154;
      TextView tvContentUrl2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentUrl2 == null) {
        break missingId;
      }

      id = 2131364162;
      TextView tvContentUrlString = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentUrlString == null) {
        break missingId;
      }

      id = 2131364164;
      TextView tvContentUrlString2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentUrlString2 == null) {
        break missingId;
      }

      id = 2131364313;
      LinearLayout extraLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; a root that is not a FrameLayout makes
      // this cast throw.
      return new ContentBinding2((FrameLayout) rootView, contentPrev, contentUrl, contentUrl2,
          imgViewContentPrev, rvContentPdf, svContentHtml, tvContentDesc1, tvContentDesc2,
          tvContentDescString, tvContentUrl, tvContentUrl2, tvContentUrlString,
          tvContentUrlString2, extraLayout);
    }
    // getResourceName turns the failing numeric ID into its package:type/entry name, so the
    // message names the missing view, for example the tvContentUrl view's ID when that lookup was
    // the one that broke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
