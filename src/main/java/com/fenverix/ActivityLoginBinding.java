/*
 * Binds the activity_login layout, rooted in a ScrollView, to five required child views found by
 * id. Unlike the other bindings it has only the one-argument inflate, which inflates detached with
 * no parent. bind looks up the children in field order and throws on the first one missing, so a
 * binding it returns has every field set.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Holds the views of the login screen: the two credential fields, the login button, the
 * forgot-password link and the version line.
 */
public final class ActivityLoginBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText usernameInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final TextView versionText;

  /**
   * Plain stores; the non-null guarantee comes from bind, not from here.
   */
  public ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull EditText usernameInput,
      @NonNull EditText passwordInput, @NonNull Button loginButton,
      @NonNull TextView forgotPasswordText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.loginButton = loginButton;
    this.forgotPasswordText = forgotPasswordText;
    this.versionText = versionText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root gets no layout params from a container, so the caller
    // sets it as content or adds it itself.
    View root = inflater.inflate(R.layout.activity_login, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Records the id being looked up so the exception below can name the first view not found.
    int id;
    missingId: {
      id = R.id.usernameInput;
      EditText usernameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.forgotPasswordText;
      TextView forgotPasswordText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast assumes the layout's top view
      // is a ScrollView.
      return new ActivityLoginBinding((ScrollView) rootView, usernameInput, passwordInput,
          loginButton, forgotPasswordText, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
