/*
 * Runs the second step of login, where the user types a one-time code and, if the server accepts
 * it, the app stores the login reply and opens the dashboard. onCreate reads the username,
 * password, SIM number and a JSON payload from the launching intent, then loads the token, OTP
 * endpoint, IV and key from preferences; verifyOtp needs all of these set first. requestOtp sends
 * the code again through the plain login call. verifyOtp posts the credentials and code
 * AES-encrypted, then decrypts the "hash" field of the reply. On success, completeLogin passes the
 * decrypted object to saveLoginData, which copies it into the shared LoginModel before it starts
 * MainActivity.
 */
package com.business.vidcom.authentication;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.business.fenverix.authentication.ForgetPassword;
import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.LoginModel;
import com.business.vidcom.settings.Webview;
import retrofit2.Call;
import retrofit2.Callback;
import com.fenverix.ApiClient2;
import retrofit2.Response;
import com.fenverix.AesCipherHelper;
import com.fenverix.DialogHelper2;
import com.fenverix.DialogUtils;
import com.google.gson.JsonObject;
import com.fenverix.LoginOtpBinding;
import com.fenverix.PrefsStore;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves all the buttons that setClickListeners registers, and it tells them apart by
 * comparing the view with each binding field by identity.
 */
public class LoginOtpPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    public LoginOtpBinding binding;
    /**
     * Filled by readIntentExtras from the launching intent; getStringExtra gives null for any
     * extra that is absent.
     */
    public String fullName, phone, username, password, simNumber;
    /**
     * Read from PrefsStore in onCreate with "" as the default; iv and secretKey are used both to
     * encrypt the request and to decrypt the reply.
     */
    public String loginToken, otpUrl, iv, secretKey;
    /**
     * Holds the parsed "jsonObject1" extra, or stays null if readIntentExtras failed to parse it;
     * saveLoginData and the change-password branch both read it.
     */
    public JSONObject extraJson;

    /**
     * A static entry point so the anonymous callback in verifyOtp can pass the decrypted reply to
     * saveLoginData.
     */
    public static void completeLogin(LoginOtpPasswordActivity activity, JSONObject jsonObject) {
        activity.saveLoginData(jsonObject);
    }

    /**
     * Needs the binding to be inflated already, which is why onCreate calls it after
     * setContentView.
     */
    public final void setClickListeners() {
        binding.verifyButton.setOnClickListener(this);
        binding.resendButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.helpButton.setOnClickListener(this);
        binding.changeButton.setOnClickListener(this);
    }

    /**
     * Calls the login endpoint again with the same credentials so the server resends the code.
     * Every path through both callbacks dismisses the progress dialog shown here.
     */
    public final void requestOtp() {
        AlertDialog progressDialog = DialogUtils.createProgressDialog(this);

        // Latitude and longitude are LoginActivity's static fields, so they carry whatever that
        // screen last stored.
        Call<JsonObject> apiCall = ApiClient2.getInstance().getApi()
            .login(username, password, simNumber, "dmlgA35xYQI0KiWlpW4fd8IY7157",
                "brightlink", LoginActivity.latitude, LoginActivity.longitude);

        apiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // Turns the Gson body into org.json through its string form; a null body
                        // becomes the text "null", which throws a JSONException and ends in the
                        // error dialog.
                        JSONObject data = new JSONObject(String.valueOf(response.body()));

                        // getBoolean, getInt and getString throw if a key is missing or has the
                        // wrong type, and control jumps to the catch block.
                        boolean status = data.getBoolean("status");
                        int responseCode = data.getInt("response");
                        String message = data.getString("message");
                        // Code 2001 shows the server message and never reads "otp_sent". For other
                        // codes, only "otp_sent" equal to "1" shows a toast, e.g.
                        // {"response":2000,"otp_sent":"1"}; any other value just closes the
                        // dialog.
                        if (responseCode == 2001) {
                            DialogHelper2.showMessageDialog(LoginOtpPasswordActivity.this, message);
                        } else if (data.getString("otp_sent").equals("1")) {
                            Toast.makeText(LoginOtpPasswordActivity.this, "OTP Sent", Toast.LENGTH_SHORT)
                                .show();
                        } else {
                            progressDialog.dismiss();
                            return;
                        }

                        progressDialog.dismiss();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogHelper2.showErrorDialog(LoginOtpPasswordActivity.this);
                    }
                } else {
                    DialogHelper2.showMessageDialog(LoginOtpPasswordActivity.this, response.message());
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(LoginOtpPasswordActivity.this);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.verifyButton) {
            // The input is trimmed first. Then only codes shorter than six characters are refused,
            // e.g. "12345"; a longer code goes to verifyOtp unchanged.
            String otp = Objects.requireNonNull(binding.otpInput.getText()).toString().trim();
            if (otp.length() < 6) {
                Toast.makeText(LoginOtpPasswordActivity.this, "OTP must be of six digit.", Toast.LENGTH_SHORT)
                    .show();
            } else {
                verifyOtp(otp);
            }
        } else if (v == binding.resendButton) {
            // Clears the field before the new request so an old code is not submitted with the new
            // one.
            binding.otpInput.setText("");
            requestOtp();
        } else if (v == binding.backButton) {
            // Opens LoginActivity again explicitly and finishes this screen, so it does not stay
            // on the back stack.
            startActivity(new Intent(LoginOtpPasswordActivity.this, LoginActivity.class));
            finish();
        } else if (v == binding.changeButton) {
            // The change-password mode of ForgetPassword, with the session of this login.
            Intent intent = new Intent(LoginOtpPasswordActivity.this, ForgetPassword.class);
            intent.putExtra("Viewkey", "CHANGE");
            // Sends "" when extraJson is null; optString also gives "" when "loginsession" is
            // missing.
            intent.putExtra("session", extraJson == null ? "" : extraJson.optString("loginsession"));
            startActivity(intent);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginOtpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must follow inflation because it writes into binding.nameText and
        // binding.instructionText.
        readIntentExtras();

        setClickListeners();

        // verifyOtp relies on these four values: the token goes into the request, otpUrl is the
        // target and iv with secretKey drive the cipher.
        loginToken = PrefsStore.getString2(this, "LOGIN_TOKEN", "");
        otpUrl = PrefsStore.getString2(this, "loginOtpUrl", "");
        iv = PrefsStore.getString2(this, "iv", "");
        secretKey = PrefsStore.getString2(this, "sKey", "");
        binding.versionText.setText("(Version " + LoginActivity.appVersion + ")");

        binding.privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginOtpPasswordActivity.this, Webview.class);
                intent.putExtra("URL", "https://retailer.brightlink.example/privacy.html");
                LoginOtpPasswordActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Builds the request JSON, encrypts its text and posts the ciphertext as the body to the
     * stored OTP URL. The reply is a JSON object whose "hash" field decrypts with the same iv and
     * key.
     */
    public final void verifyOtp(String otp) {
        AlertDialog progressDialog = DialogUtils.createProgressDialog(this);

        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, put with a null value removes the key, so an extra that was absent is
            // left out of the request instead of being sent as null.
            jsonObject.put("username", this.username);
            jsonObject.put("password", this.password);
            jsonObject.put("simnumber", this.simNumber);
            jsonObject.put("token", this.loginToken);
            jsonObject.put("otp", otp);
            jsonObject.put("lat", LoginActivity.latitude);
            jsonObject.put("lng", LoginActivity.longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String plainText = jsonObject.toString();

        // The request is sent encrypted; the reply carries the encrypted result in "hash".
        String encryptedText = AesCipherHelper.encryptAes(plainText, iv, secretKey);

        // The body is the encrypted string itself, labelled application/json, not a JSON object
        // that wraps it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), encryptedText);

        Call<JsonObject> call = ApiClient2.getInstance().getApi().uploadWithHash(otpUrl, requestBody);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // On an HTTP success the dialog closes at once, before parsing; the later
                        // dismiss calls run again on the same dialog.
                        progressDialog.dismiss();

                        JSONObject data = new JSONObject(String.valueOf(response.body()));

                        // A missing "hash" field, or decrypted text that is not JSON, throws and
                        // ends in the generic error dialog.
                        String hash = data.getString("hash");
                        String decrypt = AesCipherHelper.decryptAes(hash, iv, secretKey);

                        JSONObject jsonObject = new JSONObject(decrypt);
                        boolean status2 = jsonObject.getBoolean("status");
                        int responseCode2 = jsonObject.getInt("response");
                        String message2 = jsonObject.getString("message");
                        // Login completes only when both conditions hold; e.g.
                        // {"status":false,"response":2000} falls to the last branch and just shows
                        // the message.
                        if (responseCode2 == 2000 && status2) {
                            LoginOtpPasswordActivity.completeLogin(LoginOtpPasswordActivity.this, jsonObject);
                        } else if (responseCode2 == 2001) {
                            DialogHelper2.showMessageDialog(LoginOtpPasswordActivity.this, message2);
                        } else {
                            DialogHelper2.showMessageDialog(LoginOtpPasswordActivity.this, message2);
                            progressDialog.dismiss();
                        }
                        return;
                    } catch (Exception e) {
                        DialogHelper2.showErrorDialog(LoginOtpPasswordActivity.this);
                    }
                } else {
                    DialogHelper2.showMessageDialog(LoginOtpPasswordActivity.this, response.message());
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                DialogHelper2.showErrorDialog(LoginOtpPasswordActivity.this);
                progressDialog.dismiss();
            }
        });
    }


    @SuppressLint("SetTextI18n")
    public final void readIntentExtras() {
        try {
            // The strings are read before the JSON is parsed. So if "jsonObject1" is absent or
            // malformed, these fields stay set, extraJson stays null and the two setText calls are
            // skipped, because the exception is swallowed.
            fullName = getIntent().getStringExtra("name");
            username = getIntent().getStringExtra("username");
            phone = getIntent().getStringExtra("phone");
            password = getIntent().getStringExtra("passwordStr");
            simNumber = getIntent().getStringExtra("simnumber");
            String jsonObject = getIntent().getStringExtra("jsonObject1");
            extraJson = new JSONObject(jsonObject);
            binding.nameText.setText(username);
            binding.instructionText.setText("Please Enter the OTP");
        } catch (Exception ignore) {
        }
    }

    /**
     * Stores the raw reply under "loginData" first, then copies its fields into the LoginModel
     * singleton. getString, getJSONObject and getJSONArray throw on any missing key. That stops
     * the method partway: the model is left partly filled, MainActivity is not started and the
     * error dialog is shown. asm, sh and tsm use optJSONObject, so each may be set to null.
     */
    public final void saveLoginData(JSONObject jsonObject) {
        try {
            PrefsStore.setString(this, "loginData", jsonObject.toString());
            LoginModel loginModel = LoginModel.getInstance();
            loginModel.setSimnumber(jsonObject.getString("simnumber"));
            loginModel.setMessage(jsonObject.getString("message"));
            loginModel.setUserid(jsonObject.getString("userid"));
            loginModel.setUsername(jsonObject.getString("username"));
            loginModel.setName(jsonObject.getString("name"));
            loginModel.setFirmname(jsonObject.getString("firmname"));
            loginModel.setEmail(jsonObject.getString("email"));
            loginModel.setPhone(jsonObject.getString("phone"));
            loginModel.setPannumber(jsonObject.getString("pannumber"));
            loginModel.setAddress(jsonObject.getString("address"));
            loginModel.setUsertype(jsonObject.getString("usertype"));
            loginModel.setPermission(jsonObject.getJSONObject("permission"));
            loginModel.setBanner(jsonObject.getJSONArray("banner"));
            // Service categories and the user image come from the intent payload, not from the
            // verify reply; a null extraJson throws here and ends in the catch block.
            loginModel.setServicecategories(extraJson.getJSONArray("servicecategories"));
            loginModel.setTwostep(jsonObject.getString("twostep"));
            loginModel.setBalance(jsonObject.getString("balance"));
            loginModel.setDmtwallet(jsonObject.getString("dmtwallet"));
            loginModel.setAepswallet(jsonObject.getString("aepswallet"));
            loginModel.setRailwaywallet(jsonObject.getString("railwaywallet"));
            loginModel.setBbpswallet(jsonObject.getString("bbpswallet"));
            loginModel.setDistributor(jsonObject.getString("distributor"));
            loginModel.setSupdistributor(jsonObject.getString("supdistributor"));
            loginModel.setIs_slip(jsonObject.getString("is_slip"));
            loginModel.setFirstlogin(jsonObject.getString("firstlogin"));
            loginModel.setLoginsession(jsonObject.getString("loginsession"));

            loginModel.setMisc(jsonObject.getString("misc"));
            loginModel.setVerified(jsonObject.getString("verified"));
            loginModel.setAepsbelink(jsonObject.getString("aepsbelink"));
            loginModel.setAepscwlink(jsonObject.getString("aepscwlink"));
            loginModel.setAepsmslink(jsonObject.getString("aepsmslink"));
            loginModel.setAepsaplink(jsonObject.getString("aepsaplink"));
            loginModel.setAepsbanklink(jsonObject.getString("aepsbanklink"));
            loginModel.setValidatelogin(jsonObject.getString("validatelogin"));
            loginModel.setAlert_message_e(jsonObject.getString("alert_message_e"));
            loginModel.setAlert_message_h(jsonObject.getString("alert_message_h"));
            loginModel.setAsmdetails(jsonObject.optJSONObject("asm"));
            loginModel.setShdetails(jsonObject.optJSONObject("sh"));
            loginModel.setTsmdetails(jsonObject.optJSONObject("tsm"));
            loginModel.setFtype(jsonObject.getString("ftype"));
            loginModel.setUserImage(extraJson.optString("user_img"));


            // Each permission flag is read again one by one, so any single missing flag also
            // aborts the login.
            JSONObject permission = jsonObject.getJSONObject("permission");
            String ccBill = permission.getString("psccbill");
            String qrCode = permission.getString("qrcode");
            String iciciKyc = permission.getString("icici_kyc_approved");
            String onBoard = permission.getString("onboard");
            String aepsApi = permission.getString("aepsapi");
            String funding = permission.getString("funding");
            String dmtYesbankEkyc = permission.getString("dmt_yesbank_ekyc");
            // This flag is written to preferences on its own, and the write stays even if a later
            // read throws.
            PrefsStore.setString(this, "dmt_yesbank_ekyc", dmtYesbankEkyc);
            String nsdlPan = permission.getString("nsdl_pan");
            String allowFundRequest = jsonObject.getString("allowfundrequest");
            String aFunding = permission.getString("advance_funding");
            String pgStatus = permission.getString("pg_status");
            String inProcess = permission.getString("in_process");
            // Fund-request permission is set through two setters, setAllowfundrequest and
            // setAllowFundRequest, both with the same value.
            loginModel.setAllowfundrequest(allowFundRequest);
            loginModel.setAdvancefunding(aFunding);

            String mAtmPermission = permission.getString("matm");
            String cmsPermissons = permission.getString("dropcash");
            String dmtpermisson = permission.getString("dmt");
            String aepspermisson = permission.getString("aeps");
            String rechargePEermisson = permission.getString("recharge");
            String bbPSPermisson = permission.getString("bill");
            loginModel.setCcBill(ccBill);
            loginModel.setQrbill(qrCode);
            loginModel.setIciciKycApproved(iciciKyc);
            loginModel.setOnBoard(onBoard);
            loginModel.setAepsApi(aepsApi);
            loginModel.setFunding(funding);
            loginModel.setAllowFundRequest(allowFundRequest);
            loginModel.setIsdmtkyc(dmtYesbankEkyc);
            loginModel.setNsdlPan(nsdlPan);
            loginModel.setMatmPermission(mAtmPermission);
            loginModel.setAepsPermission(aepspermisson);
            loginModel.setRechargePermission(rechargePEermisson);
            loginModel.setBbpsPermission(bbPSPermisson);
            loginModel.setCmsPermission(cmsPermissons);
            loginModel.setPgStatus(pgStatus);
            loginModel.setInProcess(inProcess);
            loginModel.setDmtPermission(dmtpermisson);
            loginModel.setVideos(jsonObject.getJSONArray("videos"));

            // MainActivity starts before finish(), so pressing back from the dashboard does not
            // come back to the OTP screen.
            Intent intent = new Intent(LoginOtpPasswordActivity.this, MainActivity.class);
            startActivity(intent);
            DialogUtils.createProgressDialog(LoginOtpPasswordActivity.this).dismiss();
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure in the copy shows the generic error dialog and leaves this screen open.
            DialogHelper2.showErrorDialog(LoginOtpPasswordActivity.this);
        }
    }
}
