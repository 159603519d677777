/*
 * Shows a list of beneficiaries parsed from a JSON string in the fragment arguments. When a row's
 * transfer action fires, it asks the server for a transfer reference and then opens
 * MoneyTransferFragment2. onCreateView sets binding, context and activity before calling
 * loadBeneficiaries, which needs them; loadBeneficiaries builds the rows and attaches an action
 * listener to the adapter. callRequestTransfer sends the request asynchronously; on a code-1 reply
 * it packs reply values and row values into a Bundle that replaceFragment hands to the next
 * screen. Other codes, HTTP errors and network failures end in a dialog instead.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.BeneModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryFragment extends Fragment {
    /**
     * Rebuilt from the arguments on each loadBeneficiaries call and handed to the adapter.
     */
    public ArrayList<BeneModel> beneficiaries;
    /**
     * Static, so the value read by the most recently created view is shared by every instance of
     * this fragment.
     */
    public static String apiType;
    public BeneficiaryBinding binding;
    public Context context;
    public Activity activity;
    /**
     * Written by each code-1 transfer reply before it is copied into the next screen's Bundle.
     */
    public boolean isImpsDown;

    public BeneficiaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BeneficiaryBinding.inflate(inflater, container, false);
        context = requireContext();
        activity = requireActivity();
        // Arguments must be set before the view is created, because they are dereferenced here
        // without a null check.
        apiType = getArguments().getString("apiType");
        // Must run after binding and context are assigned above, because loadBeneficiaries uses
        // both.
        loadBeneficiaries();
        return binding.getRoot();
    }

    /**
     * Each "beneListArray" entry must have all eleven keys, because getString throws on a missing
     * key. Any exception ends the method before the adapter is attached, so the list shows nothing
     * rather than part of the entries. Nothing happens when getArguments() returns null.
     */
    public final void loadBeneficiaries() {
        if (getArguments() != null) {
            String beneListArray = getArguments().getString("beneListArray");
            try {
                // A new list on each call, so a reload replaces the rows instead of appending to
                // them.
                beneficiaries = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(beneListArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    String id = obj.getString("id");
                    String bankname = obj.getString("bankname");
                    String bankid = obj.getString("bankid");
                    String bname = obj.getString("bname");
                    String ifsc = obj.getString("ifsc");
                    String accno = obj.getString("accno");
                    String verified = obj.getString("verified");
                    String remid = obj.getString("remid");
                    String mobile = obj.getString("mobile");
                    String limit = obj.getString("limit");
                    String fname = obj.getString("fname");

                    BeneModel model = new BeneModel();
                    model.setBeneId(id);
                    model.setBankName(bankname);
                    model.setBankId(bankid);
                    model.setBeneName(bname);
                    model.setIfsc(ifsc);
                    model.setAccountNo(accno);
                    model.setIsVerified(verified);
                    model.setRemId(remid);
                    model.setMobile(mobile);
                    model.setLimit(limit);
                    model.setRemitterName(fname);

                    beneficiaries.add(model);
                }

                binding.recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
                BeneficiaryAdapter2 adapter = new BeneficiaryAdapter2(beneficiaries);
                binding.recyclerView.setAdapter(adapter);
                // The listener is attached after setAdapter; row actions are routed through the
                // callbacks below.
                adapter.setActionListener(new BeneficiaryActionListener() {
                    @Override
                    public void onEditClicked(String beneficiaryName, String bankId, String accountNo, String ifsc, String beneId, String remId) {
                    }

                    @Override
                    public void onDeleteClicked(String beneficiaryId) {
                        // setCancelable(false) stops a back press or outside tap from closing the
                        // dialog, so only its two buttons close it.
                        new androidx.appcompat.app.AlertDialog.Builder(context)
                                .setMessage("Are you sure?")
                                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setNegativeButton("Cancel", null)
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public void onTransferClicked(String amount, String beneficiaryName, String accountNo, String beneId, String ifsc, String bankId, String remMob, String remName, String remId) {

                        // Forwards the row's nine values unchanged, in the same order as
                        // callRequestTransfer's parameters.
                        callRequestTransfer(amount,beneficiaryName,accountNo,beneId,ifsc,bankId,remMob,remName, remId);

                    }

                    @Override
                    public void onRemoveClicked(String beneficiaryName, String bankId, String accountNo, String ifsc, String beneId, String remId) {

                        new androidx.appcompat.app.AlertDialog.Builder(context)
                                .setMessage("Are you sure?")
                                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setNegativeButton("Cancel", null)
                                .setCancelable(false)
                                .show();


                    }
                });

            } catch (Exception e) {
                // The stack trace goes to the log, and the user sees only a generic error dialog.
                Log.e("BeneficiaryFragment", "Failed to load beneficiaries", e);
                DialogHelper2.showErrorDialog(activity);
            }


        }
    }

    /**
     * Asks the server for a transaction reference for one transfer and opens the transfer screen
     * if the reply code is "1". Every outcome path below dismisses the progress dialog created
     * first.
     */
    public final void callRequestTransfer(String amount,String beneficiaryName,String accountNo,String beneId,String ifsc,String bankId,String remMob,String remName, String remId) {

        final android.app.AlertDialog dialog = DialogUtils.createProgressDialog(context);
        // Only amount, remMob, accountNo, bankId, beneId and remId are sent, together with the
        // static login session. beneficiaryName, ifsc and remName are kept only for the next
        // screen's Bundle.
        Call<JsonObject> call = ApiClient2
                .getInstance()
                .getApi().getDmtTransactionReference(
                        ApiConstants.TRANSFER_TYPE,
                        MainActivity.loginSession,
                        amount,
                        remMob,
                        accountNo,
                        bankId,
                        beneId,
                        remId);
        // enqueue returns at once, and Retrofit on Android delivers the callbacks on the main
        // thread, so they can show dialogs and change fragments.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into JSON text and parsed again with
                        // org.json. A null body becomes the text "null", which is not an object,
                        // so it ends in the JSONException branch.
                        JSONObject object = new JSONObject(String.valueOf(response.body()));
                        String resCode = object.getString("response");

                        if (resCode.equalsIgnoreCase("1")) {
                            String downAlert_h = object.getString("alertmsgh");
                            String downAlert_e = object.getString("alertmsge");

                            // Both alert texts must be non-empty for the flag to be set: alertmsge
                            // "x" with alertmsgh "" gives false.
                            if (!downAlert_e.equalsIgnoreCase("") && !downAlert_h.equalsIgnoreCase("")) {
                                isImpsDown = true;
                            } else {
                                isImpsDown = false;
                            }

                            // getString and getJSONArray throw when a key is missing, so a code-1
                            // reply must carry charge, reference and a wallet array.
                            String charges = object.getString("charge");
                            String referenceNo = object.getString("reference");
                            JSONArray jsonArray = object.getJSONArray("wallet");
                            Bundle bundle = new Bundle();
                            bundle.putString("charges",charges);
                            bundle.putString("reference",referenceNo);
                            bundle.putString("amount",amount);
                            bundle.putString("beneName",beneficiaryName);
                            bundle.putString("accountNo",accountNo);
                            bundle.putString("beneId",beneId);
                            bundle.putString("ifsc",ifsc);
                            // The key "bankName" carries the bank id passed in, not a bank name.
                            bundle.putString("bankName",bankId);
                            bundle.putString("remitterName",remName);
                            bundle.putString("remitterMobileNo",remMob);
                            bundle.putBoolean("isImpsDown",isImpsDown);
                            bundle.putString("walletArray",jsonArray.toString());
                            // Dismissed before the fragment is replaced, so the progress dialog
                            // does not outlive this screen.
                            dialog.dismiss();

                            replaceFragment(new MoneyTransferFragment2(),bundle);
                        } else if(resCode.equalsIgnoreCase("2001")){
                            String msg = object.getString("message");
                            DialogHelper2.showLoginRedirectDialog(BeneficiaryFragment.this.getContext(), BeneficiaryFragment.this.getActivity(),msg);
                            dialog.dismiss();

                        }else{
                            // optString yields "" for a missing key, so a reply without either
                            // alert text shows only a line break.
                            String msg = object.optString("alertmsge") +"\n"+ object.optString("alertmsgh");
                            DialogHelper2.showMessageDialog(activity, msg);

                            dialog.dismiss();
                        }

                    } catch (JSONException e) {
                        // Only JSONException is caught here; other exceptions thrown inside
                        // onResponse are not handled by this block.
                        DialogHelper2.showErrorDialog(BeneficiaryFragment.this.getActivity());
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    // For a non-2xx HTTP reply, response.message() is the HTTP reason phrase, not
                    // a server field.
                    DialogHelper2.showMessageDialog(activity, response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached on network or conversion failures, where no response object exists.
                DialogHelper2.showErrorDialog(BeneficiaryFragment.this.getActivity());

                dialog.dismiss();

            }
        });
    }

    public final void replaceFragment(Fragment fragment, Bundle bundle) {
        // Pass data to the fragment using a Bundle object
        fragment.setArguments(bundle);

        // Uses the support fragment manager of the object returned by getActivity(), so
        // R.id.frameMoneyTransfer must be in that host's layout.
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        // Adding to the back stack lets the back button return to this beneficiary list.
        fragmentTransaction.addToBackStack("MoneyTransfer");
        fragmentTransaction.commit();
    }
}
