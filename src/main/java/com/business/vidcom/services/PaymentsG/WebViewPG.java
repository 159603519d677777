/*
 * Hosts a payment page in a WebView and reacts when that page navigates to one of several fixed
 * result addresses. onCreate takes the address from the URL intent extra, maps it through
 * ApiClient2.serverUrl and loads it with JavaScript enabled. The WebViewClient compares each
 * navigated address, case-insensitively, against the success, failure, limit, logout,
 * token-session and permission endpoints mapped the same way. A match calls showResultAndRedirect,
 * which waits four seconds behind a progress dialog and then shows a result dialog chosen by the
 * status string.
 */
package com.business.vidcom.services.PaymentsG;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;
import com.fenverix.ApiClient2;
import com.fenverix.DialogUtils;
import com.fenverix.DialogHelper2;

public class WebViewPG extends AppCompatActivity {

    public String url;

    public WebView webView;
    public Boolean loading=false;
    public String dynamicStatus="Dynamic_status";
    public String lastStatus="";


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_pg);

        webView = findViewById(R.id.webView);

        try{
            // A missing extra gives null here rather than an exception, and that null is what
            // serverUrl receives below.
            url = getIntent().getStringExtra("URL");

        }catch (Exception e){
            e.printStackTrace();
        }

        webView.getSettings().setJavaScriptEnabled(true);
        loading = true;
        webView.setVerticalScrollBarEnabled(false);

        webView.loadUrl(ApiClient2.serverUrl(url));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                dynamicStatus="";
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                loading = false;
                dynamicStatus="";

                // Now the page is completely loaded
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap  favicon) {
                super.onPageStarted(view, url,  favicon);
                loading = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Each endpoint goes through the same serverUrl mapping as the starting address,
                // so the comparison is made between mapped forms, ignoring letter case.
                if (url.equalsIgnoreCase(ApiClient2.serverUrl("https://retailer.payments.example/api/app/retailer/paymentgateway/paytmappapi/paytm_success")) ) {

                    showResultAndRedirect("Transaction Successfully Completed", "success");
                    dynamicStatus="";

                } else if (url.equalsIgnoreCase(ApiClient2.serverUrl("https://retailer.payments.example/api/app/retailer/paymentgateway/paytmappapi/paytm_failure"))) {

                    dynamicStatus="";
                    showResultAndRedirect("Transaction Failed. Please Try Again...","fail");

                } else if (url.equalsIgnoreCase(ApiClient2.serverUrl("https://retailer.payments.example/api/app/retailer/paymentgateway/paytmappapi/paytm_limit"))) {

                    showResultAndRedirect("Transaction Failed as your limit Exceeded", "limit");
                    dynamicStatus="";

                } else if(url.equalsIgnoreCase(ApiClient2.serverUrl("https://retailer.payments.example/api/app/retailer/paymentgateway/paytmappapi/page_txn_logout")) || url.equalsIgnoreCase(ApiClient2.serverUrl("https://retailer.payments.example/api/app/retailer/paymentgateway/paytmappapi/page_txn_tokensession")) ) {

                    showResultAndRedirect("Transaction Logout","2001");
                    dynamicStatus="";

                }else if(url.equalsIgnoreCase(ApiClient2.serverUrl("https://retailer.payments.example/api/app/retailer/paymentgateway/paytmappapi/paytm_pgpermission"))) {

                    showResultAndRedirect("Transaction Failed as your limit Exceeded","limit");
                    dynamicStatus="";

                }

                // A match only starts the dialog flow; returning the default result still lets the
                // WebView load the matched address itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Status strings are compared case-insensitively. Any status other than success, fail, limit
     * or 2001 only dismisses the progress dialog and shows nothing else.
     */
    public void showResultAndRedirect(String message, String status) {
        AlertDialog dialog = DialogUtils.createProgressDialog(WebViewPG.this);

        // The Handler posts to the calling thread's looper. The callback runs 4000 ms later and
        // dismisses the progress dialog before any result dialog opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                // Failure uses the same dialog as success, so both outcomes lead the user to
                // MainActivity.
                if (status.equalsIgnoreCase("success")||status.equalsIgnoreCase("fail")) {
                    showSuccessDialog(WebViewPG.this, message);

                } else if(status.equalsIgnoreCase("limit")) {
                    showErrorDialog(WebViewPG.this, message);

                } else if(status.equalsIgnoreCase("2001")||status.equalsIgnoreCase("2001")){

                    DialogHelper2.showLoginRedirectDialog(getApplicationContext(),WebViewPG.this, message);
                }
            }
        }, 4000);
    }


    /**
     * Builds a non-cancelable dialog from success_dialog with a transparent window background.
     * Because setCancelable(false) blocks Back and outside taps, the goToHome text and the close
     * icon are the only exits, and both start MainActivity and finish this activity.
     */
    public AlertDialog showSuccessDialog(Activity activity, String message){
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.success_dialog, null);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView successMessage = dialogLayout.findViewById(R.id.successMessage);
        TextView goToHome = dialogLayout.findViewById(R.id.goToHome);
        ImageView closeDialog = dialogLayout.findViewById(R.id.closeDialog);

        goToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(WebViewPG.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(WebViewPG.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        successMessage.setText(message);


        alertDialog.setView(dialogLayout);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Same layout and setup as showSuccessDialog, but both controls call onBackPressed, so the
     * user returns to the previous screen instead of opening MainActivity.
     */
    public AlertDialog showErrorDialog(Activity activity, String message){
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.success_dialog, null);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView successMessage = dialogLayout.findViewById(R.id.successMessage);
        TextView goToHome = dialogLayout.findViewById(R.id.goToHome);
        ImageView closeDialog = dialogLayout.findViewById(R.id.closeDialog);

        goToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        successMessage.setText(message);


        alertDialog.setView(dialogLayout);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }

}
