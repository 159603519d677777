/*
 * Request body for starting a Bajaj payment. It holds the decrypted availability check and the
 * Bajaj agent reply, the agent's location and login, the corporate identifier and merchant id, the
 * drop amount, the customer flag, the mobile number and the reduction type. Screens fill it
 * through setters, and Globals has a static bajajPaymentReqModel of this type, so later screens of
 * a flow can reach the same request. Only the availability check can be read back; every other
 * field is write-only here.
 */
package com.selbetix.ubercms_bc_sdk.data;

import com.selbetix.ubercms_bc_sdk.cmsdata.BajajAgentResponseDataModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.CheckAvailabilityDecryptedResponse;

public class InitiatePaymentRequestModel {
    /**
     * The one field with a getter, so code holding a built request can take the availability
     * result back out of it.
     */
    private CheckAvailabilityDecryptedResponse checkAvailabilityDecryptedResponse;
    private BajajAgentResponseDataModel bajajAgentResponseModel;
    private Double bcLatitude;
    private String bcLoginId;
    private Double bcLongitude;
    private String corporateIdentifier;
    /**
     * The int and double fields default to 0 when never set, while the boxed latitude and
     * longitude stay null.
     */
    private int corporateSuperMerchantId;
    private double dropAmount;
    private int isCustomer;
    private String mobileNumber;
    private String reductionType;

    public CheckAvailabilityDecryptedResponse getCheckAvailabilityDecryptedResponse() {
        return checkAvailabilityDecryptedResponse;
    }

    public void setBajajAgentResponseModel(BajajAgentResponseDataModel bajajAgentResponseModel) {
        this.bajajAgentResponseModel = bajajAgentResponseModel;
    }

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setCorporateIdentifier(String corporateIdentifier) {
        this.corporateIdentifier = corporateIdentifier;
    }

    public void setCorporateSuperMerchantId(int corporateSuperMerchantId) {
        this.corporateSuperMerchantId = corporateSuperMerchantId;
    }

    public void setDropAmount(double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setIsCustomer(int isCustomer) {
        this.isCustomer = isCustomer;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setReductionType(String reductionType) {
        this.reductionType = reductionType;
    }

    public void setCheckAvailabilityDecryptedResponse(CheckAvailabilityDecryptedResponse checkAvailabilityDecryptedResponse) {
        this.checkAvailabilityDecryptedResponse = checkAvailabilityDecryptedResponse;
    }
}
