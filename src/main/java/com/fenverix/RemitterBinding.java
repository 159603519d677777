/*
 * Data-binding class for one layout resource that keeps nine of its views as final fields, each
 * one passed in through the constructor. The static inflate methods build the layout from a
 * LayoutInflater, and the bind methods wrap a view that already exists. The one-argument forms
 * pass the default binding component to the deprecated two-argument forms. Those call into
 * ViewDataBinding with the layout id and cast the result to this type.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.normevik.umangwebview.R;

public abstract class RemitterBinding extends ViewDataBinding {
  public final LinearLayoutCompat rootLayout;

  public final LinearLayoutCompat contentLayout;

  public final FrameLayout container;

  public final AppCompatTextView titleText;

  public final AppCompatImageView iconImage;

  public final RelativeLayout headerLayout;

  public final Toolbar toolbar;

  public final AppCompatTextView labelText;

  public final AppCompatTextView valueText;

  /**
   * The first three arguments go to ViewDataBinding unchanged, and the views are stored in
   * parameter order, so callers must pass them in exactly this order.
   */
  public RemitterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat rootLayout, LinearLayoutCompat contentLayout, FrameLayout container,
      AppCompatTextView titleText, AppCompatImageView iconImage, RelativeLayout headerLayout,
      Toolbar toolbar, AppCompatTextView labelText, AppCompatTextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.container = container;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.headerLayout = headerLayout;
    this.toolbar = toolbar;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  public static RemitterBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RemitterBinding inflate(
      LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with a null parent and attachToParent false, so the root view comes back unattached
    // and the caller must add it to a view tree.
    return (RemitterBinding) ViewDataBinding.inflateInternal(inflater, R.Layout2.layoutActivityUmangWeb, null, false, bindingComponent);
  }

  public static RemitterBinding bind(
      View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RemitterBinding bind(
      View view, Object bindingComponent) {
    return (RemitterBinding) ViewDataBinding.bind(bindingComponent, view, R.Layout2.layoutActivityUmangWeb);
  }
}
