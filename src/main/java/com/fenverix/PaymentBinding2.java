/*
 * Binds the views of the payment2 layout, a ScrollView holding agent search, agent details, an
 * agent list, amount and quantity entry, a total, an OTP step and a footer, so that screen code
 * can use typed fields instead of repeated lookups. The inflate overloads create the view tree and
 * hand its root to bind. bind looks up twenty-two child views by id in a fixed order, stopping at
 * the first one that is absent, and passes them all to the constructor. A missing view is fatal:
 * bind throws instead of returning a binding with a null field.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Views of the property cash drop screen.
 */
public final class PaymentBinding2 {
  /**
   * Root of the tree, returned by getRoot. bind casts the view it is given to ScrollView, so a
   * layout whose outermost element is of another type fails there with a ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Each child field from here to footerLayout is set once in the constructor and never
   * reassigned, and its declared type must match the element in the layout or bind's cast fails.
   */
  @NonNull
  public final LinearLayout agentSearchLayout;

  @NonNull
  public final EditText agentIdInput;

  @NonNull
  public final Button fetchButton;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final TextView applIdText;

  @NonNull
  public final Button changeAgentButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final LinearLayout agentDetailsLayout;

  @NonNull
  public final LinearLayout selectedLayout;

  @NonNull
  public final EditText agentNameInput;

  @NonNull
  public final LinearLayout agentListLayout;

  /**
   * The binding only holds this list; nothing here gives it an adapter or layout manager, so the
   * screen code must attach both before it can show any rows.
   */
  @NonNull
  public final RecyclerView agentRecyclerView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final EditText quantityInput;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final Button generateOtpButton;

  @NonNull
  public final LinearLayout otpLayout;

  @NonNull
  public final EditText otpInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout footerLayout;

  public PaymentBinding2(@NonNull ScrollView rootView, @NonNull LinearLayout agentSearchLayout, @NonNull EditText agentIdInput, @NonNull Button fetchButton, @NonNull LinearLayout loadingLayout, @NonNull TextView nameText, @NonNull TextView mobileText, @NonNull TextView applIdText, @NonNull Button changeAgentButton, @NonNull Button resetButton, @NonNull LinearLayout agentDetailsLayout, @NonNull LinearLayout selectedLayout, @NonNull EditText agentNameInput, @NonNull LinearLayout agentListLayout, @NonNull RecyclerView agentRecyclerView, @NonNull EditText amountInput, @NonNull EditText quantityInput, @NonNull TextView totalText, @NonNull Button generateOtpButton, @NonNull LinearLayout otpLayout, @NonNull EditText otpInput, @NonNull Button submitButton, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.agentSearchLayout = agentSearchLayout;
    this.agentIdInput = agentIdInput;
    this.fetchButton = fetchButton;
    this.loadingLayout = loadingLayout;
    this.nameText = nameText;
    this.mobileText = mobileText;
    this.applIdText = applIdText;
    this.changeAgentButton = changeAgentButton;
    this.resetButton = resetButton;
    this.agentDetailsLayout = agentDetailsLayout;
    this.selectedLayout = selectedLayout;
    this.agentNameInput = agentNameInput;
    this.agentListLayout = agentListLayout;
    this.agentRecyclerView = agentRecyclerView;
    this.amountInput = amountInput;
    this.quantityInput = quantityInput;
    this.totalText = totalText;
    this.generateOtpButton = generateOtpButton;
    this.otpLayout = otpLayout;
    this.otpInput = otpInput;
    this.submitButton = submitButton;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is created without a parent's layout params and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static PaymentBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is used directly in addView.
   */
  @NonNull
  public static PaymentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, whatever attachToParent says, lets the inflater take layout params from
    // parent while leaving the attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.payment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup runs whether or not the root was attached, so an attached root that lacks a
    // view still throws after it has already been added to parent.
    return bind(root);
  }

  /**
   * Works on a tree from inflate or on any view the caller already has, such as a root inflated
   * elsewhere from the same layout.
   */
  @NonNull
  public static PaymentBinding2 bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the first view that
    // could not be found, which the message below reports.
    int id;
    // Leaving this labelled block by break skips the constructor call and falls through to the
    // throw; the only other way out is the return at its end.
    missingId: {
      // Each step assigns id before searching, so when the search returns null the id of that very
      // view is already in place for the error.
      id = R.id.agentSearchLayout;
      // findChildViewById searches only below the root, through each child's subtree in order, so
      // a root that carries this id itself would not match; with duplicate ids the first subtree
      // holding one wins.
      LinearLayout agentSearchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (agentSearchLayout == null) {
        break missingId;
      }

      id = R.id.agentIdInput;
      EditText agentIdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (agentIdInput == null) {
        break missingId;
      }

      id = R.id.fetchButton;
      Button fetchButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fetchButton == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.mobileText;
      TextView mobileText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mobileText == null) {
        break missingId;
      }

      id = R.id.applIdText;
      TextView applIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (applIdText == null) {
        break missingId;
      }

      id = R.id.changeAgentButton;
      Button changeAgentButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (changeAgentButton == null) {
        break missingId;
      }

      id = R.id.resetButton;
      Button resetButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.agentDetailsLayout;
      LinearLayout agentDetailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (agentDetailsLayout == null) {
        break missingId;
      }

      id = R.id.selectedLayout;
      LinearLayout selectedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectedLayout == null) {
        break missingId;
      }

      id = R.id.agentNameInput;
      EditText agentNameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (agentNameInput == null) {
        break missingId;
      }

      id = R.id.agentListLayout;
      LinearLayout agentListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (agentListLayout == null) {
        break missingId;
      }

      // The cast to RecyclerView fails with a ClassCastException, not the missing-view error, if
      // the layout puts some other view type under this id.
      id = R.id.agentRecyclerView;
      RecyclerView agentRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (agentRecyclerView == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.quantityInput;
      EditText quantityInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (quantityInput == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.generateOtpButton;
      Button generateOtpButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (generateOtpButton == null) {
        break missingId;
      }

      id = R.id.otpLayout;
      LinearLayout otpLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otpLayout == null) {
        break missingId;
      }

      id = R.id.otpInput;
      EditText otpInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Last of the lookups; order matters only for the error, since with several absent views
      // just the first one tried, in this sequence, is named.
      id = R.id.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; arguments follow the constructor's
      // parameter order, and two views of the same type swapped here would still compile.
      return new PaymentBinding2((ScrollView) rootView, agentSearchLayout, agentIdInput, fetchButton, loadingLayout, nameText, mobileText, applIdText, changeAgentButton, resetButton, agentDetailsLayout, selectedLayout, agentNameInput, agentListLayout, agentRecyclerView, amountInput, quantityInput, totalText, generateOtpButton, otpLayout, otpInput, submitButton, footerLayout);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // package:id/otpInput, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers that catch it are catching an absent
    // view in the layout rather than a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
