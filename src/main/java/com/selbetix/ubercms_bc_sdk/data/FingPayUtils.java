/*
 * Builds the full HTTP endpoint addresses the SDK calls by joining a base URL constant with a
 * relative path constant. Each getter concatenates on every call and keeps no other state. Its
 * result depends only on the fields it reads and, for the two parameterised getters, the arguments
 * appended as path segments. Most getters read baseUrl; the resend-OTP and send-OTP getters read
 * baseCmsUrl or bajajAgentBaseUrl instead, and the two pay-by-cash getters return complete
 * literals that read no base constant.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class FingPayUtils {

    /**
     * Every base ends in a slash and no path tag starts with one, so plain concatenation yields
     * exactly one separator between them; a new tag with a leading slash would produce a double
     * slash.
     */
    public static final String baseCmsUrl = "https://api.cashsvc.example/fpcorporateservice/";

    public static final String baseCmsuatUrl = "https://api.cashsvc.example/fpcorporateservice/";

    /**
     * Holds the same text as baseCmsUrl, but getters read the two fields separately, so editing
     * one base changes only the getters that read that field.
     */
    public static final String baseUrl = "https://api.cashsvc.example/fpcorporateservice/";

    /**
     * Its host differs from the other base constants; only the agent resend-OTP and send-OTP
     * getters read it.
     */
    public static final String bajajAgentBaseUrl = "https://uat.cashsvc.example/fpcorporateservice/";

    public static final String loginUrlTag = "auth/authenticate/login/cms/uber";
    public static final String historyUrlTag = "api/uber/cms/bc/history";
    /**
     * The trailing slash lets getCmsHistoryUrl append the date and device segments directly after
     * it.
     */
    public static final String cmsHistoryUrlTag = "api/uber/cms/collectCashV2/date/";
    public static final String refUrlTag = "api/uber/cms/validate/request";
    public static final String denominationsUrlTag = "api/uber/cms/add/denominations";
    public static final String amountUrlTag = "api/uber/cms/collectCash/amountDropped";
    public static final String confirmUrlTag = "api/uber/cms/bc/confirmation";
    public static final String detailsUrlTag = "api/uber/cms/postPayment";
    public static final String pendingreqUrlTag = "api/uber/cms/bc/pending/requests";
    public static final String bcReqUrlTag = "api/uber/cms/collectCash/bcRequest/v2";
    /**
     * The trailing slash lets getSamastaDemandDataUrl append the id as the final path segment.
     */
    public static final String samastaDemandDataUrlTag = "api/uber/cms/samasta/demand/data/";
    public static final String samastaCustUrltag = "api/services/agent/request/v3";
    public static final String samastaPostPaymentUrlTag = "api/uber/cms/customer/cashdrop/postPayment";
    public static final String samastaPostPaymentNewUrlTag = "api/cms/customer/postPayment";
    public static final String samastaPaymentUrlTag = "api/uber/cms/customer/cashdrop/initiate/payment";
    public static final String samastaPaymentNewUrlTag = "api/cms/customer/initiate/payment";
    public static final String bajajCustReqUrlTag = "api/uber/cms/bajaj/customerRequest";
    public static final String bajajCorpAgentRequestUrlTag = "api/uber/cms/bajaj/agentRequest";
    public static final String bajajCorpPostPaymentUrlTag = "api/uber/cms/bajaj/postPayment/v2";
    public static final String amulReqUrlTag = "api/uber/cms/agent/request/v2";
    public static final String amulPostPaymentUrlTag = "api/uber/cms/postPayment/v3";
    public static final String amulPaymentUrlTag = "api/uber/cms/postPayment/initiate/v2";
    public static final String adaniReqUrlTag = "api/uber/cms/adaniGasPayment/getBillDetails";
    public static final String adaniotpUrlTag = "api/uber/cms/adaniGasPayment/billPaymentOtp";
    public static final String adaniDetailsUrlTag = "api/uber/cms/adaniGasPayment/billPayment";
    public static final String updatesUrlTag = "api/apk/version/data/";
    public static final String locatorUrlTag = "api/locator/getBc";
    public static final String tataCapitalScanUrlTag = "api/cms/collectCash/qrscan";
    public static final String tataCapitalInitPaymentTag = "api/cms/collectCash/qrscan/initiate";
    public static final String tataCapitalPostPaymentUrlTag = "api/cms/collectCash/qrscan/postpayment";
    public static final String paymentCInitiateUrlTag = "api/cms/genericapis/initiate/payment";
    /**
     * Holds the same path as paymentCInitiateUrlTag, so getTataAgentInitPaymentUrl and
     * getInitiatePaymentUrlTag return identical strings; editing one field does not change the
     * other.
     */
    public static final String tataAgentInitPaymentUrlTag = "api/cms/genericapis/initiate/payment";
    public static final String bajajPostPaymentUrlTag = "api/cms/genericapis/postpayment";
    /**
     * Holds the same path as bajajPostPaymentUrlTag, so getTataAgentPostPaymentUrl and
     * getBajajPostPaymentUrl return identical strings.
     */
    public static final String tataAgentPostPaymentUrlTag = "api/cms/genericapis/postpayment";
    public static final String sendOtpUrlTag = "api/uber/cms/bajaj/postPayment/initiate";
    public static final String sendMahindraUrlTag = "api/uber/cms/bajaj/sendOtp";
    /**
     * Holds the same path as amulPaymentUrlTag; the two fields must be edited together if both
     * callers should keep matching.
     */
    public static final String muthootPaymentUrlTag = "api/uber/cms/postPayment/initiate/v2";
    /**
     * Holds the same path as amulPostPaymentUrlTag, so getMuthootPostPaymentUrl and
     * getAmulPostPaymentUrl resolve alike.
     */
    public static final String muthootPostPaymentUrlTag = "api/uber/cms/postPayment/v3";
    public static final String muthootReqUrlTag = "api/uber/cms/agent/request/v3";
    public static final String mahindraReqUrlTag = "api/uber/cms/mahindra/request";
    public static final String mahindraPaymentUrlTag = "api/uber/cms/mahindra/postPayment";
    /**
     * Unlike most fields here, this one and the three svatantra tags after it are not final. Code
     * that assigns them changes what the matching getters return from then on, because each getter
     * reads the field at call time.
     */
    public static String svatantraGrpUrlTag = "api/uber/cms/svatantra/customerRequest";
    public static String svatantraGrpNewUrlTag = "api/uber/cms/svatantra/demand/fetch";
    public static String svatantraPaymentUrlTag = "api/uber/cms/svatantra/initiate/payment";
    public static String svatantraPaymentNewUrlTag = "api/uber/cms/svatantra/initiate/payment/v2";
    public static final String checkAvailabilityUrl = "api/cms/checkPaymentAvailability";
    /**
     * Holds the same path as muthootReqUrlTag, so getMidlandReqUrl and getMuthootReqUrl return
     * identical strings.
     */
    public static final String midlandReqUrlTag = "api/uber/cms/agent/request/v3";
    public static final String corpMasterUrlTag = "api/uber/cms/corporates";
    public static final String iciciQrPostUrlTag = "api/uber/cms/dropCash/Icici";
    public static final String iciciQrConfirmUrlTag = "api/uber/cms/dropCash/Icici/ConfirmQR";
    /**
     * Holds the same path as iciciQrConfirmUrlTag, so the OTP and confirm getters resolve to one
     * endpoint.
     */
    public static final String iciciOtpUrlTag = "api/uber/cms/dropCash/Icici/ConfirmQR";
    public static final String iciciPostImagesUrlTag = "api/uber/cms/dropCash/Icici/images";
    public static final String icicQrUrlTag = "api/uber/cms/bcCashDeposition/cashDeposit";
    public static final String svatPostpayamnetNewUrlTag = "api/uber/cms/svatantra/postPayment/v3";
    public static final String svatantraPostPaymentUrlTag = "api/uber/cms/svatantra/postPayment/v2";
    /**
     * Not final, like the next field; reassigning either changes the result of
     * getSvatantraAgentUrl or getSvatantraAgentPaymentInitUrl.
     */
    public static String svatantraAgentUrlTag = "api/services/svatantra/demand/fetch/v1";
    public static String svatantraAgentPaymentInitUrlTag = "api/cms/agent/payment/initiate";
    public static final String tatacapitalDemandFetchURL = "api/cms/tatacapitals/demand/fetch";
    public static final String resendOtpUrlCmsTag = "api/uber/cms/cmsResendOtp";
    public static final String deviceUrlRegTag = "api/uber/cms/device/registration";
    public static final String tatacapitalInitiatePayment = "api/cms/withdenomination/customer/initiate";
    public static final String appSessionCheckerTag = "auth/authenticate/sessionCheck";
    public static final String devRegUrlTag = "api/posdevice/saveDeviceInfo";

    /**
     * Each getter rebuilds its string on every call and does not cache or validate it, so an empty
     * tag would yield just the base.
     */
    public static String getSessionCheckUrl() {
        return baseUrl+appSessionCheckerTag;
    }

    public static String getdevUrl() {
        return baseUrl+deviceUrlRegTag;
    }

    public static String getReSendOtpCmsCustUrl() {
        // Reads baseCmsUrl rather than baseUrl; the agent variant below joins the same tag to
        // bajajAgentBaseUrl.
        return baseCmsUrl+resendOtpUrlCmsTag;
    }

    // Agent OTP resend is served by the UAT host.
    public static String getReSendOtpCmsAgentUrl() {
        return bajajAgentBaseUrl+resendOtpUrlCmsTag;
    }

    public static String getTatacapitalDemandFetchURL(){return baseUrl+tatacapitalDemandFetchURL;}

    /**
     * Reads a non-final tag, so the result follows any reassignment of svatantraAgentUrlTag.
     */
    public static String getSvatantraAgentUrl(){return baseUrl+svatantraAgentUrlTag;}

    public static String getTatacapitalInitiatePayment(){return baseUrl+tatacapitalInitiatePayment;}

    public static String getSvatantraAgentPaymentInitUrl(){return baseUrl+svatantraAgentPaymentInitUrlTag;}

    public static String getEkycDetailsUrl() {
        // Returns a complete literal rather than base plus tag, so changing any base constant
        // leaves this getter and getPayByCashOnBoardUrl unaffected. Their service path segment
        // also differs from the one the base constants end with.
        return "https://uat.cashsvc.example/fpcorporateservice_pbc/api/cms/payby/cash/get/merchant/ekyc/details";
    }

    public static String getPayByCashOnBoardUrl() {
        return "https://uat.cashsvc.example/fpcorporateservice_pbc/api/cms/payby/cash/save/merchant/details";
    }

    public static String getSendMahindraUrlTag() {
        return baseUrl + sendMahindraUrlTag;
    }

    // OTP sending is served by the UAT host.
    public static String getSendOtpUrl() {
        return bajajAgentBaseUrl + sendOtpUrlTag;
    }

    public static String getIciciQrPostUrl() {
        return baseUrl + iciciQrPostUrlTag;
    }

    public static String getIciciQrConfirmUrl() {
        return baseUrl + iciciQrConfirmUrlTag;
    }

    public static String getIciciOtpUrl() {
        // Returns the same string as getIciciQrConfirmUrl, because both tags hold one path.
        return baseUrl + iciciOtpUrlTag;
    }

    public static String getIciciQrTestUrl() {
        // Reads icicQrUrlTag, the bcCashDeposition path, not one of the dropCash paths used by the
        // ICICI getters above.
        return baseUrl + icicQrUrlTag;
    }

    public static String getIciciPostImagesUrl() {
        return baseUrl + iciciPostImagesUrlTag;
    }

    public static String getCorpMasterUrl() {
        return baseUrl + corpMasterUrlTag;
    }

    public static String getMuthootPaymentUrl() {
        return baseUrl + muthootPaymentUrlTag;
    }

    public static String getMuthootPostPaymentUrl() {
        // Resolves to the same endpoint as getAmulPostPaymentUrl, because the two tags share one
        // path.
        return baseUrl + muthootPostPaymentUrlTag;
    }

    public static String getMuthootReqUrl() {
        return baseUrl + muthootReqUrlTag;
    }

    public static String getMidlandReqUrl() {
        // Returns the same string as getMuthootReqUrl, because both tags hold one path.
        return baseUrl + midlandReqUrlTag;
    }

    public static String getMahindraPaymentUrl() {
        return baseUrl + mahindraPaymentUrlTag;
    }

    public static String getMahindraReqUrl() {
        return baseUrl + mahindraReqUrlTag;
    }

    public static String getSvatantraGrpUrl() {
        // Reads a non-final tag, so the result follows any reassignment of svatantraGrpUrlTag.
        return baseUrl + svatantraGrpUrlTag;
    }

    public static String getSvatantraGrpNewUrl() {
        return baseUrl + svatantraGrpNewUrlTag;
    }

    public static String getSvatantraPaymentUrl() {
        return baseUrl + svatantraPaymentUrlTag;
    }

    public static String getSvatantraPaymentNewUrl() {
        // Reads a non-final tag, so the result follows any reassignment of
        // svatantraPaymentNewUrlTag.
        return baseUrl + svatantraPaymentNewUrlTag;
    }

    public static String getAdaniReqUrl() {
        return baseUrl + adaniReqUrlTag;
    }

    public static String getAdaniOtpUrl() {
        return baseUrl + adaniotpUrlTag;
    }

    public static String getAdaniDetailsUrl() {
        return baseUrl + adaniDetailsUrlTag;
    }

    public static String getLoginUrl() {
        return baseUrl + loginUrlTag;
    }

    public static String getDeviceRegUrl() {
        return baseUrl + devRegUrlTag;
    }

    public static String getAmulReqUrl() {
        return baseUrl + amulReqUrlTag;
    }

    public static String getLocatorUrl() {
        return baseUrl + locatorUrlTag;
    }

    public static String getAmulPostPaymentUrl() {
        return baseUrl + amulPostPaymentUrlTag;
    }

    public static String getAmulPaymentUrl() {
        return baseUrl + amulPaymentUrlTag;
    }

    public static String getBajajCorpAgentReqUrl() {
        return baseUrl + bajajCorpAgentRequestUrlTag;
    }

    public static String getCmsHistoryUrl(String fromDate, String todate, String imei) {
        // Joins the three arguments as raw path segments in that order, with no encoding or
        // checks. For example, fromDate "d1", todate "d2" and imei "x9" give baseUrl +
        // "api/uber/cms/collectCashV2/date/d1/d2/x9". A null argument becomes the text "null", and
        // a slash inside an argument adds extra path segments.
        return baseUrl + cmsHistoryUrlTag + fromDate + "/" + todate + "/" + imei;
    }

    public static String getBajaCustReqUrl() {
        return baseUrl + bajajCustReqUrlTag;
    }

    public static String getHistoryUrl() {
        return baseUrl + historyUrlTag;
    }

    public static String getRefUrl() {
        return baseUrl + refUrlTag;
    }

    public static String getDenominationsUrl() {
        return baseUrl + denominationsUrlTag;
    }

    public static String getAmountUrl() {
        return baseUrl + amountUrlTag;
    }

    public static String getConfirmUrl() {
        return baseUrl + confirmUrlTag;
    }

    public static String getDetailsUrl() {
        return baseUrl + detailsUrlTag;
    }

    public static String getPendingUrl() {
        return baseUrl + pendingreqUrlTag;
    }

    public static String getBcReqUrl() {
        return baseUrl + bcReqUrlTag;
    }

    public static String getSamastaDemandDataUrl(String id) {
        // Appends id unencoded after the tag's trailing slash; id "42" yields baseUrl +
        // "api/uber/cms/samasta/demand/data/42", and a null id yields a path ending in "null".
        return baseUrl + samastaDemandDataUrlTag + id;
    }

    public static String getSamastaCustUrl() {
        return baseUrl + samastaCustUrltag;
    }

    public static String getSamastaPostPaymentUrl() {
        return baseUrl + samastaPostPaymentUrlTag;
    }

    public static String getSamastaPostPaymentNewUrl() {
        return baseUrl + samastaPostPaymentNewUrlTag;
    }

    public static String getSamastaPaymentUrl() {
        return baseUrl + samastaPaymentUrlTag;
    }

    public static String getSamastaPaymentNewUrl() {
        return baseUrl + samastaPaymentNewUrlTag;
    }

    public static String getTataCapitalScanUrl() {
        return baseUrl + tataCapitalScanUrlTag;
    }

    public static String getTataCapitalInitPaymentUrl() {
        return baseUrl + tataCapitalInitPaymentTag;
    }

    public static String getTataCapitalPostPaymentUrl() {
        return baseUrl + tataCapitalPostPaymentUrlTag;
    }

    public static String getInitiatePaymentUrlTag() {
        // Reads paymentCInitiateUrlTag, so getTataAgentInitPaymentUrl returns the same string.
        return baseUrl + paymentCInitiateUrlTag;
    }

    public static String getBajajPostPaymentUrl() {
        return baseUrl + bajajPostPaymentUrlTag;
    }

    public static String getTataAgentInitPaymentUrl() {
        return baseUrl + tataAgentInitPaymentUrlTag;
    }

    public static String getTataAgentPostPaymentUrl() {
        return baseUrl + tataAgentPostPaymentUrlTag;
    }

    public static String getCheckAvailabilityUrl() {
        // The field lacks the Tag suffix used elsewhere, but it is still a relative path joined to
        // baseUrl like the others.
        return baseUrl + checkAvailabilityUrl;
    }

    public static String getSvatantraPostPaymentUrl() {
        // Reads the v2 svatantra post-payment path; getSvatantraPostPaymentNewUrl below reads the
        // v3 one.
        return baseUrl + svatantraPostPaymentUrlTag;
    }

    public static String getSvatantraPostPaymentNewUrl() {
        // Reads svatPostpayamnetNewUrlTag, the v3 path, which is final, unlike the svatantra
        // request and initiate tags.
        return baseUrl + svatPostpayamnetNewUrlTag;
    }

}
