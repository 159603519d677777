/*
 * Shows the user's settlement bank accounts, lets them pick one and enter an amount, and submits a
 * settlement transfer. onCreateView binds the buttons, tries to restore data from the fragment
 * arguments, and registers a selection callback with BankSelectionFragment. onViewCreated then
 * calls fetchBankDetails unless needsFetch is 1. The server reply is packed into a Bundle and
 * parsed by restoreBankData, the same path the arguments take, which fills three lists and the
 * account adapter. A pick from the selection screen sets receivedId, and the submit button sends
 * the amount with uniqueId, receivedId and the IMPS or NEFT choice.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.CommonListModel;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailsFragment4 extends Fragment implements View.OnClickListener {

    public BankDetailsBinding binding;
    /**
     * bankDetailJson feeds bankDetails, the list offered by Select Bank; allBankDetailsJson feeds
     * allBankDetails, which the on-screen adapter shows; bankListJson feeds bankNames, the list
     * offered by Check Bank.
     */
    public JSONArray bankDetailJson, bankListJson, allBankDetailsJson;
    /**
     * uniqueId holds the value from the most recent restore and is sent unchanged with every
     * submit; transferType is only set when a submit starts.
     */
    public String uniqueId, msg1, msg2,transferType;
    public String transferCode="";
    public ArrayList<CommonListModel> bankDetails, allBankDetails,bankNames;
    public AccountListListener bankListener;
    public PayeeDetailsListener onAccountSelected;
    public AccountListAdapter adapter;
    /**
     * openUploadDocuments fills all five fields; receivedId is also set by the selection callback,
     * and whichever ran last decides the id that submitTransfer sends.
     */
    public String bankHolderName, bankName, accountNumber, ifscCode, receivedId;
    public String amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Created in onCreate, which runs before onCreateView, so the listener exists by the
            // time restoreBankData passes it to the adapter; the adapter calls it with an
            // account's details to open the upload documents screen.
            onAccountSelected = (bankHolderName, bankName, accountNumber, ifscCode, receivedId) -> {
                this.openUploadDocuments(bankHolderName, bankName, accountNumber, ifscCode, receivedId);
            };

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must come first, because bindClickListeners and loadFromArguments both write to views
        // through binding.
        binding = BankDetailsBinding.inflate(inflater, container, false);

        bindClickListeners();
        // When the arguments are absent or malformed, the exception is caught inside
        // loadFromArguments, and the list stays empty until fetchBankDetails fills it.
        loadFromArguments();

        BankListCallback callback = new BankListCallback() {
            @Override
            public void onSettlementAccountSelected(
                    String id,
                    String userId,
                    String bank,
                    String payeeName,
                    String accountNo,
                    String ifsc,
                    String dateAdded,
                    String verified,
                    String status,
                    String transferType,
                    String bankResponse,
                    String passbook,
                    String remarks
            ) {
                // The interface default runs first, and only then are this fragment's fields and
                // views filled.
                BankListCallback.super.onSettlementAccountSelected(id, userId, bank, payeeName, accountNo, ifsc, dateAdded,
                        verified, status, transferType, bankResponse, passbook, remarks);
                // Fill in the selected bank account
                receivedId=id;
                // transferCode starts as "" and becomes "0" only once an account is picked here.
                transferCode="0";
                binding.bankNameText.setText(bank);
                binding.accountNumberText.setText(accountNo);
                // The IFSC is upper-cased only for display; the stored receivedId is the id that
                // submitTransfer sends.
                binding.ifscCodeText.setText(ifsc.toUpperCase());
                binding.amountInput.requestFocus();
                // Focus moves to the amount field and the keyboard opens, so entering the amount
                // is the next step after a pick.
                showKeyboardFor(BankDetailsFragment4.this, binding.amountInput);

            }
        };
        // This runs on every view creation, so the callback always captures the binding of the
        // current view.
        BankSelectionFragment.setBankListCallback(callback);

        return binding.getRoot();
    }

    /**
     * A static forwarder, so anonymous classes can reach the instance's showKeyboard through an
     * explicit reference.
     */
    public static void showKeyboardFor(BankDetailsFragment4 activity, EditText et) {
        activity.showKeyboard(et);
    }

    /**
     * A static forwarder used by the fetch callback to hand the server data to restoreBankData.
     */
    public static void restoreFromBundle(BankDetailsFragment4 activity, Bundle bundle) {
        activity.restoreBankData(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // needsFetch starts at 0 and fetchBankDetails resets it to 0, so in this class the fetch
        // runs on every view creation; only a value of 1 skips it.
        if(needsFetch==1){

        }else {
            // MainActivity.loginSession is passed as the userId of the request.
            fetchBankDetails(MainActivity.loginSession);
        }

    }
    public int needsFetch=0;
    /**
     * Expects the keys unique, msg1, msg2, jsonArray, jsonArray1 and jsonArray2. The lists are
     * rebuilt fresh on each call, so a second restore replaces entries rather than adding to them.
     * For example, arrays of 2, 3 and 5 objects give bankDetails 2 items, allBankDetails 3 items
     * and bankNames 5 items. Any missing key or bad JSON throws a JSONException, which is rethrown
     * as a RuntimeException before the adapter is set.
     */
    public final void restoreBankData(Bundle bundle) {
        try {
            uniqueId = bundle.getString("unique");
            msg1 = bundle.getString("msg1");
            msg2 = bundle.getString("msg2");
            // The message texts are set before parsing starts, so they still show when a later
            // parse throws.
            binding.msg1Text.setText(msg1);
            binding.msg2Text.setText(msg2);

            String jsonArray = bundle.getString("jsonArray");
            String jsonArray1 = bundle.getString("jsonArray1");
            String jsonArray2 = bundle.getString("jsonArray2");

            // A null string from the bundle makes this constructor throw, which aborts the whole
            // restore.
            bankDetailJson = new JSONArray(jsonArray);
            allBankDetailsJson = new JSONArray(jsonArray1);
            bankListJson = new JSONArray(jsonArray2);

            bankDetails = new ArrayList<>();
            allBankDetails = new ArrayList<>();
            bankNames=new ArrayList<>();

            // getString throws on a missing key, so each object must carry all thirteen fields, or
            // the restore stops at that item.
            for (int i = 0; i < bankDetailJson.length(); i++) {
                CommonListModel ctItem1 = new CommonListModel();

                JSONObject jsonObject = bankDetailJson.getJSONObject(i);

                String id = jsonObject.getString("id");
                String userid = jsonObject.getString("userid");
                String bank = jsonObject.getString("bank");
                String payeename = jsonObject.getString("payeename");
                String accountno = jsonObject.getString("accountno");
                String ifsccode = jsonObject.getString("ifsccode");
                String dateadded = jsonObject.getString("dateadded");
                String verified = jsonObject.getString("verified");
                String status = jsonObject.getString("status");
                String transfertype = jsonObject.getString("transfertype");
                String bank_response = jsonObject.getString("bank_response");
                String passbook = jsonObject.getString("passbook");
                String remarks = jsonObject.getString("remarks");

                ctItem1.setId(id);
                ctItem1.setUserid(userid);
                ctItem1.setBank(bank);
                ctItem1.setPayeename(payeename);
                ctItem1.setAccountno(accountno);
                ctItem1.setIfsccode(ifsccode);
                ctItem1.setDateadded(dateadded);
                ctItem1.setVerified(verified);
                ctItem1.setStatus(status);
                ctItem1.setTransfertype(transfertype);
                ctItem1.setBank_response(bank_response);
                ctItem1.setPassbook(passbook);
                ctItem1.setRemarks(remarks);

                bankDetails.add(ctItem1);
            }//bank detail

            // Same thirteen-field parse as the previous loop, but the results go into
            // allBankDetails, the list the adapter displays.
            for (int i = 0; i < allBankDetailsJson.length(); i++) {
                CommonListModel ctItem1 = new CommonListModel();

                JSONObject jsonObject = allBankDetailsJson.getJSONObject(i);

                String id = jsonObject.getString("id");
                String userid = jsonObject.getString("userid");
                String bank = jsonObject.getString("bank");
                String payeename = jsonObject.getString("payeename");
                String accountno = jsonObject.getString("accountno");
                String ifsccode = jsonObject.getString("ifsccode");
                String dateadded = jsonObject.getString("dateadded");
                String verified = jsonObject.getString("verified");
                String status = jsonObject.getString("status");
                String transfertype = jsonObject.getString("transfertype");
                String bank_response = jsonObject.getString("bank_response");
                String passbook = jsonObject.getString("passbook");
                String remarks = jsonObject.getString("remarks");

                ctItem1.setId(id);
                ctItem1.setUserid(userid);
                ctItem1.setBank(bank);
                ctItem1.setPayeename(payeename);
                ctItem1.setAccountno(accountno);
                ctItem1.setIfsccode(ifsccode);
                ctItem1.setDateadded(dateadded);
                ctItem1.setVerified(verified);
                ctItem1.setStatus(status);
                ctItem1.setTransfertype(transfertype);
                ctItem1.setBank_response(bank_response);
                ctItem1.setPassbook(passbook);
                ctItem1.setRemarks(remarks);

                allBankDetails.add(ctItem1);
            }//all bank details

            // Bank list entries need only "bankname", which is stored in the model's bank field.
            for (int i = 0; i < bankListJson.length(); i++) {
                CommonListModel ctItem1 = new CommonListModel();

                JSONObject jsonObject = bankListJson.getJSONObject(i);
                String bankname=jsonObject.getString("bankname");

                ctItem1.setBank(bankname);

                bankNames.add(ctItem1);
            }//bank List


            // The adapter is built from allBankDetails, not bankDetails, so the on-screen list and
            // the Select Bank list can differ.
            adapter = new AccountListAdapter(requireContext(), allBankDetails, bankListener, onAccountSelected);
            binding.accountList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
            binding.accountList.setAdapter(adapter);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * The five values are stored in fields and passed to BankDetailsFragment3 under keys that
     * match the field names.
     */
    private void openUploadDocuments(String param1, String param2, String param3, String param4, String param5) {
        bankHolderName = param1;
        bankName = param2;
        accountNumber = param3;
        ifscCode = param4;
        receivedId = param5;
        Bundle bundle = new Bundle();
        bundle.putString("bankHolderName", bankHolderName);
        bundle.putString("bankName", bankName);
        bundle.putString("accountNumber", accountNumber);
        bundle.putString("ifscCode", ifscCode);
        bundle.putString("receivedId", receivedId);
        BankDetailsFragment3 nextFragment = new BankDetailsFragment3();
        showFragmentWithTitle(nextFragment, bundle, "Upload Documents");
    }

    /**
     * The request is asynchronous, so the method returns at once and all results arrive in the
     * callback below.
     */
    public final void fetchBankDetails(String userId) {
        needsFetch=0;
        // The progress dialog opens before the request, and onResponse and onFailure each close
        // it.
        AlertDialog progressDialog = DialogUtils.createProgressDialog(requireContext());

        ApiClient2.getInstance().getApi().initiateAepsSettlement(userId, "YOUR_API_KEY")
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The Gson body is turned back into text and parsed again with
                                // org.json, so the keys are read with org.json's getters.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                boolean success = jsonObject.getBoolean("status");
                                int responseCode = jsonObject.getInt("response");
                                String message = jsonObject.getString("message");

                                // Both checks must pass: status true with response 0 falls through
                                // to the final branch and only shows the message.
                                if (responseCode == 1 && success) {
                                    String uniqueId = jsonObject.getString("unique");
                                    String msg1 = jsonObject.getString("msg1");
                                    String msg2 = jsonObject.getString("msg2");

                                    JSONArray bankDetailsArray = jsonObject.getJSONArray("bankdetail");
                                    JSONArray allBankDetailsArray = jsonObject.getJSONArray("all_bankdetails");
                                    JSONArray bankListArray = jsonObject.getJSONArray("banklist");

                                    Bundle bundle = new Bundle();
                                    bundle.putString("unique", uniqueId);
                                    bundle.putString("msg1", msg1);
                                    bundle.putString("msg2", msg2);
                                    bundle.putString("jsonArray", bankDetailsArray.toString());
                                    bundle.putString("jsonArray1", allBankDetailsArray.toString());
                                    bundle.putString("jsonArray2", bankListArray.toString());
                                    // Passing the server data through a Bundle means
                                    // restoreBankData parses both this reply and the fragment
                                    // arguments.
                                    restoreFromBundle(BankDetailsFragment4.this, bundle);

                                } else if (responseCode == 2001) {
                                    // Response 2001 sends the user to the login redirect dialog
                                    // instead of a plain message.
                                    DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                                } else {
                                    DialogHelper2.showMessageDialog(requireActivity(), message);
                                }
                            } catch (Exception e) {
                                DialogHelper2.showErrorDialog(getActivity());
                            }
                        } else {
                            DialogHelper2.showMessageDialog(requireActivity(), response.message());
                        }
                        // Reached after every branch of onResponse, including the error branches.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        DialogHelper2.showErrorDialog(getActivity());
                        progressDialog.dismiss();
                    }
                });
    }
    /**
     * Sends the amount with uniqueId from the last restore, the id set by account selection and
     * the chosen transfer mode.
     */
    public final void submitTransfer(String amount) {
        // IMPS is sent when that option is checked; any other state sends NEFT.
        transferType=binding.impsOption.isChecked()?"IMPS":"NEFT";
        AlertDialog progressDialog = DialogUtils.createProgressDialog(requireContext());
        ApiClient2.getInstance().getApi()
                .confirmAepsSettlement(
                        MainActivity.loginSession,
                        "YOUR_API_KEY",
                        amount,
                        uniqueId,
                        receivedId,
                        transferType
                )
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The call counts as successful only when isSuccessful is true and the
                        // HTTP code is exactly 200.
                        if (response.isSuccessful() && response.code() == 200) {
                            try {
                                // Closed here because the status 1 branch returns before reaching
                                // the final dismiss.
                                progressDialog.dismiss();
                                // Success
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                int statusCode = jsonObject.getInt("response");
                                String message = jsonObject.getString("message");
                                if (statusCode == 1) {
                                    DialogHelper2.showMessageDialog(requireActivity(), message);
                                    return;
                                } else if (statusCode == 2001) {
                                    // A 2001 reply leads to the login redirect dialog, the same as
                                    // in fetchBankDetails.
                                    DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                                } else {
                                    DialogHelper2.showMessageDialog(requireActivity(), message);
                                }
                            } catch (Exception e) {
                                DialogHelper2.showErrorDialog(getActivity());
                            }
                        } else {
                            // Error
                            DialogHelper2.showMessageDialog(requireActivity(), response.message());
                        }
                        // Runs for every outcome except status 1, which returned earlier.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        DialogHelper2.showErrorDialog(getActivity());
                        progressDialog.dismiss();
                    }
                });
    }
    /**
     * getArguments can be null, so any exception, including a wrapped JSONException, is printed
     * instead of crashing view creation.
     */
    public final void loadFromArguments() {
        try {
           restoreBankData(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindClickListeners() {
        binding.addBankButton.setOnClickListener(this);
        binding.checkBankButton.setOnClickListener(this);
        binding.selectBankButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
    }

    /**
     * Sets the toolbar title on MainActivity's static binding, then replaces the container and
     * adds the change to the back stack with no name.
     */
    public final void showFragmentWithTitle(Fragment fragment, Bundle bundle, String title) {
        MainActivity.binding.toolbarTitle.setText(title);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onClick(View v) {

        // The navigation buttons share one if-else chain; the submit button is checked separately
        // below.
        if (v == binding.addBankButton) {
            showFragment(new BankDetailsFragment(), new Bundle(), "Add Bank");
        } else if (v == binding.selectBankButton) {
            // The lists stay null until a restore succeeds, so Select Bank shows a message instead
            // of opening an empty screen.
            if(bankDetails == null || bankDetails.isEmpty()){
                DialogHelper2.showMessageDialog(requireActivity(),"Bank List is Empty");
            }else {
                Bundle bundle1 = new Bundle();
                bundle1.putString("fragmentName", "settlement");
                bundle1.putSerializable("list", bankDetails);
                showFragment(new BankSelectionFragment(), bundle1, "Select Bank");
            }
        } else if (v == binding.checkBankButton){
            if(bankNames == null || bankNames.isEmpty()){
                DialogHelper2.showMessageDialog(requireActivity(),"Bank List is Empty");
            }else {
                Bundle bundle = new Bundle();
                // The same BankSelectionFragment is opened for both modes, told apart only by the
                // fragmentName string.
                bundle.putString("fragmentName", "settlementCheckBank");
                bundle.putSerializable("list", bankNames);
                showFragment(new BankSelectionFragment(), bundle, "Check Bank");
            }
        }
        if (v == binding.submitButton) {
             // requireNonNull throws a NullPointerException if getText returns null.
             amount = Objects.requireNonNull(binding.amountInput.getText()).toString();

            // Whether an account is chosen is judged by the bank name text, which only the
            // selection callback fills.
            if (binding.bankNameText.getText().toString().equalsIgnoreCase("")) {
                DialogHelper2.showMessageDialog(requireActivity(),"Please select Account");
            } else {
                // Only empty text is rejected; any other string, such as "0", goes to
                // submitTransfer as it is.
                if (amount.equalsIgnoreCase("")) {
                    binding.amountInput.setError("Enter Amount");
                } else {
                    submitTransfer(amount);
                }
            }
        }
    }

    /**
     * Unlike showFragmentWithTitle, this leaves the toolbar title unchanged and pushes the back
     * stack entry under the name "lkm".
     */
    public final void showFragment(Fragment fragment, Bundle bundle, String tag) {
        fragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.addToBackStack("lkm");
        ft.commit();
    }


    /**
     * SHOW_IMPLICIT requests the keyboard without forcing it; the catch also covers
     * requireActivity throwing when the fragment is detached.
     */
    public final void showKeyboard(EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception ex) {
            // silently ignore keyboard errors
        }
    }


}
