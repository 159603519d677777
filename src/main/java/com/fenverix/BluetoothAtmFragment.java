/*
 * Runs a micro-ATM balance enquiry or cash withdrawal in steps. proceed asks the backend for the
 * agent's device type and then for a client request; startSdk opens the SDK's transaction screen
 * with that request. onActivityResult turns the screen's result into JSON, and saveResult posts it
 * back to the backend. Every backend call goes through reply, which shows the message and passes
 * the data on only for code 2000. comingKey, amount and clientRefId carry state between these
 * steps and are read again when saving.
 */
package com.fenverix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.business.fenverix.model.LoginModel;
import com.business.vidcom.R;
import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.google.gson.JsonObject;
import com.ralvario.finosdk.activity.MainTransactionActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The micro-ATM service the services page opened ("comingkey" BE: balance enquiry, CW: cash
 * withdrawal): the backend's matmfino calls give the agent's reader type and then the client
 * request for the Fino SDK, whose screen runs the card transaction; its result (or error) is sent
 * back to the backend, whose answer is shown.
 */
public class BluetoothAtmFragment extends Fragment {

    /**
     * Matched in onActivityResult so that only the result of the SDK screen started here is
     * handled.
     */
    public static final int REQUEST_SDK = 1001;

    public BluetoothAtmBinding binding;
    public String comingKey;
    /**
     * Stays "0" for an enquiry; startSdk parses this string and scales it by 100, so it must hold
     * a plain integer by then.
     */
    public String amount = "0";
    public String clientRefId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BluetoothAtmBinding.inflate(inflater, container, false);
        // Missing arguments or a missing key default to balance enquiry; any other key counts as a
        // withdrawal in isEnquiry.
        comingKey = getArguments() == null ? "BE" : getArguments().getString("comingkey", "BE");
        binding.amountInput.setVisibility(isEnquiry() ? View.GONE : View.VISIBLE);
        binding.proceedButton.setOnClickListener(v -> proceed());
        return binding.getRoot();
    }

    public boolean isEnquiry() {
        return comingKey.equals("BE");
    }

    /** The reader type the agent has, then the client request for it. */
    public void proceed() {
        String mobile = LoginModel.getInstance().getPhone();
        String lat = LoginActivity.latitude;
        String lon = LoginActivity.longitude;
        RetailerApi api = ApiClient2.getInstance().getApi();
        if (isEnquiry()) {
            // Reset so that startSdk parses "0" even if an earlier withdrawal left a different
            // amount.
            amount = "0";
            // Two chained calls: the first reply's devicetype is needed by the second call, and
            // the second reply's data goes to startSdk.
            api.getFinoBalanceIndex(MainActivity.loginSession, ApiConstants.tokenSixth, mobile, lat, lon)
                    .enqueue(reply(data -> api.getFinoBalanceEnquiry(MainActivity.loginSession, ApiConstants.tokenSixth,
                            mobile, lat, lon, data.optString("devicetype")).enqueue(reply(this::startSdk))));
            return;
        }
        amount = binding.amountInput.getText().toString().trim();
        // Blocks an empty or non-positive amount before any network call; for example "0" or "-5"
        // marks the input with an error and stops.
        if (amount.isEmpty() || Integer.parseInt(amount) <= 0) {
            binding.amountInput.setError(getString(R.string.matm_enter_amount));
            return;
        }
        // Same chain as the enquiry, except that the amount is sent with both calls.
        api.getMatmCashWithdrawal(MainActivity.loginSession, ApiConstants.tokenSixth, mobile, amount, lat, lon)
                .enqueue(reply(data -> api.getFinoCashWithdrawalIndex(MainActivity.loginSession, ApiConstants.tokenSixth,
                        mobile, amount, lat, lon, data.optString("devicetype")).enqueue(reply(this::startSdk))));
    }

    /** Starts the SDK's screen with the client request and the transaction's extras. */
    public void startSdk(JSONObject data) {
        // Kept in the field so that saveResult can tie the SDK's outcome to this client request.
        clientRefId = data.optString("clientrefid");
        // the request's message is no outcome: the page tells only what the SDK's result brings
        binding.resultText.setText("");
        Intent intent = new Intent(requireContext(), MainTransactionActivity.class);
        intent.putExtra("RequestData", data.optString("requestdata"));
        intent.putExtra("transtype", isEnquiry() ? 3 : 1);
        // The amount is sent scaled by 100, so "250" becomes 25000; an enquiry sends 0.
        intent.putExtra("amount", Integer.parseInt(amount) * 100);
        intent.putExtra("cashback_amount", 0);
        intent.putExtra("path", "");
        startActivityForResult(intent, REQUEST_SDK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, another request code or a missing intent ends here, and nothing is
        // sent to the backend.
        if (requestCode != REQUEST_SDK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        JSONObject result = new JSONObject();
        // Without ClientResponse, a Failed result is built that carries ErrorDtls as its message.
        // If parsing throws, the exception is logged and whatever result holds at that point is
        // still saved.
        try {
            if (data.hasExtra("ClientResponse")) {
                result = new JSONObject(data.getStringExtra("ClientResponse"));
            } else {
                result.put("Status", "Failed");
                result.put("Message", data.getStringExtra("ErrorDtls"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveResult(result);
    }

    /** The SDK's outcome, as the backend records it for the client request. */
    public void saveResult(JSONObject result) {
        String transType = isEnquiry() ? "Balance Enquiry" : "Cash Withdrawal";
        RetailerApi api = ApiClient2.getInstance().getApi();
        // Both endpoints receive the same fields. optString turns any missing key into an empty
        // string, and the whole result also goes along as raw text.
        Call<JsonObject> call = isEnquiry()
                ? api.saveMatmBalanceResponse(MainActivity.loginSession, ApiConstants.tokenSixth, result.optString("Message"),
                result.optString("Status"), clientRefId, result.toString(), result.optString("TxnAmt"),
                result.optString("AvailableBalance"), result.optString("RRN"), comingKey, transType,
                result.optString("CardNumber"), result.optString("CardType"), result.optString("TerminalId"), result.optString("BankName"))
                : api.saveMatmCashWithdrawResponse(MainActivity.loginSession, ApiConstants.tokenSixth, result.optString("Message"),
                result.optString("Status"), clientRefId, result.toString(), result.optString("TxnAmt"),
                result.optString("AvailableBalance"), result.optString("RRN"), comingKey, transType,
                result.optString("CardNumber"), result.optString("CardType"), result.optString("TerminalId"), result.optString("BankName"));
        // Nothing follows a successful save; reply has already put the backend's message into
        // resultText.
        call.enqueue(reply(data -> {
        }));
    }

    /** A backend reply: 2000 goes on with its data, 2001 back to login, else its message is shown. */
    public Callback<JsonObject> reply(DataListener next) {
        return new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Replies that arrive after the fragment is detached are dropped, because
                // requireContext and requireActivity would throw.
                if (!isAdded()) {
                    return;
                }
                try {
                    // A null body becomes the text "null", which JSONObject rejects, so that case
                    // ends in the error dialog.
                    JSONObject json = new JSONObject(String.valueOf(response.body()));
                    int code = json.optInt("response");
                    String message = json.optString("message");
                    if (code == 2000) {
                        binding.resultText.setText(message);
                        // A missing data object is replaced by an empty one, so the next step's
                        // optString calls return empty strings instead of failing.
                        next.onData(json.optJSONObject("data") == null ? new JSONObject() : json.optJSONObject("data"));
                    } else if (code == 2001) {
                        DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                    } else {
                        binding.resultText.setText(message);
                        DialogHelper2.showMessageDialog(requireActivity(), message);
                    }
                } catch (Exception e) {
                    DialogHelper2.showErrorDialog(requireActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isAdded()) {
                    DialogHelper2.showErrorDialog(requireActivity());
                }
            }
        };
    }

    public interface DataListener {
        void onData(JSONObject data);
    }
}
