package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the help and support page: the agent's ASM, SH and TSM contacts and the support rows.
 */
public final class HelpSupportBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contactsLayout;

  @NonNull
  public final LinearLayout asmLayout;

  @NonNull
  public final TextView asmName;

  @NonNull
  public final TextView asmPhone;

  @NonNull
  public final LinearLayout shLayout;

  @NonNull
  public final TextView shName;

  @NonNull
  public final TextView shPhone;

  @NonNull
  public final LinearLayout tsmLayout;

  @NonNull
  public final TextView tsmName;

  @NonNull
  public final TextView tsmPhone;

  @NonNull
  public final TextView callSupport;

  @NonNull
  public final TextView emailSupport;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final TextView termsConditions;

  @NonNull
  public final TextView privacyPolicy;

  public HelpSupportBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout contactsLayout, @NonNull LinearLayout asmLayout, @NonNull TextView asmName, @NonNull TextView asmPhone, @NonNull LinearLayout shLayout, @NonNull TextView shName, @NonNull TextView shPhone, @NonNull LinearLayout tsmLayout, @NonNull TextView tsmName, @NonNull TextView tsmPhone, @NonNull TextView callSupport, @NonNull TextView emailSupport, @NonNull TextView aboutUs, @NonNull TextView termsConditions, @NonNull TextView privacyPolicy) {
    this.rootView = rootView;
    this.contactsLayout = contactsLayout;
    this.asmLayout = asmLayout;
    this.asmName = asmName;
    this.asmPhone = asmPhone;
    this.shLayout = shLayout;
    this.shName = shName;
    this.shPhone = shPhone;
    this.tsmLayout = tsmLayout;
    this.tsmName = tsmName;
    this.tsmPhone = tsmPhone;
    this.callSupport = callSupport;
    this.emailSupport = emailSupport;
    this.aboutUs = aboutUs;
    this.termsConditions = termsConditions;
    this.privacyPolicy = privacyPolicy;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpSupportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contactsLayout;
      LinearLayout contactsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = R.id.asmLayout;
      LinearLayout asmLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (asmLayout == null) {
        break missingId;
      }

      id = R.id.asmName;
      TextView asmName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (asmName == null) {
        break missingId;
      }

      id = R.id.asmPhone;
      TextView asmPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (asmPhone == null) {
        break missingId;
      }

      id = R.id.shLayout;
      LinearLayout shLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shLayout == null) {
        break missingId;
      }

      id = R.id.shName;
      TextView shName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shName == null) {
        break missingId;
      }

      id = R.id.shPhone;
      TextView shPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shPhone == null) {
        break missingId;
      }

      id = R.id.tsmLayout;
      LinearLayout tsmLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tsmLayout == null) {
        break missingId;
      }

      id = R.id.tsmName;
      TextView tsmName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tsmName == null) {
        break missingId;
      }

      id = R.id.tsmPhone;
      TextView tsmPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tsmPhone == null) {
        break missingId;
      }

      id = R.id.callSupport;
      TextView callSupport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callSupport == null) {
        break missingId;
      }

      id = R.id.emailSupport;
      TextView emailSupport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailSupport == null) {
        break missingId;
      }

      id = R.id.aboutUs;
      TextView aboutUs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.termsConditions;
      TextView termsConditions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsConditions == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      return new HelpSupportBinding((NestedScrollView) rootView, contactsLayout, asmLayout, asmName, asmPhone, shLayout, shName, shPhone, tsmLayout, tsmName, tsmPhone, callSupport, emailSupport, aboutUs, termsConditions, privacyPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
