/*
 * Shows the billers kept in WalletStore in a spinner, and choosing one reshapes the form to that
 * biller's customer-number hint and extra fields. The fetch button checks every visible field,
 * then sends the selected biller's id, the customer number, the category argument and the extra
 * values to fetchBbpsBill. A reply code of 1 replaces the screen with WalletBillFragment and
 * passes it the fetched bill. Code 2001 leads to a login redirect, and any other code shows the
 * server message. showBiller writes selected, and fetchBill and its callback read it.
 */
package com.fenverix;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.business.fenverix.model.BroadBandModel;
import com.business.vidcom.dashboard.MainActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The billers of the category that BillPaymentFragment3 fetched (kept in WalletStore): the agent
 * picks one, fills its customer number and the extra fields it names, and the bill fetched for
 * them opens WalletBillFragment to be paid. Arguments: "title" (the category), "subTitle",
 * "name", "txnToken".
 */
public class BillPaymentDetailFragment extends Fragment {

    public BillPaymentDetailBinding binding;
    /**
     * Positions in this list match spinner positions, because the spinner's names are built from
     * it in the same order.
     */
    public ArrayList<BroadBandModel> billers;
    /**
     * Null until showBiller runs. fetchBill does nothing while it is null, for example when the
     * biller list is empty.
     */
    public BroadBandModel selected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BillPaymentDetailBinding.inflate(inflater, container, false);
        billers = WalletStore.getInstance().getBroadBands();
        ArrayList<String> names = new ArrayList<>();
        for (BroadBandModel biller : billers) {
            names.add(biller.getName());
        }
        binding.operatorSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
        binding.operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes billers directly, which works only because names
                // kept the list's order.
                showBiller(billers.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Shows the first biller at once so selected is set before any selection event. With no
        // billers the form stays blank and fetch is a no-op.
        if (!billers.isEmpty()) {
            showBiller(billers.get(0));
        }
        binding.fetchButton.setOnClickListener(v -> fetchBill());
        return binding.getRoot();
    }

    /** The biller's customer number label and the extra fields it names ("null" names none). */
    public final void showBiller(BroadBandModel biller) {
        selected = biller;
        binding.caNumberInput.setHint(biller.getDisplayname());
        showExtraField(binding.ad1Input, biller.getAd1_d_name());
        showExtraField(binding.ad2Input, biller.getAd2_d_name());
        showExtraField(binding.ad3Input, biller.getAd3_d_name());
    }

    private void showExtraField(EditText field, String name) {
        // A name counts only when it is non-null, non-empty and not the text "null" in any case,
        // so "NULL" also hides the field.
        boolean named = name != null && !name.isEmpty() && !name.equalsIgnoreCase("null");
        field.setVisibility(named ? View.VISIBLE : View.GONE);
        field.setHint(named ? name : "");
        // Clears text left over from the previously shown biller.
        field.setText("");
    }

    private static String valueOf(EditText field) {
        // Hidden fields give "" so that text from another biller's layout is never sent.
        return field.getVisibility() == View.VISIBLE ? field.getText().toString().trim() : "";
    }

    public final void fetchBill() {
        String caNumber = binding.caNumberInput.getText().toString().trim();
        if (selected == null) {
            return;
        }
        // Checks the customer number and the three extras in order. The first visible blank field
        // gets the error and focus, and the method stops without sending anything.
        for (EditText field : new EditText[]{binding.caNumberInput, binding.ad1Input, binding.ad2Input, binding.ad3Input}) {
            if (field.getVisibility() == View.VISIBLE && field.getText().toString().trim().isEmpty()) {
                field.setError("Required");
                field.requestFocus();
                return;
            }
        }
        String category = requireArguments().getString("title");
        // Dismissed in both onResponse and onFailure, so each outcome closes it.
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(requireContext());
        // Each extra value is empty when its field is hidden for this biller.
        ApiClient2.getInstance().getApi().fetchBbpsBill(MainActivity.loginSession, "YOUR_API_KEY", selected.getId(), caNumber,
                category, valueOf(binding.ad1Input), valueOf(binding.ad2Input), valueOf(binding.ad3Input)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss();
                try {
                    // A null body becomes the text "null", which is not a JSON object, so it ends
                    // in the error dialog below.
                    JSONObject reply = new JSONObject(String.valueOf(response.body()));
                    // getInt and getString throw when a key is missing, and that failure also goes
                    // to the catch.
                    int responseCode = reply.getInt("response");
                    String message = reply.getString("message");
                    if (responseCode == 1) {
                        Bundle args = new Bundle();
                        args.putString("category", category);
                        args.putString("billFetechJSONObject", reply.getJSONObject("bill_fetch").toString());
                        args.putString("operatorId", selected.getId());
                        args.putString("operatorName", selected.getName());
                        args.putString("canumber", caNumber);
                        // Forwards this fragment's own txnToken argument to the bill screen.
                        args.putString("txntoken", requireArguments().getString("txnToken"));
                        Fragment bill = new WalletBillFragment();
                        bill.setArguments(args);
                        // The replace is added to the back stack so that Back returns to this
                        // form.
                        requireActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, bill).addToBackStack(null).commit();
                    } else if (responseCode == 2001) {
                        DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                    } else {
                        DialogHelper2.showMessageDialog(requireActivity(), message);
                    }
                } catch (Exception e) {
                    // Covers malformed JSON and missing keys, including a missing bill_fetch
                    // object when the code is 1.
                    DialogHelper2.showErrorDialog(requireActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss();
                DialogHelper2.showErrorDialog(requireActivity());
            }
        });
    }
}
