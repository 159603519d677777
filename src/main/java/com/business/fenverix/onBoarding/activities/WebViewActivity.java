/*
 * Hosts a web page for a KYC or consent step and steers the onboarding flow from the URLs it
 * finishes loading. onCreate reads the "type" and "url" extras, loads ApiClient2.serverUrl(url)
 * with JavaScript and DOM storage on, shows a non-cancelable progress dialog, and installs
 * UrlWatchClient, which dismisses that dialog when a page finishes. For type "biometric" the
 * biometric-kyc result URLs choose DeviceActivity or AadhaarOtp; "rbl" and "test" are never routed
 * by URL; other types follow the aadhar-response URLs. For "rbl" the back key calls cancelAndExit,
 * which asks getRblConsentStatus whether to continue or send the user back to Retailerform.
 */
package com.business.fenverix.onBoarding.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.business.fenverix.R;
import com.fenverix.ActivityHelper;
import retrofit2.Call;
import retrofit2.Callback;
import com.fenverix.ApiClient2;
import com.fenverix.ApiClient5;
import retrofit2.Response;
import com.google.gson.JsonObject;
import com.fenverix.OnboardingRouter;

import org.json.JSONObject;

public class WebViewActivity extends AppCompatActivity {

    public WebView webView;
    /**
     * Raw path from the "url" extra; it is passed through ApiClient2.serverUrl before loading.
     */
    public String url;
    /**
     * Shared with UrlWatchClient, which dismisses it in onPageFinished.
     */
    public ProgressDialog loadingDialog;
    /**
     * flowType is the "type" extra and selects the routing branch; currentUrl is set to each page
     * that finishes loading.
     */
    public String flowType,currentUrl;

    @Override
    public void onBackPressed() {

        // For "rbl" the back key does not close the screen; the consent check decides where to go.
        if (flowType.equalsIgnoreCase("rbl")) {
            Log.e("Test", "Test");
            cancelAndExit();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ActivityHelper.setUp(this);

        webView = findViewById(R.id.webView);
        flowType = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The result URLs in UrlWatchClient are built with the same ApiClient2.serverUrl call, so
        // loaded and expected addresses share one form.
        webView.loadUrl(ApiClient2.serverUrl(url));

        // Cannot be cancelled by the user; it stays up until the first page finishes.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Loading....");
        loadingDialog.setMessage("Please wait while preparing..");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.show();



        webView.setWebViewClient(new WebViewActivity.UrlWatchClient(this));


    }


    // Watches the loaded pages and routes the flow once the KYC result page is reached.
    public class UrlWatchClient extends WebViewClient {

        /**
         * Stored but not read; routing uses WebViewActivity.this.
         */
        public final Context context;

        public UrlWatchClient(Context context) {

            this.context = context;

        }

        @Override
        public void onPageStarted(WebView view, String urlweb, Bitmap favicon) {

            super.onPageStarted(view, urlweb, favicon);

        }

        @Override

        public void onPageFinished(WebView view, String urlweb) {

            super.onPageFinished(view, urlweb);

            try {

                currentUrl = urlweb;

                // Dismissed on each finished page.
                loadingDialog.dismiss();

                if (flowType.equalsIgnoreCase("biometric")){

                    // Matches are exact apart from letter case, query string included, so a URL
                    // with an extra parameter takes no branch.
                    if (urlweb.equalsIgnoreCase(ApiClient2.serverUrl(ApiClient5.BASE_URL+"biometric-kyc?status=success"))){
                        // This activity is not finished here, so it stays beneath DeviceActivity.
                        startActivity(new Intent(WebViewActivity.this,DeviceActivity.class));
                    }else if (urlweb.equalsIgnoreCase(ApiClient2.serverUrl(ApiClient5.BASE_URL+"biometric-kyc?status=failed"))){
                        Intent intent = new Intent(WebViewActivity.this,AadhaarOtp.class);
                        // The biometric failure passes the literal "biometric" as the url extra,
                        // while the aadhar branches pass the full result URL.
                        intent.putExtra("url","biometric");
                        startActivity(intent);
                        finish();
                    }

                }else if (flowType.equalsIgnoreCase("rbl") || flowType.equalsIgnoreCase("test")){

                    // No routing for these types; leaving an "rbl" page goes through the back key
                    // and cancelAndExit.
                    Log.e("Test", "Test");

                }else if (urlweb.equalsIgnoreCase(ApiClient2.serverUrl(ApiClient5.BASE_URL+"aadhar-response?status=success"))){

                    // Aadhaar success routes through OnboardingRouter using the stored mobile
                    // number.
                    goToNextScreen();

                }else if (urlweb.equalsIgnoreCase(ApiClient2.serverUrl(ApiClient5.BASE_URL+"aadhar-response?status=failed"))){

                    // Failed and mismatch results both reopen AadhaarOtp with the result URL and
                    // close this screen.
                    Intent intent = new Intent(WebViewActivity.this, AadhaarOtp.class);
                    intent.putExtra("url", urlweb);
                    startActivity(intent);
                    finish();

                }else if (urlweb.equalsIgnoreCase(ApiClient2.serverUrl(ApiClient5.BASE_URL+"aadhar-response?status=mismatch"))){

                    Intent intent = new Intent(WebViewActivity.this, AadhaarOtp.class);
                    intent.putExtra("url", urlweb);
                    startActivity(intent);
                    finish();

                }


            } catch (Exception e) {
                // Errors while routing are only printed; the page stays shown.
                e.printStackTrace();
            }
        }


    }

    /**
     * Static wrapper that routes through an instance.
     */
    public static void continueToNext(WebViewActivity webViewActivity){
        webViewActivity.goToNextScreen();
    }

    public final void goToNextScreen() {
        OnboardingRouter.validateNumberAndRoute(this, OnboardingRouter.mobileNumber);
    }

    /**
     * Checks the RBL consent status: true continues onboarding, false shows the server message
     * with a skip button, and any error goes back to Retailerform with type "retailer".
     */
    public final void cancelAndExit(){
        AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.alert_loading, null);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setView(view);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Uses the agent token stored in OnboardingRouter.
        ApiClient5.getInstance().getApi().getRblConsentStatus(OnboardingRouter.agentToken).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Intent intent;
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");
                        if (status){
                            loadingDialog.dismiss();
                            goToNextScreen();
                        }else {
                            loadingDialog.dismiss();
                            // This local dialog shadows the outer loading dialog, which was
                            // dismissed on the line before.
                            AlertDialog loadingDialog = new AlertDialog.Builder(WebViewActivity.this).create();
                            View view = getLayoutInflater().inflate(R.layout.cancel_otp_verification, null);
                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView messageView = view.findViewById(R.id.message);
                            Button skip = view.findViewById(R.id.skipButton);
                            messageView.setText(message);
                            skip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Skip opens Retailerform but leaves the dialog and this
                                    // activity in place.
                                    Intent intent = new Intent(WebViewActivity.this, Retailerform.class);
                                    intent.putExtra("type", "retailer");
                                    startActivity(intent);
                                }
                            });
                            loadingDialog.setView(view);
                            loadingDialog.show();
                            // Set after show, so taps outside or the back key cannot close the
                            // message.
                            loadingDialog.setCancelable(false);
                        }
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(WebViewActivity.this, ""+e, Toast.LENGTH_SHORT).show();
                        intent = new Intent(WebViewActivity.this, Retailerform.class);
                        intent.putExtra("type", "retailer");
                        startActivity(intent);
                    }
                }else {
                    loadingDialog.dismiss();

                    String errorMessage;
                    // Reading the error body can throw; the HTTP status message is used instead.
                    try {
                        errorMessage = response.errorBody().string();
                    } catch (Exception e) {
                        errorMessage = response.message();
                    }
                    Toast.makeText(WebViewActivity.this, ""+errorMessage, Toast.LENGTH_SHORT).show();
                    intent = new Intent(WebViewActivity.this, Retailerform.class);
                    intent.putExtra("type", "retailer");
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On network failure the error is toasted and the user is sent back to
                // Retailerform.
                loadingDialog.dismiss();
                Toast.makeText(WebViewActivity.this, ""+t, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(WebViewActivity.this, Retailerform.class);
                intent.putExtra("type", "retailer");
                startActivity(intent);
            }
        });
    }

}
