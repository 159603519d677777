/*
 * Static fields that carry a flow's models from one screen to the next: the chosen corporate,
 * request bodies being built, and replies from fetch, OTP and payment calls. This class never
 * resets them, so a value stays until some code overwrites it. All of them are lost with the
 * process: in a new process every field is null except lastErrMsg, which is "", and
 * selectedCorporate, which is 0.
 */
package com.selbetix.ubercms_bc_sdk.utils;

import com.selbetix.ubercms_bc_sdk.cmsdata.AdvanceEMI;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajAgentResponseDataModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.CheckAvailabilityDecryptedResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.CheckAvailabilityGeneralResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.EurekaForbesDemandReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.InitialPaymentGeneralResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaCenterResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaTokenResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SendOtpModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraCustNewResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraDemandFetchResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraPaymentRequestFromDeviceDataModel;
import com.selbetix.ubercms_bc_sdk.data.AdaniGasBillDetailsResponse;
import com.selbetix.ubercms_bc_sdk.data.AdaniResponse;
import com.selbetix.ubercms_bc_sdk.data.CmsResponse;
import com.selbetix.ubercms_bc_sdk.data.CmsResponseModel;
import com.selbetix.ubercms_bc_sdk.data.InitiatePaymentRequestModel;
import com.selbetix.ubercms_bc_sdk.data.ScanQrInitiatePaymentModel;
import com.selbetix.ubercms_bc_sdk.data.TataCapDemandResponse;

import java.util.ArrayList;
import java.util.List;

/** What the SDK's screens hand on to the next screen of a flow, and the last error to show. */
public class Globals {
    /**
     * Starts as "" rather than null, so it can be shown or compared before any error is stored.
     */
    public static String lastErrMsg = "";
    public static CorporateMasterModel selectedCorporateModel;
    /**
     * An int, so it reads 0 until a screen sets it.
     */
    public static int selectedCorporate;
    /**
     * A separate string. ScanQrInitiatePaymentModel has its own fingpayTxnId, set through its own
     * setter.
     */
    public static String fingpayTransactionId;
    public static AdaniGasBillDetailsResponse adaniGasBillDetailsResponse;
    public static AdaniResponse adaniResponse;
    public static List<AdvanceEMI> advanceEMI;
    public static BajajAgentResponseDataModel bajajAgentResponseDataModel;
    public static InitiatePaymentRequestModel bajajPaymentReqModel;
    public static CheckAvailabilityDecryptedResponse checkAvailabilityDecryptedResponse;
    public static CheckAvailabilityGeneralResponse checkAvailabilityGeneralResponse;
    public static CmsResponse cmsResponse;
    public static CmsResponseModel cmsResponseModel;
    public static List<EurekaForbesDemandReqModel> eurekaForbesDemandReqModelList;
    /**
     * Declared as ArrayList, the type Utils.isValidArrayList takes, unlike the List fields here.
     */
    public static ArrayList<SvatantraDemandFetchResponseModel> fetchList;
    public static InitialPaymentGeneralResponse initiatePaymentResponseModel;
    public static SendOtpModel otpModel;
    public static PaymentReqModel paymentReqModel;
    public static PaymentResponse paymentResponse;
    public static SamastaCenterResponse samastaCenterResponse;
    public static SamastaPaymentReqModel samastaPaymentReqModel;
    public static SamastaTokenResponse samastaTokenResponse;
    public static ScanQrInitiatePaymentModel scanQrInitiatePaymentModel;
    public static SvatantraCustNewResponseModel svatantraCustNewResponseModel;
    public static SvatantraPaymentRequestFromDeviceDataModel svatantraPaymentRequestFromDeviceDataModel;
    public static TataCapDemandResponse tataAgentResponse;
}
