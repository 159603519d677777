/*
 * Bottom sheet menu of report rows in which each tap opens a ReportsFragment set to one report
 * type, then closes the sheet. onCreateView inflates the binding and wires the click listeners,
 * and two rows depend on flags from the LoginModel singleton. onClick puts a report type string in
 * a Bundle and calls showReportFragment. That method switches the shared MainActivity toolbar into
 * back-and-title mode, hides the keyboard and swaps the fragment into the container on the back
 * stack. The context, activity and fragment manager come from the constructor or, when absent,
 * from onAttach.
 */
package com.fenverix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.LoginModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ReportMenuSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView, and read by bindClickListeners and onClick, so neither may run before
     * the view is created.
     */
    public ListItemBinding binding;
    public Context context;
    public Activity activity;
    public FragmentManager fragmentManager;

    /**
     * When the system recreates this fragment through this constructor, the three fields stay null
     * until onAttach fills them.
     */
    public ReportMenuSheet() {
    }

    /**
     * Values given here take priority, because onAttach only replaces fields that are still null.
     */
    public ReportMenuSheet(Context context, Activity activity, FragmentManager fragmentManager) {
        this.context = context;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each field is filled only if it is null, so values given to the constructor survive
        // reattachment.
        if (this.context == null) {
            this.context = context;
        }
        if (this.activity == null) {
            this.activity = getActivity();
        }
        if (this.fragmentManager == null) {
            // With this fallback, showReportFragment replaces the container of whichever manager
            // hosts this sheet.
            this.fragmentManager = getParentFragmentManager();
        }
    }

    public final void hideKeyboard() {
        // Any exception is swallowed, including the one thrown when getCurrentFocus returns null,
        // so with no focused view this does nothing.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Must run after binding is inflated. Sixteen rows get this sheet as their click listener
     * unconditionally.
     */
    public final void bindClickListeners() {
        binding.fifthLayout.setOnClickListener(this);
        binding.secondLayout.setOnClickListener(this);
        binding.tenthLayout.setOnClickListener(this);
        binding.seventhLayout.setOnClickListener(this);
        binding.ninthLayout.setOnClickListener(this);
        binding.thirdLayout.setOnClickListener(this);
        binding.eighthLayout.setOnClickListener(this);
        binding.twelfthLayout.setOnClickListener(this);
        binding.sixthLayout.setOnClickListener(this);
        binding.firstLayout.setOnClickListener(this);
        binding.eleventhLayout.setOnClickListener(this);
        binding.fourteenthLayout.setOnClickListener(this);
        binding.fourthLayout.setOnClickListener(this);
        binding.fifteenthLayout.setOnClickListener(this);
        binding.seventeenthLayout.setOnClickListener(this);
        binding.thirteenthLayout.setOnClickListener(this);

        // The sixteenth row gets a listener only when the PG status equals "1", ignoring case.
        // Otherwise tapping it never reaches onClick.
        if(LoginModel.getInstance().getPgStatus().equalsIgnoreCase("1")){
            binding.sixteenthLayout.setOnClickListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the dialog fragment attaches the returned root view
        // itself.
        binding = ListItemBinding.inflate(inflater, container, false);
        bindClickListeners();
        // A QR bill value of "2", ignoring case, makes the eighth row INVISIBLE, so it still takes
        // up its space in the layout.
        if(LoginModel.getInstance().getQrbill().equalsIgnoreCase("2")){
            binding.eighthLayout.setVisibility(View.INVISIBLE);
        }
        return binding.getRoot();
    }

    //method to get fragment and pass data to fragment
    public final void showReportFragment(Fragment fragment, Bundle bundle,String Ftag){
        // These calls act on MainActivity's static binding, so that binding must already exist.
        // Together they hide the wallet, logo, notification, profile and menu controls, show the
        // back button, and set Ftag as the title.
        MainActivity.binding.toolbarWallet.setVisibility(View.GONE);
        MainActivity.binding.toolbarLogo.setVisibility(View.GONE);
        MainActivity.binding.toolbarNotifications.setVisibility(View.GONE);
        MainActivity.binding.toolbarProfile.setVisibility(View.GONE);
        MainActivity.binding.toolbarMenu.setVisibility(View.GONE);
        MainActivity.binding.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setText(Ftag);
        MainActivity.binding.searchBar.setVisibility(View.GONE);
        MainActivity.binding.bottomNavigation.setVisibility(View.GONE);
        // Runs before the transaction, and because its failures are swallowed, the fragment swap
        // still goes ahead.
        hideKeyboard();
        // The bundle becomes the new fragment's arguments, set before the fragment is added by the
        // transaction below.
        fragment.setArguments(bundle);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.container, fragment);
        // The unnamed back stack entry lets Back return to the previous screen. commit only
        // schedules the transaction, so it runs later on the main thread.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onClick(View view) {
        // Each branch builds a fresh Bundle and ReportsFragment. For example, tapping secondLayout
        // passes reporttype "AEPSREPORTS" with the title "AEPS Reports". Keys are exact strings
        // with mixed case, such as "cms" and "panCard".
        Fragment fragment;
        Bundle bundle;
        if (binding.fifthLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "DMTREPORTS");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"DMT Report");
        } else if (binding.secondLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "AEPSREPORTS");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"AEPS Reports");
        } else if (binding.thirteenthLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "AADHAAR PAY Reports");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"AADHAAR PAY Reports");
        } else if (binding.tenthLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "SETTLEMENTREPORTS");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"Settlement Reports");
        } else if (binding.seventhLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "MATMREPORTS");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"M-ATM Reports");
        } else if (binding.ninthLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "RECHARGEREPORTS");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"Recharge Reports");
        } else if (binding.thirdLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "BBPSREPORTS");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"BBPS Reports");
        } else if (binding.eighthLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "QRREPORTS");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle, "QR Reports");
        } else if (binding.twelfthLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "WALLETREPORTS");
            fragment = new ReportsFragment();
            showReportFragment(fragment, bundle, "Wallet Reports");
        } else if (binding.sixthLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "FUNDREPORTS");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"Fund Reports");
        } else if (binding.firstLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "AEPSLEDGER");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"AEPS Ledger");
        } else if (binding.eleventhLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "VIEWLEDGER");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"View Ledger");
        } else if (binding.sixteenthLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "PGLEDGER");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"PG Ledger");
        } else if (binding.fourteenthLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "cms");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"CMS Ledger");
        } else if (binding.fourthLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "CREDITCARD");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"Credit Card");
        } else if (binding.fifteenthLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "panCard");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"Pan Card");
        } else if (binding.seventeenthLayout == view) {
            bundle = new Bundle();
            bundle.putString("reporttype", "PGREPORTS");
            fragment = new ReportsFragment();
            showReportFragment(fragment,bundle,"PG Report");
        }
        // Runs for every click, even one from a view that matches no branch, so the sheet closes
        // after any tap.
        dismiss();
    }

}
