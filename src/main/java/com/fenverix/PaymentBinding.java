/*
 * Gives typed access to the add-money layout. inflate builds the view tree, bind finds each of its
 * twelve required children by id, and the constructor stores them with the root. Callers then read
 * the payment mode groups and the input fields through these fields. A layout missing any of these
 * ids, or whose root is not a ScrollView, cannot be bound.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.business.vidcom.R;

/**
 * Binding of the add-money form (payment gateway): payment mode, card details, mobile, email and amount.
 */
public final class PaymentBinding {
  /**
   * The inflated root; getRoot returns it for an activity's setContentView or a fragment's
   * onCreateView.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout cardTypeSection;

  /**
   * The mode and card-type choices are RadioGroups, so only one button in each group is checked at
   * a time.
   */
  @NonNull
  public final RadioGroup paymentModeGroup;

  @NonNull
  public final RadioButton netBankingOption;

  @NonNull
  public final LinearLayout individualCardSection;

  @NonNull
  public final RadioGroup individualCardGroup;

  @NonNull
  public final LinearLayout cardDetailsLayout;

  @NonNull
  public final EditText cardNumberInput;

  @NonNull
  public final EditText cardHolderNameInput;

  @NonNull
  public final EditText mobileInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final Button payButton;

  /**
   * Filled by bind in layout-lookup order; every argument is expected to be non-null.
   */
  public PaymentBinding(@NonNull ScrollView rootView, @NonNull LinearLayout cardTypeSection, @NonNull RadioGroup paymentModeGroup, @NonNull RadioButton netBankingOption, @NonNull LinearLayout individualCardSection, @NonNull RadioGroup individualCardGroup, @NonNull LinearLayout cardDetailsLayout, @NonNull EditText cardNumberInput, @NonNull EditText cardHolderNameInput, @NonNull EditText mobileInput, @NonNull EditText emailInput, @NonNull EditText amountInput, @NonNull Button payButton) {
    this.rootView = rootView;
    this.cardTypeSection = cardTypeSection;
    this.paymentModeGroup = paymentModeGroup;
    this.netBankingOption = netBankingOption;
    this.individualCardSection = individualCardSection;
    this.individualCardGroup = individualCardGroup;
    this.cardDetailsLayout = cardDetailsLayout;
    this.cardNumberInput = cardNumberInput;
    this.cardHolderNameInput = cardHolderNameInput;
    this.mobileInput = mobileInput;
    this.emailInput = emailInput;
    this.amountInput = amountInput;
    this.payButton = payButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; the parent, required when
    // attachToParent is true, only shapes layout parameters until the explicit addView.
    View root = inflater.inflate(R.layout.payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.cardTypeSection;
      // findChildViewById looks only below the root and returns null when no descendant has the
      // id, which triggers the break.
      LinearLayout cardTypeSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardTypeSection == null) {
        break missingId;
      }

      id = R.id.paymentModeGroup;
      RadioGroup paymentModeGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (paymentModeGroup == null) {
        break missingId;
      }

      id = R.id.netBankingOption;
      RadioButton netBankingOption = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (netBankingOption == null) {
        break missingId;
      }

      id = R.id.individualCardSection;
      LinearLayout individualCardSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (individualCardSection == null) {
        break missingId;
      }

      id = R.id.individualCardGroup;
      RadioGroup individualCardGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (individualCardGroup == null) {
        break missingId;
      }

      id = R.id.cardDetailsLayout;
      LinearLayout cardDetailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsLayout == null) {
        break missingId;
      }

      id = R.id.cardNumberInput;
      EditText cardNumberInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = R.id.cardHolderNameInput;
      EditText cardHolderNameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (cardHolderNameInput == null) {
        break missingId;
      }

      id = R.id.mobileInput;
      EditText mobileInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.emailInput;
      EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.payButton;
      // The last check; if payButton is absent, id already holds R.id.payButton when the block
      // exits.
      Button payButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the cast requires the layout's root
      // to be a ScrollView.
      return new PaymentBinding((ScrollView) rootView, cardTypeSection, paymentModeGroup, netBankingOption, individualCardSection, individualCardGroup, cardDetailsLayout, cardNumberInput, cardHolderNameInput, mobileInput, emailInput, amountInput, payButton);
    }
    // Resolves the failing id to its full name, for example com.business.vidcom:id/payButton when
    // the pay button is missing, and throws with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
