/*
 * Lets the user recharge a prepaid mobile or a DTH account. The screen reads its arguments, builds
 * the wallet choices from the operator reply, and then waits for four things: an operator (picked
 * in BankSelectionFragment and reported through its static callback), a number, an amount and a
 * wallet. The recharge button runs validateInputs and calls recharge only when it passes; recharge
 * sends the prepaid or DTH request with the one-time token and the login session, then shows the
 * server's message. Between these callbacks the chosen values live in operatorId, operatorName and
 * walletType, and empty means not chosen.
 */
package com.fenverix;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.CommonListModel;
import com.business.fenverix.model.RadioModel;
import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A prepaid or DTH recharge, opened by RechargeFragment with the service's operators
 * ("operatorList"), its one-time token ("rechargeOneTimeToken"), the service ("service") and the
 * operator reply ("JSON", whose "wallet" array lists the wallets to pay from).
 */
public class RechargeFragment2 extends Fragment {

    public FragmentRecharge2Binding binding;
    public ArrayList<CommonListModel> operators;
    /**
     * The empty strings mean nothing has been chosen yet. The operator callback and the wallet
     * adapter fill these fields, and validateInputs checks operatorId and walletType for
     * emptiness.
     */
    public String oneTimeToken, service, operatorId = "", operatorName = "", walletType = "";

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecharge2Binding.inflate(inflater, container, false);
        // Only the ArrayList type is checked by this cast, not the element type, so a list of
        // other items would fail later, where its items are used.
        operators = (ArrayList<CommonListModel>) requireArguments().getSerializable("operatorList");
        oneTimeToken = requireArguments().getString("rechargeOneTimeToken");
        service = requireArguments().getString("service");
        // The service is compared without case, so "prepaid" counts as prepaid. Any other service
        // is treated as DTH and asks for a customer id. The "service" argument must be present.
        binding.numberInput.setHint(service.equalsIgnoreCase("Prepaid") ? R.string.mobile_number : R.string.customer_id);
        // On first creation operatorName is empty. When the view is rebuilt after Back from the
        // picker, the same fragment instance still holds the name the callback set.
        binding.operatorSelector.setText(operatorName);
        setupWallets();

        // The callback is registered statically on BankSelectionFragment, so the picker opened
        // below reports its choice back to this form. It is registered again each time the view is
        // built.
        BankSelectionFragment.setBankListCallback(new BankListCallback() {
            @Override
            public void onOperatorSelected(String name, String id) {
                operatorName = name;
                operatorId = id;
                binding.operatorSelector.setText(name);
            }
        });
        binding.operatorSelector.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putSerializable("list", operators);
            args.putString("fragmentName", "FragmentPrepaid");
            BankSelectionFragment fragment = new BankSelectionFragment();
            fragment.setArguments(args);
            // The picker replaces R.id.container and is added to the back stack, so Back returns
            // to this form with its fields kept.
            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                    .addToBackStack(null).commit();
        });
        binding.rechargeButton.setOnClickListener(v -> {
            if (validateInputs()) {
                recharge();
            }
        });
        return binding.getRoot();
    }

    public final void setupWallets() {
        List<RadioModel> wallets = new ArrayList<>();
        try {
            // A missing "wallet" array, or a wallet without a key, balance or name, throws
            // JSONException. Wallets read before the failure are kept and the rest are dropped.
            JSONArray array = new JSONObject(requireArguments().getString("JSON")).getJSONArray("wallet");
            for (int i = 0; i < array.length(); i++) {
                JSONObject wallet = array.getJSONObject(i);
                // The balance is narrowed from double to float for RadioModel.
                wallets.add(new RadioModel(wallet.getString("key"), (float) wallet.getDouble("balance"), wallet.getString("name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        binding.walletRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // Picking a wallet stores its key in walletType, which recharge sends.
        binding.walletRecycler.setAdapter(new WalletAdapter(requireContext(), wallets, key -> walletType = key));
    }

    /** An operator, the number (ten digits for a mobile), an amount and a wallet are needed. */
    public final boolean validateInputs() {
        // The checks stop at the first failure, in this order: operator, number, the ten-digit
        // rule (prepaid only), amount, wallet. Field errors show on the input; missing choices
        // show as a dialog. For example, "98765" fails as a prepaid number but passes as a DTH
        // customer id.
        String number = binding.numberInput.getText().toString().trim();
        if (operatorId.isEmpty()) {
            DialogHelper2.showMessageDialog(requireActivity(), "Please select operator");
        } else if (TextUtils.isEmpty(number)) {
            binding.numberInput.setError("Required");
        } else if (service.equalsIgnoreCase("Prepaid") && !number.matches("[0-9]{10}")) {
            binding.numberInput.setError("Enter a valid 10 digit mobile number");
        } else if (TextUtils.isEmpty(binding.amountInput.getText().toString().trim())) {
            binding.amountInput.setError("Required");
        } else if (walletType.isEmpty()) {
            DialogHelper2.showMessageDialog(requireActivity(), "Please select wallet");
        } else {
            return true;
        }
        return false;
    }

    public final void recharge() {
        // The progress dialog is dismissed in both callbacks.
        AlertDialog dialog = DialogUtils.createProgressDialog(requireContext());
        String number = binding.numberInput.getText().toString().trim();
        String amount = binding.amountInput.getText().toString().trim();
        RetailerApi api = ApiClient2.getInstance().getApi();
        // Both calls take the same arguments; only the endpoint differs by service.
        Call<JsonObject> call = service.equalsIgnoreCase("Prepaid")
                ? api.processPrepaidRecharge("YOUR_AUTH_KEY", MainActivity.loginSession, oneTimeToken, operatorId, number, walletType, amount)
                : api.processDthRecharge("YOUR_AUTH_KEY", MainActivity.loginSession, oneTimeToken, operatorId, number, walletType, amount);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dialog.dismiss();
                try {
                    // A null body becomes the text "null", which is not a JSON object, so it ends
                    // in the catch and the error dialog.
                    JSONObject reply = new JSONObject(String.valueOf(response.body()));
                    String message = reply.getString("message");
                    // Code "2001" gets the login-redirect dialog with the server's message. Any
                    // other code, success or failure, shows the message alone.
                    if (reply.getString("response").equals("2001")) {
                        DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                    } else {
                        DialogHelper2.showMessageDialog(requireActivity(), message);
                    }
                } catch (JSONException e) {
                    DialogHelper2.showErrorDialog(requireActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dialog.dismiss();
                DialogHelper2.showErrorDialog(requireActivity());
            }
        });
    }
}
