/*
 * Collects payment details in a form and opens a web payment page in WebViewPG. onCreateView
 * inflates the binding and wires two radio groups: one records the chosen mode in paymentMode (1
 * debit card, 2 credit card, 3 net banking), and the other records the card type. The pay button
 * runs validateAndPay, which checks the fields that mode requires and then calls openPaymentPage
 * to build the payment URL and start the activity. When HomeFragment.pgStatus is "2", net banking
 * is preselected and the card sections are hidden.
 */
package com.fenverix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.services.PaymentsG.WebViewPG;

public class PaymentFragment extends Fragment {

    public PaymentBinding binding;

    public String paymentType = "", cardType = "";
    /**
     * paymentMode 0 means no mode has been picked yet, and validateAndPay does nothing in that
     * case. individualCardSelected is set to 1 when "Individual Card" is checked, and no shown
     * code sets it back to 0.
     */
    public int paymentMode = 0, individualCardSelected = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PaymentBinding.inflate(getLayoutInflater());

        // With status "2" the card sections are hidden and net banking is checked. The mode
        // listener is registered only after this point, so setChecked does not fire it, and
        // paymentMode has to be set to 3 by hand.
        if (HomeFragment.pgStatus.equalsIgnoreCase("2")) {
            binding.cardTypeSection.setVisibility(View.GONE);
            binding.individualCardSection.setVisibility(View.GONE);
            binding.netBankingOption.setChecked(true);
            paymentMode = 3; // Net Banking
        }

        binding.paymentModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = group.findViewById(checkedId);
                // The mode is taken from the button's label text, so labels must read exactly
                // these words apart from case. Any other label leaves paymentMode unchanged.
                paymentType = checkedRadioButton.getText().toString();

                if (paymentType.equalsIgnoreCase("Debit Card")) {
                    binding.cardDetailsLayout.setVisibility(View.VISIBLE);
                    paymentMode = 1;
                } else if (paymentType.equalsIgnoreCase("Credit Card")) {
                    binding.cardDetailsLayout.setVisibility(View.VISIBLE);
                    paymentMode = 2;
                } else if (paymentType.equalsIgnoreCase("Net Banking")) {
                    binding.cardDetailsLayout.setVisibility(View.GONE);
                    paymentMode = 3;
                }
            }
        });

        binding.individualCardGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = group.findViewById(checkedId);
                cardType = checkedRadioButton.getText().toString();
                if (cardType.equalsIgnoreCase("Individual Card")) {
                    individualCardSelected = 1;
                }
            }
        });

        binding.payButton.setOnClickListener(v -> validateAndPay());

        return binding.getRoot();
    }

    public final void openPaymentPage(String cardNumber, String mobile, String amount, String phone, String email, String cardName, int paymentMode) {


        // Maps the mode to a code: 1 gives "DC", 2 gives "CC", 3 gives "NB", and anything else
        // gives "". Example: with paymentMode 2 the first line gives "", the second gives "CC",
        // and the third keeps "CC".
        String mode = paymentMode == 1 ? "DC": "";
        mode = paymentMode == 2 ? "CC": mode;
        mode = paymentMode == 3 ? "NB": mode;
        Intent intent;
        String url;
        // Net banking and any unknown mode send no name or card parameters; only the two card
        // modes add them.
        if (paymentMode != 1 && paymentMode != 2) { // No card details
            url = "https://retailer.payhub.example/api/app/retailer/paymentgateway/paytmappapi/paymenttranscation?token=YOUR_API_TOKEN&loginsession=" + Uri.encode(String.valueOf(MainActivity.loginSession)) + "&amount=" + Uri.encode(amount) + "&mode=" + mode + "&mobile="+Uri.encode(phone)+"&email="+Uri.encode(email)+"&type=normal";

            intent = new Intent(getContext(), WebViewPG.class);
        } else {
            url = "https://retailer.payhub.example/api/app/retailer/paymentgateway/paytmappapi/paymenttranscation?token=YOUR_API_TOKEN&loginsession=" + Uri.encode(String.valueOf(MainActivity.loginSession)) + "&amount=" + Uri.encode(amount) + "&mode=" + mode + "&mobile="+Uri.encode(phone)+"&email="+Uri.encode(email)+"&name="+Uri.encode(cardName)+"&card="+Uri.encode(cardNumber)+"&type=normal";
            intent = new Intent(getContext(), WebViewPG.class);
        }

        // The finished address is handed to WebViewPG in the "URL" extra.
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    public final void validateAndPay() {
        String cardNumber = binding.cardNumberInput.getText().toString();
        String cardHolderName = binding.cardHolderNameInput.getText().toString();
        String amount = binding.amountInput.getText().toString();
        String mobile = binding.mobileInput.getText().toString();
        String email = binding.emailInput.getText().toString();

        // Net banking needs amount, mobile and email, checked in that order. The first empty field
        // gets focus and a "Required" error, and the payment stops there. Only emptiness is
        // checked, not format.
        if (paymentMode == 3) {
            // Net Banking Validation
            if (amount.isEmpty()) {
                binding.amountInput.requestFocus();
                binding.amountInput.setError("Required");
                return;
            }
            if (mobile.isEmpty()) {
                binding.mobileInput.requestFocus();
                binding.mobileInput.setError("Required");
                return;
            }
            if (email.isEmpty()) {
                binding.emailInput.requestFocus();
                binding.emailInput.setError("Required");
                return;
            }
        } else if (paymentMode == 1 || paymentMode == 2) {
            // Card Payment Validation
            if (cardNumber.isEmpty()) {
                binding.cardNumberInput.requestFocus();
                binding.cardNumberInput.setError("Required");
                return;
            }
            if (cardHolderName.isEmpty()) {
                binding.cardHolderNameInput.requestFocus();
                binding.cardHolderNameInput.setError("Required");
                return;
            }
            if (mobile.isEmpty()) {
                binding.mobileInput.requestFocus();
                binding.mobileInput.setError("Required");
                return;
            }
            if (email.isEmpty()) {
                binding.emailInput.requestFocus();
                binding.emailInput.setError("Required");
                return;
            }
            if (amount.isEmpty()) {
                binding.amountInput.requestFocus();
                binding.amountInput.setError("Required");
                return;
            }
        } else {
            // No mode picked (0) ends here silently, with no error shown.
            return;
        }

        // Proceed with the payment
        openPaymentPage(cardNumber, mobile, amount, mobile, email, cardHolderName, paymentMode);
    }

}
