/*
 * A PAN application form driven by three chained network calls. When the view is built, it asks
 * the server to start a session, stores the returned transaction token and shows the wallets. The
 * footer button's label is switched between Submit and Confirm by the responses, and it decides
 * whether a tap restarts that call or submits the form. A successful submit launches an external
 * eKYC activity with the server's request data; its returned status, with the login session and
 * token added, is posted back for a final result dialog. Radio, spinner and wallet choices sit in
 * fields that are read at validation time.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.RadioModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PanKycFragment extends Fragment implements View.OnClickListener {

    public ScrollFormBinding binding;
    public Activity activity;
    /**
     * txnToken comes from the session response and is sent twice in the submit call. txnId is set
     * from the submit response and gates posting the eKYC result.
     */
    public String txnToken, txnId;
    public final String apiToken = "YOUR_API_TOKEN";
    /**
     * Set in onCreate to a lambda that copies whatever the wallet adapter reports into
     * selectedWallet.
     */
    public WalletSelectListener walletSelectionListener;

    /**
     * Spinner position of the chosen title. It starts at 5, onNothingSelected resets it to 5, and
     * validation rejects both 5 and 0.
     */
    public int titleNumber = 5;
    public String titles = "";
    /**
     * gender and paintType hold the texts of the checked radio buttons. Ptflag and Pgflag are the
     * one-letter codes derived from them in validateAndSubmit, and they keep their old value when
     * the text matches none of the known labels.
     */
    public String gender = "", paintType = "", Ptflag = "", Pgflag = "";
    /**
     * The last checked button of each group, kept so it can be unchecked when another one is
     * chosen.
     */
    public RadioButton rb, rb2;
    /**
     * The value "select" means no wallet is chosen yet, and onClick refuses to submit while it
     * holds.
     */
    public String selectedWallet = "select";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletSelectionListener = type -> selectedWallet = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScrollFormBinding.inflate(getLayoutInflater());
        binding.subtitleText.setOnClickListener(this);

        // Unchecks the previously stored button before remembering the new one, so only the latest
        // stays checked, and records its label as the PAN type.
        binding.groupOne.setOnCheckedChangeListener((radioGroup, i) -> {
            RadioButton radioButton = radioGroup.findViewById(i);
            if (rb != null) {
                rb.setChecked(false);
            }
            rb = radioButton;
            paintType = radioButton.getText().toString();
        });
        // Same pattern as the first group, but the label is recorded as the gender.
        binding.groupTwo.setOnCheckedChangeListener((radioGroup, i) -> {
            RadioButton radioButton = radioGroup.findViewById(i);
            if (rb2 != null) {
                rb2.setChecked(false);
            }
            rb2 = radioButton;
            gender = radioButton.getText().toString();
        });
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A null view is ignored and the previous title is kept. titles holds the same
                // position as a string for the submit call.
                if (view != null) {
                    titleNumber = position;
                    titles = String.valueOf(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                titleNumber = 5;
            }
        });
        setClickListeners();
        // Captured before fetchWallets because that call's callbacks show their dialogs against
        // it.
        activity = requireActivity();
        fetchWallets();

        return binding.getRoot();
    }

    /**
     * Posts the eKYC result JSON built in onActivityResult. Code 2001 shows the login redirect
     * dialog. Every other code shows the server message with an Ok button that dismisses the
     * dialog and pops this fragment off the back stack. Parse failures and non-200 responses fall
     * through to the generic error dialog.
     */
    public final void submitEkycResult(String finalResponse) {
        Call<JsonObject> call = ApiClient2.getInstance().getApi().getPanResponse(finalResponse);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        JSONObject object = new JSONObject(String.valueOf(response.body()));
                        new StringBuilder().append("onResponse: ").append(object);

                        int responseInt = object.getInt("response");
                        String message = object.getString("message");
                        Boolean status = object.getBoolean("status");
                        if (responseInt == 1) {
                            // If data lacks any of these keys, getString throws and control drops
                            // to the generic error dialog, so no success dialog appears.
                            JSONObject object2 = object.getJSONObject("data");
                            String txnId = object2.getString("txnid");
                            String txnName = object2.getString("name");
                            String mode = object2.getString("mode");
                            String amount = object2.getString("amount");
                            String ackno = object2.getString("ackno");
                            String statuss = object2.getString("status");
                            String remarks = object2.getString("remarks");

                            AlertDialog alertDialog = DialogHelper2.showMessageDialog(activity, message);
                            // The dialog layout's cancel view serves as the Ok button.
                            TextView button = alertDialog.findViewById(R.id.btncancel);
                            button.setText("Ok");
                            button.setOnClickListener(view -> {
                                alertDialog.dismiss();
                                getActivity()
                                        .getSupportFragmentManager()
                                        .popBackStack();
                            });

                        } else {
                            if (responseInt == 2001) {
                                // Login redirect handling
                                DialogHelper2.showLoginRedirectDialog(getContext(), activity, message);
                                return;
                            }
                            AlertDialog alertDialog = DialogHelper2.showMessageDialog(activity, message);
                            TextView button = alertDialog.findViewById(R.id.btncancel);
                            button.setText("Ok");
                            button.setOnClickListener(view -> {
                                alertDialog.dismiss();
                                getActivity()
                                        .getSupportFragmentManager()
                                        .popBackStack();
                            });

                        }


                        // Returning here skips the error dialog below, which runs only for a
                        // non-200 response or an exception while parsing.
                        return;

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
                DialogHelper2.showErrorDialog(activity);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                DialogHelper2.showErrorDialog(activity);
            }
        });
    }


    /**
     * Starts a session with the login session and API token. Code 1 stores txn_token, relabels the
     * footer button Confirm and renders the wallets. Code 2001 hides the footer and shows the
     * login redirect. Any other code sets Submit, hides the footer and shows the server message.
     * The wait dialog is dismissed on every path.
     */
    public final void fetchWallets() {
        AlertDialog waitDialog = DialogUtils.createProgressDialog(getContext());
        Call<JsonObject> call = ApiClient2.getInstance().
                getApi().initiatePanCard(MainActivity.loginSession, apiToken);

        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        JSONObject obj = new JSONObject(String.valueOf(response.body()));

                        int responseCode = obj.getInt("response");
                        if (responseCode == 1) {
                            txnToken = obj.getString("txn_token");
                            JSONArray walletArray = obj.getJSONArray("wallet");
                            // Confirm is the label onClick checks to send the next tap to the
                            // final submit.
                            binding.subtitleText.setText("Confirm");
                            renderWalletList(walletArray);

                        } else if (responseCode == 2001) {
                            binding.footerLayout.setVisibility(View.GONE);
                            String message = obj.getString("message");
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                        } else {
                            binding.subtitleText.setText("Submit");
                            binding.footerLayout.setVisibility(View.GONE);
                            String message = obj.getString("message");
                            DialogHelper2.showMessageDialog(getActivity(), message);
                        }
                        waitDialog.dismiss();
                        return;
                    } catch (Exception ignored) {
                    }
                }
                // Reached on a non-200 response or on any exception while parsing, for example a
                // missing txn_token key. The form returns to Submit with the footer hidden.
                binding.subtitleText.setText("Submit");
                binding.footerLayout.setVisibility(View.GONE);
                waitDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                binding.subtitleText.setText("Submit");
                binding.footerLayout.setVisibility(View.GONE);
                waitDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);

            }
        });
    }

    /**
     * Sends the form with the session, the txn token (in two argument positions) and the chosen
     * wallet. Unlike the other two calls, response is read and compared as a string here. On "1"
     * it keeps txnid from data.req.reqEntityData and launches the external activity with the whole
     * req object as the data extra and request code 100.
     */
    public final void submitKycForm(String nameOnPanCard, String dob, String PanNumber, String gender, String paintTypeFlag, String titles) {
        AlertDialog waitDialog = DialogUtils.createProgressDialog(getContext());

        Call<JsonObject> call = ApiClient2.getInstance().getApi()
                .submitPanCard(apiToken, MainActivity.loginSession, txnToken,
                        titles, nameOnPanCard, dob, PanNumber, paintTypeFlag, gender, txnToken, selectedWallet);

        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        JSONObject obj = new JSONObject(String.valueOf(response.body()));

                        String responseCode = obj.getString("response");
                        if (responseCode.equals("1")) {
                            JSONObject data = obj.getJSONObject("data");
                            JSONObject req = data.getJSONObject("req");

                            JSONObject reqEntityData = req.getJSONObject("reqEntityData");

                            txnId = reqEntityData.getString("txnid");

                            Intent intent = new Intent();
                            // The target is addressed by explicit package and class name. If it is
                            // not installed, the launch throws, and the empty catch lets control
                            // reach the error path below.
                            intent.setClassName("protean.assisted.ekyc", "protean.assisted.ekyc.MainActivity");
                            Bundle bundle = new Bundle();
                            bundle.putString("data", req.toString());
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 100);

                        } else if (responseCode.equals("2001")) {
                            String message = obj.getString("message");
                            DialogHelper2.showLoginRedirectDialog(getContext(), activity, message);

                        } else {
                            String message = obj.getString("message");
                            DialogHelper2.showMessageDialog(activity, message);

                        }
                        waitDialog.dismiss();
                        return;
                    } catch (Exception ignored) {
                    }
                }
                // Reached on a non-200 response or on any exception, including a failed launch.
                // The form resets to Submit with the footer hidden.
                binding.subtitleText.setText("Submit");
                binding.footerLayout.setVisibility(View.GONE);
                waitDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                binding.subtitleText.setText("Submit");
                binding.footerLayout.setVisibility(View.GONE);
                waitDialog.dismiss();
                DialogHelper2.showErrorDialog(activity);

            }
        });
    }

    /**
     * Maps the radio labels to flags, ignoring case: Physical gives Y, ePan gives N, and Male,
     * Female, Others give M, F, T. The checks run in a fixed order, and only the first failure is
     * reported. When all pass, action 0 reruns the session fetch, action 1 submits the form, and
     * any other value does nothing.
     */
    public final void validateAndSubmit(int action) {
        String nameOnPanCard = binding.editOne.getText().toString();
        String PanNumber = binding.editTwo.getText().toString();
        String dob = binding.editThree.getText().toString();

        if (paintType.equalsIgnoreCase("Physical")) {
            Ptflag = "Y";
        }
        if (paintType.equalsIgnoreCase("ePan")) {
            Ptflag = "N";
        }

        if (gender.equalsIgnoreCase("Male")) {
            Pgflag = "M";
        }
        if (gender.equalsIgnoreCase("Female")) {
            Pgflag = "F";
        }
        if (gender.equalsIgnoreCase("Others")) {
            Pgflag = "T";
        }

        // Validate inputs
        if (paintType.equalsIgnoreCase("")) {
            Toast.makeText(getContext(), "Select Pan Type", Toast.LENGTH_SHORT).show();

        } else if (titleNumber == 5 || titleNumber == 0) {
            Toast.makeText(getContext(), "Please Select Title", Toast.LENGTH_SHORT).show();

        } else if (gender.equalsIgnoreCase("")) {
            Toast.makeText(getContext(), "Please Select gender", Toast.LENGTH_SHORT).show();


        } else if (nameOnPanCard.equalsIgnoreCase("")) {
            binding.editOne.setError("Required");
            binding.editOne.requestFocus();
        } else if (PanNumber.equalsIgnoreCase("")) {
            binding.editTwo.setError("Required");
            binding.editTwo.requestFocus();

        } else {
            if (action == 0) {
                fetchWallets();
            } else if (action == 1) {
                submitKycForm(nameOnPanCard, dob, PanNumber, Pgflag, Ptflag, titles);
            }
        }
    }

    public final void setClickListeners() {
        binding.radioFive.setOnClickListener(this);
        binding.radioOne.setOnClickListener(this);
        binding.radioThree.setOnClickListener(this);
        binding.radioTwo.setOnClickListener(this);
        binding.radioFour.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The footer button's label acts as the state. Submit goes through validation to the
        // session fetch, and Confirm first requires a wallet and then submits. Any other label, or
        // any other clicked view, does nothing here.
        if (v == binding.subtitleText) {
            if (binding.subtitleText.getText().toString().equalsIgnoreCase("Submit")) {
                validateAndSubmit(0);
            } else if (binding.subtitleText.getText().toString().equalsIgnoreCase("Confirm")) {
                if (selectedWallet.equalsIgnoreCase("select")) {
                    Toast.makeText(getContext(), "Please Select Wallet", Toast.LENGTH_SHORT).show();
                } else {
                    validateAndSubmit(1);
                }
            }
        }
    }

    /**
     * Builds one RadioModel per wallet entry from key, balance narrowed to float, and name, and
     * shows them in a horizontal list. An entry with a missing or ill-typed field is logged and
     * skipped, so the list can be shorter than the array.
     */
    public final void renderWalletList(JSONArray walletArray) {
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.listView.setHasFixedSize(true);
        List<RadioModel> radioModels = new ArrayList<>();
        for (int i = 0; i < walletArray.length(); i++) {
            try {
                JSONObject jsonObject = walletArray.getJSONObject(i);

                String key = jsonObject.getString("key");
                double balance1 = jsonObject.getDouble("balance");
                String name = jsonObject.getString("name");

                radioModels.add(new RadioModel(key, (float) balance1, name));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.listView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        WalletAdapter walletAdapter = new WalletAdapter(getContext(), radioModels, walletSelectionListener);
        binding.listView.setAdapter(walletAdapter);

    }

    /**
     * Handles any returned result that carries data, whatever the request or result code. The
     * assisted_status extra is parsed as JSON, the login session and token are added, and the
     * result is posted only when txnId is non-empty. A malformed extra ends in the catch with the
     * error dialog.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (intent != null) {
            String assistedStatus = intent.getStringExtra("assisted_status");
            try {
                JSONObject object = new JSONObject(assistedStatus);
                JSONObject jsonObject = object;

                jsonObject.put("loginsession", MainActivity.loginSession);
                jsonObject.put("token", apiToken);

                Log.i("ALEX", "onActivityResult: assisted status received");
                if (!txnId.equalsIgnoreCase("")) {
                    submitEkycResult(jsonObject.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
                DialogHelper2.showErrorDialog(activity);
            }
        } else {
            // Used when the launched activity returns no data; only a retry-later message is
            // shown.
            DialogHelper2.showMessageDialog(activity, "Please check After some times");

        }
    }
}
