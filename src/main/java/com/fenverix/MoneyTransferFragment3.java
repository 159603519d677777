/*
 * Runs a remitter's money-transfer screen. It reads the remitter's details from the fragment
 * arguments, lists that remitter's saved beneficiaries from the server, and lets the user add,
 * activate, delete and pay them. Each server call is an asynchronous Retrofit request that shows a
 * progress dialog while it runs. On a reply, the body is parsed with org.json and its "response"
 * code is checked, and the result is a refreshed list, a message or login-redirect dialog, or the
 * container replaced by another fragment carrying a Bundle. Public fields carry state between
 * calls: bindRemitterDetails fills the remitter id and mobile that later requests send, and
 * addBeneficiary stores account details that confirmOtp sends after the OTP dialog. A pay action
 * goes through transferMoney and, when denominations are enabled, through a dialog where the user
 * picks a note count and may have to enter an OTP before TransferFragment opens.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.BeneModel;
import com.business.fenverix.model.CommonListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds its state in public fields rather than locals because the asynchronous callbacks and
 * dialog listeners that run later read and write them.
 */
public class MoneyTransferFragment3 extends Fragment {

    public MoneyTransfer3Binding binding;
    public Activity activity;
    public Context context;

    /**
     * selectedNoteCount is written by the spinner listener in showTransferDialog and read by
     * onDialogButtonClick when the dialog button is pressed, so it holds whatever count was last
     * selected in the open dialog.
     */
    public int selectedNoteCount = 0, transferMode = 0;
    public String remitterId;
    public String remitterMobile;
    /**
     * Filled by addBeneficiary and read by confirmOtp once the user submits the OTP. beneName
     * takes addBeneficiary's bankName argument. Until addBeneficiary runs, confirmOtp would send
     * these empty strings.
     */
    public String accountNo = "", beneBankId = "", ifscCode = "", beneName = "";
    /**
     * Rebuilt by loadBankList on each successful fetch and handed to BankBeneficiaryFragment as
     * Serializable bundle values.
     */
    public ArrayList<CommonListModel> neftBankList, impsBankList;
    /**
     * Replaced with a new list on every successful beneficiary load, so entries from an earlier
     * load never stay behind.
     */
    public ArrayList<BeneModel> beneficiaries;
    /**
     * remitterName feeds the greeting label and the transfer bundle; remitterKycLimit is shown
     * with a rupee sign.
     */
    public String remitterName, remitterKycLimit;
    /**
     * Starts at 0 and becomes 1 only after a successful sendTransferOtp. confirmOtp sends
     * whichever value it holds at that moment.
     */
    public int otpStage = 0; // OTP Stage for transfer confirmation

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; the
     * arguments arrive through getArguments instead.
     */
    public MoneyTransferFragment3() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = MoneyTransfer3Binding.inflate(inflater, container, false);
        context = getContext();
        activity = getActivity();

        // Must run before loadBeneficiaries, which sends remitterMobile. If the arguments are
        // absent or malformed, the exception is caught inside and remitterMobile stays null for
        // that request.
        bindRemitterDetails();

        loadBeneficiaries();

        // A static setter on BankBeneficiaryFragment keeps this callback, so adding a beneficiary
        // on that screen reloads this list. A later registration from another instance would
        // replace it.
        BankBeneficiaryFragment.setListener(new BankListCallback() {
            @Override
            public void onBeneficiaryAdded() {
                loadBeneficiaries();
            }
        });

        // The add screen opens only after both bank lists load; if the fetch fails, the user stays
        // here.
        binding.addBeneficiaryButton.setOnClickListener(v -> loadBankList());

        // Asks before sending the MPIN reset request. "No" has no listener and only closes the
        // dialog.
        binding.forgotMpinButton.setOnClickListener(v -> {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setMessage("Forgot MPIN ?")
                    .setTitle("Confirmation").setPositiveButton("Yes", (dialog, option) -> {
                        onForgotMpinConfirmed(dialog, option);
                    })
                    .setNegativeButton("No", null)
                    .setCancelable(false)
                    .show();
        });

        // Passes the remitter mobile under the key "mobileNo" and adds the change screen to the
        // back stack through replaceFragment.
        binding.changeMpinButton.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putString("mobileNo", remitterMobile);
            replaceFragment(new ChangeMpinFragment(), args);
        });

        // Re-fetches the beneficiary list and rebuilds the adapter; the remitter details are not
        // reloaded.
        binding.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBeneficiaries();
            }
        });

        return binding.getRoot();
    }

    /**
     * Matches the dialog click signature so it can serve as the "Yes" handler; the dialog and
     * button index are not used.
     */
    private void onForgotMpinConfirmed(DialogInterface dialogInterface, int option) {
        requestForgotMpin();
    }

    /**
     * Fetches the IMPS and NEFT bank lists. Only a "response" of "0" opens BankBeneficiaryFragment
     * with both lists plus the remitter's mobile and id. Any other code, and any non-2xx status,
     * just closes the progress dialog without a message. A parse failure or a network failure
     * shows the generic error dialog.
     */
    public final void loadBankList() {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);
        ApiClient2.getInstance().getApi().getDmtBankListV2(MainActivity.loginSession, "C44A030DA03F7911633BD2F6B9539EB4").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject resObj = new JSONObject(String.valueOf(response.body()));
                        String responseCode = resObj.getString("response");
                        // Success here is "0", while the beneficiary calls further down treat "1"
                        // as success.
                        if (responseCode.equals("0")) {
                            // Both lists are recreated on each success, so tapping the add button
                            // repeatedly never appends duplicate banks.
                            impsBankList = new ArrayList<>();
                            neftBankList = new ArrayList<>();

                            JSONObject bankObj = resObj.getJSONObject("bank");

                            // getJSONArray throws JSONException if either key is missing. The
                            // catch then shows an error, and no fragment opens even if the other
                            // array is present.
                            JSONArray impsArray = bankObj.getJSONArray("imps_bank");
                            JSONArray neftArray = bankObj.getJSONArray("neft_bank");

                            // Parse and populate IMPS bank list
                            for (int i = 0; i < impsArray.length(); i++) {
                                CommonListModel bankModel = new CommonListModel();
                                JSONObject impsBankObj = impsArray.getJSONObject(i);
                                String bankName = impsBankObj.getString("bankname");
                                // IMPS entries take their bank code from "id", whereas NEFT
                                // entries below take it from "bankcode"; both are stored through
                                // setBankCode.
                                String bankCode = impsBankObj.getString("id");
                                String ifsc = impsBankObj.getString("ifsc");

                                bankModel.setBankName(bankName);
                                bankModel.setBankCode(bankCode);
                                bankModel.setIfsc(ifsc);
                                impsBankList.add(bankModel);
                            }

                            // Parse and populate NEFT bank list
                            for (int i = 0; i < neftArray.length(); i++) {
                                CommonListModel bankModel = new CommonListModel();
                                JSONObject neftBankObj = neftArray.getJSONObject(i);
                                String bankName = neftBankObj.getString("bankname");
                                String bankCode = neftBankObj.getString("bankcode");
                                String ifsc = neftBankObj.getString("ifsc");

                                bankModel.setBankName(bankName);
                                bankModel.setBankCode(bankCode);
                                bankModel.setIfsc(ifsc);
                                neftBankList.add(bankModel);
                            }

                            // The receiving fragment gets the two lists under "impsBankList" and
                            // "neftBankList", the mobile under "remitterMobileNo" and the id under
                            // "remitter_id".
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("impsBankList", impsBankList);
                            bundle.putSerializable("neftBankList", neftBankList);
                            bundle.putString("remitterMobileNo", remitterMobile);
                            bundle.putString("remitter_id", remitterId);

                            replaceFragment(new BankBeneficiaryFragment(), bundle);

                        }
                        loadingDialog.dismiss();
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                        loadingDialog.dismiss();
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the remitter's beneficiaries by mobile number. On a "response" of "1" it rebuilds
     * the list and a fresh adapter whose listener routes the transfer, delete, activate and pay
     * actions to this class. Any other code closes the progress dialog silently and leaves the
     * screen as it was. Non-2xx, parse and network failures show the generic error dialog.
     */
    public void loadBeneficiaries() {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        ApiClient2.getInstance().getApi().fetchYesBankBeneficiary(OnboardingFragment.apiKey, MainActivity.loginSession, remitterMobile).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseObject = new JSONObject(String.valueOf(response.body()));
                        if (responseObject.getString("response").equals("1")) {
                            // The field is reassigned before parsing. If an entry fails to parse,
                            // the field keeps the partly filled list, but the RecyclerView keeps
                            // its previous adapter.
                            beneficiaries = new ArrayList<>();
                            JSONArray beneArray = responseObject.getJSONArray("benedata");
                            for (int i = 0; i < beneArray.length(); i++) {
                                BeneModel beneficiary = new BeneModel();
                                JSONObject beneObject = beneArray.getJSONObject(i);
                                // Every key is read with getString, so a beneficiary missing any
                                // of these ten keys aborts the whole load into the catch below.
                                String beneId = beneObject.getString("id");
                                String beneName = beneObject.getString("name");
                                String ifsc = beneObject.getString("ifsc");
                                String accountNo = beneObject.getString("accno");
                                String bankId = beneObject.getString("bankid");
                                String bankName = beneObject.getString("bankname");
                                String isVerified = beneObject.getString("verified");
                                String status = beneObject.getString("ekyc_status");
                                String isDeleted = beneObject.getString("is_deleted");
                                String bankType = beneObject.getString("banktype");

                                beneficiary.setBeneId(beneId);
                                beneficiary.setBeneName(beneName);
                                beneficiary.setIfsc(ifsc);
                                beneficiary.setAccountNo(accountNo);
                                beneficiary.setBankId(bankId);
                                beneficiary.setBankName(bankName);
                                beneficiary.setIsVerified(isVerified);
                                beneficiary.setStatus(status);
                                beneficiary.setIsDeleted(isDeleted);
                                beneficiary.setBankType(bankType);
                                // ekyc_status is stored both as the status and as the yes_status
                                // value, and the IMPS status starts empty for every row.
                                beneficiary.setYes_status(status);
                                beneficiary.setImpsstatus("");

                                beneficiaries.add(beneficiary);
                            }

                            // A new layout manager and adapter are installed on each load instead
                            // of updating the old adapter's data.
                            binding.beneficiaryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            BeneficiaryAdapter beneficiaryAdapter = new BeneficiaryAdapter(beneficiaries);
                            beneficiaryAdapter.setListener(new BeneficiaryActionListener() {
                                @Override
                                public void onTransferClick(final String beneName, String accountNo, String ifsc, String bankId, final String bankType, String beneId) {
                                    // sendTransferOtp sends only beneId to the server; the other
                                    // row values are passed along with it.
                                    sendTransferOtp(beneName, accountNo, ifsc, bankId, bankType, beneId);
                                }

                                @Override
                                public void onDeleteClick(String beneficiaryId) {
                                    // Deletion runs only after the user confirms; "Cancel" has no
                                    // listener and just closes the dialog.
                                    new androidx.appcompat.app.AlertDialog.Builder(context).setMessage("Confirm")
                                            .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    removeBeneficiary(beneficiaryId);
                                                }})
                                            .setNegativeButton("Cancel", null)
                                            .setCancelable(false)
                                            .show();
                                }

                                @Override
                                public void onActivateClick(String id, String bankName, String ifsc, String accno, String bankid, String beneId) {
                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                                    // On "OK", addBeneficiary receives this row's bank name, IFSC,
                                    // account number, bank id and beneficiary id, and then starts
                                    // the OTP flow.
                                    builder.setMessage("Are You Sure ")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    addBeneficiary(bankName, ifsc, accno, bankid, beneId);
                                                }})
                                            .setCancelable(false)
                                            .show();
                                }

                                @Override
                                public void onPayClick(String amount, String name, String accno, String beneId, String ifsc, String bankname, String yes_status,
                                                       String impps_status, String mode) {
                                    // Forwards the amount, name, account, id, IFSC, bank name and
                                    // transfer mode that the adapter supplies for this row.
                                    transferMoney(amount, name, accno, beneId, ifsc, bankname, mode);
                                }
                            });
                            binding.beneficiaryList.setAdapter(beneficiaryAdapter);
                        }
                        loadingDialog.dismiss();
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                        loadingDialog.dismiss();
                    }
                } else {
                    DialogHelper2.showErrorDialog(getActivity());
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void bindRemitterDetails() {
        try {
            String remitterDataJson = getArguments().getString("JSONDATA");
            JSONObject remitterObject = new JSONObject(remitterDataJson).getJSONObject("remitter");

            remitterId = remitterObject.getString("id");
            String fname = remitterObject.getString("fname");
            // lname is read only to require it. A remitter object without "lname" throws here,
            // before mobile and kyc_limit are read.
            remitterObject.getString("lname");
            String mobile = remitterObject.getString("mobile");
            String kycLimit = remitterObject.getString("kyc_limit");
            remitterMobile = mobile;
            remitterName = fname;
            remitterKycLimit = kycLimit;

            // For example, an fname of "Sam" shows "Hey! Sam", and a kyc_limit of "25000" shows "₹
            // 25000".
            binding.greetingText.setText("Hey! " + remitterName);
            binding.mobileText.setText(remitterMobile);
            binding.kycLimitText.setText("₹ " + remitterKycLimit);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addBeneficiary(String bankName, String ifsc, String accno, String bankid, String beneId) {
        // These fields are stored before the request because confirmOtp reads them after the OTP
        // dialog closes; nothing else passes them along.
        accountNo = accno;
        beneBankId = bankid;
        ifscCode = ifsc;
        beneName = bankName;

        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        // The title argument is fixed to "Mr". The stored bankName goes out in the name position,
        // next to the remitter mobile, IFSC, account and bank id.
        ApiClient2.getInstance().getApi().sendYesBankBeneficiaryOtp(OnboardingFragment.apiKey, MainActivity.loginSession, "Mr", bankName, remitterMobile, ifsc
                , accno, bankid).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Any 2xx status is parsed; other statuses show the HTTP status message.
                if (response.isSuccessful()) {
                    try {
                        JSONObject resObj = new JSONObject(String.valueOf(response.body()));
                        String responseCode = resObj.getString("response");

                        // On "1", the OTP dialog opens and its submit hands beneId to confirmOtp.
                        // "2001" sends the user to login, and any other code shows the server's
                        // message.
                        if (responseCode.equalsIgnoreCase("1")) {
                            String amount = "", remitterid = "";
                            String ActiveStatus = "active";
                            showOtpDialog(amount, remitterid, ActiveStatus, beneId);
                            Toast.makeText(context, "Please confirm OTP.", Toast.LENGTH_SHORT).show();

                        } else if (responseCode.equalsIgnoreCase("2001")) {
                            String message = resObj.getString("message");
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                        } else {
                            String message = resObj.getString("message");
                            DialogHelper2.showMessageDialog(getActivity(), message);
                        }
                        loadingDialog.dismiss();
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                } else {
                    DialogHelper2.showMessageDialog(getActivity(), response.message());
                }
                // This dismissal covers every response path, including the JSON failure whose
                // catch does not close the progress dialog itself.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Shows a non-cancelable OTP popup, so only its two buttons close it. Submit with an empty
     * field sets an error and keeps the popup open. Otherwise submit starts confirmOtp and
     * dismisses at once, without waiting for the asynchronous reply.
     */
    public final void showOtpDialog(String amount, String remitId, String impsStatus, final String beneficiaryId) {
        final androidx.appcompat.app.AlertDialog builder = new androidx.appcompat.app.AlertDialog.Builder(getContext()).create();
        View viewinflated = getLayoutInflater().inflate(R.layout.otp_popup, null);
        builder.setCancelable(false);
        final TextView submit = (TextView) viewinflated.findViewById(R.id.submitOtp);
        TextView cancel = (TextView) viewinflated.findViewById(R.id.cancelBtn);
        final EditText otpField = (EditText) viewinflated.findViewById(R.id.otpText);
        builder.setView(viewinflated);
        builder.create();
        builder.setCancelable(false);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = otpField.getText().toString();
                // Only emptiness is checked; any non-empty text, whitespace included, is sent as
                // the OTP.
                if (otp.isEmpty()) {
                    otpField.setError("Please Enter OTP ");
                    otpField.requestFocus();
                } else {
                    confirmOtp(otp, beneficiaryId);
                    builder.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Completes beneficiary creation. It sends the remitter id, the fields stored by
     * addBeneficiary, the beneficiary id, the typed OTP and the current otpStage. A "response" of
     * "1" reloads the list so the new or activated beneficiary appears.
     */
    public final void confirmOtp(String otp, String bene_id) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        ApiClient2.getInstance().getApi().createYesBankBeneficiary(OnboardingFragment.apiKey, MainActivity.loginSession, remitterId, "Mr", beneName, remitterMobile, ifscCode, accountNo, bene_id, otp, otpStage).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject resObj = new JSONObject(String.valueOf(response.body()));
                        String responseCode = resObj.getString("response");
                        if (responseCode.equalsIgnoreCase("1")) {
                            loadBeneficiaries();

                        } else if (responseCode.equalsIgnoreCase("2001")) {
                            String message = resObj.getString("message");
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                        } else {
                            String message = resObj.getString("message");
                            DialogHelper2.showMessageDialog(getActivity(), message);
                        }
                        // The progress dialog is also dismissed after the if/else; together these
                        // cover both the success path and the JSON failure path.
                        loadingDialog.dismiss();
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                } else {
                    DialogHelper2.showMessageDialog(getActivity(), response.message());
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                // A network failure shows the generic error dialog and then a second dialog with
                // the throwable's message.
                DialogHelper2.showMessageDialog(getActivity(), t.getMessage());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Deletes one beneficiary by id. A "response" of "1" reloads the list, "2001" redirects to
     * login, and other codes show the server message.
     */
    public final void removeBeneficiary(String beneficiaryId) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        ApiClient2.getInstance().getApi().deleteYesBankBeneficiary(beneficiaryId, MainActivity.loginSession, remitterMobile, OnboardingFragment.apiKey)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject resObj = new JSONObject(String.valueOf(response.body()));
                                String responseCode = resObj.getString("response");
                                if (responseCode.equals("1")) {
                                    loadBeneficiaries();
                                } else if (responseCode.equalsIgnoreCase("2001")) {
                                    String message = resObj.getString("message");
                                    DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                                } else {
                                    String message = resObj.getString("message");
                                    DialogHelper2.showMessageDialog(getActivity(), message);
                                }
                                loadingDialog.dismiss();
                                // Returning here skips the generic error below, which is reached
                                // only after a non-2xx status or a JSON parse failure.
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        loadingDialog.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                });
    }

    /**
     * Sends a fixed OTP type, the session and beneId to the server's verification call. On a
     * "response" of "1" it reloads the list and sets otpStage to 1, so a later confirmOtp sends
     * stage 1. The other parameters are not part of the request.
     */
    public final void sendTransferOtp(String beneName, String accountNo, String ifsc, String bankId, String bankType, String beneId) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        ApiClient2.getInstance().getApi().verifyDmtYesBankBeneficiary(ApiConstants.TRANSFER_OTP_TYPE, MainActivity.loginSession, beneId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                // Dismissed before parsing, so the progress dialog is gone even if
                                // parsing throws. The repeat dismissal after the if covers non-2xx
                                // replies.
                                loadingDialog.dismiss();

                                JSONObject resObj = new JSONObject(String.valueOf(response.body()));
                                String responseCode = resObj.getString("response");

                                if (responseCode.equals("1")) {
                                    loadBeneficiaries();
                                    otpStage = 1;
                                } else if (responseCode.equalsIgnoreCase("2001")) {
                                    String message = resObj.getString("message");
                                    DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                                } else {
                                    String message = resObj.getString("message");
                                    DialogHelper2.showMessageDialog(getActivity(), message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Asks the server to resend or reset the remitter's MPIN. On a 2xx reply it shows the server's
     * "message" whatever the response code is. It uses the activity captured in onCreateView
     * instead of calling getActivity again.
     */
    public final void requestForgotMpin() {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);
        ApiClient2.getInstance().getApi().resendDmtRemitterMpin(MainActivity.loginSession, remitterMobile, ApiConstants.MPIN_RESET_TYPE)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject resObj = new JSONObject(String.valueOf(response.body()));
                                String message = resObj.getString("message");
                                loadingDialog.dismiss();
                                DialogHelper2.showMessageDialog(activity, message);
                            } catch (JSONException e) {
                                DialogHelper2.showErrorDialog(activity);
                                loadingDialog.dismiss();
                            }
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        DialogHelper2.showErrorDialog(activity);
                        loadingDialog.dismiss();
                    }
                });
    }

    public final void replaceFragment(Fragment fragment, Bundle args) {
        // The arguments are attached to the fragment before the transaction replaces the content
        // of R.id.container under the "MoneyTransfer" name.
        fragment.setArguments(args);
        // getActivity is read at call time, so this must run while the fragment is attached,
        // including when it is called from a network callback.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // Because the transaction goes on the back stack, Back returns here. The framework then
        // re-creates this fragment's view, and onCreateView reloads the beneficiary list.
        transaction.addToBackStack("MoneyTransfer");
        transaction.commit();

    }

    /**
     * Confirms a transfer of amount to beneId in the given mode. On a "response" of "1" it packs
     * the transfer details and the server reply into a bundle. Then either the denomination dialog
     * opens or TransferFragment opens directly with an empty OTP. "2001" redirects to login, and
     * other codes show the server message.
     */
    public final void transferMoney(String amount, String name, String accno, String beneId, String ifsc, String bankname
            , String mode) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(context);
        ApiClient2.getInstance().getApi().confirmDmtYesBankTransaction(OnboardingFragment.apiKey, MainActivity.loginSession, amount, remitterId, beneId, mode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {
                        JSONObject resObj = new JSONObject(String.valueOf(response.body()));
                        String responseCode = resObj.getString("response");
                        // "message" is read before the code is checked, so a reply without it
                        // fails into the catch even when the transfer succeeded.
                        String message = resObj.getString("message");
                        if (responseCode.equalsIgnoreCase("1")) {

                            // A successful reply must contain a "wallet" array and a "data" object
                            // with "charges", "unique" and a nested "bank" object; if any is
                            // missing, the catch shows the generic error.
                            JSONArray walletArray = resObj.getJSONArray("wallet");
                            JSONObject dataObj = resObj.getJSONObject("data");
                            String charges = dataObj.getString("charges");
                            String txnId = dataObj.getString("unique");
                            JSONObject bankObj = dataObj.getJSONObject("bank");
                            // optString returns an empty string when "impsstatus" is absent, so
                            // only this field is optional.
                            String impsstatus = bankObj.optString("impsstatus");

                            Bundle bundle = new Bundle();
                            bundle.putString("charges", charges);
                            bundle.putString("reference", txnId);
                            bundle.putString("amount", amount);
                            bundle.putString("beneName", name);
                            bundle.putString("accountNo", accno);
                            bundle.putString("beneId", beneId);
                            bundle.putString("ifsc", ifsc);
                            bundle.putString("bankName", bankname);
                            bundle.putString("remitterName", remitterName);
                            bundle.putString("remitterMobileNo", remitterMobile);
                            bundle.putString("remitterid", remitterId);
                            // The wallet array and the whole response go into the bundle as JSON
                            // text, because a Bundle holds strings rather than JSON objects.
                            bundle.putString("walletArray", walletArray.toString());
                            bundle.putString("responseObject", resObj.toString());
                            bundle.putString("impsstatus", impsstatus);

                            loadingDialog.dismiss();

                            // A static flag on HomeFragment decides the route. When it is set, the
                            // bundle waits in the dialog until the user confirms.
                            if (HomeFragment.dmtDenominationEnabled) {
                                showTransferDialog(getActivity(), amount, remitterMobile, bundle);
                            } else {
                                // The "otp" key is always present in the bundle TransferFragment
                                // receives; an empty value marks the path where no OTP was taken.
                                bundle.putString("otp", "");
                                replaceFragment(new TransferFragment(), bundle);
                            }
                        } else {
                            if (responseCode.equalsIgnoreCase("2001")) {
                                DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                            } else {
                                DialogHelper2.showMessageDialog(activity, message);
                            }
                            loadingDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(getActivity());
                        loadingDialog.dismiss();
                    }
                } else {
                    loadingDialog.dismiss();
                    DialogHelper2.showMessageDialog(activity, response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Builds the denomination dialog. The user picks a note count from a spinner, sees its rupee
     * total, and presses a button whose label decides whether an OTP is requested or the transfer
     * screen opens. The OTP section stays hidden until requestNoteOtp succeeds. The dialog is
     * non-cancelable and is returned after being shown.
     */
    public AlertDialog showTransferDialog(Activity activity, final String amount, String remitterMobile, Bundle bundle) {

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = activity.getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.neft_confirm_dialog, null);
        final TextView textView = (TextView) dialogView.findViewById(R.id.textView);
        final LinearLayout otpLayout = (LinearLayout) dialogView.findViewById(R.id.otp_layout);
        otpLayout.setVisibility(View.GONE);

        final TextView generateOtpButton = (TextView) dialogView.findViewById(R.id.generate_otp_button);
        final TextView cancelButton = (TextView) dialogView.findViewById(R.id.cancel_button);
        final TextView amountText = (TextView) dialogView.findViewById(R.id.neft_amount);
        final TextView countText = (TextView) dialogView.findViewById(R.id.note_counts);
        amountText.setText("₹ " + amount);
        final EditText totalText = (EditText) dialogView.findViewById(R.id.total_edit_text);
        final EditText totalNoteAmountText = (EditText) dialogView.findViewById(R.id.total_note_amount);
        final EditText otpEditText = (EditText) dialogView.findViewById(R.id.otpEditText);
        otpEditText.setText("");
        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.spinner_notes);

        // Cancel closes the dialog and restores the OTP field, button label and hidden OTP
        // section. selectedNoteCount keeps its last value.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                otpEditText.setText("");
                generateOtpButton.setText("Generate OTP");
                otpLayout.setVisibility(View.GONE);
            }
        });

        // Generate a list of note values including 0
        ArrayList<String> noteValues = new ArrayList<>();
        // The loop is inclusive, so a denominationCount of 4 yields the five choices "0" to "4",
        // and a count of 0 yields "0" alone.
        for (int i = 0; i <= HomeFragment.denominationCount; i++) {
            noteValues.add(String.valueOf(i)); // Include 0 in the dropdown
        }
        spinner.setEnabled(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, noteValues);
        spinner.setAdapter(adapter);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every spinner item is a digit string built above, so parseInt cannot fail here.
                // The spinner's first selection of position 0 also comes through this listener.
                String selectedNote = parent.getItemAtPosition(position).toString();
                String note = selectedNote.toString();
                selectedNoteCount = Integer.parseInt(note);

                // An OTP is asked for only when the OTP setting is 1 and at least one note is
                // chosen. For example, with the setting at 1, picking "2" shows "Generate OTP" and
                // picking "0" shows "Confirm".
                if (HomeFragment.denominationOtp == 1 && selectedNoteCount != 0) {
                    generateOtpButton.setText("Generate OTP");
                } else {
                    generateOtpButton.setText("Confirm");
                }
                countText.setText(selectedNote);
                // The amount must be a whole-number string; a value such as "1500.50" makes
                // parseInt throw inside this listener.
                int amtInt = Integer.parseInt(amount);
                if (note.equalsIgnoreCase("")) {
                    note = "0";
                }
                // Example: an amount of "5000" and note "2" give 4000, shown as "₹ 4000" and kept.
                // Note "3" gives 6000, which exceeds 5000 and triggers the reset below.
                int totalNotesAmount = computeNoteAmount(amount, note);
                totalNoteAmountText.setText("₹ " + totalNotesAmount);
                selectedNoteCount = Integer.parseInt(note);
                // On overflow the count is zeroed and the spinner moves back to position 0.
                // Because the selection changes, this listener runs again with "0", which relabels
                // the button "Confirm" and shows "₹ 0".
                if (totalNotesAmount > amtInt) {
                    Toast.makeText(context, "Denomination amount Should be less than Final Amount", Toast.LENGTH_SHORT).show();
                    selectedNoteCount = Integer.parseInt("0");
                    totalNoteAmountText.setText("");
                    spinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        // The click handler reads the current button label and the shared selectedNoteCount field,
        // not values captured at this point.
        generateOtpButton.setOnClickListener(v -> onDialogButtonClick(
                generateOtpButton,
                amount,
                remitterMobile,
                bundle,
                otpLayout,
                otpEditText,
                spinner,
                dialog,
                v
        ));

        dialog.setView(dialogView);
        dialog.setCancelable(false);
        dialog.show();

        return dialog;
    }

    /**
     * Multiplies the note count in str2 by 2000; str1 does not enter the result. For example, "3"
     * gives 6000 and "0" gives 0.
     */
    public final int computeNoteAmount(String str1, String str2) {
        int amt = Integer.parseInt(str2) * 2000;
        return amt;
    }

    /**
     * Requests an OTP for the chosen note count, sending the remitter mobile, amount and count. On
     * a "response" of "1" it reveals and clears the OTP field, relabels the button "Confirm" and
     * disables the spinner. Other codes keep the OTP section hidden and show a message or login
     * redirect.
     */
    public final void requestNoteOtp(String amount, String remitterMobile, int selectedNoteCount, Bundle bundle,
                                LinearLayout otpLayout, EditText otpEditText, TextView generateOtpButton, Spinner spinner) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        ApiClient2.getInstance().getApi().sendDmtDenomOtp("808B31E22610AF6077468B9E975521D6", MainActivity.loginSession, remitterMobile, amount, selectedNoteCount)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                loadingDialog.dismiss();

                                JSONObject resObj = new JSONObject(String.valueOf(response.body()));
                                String responseCode = resObj.getString("response");

                                if (responseCode.equals("1")) {
                                    otpLayout.setVisibility(View.VISIBLE);
                                    otpEditText.setText("");
                                    generateOtpButton.setText("Confirm");
                                    // The spinner is disabled because the OTP was issued for this
                                    // note count; a later change would not match it.
                                    spinner.setEnabled(false);

                                } else if (responseCode.equalsIgnoreCase("2001")) {
                                    String message = resObj.getString("message");
                                    DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                                } else {

                                    String message = resObj.getString("message");
                                    DialogHelper2.showMessageDialog(getActivity(), message);
                                    otpLayout.setVisibility(View.GONE);
                                }
                                loadingDialog.dismiss();
                                // Returning here skips the generic error, which is reached only
                                // after a non-2xx status or a JSON parse failure.
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        loadingDialog.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                });
    }

    /**
     * Dispatches on the button's label text, so the labels set by the spinner listener and
     * requestNoteOtp act as the dialog's state. "Generate OTP" requests an OTP. "Confirm" checks
     * for an entered OTP when one is required, then opens TransferFragment. Any other label does
     * nothing.
     */
    private void onDialogButtonClick(
            TextView generateOtpButton,
            String amount,
            String remitterMobile,
            Bundle bundle,
            LinearLayout otpLayout,
            EditText otpEditText,
            Spinner spinner,
            AlertDialog dialog,
            View v
    ) {
        if (generateOtpButton.getText().toString().equalsIgnoreCase("Generate OTP")) {
            requestNoteOtp(amount, remitterMobile, selectedNoteCount, bundle, otpLayout, otpEditText, generateOtpButton, spinner);
        } else if (generateOtpButton.getText().toString().equalsIgnoreCase("Confirm")) {
            // The same condition as the spinner listener's label choice. An OTP is required only
            // when the OTP setting is 1 and the count is non-zero, so a count of 0 confirms
            // without one.
            if (HomeFragment.denominationOtp == 1 && selectedNoteCount != 0) {
                if (otpEditText.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, "Enter OTP", Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle.putString("otp", otpEditText.getText().toString());
                // "numberofnotes" is added only on the OTP path; the no-OTP path puts only an
                // empty "otp" into the bundle.
                bundle.putString("numberofnotes", String.valueOf(selectedNoteCount));
            } else {
                bundle.putString("otp", "");
            }
            // The dialog closes before the transaction so it does not stay over the new fragment.
            // The bundle from transferMoney goes to TransferFragment with the OTP fields added.
            dialog.dismiss();
            replaceFragment(new TransferFragment(), bundle);
        }
    }
}
