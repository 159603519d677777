/*
 * Shows one action that either starts the partner onboarding or checks its status, chosen by the
 * "type" extra. It then sends the agent onward based on the server's answer. onCreate sets the
 * texts and the click handler, and the static helpers forward to the two instance methods. Each of
 * those shows a blocking progress dialog and makes one asynchronous Retrofit call with
 * OnboardingRouter.agentToken. The dialog is dismissed in every callback branch before navigating.
 * Pressing back from this screen leads to Retailerform with type "retailer".
 */
package com.business.fenverix.onBoarding.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.business.fenverix.R;
import retrofit2.Callback;
import retrofit2.Call;
import com.fenverix.ApiClient5;
import com.fenverix.ActivityHelper;
import retrofit2.Response;
import com.google.gson.JsonObject;
import com.fenverix.OnboardingRouter;

import org.json.JSONObject;

public class CspOnboarding extends AppCompatActivity {

    /**
     * The clickable row and its two labels; onCreate fills the labels and attaches the row's click
     * handler.
     */
    public LinearLayout actionLayout;
    public TextView statusText, actionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csp_onboaring);
        ActivityHelper.setUp(this);
        actionLayout = findViewById(R.id.layout2);
        statusText = findViewById(R.id.text);
        actionText = findViewById(R.id.text2);

        // The launching intent must carry this extra, since it is dereferenced directly. The
        // comparison ignores case, so "onboard1" or "ONBOARD1" starts onboarding and any other
        // value gives the status check.
        String type = getIntent().getStringExtra("type");
        if (type.equalsIgnoreCase("onboard1")) {
            statusText.setText("To proceed further, Do RBL Onboarding");
            actionText.setText("Do Onboarding");
        } else {
            statusText.setText("To proceed further, Check you onboarding status");
            actionText.setText("Check Onboarding");
        }

        // The handler re-tests the same captured value on each tap, so the action always matches
        // the label set above.
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equalsIgnoreCase("onboard1")) {
                    startOnboarding(CspOnboarding.this);
                } else {
                    checkOnboarding(CspOnboarding.this);

                }
            }
        });

    }

    /**
     * Static entry points that only forward to the matching instance method of the given activity.
     */
    public static void startOnboarding(CspOnboarding activity) {
        activity.startRblOnboarding();
    }

    public static void checkOnboarding(CspOnboarding activity) {
        activity.fetchOnboardingStatus();
    }

    public final void fetchOnboardingStatus() {
        // The progress dialog is not cancelable, so the screen stays blocked until one of the
        // callbacks below dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);
        alertDialog.show();

        // Retrofit delivers these callbacks on the Android main thread, so the handlers may touch
        // views and start activities directly.
        ApiClient5.getInstance().getApi()
                .getRblConsentStatus(OnboardingRouter.agentToken)
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The Gson body is turned into text and reparsed with org.json. A
                                // null body becomes the text "null", which fails to parse and
                                // lands in the catch below, as does a missing "status" or
                                // "message".
                                JSONObject resultArray = new JSONObject(String.valueOf(response.body()));
                                Log.e("CheckOnboard_RESPONSE", String.valueOf(resultArray));

                                boolean status = resultArray.getBoolean("status");
                                String message = resultArray.getString("message");

                                // A true status hands the agent to
                                // OnboardingRouter.validateNumberAndRoute with the stored mobile
                                // number; false shows the server message in a dialog instead.
                                if (status) {
                                    alertDialog.dismiss();
                                    OnboardingRouter.validateNumberAndRoute(CspOnboarding.this, OnboardingRouter.mobileNumber);

                                } else {
                                    alertDialog.dismiss();
                                    AlertDialog.Builder builders = new AlertDialog.Builder(CspOnboarding.this);
                                    View dialogView = getLayoutInflater().inflate(R.layout.custom_nc_dialog, null);
                                    final AlertDialog alertDialogs = builders.create();
                                    alertDialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    TextView text = dialogView.findViewById(R.id.text1);
                                    Button next = dialogView.findViewById(R.id.finish);
                                    text.setText(message);
                                    next.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The message dialog cannot be closed by back or an
                                            // outside touch, so this button, which opens
                                            // Retailerform with type "retailer", is its only way
                                            // out.
                                            startActivity(new Intent(CspOnboarding.this, Retailerform.class).putExtra("type", "retailer"));
                                        }
                                    });
                                    alertDialogs.setView(dialogView);
                                    alertDialogs.show();
                                    alertDialogs.setCancelable(false);


                                }
                            } catch (Exception e) {
                                // A reply that fails to parse ends like an HTTP error: a toast
                                // with the cause, then Retailerform with type "retailer".
                                alertDialog.dismiss();
                                e.printStackTrace();
                                Toast.makeText(CspOnboarding.this, "" + e, Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(CspOnboarding.this, Retailerform.class).putExtra("type", "retailer"));
                            }
                        } else {
                            // Non-2xx responses show the HTTP status message before falling back
                            // to Retailerform.
                            alertDialog.dismiss();
                            Toast.makeText(CspOnboarding.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(CspOnboarding.this, Retailerform.class).putExtra("type", "retailer"));
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a network failure Retailerform is opened without the "type" extra,
                        // unlike the other fallbacks in this method.
                        alertDialog.dismiss();
                        Toast.makeText(CspOnboarding.this, "" + t, Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(CspOnboarding.this, Retailerform.class));
                    }
                });
    }


    public final void startRblOnboarding() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);
        alertDialog.show();

        // Requests onboarding with the fixed channel value "mobile". A successful reply must also
        // carry "url", or the JSONException goes to the catch below.
        ApiClient5.getInstance().getApi()
                .cspOnboardingWithRbl(OnboardingRouter.agentToken, "mobile")
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject resultArray = new JSONObject(String.valueOf(response.body()));
                                Log.e("CspOnboarding_RESPONSE", String.valueOf(resultArray));

                                boolean status = resultArray.getBoolean("status");
                                String message = resultArray.getString("message");

                                if (status) {
                                    alertDialog.dismiss();
                                    // The returned url is passed to WebViewActivity with a fixed
                                    // type tag. This activity stays on the back stack beneath it.
                                    String url = resultArray.getString("url");
                                    Intent intent = new Intent(CspOnboarding.this, WebViewActivity.class);
                                    intent.putExtra("type", "rbl");
                                    intent.putExtra("url", url);
                                    startActivity(intent);

                                } else {
                                    alertDialog.dismiss();
                                    AlertDialog.Builder builders = new AlertDialog.Builder(CspOnboarding.this);
                                    View dialogView = getLayoutInflater().inflate(R.layout.custom_nc_dialog, null);
                                    final AlertDialog alertDialogs = builders.create();
                                    alertDialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    TextView text = dialogView.findViewById(R.id.text1);
                                    Button next = dialogView.findViewById(R.id.finish);
                                    text.setText(message);
                                    next.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A refused onboarding leads to NonAdhaar with type
                                            // "Biometric" once the agent taps the dialog button.
                                            startActivity(new Intent(CspOnboarding.this, NonAdhaar.class).putExtra("type", "Biometric"));
                                        }
                                    });
                                    alertDialogs.setView(dialogView);
                                    alertDialogs.show();
                                    alertDialogs.setCancelable(false);
                                }

                            } catch (Exception e) {
                                // Unlike the status check, errors here only toast and leave the
                                // agent on this screen, where a new tap retries the call.
                                alertDialog.dismiss();
                                e.printStackTrace();
                                Toast.makeText(CspOnboarding.this, "" + e, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            alertDialog.dismiss();
                            Toast.makeText(CspOnboarding.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        alertDialog.dismiss();
                        Toast.makeText(CspOnboarding.this, "" + t, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; Retailerform with type "retailer" is then started in
        // its place.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Retailerform.class).putExtra("type", "retailer"));
    }

}
