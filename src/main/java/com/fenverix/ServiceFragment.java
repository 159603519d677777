/*
 * Shows a searchable list of corporates fetched from a server and, when one is picked, opens
 * either a dynamic form or a QR scanner whose result leads to a payment form. onCreateView calls
 * readArguments, which copies the bundle into fields, checks the required values, wires the pick
 * listener and the search box, then either jumps straight to the payment form when skip is yes or
 * calls loadCorporateList. That method posts the query string encrypted and fills the adapter from
 * the reply's data array. The static baseUrl, token and title set by readArguments are later read
 * by showQrResult, so arguments must be read before any scan result arrives.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.utils.MyScanner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceFragment extends Fragment {
    public FragmentServiceBinding binding;
    public String sourceFileName = "MainFragmentPage.java";
    /**
     * Stays null until the first successful list load, which is why the search watcher checks it.
     */
    public ItemAdapter corporateAdapter;
    public ArrayList<Corporate> corporates;
    public String merchantName = "";
    public String merchantPhone = "";
    /**
     * Ends up holding the name of the last entry parsed by loadCorporateList, and is also passed
     * as the toolbar title in the skip branch.
     */
    public String corporateName;
    public String merchantId ;
    /**
     * These are static, so their values are shared by every instance and outlive the fragment;
     * readArguments overwrites them each time a view is created.
     */
    public static String baseUrl = "";
    public static String token = "";
    public static String title = "";
    public static String skip = "";
    public static String formUrl = "";
    public static String params = "";
    /**
     * Built in readArguments before the list loads and handed to each new ItemAdapter, so a pick
     * in the list reaches onCorporateSelected.
     */
    public CorporateListener corporateListener;

    public static String getSourceFileName(ServiceFragment fragment) {
        return fragment.sourceFileName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs again whenever the back stack returns to this fragment, so readArguments
        // repeats and, unless skip is yes, the list reloads.
        binding = FragmentServiceBinding.inflate(inflater, container, false);
        MainActivity.binding.toolbarTitle.setText("Service");

        readArguments();
        return binding.getRoot();
    }

    /**
     * Packs the picked corporate's values with the merchant fields into one bundle used by both
     * branches. An isScan of yes in any letter case opens the scanner; any other value, including
     * the empty string optString gives for a missing key, opens DynamicFormFragment at once.
     */
    private void onCorporateSelected(int id, String title, String businessName, String url, String isSubmit, String isScan){
        Bundle formBundle = new Bundle();
        formBundle.putString("url", url);
        formBundle.putString("merchantId", merchantId);
        formBundle.putString("title", title);
        formBundle.putString("name", merchantName);
        formBundle.putString("mobile", merchantPhone);
        formBundle.putString("corporate_id", String.valueOf(id));
        formBundle.putString("isScan", isScan);
        
        if (isScan.equalsIgnoreCase("yes")) {
            // The listener is registered through a static call and captures this pick's bundle, so
            // the result of the scan started just below is paired with the corporate chosen here.
            MyScanner.setResultListener((qrResult, sourceFragment) -> {
                handleScanResult(formBundle, qrResult, sourceFragment);
            });
            Intent scanIntent = new Intent(getContext(), MyScanner.class);
            startActivity(scanIntent);
        } else {
            showFragment(new DynamicFormFragment(), formBundle, title);
        }
    }

    private void handleScanResult(Bundle args, Object qrResult, String source) {
        showQrResult(qrResult, args);
    }
    

    /**
     * Rebuilds the form URL from the static baseUrl and token, the bundle's url and corporate_id,
     * the merchant fields and the location held by LoginActivity, then appends the scanned text.
     * Newlines become pipes before encoding, so a result of A, newline, B becomes A|B and is sent
     * as A%7CB.
     */
    public final void showQrResult(Object qrResult, Bundle formBundle) {
        String latitude = LoginActivity.latitude;
        String longitude = LoginActivity.longitude;
        String baseUrlPaymentForm = formBundle.getString("url");
        String corporation_id = formBundle.getString("corporate_id");

        // This local formUrl shadows the static field of the same name, which keeps the value read
        // from the arguments.
        String formUrl = baseUrl+ baseUrlPaymentForm + "?authtoken=" + token + "&corporate_id=" + corporation_id + "&merchantid=" + merchantId + "&merchant_phone=" + merchantPhone + "&merchant_name=" + merchantName + "&latitude=" + latitude + "&longitude=" + longitude;
        String qrCodeValue = formUrl + "&qrData=" + Uri.encode(qrResult.toString().replaceAll("\n", "|"));

        Dialog loadingDialog = DialogUtils.createProgressDialog(getContext());
        loadingDialog.show();
        loadingDialog.dismiss();

        Bundle qrArgs = new Bundle();
        qrArgs.putString("url", qrCodeValue);
        qrArgs.putString("merchantId", merchantId);
        qrArgs.putString("key", "keyValueClicked");
        qrArgs.putString("title", formBundle.getString("title"));
        // The toolbar title here is the static title from this fragment's arguments, while the
        // bundle carries the title of the picked corporate.
        showFragment(new PaymentFormFragment(), qrArgs, title);
    }

    /**
     * Empty values only show a dialog and carry on. A missing bundle, or a missing merchantId,
     * token or baseUrl, throws a NullPointerException that the catch swallows, so the listener,
     * search box and list are never set up; a missing skip throws later, after the search box is
     * wired.
     */
    public final void readArguments() {
        try {
            Bundle argData = getArguments();

            merchantId = argData.getString("merchantId");
            token = argData.getString("token");
            baseUrl = argData.getString("baseUrl");
            title = argData.getString("title");
            skip = argData.getString("skip");
            formUrl = argData.getString("formUrl");
            params = argData.getString("params");
            merchantName = argData.getString("name");
            merchantPhone = argData.getString("mobile");

            if (merchantId.equalsIgnoreCase("")) {
                DialogHelper2.showMessageDialog(getActivity(), "Missing value in your intent data : Merchant ID not found");
            }
            if (token.equalsIgnoreCase("")) {
                DialogHelper2.showMessageDialog(getActivity(), "Missing value in your intent data : Token not found");
            }
            if (baseUrl.equalsIgnoreCase("")) {
                DialogHelper2.showMessageDialog(getActivity(), "Missing value in your intent data : Base URL not found");
            }

            corporateListener = (id, title, businessName, url, isSubmit, isScan)
                    -> onCorporateSelected(id, title, businessName, url, isSubmit, isScan);
            binding.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing before the first list load has no effect, since the adapter exists
                    // only once a reply has been parsed.
                    if (corporateAdapter != null) {
                        corporateAdapter.getFilter().filter(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The skip path bypasses the list and opens the payment form for baseUrl plus formUrl,
            // with a fixed corporate_id of 4 and the caller's params.
            if (skip.equalsIgnoreCase("yes")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", baseUrl + formUrl);
                bundle.putString("merchantId", merchantId);
                bundle.putString("corporate_id", String.valueOf(4));
                bundle.putString("params", params);
                bundle.putString("key", "keyValue");
                showFragment(new PaymentFormFragment(), bundle, corporateName);
            } else {
                if (!skip.equalsIgnoreCase("yes")) {
                    loadCorporateList();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the request URL at the question mark: the part before it is passed as the endpoint
     * and the query after it is encrypted. With baseUrl B, token T and merchant M this gives
     * B/corporate-list and a body built from authtoken=T&merchantid=M.
     */
    public final void loadCorporateList() {
        final AlertDialog loadingDialog = DialogUtils.createProgressDialog(requireContext());
        corporates = new ArrayList<>();

        String url = baseUrl + "/corporate-list?authtoken=" + token + "&merchantid=" + merchantId;
        String urlWithoutParams = url.split("\\?")[0];
        // The query string is sent encrypted as the plain-text request body
        String encrypted = ParamEncryptor.buildEncryptedParams(url.split("\\?")[1]);
        // A second value pairs the token with the current time in milliseconds, as T|<millis>, and
        // is encrypted with newlines removed so it travels as a single line.
        String parsedUrlMobile = token + "|" + System.currentTimeMillis();
        String encryptedMobile = ParamEncryptor.encryptBody(parsedUrlMobile).replace("\n", "");
        RequestBody request = RequestBody.create(MediaType.parse("text/plain"), encrypted);

        Call<JsonObject> apiResponse = ApiClient4.getInstance().getApi().fetchCorporateList(encryptedMobile, urlWithoutParams, request);
        // The call runs asynchronously; both callbacks dismiss the loading dialog, and a failure
        // shows the throwable's message.
        apiResponse.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    loadingDialog.dismiss();
                    if (response.isSuccessful()) {
                        // The Gson body is turned back into text and reparsed with org.json; a
                        // null body becomes the text null, which fails to parse and lands in the
                        // catch, where its message is shown.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        getSourceFileName(ServiceFragment.this);
                        new StringBuilder().append("onResponse: ").append(jsonObject);

                        int statusCode = jsonObject.getInt("statuscode");
                        String statusMessage = jsonObject.getString("message");

                        // Success needs both an HTTP 2xx and a statuscode of 200 inside the body;
                        // otherwise the body's message or the HTTP reason is shown.
                        if (statusCode == 200) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            // Each entry needs id, username, name, url and logo, or getInt and
                            // getString throw and no list is shown at all; isScan is optional and
                            // defaults to empty. An empty array yields an empty list.
                            for (int i = 0; i < data.length(); i++) {
                                Corporate corporate = new Corporate();
                                JSONObject serverAppData = data.getJSONObject(i);
                                int corporate_id = serverAppData.getInt("id");
                                String username = serverAppData.getString("username");
                                corporateName = serverAppData.getString("name");
                                String url = serverAppData.getString("url");
                                String logo = serverAppData.getString("logo");
                                String isScan = serverAppData.optString("isScan");

                                corporate.setId(corporate_id);
                                corporate.setName(corporateName);
                                corporate.setUsername(username);
                                corporate.setUrl(url);
                                corporate.setLogo(logo);
                                corporate.setIsScan(isScan);
                                corporates.add(corporate);
                            }
                            // A new adapter replaces any earlier one, so filtering always works on
                            // the latest list.
                            corporateAdapter = new ItemAdapter(getContext(), corporates, corporateListener);
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                            binding.recyclerView.setAdapter(corporateAdapter);
                        } else {
                            DialogHelper2.showMessageDialog(getActivity(), statusMessage);
                        }
                    } else {
                        DialogHelper2.showMessageDialog(getActivity(), response.message());
                    }
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    DialogHelper2.showMessageDialog(requireActivity(), e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showMessageDialog(getActivity(), t.getLocalizedMessage());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Hides the host activity's toolbar items and bottom navigation, shows the container with the
     * given title, then swaps the fragment in. Adding the transaction to the back stack lets Back
     * return to this screen.
     */
    public final void showFragment(Fragment fragment, Bundle bundle, String title) {
        MainActivity.binding.toolbarWallet.setVisibility(View.GONE);
        MainActivity.binding.searchBar.setVisibility(View.GONE);
        MainActivity.binding.toolbarNotifications.setVisibility(View.GONE);
        MainActivity.binding.toolbarLogo.setVisibility(View.GONE);
        MainActivity.binding.bottomNavigation.setVisibility(View.GONE);
        MainActivity.binding.container.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setText(title);
        MainActivity.binding.searchBar.setVisibility(View.GONE);

        fragment.setArguments(bundle);
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
