/*
 * Shows a bottom-sheet filter form for a reports screen and, on submit, opens a new
 * ReportsFragment with the chosen filter in its arguments. onCreateView reads the filter kind and
 * the current date range from the arguments. It then shows one of three sections (a date range, a
 * single text value or status checkboxes) and wires the clicks. The date pickers write yyyy-MM-dd
 * text into the two date inputs, and each status checkbox stores its code in txnStatus, so onClick
 * can read that state when labelText is pressed. The status options shown, and the "reporttype"
 * sent on, both come from the static ReportsFragment.reportType.
 */
package com.fenverix;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

/**
 * Serves as its own click listener for labelText and all nine status checkboxes, so onClick tells
 * them apart by comparing the clicked view with each binding field.
 */
public class ReportFilterBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    public SettingsFormBinding binding;
    public FragmentManager fragmentManager;
    /**
     * filterType picks both the layout built in onCreateView and the submit branch in onClick.
     * startDate and endDate hold the range received in the arguments and are forwarded unchanged
     * for the text and status filters. txnStatus holds the code of the last status checkbox
     * clicked, and an empty string means none has been picked yet.
     */
    public String filterType = "",sharedpref = "",startDate="",endDate="",txnStatus="";

    /**
     * Today's date, refreshed each time a picker opens and passed as the dialog's first selection;
     * the listener parameters with the same names shadow these fields inside onDateSet.
     */
    public int year, month, dayOfMonth;

    /**
     * Fragments must keep a public no-argument constructor so the framework can re-create them, so
     * inputs arrive through setArguments and are read in onCreateView.
     */
    public ReportFilterBottomSheet() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the status checkboxes that belong to the current report type; checkboxes not named in
     * a branch keep whatever visibility the layout gave them, and an unmatched type changes
     * nothing.
     */
    public final void applyReportTypeVisibility() {

        // Money-transfer reports offer four statuses (sixth, eighth, first, third) and explicitly
        // hide second and fourth, which the other report types use.
        if (ReportsFragment.reportType.equalsIgnoreCase("DMTREPORTS")) {

            binding.sixthCheck.setVisibility(View.VISIBLE);

            binding.eighthCheck.setVisibility(View.VISIBLE);
            binding.firstCheck.setVisibility(View.VISIBLE);
            binding.secondCheck.setVisibility(View.GONE);
            binding.thirdCheck.setVisibility(View.VISIBLE);
            binding.fourthCheck.setVisibility(View.GONE);

        } else if (ReportsFragment.reportType.equalsIgnoreCase("AEPSREPORTS") ||
                ReportsFragment.reportType.equalsIgnoreCase("MATMREPORTS") ||
                ReportsFragment.reportType.equalsIgnoreCase("WALLETREPORTS") ||
                ReportsFragment.reportType.equalsIgnoreCase("SETTLEMENTREPORTS")) {

            // These four report types share one status set of three boxes, whose codes in onClick
            // are "0", "1" and "2".
            binding.thirdCheck.setVisibility(View.VISIBLE);
            binding.sixthCheck.setVisibility(View.VISIBLE);
            binding.secondCheck.setVisibility(View.VISIBLE);

        } else if (ReportsFragment.reportType.equalsIgnoreCase("QRREPORTS")){

            // QR reports use a separate group of three boxes, which onClick keeps mutually
            // exclusive among themselves only.
            binding.ninthCheck.setVisibility(View.VISIBLE);
            binding.seventhCheck.setVisibility(View.VISIBLE);
            binding.fifthCheck.setVisibility(View.VISIBLE);

        }

    }

    public final void hideKeyboard() {
        try {

            // HIDE_NOT_ALWAYS asks the system to hide the keyboard unless the user opened it
            // explicitly.
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            // nothing has focus or the keyboard is not shown
        }

    }

    public final void replaceFragment(Fragment fragment, Bundle bundle, String tag) {
        // Runs before the transaction so a keyboard opened for the text field does not stay up
        // over the new screen.
        hideKeyboard();

        fragment.setArguments(bundle);

        // Uses the activity's manager rather than this sheet's child manager, because the target
        // container belongs to the activity layout.
        fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Swaps whatever fragment is in R.id.container for the new one; with addToBackStack,
        // pressing back restores the previous report screen.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Opens a calendar dialog set to today and writes the chosen date into valueInput, the
     * start-date field, as year-month-day with a two-digit month.
     */
    public final void showStartDatePicker() {

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this.requireContext(), new DatePickerDialog.OnDateSetListener() {
            String smonth,sDayofMonth;

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                try {

                    // DatePicker months run from 0, so the month is raised by one before printing.
                    // Trace for day 5 of the third month: month 2 gives "02", which parses back to
                    // 2, then becomes 3 and prints as "03"; the day becomes "05", giving year +
                    // "-03-05".
                    if(month <10 && dayOfMonth < 10){

                        smonth = "0" + month;
                        month = Integer.parseInt(smonth);
                        month +=1;
                        sDayofMonth = "0" + dayOfMonth;
                        // %02d pads the month again after the increment, so month 9 (the tenth
                        // month) prints as "10" and month 0 prints as "01".
                        smonth = String.format("%02d", month);
                        binding.valueInput.setText(year + "-" + smonth + "-" + sDayofMonth);

                    }else if(month >= 10 && dayOfMonth < 10){

                        smonth = "0" + month;
                        month = Integer.parseInt(smonth);
                        month +=1;
                        sDayofMonth = "0" + dayOfMonth;
                        smonth = String.format("%02d", month);
                        binding.valueInput.setText(year + "-" + smonth + "-" + sDayofMonth);

                    }else{

                        smonth = "0" + month;
                        month = Integer.parseInt(smonth);
                        month +=1;
                        smonth = String.format("%02d", month);
                        // The first two branches cover every day below 10, so this branch sees
                        // only days 10 to 31, which are already two digits and are printed as they
                        // are.
                        binding.valueInput.setText(year + "-" + smonth + "-" + dayOfMonth);

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        }, year, month, dayOfMonth);
        // Caps the selectable date at the current moment, so neither end of the range can lie in
        // the future.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

    /**
     * Same flow as showStartDatePicker, but the result goes into nameInput, the end-date field
     * that onClick sends as "enddate".
     */
    public final void showEndDatePicker() {

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this.requireContext(), new DatePickerDialog.OnDateSetListener() {
            String smonth,sDayofMonth;

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                try {


                    if (month < 10 && dayOfMonth < 10) {

                        smonth = "0" + month;
                        month = Integer.parseInt(smonth);
                        month += 1;
                        sDayofMonth = "0" + dayOfMonth;
                        smonth = String.format("%02d", month);
                        binding.nameInput.setText(year + "-" + smonth + "-" + sDayofMonth);

                    } else if (month >= 10 && dayOfMonth < 10) {

                        smonth = "0" + month;
                        month = Integer.parseInt(smonth);
                        month += 1;
                        sDayofMonth = "0" + dayOfMonth;
                        smonth = String.format("%02d", month);
                        binding.nameInput.setText(year + "-" + smonth + "-" + sDayofMonth);

                    } else {

                        smonth = "0" + month;
                        month = Integer.parseInt(smonth);
                        month += 1;
                        smonth = String.format("%02d", month);
                        binding.nameInput.setText(year + "-" + smonth + "-" + dayOfMonth);

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        }, year, month, dayOfMonth);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // The binding must exist before any listener or visibility call below, and onClick and the
        // date pickers read their views through it.
        binding = SettingsFormBinding.inflate(inflater, container, false);

        binding.labelText.setOnClickListener(this);

        // Expects "selectLy" to hold the filter kind and "sdate" and "edate" to hold the current
        // range; without arguments filterType stays empty and pressing labelText does nothing,
        // since no submit branch matches it.
        if (getArguments() != null) {

            filterType = getArguments().getString("selectLy");
            startDate = getArguments().getString("sdate");
            endDate = getArguments().getString("edate");

            // Pre-fills the date inputs with the range already in use, so a date filter submitted
            // without picking keeps that range.
            binding.valueInput.setText(startDate);
            binding.nameInput.setText(endDate);

            // These matches are case-sensitive, while onClick compares with equalsIgnoreCase, so
            // only the lowercase values set up a layout here; an unknown value leaves the sheet as
            // inflated.
            if (filterType.equals("bydate")) {

                binding.inputLayout.setVisibility(View.VISIBLE);
                binding.bottomLayout.setVisibility(View.GONE);
                binding.sectionLayout.setVisibility(View.GONE);
                binding.captionText.setText("Filter by Date");

            }else if (filterType.equals("bytxnid")) {

                binding.inputLayout.setVisibility(View.GONE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
                binding.sectionLayout.setVisibility(View.GONE);
                binding.captionText.setText("Filter by Transaction ID");
                binding.textInputLayout.setHint("Enter Transaction ID");

            }else if (filterType.equals("bymobile")) {

                binding.inputLayout.setVisibility(View.GONE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
                binding.sectionLayout.setVisibility(View.GONE);
                binding.captionText.setText("Filter by Mobile Number");
                binding.textInputLayout.setHint("Enter Mobile Number");

            }else if (filterType.equals("byaccount")) {

                binding.inputLayout.setVisibility(View.GONE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
                binding.sectionLayout.setVisibility(View.GONE);
                binding.captionText.setText("Filter by Account Number");
                binding.textInputLayout.setHint("Enter Account Number");

            } else if (filterType.equals("bystatus")) {

                // The status filter shows only the checkbox section, and the set of boxes depends
                // on the report type.
                binding.inputLayout.setVisibility(View.GONE);
                binding.bottomLayout.setVisibility(View.GONE);
                binding.captionText.setText("Filter by Status");
                binding.sectionLayout.setVisibility(View.VISIBLE);
                applyReportTypeVisibility();

            }else if (filterType.equals("byaadhaar")) {

                binding.inputLayout.setVisibility(View.GONE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
                binding.sectionLayout.setVisibility(View.GONE);

                // The caption and hint change only for AEPS and MATM reports; for any other type
                // they keep their layout defaults while the text section is still shown.
                if( ReportsFragment.reportType.equalsIgnoreCase("AEPSREPORTS")){
                    binding.captionText.setText("Filter by Aadhaar");
                    binding.textInputLayout.setHint("Enter Aadhaar Number");
                }

                if( ReportsFragment.reportType.equalsIgnoreCase("MATMREPORTS")){
                    binding.captionText.setText("Filter by ATM");
                    binding.textInputLayout.setHint("Enter ATM Number");
                }

                binding.sectionLayout.setVisibility(View.GONE);
                applyReportTypeVisibility();

            }else if (filterType.equals("bycanumber")) {

                binding.inputLayout.setVisibility(View.GONE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
                binding.sectionLayout.setVisibility(View.GONE);

                binding.captionText.setText("Filter by CA Number");
                binding.textInputLayout.setHint("Enter CA/Mobile Number");
                binding.sectionLayout.setVisibility(View.GONE);

            }else if (filterType.equals("bysn")) {

                binding.inputLayout.setVisibility(View.GONE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
                binding.sectionLayout.setVisibility(View.GONE);

                binding.captionText.setText("Filter by SN Number");
                binding.textInputLayout.setHint("Enter SN Number");

            }else if (filterType.equals("byutr")) {

                binding.inputLayout.setVisibility(View.GONE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
                binding.sectionLayout.setVisibility(View.GONE);

                binding.captionText.setText("Filter by UTR Number");
                binding.textInputLayout.setHint("Enter UTR Number");

            }

        }

        // Tapping a date field opens its picker instead of typing; the picker overwrites the
        // field's text.
        binding.valueInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });

        binding.nameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showEndDatePicker();

            }
        });

        // Closes the sheet without submitting, so no new ReportsFragment is created.
        binding.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // All status boxes share this listener; each click becomes an explicit selection in
        // onClick, which also unchecks the others.
        binding.sixthCheck.setOnClickListener(this);
        binding.eighthCheck.setOnClickListener(this);
        binding.firstCheck.setOnClickListener(this);
        binding.thirdCheck.setOnClickListener(this);
        binding.secondCheck.setOnClickListener(this);
        binding.fourthCheck.setOnClickListener(this);

        binding.seventhCheck.setOnClickListener(this);
        binding.fifthCheck.setOnClickListener(this);
        binding.ninthCheck.setOnClickListener(this);

        return binding.getRoot();
    }

    /**
     * binding.labelText acts as the submit button. Every other handled view is a status checkbox.
     */
    @Override
    public void onClick(View view) {

        // Pressing labelText submits according to filterType and never changes the filter kind
        // itself.
        if(view == binding.labelText){

            if (filterType.equalsIgnoreCase("bydate")) {

                // Start comes from valueInput and end from nameInput, either as picked or as
                // pre-filled from the arguments.
                String tdt = binding.valueInput.getText().toString().toString();
                String fdt = binding.nameInput.getText().toString().trim();

                Bundle bundle = new Bundle();
                bundle.putString("reporttype", ReportsFragment.reportType);
                // "Pass" tells the opened fragment which filter to apply. "reporttype" repeats the
                // static ReportsFragment.reportType.
                bundle.putString("Pass", "bydate");
                // The date filter sends the values from the two inputs, while the other filters
                // forward the startDate and endDate fields received at creation.
                bundle.putString("startdate", tdt);
                bundle.putString("enddate", fdt);

                replaceFragment(new ReportsFragment(), bundle, "");

                dismiss();

            } else if (filterType.equalsIgnoreCase("bytxnid") || filterType.equalsIgnoreCase("bymobile")
            || filterType.equalsIgnoreCase("byaccount") || filterType.equalsIgnoreCase("byaadhaar")  || filterType.equalsIgnoreCase("bycanumber")
            || filterType.equalsIgnoreCase("bysn")|| filterType.equalsIgnoreCase("byutr")) {

                // Trimmed, so input made only of spaces counts as empty and is rejected.
                String val = binding.textInputField.getText().toString().trim();

                // On empty input, the error text that matches the filter is set and the field
                // takes focus; the sheet stays open and nothing is sent.
                if (val.equalsIgnoreCase("")) {

                    if (filterType.equalsIgnoreCase("bytxnid")) {
                        binding.textInputField.setError("Enter Txn ID");
                    }
                    if (filterType.equalsIgnoreCase("bymobile")) {
                        binding.textInputField.setError("Enter Mobile Number");
                    }
                    if (filterType.equalsIgnoreCase("byaccount")) {
                        binding.textInputField.setError("Enter Account Number");
                    }
                    if (filterType.equalsIgnoreCase("bycanumber")) {
                        binding.textInputField.setError("Enter CA Number");
                    }
                    if (filterType.equalsIgnoreCase("bysn")) {
                        binding.textInputField.setError("Enter sn Number");
                    }
                    if (filterType.equalsIgnoreCase("byutr")) {
                        binding.textInputField.setError("Enter utr Number");
                    }
                    if (filterType.equalsIgnoreCase("byaadhaar")) {
                        binding.textInputField.setError("Enter Aadhaar Number");
                    }

                    binding.textInputField.requestFocus();
                } else {

                    Bundle bundle = new Bundle();

                    bundle.putString("reporttype", ReportsFragment.reportType);

                    // "Pass" is always written as the lowercase filter name, so a filterType such
                    // as "BYMOBILE" still sends "bymobile".
                    if (filterType.equalsIgnoreCase("bytxnid")) {

                        bundle.putString("Pass", "bytxnid");
                    }

                    if (filterType.equalsIgnoreCase("bymobile")) {

                        bundle.putString("Pass", "bymobile");
                    }

                    if (filterType.equalsIgnoreCase("byaccount")) {

                        bundle.putString("Pass", "byaccount");
                    }

                    if (filterType.equalsIgnoreCase("bycanumber")) {

                        bundle.putString("Pass", "bycanumber");
                    }

                    if (filterType.equalsIgnoreCase("bysn")) {

                        bundle.putString("Pass", "bysn");
                    }

                    if (filterType.equalsIgnoreCase("byutr")) {

                        bundle.putString("Pass", "byutr");
                    }

                    if (filterType.equalsIgnoreCase("byaadhaar")) {

                        bundle.putString("Pass", "byaadhaar");
                    }

                    // Whatever the filter kind, the typed value travels under "txnid", so
                    // ReportsFragment must read it according to "Pass".
                    bundle.putString("txnid", val);
                    bundle.putString("startdate", startDate);
                    bundle.putString("enddate", endDate);

                    replaceFragment(new ReportsFragment(),bundle,"");

                    dismiss();
                }

            } else if (filterType.equalsIgnoreCase("bystatus")) {

                // An empty txnStatus means no box has been clicked since the sheet opened, so a
                // toast asks for a choice and the sheet stays open.
                if(txnStatus.equalsIgnoreCase("")){
                    Toast.makeText(requireContext(),"Please Select Checkbox",Toast.LENGTH_SHORT).show();
                }else{

                    Bundle bundle = new Bundle();
                    bundle.putString("reporttype", ReportsFragment.reportType);
                    bundle.putString("Pass", "bystatus");
                    // The status filter reuses "txnid" to carry the status code picked below, for
                    // example "5" after eighthCheck.
                    bundle.putString("txnid", txnStatus);
                    bundle.putString("startdate", startDate);
                    bundle.putString("enddate", endDate);

                    replaceFragment(new ReportsFragment(),bundle,"");

                    dismiss();
                }

            }

        }else if (view == binding.sixthCheck) {

            // Each status click checks its own box and unchecks the other five in this group, so
            // the group acts like a radio group and txnStatus always matches the one checked box.
            binding.sixthCheck.setChecked(true);
            binding.eighthCheck.setChecked(false);
            binding.fourthCheck.setChecked(false);
            binding.firstCheck.setChecked(false);
            binding.thirdCheck.setChecked(false);
            binding.secondCheck.setChecked(false);


            // Codes in this group: sixth "1", eighth "5", first "4", second "2", third "0", fourth
            // "3".
            txnStatus = "1";

        }else if (view == binding.eighthCheck) {

            binding.sixthCheck.setChecked(false);
            binding.eighthCheck.setChecked(true);
            binding.firstCheck.setChecked(false);
            binding.thirdCheck.setChecked(false);
            binding.fourthCheck.setChecked(false);
            binding.secondCheck.setChecked(false);

            txnStatus = "5";

        }else if (view == binding.firstCheck) {

            binding.sixthCheck.setChecked(false);
            binding.eighthCheck.setChecked(false);
            binding.firstCheck.setChecked(true);
            binding.fourthCheck.setChecked(false);
            binding.thirdCheck.setChecked(false);
            binding.secondCheck.setChecked(false);

            txnStatus = "4";

        }else if (view == binding.secondCheck) {


            binding.sixthCheck.setChecked(false);
            binding.eighthCheck.setChecked(false);
            binding.fourthCheck.setChecked(false);
            binding.firstCheck.setChecked(false);
            binding.thirdCheck.setChecked(false);
            binding.secondCheck.setChecked(true);

            txnStatus = "2";

        }else if (view == binding.thirdCheck) {

            binding.sixthCheck.setChecked(false);
            binding.eighthCheck.setChecked(false);
            binding.firstCheck.setChecked(false);
            binding.thirdCheck.setChecked(true);
            binding.secondCheck.setChecked(false);
            binding.fourthCheck.setChecked(false);

            txnStatus = "0";

        }else if (view == binding.fourthCheck) {

            binding.sixthCheck.setChecked(false);
            binding.eighthCheck.setChecked(false);
            binding.firstCheck.setChecked(false);
            binding.thirdCheck.setChecked(false);
            binding.secondCheck.setChecked(false);
            binding.fourthCheck.setChecked(true);

            txnStatus = "3";

        }else if (view == binding.ninthCheck) {

            // The QR group toggles only its own three boxes; boxes of the other group keep their
            // state, which is harmless because applyReportTypeVisibility never shows that group
            // for QR reports.
            binding.ninthCheck.setChecked(true);
            binding.fifthCheck.setChecked(false);
            binding.seventhCheck.setChecked(false);

            // The QR codes are ninth "0", fifth "1" and seventh "2", so the same code can mean a
            // different box than in the other group.
            txnStatus = "0";

        } else if (view == binding.fifthCheck) {

            binding.ninthCheck.setChecked(false);
            binding.fifthCheck.setChecked(true);
            binding.seventhCheck.setChecked(false);

            txnStatus = "1";

        }else if (view == binding.seventhCheck) {

            binding.ninthCheck.setChecked(false);
            binding.fifthCheck.setChecked(false);
            binding.seventhCheck.setChecked(true);

            txnStatus = "2";

        }

    }

}
