/*
 * Shows a recharge screen with DTH and prepaid buttons; a click picks the service and
 * loadOperators requests its operator list through Retrofit, passing the matching auth key and
 * MainActivity's login session. A successful reply is parsed into CommonListModel entries, which
 * showFragment hands with the one-time token to RechargeFragment2. showFragment hides most of
 * MainActivity's toolbar and replaces the container. The code reads MainActivity's static binding
 * and loginSession, so both must be set before this fragment runs.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.CommonListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFragment extends Fragment implements View.OnClickListener {

    /**
     * The prepaid key is sent only when the service equals "Prepaid" ignoring case; any other
     * service sends dthAuthKey.
     */
    public String prepaidAuthKey="YOUR_AUTH_KEY";
    public String dthAuthKey="YOUR_AUTH_KEY";

    /**
     * Assigned in onCreateView; setupClickListeners and onClick read its buttons, so neither works
     * before inflation.
     */
    public FragmentRechargeBinding binding;

    /**
     * Static entry point so the anonymous callback can navigate through RechargeFragment.this.
     */
    public static void openFragment(RechargeFragment rechargeFragment, Fragment fragment, Bundle args, String title) {
        rechargeFragment.showFragment(fragment, args, title);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentRechargeBinding.inflate(inflater, container, false);
        // Runs after binding is assigned because it reads the binding's buttons.
        setupClickListeners();
        MainActivity.binding.toolbarTitle.setText("Recharge");
        return binding.getRoot();
    }

    public final void loadOperators(String service) {
        // Every path of both callbacks dismisses this dialog.
        AlertDialog dialog = DialogUtils.createProgressDialog(getContext());
        Call<JsonObject> call;
        // Any other value, such as "Dth" or "dth", falls through to the DTH request.
        if (service.equalsIgnoreCase("Prepaid")) {
            call = ApiClient2.getInstance().getApi().getPrepaidRechargeOperators(prepaidAuthKey, MainActivity.loginSession);
        } else {
            call = ApiClient2.getInstance().getApi().getDthOperators(dthAuthKey, MainActivity.loginSession);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                if(response.isSuccessful()) {
                    try {
                        // A null body becomes the text "null", which JSONObject rejects with a
                        // JSONException handled by the catch below.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String message = jsonObject.getString("message");
                        String res = jsonObject.getString("response");
                        // getString turns a numeric 1 into "1", so the code matches either form;
                        // "2001" sends the user to log in and any other code only shows the server
                        // message.
                        if(res.equals("1")) {
                            String otToken = jsonObject.getString("rechageonetimetoken");
                            ArrayList<CommonListModel> list = new ArrayList<>();
                            JSONArray array = jsonObject.getJSONArray("all_operator");
                            // Each element needs "operatorname" and "id"; one missing key throws
                            // and no list is passed on.
                            for(int i = 0; i<array.length(); i++) {
                                CommonListModel model = new CommonListModel();
                                JSONObject object = array.getJSONObject(i);
                                String operatorName = object.getString("operatorname");
                                String id = object.getString("id");
                                model.setOperatorName(operatorName);
                                model.setId(id);
                                list.add(model);
                            }
                            Bundle args = new Bundle();
                            args.putSerializable("operatorList", list);
                            args.putString("rechargeOneTimeToken", otToken);
                            args.putString("service", service);
                            // The whole reply travels with the parsed list as text under "JSON".
                            args.putString("JSON", jsonObject.toString());
                            // The title joins the service and a suffix, e.g. "Prepaid" gives
                            // "Prepaid Recharge".
                            openFragment(RechargeFragment.this, new RechargeFragment2(), args, service+" Recharge");
                        } else if(res.equals("2001")) {
                            DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                        } else {
                            DialogHelper2.showMessageDialog(requireActivity(), message);
                        }
                        // Dismissal follows each of the three result branches, after any message
                        // dialog has been asked for.
                        dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        DialogHelper2.showMessageDialog(requireActivity(), e.getLocalizedMessage());
                    }
                } else {
                    dialog.dismiss();
                    DialogHelper2.showMessageDialog(requireActivity(), response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Same guard as onResponse: a detached fragment cannot call requireActivity.
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                dialog.dismiss();
                DialogHelper2.showMessageDialog(requireActivity(), t.getLocalizedMessage());
            }
        });
    }

    public final void setupClickListeners() {
        binding.dthButton.setOnClickListener(this);
        binding.prepaidButton.setOnClickListener(this);
    }

    /**
     * Hides wallet, search, notifications, logo and bottom navigation, and shows the back button
     * and title, before swapping in the target fragment.
     */
    public final void showFragment(Fragment fragment, Bundle args, String title) {
        MainActivity.binding.toolbarWallet.setVisibility(View.GONE);
        MainActivity.binding.searchBar.setVisibility(View.GONE);
        MainActivity.binding.toolbarNotifications.setVisibility(View.GONE);
        MainActivity.binding.toolbarLogo.setVisibility(View.GONE);
        MainActivity.binding.bottomNavigation.setVisibility(View.GONE);
        MainActivity.binding.searchBar.setVisibility(View.GONE);
        MainActivity.binding.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setText(title);
        // Arguments are attached before the transaction is committed, so the new fragment has them
        // when it is created.
        fragment.setArguments(args);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        // Adding to the back stack lets Back bring this fragment back.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        String service;
        // Views are matched by identity against the binding's buttons; any other view returns
        // without a request.
        if(v == binding.dthButton) {
            service = "Dth";
        } else if(v == binding.prepaidButton) {
           service = "Prepaid";
        } else return;
        loadOperators(service);
    }
}
