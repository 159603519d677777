/*
 * Declares the onboarding server's HTTP calls for Retrofit; every call returns the raw JSON reply
 * as a Gson JsonObject for the caller to read. Paths are relative, so Retrofit resolves them
 * against the base URL of the instance that creates this interface. Form calls send url-encoded
 * fields and the two upload calls send multipart bodies. Every call apart from generateToken
 * carries the token in the Authorization header, passed in whole by the caller.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The partner bank's CSP onboarding server (ApiClient): a token for the agent, then the agent's
 * stage and each stage's submission, with the "Bearer" token.
 */
public interface PartnerBankApi {
    /**
     * The only call without a token; it identifies the agent by bank, mobile, PAN, name, merchant
     * code and partner.
     */
    @POST("generate-token")
    @FormUrlEncoded
    Call<JsonObject> generateToken(@Field("bank_id") String bankId, @Field("mobile") String mobile, @Field("type") String type, @Field("pan") String pan, @Field("name") String name, @Field("merchant_code") String merchantCode, @Field("partner_id") String partnerId);

    /**
     * GET requests carry no body here, so the token header is the only input.
     */
    @GET("stage-status")
    Call<JsonObject> getStageStatus(@Header("Authorization") String token);

    @POST("master-data")
    @FormUrlEncoded
    Call<JsonObject> getMasterData(@Header("Authorization") String token, @Field("request_id") String requestId);

    @GET("insurance-data")
    Call<JsonObject> getInsuranceData(@Header("Authorization") String token);

    @POST("state-city")
    @FormUrlEncoded
    Call<JsonObject> getStateCity(@Header("Authorization") String token, @Field("state") String state);

    @POST("kyc/send-otp")
    @FormUrlEncoded
    Call<JsonObject> sendKycOtp(@Header("Authorization") String token, @Field("request_id") String requestId);

    @POST("kyc/verify-otp")
    @FormUrlEncoded
    Call<JsonObject> verifyKycOtp(@Header("Authorization") String token, @Field("request_id") String requestId, @Field("otp") String otp);

    /**
     * Location goes as strings; Retrofit leaves out any field whose value is null.
     */
    @POST("ekyc")
    @FormUrlEncoded
    Call<JsonObject> submitAadhaar(@Header("Authorization") String token, @Field("request_id") String requestId, @Field("aadhaar") String aadhaar, @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * The photo part supplies its own form name and file name through MultipartBody.Part, while
     * each other part takes its name from the annotation and its content type from its
     * RequestBody.
     */
    @POST("due-diligence")
    @Multipart
    Call<JsonObject> submitForm(@Header("Authorization") String token, @Part MultipartBody.Part outletPhoto, @Part("monthly_income") RequestBody monthlyIncome, @Part("annual_turnover") RequestBody annualTurnover, @Part("nature_of_business") RequestBody natureOfBusiness, @Part("has_insurance") RequestBody hasInsurance, @Part("establishment_type") RequestBody establishmentType, @Part("business_duration") RequestBody businessDuration, @Part("education") RequestBody education, @Part("visit_day") RequestBody visitDay, @Part("insurance_company") RequestBody insuranceCompany, @Part("activity_person") RequestBody activityPerson, @Part("market_reputation") RequestBody marketReputation, @Part("cash_management") RequestBody cashManagement, @Part("technology_solution") RequestBody technologySolution, @Part("business_type") RequestBody businessType, @Part("gst_registered") RequestBody gstRegistered, @Part("ownership") RequestBody ownership, @Part("request_id") RequestBody requestId, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude);

    @POST("police-station")
    @FormUrlEncoded
    Call<JsonObject> fetchPoliceStation(@Header("Authorization") String token, @Field("pincode") String pincode);

    /**
     * Same multipart shape as submitForm: one file part followed by named text parts.
     */
    @POST("address")
    @Multipart
    Call<JsonObject> submitAddress(@Header("Authorization") String token, @Part MultipartBody.Part document, @Part("pep") RequestBody pep, @Part("police_station") RequestBody policeStation, @Part("post_office") RequestBody postOffice, @Part("remark") RequestBody remark, @Part("city") RequestBody city, @Part("state") RequestBody state, @Part("pincode") RequestBody pincode, @Part("request_id") RequestBody requestId);

    @POST("basic-details")
    @FormUrlEncoded
    Call<JsonObject> submitBasicDetails(@Header("Authorization") String token, @Field("request_id") String requestId, @Field("state") String state, @Field("district") String district);

    /**
     * The account number goes out twice, under account_number and confirm_account_number, so the
     * caller must supply both values.
     */
    @POST("bank-details")
    @FormUrlEncoded
    Call<JsonObject> submitBankDetails(@Header("Authorization") String token, @Field("account_number") String accountNumber, @Field("confirm_account_number") String confirmAccountNumber, @Field("ifsc") String ifsc, @Field("account_holder_name") String accountHolderName, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("request_id") String requestId);

    /**
     * Takes the same request_id that the other stage calls also send.
     */
    @POST("status")
    @FormUrlEncoded
    Call<JsonObject> getStatus(@Header("Authorization") String token, @Field("request_id") String requestId);
}
