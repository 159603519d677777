/*
 * Lets the agent pick a biometric device, confirms that its RD service app is installed, saves the
 * choice and moves to the next AEPS screen. The radio listener writes deviceName and devicePackage
 * together, and the continue button reads both. On continue, the LoginModel KYC flag is checked
 * first. After that, HomeFragment.aepsStatus decides between asking the server through
 * checkAepsStatus, whose reply routeToFragment turns into a screen, and going straight to
 * AepsFragment. Every path navigates through showFragment, which puts the chosen fragment in
 * R.id.container with a bundle carrying deviceName.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.business.fenverix.model.LoginModel;
import com.business.vidcom.dashboard.MainActivity;

import org.json.JSONObject;

import java.util.Iterator;

public class DeviceSelectFragment extends Fragment {
    public DeviceSelectBinding binding;
    /**
     * "select" marks that nothing is chosen yet, compared ignoring case. While it holds, the
     * continue button shows a prompt instead of proceeding.
     */
    public String deviceName = "select";
    public Context context;
    public Activity activity;
    /**
     * Null until an option is checked. It is used by the install check and by openPlayStore to
     * build the store link.
     */
    public String devicePackage;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DeviceSelectBinding.inflate(inflater, container, false);
        // requireContext and requireActivity throw if the fragment is not attached. Both are
        // stored before setupListeners because the listeners use these fields.
        context = requireContext();
        activity = requireActivity();

        setupListeners();
        return binding.getRoot();
    }

    public final void setupListeners() {
        // Maps each device option to the package of its RD service app.
        binding.deviceRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // An id outside this list leaves both fields as they were, so the last recognised
            // choice still holds.
            if (checkedId == R.id.mantra) {
                deviceName = "Mantra";
                devicePackage = "com.rentevan.rdservice";
            }else if(checkedId == R.id.morpho){
                deviceName = "Morpho";
                devicePackage = "com.scl.rdservice";
            }else if(checkedId == R.id.precision){
                deviceName = "Precision";
                devicePackage = "com.precision.pb510.rdservice";
            }else if(checkedId == R.id.secugen){
                deviceName = "Secugen";
                devicePackage = "com.secugen.rdservice";
            }else if(checkedId == R.id.next){
                deviceName = "Next Biometric";
                devicePackage = "com.nextbiometrics.onetouchrdservice";
            }else if(checkedId == R.id.startek){
                deviceName = "Startek";
                devicePackage = "com.acpl.registersdk";
            }else if(checkedId == R.id.aratek){
                deviceName = "Aratek";
                devicePackage = "co.aratek.asix_gms.rdservice";
            }else if(checkedId == R.id.evolute){
                deviceName = "Evolute";
                devicePackage = "com.evolute.rdservice";
            }else if(checkedId == R.id.mantraIris){
                deviceName = "MantraIris";
                devicePackage = "com.rentevan.mis100v2.rdservice";
            }
        });


        binding.continueButton.setOnClickListener(v -> {
            if (!deviceName.equalsIgnoreCase("select")) {
                // The install check comes before anything is saved, so a missing app leaves the
                // preference untouched and opens the install dialog instead.
                if (isPackageInstalled(devicePackage)) {
                    PrefsStore.setString(context, "AePSDeviceName", deviceName);
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceName", deviceName);
                    // Only when HomeFragment.aepsStatus is "1" is the server asked which flow to
                    // use; any other value goes straight to AepsFragment.
                    // An agent whose AEPS onboarding e-KYC is not done gives the Aadhaar number first.
                    if (!"1".equals(LoginModel.getInstance().getIciciKycApproved())) {
                        // Only this path puts onboardKyc in the bundle. The other paths carry
                        // deviceName plus whatever routeToFragment adds.
                        bundle.putBoolean("onboardKyc", true);
                        showFragment(new AepsCaptureFragment(), bundle);
                    } else if(HomeFragment.aepsStatus.equalsIgnoreCase("1")) {
                        // The bundle is handed on so routeToFragment can add the function key
                        // before navigating.
                        checkAepsStatus(bundle);
                    }
                    else {
                        showFragment(new AepsFragment(), bundle);
                    }
                } else {
                    // The dialog is not cancelable, so the user must choose. Install runs
                    // openPlayStore with the devicePackage chosen at that moment.
                    new androidx.appcompat.app.AlertDialog.Builder(context)
                            .setTitle("Confirmation")
                            .setMessage("Please install " + deviceName + " RD Service")
                            .setPositiveButton("Install", this::openPlayStore)
                            .setNegativeButton("Cancel", null)
                            .setCancelable(false)
                            .show();
                }
            } else {
                DialogHelper2.showMessageDialog(activity, "Please Select Your Device");
            }
        });
    }

    /**
     * Scans the whole installed-application list and returns true on the first exact package name
     * match, or false when the list runs out. On Android 11 and later, that list is limited by
     * package visibility rules.
     */
    public boolean isPackageInstalled(String str) {
        boolean contains;
        Iterator<ApplicationInfo> it = requireActivity().getPackageManager().getInstalledApplications(0).iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().packageName.equals(str)) {
                    contains = true;
                    break;
                }
            } else {
                contains = false;
                break;
            }
        }
        return contains;
    }

    public void checkAepsStatus(Bundle bundle) {
        // Shown before the asynchronous request and dismissed on the reply paths or in onFailure.
        AlertDialog dialog = DialogUtils.createProgressDialog(requireContext());
        RetailerApi apiService = ApiClient2.getInstance().getApi();
        Call<JsonObject> call = apiService.checkAepsDailyLogin(MainActivity.loginSession, "1", "YOUR_API_KEY");

        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        dialog.dismiss();
                        // Gson's JsonObject is turned into text and parsed again with org.json. A
                        // body without an integer response field throws and ends in the error
                        // dialog.
                        JSONObject obj = new JSONObject(String.valueOf(response.body()));
                        int status = obj.getInt("response");
                        if (status == 1) {
                            // optInt and optString return 0 and "" for missing keys. So an absent
                            // authstatus counts as not 1, and an absent registration flag counts
                            // as not registered.
                            int authstatus = obj.optInt("authstatus");
                            String aepsapi = obj.optString("aepsapi");
                            String iciciRegistration = obj.optString("icici_registration");
                            String finoRegistration = obj.optString("fino_registration");
                            String nsdlRegistration = obj.optString("nsdl_registration");
                            String paytmRegistration = obj.optString("paytm_registration");

                            routeToFragment(authstatus, aepsapi, iciciRegistration, finoRegistration, nsdlRegistration, paytmRegistration, bundle);
                        } else if (status == 2001) {
                            String message = obj.getString("message");
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                        }
                        else {
                            String message = obj.getString("message");
                            DialogHelper2.showMessageDialog(requireActivity(), message);
                        }
                        // Returning here skips the shared dismiss below, which only the
                        // non-successful and exception paths reach.
                        return;
                    } catch (Exception e) {
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                } else {
                    DialogHelper2.showMessageDialog(requireActivity(), response.message());
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(getActivity());
                dialog.dismiss();
            }
        });
    }

    // Picks the next screen from the active AEPS provider and its registration state.
    public final void routeToFragment(int authstatus, String aepsapi, String iciciRegistration, String finoRegistration, String nsdlRegistration, String paytmRegistration, Bundle bundle) {
        Fragment fragment;
        // Codes "1", "3" and "6" select the fino, nsdl and paytm registration flags, and each
        // branch applies the same rule. If registered and authstatus is 1, it opens AepsFragment.
        // If registered with any other authstatus, it opens AepsCaptureFragment. If not
        // registered, it opens BiometricCaptureFragment. The last two set function to the code.
        // Example: aepsapi "3", nsdl_registration "1" and authstatus 0 give AepsCaptureFragment
        // with function "3".
        if (aepsapi.equalsIgnoreCase("1")) {
            if (finoRegistration.equalsIgnoreCase("1")) {
                if (authstatus == 1) {
                    fragment = new AepsFragment();
                } else {
                    bundle.putString("function", aepsapi);
                    fragment = new AepsCaptureFragment();
                }
            } else {
                bundle.putString("function", aepsapi);
                fragment = new BiometricCaptureFragment();
            }
            showFragment(fragment, bundle);
        } else if (aepsapi.equalsIgnoreCase("3")) {
            if (nsdlRegistration.equalsIgnoreCase("1")) {
                if (authstatus == 1) {
                    fragment = new AepsFragment();
                } else {
                    bundle.putString("function", aepsapi);
                    fragment = new AepsCaptureFragment();
                }
            } else {
                bundle.putString("function", aepsapi);
                fragment = new BiometricCaptureFragment();
            }
            showFragment(fragment, bundle);
        } else if (aepsapi.equalsIgnoreCase("6")) {
            if (paytmRegistration.equalsIgnoreCase("1")) {
                if (authstatus == 1) {
                    fragment = new AepsFragment();
                } else {
                    bundle.putString("function", aepsapi);
                    fragment = new AepsCaptureFragment();
                }
            } else {
                bundle.putString("function", aepsapi);
                fragment = new BiometricCaptureFragment();
            }
            showFragment(fragment, bundle);
        } else {
            // Any other code, including "" from a missing aepsapi, shows this message and stays on
            // the current screen.
            DialogHelper2.showMessageDialog(getActivity(), "Your AEPS service will be activated shortly.");
        }
    }

    private void openPlayStore(DialogInterface dialog, int which) {
        // The market URI needs a store app. Without one, ActivityNotFoundException is caught and
        // the web store page opens instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + devicePackage)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + devicePackage)));
        }
    }

    public final void showFragment(Fragment fragment, Bundle bundle) {
        // Arguments are attached before the transaction so the new fragment has them when it is
        // created.
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Replaces whatever fills R.id.container. The transaction is not added to the back stack.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
