/*
 * Binds the seven children of an inflated fragment_mini_statement tree to final typed fields: two
 * TextViews, a header LinearLayout, a RecyclerView and three Buttons. inflate creates the tree and
 * passes its root to bind. bind resolves each id in a fixed order and calls the constructor only
 * if all are found. Callers fill the text, set the list's adapter and attach click handlers
 * through the returned fields; nothing in this class does so.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * View binding for the AEPS mini statement screen (layout fragment_mini_statement).
 */
public final class FragmentMiniStatementBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView dateTimeText;

  @NonNull
  public final LinearLayout statementHeader;

  @NonNull
  public final RecyclerView statementRecycler;

  @NonNull
  public final Button printButton;

  @NonNull
  public final Button cashWithdrawalButton;

  @NonNull
  public final Button aadhaarPayButton;

  /**
   * Assigns each view once; bind ensures none is null and all belong to the tree under rootView.
   */
  public FragmentMiniStatementBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceText, @NonNull TextView dateTimeText, @NonNull LinearLayout statementHeader, @NonNull RecyclerView statementRecycler, @NonNull Button printButton, @NonNull Button cashWithdrawalButton, @NonNull Button aadhaarPayButton) {
    this.rootView = rootView;
    this.balanceText = balanceText;
    this.dateTimeText = dateTimeText;
    this.statementHeader = statementHeader;
    this.statementRecycler = statementRecycler;
    this.printButton = printButton;
    this.cashWithdrawalButton = cashWithdrawalButton;
    this.aadhaarPayButton = aadhaarPayButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniStatementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller must add it
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added with addView
    // afterwards, so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_mini_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniStatementBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup leaves id set to the failing view, which the code after the block
    // turns into the error message.
    missingId: {
      id = R.id.balanceText;
      TextView balanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.dateTimeText;
      TextView dateTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.statementHeader;
      LinearLayout statementHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statementHeader == null) {
        break missingId;
      }

      id = R.id.statementRecycler;
      // The RecyclerView is only located here; its adapter and layout manager stay unset until the
      // caller provides them.
      RecyclerView statementRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (statementRecycler == null) {
        break missingId;
      }

      id = R.id.printButton;
      Button printButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.cashWithdrawalButton;
      Button cashWithdrawalButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cashWithdrawalButton == null) {
        break missingId;
      }

      id = R.id.aadhaarPayButton;
      Button aadhaarPayButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (aadhaarPayButton == null) {
        break missingId;
      }

      // Casting rather than looking up the root means bind only works on the top-level
      // LinearLayout of this layout.
      return new FragmentMiniStatementBinding((LinearLayout) rootView, balanceText, dateTimeText, statementHeader, statementRecycler, printButton, cashWithdrawalButton, aadhaarPayButton);
    }
    // For example, a missing printButton passes balanceText, dateTimeText, statementHeader and
    // statementRecycler, breaks on the fifth lookup, and the message ends in id/printButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
