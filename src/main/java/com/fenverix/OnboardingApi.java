package com.fenverix;

/**
 * Each method maps to one endpoint. Form and part keys come from the annotation strings, so Java
 * parameter names and order can change freely but the key strings cannot.
 */
public interface OnboardingApi {

    /**
     * Same endpoint and key as fetchPincodeDetails, so both methods send identical requests.
     */
    @FormEncoded
    @ApiEndpoint("getPincodesData")
    ApiCall<ApiResponseBody> fetchPincodes(@FormParam("pincode") String pincode);

    @FormEncoded
    @ApiEndpoint("getPincodesData")
    ApiCall<ApiResponseBody> fetchPincodeDetails(@FormParam("pincode") String pincode);

    /**
     * Unlike its neighbours, this request is not form-encoded. The device key is spelled "deivce"
     * and goes out exactly as written.
     */
    @ApiEndpoint("cspOnBoardingWithRBL")
    ApiCall<ApiResponseBody> cspOnboardingWithRbl(
            @NamedParam("agent_token") String token,
            @NamedParam("deivce") String device
    );

    @FormEncoded
    @ApiEndpoint("getRBLConsentStatusData")
    ApiCall<ApiResponseBody> getRblConsentStatus(@FormParam("agent_token") String token);

    /**
     * pidData goes out under "biometricData" and devInfo under "biometricDevice".
     */
    @FormEncoded
    @ApiEndpoint("doBiometric")
    ApiCall<ApiResponseBody> doBiometric(
            @FormParam("biometricData") String pidData,
            @FormParam("agent_token") String token,
            @FormParam("biometricDevice") String devInfo
    );

    /**
     * The photo part has no name in its annotation, so its name comes from the Part itself.
     */
    @MultipartRequest
    @ApiEndpoint("uploadPanPhoto")
    ApiCall<ApiResponseBody> uploadPanPhoto(
            @RequestPart("agent_token") PartBody agent,
            @RequestPart MultipartPayload.Part panPhoto
    );

    @FormEncoded
    @ApiEndpoint("addBasicDetails")
    ApiCall<ApiResponseBody> addBasicDetails(
            @FormParam("agent_token") String token,
            @FormParam("mobile") String phone,
            @FormParam("name") String name,
            @FormParam("dob") String dob,
            @FormParam("email") String email,
            @FormParam("qualification") String qualification,
            @FormParam("gender") String gender,
            @FormParam("parentName") String parentName,
            @FormParam("category") String category,
            @FormParam("physicallyHandicapped") String physicallyHandicapped,
            @FormParam("alternateOccupationType") String alternateOccupationType,
            @FormParam("provider") String provider,
            @FormParam("entityType") String entityType,
            @FormParam("alternateNumber") String alternateNumber
    );

    @FormEncoded
    @ApiEndpoint("addBusinessDetails")
    ApiCall<ApiResponseBody> addBusinessDetails(
            @FormParam("agent_token") String token,
            @FormParam("mobile") String phone,
            @FormParam("name") String name,
            @FormParam("firmName") String firmName,
            @FormParam("firm_address") String firmAddress,
            @FormParam("firm_landmark") String firmLandmark,
            @FormParam("firm_pincode") String pincode,
            @FormParam("firm_district") String firmDistrict,
            @FormParam("firm_city") String firmCity,
            @FormParam("firm_state") String firmState,
            @FormParam("workExp") String workExp,
            @FormParam("latlong") String latitudeLongitude,
            @FormParam("comment") String comment,
            @FormParam("deviceId") String deviceId,
            @FormParam("deviceModel") String deviceModel
    );

    @MultipartRequest
    @ApiEndpoint("uploadAddrDoc")
    ApiCall<ApiResponseBody> uploadAddressDocument(
            @RequestPart("kyc_type") PartBody addressType,
            @RequestPart("mobile") PartBody phone,
            @RequestPart("agent_token") PartBody agent,
            @RequestPart("doc_type") PartBody documentType,
            @RequestPart("proof") PartBody proof,
            @RequestPart MultipartPayload.Part picture1
    );
    /**
     * Same endpoint as uploadAddressDocument, but without the proof part.
     */
    @MultipartRequest
    @ApiEndpoint("uploadAddrDoc")
    ApiCall<ApiResponseBody> uploadAddressDocNoProof(
            @RequestPart("kyc_type") PartBody addressType,
            @RequestPart("mobile") PartBody phone,
            @RequestPart("agent_token") PartBody agent,
            @RequestPart("doc_type") PartBody documentType,
            @RequestPart MultipartPayload.Part picture1
    );

    @FormEncoded
    @ApiEndpoint("addResidentialDetails")
    ApiCall<ApiResponseBody> addResidentialDetails(
            @FormParam("agent_token") String token,
            @FormParam("mobile") String phone,
            @FormParam("name") String name,
            @FormParam("address") String address,
            @FormParam("landmark") String landmark,
            @FormParam("pincode") String pincode,
            @FormParam("district") String district,
            @FormParam("city") String city,
            @FormParam("state") String state
    );

    @MultipartRequest
    @ApiEndpoint("uploadBusinessDoc")
    ApiCall<ApiResponseBody> uploadBusinessDoc(
            @RequestPart("mobile") PartBody phone,
            @RequestPart("agent_token") PartBody token,
            @RequestPart("type") PartBody type,
            @RequestPart("latlong") PartBody latitudeLongitude,
            @RequestPart MultipartPayload.Part picture1
    );

    /**
     * Identifies the user by login session, username and PAN, with no agent token.
     */
    @FormEncoded
    @ApiEndpoint("reKycVerifyUser")
    ApiCall<ApiResponseBody> reKycVerifyUser(
            @FormParam("loginsession") String loginSession,
            @FormParam("username") String username,
            @FormParam("pannumber") String pan
    );

    /**
     * The token key here is "token", not "agent_token"; getBanks does the same.
     */
    @FormEncoded
    @ApiEndpoint("agentMobileVerify")
    ApiCall<ApiResponseBody> verifyAgentMobile(
            @FormParam("mobile") String phone,
            @FormParam("token") String token,
            @FormParam("deviceId") String deviceId
    );

    @FormEncoded
    @ApiEndpoint("continueWithName")
    ApiCall<ApiResponseBody> continueWithName(
            @FormParam("mobile") String phone,
            @FormParam("agent_token") String token
    );

    @MultipartRequest
    @ApiEndpoint("uploadBankDoc")
    ApiCall<ApiResponseBody> uploadBankDoc(
            @RequestPart("agent_token") PartBody token,
            @RequestPart("mobile") PartBody phone,
            @RequestPart MultipartPayload.Part picture1
    );

    @FormEncoded
    @ApiEndpoint("getbank")
    ApiCall<ApiResponseBody> getBanks(@FormParam("token") String token);

    /**
     * The account number and its confirmation go out as two separate keys, account and caccount.
     */
    @FormEncoded
    @ApiEndpoint("addBankDetailsMob")
    ApiCall<ApiResponseBody> addBankDetails(
            @FormParam("mobile") String phone,
            @FormParam("agent_token") String token,
            @FormParam("accountType") String accountType,
            @FormParam("bankName") String bank,
            @FormParam("ifsc") String ifsc,
            @FormParam("account") String account,
            @FormParam("caccount") String accountConfirmation,
            @FormParam("session_token") String sessionToken
    );

    @FormEncoded
    @ApiEndpoint("confirmForm")
    ApiCall<ApiResponseBody> confirmForm(
            @FormParam("isConfirm") String flag,
            @FormParam("agent_token") String token,
            @FormParam("comment") String comment,
            @FormParam("mobile") String phone
    );

    /**
     * The address type goes out as a form field named "type", while the multipart uploads name it
     * "kyc_type".
     */
    @FormEncoded
    @ApiEndpoint("addAadharDoc")
    ApiCall<ApiResponseBody> addAadharDoc(
            @FormParam("mobile") String phone,
            @FormParam("agent_token") String token,
            @FormParam("type") String addressType,
            @FormParam("proof") String proofNumber,
            @FormParam("doc_type") String documentType
    );

    @FormEncoded
    @ApiEndpoint("addAddressProofMobile")
    ApiCall<ApiResponseBody> addAddressProofMobile(
            @FormParam("mobile") String phone,
            @FormParam("agent_token") String token,
            @FormParam("state") String state,
            @FormParam("proof_type") String proofType
    );


    /**
     * Same endpoint as addAddressProofMobile, but the state goes under voter_state, and passport,
     * driving-licence and voter fields are added.
     */
    @FormEncoded
    @ApiEndpoint("addAddressProofMobile")
    ApiCall<ApiResponseBody> addVoterOrPassportProof(
            @FormParam("mobile") String phone,
            @FormParam("agent_token") String token,
            @FormParam("voter_state") String state,
            @FormParam("passport_file_number") String passportNumber,
            @FormParam("passport_dob") String passportDob,
            @FormParam("dl_number") String dlNumber,
            @FormParam("dl_dob") String dlDob,
            @FormParam("voter_epicNumber") String votersId,
            @FormParam("proof_type") String type
    );
}
