/*
 * Declares the Retrofit service contract the app uses to reach its backend. Each method describes
 * one POST request, and Retrofit generates the implementation, which turns a call into an OkHttp
 * request whose relative path is resolved against the base URL of the Retrofit instance that
 * creates it. Most methods send application/x-www-form-urlencoded bodies built from their @Field
 * parameters; a few send a prebuilt RequestBody, a converter-serialized object, or a multipart
 * body. Every response is parsed into a Gson JsonObject, so callers read results by key. Nothing
 * is sent until the returned Call is executed or enqueued, and each Call runs only once; clone()
 * is needed to retry.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;
import java.util.HashMap;

public interface RetailerApi {
    /**
     * The keys go out in parameter order, loginsession first and then token. That order is not
     * uniform across this interface, and both values are plain Strings, so a caller that swaps
     * them still compiles and silently sends each value under the other key.
     */
    @POST("retailer/pancard/nsdlpancard/initiate")
    @FormUrlEncoded
    Call<JsonObject> initiatePanCard(@Field("loginsession") String loginSession, @Field("token") String token);

    /**
     * Initiates the refund by txntoken alone; claimCcBillRefund posts to a sibling path with the
     * same token, loginsession and txntoken and adds a unicode value.
     */
    @POST("retailer/cc-bill/ccbill/refundinitiate")
    @FormUrlEncoded
    Call<JsonObject> initiateCcBillRefund(@Field("token") String token, @Field("loginsession") String loginSession, @Field("txntoken") String txnToken);

    /**
     * Every dmt/refund endpoint is keyed on refid. cancel, resendotp and reinitiate send nothing
     * more, claimrefund adds an otp, and confirmreinitiate adds unicode and transfertype.
     */
    @POST("retailer/dmt/refund/canceltxn")
    @FormUrlEncoded
    Call<JsonObject> cancelDmtRefund(@Field("token") String token, @Field("loginsession") String loginSession, @Field("refid") String refId);

    /**
     * propertyid sits between token and loginsession here, unlike most methods, where the session
     * pair comes first. Positional callers must follow this exact order.
     */
    @POST("retailer/cms/relicoldrop/getproperty")
    @FormUrlEncoded
    Call<JsonObject> getRelicoldropProperty(@Field("token") String token, @Field("propertyid") String propertyId, @Field("loginsession") String loginSession);

    /**
     * The amount travels as text exactly as the caller formats it, so "100", "100.0" and "100.00"
     * reach the server as different strings; no numeric check happens here. The key
     * settelmentaccountid must keep this spelling; uploadSettlementDocuments uses the same key for
     * the account id.
     */
    @POST("retailer/aepssettlement/initiatesettlementnew/confirm")
    @FormUrlEncoded
    Call<JsonObject> confirmAepsSettlement(@Field("loginsession") String loginSession, @Field("token") String token, @Field("amount") String amount, @Field("unicode") String unicode, @Field("settelmentaccountid") String settlementAccountId, @Field("type") String type);

    /**
     * Same token, loginsession and txntoken as initiateCcBillRefund, plus unicode, posted to
     * claimrefund instead of refundinitiate.
     */
    @POST("retailer/cc-bill/ccbill/claimrefund")
    @FormUrlEncoded
    Call<JsonObject> claimCcBillRefund(@Field("token") String token, @Field("loginsession") String loginSession, @Field("txntoken") String txnToken, @Field("unicode") String unicode);

    /**
     * The OTP request carries only mobile and amount. The verify call on the same path prefix adds
     * otp, and the checkout call also adds email, txntoken and wallet_type.
     */
    @POST("retailer/mobikwik-wallet/mobikwik/sendotp")
    @FormUrlEncoded
    Call<JsonObject> sendMobikwikOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("amount") String amount);

    /**
     * remitterId, receiverId and bankid use differing key casing, and each must match the server
     * exactly. These three ids are separate String parameters, so passing them in the wrong order
     * compiles.
     */
    @POST("retailer/dmtyesbank/transaction/confirmTxn")
    @FormUrlEncoded
    Call<JsonObject> confirmDmtYesBankTransaction(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount, @Field("remitterId") String remitterId, @Field("receiverId") String receiverId, @Field("bankid") String bankId);

    /**
     * getBbpsReceipt targets getReceipt with a capital R, while fetchBbpsReceipt targets
     * getreceipt. URL paths are case-sensitive in HTTP, so these are distinct targets unless the
     * server folds case.
     */
    @POST("retailer/bbps/bbps/getReceipt")
    @FormUrlEncoded
    Call<JsonObject> getBbpsReceipt(@Field("token") String token, @Field("loginsession") String loginSession, @Field("txnid") String txnId);

    /**
     * Three methods post to fundrequestnew with different key sets: this one,
     * submitDepositFundRequest and submitBranchDepositFundRequest. The server can only tell them
     * apart by the keys present. INR2000 is a primitive int here, so it is always sent; a caller
     * passing 0 sends INR2000=0, while null Strings such as image or remarks are simply left out.
     * image is a text field, not a file part.
     */
    @POST("fund-request/requestfund/fundrequestnew")
    @FormUrlEncoded
    Call<JsonObject> submitFundRequest(@Field("token") String token, @Field("loginsession") String loginSession, @Field("requesttype") String requestType, @Field("amount") String amount, @Field("is_slip") String isSlip, @Field("remarks") String remarks, @Field("image") String image, @Field("referencenumber") String referenceNumber, @Field("INR2000") int inr2000);

    /**
     * kitNumber and benename repeat the values sent to verifyNeofamOtp, and txntoken plus
     * wallet_type choose the token and wallet charged. All eight values are Strings, so their
     * position in the argument list is the only guard against mixing them up.
     */
    @POST("retailer/neofam/neofam/checkout")
    @FormUrlEncoded
    Call<JsonObject> checkoutNeofam(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("amount") String amount, @Field("kitNumber") String kitNumber, @Field("benename") String beneName, @Field("wallet_type") String walletType, @Field("txntoken") String txnToken);

    /**
     * Twelve keys, all Strings. INR2000 is a String here, so null removes the key altogether,
     * unlike sendDmtDenomOtp, where an int always sends a number. denomotp pairs with that call's
     * OTP. apitype and dmrtype select the route as plain text values.
     */
    @POST("retailer/dmt/app_v1/transact/dotransaction")
    @FormUrlEncoded
    Call<JsonObject> performDmtTransaction(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount, @Field("bene_id") String beneId, @Field("txntoken") String txnToken, @Field("dmrtype") String dmrType, @Field("charges") String charges, @Field("mobile") String mobile, @Field("wallet_type") String walletType, @Field("denomotp") String denomOtp, @Field("INR2000") String inr2000, @Field("apitype") String apiType);

    /**
     * deactivateDmtBeneficiary and activateDmtReceiver have identical key lists and differ only in
     * the final path segment.
     */
    @POST("retailer/dmt/app_v1/updatereceiver/deactivate")
    @FormUrlEncoded
    Call<JsonObject> deactivateDmtBeneficiary(@Field("loginsession") String loginSession, @Field("token") String token, @Field("bene_id") String beneId, @Field("mobile") String mobile);

    /**
     * Only beneid is sent. Note the key is beneid, unlike the bene_id used by the app_v1
     * beneficiary endpoints.
     */
    @POST("retailer/dmtyesbank/beneficiary/rebeneVerify")
    @FormUrlEncoded
    Call<JsonObject> verifyDmtYesBankBeneficiary(@Field("token") String token, @Field("loginsession") String loginSession, @Field("beneid") String beneId);

    /**
     * Same shape as validateDmtYesBankAgentOtp: mobile, otpToken and otp. Only the remitter versus
     * agent path segment differs, so the otpToken must come from the matching onboarding flow.
     */
    @POST("retailer/dmtyesbank/new/remitter/validateotp")
    @FormUrlEncoded
    Call<JsonObject> validateDmtYesBankRemitterOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("otpToken") String otpToken, @Field("otp") String otp);

    /**
     * Session pair only. The operator list is returned inside the JsonObject for the caller to
     * parse.
     */
    @POST("retailer/recharge/prepaidrecharge/getoperator")
    @FormUrlEncoded
    Call<JsonObject> getPrepaidRechargeOperators(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * The search text goes under the key serachvalue, while searchby uses the ordinary spelling.
     * Ledger endpoints differ in this spelling, so each method's key must be kept exactly as
     * written.
     */
    @POST("retailer/cms/cmstxnledger/cmsledger")
    @FormUrlEncoded
    Call<JsonObject> getCmsLedger(@Field("token") String token, @Field("loginsession") String loginSession, @Field("startdate") String startDate, @Field("enddate") String endDate, @Field("searchby") String searchBy, @Field("serachvalue") String searchValue);

    /**
     * Shares the addreceiver path with addDmtBeneficiary and differs only by the trailing otp key.
     * verified is a boxed Integer, so passing null drops the key, while 0 sends verified=0.
     */
    @POST("retailer/dmt/app_v1/beneficiary/addreceiver")
    @FormUrlEncoded
    Call<JsonObject> addDmtBeneficiaryWithOtp(@Field("loginsession") String loginSession, @Field("token") String token, @Field("bankname") String bankName, @Field("bank") String bank, @Field("benename") String beneName, @Field("accno") String accountNumber, @Field("confirmaccno") String confirmAccountNumber, @Field("mobile") String mobile, @Field("verified") Integer verified, @Field("ifsccode") String ifscCode, @Field("otp") String otp);

    /**
     * Session pair only. It posts to the exceptional-od/advanceod index path, whose sibling paths
     * are reqexceptionaod and confirmodsettle.
     */
    @POST("exceptional-od/advanceod/index")
    @FormUrlEncoded
    Call<JsonObject> getAdvanceOdIndex(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * Eighteen keys that mirror saveMatmFingpayCashWithdrawResponse key for key, differing only in
     * path. status is an int and is always sent; every other value is a String and is dropped when
     * null. Mixed-case keys such as TXN_ID and ClientRefID must match the server exactly.
     */
    @POST("retailer/matmfingpay/balanceenquiry/balanceresponse")
    @FormUrlEncoded
    Call<JsonObject> saveFingpayBalanceResponse(@Field("loginsession") String loginSession, @Field("token") String token, @Field("status") int status, @Field("value") String value, @Field("txnstatus") String txnStatus, @Field("response") String response, @Field("transAmount") String transAmount, @Field("balAmount") String balAmount, @Field("bankRrn") String bankRrn, @Field("transType") String transType, @Field("type") String type, @Field("fpId") String fpId, @Field("TXN_ID") String txnId, @Field("terminalId") String terminalId, @Field("bankName") String bankName, @Field("cardNumber") String cardNumber, @Field("cardType") String cardType, @Field("ClientRefID") String clientRefId);

    /**
     * getAepsLedger puts startdate and enddate before the session pair and uses serachvalue.
     * getAepsLedgerApp below adds userid and uses the spelling searchvalue.
     */
    @POST("retailer/aeps/aepstxnledger/aepsledger")
    @FormUrlEncoded
    Call<JsonObject> getAepsLedger(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("serachvalue") String searchValue);

    /**
     * The getledger app variants add a userid key between token and loginsession. That makes seven
     * String positions, so an argument shifted by one still compiles.
     */
    @POST("getledger/retaileraepsledgerapp")
    @FormUrlEncoded
    Call<JsonObject> getAepsLedgerApp(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("userid") String userId, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("searchvalue") String searchValue);

    /**
     * Carries mobile and amount only. verifyNeofamOtp then adds otp, reqMappingId, kitNumber and
     * benename.
     */
    @POST("retailer/neofam/neofam/sendotp")
    @FormUrlEncoded
    Call<JsonObject> sendNeofamOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("amount") String amount);

    /**
     * Session pair only. The balance figures come back inside the JsonObject.
     */
    @POST("getledger/balance")
    @FormUrlEncoded
    Call<JsonObject> getLedgerBalance(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * Same four keys as deactivateDmtBeneficiary, posted to activate instead.
     */
    @POST("retailer/dmt/app_v1/updatereceiver/activate")
    @FormUrlEncoded
    Call<JsonObject> activateDmtReceiver(@Field("loginsession") String loginSession, @Field("token") String token, @Field("bene_id") String beneId, @Field("mobile") String mobile);

    /**
     * Session pair in loginsession-then-token order. The endpoint takes no further input.
     */
    @POST("retailer/cc-bill/ccbill/index")
    @FormUrlEncoded
    Call<JsonObject> getCcBillIndex(@Field("loginsession") String loginSession, @Field("token") String token);

    /**
     * The form key is long, and the parameter cannot share that name because long is a Java
     * keyword, hence longitude. lat and long are Strings, so the caller controls their formatting.
     * INR2000 is an int and is always present. appl_id distinguishes this from
     * performBflAgentTransaction, which sends agencyCode instead.
     */
    @POST("retailer/cms/relicollect/drop/bfl/customer/dotransaction")
    @FormUrlEncoded
    Call<JsonObject> performBflCustomerTransaction(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount, @Field("csrf") String csrf, @Field("employee_mobile") String employeeMobile, @Field("authcode") String authCode, @Field("referenceid") String referenceId, @Field("appl_id") String applId, @Field("mobile") String mobile, @Field("lat") String lat, @Field("long") String longitude, @Field("INR2000") int inr2000);

    /**
     * Ten keys. otp and ctoken travel alongside the payee details, which are sent again rather
     * than referenced by txntoken alone.
     */
    @POST("retailer/cc-bill/ccbill/submitotp")
    @FormUrlEncoded
    Call<JsonObject> submitCcBillOtp(@Field("loginsession") String loginSession, @Field("token") String token, @Field("otp") String otp, @Field("ctoken") String cToken, @Field("txntoken") String txnToken, @Field("network") String network, @Field("name") String name, @Field("mobile") String mobile, @Field("payee_name") String payeeName, @Field("amount") String amount);

    /**
     * Both bank and bankId are sent under separately cased keys, along with accno and bene_id, so
     * the reference request restates the beneficiary rather than relying on bene_id alone.
     */
    @POST("retailer/dmt/app_v1/transact/getreference")
    @FormUrlEncoded
    Call<JsonObject> getDmtTransactionReference(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount, @Field("mobile") String mobile, @Field("accno") String accountNumber, @Field("bank") String bank, @Field("bene_id") String beneId, @Field("bankId") String bankId);

    /**
     * Identical to addDmtBeneficiaryWithOtp except that no otp key is sent. Both post to the same
     * path.
     */
    @POST("retailer/dmt/app_v1/beneficiary/addreceiver")
    @FormUrlEncoded
    Call<JsonObject> addDmtBeneficiary(@Field("loginsession") String loginSession, @Field("token") String token, @Field("bankname") String bankName, @Field("bank") String bank, @Field("benename") String beneName, @Field("accno") String accountNumber, @Field("confirmaccno") String confirmAccountNumber, @Field("mobile") String mobile, @Field("verified") Integer verified, @Field("ifsccode") String ifscCode);

    /**
     * saveMatmCashWithdrawResponse and saveMatmBalanceResponse share the same fifteen keys and
     * differ only in path. Here status is a String and may be omitted when null, unlike the int
     * status of the matmfingpay response calls.
     */
    @POST("retailer/matmfino/Cashwithdrawal/matmcashwithdrawresponse")
    @FormUrlEncoded
    Call<JsonObject> saveMatmCashWithdrawResponse(@Field("loginsession") String loginSession, @Field("token") String token, @Field("message") String message, @Field("status") String status, @Field("txnid") String txnId, @Field("response") String response, @Field("transAmount") String transAmount, @Field("balAmount") String balAmount, @Field("bankRrn") String bankRrn, @Field("type") String type, @Field("transType") String transType, @Field("cardNumber") String cardNumber, @Field("cardType") String cardType, @Field("terminalId") String terminalId, @Field("bankName") String bankName);

    /**
     * Fetches a receipt by txnid. The same three-key shape appears for the other receipt
     * endpoints.
     */
    @POST("retailer/qrcode/qrcode_ps/receipt")
    @FormUrlEncoded
    Call<JsonObject> getQrcodeReceipt(@Field("token") String token, @Field("loginsession") String loginSession, @Field("txnid") String txnId);

    /**
     * The index_fino variants send devicetype on top of the keys of their plain index
     * counterparts, getFinoBalanceIndex and getMatmCashWithdrawal.
     */
    @POST("retailer/matmfino/Balanceenquiry/index_fino")
    @FormUrlEncoded
    Call<JsonObject> getFinoBalanceEnquiry(@Field("loginsession") String loginSession, @Field("token") String token, @Field("mobile") String mobile, @Field("lat") String lat, @Field("lon") String lon, @Field("devicetype") String deviceType);

    /**
     * Sends only the amount requested. The request list is read through getAllOdRequestList.
     */
    @POST("exceptional-od/advanceod/reqexceptionaod")
    @FormUrlEncoded
    Call<JsonObject> requestExceptionOd(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount);

    @POST("app/retailer/aepsv2/Aadharpay/index")
    Call<JsonObject> getAadharPayIndex(@Body RequestBody body);

    /**
     * Deposit variant of fundrequestnew. It adds transactionid, depositeddate and bankid, uses
     * requestremark instead of remarks, and sends no INR2000 key at all.
     */
    @POST("fund-request/requestfund/fundrequestnew")
    @FormUrlEncoded
    Call<JsonObject> submitDepositFundRequest(@Field("token") String token, @Field("loginsession") String loginSession, @Field("transactionid") String transactionId, @Field("requesttype") String requestType, @Field("amount") String amount, @Field("is_slip") String isSlip, @Field("depositeddate") String depositedDate, @Field("bankid") String bankId, @Field("image") String image, @Field("requestremark") String requestRemark, @Field("referencenumber") String referenceNumber);

    @POST("retailer/pancard/nsdlpancard/pan_response")
    Call<JsonObject> getPanResponse(@Body String body);

    /**
     * Retrofit sends an empty body for a POST with no parameters. Any credentials must therefore
     * travel in headers added by the HTTP client.
     */
    @POST("loginretailer")
    Call<JsonObject> getRetailerLogin();

    /**
     * Receipt lookup by txnid on the cmssdk path. initiateFingpayCms starts the flow on the same
     * path prefix.
     */
    @POST("retailer/cms/fingpay/cmssdk/receipt")
    @FormUrlEncoded
    Call<JsonObject> getFingpayCmsReceipt(@Field("token") String token, @Field("loginsession") String loginSession, @Field("txnid") String txnId);

    /**
     * The map is serialized by the registered converter, so the caller fully decides which keys
     * are sent. Nothing here enforces that token or loginsession are included.
     */
    @POST("retailer/aeps/onboardkyc/dokyc")
    Call<JsonObject> submitAepsOnboardKyc(@Body HashMap<String, String> params);

    /**
     * Session pair only. generateQrcode posts to the same qrcode_ps prefix with amount and
     * customer details.
     */
    @POST("retailer/qrcode/qrcode_ps/index")
    @FormUrlEncoded
    Call<JsonObject> getQrcodeIndex(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * Carries the ekyc identifiers primaryKeyId, encodeFPTxnId and uniquetxntoken together with
     * imei and position. verifyFingpayEkycOtp sends the same values plus otp.
     */
    @POST("retailer/cms/fingpay/ekyc/resendotp")
    @FormUrlEncoded
    Call<JsonObject> resendFingpayEkycOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("primaryKeyId") String primaryKeyId, @Field("encodeFPTxnId") String encodeFPTxnId, @Field("uniquetxntoken") String uniqueTxnToken, @Field("imei") String imei, @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * Session pair only. submitPanActivation posts the chosen wallet_type and txntoken.
     */
    @POST("retailer/pancard/Activatepancard/index")
    @FormUrlEncoded
    Call<JsonObject> getPanActivationIndex(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * verified is a primitive int here and is always sent, whereas the dmt app_v1 endpoints use a
     * nullable Integer. depositorid, bankid and otp are sent on top of the beneficiary fields from
     * sendYesBankBeneficiaryOtp.
     */
    @POST("retailer/dmtyesbank/new/beneficiary/createBeneficiary")
    @FormUrlEncoded
    Call<JsonObject> createYesBankBeneficiary(@Field("token") String token, @Field("loginsession") String loginSession, @Field("depositorid") String depositorId, @Field("title") String title, @Field("name") String name, @Field("customerMob") String customerMob, @Field("benefAccNo") String benefAccNo, @Field("ifsccode") String ifscCode, @Field("bankid") String bankId, @Field("otp") String otp, @Field("verified") int verified);

    /**
     * Same identifiers as the resend call, with otp placed between imei and latitude, so
     * positional callers must insert it there.
     */
    @POST("retailer/cms/fingpay/ekyc/verifyotp")
    @FormUrlEncoded
    Call<JsonObject> verifyFingpayEkycOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("primaryKeyId") String primaryKeyId, @Field("encodeFPTxnId") String encodeFPTxnId, @Field("uniquetxntoken") String uniqueTxnToken, @Field("imei") String imei, @Field("otp") String otp, @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * getBbpsOperators and getBbpsOperatorList declare identical requests to the same path with
     * the same keys in the same order.
     */
    @POST("retailer/bbps/bbps/getoperator")
    @FormUrlEncoded
    Call<JsonObject> getBbpsOperators(@Field("loginsession") String loginSession, @Field("token") String token, @Field("category") String category);

    /**
     * verified is a String here, so any text the caller passes is sent, and null removes the key.
     */
    @POST("retailer/aepssettlement/initiatesettlementnew/register")
    @FormUrlEncoded
    Call<JsonObject> registerAepsSettlementAccount(@Field("loginsession") String loginSession, @Field("token") String token, @Field("benename") String beneName, @Field("bankname") String bankName, @Field("accno") String accountNumber, @Field("confirmaccno") String confirmAccountNumber, @Field("ifsccode") String ifscCode, @Field("verified") String verified);

    /**
     * Uses the v2 path with loginsession first. getDmtBankList targets app_v1 with token first.
     */
    @POST("retailer/dmt/v2/beneficiary/banklist")
    @FormUrlEncoded
    Call<JsonObject> getDmtBankListV2(@Field("loginsession") String loginSession, @Field("token") String token);

    /**
     * transferPgToMain, transferAepsToMain, transferAepsToChannel and transferOdAmountToMain all
     * send the same three keys and differ only in path.
     */
    @POST("retailer/wallet/wallet/pgtomain")
    @FormUrlEncoded
    Call<JsonObject> transferPgToMain(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount);

    /**
     * Thirteen keys and no loginsession. The key App is capitalized, and longitude again travels
     * under long. version and device identify the installation alongside fcmtoken.
     */
    @POST("notification/savefcm/")
    @FormUrlEncoded
    Call<JsonObject> saveFcmToken(@Field("userid") String userId, @Field("username") String userName, @Field("fcmtoken") String fcmToken, @Field("usertype") String userType, @Field("firmname") String firmName, @Field("mobile") String mobile, @Field("version") String version, @Field("App") String app, @Field("apitype") String apiType, @Field("token") String token, @Field("lat") String lat, @Field("long") String longitude, @Field("device") String device);

    /**
     * Registration and authenticate under Kyctwofactor both take a caller-built RequestBody.
     * checkAepsDailyLogin on the same prefix is form-encoded instead.
     */
    @POST("retailer/aepsv2/Kyctwofactor/registration")
    Call<JsonObject> registerAepsTwoFactorKyc(@Body RequestBody body);

    /**
     * Session pair only. submitMatmEmiOrder posts the address and days fields to the same
     * purchaseorderemi prefix.
     */
    @POST("retailer/matm/purchaseorderemi/index")
    @FormUrlEncoded
    Call<JsonObject> getMatmEmiPurchaseIndex(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * The caller-built body is sent as is; the ministatement request gets no form keys from this
     * interface.
     */
    @POST("app/retailer/aepsv2/ministatement/index")
    Call<JsonObject> getAepsMiniStatement(@Body RequestBody body);

    /**
     * Date range plus searchby and serachvalue. getPaymentGatewayLedgerApp instead uses
     * searchvalue and adds userid.
     */
    @POST("retailer/paymentgateway/pgtxnledger/pgledger")
    @FormUrlEncoded
    Call<JsonObject> getPaymentGatewayLedger(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("serachvalue") String searchValue);

    /**
     * status sits between searchby and serachvalue, so positional callers must pass it as the
     * sixth argument.
     */
    @POST("retailer/dmt/ledger/index")
    @FormUrlEncoded
    Call<JsonObject> getDmtLedger(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("status") String status, @Field("serachvalue") String searchValue);

    /**
     * Same keys as validateDmtYesBankRemitterOtp, but under the agent path.
     */
    @POST("retailer/dmtyesbank/new/agent/validateotp")
    @FormUrlEncoded
    Call<JsonObject> validateDmtYesBankAgentOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("otpToken") String otpToken, @Field("otp") String otp);

    /**
     * lat and lon are primitive doubles, converted with toString unless a string converter is
     * registered. 19.076 becomes "19.076", and 0.00001 becomes "1.0E-5" in scientific notation.
     * Being primitive, they are always sent, so a missing fix still sends "0.0".
     */
    @POST("retailer/matmfingpay/balanceenquiry")
    @FormUrlEncoded
    Call<JsonObject> requestMatmFingpayBalance(@Field("loginsession") String loginSession, @Field("token") String token, @Field("mobile") String mobile, @Field("lat") double lat, @Field("lon") double lon, @Field("amount") String amount);

    /**
     * Looks up the receipt by mobile and unicode rather than by a transaction id.
     */
    @POST("receipt/receipt/dmtreceipt")
    @FormUrlEncoded
    Call<JsonObject> getDmtReceipt(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("unicode") String unicode);

    /**
     * days is a String. The emi order sends no quantity or phone key, unlike
     * submitMatmPurchaseOrder.
     */
    @POST("retailer/matm/purchaseorderemi/submitorder")
    @FormUrlEncoded
    Call<JsonObject> submitMatmEmiOrder(@Field("token") String token, @Field("loginsession") String loginSession, @Field("address") String address, @Field("city") String city, @Field("postcode") String postcode, @Field("state") String state, @Field("days") String days);

    /**
     * Same fifteen keys as saveMatmCashWithdrawResponse, posted to the balance enquiry response
     * path instead.
     */
    @POST("retailer/matmfino/Balanceenquiry/balanceresponse")
    @FormUrlEncoded
    Call<JsonObject> saveMatmBalanceResponse(@Field("loginsession") String loginSession, @Field("token") String token, @Field("message") String message, @Field("status") String status, @Field("txnid") String txnId, @Field("response") String response, @Field("transAmount") String transAmount, @Field("balAmount") String balAmount, @Field("bankRrn") String bankRrn, @Field("type") String type, @Field("transType") String transType, @Field("cardNumber") String cardNumber, @Field("cardType") String cardType, @Field("terminalId") String terminalId, @Field("bankName") String bankName);

    /**
     * Same seven-key app ledger shape as getAepsLedgerApp and getRetailerLedgerApp.
     */
    @POST("getledger/retailerpgledgerapp")
    @FormUrlEncoded
    Call<JsonObject> getPaymentGatewayLedgerApp(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("userid") String userId, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("searchvalue") String searchValue);

    /**
     * propertyid and the generated authcode and referenceid go with the amount. INR2000 is an int
     * and always sent, and longitude travels under long.
     */
    @POST("retailer/cms/relicoldrop/transact")
    @FormUrlEncoded
    Call<JsonObject> transactRelicoldrop(@Field("token") String token, @Field("loginsession") String loginSession, @Field("propertyid") String propertyId, @Field("amount") String amount, @Field("csrf") String csrf, @Field("employee_mobile") String employeeMobile, @Field("authcode") String authCode, @Field("referenceid") String referenceId, @Field("lat") String lat, @Field("long") String longitude, @Field("INR2000") int inr2000);

    /**
     * Updates the remitter's first and last name together with an otp.
     */
    @POST("retailer/dmt/app_v1/remitter/updateremitter")
    @FormUrlEncoded
    Call<JsonObject> updateDmtRemitter(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("firstname") String firstName, @Field("lastname") String lastName, @Field("otp") String otp);

    /**
     * OTP request on the paytm-wallet path with mobile and amount. The verify call adds otp, and
     * checkout adds reqMappingId, wallet_type and txntoken.
     */
    @POST("retailer/paytm-wallet/paytm/sendotp")
    @FormUrlEncoded
    Call<JsonObject> sendPaytmOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("amount") String amount);

    @Multipart
    @POST("uploadimage")
    Call<JsonObject> uploadImage(@Part("token") RequestBody token, @Part MultipartBody.Part imagePart);

    /**
     * The path segment is generateopt, and the server path must match it exactly. Eleven keys,
     * including txntoken and the payee details later repeated by submitCcBillOtp.
     */
    @POST("retailer/cc-bill/ccbill/generateopt")
    @FormUrlEncoded
    Call<JsonObject> generateCcBillOtp(@Field("loginsession") String loginSession, @Field("token") String token, @Field("accno") String accountNumber, @Field("confirmaccno") String confirmAccountNumber, @Field("name") String name, @Field("wallet_type") String walletType, @Field("amount") String amount, @Field("mobile") String mobile, @Field("network") String network, @Field("payee_name") String payeeName, @Field("txntoken") String txnToken);

    /**
     * Session pair only. submitQrcodeActivation and settleQrcodeActivation post to the same
     * Activateqrcode prefix.
     */
    @POST("retailer/qrcode/Activateqrcode/index")
    @FormUrlEncoded
    Call<JsonObject> getQrcodeActivationIndex(@Field("loginsession") String loginSession, @Field("token") String token);

    /**
     * Re-requests the refund OTP by refid. claimDmtRefund later sends that otp with the same
     * refid.
     */
    @POST("retailer/dmt/refund/resendotp")
    @FormUrlEncoded
    Call<JsonObject> resendDmtRefundOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("refid") String refId);

    /**
     * submitCcBillActivation and submitQrcodeActivation send the same four keys in the same order
     * and differ only in path.
     */
    @POST("retailer/cc-bill/activateccbill/submit")
    @FormUrlEncoded
    Call<JsonObject> submitCcBillActivation(@Field("loginsession") String loginSession, @Field("token") String token, @Field("txntoken") String txnToken, @Field("wallet_type") String walletType);

    /**
     * Same shape as submitCcBillActivation, under Activateqrcode.
     */
    @POST("retailer/qrcode/Activateqrcode/submit")
    @FormUrlEncoded
    Call<JsonObject> submitQrcodeActivation(@Field("loginsession") String loginSession, @Field("token") String token, @Field("txntoken") String txnToken, @Field("wallet_type") String walletType);

    /**
     * token comes last in the parameter list. aadhar_number and dob are Strings, formatted however
     * the caller supplies them.
     */
    @POST("retailer/dmtyesbank/new/agent/onboard")
    @FormUrlEncoded
    Call<JsonObject> onboardDmtYesBankAgent(@Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("title") String title, @Field("gender") String gender, @Field("dob") String dob, @Field("name") String name, @Field("aadhar_number") String aadharNumber, @Field("token") String token);

    /**
     * Eight keys, including otp and email; txntoken and wallet_type select the charge.
     */
    @POST("retailer/mobikwik-wallet/mobikwik/checkout")
    @FormUrlEncoded
    Call<JsonObject> checkoutMobikwik(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("amount") String amount, @Field("otp") String otp, @Field("email") String email, @Field("txntoken") String txnToken, @Field("wallet_type") String walletType);

    /**
     * Unlike the matmfingpay variants, lat and lon here are Strings, so the caller decides their
     * exact text.
     */
    @POST("retailer/matmfino/Cashwithdrawal/index")
    @FormUrlEncoded
    Call<JsonObject> getMatmCashWithdrawal(@Field("loginsession") String loginSession, @Field("token") String token, @Field("mobile") String mobile, @Field("amount") String amount, @Field("lat") String lat, @Field("lon") String lon);

    /**
     * The onboardkyc verify step repeats primaryKeyId, encodeFPTxnId and imei from the send and
     * resend steps and adds uniquetxntoken and otp.
     */
    @POST("retailer/aeps/onboardkyc/verifyotp")
    @FormUrlEncoded
    Call<JsonObject> verifyAepsOnboardOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("primaryKeyId") String primaryKeyId, @Field("encodeFPTxnId") String encodeFPTxnId, @Field("imei") String imei, @Field("uniquetxntoken") String uniqueTxnToken, @Field("otp") String otp);

    /**
     * Date range and session pair only, with no search keys.
     */
    @POST("allodrequestlist")
    @FormUrlEncoded
    Call<JsonObject> getAllOdRequestList(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * ad1, ad2 and ad3 are optional-style fields; when one is null, the key is left out. The
     * account key here is canumber, while payBbpsBill uses ca_number.
     */
    @POST("retailer/bbps/bbps/fetchbill")
    @FormUrlEncoded
    Call<JsonObject> fetchBbpsBill(@Field("loginsession") String loginSession, @Field("token") String token, @Field("operator") String operator, @Field("canumber") String caNumber, @Field("category") String category, @Field("ad1") String ad1, @Field("ad2") String ad2, @Field("ad3") String ad3);

    /**
     * Cash withdrawal index: a caller-built RequestBody sent without form encoding.
     */
    @POST("app/retailer/aepsv2/cw/index")
    Call<JsonObject> getAepsCashWithdrawalIndex(@Body RequestBody body);

    /**
     * Sends only the remitter's mobile number.
     */
    @POST("retailer/dmt/app_v1/remitter/generateotp")
    @FormUrlEncoded
    Call<JsonObject> generateDmtRemitterOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile);

    /**
     * Searches by mobile. getRepeatTransaction then uses a rowid taken from the results.
     */
    @POST("retailer/search/search")
    @FormUrlEncoded
    Call<JsonObject> searchRetailer(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile);

    /**
     * agencyCode and agent_mobile identify the agent. The customer variant sends appl_id instead
     * of agencyCode.
     */
    @POST("retailer/cms/relicollect/drop/bfl/agent/generateotp")
    @FormUrlEncoded
    Call<JsonObject> generateBflAgentOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount, @Field("agencyCode") String agencyCode, @Field("agent_mobile") String agentMobile, @Field("lat") String lat, @Field("long") String longitude);

    /**
     * Verifies the OTP with the same mobile and amount that were sent to request it.
     */
    @POST("retailer/paytm-wallet/paytm/verifyotp")
    @FormUrlEncoded
    Call<JsonObject> verifyPaytmOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("amount") String amount, @Field("otp") String otp);

    /**
     * Session pair only. It posts to the cms fingpay onboard path.
     */
    @POST("retailer/cms/fingpay/onboard")
    @FormUrlEncoded
    Call<JsonObject> onboardFingpay(@Field("token") String token, @Field("loginsession") String loginSession);

    @POST
    @Multipart
    Call<JsonObject> uploadWithHash(@Url String url, @Part("hash") RequestBody hash);

    /**
     * Session pair only. Notifications come back inside the JsonObject.
     */
    @POST("notification")
    @FormUrlEncoded
    Call<JsonObject> getNotifications(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * Looks up by account under the key account, not accno.
     */
    @POST("retailer/dmt/app_v1/remitter/getaccount")
    @FormUrlEncoded
    Call<JsonObject> getDmtRemitterAccount(@Field("token") String token, @Field("loginsession") String loginSession, @Field("account") String account);

    /**
     * confirmOdSettlement and confirmAdvanceOdSettlement send identical keys, one at the root path
     * and one under exceptional-od/advanceod.
     */
    @POST("confirmodsettle")
    @FormUrlEncoded
    Call<JsonObject> confirmOdSettlement(@Field("token") String token, @Field("loginsession") String loginSession, @Field("receiverToken") String receiverToken);

    /**
     * Session pair only. The register, confirm and uploaddocuments calls extend this path with
     * their own keys.
     */
    @POST("retailer/aepssettlement/initiatesettlementnew")
    @FormUrlEncoded
    Call<JsonObject> initiateAepsSettlement(@Field("loginsession") String loginSession, @Field("token") String token);

    /**
     * Parameter order is loginsession, mobile, token, with token last. Positional callers must
     * follow that order.
     */
    @POST("retailer/dmt/app_v1/remitter/resendmpin")
    @FormUrlEncoded
    Call<JsonObject> resendDmtRemitterMpin(@Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("token") String token);

    /**
     * The reference key is refrenceno, and the server must receive that exact spelling. The amount
     * is sent with mobile and customername.
     */
    @POST("retailer/qrcode/qrcode_ps/generateqr")
    @FormUrlEncoded
    Call<JsonObject> generateQrcode(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount, @Field("mobile") String mobile, @Field("refrenceno") String referenceNo, @Field("customername") String customerName);

    /**
     * otp comes before amount here, the reverse of the paytm verify call's amount-then-otp order.
     */
    @POST("retailer/mobikwik-wallet/mobikwik/verifyotp")
    @FormUrlEncoded
    Call<JsonObject> verifyMobikwikOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("otp") String otp, @Field("amount") String amount);

    /**
     * Same map-body pattern as submitAepsOnboardKyc: the caller decides every key sent.
     */
    @POST("retailer/cms/fingpay/ekyc/dokyc")
    Call<JsonObject> submitFingpayEkycKyc(@Body HashMap<String, String> params);

    /**
     * Sends the beneficiary's title, name, customerMob, benefAccNo, ifsccode and bankname.
     * createYesBankBeneficiary posts the same core fields with depositorid, bankid, otp and
     * verified instead of bankname.
     */
    @POST("retailer/dmtyesbank/new/beneficiary/sendBeneficiaryOtp")
    @FormUrlEncoded
    Call<JsonObject> sendYesBankBeneficiaryOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("title") String title, @Field("name") String name, @Field("customerMob") String customerMob, @Field("benefAccNo") String benefAccNo, @Field("ifsccode") String ifscCode, @Field("bankname") String bankName);

    /**
     * Session pair only, loginsession first.
     */
    @POST("retailer/aeps/merchantonboard/index")
    @FormUrlEncoded
    Call<JsonObject> getAepsMerchantOnboard(@Field("loginsession") String loginSession, @Field("token") String token);

    /**
     * Same eighteen keys as saveFingpayBalanceResponse, posted to the cash withdrawal response
     * path.
     */
    @POST("retailer/matmfingpay/cashwithdrawal/matmcashwithdrawresponse")
    @FormUrlEncoded
    Call<JsonObject> saveMatmFingpayCashWithdrawResponse(@Field("loginsession") String loginSession, @Field("token") String token, @Field("status") int status, @Field("value") String value, @Field("txnstatus") String txnStatus, @Field("response") String response, @Field("transAmount") String transAmount, @Field("balAmount") String balAmount, @Field("bankRrn") String bankRrn, @Field("transType") String transType, @Field("type") String type, @Field("fpId") String fpId, @Field("TXN_ID") String txnId, @Field("terminalId") String terminalId, @Field("bankName") String bankName, @Field("cardNumber") String cardNumber, @Field("cardType") String cardType, @Field("ClientRefID") String clientRefId);

    /**
     * Uses searchvalue, spelled normally, unlike most other ledger endpoints.
     */
    @POST("retailer/qrcode/Qrcodeledger/index")
    @FormUrlEncoded
    Call<JsonObject> getQrcodeLedger(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("searchvalue") String searchValue);

    /**
     * Same keys as confirmOdSettlement, under exceptional-od/advanceod.
     */
    @POST("exceptional-od/advanceod/confirmodsettle")
    @FormUrlEncoded
    Call<JsonObject> confirmAdvanceOdSettlement(@Field("token") String token, @Field("loginsession") String loginSession, @Field("receiverToken") String receiverToken);

    /**
     * Session pair only; the state list feeds the state key of the purchase order calls.
     */
    @POST("retailer/matm/purchaseorder/getstate")
    @FormUrlEncoded
    Call<JsonObject> getMatmPurchaseOrderStates(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * appl_id and agent_mobile are sent with amount and position.
     */
    @POST("retailer/cms/relicollect/drop/bfl/customer/generateotp")
    @FormUrlEncoded
    Call<JsonObject> generateBflCustomerOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount, @Field("appl_id") String applId, @Field("agent_mobile") String agentMobile, @Field("lat") String lat, @Field("long") String longitude);

    /**
     * Resend sends only primaryKeyId, encodeFPTxnId and imei, without uniquetxntoken or otp.
     */
    @POST("retailer/aeps/onboardkyc/resendotp")
    @FormUrlEncoded
    Call<JsonObject> resendAepsOnboardOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("primaryKeyId") String primaryKeyId, @Field("encodeFPTxnId") String encodeFPTxnId, @Field("imei") String imei);

    /**
     * Sends both bene_id and the full account details, with accno and confirmaccno passed
     * separately; this interface does not check that they match. verified is a nullable Integer.
     */
    @POST("retailer/dmt/app_v1/beneverify/accountverification")
    @FormUrlEncoded
    Call<JsonObject> verifyDmtAccount(@Field("token") String token, @Field("loginsession") String loginSession, @Field("bene_id") String beneId, @Field("mobile") String mobile, @Field("bankname") String bankName, @Field("banktype") String bankType, @Field("benename") String beneName, @Field("accno") String accountNumber, @Field("confirmaccno") String confirmAccountNumber, @Field("verified") Integer verified, @Field("ifsccode") String ifscCode);

    /**
     * Authenticate step under Kyctwofactor, with a caller-built RequestBody.
     */
    @POST("retailer/aepsv2/Kyctwofactor/authenticate")
    Call<JsonObject> authenticateAepsTwoFactorKyc(@Body RequestBody body);

    /**
     * Aadhaar pay ledger with serachvalue, on the aepstxnledger path.
     */
    @POST("retailer/aeps/aepstxnledger/aadhaarpay")
    @FormUrlEncoded
    Call<JsonObject> getAepsAadhaarPayLedger(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("serachvalue") String searchValue);

    /**
     * Same three keys as the wallet transfer calls.
     */
    @POST("getodamounttomain")
    @FormUrlEncoded
    Call<JsonObject> transferOdAmountToMain(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount);

    /**
     * Fund request history uses searchvalue, spelled normally.
     */
    @POST("fund-request/requestfund/allrequest")
    @FormUrlEncoded
    Call<JsonObject> getFundRequests(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("searchvalue") String searchValue);

    /**
     * The search key here is seachvalue, a spelling that differs from both serachvalue and
     * searchvalue, and it must be sent exactly as written.
     */
    @POST("retailer/paytm-wallet/paytmledger")
    @FormUrlEncoded
    Call<JsonObject> getPaytmLedger(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("seachvalue") String searchValue);

    /**
     * Adds unicode and transfertype to refid.
     */
    @POST("retailer/dmt/refund/confirmreinitiate")
    @FormUrlEncoded
    Call<JsonObject> confirmDmtRefundReinitiate(@Field("token") String token, @Field("loginsession") String loginSession, @Field("refid") String refId, @Field("unicode") String unicode, @Field("transfertype") String transferType);

    /**
     * Date range plus searchby and serachvalue.
     */
    @POST("retailer/matm/matmtxns/txnledger")
    @FormUrlEncoded
    Call<JsonObject> getMatmTxnLedger(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("serachvalue") String searchValue);

    /**
     * Sends refid only. confirmDmtRefundReinitiate carries the follow-up values.
     */
    @POST("retailer/dmt/refund/reinitiate")
    @FormUrlEncoded
    Call<JsonObject> reinitiateDmtRefund(@Field("token") String token, @Field("loginsession") String loginSession, @Field("refid") String refId);

    /**
     * queryDmtRemitterMobile and queryDmtRemitterMobileDetails share this path. The details
     * variant adds registration keys such as firstname, dob, otp and pincode.
     */
    @POST("retailer/dmt/app_v1/remitter/querymobile")
    @FormUrlEncoded
    Call<JsonObject> queryDmtRemitterMobile(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile);

    /**
     * The token key here is txn_token with an underscore, while most endpoints use txntoken.
     * middlename may be null, in which case the key is omitted.
     */
    @POST("retailer/pancard/nsdlpancard/submit")
    @FormUrlEncoded
    Call<JsonObject> submitPanCard(@Field("token") String token, @Field("loginsession") String loginSession, @Field("refid") String refId, @Field("title") String title, @Field("firstname") String firstName, @Field("middlename") String middleName, @Field("lastname") String lastName, @Field("mode") String mode, @Field("gender") String gender, @Field("txn_token") String txnToken, @Field("wallet_type") String walletType);

    /**
     * Posts to forgetmpin but sends both oldpin and newpin.
     */
    @POST("retailer/dmt/app_v1/remitter/forgetmpin")
    @FormUrlEncoded
    Call<JsonObject> resetDmtRemitterMpin(@Field("token") String token, @Field("loginsession") String loginSession, @Field("oldpin") String oldPin, @Field("newpin") String newPin, @Field("mobile") String mobile);

    /**
     * Starts a wallet refund by refid. The claim call adds otp and unicode.
     */
    @POST("retailer/paytm-wallet/walletrefund/refundinitiate")
    @FormUrlEncoded
    Call<JsonObject> initiatePaytmWalletRefund(@Field("token") String token, @Field("loginsession") String loginSession, @Field("refid") String refId);

    /**
     * Session pair only.
     */
    @POST("retailer/aeps/getbank/index")
    @FormUrlEncoded
    Call<JsonObject> getAepsBankList(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * Cash withdrawal index_fino adds devicetype to the plain index keys.
     */
    @POST("retailer/matmfino/Cashwithdrawal/index_fino")
    @FormUrlEncoded
    Call<JsonObject> getFinoCashWithdrawalIndex(@Field("loginsession") String loginSession, @Field("token") String token, @Field("mobile") String mobile, @Field("amount") String amount, @Field("lat") String lat, @Field("lon") String lon, @Field("devicetype") String deviceType);

    /**
     * rowid is the only selector.
     */
    @POST("retailer/search/search/getRepeat")
    @FormUrlEncoded
    Call<JsonObject> getRepeatTransaction(@Field("token") String token, @Field("loginsession") String loginSession, @Field("rowid") String rowId);

    /**
     * The three document keys, passbook_link, fbrd_link and concent_link, carry links as text, so
     * the files must already be uploaded elsewhere. concent_link must keep this spelling.
     */
    @POST("retailer/aepssettlement/initiatesettlementnew/uploaddocuments")
    @FormUrlEncoded
    Call<JsonObject> uploadSettlementDocuments(@Field("loginsession") String loginSession, @Field("token") String token, @Field("settelmentaccountid") String settlementAccountId, @Field("passbook_link") String passbookLink, @Field("fbrd_link") String fbrdLink, @Field("concent_link") String consentLink);

    /**
     * Same three keys as getBbpsOperators, sent to getlic.
     */
    @POST("retailer/bbps/bbps/getlic")
    @FormUrlEncoded
    Call<JsonObject> getBbpsLicDetails(@Field("loginsession") String loginSession, @Field("token") String token, @Field("category") String category);

    /**
     * performRemitterAadhaarKyc and performAgentAadhaarKyc send the same eight keys.
     * device_data_xml carries the device XML as a form value, so it is URL-encoded in the body;
     * wadh travels beside it.
     */
    @POST("retailer/dmtyesbank/new/remitter/remitterAadhaarBiometricKYC")
    @FormUrlEncoded
    Call<JsonObject> performRemitterAadhaarKyc(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("kycToken") String kycToken, @Field("wadh") String wadh, @Field("aadhar_number") String aadharNumber, @Field("device_data_xml") String deviceDataXml, @Field("type") String type);

    /**
     * type sits between loginsession and token.
     */
    @POST("retailer/aepsv2/Kyctwofactor/checkdailylogin")
    @FormUrlEncoded
    Call<JsonObject> checkAepsDailyLogin(@Field("loginsession") String loginSession, @Field("type") String type, @Field("token") String token);

    /**
     * Same three keys as the other wallet transfer calls.
     */
    @POST("retailer/wallet/wallet/aepstochannel")
    @FormUrlEncoded
    Call<JsonObject> transferAepsToChannel(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount);

    /**
     * processDthRecharge and processPrepaidRecharge share this shape. The one-time token key is
     * rechageonetimetoken, spelled exactly as here.
     */
    @POST("retailer/recharge/dthrecharge/process")
    @FormUrlEncoded
    Call<JsonObject> processDthRecharge(@Field("token") String token, @Field("loginsession") String loginSession, @Field("rechageonetimetoken") String rechargeOneTimeToken, @Field("operator") String operator, @Field("mobile") String mobile, @Field("wallet") String wallet, @Field("amount") String amount);

    /**
     * facility_code and type go with propertyid and amount.
     */
    @POST("retailer/cms/relicoldrop/generateotp")
    @FormUrlEncoded
    Call<JsonObject> generateRelicoldropOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("propertyid") String propertyId, @Field("amount") String amount, @Field("facility_code") String facilityCode, @Field("type") String type);

    /**
     * Session pair only.
     */
    @POST("retailer/cms/fingpay/cmssdk/initiate")
    @FormUrlEncoded
    Call<JsonObject> initiateFingpayCms(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * Plain balance index, without devicetype, with lat and lon as Strings.
     */
    @POST("retailer/matmfino/Balanceenquiry/index")
    @FormUrlEncoded
    Call<JsonObject> getFinoBalanceIndex(@Field("loginsession") String loginSession, @Field("token") String token, @Field("mobile") String mobile, @Field("lat") String lat, @Field("lon") String lon);

    /**
     * Both search keys use the serach spelling here, serachby and serachvalue.
     */
    @POST("retailer/aeps/aepstxnledger/settlementledger")
    @FormUrlEncoded
    Call<JsonObject> getAepsSettlementLedger(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("serachby") String searchBy, @Field("serachvalue") String searchValue);

    /**
     * Remitter onboarding uses full_name and date_of_birth, while agent onboarding uses name and
     * dob.
     */
    @POST("retailer/dmtyesbank/new/remitter/onboard")
    @FormUrlEncoded
    Call<JsonObject> onboardDmtYesBankRemitter(@Field("token") String token, @Field("loginsession") String loginSession, @Field("title") String title, @Field("full_name") String fullName, @Field("date_of_birth") String dateOfBirth, @Field("gender") String gender, @Field("mobile") String mobile);

    /**
     * Checks onboarding state by mobile.
     */
    @POST("retailer/dmtyesbank/new/remitter/onboardCheck")
    @FormUrlEncoded
    Call<JsonObject> checkDmtYesBankRemitterOnboard(@Field("loginsession") String loginSession, @Field("token") String token, @Field("mobile") String mobile);

    /**
     * The Aadhaar key is adharNumber, spelled as written, and deviceinfo travels with imei.
     */
    @POST("retailer/aeps/onboardkyc/sendotp")
    @FormUrlEncoded
    Call<JsonObject> sendAepsOnboardOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("adharNumber") String aadharNumber, @Field("imei") String imei, @Field("deviceinfo") String deviceInfo);

    /**
     * Session pair only; the category values feed getBbpsOperators and fetchBbpsBill.
     */
    @POST("retailer/bbps/bbps/category")
    @FormUrlEncoded
    Call<JsonObject> getBbpsCategories(@Field("loginsession") String loginSession, @Field("token") String token);

    /**
     * Same path as queryDmtRemitterMobile, with registration fields added. Null fields are
     * omitted, so a caller sending only mobile produces the same body as that shorter method.
     */
    @POST("retailer/dmt/app_v1/remitter/querymobile")
    @FormUrlEncoded
    Call<JsonObject> queryDmtRemitterMobileDetails(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("firstname") String firstName, @Field("lastname") String lastName, @Field("dob") String dob, @Field("otp") String otp, @Field("stateresp") String stateResp, @Field("pincode") String pinCode, @Field("apitype") String apiType);

    /**
     * Sends only version, with no token or session keys.
     */
    @POST("loginretailer/shouldEncrypt")
    @FormUrlEncoded
    Call<JsonObject> checkEncryptionRequired(@Field("version") String version);

    /**
     * sno and wallet identify the settlement.
     */
    @POST("retailer/qrcode/Activateqrcode/settlement")
    @FormUrlEncoded
    Call<JsonObject> settleQrcodeActivation(@Field("token") String token, @Field("loginsession") String loginSession, @Field("sno") String sno, @Field("wallet") String wallet);

    /**
     * loginsession is the last argument here, after phone.
     */
    @POST("retailer/matm/purchaseorder/submitorder")
    @FormUrlEncoded
    Call<JsonObject> submitMatmPurchaseOrder(@Field("token") String token, @Field("quantity") String quantity, @Field("address") String address, @Field("city") String city, @Field("state") String state, @Field("postcode") String postcode, @Field("phone") String phone, @Field("loginsession") String loginSession);

    /**
     * INR2000 is an int, so it is always sent. The remitter key carries the remitter value passed
     * by the caller.
     */
    @POST("retailer/dmt/v2/transact/senddenomotp")
    @FormUrlEncoded
    Call<JsonObject> sendDmtDenomOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("remitter") String remitter, @Field("amount") String amount, @Field("INR2000") int inr2000);

    /**
     * Fetches beneficiaries by mobile.
     */
    @POST("retailer/dmtyesbank/new/beneficiary/fetchBeneficiary")
    @FormUrlEncoded
    Call<JsonObject> fetchYesBankBeneficiary(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile);

    /**
     * Claims the refund with refid and otp.
     */
    @POST("retailer/dmt/refund/claimrefund")
    @FormUrlEncoded
    Call<JsonObject> claimDmtRefund(@Field("token") String token, @Field("loginsession") String loginSession, @Field("refid") String refId, @Field("otp") String otp);

    /**
     * Token-first app_v1 bank list; getDmtBankListV2 is loginsession-first.
     */
    @POST("retailer/dmt/app_v1/beneficiary/banklist")
    @FormUrlEncoded
    Call<JsonObject> getDmtBankList(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * Same identifier pattern as sendAepsOnboardOtp, with latitude and longitude added.
     */
    @POST("retailer/cms/fingpay/ekyc/sendotp")
    @FormUrlEncoded
    Call<JsonObject> sendFingpayEkycOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("adharNumber") String aadharNumber, @Field("deviceinfo") String deviceInfo, @Field("imei") String imei, @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * Same three keys as the other wallet transfer calls.
     */
    @POST("retailer/wallet/wallet/aepstomain")
    @FormUrlEncoded
    Call<JsonObject> transferAepsToMain(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount);

    /**
     * Receipt looked up by txntoken, not txnid.
     */
    @POST("retailer/cc-bill/ccbill/receipt")
    @FormUrlEncoded
    Call<JsonObject> getCcBillReceipt(@Field("loginsession") String loginSession, @Field("token") String token, @Field("txntoken") String txnToken);

    /**
     * lat and lon are primitive doubles after amount, converted as described for
     * requestMatmFingpayBalance.
     */
    @POST("retailer/matmfingpay/cashwithdrawal/index")
    @FormUrlEncoded
    Call<JsonObject> requestMatmFingpayCashWithdrawal(@Field("loginsession") String loginSession, @Field("token") String token, @Field("mobile") String mobile, @Field("amount") String amount, @Field("lat") double lat, @Field("lon") double lon);

    /**
     * bill_fetch is sent as a String flag. The account key is ca_number, unlike the canumber used
     * by fetchBbpsBill.
     */
    @POST("retailer/bbps/bbps/paybill")
    @FormUrlEncoded
    Call<JsonObject> payBbpsBill(@Field("token") String token, @Field("loginsession") String loginSession, @Field("ca_number") String caNumber, @Field("operator") String operator, @Field("wallet_type") String walletType, @Field("amount") String amount, @Field("txntoken") String txnToken, @Field("bill_fetch") String billFetch);

    /**
     * Session pair only.
     */
    @POST("retailer/cc-bill/activateccbill/index")
    @FormUrlEncoded
    Call<JsonObject> getCcBillActivationIndex(@Field("loginsession") String loginSession, @Field("token") String token);

    /**
     * reqMappingId, kitNumber and benename are sent with the otp.
     */
    @POST("retailer/neofam/neofam/verifyotp")
    @FormUrlEncoded
    Call<JsonObject> verifyNeofamOtp(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("otp") String otp, @Field("amount") String amount, @Field("reqMappingId") String reqMappingId, @Field("kitNumber") String kitNumber, @Field("benename") String beneName);

    /**
     * Date range with serachvalue.
     */
    @POST("retailer/cc-bill/ccbillledger/index")
    @FormUrlEncoded
    Call<JsonObject> getCcBillLedger(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("serachvalue") String searchValue);

    /**
     * Session pair only.
     */
    @POST("retailer/cms/fingpay/ekyc/status")
    @FormUrlEncoded
    Call<JsonObject> getFingpayEkycStatus(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * Same shape as processDthRecharge, under prepaidrecharge.
     */
    @POST("retailer/recharge/prepaidrecharge/process")
    @FormUrlEncoded
    Call<JsonObject> processPrepaidRecharge(@Field("token") String token, @Field("loginsession") String loginSession, @Field("rechageonetimetoken") String rechargeOneTimeToken, @Field("operator") String operator, @Field("mobile") String mobile, @Field("wallet") String wallet, @Field("amount") String amount);

    /**
     * Credentials go in the form body with simnumber, appName and position; the longitude key is
     * lng here, not long.
     */
    @POST("loginnew")
    @FormUrlEncoded
    Call<JsonObject> login(@Field("username") String userName, @Field("password") String password, @Field("simnumber") String simNumber, @Field("token") String token, @Field("appName") String appName, @Field("lat") String lat, @Field("lng") String lng);

    /**
     * in_process is sent as text.
     */
    @POST("getledger/changeDmtPreference")
    @FormUrlEncoded
    Call<JsonObject> changeDmtPreference(@Field("token") String token, @Field("loginsession") String loginSession, @Field("in_process") String inProcess);

    /**
     * reqMappingId precedes wallet_type and txntoken.
     */
    @POST("retailer/paytm-wallet/paytm/checkout")
    @FormUrlEncoded
    Call<JsonObject> checkoutPaytm(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("amount") String amount, @Field("otp") String otp, @Field("reqMappingId") String reqMappingId, @Field("wallet_type") String walletType, @Field("txntoken") String txnToken);

    /**
     * Posts to index at the base path with the session pair.
     */
    @POST("index")
    @FormUrlEncoded
    Call<JsonObject> getHomeIndex(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * PAN record search with serachvalue.
     */
    @POST("retailer/pancard/nsdlpancard/fetch_record")
    @FormUrlEncoded
    Call<JsonObject> getPanRecords(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("serachvalue") String searchValue);

    /**
     * Same eight keys as performRemitterAadhaarKyc, under the agent path.
     */
    @POST("retailer/dmtyesbank/new/agent/agentAadhaarBiometricKYC")
    @FormUrlEncoded
    Call<JsonObject> performAgentAadhaarKyc(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile, @Field("kycToken") String kycToken, @Field("wadh") String wadh, @Field("aadhar_number") String aadharNumber, @Field("device_data_xml") String deviceDataXml, @Field("type") String type);

    /**
     * Same seven-key app ledger shape as getAepsLedgerApp.
     */
    @POST("getledger/retailerledgerapp")
    @FormUrlEncoded
    Call<JsonObject> getRetailerLedgerApp(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("userid") String userId, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("searchvalue") String searchValue);

    /**
     * Identical in path, parts and types to uploadImage.
     */
    @Multipart
    @POST("uploadimage")
    Call<JsonObject> uploadImageFile(@Part("token") RequestBody token, @Part MultipartBody.Part imagePart);

    /**
     * Adds otp and unicode to refid.
     */
    @POST("retailer/paytm-wallet/walletrefund/claimrefund")
    @FormUrlEncoded
    Call<JsonObject> claimPaytmWalletRefund(@Field("token") String token, @Field("loginsession") String loginSession, @Field("refid") String refId, @Field("otp") String otp, @Field("unicode") String unicode);

    /**
     * id is the only selector.
     */
    @POST("retailer/aeps/getstatus")
    @FormUrlEncoded
    Call<JsonObject> getAepsStatus(@Field("token") String token, @Field("loginsession") String loginSession, @Field("id") String id);

    /**
     * BBPS ledger with searchvalue, spelled normally.
     */
    @POST("retailer/bbps/bbpsledger")
    @FormUrlEncoded
    Call<JsonObject> getBbpsLedger(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("searchvalue") String searchValue);

    /**
     * The key is txnId in camel case.
     */
    @POST("retailer/dmtyesbank/transaction/receipt")
    @FormUrlEncoded
    Call<JsonObject> getDmtYesBankReceipt(@Field("token") String token, @Field("loginsession") String loginSession, @Field("txnId") String txnId);

    /**
     * Lists beneficiaries by mobile.
     */
    @POST("retailer/dmt/app_v1/beneficiary/benelist")
    @FormUrlEncoded
    Call<JsonObject> getDmtBeneficiaryList(@Field("token") String token, @Field("loginsession") String loginSession, @Field("mobile") String mobile);

    /**
     * Agent variant: agencyCode replaces the customer variant's appl_id. INR2000 is an int and
     * always sent.
     */
    @POST("retailer/cms/relicollect/drop/bfl/agent/dotransaction")
    @FormUrlEncoded
    Call<JsonObject> performBflAgentTransaction(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount, @Field("csrf") String csrf, @Field("employee_mobile") String employeeMobile, @Field("authcode") String authCode, @Field("referenceid") String referenceId, @Field("agencyCode") String agencyCode, @Field("mobile") String mobile, @Field("lat") String lat, @Field("long") String longitude, @Field("INR2000") int inr2000);

    /**
     * Date range with serachvalue.
     */
    @POST("retailer/recharge/ledger/index")
    @FormUrlEncoded
    Call<JsonObject> getRechargeLedger(@Field("startdate") String startDate, @Field("enddate") String endDate, @Field("token") String token, @Field("loginsession") String loginSession, @Field("searchby") String searchBy, @Field("serachvalue") String searchValue);

    /**
     * wallet_type comes before txntoken here, the reverse of the submit calls for cc-bill and
     * qrcode activation.
     */
    @POST("retailer/pancard/Activatepancard/submit")
    @FormUrlEncoded
    Call<JsonObject> submitPanActivation(@Field("token") String token, @Field("loginsession") String loginSession, @Field("wallet_type") String walletType, @Field("txntoken") String txnToken);

    /**
     * Session pair only.
     */
    @POST("retailer/recharge/dthrecharge/getoperator")
    @FormUrlEncoded
    Call<JsonObject> getDthOperators(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * Branch deposit variant of fundrequestnew: is_slip comes first, depositedbranch is added, and
     * INR2000 is an int, so it is always sent.
     */
    @POST("fund-request/requestfund/fundrequestnew")
    @FormUrlEncoded
    Call<JsonObject> submitBranchDepositFundRequest(@Field("token") String token, @Field("loginsession") String loginSession, @Field("is_slip") String isSlip, @Field("requesttype") String requestType, @Field("amount") String amount, @Field("depositeddate") String depositedDate, @Field("bankid") String bankId, @Field("depositedbranch") String depositedBranch, @Field("image") String image, @Field("requestremark") String requestRemark, @Field("referencenumber") String referenceNumber, @Field("INR2000") int inr2000);

    /**
     * Identical to getBbpsOperators.
     */
    @POST("retailer/bbps/bbps/getoperator")
    @FormUrlEncoded
    Call<JsonObject> getBbpsOperatorList(@Field("loginsession") String loginSession, @Field("token") String token, @Field("category") String category);

    /**
     * beneid is the first parameter and token the last.
     */
    @POST("retailer/dmtyesbank/new/beneficiary/deleteBeneficiary")
    @FormUrlEncoded
    Call<JsonObject> deleteYesBankBeneficiary(@Field("beneid") String beneId, @Field("loginsession") String loginSession, @Field("customerMob") String customerMob, @Field("token") String token);

    /**
     * A caller-built RequestBody is sent to be/index.
     */
    @POST("app/retailer/aepsv2/be/index")
    Call<JsonObject> getAepsBeneIndex(@Body RequestBody body);

    /**
     * Details are looked up by agencyCode.
     */
    @POST("retailer/cms/relicollect/drop/bfl/agent/details")
    @FormUrlEncoded
    Call<JsonObject> getBflAgentDetails(@Field("token") String token, @Field("loginsession") String loginSession, @Field("agencyCode") String agencyCode);

    /**
     * Session pair only.
     */
    @POST("fund-request/requestfund/companybanknew")
    @FormUrlEncoded
    Call<JsonObject> getCompanyBankDetails(@Field("token") String token, @Field("loginsession") String loginSession);

    /**
     * Lowercase getreceipt path; getBbpsReceipt uses getReceipt.
     */
    @POST("retailer/bbps/bbps/getreceipt")
    @FormUrlEncoded
    Call<JsonObject> fetchBbpsReceipt(@Field("token") String token, @Field("loginsession") String loginSession, @Field("txnid") String txnId);

    /**
     * Details are looked up by appl_id.
     */
    @POST("retailer/cms/relicollect/drop/bfl/customer/details")
    @FormUrlEncoded
    Call<JsonObject> getBflCustomerDetails(@Field("token") String token, @Field("loginsession") String loginSession, @Field("appl_id") String applId);

    /**
     * Fourteen keys, all Strings, so INR2000 and denomotp are omitted when null. remitterToken and
     * beneToken replace the id keys used by confirmDmtYesBankTransaction.
     */
    @POST("retailer/dmtyesbank/new/transaction/process")
    @FormUrlEncoded
    Call<JsonObject> processDmtYesBankTransaction(@Field("token") String token, @Field("loginsession") String loginSession, @Field("amount") String amount, @Field("remitterToken") String remitterToken, @Field("beneToken") String beneToken, @Field("unique") String unique, @Field("transfertype") String transferType, @Field("wallet_type") String walletType, @Field("txnId") String txnId, @Field("orderId") String orderId, @Field("bankname") String bankName, @Field("bankid") String bankId, @Field("denomotp") String denomOtp, @Field("INR2000") String inr2000);
}
