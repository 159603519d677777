/*
 * Declares the Retrofit HTTP calls for registering an agent: pincode lookup, a consent status
 * check, biometric submission, personal, business, residential and bank details, document and
 * photo uploads, a re-KYC user check and final form confirmation. Each method returns a
 * Call<JsonObject> that does nothing until executed or enqueued. Paths are relative and resolve
 * against the base URL given to the Retrofit builder. Form-encoded methods send Strings, while
 * multipart ones send RequestBody parts plus one MultipartBody.Part for the file.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface OnboardingApi {

    /**
     * This and fetchPincodeDetails post the same pincode field to the same getPincodesData path,
     * so they send identical requests.
     */
    @FormUrlEncoded
    @POST("getPincodesData")
    Call<JsonObject> fetchPincodes(@Field("pincode") String pincode);

    @FormUrlEncoded
    @POST("getPincodesData")
    Call<JsonObject> fetchPincodeDetails(@Field("pincode") String pincode);

    /**
     * Carries no body; the token and device strings go as URL query parameters, and Retrofit
     * leaves out any parameter whose value is null.
     */
    @POST("cspOnBoardingWithRBL")
    Call<JsonObject> cspOnboardingWithRbl(
            @Query("agent_token") String token,
            @Query("deivce") String device
    );

    @FormUrlEncoded
    @POST("getRBLConsentStatusData")
    Call<JsonObject> getRblConsentStatus(@Field("agent_token") String token);

    /**
     * pidData and devInfo are passed as already-serialized strings, which Retrofit only
     * URL-encodes into the form body.
     */
    @FormUrlEncoded
    @POST("doBiometric")
    Call<JsonObject> doBiometric(
            @Field("biometricData") String pidData,
            @Field("agent_token") String token,
            @Field("biometricDevice") String devInfo
    );

    /**
     * The photo part takes its form name and file name from how the MultipartBody.Part was built,
     * since this annotation gives it none.
     */
    @Multipart
    @POST("uploadPanPhoto")
    Call<JsonObject> uploadPanPhoto(
            @Part("agent_token") RequestBody agent,
            @Part MultipartBody.Part panPhoto
    );

    /**
     * Thirteen profile values follow the token; a null argument is omitted from the form body
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("addBasicDetails")
    Call<JsonObject> addBasicDetails(
            @Field("agent_token") String token,
            @Field("mobile") String phone,
            @Field("name") String name,
            @Field("dob") String dob,
            @Field("email") String email,
            @Field("qualification") String qualification,
            @Field("gender") String gender,
            @Field("parentName") String parentName,
            @Field("category") String category,
            @Field("physicallyHandicapped") String physicallyHandicapped,
            @Field("alternateOccupationType") String alternateOccupationType,
            @Field("provider") String provider,
            @Field("entityType") String entityType,
            @Field("alternateNumber") String alternateNumber
    );

    /**
     * Sends the firm's address, work experience and location as one latlong string, together with
     * device ID and model.
     */
    @FormUrlEncoded
    @POST("addBusinessDetails")
    Call<JsonObject> addBusinessDetails(
            @Field("agent_token") String token,
            @Field("mobile") String phone,
            @Field("name") String name,
            @Field("firmName") String firmName,
            @Field("firm_address") String firmAddress,
            @Field("firm_landmark") String firmLandmark,
            @Field("firm_pincode") String pincode,
            @Field("firm_district") String firmDistrict,
            @Field("firm_city") String firmCity,
            @Field("firm_state") String firmState,
            @Field("workExp") String workExp,
            @Field("latlong") String latitudeLongitude,
            @Field("comment") String comment,
            @Field("deviceId") String deviceId,
            @Field("deviceModel") String deviceModel
    );

    /**
     * Differs from uploadAddressDocNoProof only by the extra proof part; both post to
     * uploadAddrDoc.
     */
    @Multipart
    @POST("uploadAddrDoc")
    Call<JsonObject> uploadAddressDocument(
            @Part("kyc_type") RequestBody addressType,
            @Part("mobile") RequestBody phone,
            @Part("agent_token") RequestBody agent,
            @Part("doc_type") RequestBody documentType,
            @Part("proof") RequestBody proof,
            @Part MultipartBody.Part picture1
    );
    @Multipart
    @POST("uploadAddrDoc")
    Call<JsonObject> uploadAddressDocNoProof(
            @Part("kyc_type") RequestBody addressType,
            @Part("mobile") RequestBody phone,
            @Part("agent_token") RequestBody agent,
            @Part("doc_type") RequestBody documentType,
            @Part MultipartBody.Part picture1
    );

    /**
     * Home address fields; the pincode is sent as given, with no lookup through getPincodesData
     * here.
     */
    @FormUrlEncoded
    @POST("addResidentialDetails")
    Call<JsonObject> addResidentialDetails(
            @Field("agent_token") String token,
            @Field("mobile") String phone,
            @Field("name") String name,
            @Field("address") String address,
            @Field("landmark") String landmark,
            @Field("pincode") String pincode,
            @Field("district") String district,
            @Field("city") String city,
            @Field("state") String state
    );

    /**
     * Sends the document type and location as text parts alongside the one picture part.
     */
    @Multipart
    @POST("uploadBusinessDoc")
    Call<JsonObject> uploadBusinessDoc(
            @Part("mobile") RequestBody phone,
            @Part("agent_token") RequestBody token,
            @Part("type") RequestBody type,
            @Part("latlong") RequestBody latitudeLongitude,
            @Part MultipartBody.Part picture1
    );

    /**
     * Identifies the user by login session, username and pannumber instead of agent_token.
     */
    @FormUrlEncoded
    @POST("reKycVerifyUser")
    Call<JsonObject> reKycVerifyUser(
            @Field("loginsession") String loginSession,
            @Field("username") String username,
            @Field("pannumber") String pan
    );

    /**
     * Uses a field named token, not agent_token, together with the mobile number and device ID.
     */
    @FormUrlEncoded
    @POST("agentMobileVerify")
    Call<JsonObject> verifyAgentMobile(
            @Field("mobile") String phone,
            @Field("token") String token,
            @Field("deviceId") String deviceId
    );

    @FormUrlEncoded
    @POST("continueWithName")
    Call<JsonObject> continueWithName(
            @Field("mobile") String phone,
            @Field("agent_token") String token
    );

    @Multipart
    @POST("uploadBankDoc")
    Call<JsonObject> uploadBankDoc(
            @Part("agent_token") RequestBody token,
            @Part("mobile") RequestBody phone,
            @Part MultipartBody.Part picture1
    );

    /**
     * Also keyed by a field named token rather than agent_token.
     */
    @FormUrlEncoded
    @POST("getbank")
    Call<JsonObject> getBanks(@Field("token") String token);

    /**
     * The account number is sent twice, as account and caccount, along with a separate
     * session_token.
     */
    @FormUrlEncoded
    @POST("addBankDetailsMob")
    Call<JsonObject> addBankDetails(
            @Field("mobile") String phone,
            @Field("agent_token") String token,
            @Field("accountType") String accountType,
            @Field("bankName") String bank,
            @Field("ifsc") String ifsc,
            @Field("account") String account,
            @Field("caccount") String accountConfirmation,
            @Field("session_token") String sessionToken
    );

    /**
     * isConfirm is a String, so the caller chooses its textual form.
     */
    @FormUrlEncoded
    @POST("confirmForm")
    Call<JsonObject> confirmForm(
            @Field("isConfirm") String flag,
            @Field("agent_token") String token,
            @Field("comment") String comment,
            @Field("mobile") String phone
    );

    @FormUrlEncoded
    @POST("addAadharDoc")
    Call<JsonObject> addAadharDoc(
            @Field("mobile") String phone,
            @Field("agent_token") String token,
            @Field("type") String addressType,
            @Field("proof") String proofNumber,
            @Field("doc_type") String documentType
    );

    /**
     * Posts to the same addAddressProofMobile path as addVoterOrPassportProof, but with only state
     * and proof_type after phone and token.
     */
    @FormUrlEncoded
    @POST("addAddressProofMobile")
    Call<JsonObject> addAddressProofMobile(
            @Field("mobile") String phone,
            @Field("agent_token") String token,
            @Field("state") String state,
            @Field("proof_type") String proofType
    );


    /**
     * Sends passport, driving-licence and voter fields together; any argument left null is dropped
     * from the form body, so a caller can fill only the group it needs.
     */
    @FormUrlEncoded
    @POST("addAddressProofMobile")
    Call<JsonObject> addVoterOrPassportProof(
            @Field("mobile") String phone,
            @Field("agent_token") String token,
            @Field("voter_state") String state,
            @Field("passport_file_number") String passportNumber,
            @Field("passport_dob") String passportDob,
            @Field("dl_number") String dlNumber,
            @Field("dl_dob") String dlDob,
            @Field("voter_epicNumber") String votersId,
            @Field("proof_type") String type
    );
}
