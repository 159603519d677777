/*
 * Shows a three-column grid of bill categories taken from MainActivity.bbpsCategories. Tapping one
 * asks the API for that category's operators. On a successful reply it opens BillPaymentFragment2
 * and passes it the whole reply and the category name. A reply code of 1 means success and 2001
 * opens a login-redirect dialog. Any other code shows the server's message. showFragment is the
 * shared navigation step: it reshapes MainActivity's static toolbar and replaces the container on
 * the back stack, so Back returns here.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.BbpsCategoryModel;
import com.karumi.dexter.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BbpsCategoryFragment extends Fragment {

    /**
     * Set in onCreateView; every view of this screen is reached through it.
     */
    public CategoryFragmentBinding binding;
    public Context context;
    public Activity activity;
    /**
     * Holds the same list object as MainActivity.bbpsCategories, not a copy, so changes made
     * through either reference are seen by the other.
     */
    public ArrayList<BbpsCategoryModel> categories;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = CategoryFragmentBinding.inflate(layoutInflater, viewGroup, false);
        context = requireContext();
        activity = requireActivity();

        // The title is set again each time the view is built, because showFragment overwrites it
        // with the chosen category's name when leaving this screen.
        MainActivity.binding.toolbarTitle.setText("Utility");

        // Must be assigned before setupRecycler, which builds the adapter from this field.
        categories = MainActivity.bbpsCategories;
        setupRecycler();
        // The other bill categories (BillPaymentFragment3), under the title it sets itself.
        binding.otherCategoriesButton.setOnClickListener(v -> showFragment(new BillPaymentFragment3(), new Bundle(), "Utility"));

        return binding.getRoot();
    }

    /**
     * Index 0 holds the category name sent to the API and index 1 is read as img. An array with
     * fewer than two entries throws ArrayIndexOutOfBoundsException before any request is made.
     */
    private void onCategoryClicked(String[] category) {
        String categoryName = category[0];
        String img = category[1];

        fetchBillers(categoryName);

    }

    /**
     * The call is queued and the method returns at once. The outcome arrives in onResponse or
     * onFailure, and each branch there dismisses the loading dialog.
     */
    public final void fetchBillers(String category) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());

        // The request carries MainActivity's login session, a key string and the category name.
        ApiClient2.getInstance().getApi().getBbpsOperators(MainActivity.loginSession, "YOUR_API_KEY", category).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    try {
                        // The Gson body is turned back into text and parsed again with org.json. A
                        // null body becomes the text "null", which fails to parse and takes the
                        // JSONException branch.
                        JSONObject jsonResponse = new JSONObject(String.valueOf(response.body()));

                        // getInt and getString throw JSONException if "response" or "message" is
                        // missing, so such a reply also ends in the error dialog.
                        int responseCode = jsonResponse.getInt("response");

                        String message = jsonResponse.getString("message");

                        if (responseCode == 1) {
                            loadingDialog.dismiss();

                            Bundle args = new Bundle();
                            // The full reply travels as a string, for example
                            // {"response":1,"message":"..."}, under keys the next fragment has to
                            // look up by these exact names.
                            args.putString("responseObject", jsonResponse.toString());
                            args.putString("selectedCategory", category);

                            // The category name becomes the toolbar title of the next screen.
                            showFragment(new BillPaymentFragment2(), args, category);
                        } else if (responseCode == 2001) {
                            loadingDialog.dismiss();
                            // Code 2001 hands the server's message to the login-redirect dialog
                            // instead of the plain message dialog.
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(activity, message);
                        }

                    } catch (JSONException e) {
                        DialogHelper2.showErrorDialog(requireActivity());
                        loadingDialog.dismiss();
                    }


                } else {
                    DialogHelper2.showErrorDialog(requireActivity());
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                // Covers network errors and any failure to read the reply into a JsonObject.
                DialogHelper2.showErrorDialog(requireActivity());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The toolbar is changed on MainActivity's shared binding, so the next fragment starts with
     * wallet, search and notifications hidden and with Back and the title shown.
     */
    public final void showFragment(Fragment fragment, Bundle args, String title) {
        MainActivity.binding.toolbarWallet.setVisibility(View.GONE);
        MainActivity.binding.toolbarWallet.setVisibility(View.GONE);
        MainActivity.binding.searchBar.setVisibility(View.GONE);
        MainActivity.binding.searchBar.setVisibility(View.GONE);
        MainActivity.binding.toolbarNotifications.setVisibility(View.GONE);

        MainActivity.binding.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setText(title);
        MainActivity.binding.searchBar.setVisibility(View.GONE);

        // Arguments have to be set before the transaction, because the fragment manager refuses
        // new arguments once the fragment is added and its state saved.
        fragment.setArguments(args);
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        t.replace(R.id.container, fragment);
        // With a null name, pressing Back pops this one transaction and puts this fragment back in
        // the container.
        t.addToBackStack(null);
        // commit schedules the replacement to run soon rather than running it inside this call.
        t.commit();
    }

    /**
     * Three columns per row, so for example seven categories fill rows of 3, 3 and 1.
     */
    public final void setupRecycler() {
        CategoryAdapter adapter = new CategoryAdapter(categories);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.recyclerView.setAdapter(adapter);

        adapter.setListener(category -> {
            onCategoryClicked(category);
        });
    }

}
