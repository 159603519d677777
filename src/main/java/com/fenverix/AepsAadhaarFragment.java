/*
 * Collects Aadhaar numbers for an AEPS transaction screen, reshaping one layout by the
 * "transactionType" fragment argument and offering a bank picker filled from the local database.
 * onCreateView sets hostContext, then calls bindViews, which reads the argument, toggles sections,
 * loads bankList and attaches the text watchers, and only then calls setUpBankDropdown, which
 * builds the adapter from bankList. The first row of three four-digit boxes is joined into
 * aadhaarNumber and passed to validateAadhaar, which shows an error dialog on failure. In Fund
 * Transfer mode a second row gates the third "submit" row, enabling it only while the joined
 * destination number validates. onResume titles the action bar with the transaction type.
 */
package com.fenverix;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.sqlite.DatabaseHelper;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class AepsAadhaarFragment extends Fragment
{
    /**
     * Assigned from getActivity() in onCreateView before bindViews runs; loadBankList, the bank
     * adapter and every watcher's validateAadhaar call read it, so it is null until then.
     */
    public Context hostContext; // <-- activity context

    /**
     * Replaced in bindViews by the "transactionType" argument, compared case-insensitively against
     * "Balance Enquiry" and "Fund Transfer", and appended to the action bar title in onResume.
     */
    public String transactionType = "";
    public TextInputLayout fundTransferInputLayout;
    /**
     * Three rows of four-character boxes: aadhaarPart* hold the source number, toAadhaarPart* the
     * Fund Transfer destination, and submitPart* are enabled and recoloured only while the
     * destination row validates.
     */
    public EditText aadhaarPart1, aadhaarPart2, aadhaarPart3, toAadhaarPart1, toAadhaarPart2, toAadhaarPart3, submitPart1, submitPart2, submitPart3;
    // Bindings
    public EditText confirmAadhaarInput, aadhaarNumberInput;
    public LinearLayout aadhaarRowLayout, toAadhaarRowLayout, firstRowLayout, fundTransferLayout, validationLayout, toAadhaarLayout;
    public TextView labelText, noteText;
    public TextInputLayout aadhaarInputLayout, confirmInputLayout, toAadhaarInputLayout;
    public AutoCompleteTextView bankDropdown;
    public SessionStore sessionManager;
    public SessionStore preferenceStore;

    // Bank Data
    public String selectedBankName, selectedBankNbin;
    /**
     * Filled by loadBankList and read once by setUpBankAdapter, so changes after the adapter is
     * built do not reach the dropdown.
     */
    public List<BankItem> bankList;

    // Input Data
    public String aadhaarNumber = "";


    /**
     * Looks up every view, then configures them for the transaction type; it must run after
     * hostContext is set because loadBankList and the watchers it installs use that context.
     */
    private void bindViews(View root) {
        validationLayout = root.findViewById(R.id.ll_validation_checkboxes);

        fundTransferInputLayout = root.findViewById(R.id.til_fund_transfer_input);
        labelText = root.findViewById(R.id.tv_from_aadhaar_label);
        aadhaarRowLayout = root.findViewById(R.id.ll_aadhaar_prectical_input);
        fundTransferLayout = root.findViewById(R.id.ll_aadhaar_fund_transfer_input);

        aadhaarPart1 = root.findViewById(R.id.et_aadhaar_part1);
        aadhaarPart2 = root.findViewById(R.id.et_aadhaar_part2);
        aadhaarPart3 = root.findViewById(R.id.et_aadhaar_part3);

        toAadhaarPart1 = root.findViewById(R.id.et_to_aadhaar_part1);
        toAadhaarPart2 = root.findViewById(R.id.et_to_aadhaar_part2);
        toAadhaarPart3 = root.findViewById(R.id.et_to_aadhaar_part3);

        submitPart1 = root.findViewById(R.id.et_submit_part1);
        submitPart2 = root.findViewById(R.id.et_submit_part2);
        submitPart3 = root.findViewById(R.id.et_submit_part3);

        aadhaarInputLayout = root.findViewById(R.id.til_aadhaar_number);
        bankDropdown = root.findViewById(R.id.actv_select_bank);
        confirmInputLayout = root.findViewById(R.id.til_confirm_aadhaar_number);
        toAadhaarInputLayout = root.findViewById(R.id.til_to_aadhaar_number);
        confirmAadhaarInput = root.findViewById(R.id.et_confirm_aadhaar_number);
        aadhaarNumberInput = root.findViewById(R.id.et_aadhaar_number);

        toAadhaarRowLayout = root.findViewById(R.id.ll_to_aadhaar_pratical_input);
        firstRowLayout = root.findViewById(R.id.ll_aadhaar_pratical_input);
        noteText = root.findViewById(R.id.tv_aadhaar_last_or_confirm_number_note);
        toAadhaarLayout = root.findViewById(R.id.ll_to_aadhaar_input);



        // getArguments() must be non-null and carry "transactionType", since equalsIgnoreCase is
        // called on the result below.
        transactionType = getArguments().getString("transactionType");
        // Typing in either full-number field clears the error on its paired TextInputLayout; see
        // ErrorClearingWatcher for which layout each one clears.
        aadhaarNumberInput.addTextChangedListener(new ErrorClearingWatcher(aadhaarNumberInput));
        confirmAadhaarInput.addTextChangedListener(new ErrorClearingWatcher(confirmAadhaarInput));


        // Balance Enquiry hides the confirm field, the note and the fund-transfer input; the
        // following if/else still runs and takes its else branch for this type.
        if (transactionType.equalsIgnoreCase("Balance Enquiry")) {
            confirmAadhaarInput.setVisibility(View.GONE);
            noteText.setVisibility(View.GONE);
            fundTransferInputLayout.setVisibility(View.GONE);
        }

        // Fund Transfer reveals the transfer and destination rows, hides the validation checkboxes
        // and relabels the main field; every other type, including Balance Enquiry, gets the
        // default labels.
        if (transactionType.equalsIgnoreCase("Fund Transfer")) {
            // Show Fund Transfer layout and configure inputs
            fundTransferLayout.setVisibility(View.VISIBLE);
            aadhaarNumberInput.setHint("To Auth UID");
            validationLayout.setVisibility(View.GONE);

            // Update labels
            labelText.setText("To Auth UID");
            toAadhaarLayout.setVisibility(View.VISIBLE);

            // Set input types
            toAadhaarPart1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            toAadhaarPart2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            toAadhaarPart3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else {
            // Hide Fund Transfer layout and restore default input
            aadhaarNumberInput.setHint("Aadhaar Number");
            labelText.setText("Aadhaar Number");
            fundTransferLayout.setVisibility(View.GONE);
            aadhaarInputLayout.setVisibility(View.VISIBLE);
        }

        // Loading here, inside bindViews, ensures bankList is populated before onCreateView calls
        // setUpBankDropdown.
        loadBankList(hostContext);
        setUpTextWatchers();

    }

    /**
     * Builds a plain list of bank names from bankList and installs it as the dropdown adapter. On
     * a pick, the click handler stores the name, asks DatabaseHelper for NBINs matching that name
     * and keeps only the first, then clears the error on inputLayout. For example, a lookup
     * returning two NBINs stores the first; an empty result leaves selectedBankNbin unchanged.
     */
    public final void setUpBankAdapter(Context context, TextInputLayout inputLayout, AutoCompleteTextView dropdown) {

        List<String> suggestions = new ArrayList<>();
        // An empty bankList yields an empty adapter, so the dropdown offers no suggestions rather
        // than failing.
        if (bankList.size() != 0) {
            for (BankItem bank : bankList) {
                suggestions.add(bank.getName());
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context, android.R.layout.simple_list_item_1, suggestions);
        dropdown.setAdapter(adapter);
        dropdown.setOnItemClickListener((parent, view, position, id) ->
        {
            String selectedName = ( String ) parent.getItemAtPosition(position);
            selectedBankName = ( String ) parent.getItemAtPosition(position);
            List<String> nbinsList = new ArrayList<>();
            nbinsList = DatabaseHelper.getInstance(context).getNbinsByBankName(
                    selectedName);

            if (nbinsList.size() != 0) {
                selectedBankNbin = nbinsList.get(0);
                SdkLogger.log("AEPSFragment", "onItemClick: Selected Bank NBIN " + nbinsList.get(0));
            }
            // Clearing the error here removes any earlier "select a bank" message once a valid
            // choice is made.
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
        });
    }

    /**
     * Wires the dropdown with hostContext and uses aadhaarInputLayout as the layout whose error a
     * bank pick clears.
     */
    public final void setUpBankDropdown() {
        setUpBankAdapter(
                hostContext,
                aadhaarInputLayout,
                bankDropdown
        );
    }


    /**
     * Queries the DatabaseHelper singleton; bankList holds whatever the last of the two queries
     * returns.
     */
    public final void loadBankList(Context context) {

        bankList = DatabaseHelper.getInstance(context).getBanksByType(48);
        bankList = DatabaseHelper.getInstance(context).getBanksByStatus("TRUE");
    }


    /**
     * Installs focus-hopping watchers on all nine boxes: reaching four characters moves focus
     * forward, emptying a box moves focus back. The first row validates only when a box reaches
     * four characters and the joined text is twelve long. The destination row revalidates on every
     * change and toggles the submit row.
     */
    public final void setUpTextWatchers() {
        aadhaarPart1.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Typing "1234" moves focus to part 2; validation fires from this box only if
                // parts 2 and 3 already hold eight characters, such as when the first box is
                // filled last.
                if (s.length() == 4) aadhaarPart2.requestFocus();
                if(s.length() == 4) {
                    // Trimmed text is joined, so a box holding spaces makes the total shorter than
                    // twelve and skips validation.
                    aadhaarNumber = aadhaarPart1.getText().toString().trim() + aadhaarPart2.getText().toString().trim() + aadhaarPart3.getText().toString().trim();
                    if (aadhaarNumber.length() == 12) {
                        validateAadhaar(hostContext, aadhaarNumber);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        aadhaarPart2.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s.length() == 4) aadhaarPart3.requestFocus();
                if(s.length() == 4) {
                    aadhaarNumber = aadhaarPart1.getText().toString().trim() + aadhaarPart2.getText().toString().trim() + aadhaarPart3.getText().toString().trim();
                    if (aadhaarNumber.length() == 12) {
                        validateAadhaar(hostContext, aadhaarNumber);
                    }
                }
                else if (s.length() == 0) aadhaarPart1.requestFocus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        aadhaarPart3.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Emptying part 3 returns focus to part 2; this check runs before the length-4
                // branch, so both cannot happen on one change.
                if (s.length() == 0) aadhaarPart2.requestFocus();
                if (s.length() == 4) {
                    aadhaarNumber = aadhaarPart1.getText().toString().trim() + aadhaarPart2.getText().toString().trim() + aadhaarPart3.getText().toString().trim();
                    if(aadhaarNumber.length() == 12)
                    {
                        // A valid number returns early and leaves validationLayout as it was; an
                        // invalid twelve-digit number shows the error dialog and then hides the
                        // layout.
                        boolean valid = validateAadhaar(hostContext, aadhaarNumber);
                        if(valid) return;
                    }
                    // Also reached without any dialog when part 3 is full but the joined text is
                    // under twelve characters, such as when part 1 is still empty.
                    validationLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        toAadhaarPart1.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Recomputed on every change, not only at four characters, so every keystroke that
                // leaves twelve failing characters opens the error dialog from validateAadhaar.
                String toAadhaarNumber = toAadhaarPart1.getText().toString().trim() + toAadhaarPart2.getText().toString().trim() + toAadhaarPart3.getText().toString().trim();
                if (toAadhaarNumber.length() == 12 && validateAadhaar(hostContext, toAadhaarNumber)) {
                    submitPart1.setEnabled(true);
                    submitPart2.setEnabled(true);
                    submitPart3.setEnabled(true);

                    // Blue marks the enabled submit row and colorPrimary700 the disabled one;
                    // getActivity() must be attached for these colour lookups.
                    submitPart1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue));
                    submitPart2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue));
                    submitPart3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue));
                } else {
                    submitPart1.setEnabled(false);
                    submitPart2.setEnabled(false);
                    submitPart3.setEnabled(false);
                    submitPart1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary700));
                    submitPart2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary700));
                    submitPart3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary700));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the first row, the destination row moves focus in afterTextChanged, after
                // the submit row's state has already been updated in onTextChanged.
                if (s.length() == 4) toAadhaarPart2.requestFocus();
            }
        });

        toAadhaarPart2.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String toAadhaarNumber = toAadhaarPart1.getText().toString().trim() + toAadhaarPart2.getText().toString().trim() + toAadhaarPart3.getText().toString().trim();
                if (toAadhaarNumber.length() == 12 && validateAadhaar(hostContext, toAadhaarNumber)) {
                    submitPart1.setEnabled(true);
                    submitPart2.setEnabled(true);
                    submitPart3.setEnabled(true);

                    submitPart1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue));
                    submitPart2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue));
                    submitPart3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue));
                } else {
                    submitPart1.setEnabled(false);
                    submitPart2.setEnabled(false);
                    submitPart3.setEnabled(false);
                    submitPart1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary700));
                    submitPart2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary700));
                    submitPart3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary700));
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Reaching four characters advances to part 3; emptying part 2 returns to part 1.
                if (s.length() == 4) toAadhaarPart3.requestFocus();
                else if (s.length() == 0) toAadhaarPart1.requestFocus();
            }
        });

        toAadhaarPart3.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String toAadhaarNumber = toAadhaarPart1.getText().toString().trim() + toAadhaarPart2.getText().toString().trim() + toAadhaarPart3.getText().toString().trim();
                if (toAadhaarNumber.length() == 12 && validateAadhaar(hostContext, toAadhaarNumber)) {
                    submitPart1.setEnabled(true);
                    submitPart2.setEnabled(true);
                    submitPart3.setEnabled(true);

                    submitPart1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue));
                    submitPart2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue));
                    submitPart3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue));
                } else {
                    submitPart1.setEnabled(false);
                    submitPart2.setEnabled(false);
                    submitPart3.setEnabled(false);

                    submitPart1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary700));
                    submitPart2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary700));
                    submitPart3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary700));
                }
                // Runs after the submit-row update, so emptying part 3 first disables the submit
                // row and then moves focus back to part 2.
                if (s.length() == 0) toAadhaarPart2.requestFocus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The submit row only moves focus; no validation or joining happens for these boxes.
        submitPart1.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s.length() == 4) submitPart2.requestFocus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        submitPart2.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s.length() == 4) submitPart3.requestFocus();
                else if (s.length() == 0) submitPart1.requestFocus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        submitPart3.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s.length() == 0) submitPart2.requestFocus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Inflates the layout, fixes hostContext, binds and configures the views, hides the keyboard
     * and fills the bank dropdown; bindViews must precede setUpBankDropdown because it fills
     * bankList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_aeps_aadhaar, container, false);


        // Must be assigned before bindViews, since loadBankList(hostContext) and the watchers
        // depend on it.
        hostContext = getActivity(); // use Activity context
        sessionManager = SessionStore.getInstance(hostContext);
        preferenceStore = SessionStore.getInstance(hostContext);

        bindViews(view);
        Utils.HideKeyboard(hostContext, view);
        setUpBankDropdown();

        return view;
    }


    /**
     * Runs on every return to the fragment, so the title tracks transactionType; the host activity
     * must be an AppCompatActivity for the cast to succeed.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if(actionBar != null) {
            // For a "Fund Transfer" argument the title becomes the aeps_title string followed by "
            // - Fund Transfer".
            String title = requireContext().getString(R.string.aeps_title);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(title + " - " + transactionType);
        }
    }

    // Shows an error dialog and returns false when the number is blank, too short,
    // negative, not numeric or fails the Verhoeff checksum.
    public static boolean validateAadhaar(Context context, String aadhaarNumber)
    {
        boolean isValid = false;
        // Every failure dialog carries the ScannerConfig.errorPrefix title, with the specific
        // message chosen below.
        String title = ScannerConfig.errorPrefix;
        String errorMsg = "";
        if(aadhaarNumber.length() == 0)
        {
            errorMsg = context.getString(R.string.error_found_aadhaarnumber_blank);
        } else if(aadhaarNumber.length() > 0)
        {
            if(aadhaarNumber.length() < 12)
            {
                errorMsg = context.getString(R.string.error_your_aadharnumber_length_is_not_twelve_digit);
            }
            else
            {
                if (aadhaarNumber.startsWith("-")) {
                    errorMsg  = context.getString(R.string.error_your_aadhaarnumber_first_digit_is_ivalid);
                }
                else
                {
                    // A parsed value of zero is rejected with the generic not-valid message before
                    // the checksum is tried.
                    long aadhaarNumberLong = Utils.getLong(aadhaarNumber);
                    if (aadhaarNumberLong == 0) {
                        errorMsg = context.getString(R.string.error_your_aadhaarnumber_is_not_valid);
                    } else {
                        boolean isAadhaarNumberVerify = Utils.validateVerhoeff(aadhaarNumber);
                        if (!isAadhaarNumberVerify) {
                            errorMsg = context.getString(R.string.error_your_aadhaarnumber_is_not_valid);
                        }
                        else
                        {
                            isValid = true;
                        }
                    }
                }
            }
        }
        else
        {
            isValid  = true;
        }

        // Each failing branch above sets its own errorMsg, so the dialog always carries the
        // message for the first check that failed.
        if(!isValid)
        {
            Utils.showErrorDialog(context, title, errorMsg, false);
        }

        return isValid;
    }

    /**
     * An inner class, so it can reach the fragment's TextInputLayouts. It picks the layout to
     * clear by the id of the view it was built with: et_aadhaar_number clears
     * toAadhaarInputLayout, et_confirm_aadhaar_number clears confirmInputLayout, and any other id
     * does nothing.
     */
    public class ErrorClearingWatcher implements TextWatcher {
        public View boundView;

        public ErrorClearingWatcher(View view) {
            this.boundView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing happens in afterTextChanged, so the error goes away as soon as the text
            // changes, including when a character is deleted.
            int id = boundView.getId();
            if (id == R.id.et_aadhaar_number) {
                toAadhaarInputLayout.setError(null);
                toAadhaarInputLayout.setErrorEnabled(false);
            } else if (id == R.id.et_confirm_aadhaar_number) {
                confirmInputLayout.setError(null);
                confirmInputLayout.setErrorEnabled(false);
            }
        }
    }

}
