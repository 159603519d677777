/*
 * Runs two account-recovery screens in one activity, picked by the "Viewkey" intent extra: a
 * mobile-plus-PAN recovery form and a new-password form. onCreate reads a token, two endpoint URLs
 * and an AES IV and key from PrefsStore into fields that both request methods share. Each button
 * validates its inputs and then calls requestPanRecovery or changePassword. These build a JSON
 * object, encrypt it, post it to the stored URL through ApiClient2, decrypt the "hash" field of
 * the reply and branch on its "response" code. A response of 1 leads to showMessage, whose button
 * returns to LoginActivity.
 */
package com.business.fenverix.authentication;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.business.fenverix.R;
import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.settings.Webview;
import com.google.gson.JsonObject;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import com.fenverix.AesCipherHelper;
import com.fenverix.ApiClient2;
import com.fenverix.DialogHelper2;
import com.fenverix.DialogUtils;
import com.fenverix.ForgetPasswordBinding;
import com.fenverix.PrefsStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassword extends AppCompatActivity {

    // VIEW BINDING
    public ForgetPasswordBinding binding;

    // STRINGS
    public String loginToken;
    /**
     * The URLs, IV and key hold whatever PrefsStore returns under these keys, with "" as the
     * default when unset, and both request methods pass them unchanged to the encryption helper
     * and the API call.
     */
    public String forgetPasswordUrl;
    public String changePasswordUrl;
    public String initVector;
    public String secretKey;
    /**
     * Starts as "" and is replaced only in the non-PAN branch of onCreate. If that intent has no
     * "session" extra it becomes null, and JSONObject.put with a null value drops the
     * "loginsession" key from the change-password request instead of sending it.
     */
    public String loginSession = "";

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ForgetPasswordBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        binding.versionText.setText("(Version " + LoginActivity.appVersion + ")");

        // These values are read once here, so later PrefsStore changes are not seen by this
        // activity until it is created again.
        loginToken = PrefsStore.getString2(ForgetPassword.this, "LOGIN_TOKEN","");

        forgetPasswordUrl = PrefsStore.getString2(ForgetPassword.this, "forgetPassUrl", "");

        changePasswordUrl = PrefsStore.getString2(ForgetPassword.this, "changePassUrl", "");

        initVector = PrefsStore.getString2(ForgetPassword.this, "iv", "");

        secretKey = PrefsStore.getString2(ForgetPassword.this, "sKey", "");


        try {
            Intent intent = getIntent();

            // If the activity is started without "Viewkey", viewKey is null and equalsIgnoreCase
            // throws a NullPointerException. The catch below swallows it, and neither layout's
            // visibility is changed from how it was inflated.
            String viewKey = intent.getStringExtra("Viewkey");

            // The comparison ignores case, so "pan" or "Pan" also selects the recovery form, and
            // any other value selects the change-password form.
            if (viewKey.equalsIgnoreCase("PAN")){
                binding.panLayout.setVisibility(View.VISIBLE);

                binding.mobileLayout.setVisibility(View.GONE);
            } else {

                loginSession = intent.getStringExtra("session");
                // Change Password Layout
                binding.panLayout.setVisibility(View.GONE);

                binding.mobileLayout.setVisibility(View.VISIBLE);

            }

        } catch (Exception e){
            e.printStackTrace();
        }



        binding.privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetPassword.this, Webview.class);

                // Opens the in-app Webview on a fixed privacy page, passed under the "URL" extra.
                intent.putExtra("URL","https://retailer.portal.example/privacy.html");

                startActivity(intent);
            }
        });


        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mobileNo = binding.mobileInput.getText().toString();
                String panNo = binding.panInput.getText().toString();

                // Both fields are checked for emptiness before either format check, so mobile
                // "123" with an empty PAN reports the PAN first. The first failing field gets the
                // error and focus, and no request is sent.
                if (mobileNo.isEmpty()){
                    binding.mobileInput.setError("mobile");
                    binding.mobileInput.requestFocus();
                    return;
                }

                if (panNo.isEmpty()){
                    binding.panInput.setError("Pancard");
                    binding.panInput.requestFocus();
                    return;
                }

                // Only reached once both fields are non-empty; format errors are reported mobile
                // first, then PAN.
                if (!isValidMobile(mobileNo)) {
                    binding.mobileInput.setError("Enter Valid mobile");
                    binding.mobileInput.requestFocus();
                    return;
                }

                if (!isValidPan(panNo)) {
                    binding.panInput.setError("Enter Valid Pan Card");
                    binding.panInput.requestFocus();
                    return;
                } else {
                    // API - Data
                    requestPanRecovery(mobileNo, panNo);
                }

            }
        });


        binding.changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String password = binding.passwordInput.getText().toString();

                String confirmPass = binding.confirmPasswordInput.getText().toString();

                if (password.isEmpty()){
                    binding.passwordInput.setError("Enter password");
                    binding.passwordInput.requestFocus();
                    return;
                }

                // Only emptiness and exact equality are checked. For example, "abc" and "abc "
                // differ by the trailing space and are rejected at the confirm field. Once they
                // match, changePassword sends its second argument as "password".
                if (!password.equals(confirmPass)){
                    binding.confirmPasswordInput.setError("Enter Confirm password");
                    binding.confirmPasswordInput.requestFocus();
                    return;
                }else {
                    // API CHANGE PASSWORD
                    changePassword(password, confirmPass);
                }

            }
        });
    }



    // API - METHOD
    public final void changePassword(String passCode, String newPass){
        // Dialog
        AlertDialog progressDialog = DialogUtils.createProgressDialog(ForgetPassword.this);

        // JSON
        JSONObject jsonObject = new JSONObject();
        // The whole JSON text is encrypted with the stored IV and key, and the resulting string
        // becomes the request body under an application/json media type.
        try {
            jsonObject.put("token",loginToken);
            jsonObject.put("password",newPass);
            jsonObject.put("loginsession",loginSession);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Encrypt
        String encryptedData = AesCipherHelper.encryptAes(jsonObject.toString(),initVector,secretKey);

        // MEDIA TYPE
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), encryptedData);

        // API
        Call<JsonObject> caller = ApiClient2.getInstance().getApi().uploadWithHash(changePasswordUrl, body);

        // The progress dialog created above is dismissed on every path through both callbacks,
        // including the catch, before any result or error dialog is shown.
        caller.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Only status 200 counts. Other 2xx codes such as 201 pass isSuccessful but still
                // fall to the error dialog.
                if (response.isSuccessful() && response.code() == 200){

                    // Decrypt Response
                    try {

                        // The Gson body is turned back into text and parsed again with org.json. A
                        // null body becomes the string "null", which the JSONObject constructor
                        // rejects, so that case lands in the catch and shows the error dialog.
                        JSONObject jsonObject1 = new JSONObject(String.valueOf(response.body()));

                        String hashResponse = jsonObject1.getString("hash");

                        // Decryption uses the same IV and key as the request. A missing "hash"
                        // throws into the catch below, and so does decrypted text that is not a
                        // JSON object with "response" and "message".
                        String decryptedData = AesCipherHelper.decryptAes(hashResponse, initVector,secretKey);

                        JSONObject jsonObject = new JSONObject(decryptedData);

                        int responseMode = jsonObject.getInt("response");

                        String messageCode = jsonObject.getString("message");

                        // Code 1 is success. Code 2001 and every other code behave the same way:
                        // they show the server's message in DialogHelper2's message dialog and
                        // stay on this screen.
                        if (responseMode == 1){

                            // Dismiss Dialog
                            progressDialog.dismiss();

                            // On success the stored "password" preference is overwritten with an
                            // empty string before the dialog that leads back to login.
                            PrefsStore.setString(ForgetPassword.this, "password","");

                            // Show Dialog
                            showMessage(messageCode, "MESSAGE");


                        } else if (responseMode == 2001){
                            // Dismiss Dialog
                            progressDialog.dismiss();

                            // Show Dialog
                            DialogHelper2.showMessageDialog(ForgetPassword.this, messageCode);

                        }else{
                            progressDialog.dismiss();

                            // Show Dialog
                            DialogHelper2.showMessageDialog(ForgetPassword.this, messageCode);

                        }

                    } catch (Exception e) {
                        // Any parse or decryption failure ends here with the generic error dialog
                        // rather than the server's message.
                        progressDialog.dismiss();
                        // Show Dialog
                        DialogHelper2.showErrorDialog(ForgetPassword.this);

                    }


                }else{
                    progressDialog.dismiss();
                    // Show Dialog
                    DialogHelper2.showErrorDialog(ForgetPassword.this);

                }
            }

            // Covers transport failures where no HTTP response arrived, and shows the same error
            // dialog as a non-200 reply.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Dismiss Dialog
                progressDialog.dismiss();
                // Show Dialog
                DialogHelper2.showErrorDialog(ForgetPassword.this);

            }
        });
    }


    // API - METHOD
    public final void requestPanRecovery(String mobileNo, String panNo){
        // Dialog
        AlertDialog progressDialog = DialogUtils.createProgressDialog(ForgetPassword.this);

        // JSON
        JSONObject jsonObject = new JSONObject();
        // Mirrors changePassword, with the same encryption, reply handling and codes. It differs
        // only in the JSON fields ("token", "pannumber", "mobile") and in posting to
        // forgetPasswordUrl.
        try {
            jsonObject.put("token",loginToken);
            jsonObject.put("pannumber",panNo);
            jsonObject.put("mobile",mobileNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Encrypt
        String encryptedData = AesCipherHelper.encryptAes(jsonObject.toString(),initVector,secretKey);

        // MEDIA TYPE
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), encryptedData);

        // API
        Call<JsonObject> caller = ApiClient2.getInstance().getApi().uploadWithHash(forgetPasswordUrl, body);

        caller.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.code() == 200){

                    // Decrypt Response
                    try {

                        JSONObject jsonObject1 = new JSONObject(String.valueOf(response.body()));

                        String hashResponse = jsonObject1.getString("hash");

                        String decryptedData = AesCipherHelper.decryptAes(hashResponse, initVector, secretKey);

                        JSONObject jsonObject = new JSONObject(decryptedData);

                        int responseMode = jsonObject.getInt("response");

                        String messageCode = jsonObject.getString("message");

                        if (responseMode == 1){

                            // Dismiss Dialog
                            progressDialog.dismiss();

                            // As in changePassword, success clears the stored "password" entry
                            // before the login-bound dialog.
                            PrefsStore.setString(ForgetPassword.this, "password","");

                            // Show Dialog
                            showMessage(messageCode, "MESSAGE");


                        } else if (responseMode == 2001){
                            // Dismiss Dialog
                            progressDialog.dismiss();

                            // Show Dialog
                            DialogHelper2.showMessageDialog(ForgetPassword.this, messageCode);

                        }else{
                            progressDialog.dismiss();

                            // Show Dialog
                            DialogHelper2.showMessageDialog(ForgetPassword.this, messageCode);

                        }

                    } catch (Exception e) {
                        progressDialog.dismiss();
                        // Show Dialog
                        DialogHelper2.showErrorDialog(ForgetPassword.this);

                    }


                }else{
                    progressDialog.dismiss();
                    // Show Dialog
                    DialogHelper2.showErrorDialog(ForgetPassword.this);

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Dismiss Dialog
                progressDialog.dismiss();
                // Show Dialog
                DialogHelper2.showErrorDialog(ForgetPassword.this);

            }
        });
    }


    // ALERT DIALOG
    public final void showMessage(String message,String heading){
        // Builds a custom dialog from the alert_dialog_apk_update layout and fills in its heading
        // and body text; both callers pass "MESSAGE" as the heading.
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new  androidx.appcompat.app.AlertDialog.Builder(ForgetPassword.this);
        // dialogView is the root view of the dialog layout
        View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_apk_update, null);

        TextView textHeading = dialogView.findViewById(R.id.headingText);

        TextView textBody = dialogView.findViewById(R.id.bodyText);

        textHeading.setText(heading);

        textBody.setText(message);

        Button bt_update = dialogView.findViewById(R.id.updateButton);

        // set the custom layout
        alertDialog.setView(dialogView);

        final Dialog alert = alertDialog.create();

        // The dialog's only button opens LoginActivity and finishes this activity, so the dialog
        // closes along with the activity rather than by an explicit dismiss.
        bt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(ForgetPassword.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        });


        alert.show();
    }


    // VALIDATION
    public static boolean isValidMobile(String phone)
    {
        // Requires exactly ten ASCII digits and nothing else: "9876543210" passes, while
        // "+919876543210" and "98765 43210" fail. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("^\\d{10}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    // VALIDATE PAN CARD
    public static boolean isValidPan(String pan) {
        // Requires five uppercase letters, four digits and one uppercase letter, ten characters in
        // all. "ABCDE1234F" passes, but "abcde1234f" fails because the match is case-sensitive and
        // the input is not upper-cased first.
        String regex = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        Pattern p = Pattern.compile(regex);
        // Returns false for a direct null argument; the submit handler always passes a string from
        // getText().toString().
        if (pan == null) {
            return false;
        }
        // matches() requires the whole string to fit the pattern, so leading or trailing spaces
        // make it fail.
        Matcher m = p.matcher(pan);
        return m.matches();
    }

}
