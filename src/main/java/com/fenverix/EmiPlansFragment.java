/*
 * Shows the plans returned by getMatmEmiPurchaseIndex. onCreateView inflates the layout and at
 * once requests the plan index with the stored token and login session. Response code 2000 fills
 * the total and down payment texts and a list of plans, and tapping a plan opens PincodeFragment
 * with that plan's days and amount. Code 2001 shows a dialog that leads to login. Any other code,
 * an HTTP error, unparsable JSON or a network failure shows a dialog whose button pops this
 * fragment off the back stack. Each branch dismisses the progress dialog.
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
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.MatmEmiPlansModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmiPlansFragment extends Fragment {
    public Context context;
    public ArrayList<MatmEmiPlansModel> plans;
    public String totalPayment, downPayment;
    public Activity activity;
    public NotificationBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = NotificationBinding.inflate(inflater, container, false);
        // requireContext and requireActivity throw if the fragment is not attached; during
        // onCreateView it is.
        context = requireContext();
        activity = requireActivity();

        loadEmiPlans();
        return binding.getRoot();
    }

    public final void loadEmiPlans() {
        // Created before the call is queued, so each callback branch below must dismiss it.
        AlertDialog emiProgressDialog = DialogUtils.createProgressDialog(context);
        // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on the
        // main thread, which is why the views are updated directly in them.
        ApiClient2.getInstance().getApi().getMatmEmiPurchaseIndex(ApiConstants.tokenSixth,
                MainActivity.loginSession).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is turned back into text and reparsed with org.json; a
                        // null body becomes the text "null", which the JSONObject constructor
                        // rejects, leading to the error dialog in the catch.
                        JSONObject json = new JSONObject(String.valueOf(response.body()));
                        // getInt throws when "response" is missing or not numeric, which also
                        // lands in the catch.
                        int responseCode = json.getInt("response");
                        if (responseCode == 2000) {
                            plans = new ArrayList<>();
                            JSONObject dataObj = json.getJSONObject("data");
                            JSONArray planArray = dataObj.getJSONArray("plan");
                            totalPayment = dataObj.getString("total_payment");
                            downPayment = dataObj.getString("down_payment");
                            // tvTime gets the total payment and tvTitle the down payment, each
                            // after the rupee sign, e.g. total_payment "1200" shows as "₹ 1200".
                            binding.tvTime.setText("\u20B9 " + totalPayment);
                            binding.tvTitle.setText("\u20B9 " + downPayment);

                            // A plan missing "day" or "amount" throws from getString and abandons
                            // the whole list; the totals set above stay on screen behind the error
                            // dialog.
                            for (int i = 0; i < planArray.length(); i++) {
                                JSONObject planObject = planArray.getJSONObject(i);
                                String day = planObject.getString("day");
                                String amount = planObject.getString("amount");
                                MatmEmiPlansModel model = new MatmEmiPlansModel();

                                model.setDay(day);
                                model.setAmount(amount);
                                plans.add(model);
                            }

                            EmiPlansAdapter adapter = new EmiPlansAdapter(plans);
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context,
                                    LinearLayoutManager.VERTICAL, false));
                            binding.recyclerView.setAdapter(adapter);

                            // The listener receives the tapped item as an untyped model and
                            // ignores method; days and amount are passed on under the keys "days"
                            // and "amount".
                            adapter.setListener((model, method) -> {
                                MatmEmiPlansModel item = (MatmEmiPlansModel) model;
                                String days = item.getDay();
                                String amount = item.getAmount();

                                Bundle args = new Bundle();
                                args.putString("days", days);
                                args.putString("amount", amount);
                                openFragment(new PincodeFragment(), args);
                            });
                            // Dismissed only after the adapter and listener are in place.
                            emiProgressDialog.dismiss();
                        } else if (responseCode == 2001) {
                            emiProgressDialog.dismiss();
                            String failedMsg = json.optString("message");
                            // Built with the host activity, whose OK button starts LoginActivity
                            // and finishes that activity.
                            DialogHelper2.showLoginRedirectDialog(context, activity ,failedMsg);
                        } else {
                            emiProgressDialog.dismiss();
                            String failedMsg = json.optString("message");
                            AlertDialog dialog = DialogHelper2.showMessageDialog(activity, failedMsg);
                            // setOnClickListener replaces the listener that showMessageDialog set,
                            // so OK now also pops the back stack; the cross icon still only
                            // dismisses.
                            TextView okBtn = dialog.findViewById(R.id.btncancel);
                            okBtn.setOnClickListener(v -> dismissAndGoBack(dialog, v));
                        }
                    } catch (JSONException e) {
                        emiProgressDialog.dismiss();
                        AlertDialog errorDialog = DialogHelper2.showErrorDialog(activity);
                        AppCompatButton retryBtn = errorDialog.findViewById(R.id.retry_button);
                        // The retry button returns to the previous screen instead of requesting
                        // again.
                        retryBtn.setOnClickListener(v -> dismissAndGoBackOk(errorDialog, v));
                    }
                } else {
                    emiProgressDialog.dismiss();
                    AlertDialog errorDialog = DialogHelper2.showErrorDialog(activity);
                    AppCompatButton retryBtn = errorDialog.findViewById(R.id.retry_button);
                    retryBtn.setOnClickListener(v -> dismissAndGoBackCancel(errorDialog, v));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                emiProgressDialog.dismiss();
                AlertDialog errorDialog = DialogHelper2.showErrorDialog(activity);
                AppCompatButton retryBtn = errorDialog.findViewById(R.id.retry_button);
                retryBtn.setOnClickListener(v -> dismissAndGoBackRetry(errorDialog, v));
            }

            // All four helpers dismiss the dialog and pop the top back stack entry, leaving this
            // fragment.
            private void dismissAndGoBack(AlertDialog dialog, View v) {
                dialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }

            private void dismissAndGoBackOk(AlertDialog dialog, View v) {
                dialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }

            private void dismissAndGoBackRetry(AlertDialog dialog, View v) {
                dialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }

            private void dismissAndGoBackCancel(AlertDialog dialog, View v) {
                dialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });

    }

    /**
     * Arguments are set before the transaction commits, and the replace is added to the back stack
     * under "Lamba" so that Back undoes it.
     */
    public final void openFragment(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack("Lamba");
        transaction.commit();
    }

}
