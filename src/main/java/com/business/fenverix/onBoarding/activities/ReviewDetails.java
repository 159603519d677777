/*
 * Shows a read-only summary of a retailer's onboarding record and lets the user send remarks to
 * confirm it. onCreate binds the views, starts loadReviewDetails (which fetches the record by
 * mobile number with verifyAgentMobile and fills the views from nested JSON strings), and lists
 * staff notes from the stage_10 array of OnboardingRouter.kycRemarks. The submit button sends the
 * typed remarks through postRemarks with confirmForm, and a true status hands routing to
 * OnboardingRouter.validateNumberAndRoute. Both network calls show a non-cancelable loading dialog
 * that each callback path dismisses, and results or errors appear in a Snackbar. State shared with
 * other screens lives in OnboardingRouter statics: mobile number, agent token and KYC remarks.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.business.fenverix.R;
import com.fenverix.ActivityHelper;
import retrofit2.Call;
import retrofit2.Callback;
import com.fenverix.ApiClient5;
import retrofit2.Response;
import com.google.gson.JsonObject;
import com.fenverix.OnboardingRouter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewDetails extends AppCompatActivity {

    /**
     * Read only when submit is tapped, so whatever text is present at that moment is sent,
     * including an empty string.
     */
    public EditText remarksInput;

    /**
     * Display-only fields, filled by the verifyAgentMobile callback in loadReviewDetails; a field
     * whose JSON section is absent keeps its layout text.
     */
    public TextView
            nameView,
            fatherNameView,
            dobView,
            firmNameView,
            emailView,
            referenceView,
            panNumberView,
            genderView,
            addressView,
            landmarkView,
            districtView,
            cityView,
            stateView,
            pincodeView,
            businessAddressView,
            businessLandmarkView,
            businessDistrictView,
            businessCityView,
            businessStateView,
            businessPincodeView,
            bankNameView,
            bankAccountTypeView,
            accountNumberView,
            ifscCodeView,
            kycTypeView,
            kycModeView,
            workExperienceView,
            staffRemarksView;

    public LinearLayout submitButton;

    /**
     * Holds agent_token from the last successful load; the confirm call sends
     * OnboardingRouter.agentToken, not this field.
     */
    public String agentToken;
    /**
     * Hidden when bank_details comes back as JSON null, so the empty bank rows are not shown.
     */
    public LinearLayout bankDetailsLayout;

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then Retailerform is opened with type "retailer".
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),Retailerform.class);
        intent.putExtra("type", "retailer");
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_details);
        ActivityHelper.setUp(this);

        // All lookups must finish before loadReviewDetails starts, because its callback writes to
        // these fields.
        nameView = findViewById(R.id.name);
        fatherNameView = findViewById(R.id.fatherName);
        firmNameView = findViewById(R.id.firmName);
        emailView = findViewById(R.id.email);
        dobView = findViewById(R.id.dob);
        referenceView = findViewById(R.id.reference);
        panNumberView = findViewById(R.id.pancard);
        genderView = findViewById(R.id.gender);
        addressView = findViewById(R.id.address);
        landmarkView = findViewById(R.id.landmark);
        districtView = findViewById(R.id.district);
        cityView = findViewById(R.id.city);
        stateView = findViewById(R.id.state);
        pincodeView = findViewById(R.id.pincode);
        businessAddressView = findViewById(R.id.businessAddress);
        businessLandmarkView = findViewById(R.id.businessLandmark);
        businessDistrictView = findViewById(R.id.businessDistrict);
        businessCityView = findViewById(R.id.businessCity);
        businessStateView = findViewById(R.id.businessState);
        businessPincodeView = findViewById(R.id.businessPincode);
        bankNameView = findViewById(R.id.bankName);
        bankAccountTypeView = findViewById(R.id.accountType);
        accountNumberView = findViewById(R.id.accountNumber);
        ifscCodeView = findViewById(R.id.ifscCode);
        kycTypeView = findViewById(R.id.kycType);
        kycModeView = findViewById(R.id.kycMode);
        workExperienceView = findViewById(R.id.workExperience);
        staffRemarksView = findViewById(R.id.staffRemarks);
        remarksInput = findViewById(R.id.remarks);
        submitButton = findViewById(R.id.submit);
        bankDetailsLayout = findViewById(R.id.bankDetailsLayout);

        // Returns at once; the views are filled later when the request completes.
        loadReviewDetails();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remarks = remarksInput.getText().toString();
                submitRemarks(ReviewDetails.this, remarks);
            }
        });

        // Any failure here (kycRemarks null or not JSON, no stage_10 key, an entry without
        // "remarks") is caught and printed, leaving staffNotes as the layout defines it.
        try {
            TextView remarks = findViewById(R.id.staffNotes);
            JSONObject jsonObject = new JSONObject(OnboardingRouter.kycRemarks);
            JSONArray jsonArray = jsonObject.getJSONArray("stage_10");
            if (jsonArray.length() == 0){
                remarks.setVisibility(View.GONE);
            }else {
                // append adds to the existing text; for entries with remarks "a" and "b" the view
                // gains "a\nb\n".
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    remarks.append(jsonObject1.getString("remarks") + "\n");
                }
                remarks.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the remarks with a fixed type of "1" plus the agent token and mobile number from
     * OnboardingRouter.
     */
    public final void postRemarks(String remarks) {

        // The dialog is non-cancelable, so the user cannot dismiss it while the call is pending;
        // every callback branch dismisses it before showing a message.
        AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.alert_loading, null);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setView(view);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        String type = "1";



        ApiClient5.getInstance().getApi().confirmForm(type, OnboardingRouter.agentToken, remarks, OnboardingRouter.mobileNumber).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {

                    if (response.isSuccessful()) {
                        // A null body becomes the text "null", which the JSONObject constructor
                        // rejects; that exception lands in the catch below.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        Log.e("testResponse",String.valueOf(jsonObject));
                        // A missing status or message key throws and is shown as the exception
                        // text rather than a server message.
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");
                        if (status){
                            loadingDialog.dismiss();
                            // The message Snackbar is shown on this screen just before routing
                            // moves on.
                            showMessage(ReviewDetails.this,message);
                            navigateToNext(ReviewDetails.this);
                        }else {
                            loadingDialog.dismiss();
                            showMessage(ReviewDetails.this,message);
                        }
                    } else {
                        loadingDialog.dismiss();
                        // Shows the error body's text as it is, not a parsed server message.
                        showMessage(ReviewDetails.this,response.errorBody().string());
                    }

                } catch (Exception e) {
                    // Covers JSON errors and failure to read the error body; the exception's
                    // toString is shown to the user.
                    loadingDialog.dismiss();
                    showMessage(ReviewDetails.this,e.toString());
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss();
                // Reached on network or conversion failure, with no HTTP response.
                showMessage(ReviewDetails.this,t.getMessage());

            }
        });
    }

    /**
     * Static wrapper so the anonymous callback can route through the activity instance.
     */
    public static void navigateToNext(ReviewDetails reviewDetails) {
        reviewDetails.goToNextScreen();
    }

    public final void goToNextScreen() {
        // The next screen is chosen by OnboardingRouter from the stored mobile number, not by this
        // activity.
        OnboardingRouter.validateNumberAndRoute(this, OnboardingRouter.mobileNumber);
    }

    /**
     * Static wrapper used by the submit click listener.
     */
    public static void submitRemarks(ReviewDetails reviewDetails, String remarks){
        reviewDetails.postRemarks(remarks);
    }

    /**
     * Fetches the agent's record and fills every display field; no view is filled unless the
     * response is successful and its status is true.
     */
    public final void loadReviewDetails(){
        AlertDialog loadingDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.alert_loading, null);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setView(view);
        loadingDialog.setCancelable(false);
        loadingDialog.show();


        // Looks up the record by OnboardingRouter.mobileNumber, ApiClient5.CLIENT_TYPE and
        // Retailerform.deviceId.
        ApiClient5.getInstance().getApi().verifyAgentMobile(OnboardingRouter.mobileNumber, ApiClient5.CLIENT_TYPE, Retailerform.deviceId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {

                    if (response.isSuccessful()) {
                        // A null body makes toString throw a NullPointerException, which the catch
                        // below reports.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String message = jsonObject.getString("message");
                        boolean status = jsonObject.getBoolean("status");

                        if (status){
                            // result and each section are read as strings and parsed again;
                            // getString on a nested object returns its JSON text, and on a JSON
                            // null returns "null", which is why later checks compare against
                            // "null".
                            String result = jsonObject.getString("result");
                            JSONObject rootJson = new JSONObject(result);
                            agentToken = rootJson.getString("agent_token");
                            String basicDetails = rootJson.getString("basic_details");
                            String pancardDetails = rootJson.getString("pan_details");
                            String residenceDetails = rootJson.getString("residential_details");
                            String businessDetails = rootJson.getString("business_details");
                            String aadharDetails = rootJson.getString("residential_proof");
                            String bankDetails = rootJson.getString("bank_details");

                            // optString yields "" for a missing key, so a partial bank object
                            // leaves blank rows instead of failing.
                            if (!bankDetails.equalsIgnoreCase("null")){
                                JSONObject bankJson = new JSONObject(bankDetails);
                                String bankAccountType = bankJson.optString("bankAccountType");
                                String bankName = bankJson.optString("bankName");
                                String ifscCode = bankJson.optString("ifscCode");
                                String accountNumber = bankJson.optString("accountNumber");
                                bankNameView.setText(bankName);
                                bankAccountTypeView.setText(bankAccountType);
                                accountNumberView.setText(accountNumber);
                                ifscCodeView.setText(ifscCode);
                            }else {
                                bankDetailsLayout.setVisibility(View.GONE);
                            }

                            // basic_details is required: a JSON null or any missing key here
                            // throws, and all fields after this point stay unfilled.
                            JSONObject basicJson = new JSONObject(basicDetails);
                            String name = basicJson.getString("name");
                            String fatherName = basicJson.getString("fatherName");
                            String email = basicJson.getString("email");
                            String dob = basicJson.getString("dob");
                            String gender = basicJson.getString("gender");

                            nameView.setText(name);
                            fatherNameView.setText(fatherName);
                            emailView.setText(email);
                            dobView.setText(dob);
                            genderView.setText(gender);

                            // pan_details, residential_details and business_details must all be
                            // JSON objects; a JSON null in any of them throws here.
                            JSONObject pancardJson = new JSONObject(pancardDetails);
                            JSONObject residenceJson = new JSONObject(residenceDetails);
                            JSONObject businessJson = new JSONObject(businessDetails);

                            // When residential_proof is JSON null, the KYC type view keeps its
                            // layout text.
                            if (!aadharDetails.equalsIgnoreCase("null")){
                                JSONObject aadhaarJson = new JSONObject(aadharDetails);
                                String kycType = aadhaarJson.getString("kyc_type");
                                kycTypeView.setText(kycType);
                            }

                            String firmName = businessJson.getString("firmName");
                            String panNumber = pancardJson.getString("panNumber");

                            firmNameView.setText(firmName);
                            panNumberView.setText(panNumber);

                            // The reference row shows the onboarding mobile number, not a value
                            // from the response.
                            referenceView.setText(OnboardingRouter.mobileNumber);

                            String residenceAddress = residenceJson.getString("address");
                            String residenceLandmark = residenceJson.getString("landmark");
                            String residencePincode = residenceJson.getString("pincode");
                            String residenceDistrict = residenceJson.getString("district");
                            String residenceCity = residenceJson.getString("city");
                            String residenceState = residenceJson.getString("state");

                            addressView.setText(residenceAddress);
                            landmarkView.setText(residenceLandmark);
                            districtView.setText(residenceDistrict);
                            cityView.setText(residenceCity);
                            stateView.setText(residenceState);
                            pincodeView.setText(residencePincode);

                            String businessAddress = businessJson.getString("businessAddress");
                            String businessLandmark = businessJson.getString("businessLandmark");
                            String businessPincode = businessJson.getString("businessPincode");
                            String businessDistrict = businessJson.getString("businessDistrict");
                            String businessCity = businessJson.getString("businessCity");
                            String businessState = businessJson.getString("businessState");

                            businessAddressView.setText(businessAddress);
                            businessLandmarkView.setText(businessLandmark);
                            businessDistrictView.setText(businessDistrict);
                            businessCityView.setText(businessCity);
                            businessStateView.setText(businessState);
                            businessPincodeView.setText(businessPincode);

                            // Work experience comes from business_details, while kyc_mode and
                            // staffRemarks are read from the root result.
                            String workExperience = businessJson.getString("workExperiance");
                            String kycMode = rootJson.getString("kyc_mode");
                            String staffRemarks = rootJson.getString("staffRemarks");

                            kycModeView.setText(kycMode);
                            workExperienceView.setText(workExperience);
                            staffRemarksView.setText(staffRemarks);

                            // Dismissed only after every field is set; an exception at any earlier
                            // step is dismissed in the catch instead.
                            loadingDialog.dismiss();
                        }else {
                            loadingDialog.dismiss();
                            showMessage(ReviewDetails.this,message);
                        }
                    } else {
                        loadingDialog.dismiss();
                        showMessage(ReviewDetails.this,response.errorBody().string());
                    }

                } catch (Exception e) {
                    loadingDialog.dismiss();
                    showMessage(ReviewDetails.this,e.toString());
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss();
                showMessage(ReviewDetails.this,t.getMessage());

            }
        });
    }

    /**
     * Static wrapper that lets callbacks show a message through the activity instance.
     */
    public static void showMessage(ReviewDetails reviewDetails, String message){
        reviewDetails.showSnackbar(message);
    }

    public final void showSnackbar(String message) {
        // The Snackbar is anchored to the scrollable view.
        final View parentView = findViewById(R.id.scrollable);
        Snackbar snackbar;
        snackbar = Snackbar.make(parentView, message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
}
