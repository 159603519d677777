package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;

/**
 * The screens that go on from a lender's screen: what the flow has so far (message), one input
 * (mobile number or OTP) and a confirm button whose request goes to the corporate service; an
 * error is shown in CustomDialogRnfi, logging out on 10006 or 10018.
 */
public abstract class CmsStepScreen extends Activity {

    public TextView messageTv;
    public EditText inputEt;
    public Button confirmBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_step_screen);
        messageTv = findViewById(R.id.tv_message);
        inputEt = findViewById(R.id.et_input);
        confirmBtn = findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(v -> confirm(inputEt.getText().toString().trim()));
    }

    /** The confirm button, with the input. */
    abstract void confirm(String input);

    /** What to do with a successful reply ("status" true). */
    interface Reply {
        void handle(JsonObject reply);
    }

    /** Posts the request in the background; a successful reply goes to the handler, any other is shown. */
    void post(String url, Object request, Reply handler) {
        new AsyncTask<Object, Object, JsonObject>() {
            boolean isLogout;

            @Override
            protected void onPreExecute() {
                Globals.lastErrMsg = "";
                Utils.dismissProgressDialog();
                Utils.getProgressDialog(CmsStepScreen.this);
            }

            @Override
            protected JsonObject doInBackground(Object... objects) {
                try {
                    InputStream in = HttpRequest.postData(url, new Gson().toJson(request), CmsStepScreen.this);
                    JsonObject reply = in == null ? null : Utils.parseResponse(in, JsonObject.class);
                    if (reply == null) {
                        Globals.lastErrMsg = getString(R.string.response_null);
                    } else if (!reply.get("status").getAsBoolean()) {
                        long code = reply.has("statusCode") ? reply.get("statusCode").getAsLong() : 0;
                        isLogout = code == 10006L || code == 10018L;
                        Globals.lastErrMsg = reply.get("message").getAsString();
                    }
                    return reply;
                } catch (Exception e) {
                    Globals.lastErrMsg = e.toString();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JsonObject reply) {
                Utils.dismissProgressDialog();
                if (Utils.isValidString(Globals.lastErrMsg)) {
                    showMessage(Globals.lastErrMsg, false, isLogout);
                } else {
                    handler.handle(reply);
                }
            }
        }.execute();
    }

    void showMessage(String message, boolean finish, boolean logout) {
        CustomDialogRnfi dialog = new CustomDialogRnfi(this, message, finish, logout);
        dialog.setTitle(getString(R.string.alert_dialog_title));
        dialog.setCancelable(false);
        Globals.lastErrMsg = "";
        dialog.show();
    }

    /** The payment initiated: its transaction id kept, the OTP screen opened with the post-payment URL. */
    void goOtp(JsonObject reply, String postUrl) {
        Globals.fingpayTransactionId = reply.get("message").getAsString();
        Intent intent = new Intent(this, CmsOtpScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("POST_URL", postUrl);
        startActivity(intent);
        finish();
    }
}
