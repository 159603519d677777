/*
 * Shows a three-column grid of bill categories plus a fixed set of tappable views, each tied to
 * one bill type, and turns a tap into an operator-list request. startBillPayment and
 * startBillPaymentWithRequest parse the reply the same way. On a success code they keep only
 * operators whose category matches the request type and hand the wallet array and that list to the
 * WalletStore singleton. They then open a BillPaymentDetailFragment through showFragment, passing
 * title, subtitle, operator name and transaction token as its arguments; other codes end in a
 * login-redirect or message dialog. onCreateView must run first, as it sets the binding and
 * category list the other methods read.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.BbpsCategoryModel;
import com.business.fenverix.model.BroadBandModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillPaymentFragment3 extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView; the click wiring and grid setup dereference it, so neither may run
     * before inflation.
     */
    public ContentBinding binding;
    /**
     * Taken from MainActivity.bbpsCategories in onCreateView and passed to the grid adapter as the
     * same list object.
     */
    public ArrayList<BbpsCategoryModel> categories;
    /**
     * Static, so one list is shared by every instance; each request replaces it with a new empty
     * list before filling it with matching operators.
     */
    public static ArrayList<BroadBandModel> broadbandModels;
    /**
     * Holds the model built for the last matching operator of the latest success response.
     */
    public BroadBandModel selectedModel;
    /**
     * The "wallet" array of the latest success response, also handed to
     * WalletStore.setBroadBandJson.
     */
    public JSONArray walletArray;
    public WalletStore walletStore;
    /**
     * Overwritten for each matching operator while parsing, so after the loop operatorName is the
     * name of the last match; if nothing matched it keeps the value from an earlier request, or
     * null on the first one.
     */
    public String category, displayName, operatorName;

    /**
     * The binding is inflated before listeners and the grid are set up because both dereference
     * it; the shared toolbar title is reset to "Utility" each time the view is created, including
     * on return from the detail screen through the back stack.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ContentBinding.inflate(inflater, container, false);
        bindClickListeners();
        MainActivity.binding.toolbarTitle.setText("Utility");
        categories = MainActivity.bbpsCategories;
        setupCategoryGrid();
        return binding.getRoot();
    }

    /**
     * Only forwards to showFragment on the given instance; the anonymous callbacks pass
     * BillPaymentFragment3.this because their own this is the callback.
     */
    public static void openFragment(BillPaymentFragment3 fragment, Fragment f, Bundle bundle, String title) {
        fragment.showFragment(f, bundle, title);
    }

    // ---------------------------------------------------
    // Bind all clicks
    // ---------------------------------------------------
    public final void bindClickListeners() {
        // Registers this fragment as the handler for sixteen views; onClick tells them apart by
        // reference, so a view wired here needs its own branch there.
        binding.headerLayout.setOnClickListener(this);
        binding.footerLayout.setOnClickListener(this);
        binding.topPanel.setOnClickListener(this);
        binding.searchBar.setOnClickListener(this);
        binding.filterPanel.setOnClickListener(this);
        binding.sortPanel.setOnClickListener(this);
        binding.actionBar.setOnClickListener(this);
        binding.bodyPanel.setOnClickListener(this);
        binding.detailPanel.setOnClickListener(this);
        binding.statusBar.setOnClickListener(this);
        binding.sideMenu.setOnClickListener(this);
        binding.errorPanel.setOnClickListener(this);
        binding.contentPanel.setOnClickListener(this);
        binding.footerPanel.setOnClickListener(this);
        binding.bottomBar.setOnClickListener(this);
        binding.progressPanel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity and each branch returns, so one tap starts at most one
        // request; the three arguments are request type, title and subtitle.
        if (v == binding.headerLayout) {
            startBillPayment("Broadband", "Broadband", "Broadband Bill Payment");
            return;
        }

        if (v == binding.footerLayout) {
            startBillPayment("Cable", "Cable", "Cable Bill Payment");
            return;
        }

        if (v == binding.topPanel) {
            startBillPayment("Datacard Postpaid", "Datacard Postpaid", "Postpaid Bill Payment");
            return;
        }

        if (v == binding.searchBar) {
            startBillPayment("Datacard Prepaid", "Datacard Prepaid", "Datacard Prepaid Bill Payment");
            return;
        }

        if (v == binding.filterPanel) {
            startBillPayment("DTH", "DTH", "DTH Bill Payment");
            return;
        }

        if (v == binding.sortPanel) {
            startBillPayment("Electricity", "Electricity", "Electricity Bill Payment");
            return;
        }

        if (v == binding.actionBar) {
            // The request type is lower-case "emi" while the title is "EMI"; the operator filter
            // uses equalsIgnoreCase, so operators with category "EMI" still match.
            startBillPayment("emi", "EMI", "EMI Bill Payment");
            return;
        }

        if (v == binding.bodyPanel) {
            startBillPayment("Gas", "Gas", "Gas Bill Payment");
            return;
        }

        if (v == binding.detailPanel) {
            startBillPayment("Insurance", "Insurance", "Insurance Bill Payment");
            return;
        }

        if (v == binding.statusBar) {
            startBillPayment("Landline", "Landline", "Landline Bill Payment");
            return;
        }

        if (v == binding.sideMenu) {
            startBillPayment("LPG", "LPG", "LPG Bill Payment");
            return;
        }

        if (v == binding.errorPanel) {
            startBillPayment("Municipality", "Municipality", "Municipality Bill Payment");
            return;
        }

        if (v == binding.contentPanel) {
            startBillPayment("Postpaid", "Postpaid", "Postpaid Bill Payment");
            return;
        }

        if (v == binding.bottomBar) {
            // LIC goes through its own endpoint and the generic caller; the filter type is
            // "Insurance", so only operators in that category are kept, while the next screen is
            // titled "LIC".
            startBillPaymentWithRequest(
                    ApiClient2.getInstance().getApi()
                            .getBbpsLicDetails(
                                    MainActivity.loginSession,
                                    "YOUR_API_KEY",
                                    "Insurance"
                            ),
                    "Insurance",
                    "LIC",
                    "LIC Bill Payment");
            return;
        }

        if (v == binding.progressPanel) {
            startBillPayment("Fastag", "Fastag", "Fastag Bill Payment");
            return;
        }

        // Last branch, so it needs no return.
        if (v == binding.footerPanel) {
            startBillPayment("Water", "Water", "Water Bill Payment");
        }

    }

    /**
     * Shows a progress dialog, asks getBbpsOperatorList for operators of requestType and parses
     * the reply in the callback; title and subtitle are only copied into the arguments of the next
     * screen.
     */
    public final void startBillPayment(
            String requestType,
            String title,
            String subTitle
    ) {

        // Replaced before the call so the list later handed to WalletStore holds only this
        // response's matches.
        broadbandModels = new ArrayList<>();
        AlertDialog loadingDialog =
                DialogUtils.createProgressDialog(requireContext());

        // enqueue returns at once and the callbacks run later on the main thread, so the fragment
        // may have been detached by the time they fire.
        ApiClient2.getInstance()
                .getApi()
                .getBbpsOperatorList(
                        MainActivity.loginSession,
                        "YOUR_API_KEY",
                        requestType
                )
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(
                            Call<JsonObject> call,
                            Response<JsonObject> response
                    ) {
                        // A reply after the screen has left only closes the loading dialog.
                        if (!isAdded()) {
                            loadingDialog.dismiss();
                            return;
                        }
                        // A non-2xx HTTP status skips parsing and shows the generic error dialog
                        // in the else branch.
                        if (response.isSuccessful()) {
                            try {
                                loadingDialog.dismiss();
                                // The Gson body is turned into text and parsed again with
                                // org.json; a null body becomes the text "null", which fails to
                                // parse and is caught below.
                                JSONObject responseBody =
                                        new JSONObject(response.body() + "");

                                // getInt and getString throw when the key is missing or of the
                                // wrong type, which also lands in the catch.
                                int responseCode =
                                        responseBody.getInt("response");
                                String message = responseBody.getString("message");

                                // 1 is success, 2001 leads to the login-redirect dialog, and any
                                // other code shows the server's message.
                                if (responseCode == 1) {
                                     walletArray = responseBody.getJSONArray("wallet");
                                     walletStore = WalletStore.getInstance();
                                     walletStore.setBroadBandJson(walletArray);
                                    JSONArray jsonArray = responseBody.getJSONArray("operator");

                                    // Keeps only entries whose "category" equals requestType
                                    // ignoring case; for a request of "emi" an entry with category
                                    // "EMI" is kept and one with "Gas" skipped. Every key below is
                                    // read with getString, so a matching entry missing any one of
                                    // them aborts the whole response into the catch.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        category = jsonObject.getString("category");
                                        if (category.equalsIgnoreCase(requestType)) {
                                            displayName = jsonObject.getString("displayname");
                                            operatorName = jsonObject.getString("name");
                                            String id = jsonObject.getString("id");
                                            String viewBillStatus = jsonObject.getString("viewbill");
                                            String bbpsEnableStatus = jsonObject.getString("bbps_enable");
                                            String RegexValue = jsonObject.getString("regex");
                                            String ad1DNameStatus = jsonObject.getString("ad1_d_name");
                                            String ad1Name = jsonObject.getString("ad1_name");
                                            String ad1RegexStatus = jsonObject.getString("ad1_regex");
                                            String ad2DNameStatus = jsonObject.getString("ad2_d_name");
                                            String ad2Name = jsonObject.getString("ad2_name");
                                            String ad2RegexStatus = jsonObject.getString("ad2_regex");
                                            String ad3DNameStatus = jsonObject.getString("ad3_d_name");
                                            String ad3Name = jsonObject.getString("ad3_name");
                                            String ad3RegexStatus = jsonObject.getString("ad3_regex");
                                            selectedModel=new BroadBandModel();
                                            selectedModel.setName(operatorName);
                                            selectedModel.setId(id);
                                            selectedModel.setViewbill(viewBillStatus);
                                            selectedModel.setBbps_enable(bbpsEnableStatus);
                                            selectedModel.setDisplayname(displayName);
                                            selectedModel.setRegex(RegexValue);
                                            selectedModel.setAd1_d_name(ad1DNameStatus);
                                            selectedModel.setAd1_name(ad1Name);
                                            selectedModel.setAd1_regex(ad1RegexStatus);
                                            selectedModel.setAd2_d_name(ad2DNameStatus);
                                            selectedModel.setAd2_name(ad2Name);
                                            selectedModel.setAd2_regex(ad2RegexStatus);
                                            selectedModel.setAd3_d_name(ad3DNameStatus);
                                            selectedModel.setAd3_name(ad3Name);
                                            selectedModel.setAd3_regex(ad3RegexStatus);
                                            broadbandModels.add(selectedModel);
                                        }

                                    }
                                    // The filtered list is stored even when empty, and the detail
                                    // screen is still opened in that case.
                                    walletStore = WalletStore.getInstance();
                                    walletStore.setBroadBands(broadbandModels);
                                    // Read after WalletStore was updated, so a response without
                                    // "txntoken" leaves the stores filled but never navigates.
                                    String txnToken = responseBody.getString("txntoken");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", title);
                                    bundle.putString("subTitle", subTitle);
                                    // Carries the name of the last matching operator only, as
                                    // explained at the field.
                                    bundle.putString("name", operatorName);
                                    bundle.putString("txnToken", txnToken);
                                    openFragment(BillPaymentFragment3.this,
                                            new BillPaymentDetailFragment(), bundle, title);
                                } else if (responseCode == 2001) {
                                    loadingDialog.dismiss();
                                    DialogHelper2.showLoginRedirectDialog(requireContext(), getActivity(),message);
                                } else {
                                    DialogHelper2.showMessageDialog(requireActivity(), message);

                                    loadingDialog.dismiss();
                                }

                            } catch (Exception e) {
                                // Any JSON error in the success branch ends here with the generic
                                // error dialog.
                                DialogHelper2.showErrorDialog(requireActivity());
                                loadingDialog.dismiss();
                            }
                        } else {
                            DialogHelper2.showErrorDialog(requireActivity());
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // requireActivity throws once the fragment is detached, so the isAdded
                        // check has to come before the error dialog.
                        if (!isAdded()) {
                            loadingDialog.dismiss();
                            return;
                        }
                        DialogHelper2.showErrorDialog(requireActivity());
                        loadingDialog.dismiss();
                    }
                });
    }

    // ---------------------------------------------------
    // Generic Reusable API Caller
    // ---------------------------------------------------
    public final void startBillPaymentWithRequest(
            Call<JsonObject> fetchOperator,
            String requestType,
            String title,
            String subTitle
    ) {
        // Parses exactly like startBillPayment but takes a ready-built Call, so the caller picks
        // the endpoint. A Retrofit Call can be enqueued only once, which is why both callers build
        // a new one on each tap. Unlike startBillPayment, a parse failure shows the exception's
        // own message.
        broadbandModels = new ArrayList<>();
        AlertDialog loadingDialog =
                DialogUtils.createProgressDialog(requireContext());


// Call API
        fetchOperator.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call,
                                   Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        loadingDialog.dismiss();
                        JSONObject responseBody = new JSONObject(response.body() + "");
                        int responseCode = responseBody.getInt("response");
                        String responseMessage = responseBody.getString("message");
                        if (responseCode == 1) {
                            // As in startBillPayment, "wallet" is read only on success, so an
                            // error response without it still shows its message.
                            walletArray = responseBody.getJSONArray("wallet");
                            walletStore = WalletStore.getInstance();
                            walletStore.setBroadBandJson(walletArray);
                            JSONArray jsonArray = responseBody.getJSONArray("operator");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                category = jsonObject.getString("category");
                                if (category.equalsIgnoreCase(requestType)) {
                                    displayName = jsonObject.getString("displayname");
                                    operatorName = jsonObject.getString("name");
                                    String id = jsonObject.getString("id");
                                    String viewBillStatus = jsonObject.getString("viewbill");
                                    String bbpsEnableStatus = jsonObject.getString("bbps_enable");
                                    String RegexValue = jsonObject.getString("regex");
                                    String ad1DNameStatus = jsonObject.getString("ad1_d_name");
                                    String ad1Name = jsonObject.getString("ad1_name");
                                    String ad1RegexStatus = jsonObject.getString("ad1_regex");
                                    String ad2DNameStatus = jsonObject.getString("ad2_d_name");
                                    String ad2Name = jsonObject.getString("ad2_name");
                                    String ad2RegexStatus = jsonObject.getString("ad2_regex");
                                    String ad3DNameStatus = jsonObject.getString("ad3_d_name");
                                    String ad3Name = jsonObject.getString("ad3_name");
                                    String ad3RegexStatus = jsonObject.getString("ad3_regex");
                                    selectedModel = new BroadBandModel();
                                    selectedModel.setName(operatorName);
                                    selectedModel.setId(id);
                                    selectedModel.setViewbill(viewBillStatus);
                                    selectedModel.setBbps_enable(bbpsEnableStatus);
                                    selectedModel.setDisplayname(displayName);
                                    selectedModel.setRegex(RegexValue);
                                    selectedModel.setAd1_d_name(ad1DNameStatus);
                                    selectedModel.setAd1_name(ad1Name);
                                    selectedModel.setAd1_regex(ad1RegexStatus);
                                    selectedModel.setAd2_d_name(ad2DNameStatus);
                                    selectedModel.setAd2_name(ad2Name);
                                    selectedModel.setAd2_regex(ad2RegexStatus);
                                    selectedModel.setAd3_d_name(ad3DNameStatus);
                                    selectedModel.setAd3_name(ad3Name);
                                    selectedModel.setAd3_regex(ad3RegexStatus);
                                    broadbandModels.add(selectedModel);
                                }
                            }
                            // As in startBillPayment, the list is stored and the detail screen
                            // opened even when no operator matched.
                            walletStore = WalletStore.getInstance();
                            walletStore.setBroadBands(broadbandModels);
                            String txnToken = responseBody.getString("txntoken");
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putString("subTitle", subTitle);
                            bundle.putString("name", operatorName);
                            bundle.putString("txnToken", txnToken);
                            openFragment(BillPaymentFragment3.this, new BillPaymentDetailFragment(), bundle, title);
                        } else if (responseCode == 2001) {
                            // Here the redirect dialog is shown before the loading dialog is
                            // dismissed; the other path dismisses first.
                            DialogHelper2.showLoginRedirectDialog(requireContext(), getActivity(), responseMessage);
                            loadingDialog.dismiss();
                        } else {
                            DialogHelper2.showMessageDialog(requireActivity(), responseMessage);
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // The exception text is shown to the user instead of the generic error
                        // dialog used by startBillPayment.
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        DialogHelper2.showMessageDialog(requireActivity(),e.getLocalizedMessage());
                    }
                } else {
                    // A non-2xx HTTP status never reaches the parser.
                    DialogHelper2.showErrorDialog(requireActivity());
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Same guard as in onResponse: requireActivity would throw after detachment.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                DialogHelper2.showErrorDialog(requireActivity());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Adjusts the toolbar shared through MainActivity: wallet, notifications, profile, logo and
     * search are hidden, and back and the given title are shown.
     */
    public final void showFragment(Fragment activeFragment, Bundle bundle, String titleText) {
        MainActivity.binding.toolbarWallet.setVisibility(View.GONE);
        MainActivity.binding.toolbarWallet.setVisibility(View.GONE);
        MainActivity.binding.toolbarNotifications.setVisibility(View.GONE);
        MainActivity.binding.toolbarProfile.setVisibility(View.GONE);
        MainActivity.binding.toolbarLogo.setVisibility(View.GONE);
        MainActivity.binding.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setText(titleText);
        MainActivity.binding.searchBar.setVisibility(View.GONE);
        // Arguments are attached before the transaction so the new fragment can read them when it
        // is created.
        activeFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, activeFragment);
        // The back stack entry lets back return to this grid, which then rebuilds its view through
        // onCreateView.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    // ---------------------------------------------------
    // RecyclerView Setup
    // ---------------------------------------------------
    public final void setupCategoryGrid() {
        CategoryAdapter adapter = new CategoryAdapter(categories);
        // Three columns; the context comes from requireContext, so this must run while attached,
        // as it does from onCreateView.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.recyclerView.setAdapter(adapter);
        // The adapter reports a tap as a String array, handled by onCategorySelected.
        adapter.setListener(this::onCategorySelected);
    }

    private void onCategorySelected(String[] data) {
        // Both index 0 and index 1 are read, so the array must hold at least two entries or an
        // ArrayIndexOutOfBoundsException follows.
        String category = data[0];
        String title = data[1];
        // "lic" in any case takes the same LIC request as the bottomBar tap; any other category
        // serves as request type, title and subtitle alike, so "Gas" gives a screen titled "Gas"
        // with subtitle "Gas".
        if(category.equalsIgnoreCase("lic")){
            startBillPaymentWithRequest(ApiClient2.getInstance().getApi()
                            .getBbpsLicDetails(
                                    MainActivity.loginSession,
                                    "YOUR_API_KEY",
                                    "Insurance"
                            ),
                    "Insurance",
                    "LIC",
                    "LIC Bill Payment");
        }else{
            startBillPayment(category, category, category);
        }
    }
}
