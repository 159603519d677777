/*
 * Runs a money-transfer screen for one remitter. It reads the remitter's details from the fragment
 * arguments, fills a header, and loads that remitter's beneficiaries into a RecyclerView. Actions
 * from the list (transfer, delete, activate, pay) and from the screen's buttons (bank list, add
 * beneficiary, MPIN verify, forgot MPIN) each start an asynchronous Retrofit call. Each call shows
 * a progress dialog, parses the JSON body with org.json and branches on its "response" code.
 * Successful delete, activate and transfer calls reload the list, and the bank-list and charge
 * calls navigate to another fragment with a Bundle. All of these share the remitter fields set in
 * bindRemitterInfo and the session held in MainActivity.loginSession.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.BeneModel;
import com.business.fenverix.model.CommonListModel;
import com.business.fenverix.model.LoginModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A "response" of "1" is treated as success and "2001" opens a login redirect dialog; other codes
 * show the server's "message". The bank-list call is the one exception: it proceeds only on "0".
 */
public class MoneyTransferFragment extends Fragment {

    /**
     * Both are captured once in onCreateView, and callbacks use them later. requestForgotMpin and
     * parts of checkTransferCharge show dialogs on this stored activity rather than calling
     * getActivity() again.
     */
    public Context context;
    public Activity activity;
    /**
     * Set in onCreateView and used by the callbacks to update the header and the beneficiary
     * RecyclerView.
     */
    public MoneyTransferBinding binding;

    /**
     * Static, so a value set by one instance is seen by every instance of this fragment. It is
     * overwritten on each onCreateView, with "NA" when the argument is absent.
     */
    public static String apiType = "";
    /**
     * All four remitter fields are filled from the arguments by bindRemitterInfo. remitterMobileNo
     * identifies the remitter in every API call here, so it must be set before any request is
     * made.
     */
    public String remitterLimit;
    public String remitterName;
    public String remitterMobileNo;
    public String remitterLastName;

    /**
     * Replaced with a new list on each successful beneficiary load, never appended to. The adapter
     * is rebuilt around the new list each time.
     */
    public ArrayList<BeneModel> beneList;

    /**
     * Filled only when the bank-list call returns "0", then handed to AddBeneficiaryFragment
     * through the Bundle.
     */
    public ArrayList<CommonListModel> impsBankList;

    public ArrayList<CommonListModel> neftBankList;
    public int pendingCount=0;
    /**
     * Written only by checkTransferCharge, and true only when both alert messages in its response
     * are non-empty.
     */
    public boolean isImpsDown;

    public int retryCount=0;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding has to exist before bindRemitterInfo runs, because that method writes into
        // its text views.
        binding = MoneyTransferBinding.inflate(inflater, container, false);
        context = getContext();
        activity = getActivity();
        // Like bindRemitterInfo, this needs the fragment to have been created with arguments,
        // since getArguments() is dereferenced directly.
        apiType = getArguments().getString("apiType", "NA");
        // This has to run before loadBeneficiaries, because the list request sends
        // remitterMobileNo and that field is only assigned here.
        bindRemitterInfo();
        loadBeneficiaries();

        // Registered through a static setter on AddBeneficiaryFragment. The callback reloads this
        // fragment's list, which rebuilds beneList and the adapter.
        AddBeneficiaryFragment.setListener(new BankListCallback() {
            @Override
            public void onBeneficiaryAdded() { loadBeneficiaries(); }
        });

        // Starts the bank-list request. When the request succeeds, it navigates to
        // AddBeneficiaryFragment.
        binding.bankListButton.setOnClickListener(v -> loadBankList());

        // The MPIN reset request is sent only after the user taps "Yes". The dialog cannot be
        // dismissed by tapping outside it.
        binding.forgotMpinButton.setOnClickListener(v -> {
            new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setMessage("Forgot MPIN ?")
                    .setTitle("Confirmation")
                    .setPositiveButton("Yes", (dialog, which) -> onForgotMpinConfirm(dialog, which))
                    .setNegativeButton("No", null)
                    .setCancelable(false)
                    .show();
        });

        // Passes the remitter number under the key "mobileNo". Other navigations here use
        // "remitterMobileNo".
        binding.addBeneButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("mobileNo", remitterMobileNo);
            replaceFragment(new RemitterFragment(), bundle);
        });

        // Asks the server to generate a remitter OTP first. The MPIN form opens only when that
        // call answers "1".
        binding.verifyMpinButton.setOnClickListener(v -> verifyForMpin());

        return binding.getRoot();
    }

    /**
     * Adapter method for the positive-button lambda. The dialog and button index are ignored.
     */
    private void onForgotMpinConfirm(DialogInterface dialog, int which) {
        requestForgotMpin();
    }

    /* ================= BENE & ACTIONS ================= */

    public void loadBeneficiaries() {
        // One progress dialog is created per load and dismissed on every exit path below: success,
        // parse failure, HTTP error and network failure. This method is also the refresh step
        // after a successful delete, activate or transfer, and after a beneficiary is added.
        AlertDialog progressDialogBene = DialogUtils.createProgressDialog(getContext());
        ApiClient2.getInstance().getApi().getDmtBeneficiaryList(ApiConstants.BANK_ACTION, MainActivity.loginSession, remitterMobileNo).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A non-2xx response skips the try block and lands on the generic error dialog
                // below.
                if (response.isSuccessful()) {
                    try {
                        // A null body becomes the string "null". org.json rejects that as an
                        // object, so it also ends in the catch block and the error dialog.
                        JSONObject obj = new JSONObject(String.valueOf(response.body()));
                        String resp = obj.getString("response");
                        // remauth is read and stored in LoginModel before the response code is
                        // checked. A body without "remauth" therefore throws and shows the error
                        // dialog, whatever its code.
                        String remauth = obj.getString("remauth");
                        LoginModel.getInstance().setRemauth(remauth);

                        // Any code other than "1" just closes the progress dialog and returns. The
                        // previously shown list and adapter stay in place and no message is shown.
                        if (resp.equals("1")) {

                            // A fresh list is built, so deleted or deactivated beneficiaries from
                            // an earlier load do not linger.
                            beneList = new ArrayList<>();
                            // getString is used for every field, so one missing key in any entry
                            // aborts the whole list and shows the error dialog. An empty
                            // "benedata" array produces an empty list.
                            JSONArray beneArr = obj.getJSONArray("benedata");

                            for (int i = 0; i < beneArr.length(); i++) {
                                BeneModel m = new BeneModel();
                                JSONObject b = beneArr.getJSONObject(i);

                                String beneId = b.getString("id");
                                String beneName = b.getString("name");
                                String ifsc = b.getString("ifsc");
                                String acc = b.getString("accno");
                                String bankid = b.getString("bankid");
                                String bankname = b.getString("bankname");
                                String verified = b.getString("verified");
                                String status = b.getString("status");
                                String isDeleted = b.getString("is_deleted");
                                String bankType = b.getString("banktype");
                                String beneIdPaytm = b.getString("bene_id_paytm");
                                String impsstatus = b.getString("impsstatus");

                                m.setBeneId(beneId);
                                m.setBeneName(beneName);
                                m.setIfsc(ifsc);
                                m.setAccountNo(acc);
                                m.setBankId(bankid);
                                m.setBankName(bankname);
                                m.setIsVerified(verified);
                                m.setStatus(status);
                                m.setIsDeleted(isDeleted);
                                m.setBankType(bankType);
                                m.setBeneIdPaytm(beneIdPaytm);
                                m.setImpsstatus(impsstatus);

                                beneList.add(m);
                            }

                            // A new LinearLayoutManager and adapter are attached on every load
                            // instead of updating the existing adapter.
                            binding.beneRecycler.setLayoutManager(
                                    new LinearLayoutManager(getContext(),
                                            RecyclerView.VERTICAL, false)
                            );

                            BeneficiaryAdapter adapter = new BeneficiaryAdapter(beneList);
                            // The listener routes each row action back into this fragment through
                            // the static helpers. Delete and activate first ask for confirmation.
                            adapter.setListener(new BeneficiaryActionListener() {
                                @Override
                                public void onTransferClick(String amount, String accountno, String accountholder, String ifsc, String bankname, String beneidpyt) {

                                    // Arguments are forwarded in order, so submitTransfer receives
                                    // accountno as accName, accountholder as accNo, ifsc as tpin
                                    // and beneidpyt as type.
                                    startTransfer(MoneyTransferFragment.this, amount, accountno, accountholder, ifsc, bankname, beneidpyt);

                                }

                                @Override
                                public void onDeleteClick(String beneId) {
                                    // Each confirmation dialog cannot be cancelled by tapping
                                    // outside it. Only "yes" sends the request, and "Cancel" does
                                    // nothing.
                                    new androidx.appcompat.app.AlertDialog.Builder(context)
                                            .setMessage("Are you sure?")
                                            .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    confirmDeleteBene(MoneyTransferFragment.this, beneId);
                                                }
                                            })
                                            .setNegativeButton("Cancel", null)
                                            .setCancelable(false)
                                            .show();
                                }

                                @Override
                                public void onActivateClick(String beneId, String ifsc, String beneAccNo, String accountName, String bankId, String bankName) {
                                    new androidx.appcompat.app.AlertDialog.Builder(context)
                                            .setMessage("Are you sure?")
                                            .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Only beneId is used from the activate callback.
                                                    // The IFSC, account and bank arguments are not
                                                    // passed on.
                                                    confirmActivateBene(MoneyTransferFragment.this, beneId);

                                                }
                                            })
                                            .setNegativeButton("Cancel", null)
                                            .setCancelable(false)
                                            .show();
                                }

                                @Override
                                public void onPayClick(String amt, String accName, String beneAccNo, String beneId, String ifsc, String bankName, String impsbStatus, String neftStatus, String mode) {
                                    // impsbStatus and neftStatus from the row are dropped. Only
                                    // the mode chosen in the row is sent to the charge check.
                                    startChargeCheck(MoneyTransferFragment.this, amt, accName, beneAccNo, beneId, ifsc, bankName, mode);

                                }
                            });

                            // Set only in the "1" branch, so the RecyclerView keeps its old
                            // adapter when the server answers with any other code.
                            binding.beneRecycler.setAdapter(adapter);
                        }
                        // The early return keeps a parsed response, even one with a code other
                        // than "1", from also reaching the error dialog below.
                        progressDialogBene.dismiss();
                        return;
                    } catch (JSONException e) {
                    }
                }
                // Reached on a non-2xx status or on a JSONException from parsing.
                DialogHelper2.showErrorDialog(getActivity());
                progressDialogBene.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                DialogHelper2.showErrorDialog(getActivity());
                progressDialogBene.dismiss();
            }
        });
    }

    // ===== Helper navigation =====
    public static void navigateToFragment(MoneyTransferFragment host, Fragment fragment, Bundle args) {
        // Static forwarder to replaceFragment. Other static helpers below follow the same pattern
        // and call the matching instance method on the host passed in.
        host.replaceFragment(fragment, args);
    }

    /**
     * Takes over the Bundle as the new fragment's arguments, so any earlier arguments on that
     * fragment are replaced.
     */
    public final void replaceFragment(Fragment fragment, Bundle args) {
        // Uses getActivity(), so this must run while the fragment is attached. Otherwise the
        // FragmentManager lookup dereferences null.
        fragment.setArguments(args);
        FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
        fr.replace(R.id.container, fragment);
        // Adding to the back stack under "MoneyTransfer" means Back returns to this screen.
        // commit() schedules the transaction rather than running it immediately.
        fr.addToBackStack("MoneyTransfer");
        fr.commit();
    }

    /**
     * Step one of the MPIN flow. It requests an OTP for remitterMobileNo, and on "1" it opens the
     * name-and-MPIN dialog handled by validateMpinForm.
     */
    public final void verifyForMpin() {
        AlertDialog progressDialogOtp = DialogUtils.createProgressDialog(context);

        // REMITTER_ACTION, the session and the remitter number are the only inputs. No OTP value
        // from the user is collected in this dialog flow.
        ApiClient2.getInstance().getApi().generateDmtRemitterOtp(ApiConstants.REMITTER_ACTION, MainActivity.loginSession, remitterMobileNo)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));
                                String resp = obj.getString("response");

                                // The progress dialog is dismissed only after the MPIN dialog has
                                // been shown, at the shared dismissal below.
                                if (resp.equalsIgnoreCase("1")) {
                                    openMpinDialog(MoneyTransferFragment.this);
                                }
                                else if (resp.equalsIgnoreCase("2001")) {
                                    // The "2001" branch dismisses and returns early, so the login
                                    // redirect dialog is the only dialog left open.
                                    String msg= obj.getString("message");

                                    progressDialogOtp.dismiss();
                                    DialogHelper2.showLoginRedirectDialog(requireContext(),requireActivity(),msg);
                                    return;
                                }

                                else {
                                    String msg = obj.getString("message");
                                    DialogHelper2.showMessageDialog(getActivity(), msg);
                                }

                                // Reached for "1" and for any other code. The return keeps
                                // execution from reaching the dismissal meant for error paths.
                                progressDialogOtp.dismiss();
                                return;

                            } catch (JSONException e) {

                                // A parse failure falls through to the single dismissal after the
                                // if/else.
                                DialogHelper2.showErrorDialog(getActivity());
                            }
                        } else {
                            // Shows the HTTP reason phrase from Retrofit, which can be empty for
                            // some servers and protocols.
                            DialogHelper2.showMessageDialog(getActivity(), response.message());
                        }
                        progressDialogOtp.dismiss();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        progressDialogOtp.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                });
    }

    /**
     * Static forwarder kept for callbacks that hold a host reference.
     */
    public static void openMpinDialog(MoneyTransferFragment host) {
        host.showMpinDialog();
    }

    /**
     * Builds the MPIN form from the qr_transaction_status layout. The form works in two stages
     * driven by the confirm button's label, as handled in validateMpinForm.
     */
    public final void showMpinDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Inflated with a null parent because the AlertDialog supplies its own container. Any
        // layout params on the root are therefore ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.qr_transaction_status, null);

        // getWindow() is used before show(). The transparent background lets the inflated layout's
        // own shape show without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(view);
        // Not cancelable, so the form closes only through the cancel button or a successful
        // updateRemitterName.
        dialog.setCancelable(false);
        dialog.show();

        // The form must contain all six ids. findViewById returns null for a missing one, and the
        // setText or listener call below would then fail.
        TextView btnCancel = view.findViewById(R.id.cancelMpin);
        TextView btnConfirm = view.findViewById(R.id.confirmMpin);
        EditText etFirstName = view.findViewById(R.id.etFirstName);
        EditText etLastName = view.findViewById(R.id.etLastName);
        EditText etMpin = view.findViewById(R.id.etMpin);
        LinearLayout mpinLayout = view.findViewById(R.id.mpinLayout);

        // Prefilled from the arguments, and the user can edit both names before submitting.
        etFirstName.setText(remitterName);
        etLastName.setText(remitterLastName);

        // Dismissing here sends nothing, and the OTP already requested in verifyForMpin is simply
        // not used.
        btnCancel.setOnClickListener(v -> dismissDialog(dialog, v));

        // Every tap re-reads the form. The button label tells validateMpinForm which stage the
        // form is in.
        btnConfirm.setOnClickListener(v ->
                validateMpinForm(etFirstName, etLastName, etMpin, btnConfirm, mpinLayout, dialog, v)
        );
    }

    /**
     * The view parameter exists only to fit the click lambda and is not used.
     */
    public static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Two-stage validation. While the button reads "Confirm", only the names are checked, and then
     * the MPIN field is revealed. Once it reads "Submit", the names are checked again and the MPIN
     * too, before the update request is sent.
     */
    private void validateMpinForm(EditText etFirstName, EditText etLastName, EditText etMpin, TextView btnConfirm, LinearLayout mpinLayout,
                                  AlertDialog dialog, View v) {
        String firstName = etFirstName.getText().toString().trim();
        String lastName = etLastName.getText().toString().trim();
        String mpin = etMpin.getText().toString().trim();

        // Compared without case. Any label other than "Confirm" is treated as the submit stage.
        if (btnConfirm.getText().toString().equalsIgnoreCase("Confirm")) {
            if (TextUtils.isEmpty(firstName)) {
                etFirstName.requestFocus();
                etFirstName.setError("Required");
                return;
            }

            if (TextUtils.isEmpty(lastName)) {
                etLastName.requestFocus();
                etLastName.setError("Required");
                return;
            }

            // Switching the label moves the form to stage two. This return keeps the first tap
            // from also validating an MPIN the user has not yet seen.
            btnConfirm.setText("Submit");
            mpinLayout.setVisibility(View.VISIBLE);
            return;
        }

        // Names are checked again because the user may have cleared them after the first stage.
        if (TextUtils.isEmpty(firstName)) {
            etFirstName.requestFocus();
            etFirstName.setError("Required");
            return;
        }

        if (TextUtils.isEmpty(lastName)) {
            etLastName.requestFocus();
            etLastName.setError("Required");
            return;
        }

        // After trimming, the MPIN must be exactly 6 characters. For example, "12345" or "1234567"
        // gets the INVALID error, and "123456" passes. The characters themselves are not checked.
        if (mpin.length() != 6) {
            etMpin.requestFocus();
            etMpin.setError("INVALID");
            return;
        }

        // The form dialog is passed along so it can be closed only after the server accepts the
        // update.
        updateRemitterName(firstName, lastName, mpin, dialog);
    }

    /**
     * Sends the edited names and the MPIN for remitterMobileNo. The form dialog is dismissed only
     * on "1", so on any failure the user stays on the form and can retry.
     */
    public final void updateRemitterName(String firstName, String lastName, String mpin, AlertDialog dialog) {
        AlertDialog progressDialogOtp = DialogUtils.createProgressDialog(context);
        // The MPIN is sent together with the names in the same update request.
        ApiClient2.getInstance().getApi().updateDmtRemitter(ApiConstants.REMITTER_ACTION, MainActivity.loginSession, remitterMobileNo, firstName, lastName, mpin)
                .
                enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));
                                String resp = obj.getString("response");

                                if (resp.equalsIgnoreCase("1")) {

                                    // Only remitterName is updated locally. remitterLastName keeps
                                    // the value read from the arguments, even though lastName was
                                    // sent to the server.
                                    remitterName = firstName;
                                    binding.greetingText.setText("Hey! " + remitterName);
                                    // The MPIN form is closed first, and the progress dialog is
                                    // dismissed at the shared step below.
                                    dialog.dismiss();
                                }

                                else if (resp.equalsIgnoreCase("2001")) {
                                    String msg= obj.getString("message");

                                    // Both the progress dialog and the MPIN form stay open until
                                    // this point. Only the progress dialog is closed before the
                                    // login redirect dialog appears.
                                    progressDialogOtp.dismiss();
                                    DialogHelper2.showLoginRedirectDialog(requireContext(),requireActivity(),msg);
                                    return;
                                }
                                else {
                                    String msg = obj.getString("message");
                                    DialogHelper2.showMessageDialog(getActivity(), msg);
                                }

                                // Shared dismissal for the "1" and other-code branches. The return
                                // keeps the error-path dismissal below from running a second time.
                                progressDialogOtp.dismiss();
                                return;
                            } catch (JSONException e) {
                                DialogHelper2.showErrorDialog(getActivity());
                            }
                        } else {
                            DialogHelper2.showMessageDialog(getActivity(), response.message());
                        }

                        progressDialogOtp.dismiss();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        progressDialogOtp.dismiss();

                        DialogHelper2.showErrorDialog(getActivity());
                    }
                });


    }
    /**
     * Asks the server to resend the remitter's MPIN. The "response" code is not read, and whatever
     * "message" the body carries is shown, so rejections appear as plain messages.
     */
    public final void requestForgotMpin() {
        AlertDialog progressDialogForgot = DialogUtils.createProgressDialog(context);

        // This endpoint takes the session first and the action last, unlike the other remitter
        // calls.
        ApiClient2.getInstance().getApi().resendDmtRemitterMpin(MainActivity.loginSession, remitterMobileNo, ApiConstants.REMITTER_ACTION)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));
                                // A body without "message" throws here, before the progress dialog
                                // is dismissed. The catch block dismisses it instead.
                                String msg = obj.getString("message");
                                progressDialogForgot.dismiss();

                                DialogHelper2.showMessageDialog(activity, msg);
                            } catch (JSONException e) {
                                DialogHelper2.showErrorDialog(activity);
                                progressDialogForgot.dismiss();
                            }
                        } else {
                            // Shows the HTTP reason phrase on the stored activity rather than a
                            // generic error dialog.
                            progressDialogForgot.dismiss();
                            DialogHelper2.showMessageDialog(activity, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        DialogHelper2.showErrorDialog(activity);
                        progressDialogForgot.dismiss();
                    }
                });
    }
    /**
     * Fetches the IMPS and NEFT bank lists and opens AddBeneficiaryFragment with both lists and
     * the remitter number.
     */
    public final void loadBankList() {
        AlertDialog progressDialogBank = DialogUtils.createProgressDialog(context);

        ApiClient2.getInstance().getApi()
                .getDmtBankList(ApiConstants.BANK_ACTION, MainActivity.loginSession)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));
                                String resp = obj.getString("response");

                                // Unlike the other calls here, this one proceeds on "0". Any other
                                // code, and any non-2xx status, only closes the progress dialog
                                // without a message.
                                if (resp.equals("0")) {

                                    impsBankList = new ArrayList<>();
                                    neftBankList = new ArrayList<>();

                                    // Both arrays must be present under "bank". If either is
                                    // missing, a JSONException is thrown before any navigation.
                                    JSONObject bankObj = obj.getJSONObject("bank");
                                    JSONArray impsArr = bankObj.getJSONArray("imps_bank");
                                    JSONArray neftArr = bankObj.getJSONArray("neft_bank");

                                    for (int i = 0; i < impsArr.length(); i++) {
                                        CommonListModel m = new CommonListModel();
                                        JSONObject b = impsArr.getJSONObject(i);

                                        // IMPS entries take their bank code from "id", while NEFT
                                        // entries below read "bankcode". Both are stored through
                                        // setBankCode.
                                        String bankname = b.getString("bankname");
                                        String bankcode = b.getString("id");
                                        String ifsc = b.getString("ifsc");
                                        m.setBankName(bankname);
                                        m.setBankCode(bankcode);
                                        m.setIfsc(ifsc);

                                        impsBankList.add(m);
                                    }

                                    for (int i = 0; i < neftArr.length(); i++) {
                                        CommonListModel m = new CommonListModel();
                                        JSONObject b = neftArr.getJSONObject(i);

                                        // The same three setters are used for both lists, so
                                        // AddBeneficiaryFragment gets both kinds of entry in the
                                        // same model shape.
                                        String bankname = b.getString("bankname");
                                        String bankcode = b.getString("bankcode");
                                        String ifsc = b.getString("ifsc");
                                        m.setBankName(bankname);
                                        m.setBankCode(bankcode);
                                        m.setIfsc(ifsc);

                                        neftBankList.add(m);
                                    }

                                    // The lists travel as Serializable extras. For the Bundle to
                                    // be saved or parcelled, every CommonListModel inside must be
                                    // serializable.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("impsBankList", impsBankList);
                                    bundle.putSerializable("neftBankList", neftBankList);
                                    bundle.putString("remitterMobileNo", remitterMobileNo);

                                    // The progress dialog is dismissed just after the transaction
                                    // is scheduled, because commit() does not run it immediately.
                                    replaceFragment(new AddBeneficiaryFragment(), bundle);
                                }
                                progressDialogBank.dismiss();
                                return;
                            } catch (JSONException e) {

                                DialogHelper2.showErrorDialog(getActivity());
                            }
                        }
                        // Only reached after a non-2xx status or a parse error. A parse error has
                        // already shown the error dialog, and a non-2xx status gets no message.
                        progressDialogBank.dismiss();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        DialogHelper2.showErrorDialog(getActivity());
                        progressDialogBank.dismiss();
                    }
                });
    }
    /**
     * Copies the four remitter values out of the arguments into fields and shows three of them.
     * Missing keys leave the fields null, and concatenation then prints "null", for example "₹
     * null" for the limit.
     */
    @SuppressLint("SetTextI18n")
    public final void bindRemitterInfo() {
        // remitterLastName is kept for prefilling the MPIN form and is not shown in the header.
        remitterName = getArguments().getString("remitterName");
        remitterMobileNo = getArguments().getString("remitterMobileNo");
        remitterLimit = getArguments().getString("remitterLimit");
        remitterLastName = getArguments().getString("remitterLastName");

        // Also rewritten by updateRemitterName after a successful name change, so the greeting
        // follows the latest first name.
        binding.greetingText.setText("Hey! " + remitterName);
        binding.mobileText.setText(remitterMobileNo);
        // The limit is shown exactly as the server string, with no number formatting.
        binding.limitText.setText("₹ " + remitterLimit);
    }
    /**
     * Static forwarder used by the adapter's pay callback. It passes the row's values through
     * unchanged.
     */
    public static void startChargeCheck(MoneyTransferFragment host, String amt, String accName, String beneAccNo, String beneId, String ifsc, String bankName, String mode) {

        host.checkTransferCharge(amt, accName, beneAccNo, beneId, ifsc, bankName, mode);
    }
    /**
     * Asks the server for the charge and a reference for a proposed payment. On "1" it hands
     * everything to MoneyTransferFragment2, where the transfer continues.
     */
    public final void checkTransferCharge(String amt, String accName, String beneAccNo, String beneId, String ifsc, String bankName, String mode) {


        AlertDialog progressDialog = DialogUtils.createProgressDialog(context);

        // The bank name and the chosen mode are sent along with the amount, so the quoted charge
        // depends on the mode picked in the row.
        ApiClient2.getInstance().getApi()
                .getDmtTransactionReference(ApiConstants.TRANSFER_ACTION, MainActivity.loginSession, amt, remitterMobileNo, beneAccNo, bankName, beneId, mode)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(
                            Call<JsonObject> call,
                            Response<JsonObject> response
                    ) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));
                                String resp = obj.getString("response");

                                // The success branch reads six keys with getString or
                                // getJSONArray. Any missing key sends control to the catch block
                                // and the generic error dialog instead of navigating.
                                if (resp.equalsIgnoreCase("1")) {

                                    String msgH = obj.getString("alertmsgh");
                                    String msgE = obj.getString("alertmsge");

                                    // True only when both alert strings are non-empty. For
                                    // example, msgE "Service slow" with msgH "" gives false, and
                                    // two non-empty strings give true.
                                    isImpsDown = !msgE.equalsIgnoreCase("") && !msgH.equalsIgnoreCase("");

                                    String charges = obj.getString("charge");

                                    // The reference from this response goes to the next screen and
                                    // is not kept in this fragment.
                                    String reference = obj.getString("reference");
                                    JSONArray walletArr = obj.getJSONArray("wallet");

                                    Bundle bundle = new Bundle();
                                    bundle.putString("charges", charges);
                                    bundle.putString("reference", reference);
                                    bundle.putString("amount", amt);
                                    bundle.putString("beneName", accName);
                                    bundle.putString("accountNo", beneAccNo);
                                    bundle.putString("beneId", beneId);
                                    bundle.putString("ifsc", ifsc);
                                    bundle.putString("bankName", bankName);
                                    bundle.putString("remitterName", remitterName);
                                    bundle.putString("remitterMobileNo", remitterMobileNo);
                                    bundle.putBoolean("isImpsDown", isImpsDown);
                                    // The wallet array is passed as its JSON text, so the
                                    // receiving fragment has to parse it again.
                                    bundle.putString("walletArray", walletArr.toString());

                                    progressDialog.dismiss();

                                    // The progress dialog was dismissed just before this, so it
                                    // does not stay up over the next screen.
                                    replaceFragment(new MoneyTransferFragment2(), bundle);
                                }

                                else {
                                        // In this nested branch, the login redirect and the alert
                                        // message both reach the shared dismissal below. There is
                                        // no early return as in the other methods.
                                        if (resp.equalsIgnoreCase("2001")) {
                                            String msg = obj.getString("message");
                                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), msg);
                                        } else {
                                            String msgH = obj.optString("alertmsgh");
                                            String msgE = obj.optString("alertmsge");

                                            // optString returns "" for absent keys. A failure body
                                            // with no alerts therefore shows a message made of
                                            // just a line break.
                                            String combined = msgE + "\n" + msgH;

                                            DialogHelper2.showMessageDialog(activity, combined );
                                        }
                                    // Covers both failure branches above. The success branch has
                                    // already dismissed its own dialog.
                                    progressDialog.dismiss();
                                }

                            } catch (JSONException e) {

                                DialogHelper2.showErrorDialog(getActivity());
                                progressDialog.dismiss();
                            }
                        } else  {
                            // The progress dialog is closed before the HTTP reason phrase is shown
                            // on the stored activity.
                            progressDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, response.message());
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        DialogHelper2.showErrorDialog(getActivity());
                        progressDialog.dismiss();
                    }
                });
    }
    /**
     * Static forwarder for the adapter's transfer callback. The positional order is kept exactly
     * as received.
     */
    public static void startTransfer(MoneyTransferFragment host, String amount, String accountno, String accountholder, String ifsc, String bankname, String beneidpyt) {
        host.submitTransfer(amount, accountno, accountholder, ifsc, bankname, beneidpyt);
    }

    /**
     * Sends one request built from the row's values. On "1" it reloads the beneficiary list, which
     * opens a second progress dialog while this one is being dismissed.
     */
    public final void submitTransfer(String amt, String accName, String accNo, String tpin, String bankname, String type) {
        AlertDialog progressDialogtrupdte = DialogUtils.createProgressDialog(getContext());
        // Besides the fixed action string and the session, the call receives type,
        // remitterMobileNo, tpin, bankname, amt, accName twice, the integer 0 and accNo, in that
        // order.
        ApiClient2.getInstance().getApi()
                .verifyDmtAccount("a7229c3791066b8fd47815ef92db37d2", MainActivity.loginSession, type, remitterMobileNo, tpin, bankname, amt, accName, accName, 0, accNo)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));
                                // Codes are compared as strings: "1" exactly, and "2001" ignoring
                                // case.
                                if (obj.getString("response").equals("1")) {

                                    // Starts a new asynchronous load. This dialog is dismissed
                                    // right after, without waiting for the reload.
                                    loadBeneficiaries();
                                } else if (obj.getString("response").equalsIgnoreCase("2001")) {

                                    String msg = obj.getString("message");

                                    DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), msg);
                                } else {
                                    String msg = obj.getString("message");

                                    DialogHelper2.showMessageDialog(getActivity(), msg);
                                }
                                progressDialogtrupdte.dismiss();
                                return;
                            } catch (JSONException e) {
                                // A malformed body is logged. It falls through to closing the
                                // progress dialog and showing the error dialog.
                                e.printStackTrace();
                            }
                        }
                        progressDialogtrupdte.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        // A network failure also closes the dialog and shows the error dialog.
                        progressDialogtrupdte.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                });
    }
    /**
     * Both static forwarders run only after the user confirms in the row's dialog.
     */
    public static void confirmDeleteBene(MoneyTransferFragment host, String beneId) {
        host.deleteBene(beneId);
    }
    public static void confirmActivateBene(MoneyTransferFragment host, String beneId) {
        host.activateBene(beneId);
    }
    /**
     * Reactivates a beneficiary for the current remitter and refreshes the list on "1". Other
     * codes show either the login redirect or the server message.
     */
    public final void activateBene(String beneId) {
        AlertDialog progressDialogact = DialogUtils.createProgressDialog(getContext());

        // The session comes first here and the action second, the reverse of the bank and remitter
        // calls above.
        ApiClient2.getInstance().getApi().activateDmtReceiver(MainActivity.loginSession, ApiConstants.BENE_ACTION, beneId, remitterMobileNo)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));
                                // getString throws if "response" is missing, so such a body goes
                                // to the catch block.
                                if (obj.getString("response").equals("1")) {

                                    loadBeneficiaries();
                                } else if (obj.getString("response").equalsIgnoreCase("2001")) {

                                    String msg = obj.getString("message");

                                    DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), msg);
                                } else {
                                    String msg = obj.getString("message");

                                    DialogHelper2.showMessageDialog(getActivity(), msg);
                                }
                                progressDialogact.dismiss();
                                return;
                            } catch (JSONException e) {
                                // After logging, control leaves the catch block and reaches the
                                // dismissal and generic error dialog after the if block.
                                e.printStackTrace();
                            }
                        }

                        // Reached after a non-2xx status or a parse failure. Both end with the
                        // same generic error dialog.
                        progressDialogact.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {

                        progressDialogact.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                });
    }
    /**
     * Deactivates a beneficiary for the current remitter. It mirrors activateBene, with the same
     * session-first argument order and the same result handling.
     */
    public final void deleteBene(String beneId) {
        AlertDialog progressDialogDel = DialogUtils.createProgressDialog(getContext());
        // Sends beneId with remitterMobileNo, so the server receives both the beneficiary and the
        // remitter it belongs to.
        ApiClient2.getInstance().getApi().deactivateDmtBeneficiary(MainActivity.loginSession,ApiConstants.BENE_ACTION,beneId,remitterMobileNo)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response.body()));
                                // On "1" the list is reloaded. The rebuilt list then contains
                                // whatever the server now returns for this remitter.
                                if (obj.getString("response").equals("1")) {

                                    loadBeneficiaries();
                                } else if (obj.getString("response").equalsIgnoreCase("2001")) {

                                    String msg = obj.getString("message");

                                    DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), msg);
                                } else {
                                    String msg = obj.getString("message");


                                    DialogHelper2.showMessageDialog(getActivity(), msg);
                                }
                                progressDialogDel.dismiss();
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // As in activateBene, a parse failure or HTTP error closes the progress
                        // dialog and shows the generic error dialog.
                        progressDialogDel.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {

                        progressDialogDel.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                });
    }
}
