package com.fenverix;

import java.util.HashMap;

public interface RetailerApi {
    @hu1("retailer/pancard/nsdlpancard/initiate")
    @so0
    yl<a71> initiatePanCard(@pk0("loginsession") String loginSession, @pk0("token") String token);

    @hu1("retailer/cc-bill/ccbill/refundinitiate")
    @so0
    yl<a71> initiateCcBillRefund(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("txntoken") String txnToken);

    @hu1("retailer/dmt/refund/canceltxn")
    @so0
    yl<a71> cancelDmtRefund(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("refid") String refId);

    @hu1("retailer/cms/relicoldrop/getproperty")
    @so0
    yl<a71> getRelicoldropProperty(@pk0("token") String token, @pk0("propertyid") String propertyId, @pk0("loginsession") String loginSession);

    @hu1("retailer/aepssettlement/initiatesettlementnew/confirm")
    @so0
    yl<a71> confirmAepsSettlement(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("amount") String amount, @pk0("unicode") String unicode, @pk0("settelmentaccountid") String settlementAccountId, @pk0("type") String type);

    @hu1("retailer/cc-bill/ccbill/claimrefund")
    @so0
    yl<a71> claimCcBillRefund(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("txntoken") String txnToken, @pk0("unicode") String unicode);

    @hu1("retailer/mobikwik-wallet/mobikwik/sendotp")
    @so0
    yl<a71> sendMobikwikOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("amount") String amount);

    @hu1("retailer/dmtyesbank/transaction/confirmTxn")
    @so0
    yl<a71> confirmDmtYesBankTransaction(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount, @pk0("remitterId") String remitterId, @pk0("receiverId") String receiverId, @pk0("bankid") String bankId);

    @hu1("retailer/bbps/bbps/getReceipt")
    @so0
    yl<a71> getBbpsReceipt(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("txnid") String txnId);

    @hu1("fund-request/requestfund/fundrequestnew")
    @so0
    yl<a71> submitFundRequest(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("requesttype") String requestType, @pk0("amount") String amount, @pk0("is_slip") String isSlip, @pk0("remarks") String remarks, @pk0("image") String image, @pk0("referencenumber") String referenceNumber, @pk0("INR2000") int inr2000);

    @hu1("retailer/neofam/neofam/checkout")
    @so0
    yl<a71> checkoutNeofam(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("amount") String amount, @pk0("kitNumber") String kitNumber, @pk0("benename") String beneName, @pk0("wallet_type") String walletType, @pk0("txntoken") String txnToken);

    @hu1("retailer/dmt/app_v1/transact/dotransaction")
    @so0
    yl<a71> performDmtTransaction(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount, @pk0("bene_id") String beneId, @pk0("txntoken") String txnToken, @pk0("dmrtype") String dmrType, @pk0("charges") String charges, @pk0("mobile") String mobile, @pk0("wallet_type") String walletType, @pk0("denomotp") String denomOtp, @pk0("INR2000") String inr2000, @pk0("apitype") String apiType);

    @hu1("retailer/dmt/app_v1/updatereceiver/deactivate")
    @so0
    yl<a71> deactivateDmtBeneficiary(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("bene_id") String beneId, @pk0("mobile") String mobile);

    @hu1("retailer/dmtyesbank/beneficiary/rebeneVerify")
    @so0
    yl<a71> verifyDmtYesBankBeneficiary(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("beneid") String beneId);

    @hu1("retailer/dmtyesbank/new/remitter/validateotp")
    @so0
    yl<a71> validateDmtYesBankRemitterOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("otpToken") String otpToken, @pk0("otp") String otp);

    @hu1("retailer/recharge/prepaidrecharge/getoperator")
    @so0
    yl<a71> getPrepaidRechargeOperators(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/cms/cmstxnledger/cmsledger")
    @so0
    yl<a71> getCmsLedger(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("searchby") String searchBy, @pk0("serachvalue") String searchValue);

    @hu1("retailer/dmt/app_v1/beneficiary/addreceiver")
    @so0
    yl<a71> addDmtBeneficiaryWithOtp(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("bankname") String bankName, @pk0("bank") String bank, @pk0("benename") String beneName, @pk0("accno") String accountNumber, @pk0("confirmaccno") String confirmAccountNumber, @pk0("mobile") String mobile, @pk0("verified") Integer verified, @pk0("ifsccode") String ifscCode, @pk0("otp") String otp);

    @hu1("exceptional-od/advanceod/index")
    @so0
    yl<a71> getAdvanceOdIndex(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/matmfingpay/balanceenquiry/balanceresponse")
    @so0
    yl<a71> saveFingpayBalanceResponse(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("status") int status, @pk0("value") String value, @pk0("txnstatus") String txnStatus, @pk0("response") String response, @pk0("transAmount") String transAmount, @pk0("balAmount") String balAmount, @pk0("bankRrn") String bankRrn, @pk0("transType") String transType, @pk0("type") String type, @pk0("fpId") String fpId, @pk0("TXN_ID") String txnId, @pk0("terminalId") String terminalId, @pk0("bankName") String bankName, @pk0("cardNumber") String cardNumber, @pk0("cardType") String cardType, @pk0("ClientRefID") String clientRefId);

    @hu1("retailer/aeps/aepstxnledger/aepsledger")
    @so0
    yl<a71> getAepsLedger(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("serachvalue") String searchValue);

    /**
     * The getledger app variants are the only ledger methods that add "userid", placed between
     * token and loginsession. A call adapted from a non-app ledger must add that argument in that
     * position.
     */
    @hu1("getledger/retaileraepsledgerapp")
    @so0
    yl<a71> getAepsLedgerApp(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("userid") String userId, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("searchvalue") String searchValue);

    @hu1("retailer/neofam/neofam/sendotp")
    @so0
    yl<a71> sendNeofamOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("amount") String amount);

    @hu1("getledger/balance")
    @so0
    yl<a71> getLedgerBalance(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/dmt/app_v1/updatereceiver/activate")
    @so0
    yl<a71> activateDmtReceiver(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("bene_id") String beneId, @pk0("mobile") String mobile);

    /**
     * loginsession comes before token here, as in all cc-bill methods except initiateCcBillRefund
     * and claimCcBillRefund.
     */
    @hu1("retailer/cc-bill/ccbill/index")
    @so0
    yl<a71> getCcBillIndex(@pk0("loginsession") String loginSession, @pk0("token") String token);

    @hu1("retailer/cms/relicollect/drop/bfl/customer/dotransaction")
    @so0
    yl<a71> performBflCustomerTransaction(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount, @pk0("csrf") String csrf, @pk0("employee_mobile") String employeeMobile, @pk0("authcode") String authCode, @pk0("referenceid") String referenceId, @pk0("appl_id") String applId, @pk0("mobile") String mobile, @pk0("lat") String lat, @pk0("long") String longitude, @pk0("INR2000") int inr2000);

    @hu1("retailer/cc-bill/ccbill/submitotp")
    @so0
    yl<a71> submitCcBillOtp(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("otp") String otp, @pk0("ctoken") String cToken, @pk0("txntoken") String txnToken, @pk0("network") String network, @pk0("name") String name, @pk0("mobile") String mobile, @pk0("payee_name") String payeeName, @pk0("amount") String amount);

    @hu1("retailer/dmt/app_v1/transact/getreference")
    @so0
    yl<a71> getDmtTransactionReference(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount, @pk0("mobile") String mobile, @pk0("accno") String accountNumber, @pk0("bank") String bank, @pk0("bene_id") String beneId, @pk0("bankId") String bankId);

    @hu1("retailer/dmt/app_v1/beneficiary/addreceiver")
    @so0
    yl<a71> addDmtBeneficiary(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("bankname") String bankName, @pk0("bank") String bank, @pk0("benename") String beneName, @pk0("accno") String accountNumber, @pk0("confirmaccno") String confirmAccountNumber, @pk0("mobile") String mobile, @pk0("verified") Integer verified, @pk0("ifsccode") String ifscCode);

    @hu1("retailer/matmfino/Cashwithdrawal/matmcashwithdrawresponse")
    @so0
    yl<a71> saveMatmCashWithdrawResponse(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("message") String message, @pk0("status") String status, @pk0("txnid") String txnId, @pk0("response") String response, @pk0("transAmount") String transAmount, @pk0("balAmount") String balAmount, @pk0("bankRrn") String bankRrn, @pk0("type") String type, @pk0("transType") String transType, @pk0("cardNumber") String cardNumber, @pk0("cardType") String cardType, @pk0("terminalId") String terminalId, @pk0("bankName") String bankName);

    @hu1("retailer/qrcode/qrcode_ps/receipt")
    @so0
    yl<a71> getQrcodeReceipt(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("txnid") String txnId);

    @hu1("retailer/matmfino/Balanceenquiry/index_fino")
    @so0
    yl<a71> getFinoBalanceEnquiry(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("mobile") String mobile, @pk0("lat") String lat, @pk0("lon") String lon, @pk0("devicetype") String deviceType);

    @hu1("exceptional-od/advanceod/reqexceptionaod")
    @so0
    yl<a71> requestExceptionOd(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount);

    @hu1("app/retailer/aepsv2/Aadharpay/index")
    yl<a71> getAadharPayIndex(@ti b52 body);

    @hu1("fund-request/requestfund/fundrequestnew")
    @so0
    yl<a71> submitDepositFundRequest(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("transactionid") String transactionId, @pk0("requesttype") String requestType, @pk0("amount") String amount, @pk0("is_slip") String isSlip, @pk0("depositeddate") String depositedDate, @pk0("bankid") String bankId, @pk0("image") String image, @pk0("requestremark") String requestRemark, @pk0("referencenumber") String referenceNumber);

    @hu1("retailer/pancard/nsdlpancard/pan_response")
    yl<a71> getPanResponse(@ti String body);

    @hu1("loginretailer")
    yl<a71> getRetailerLogin();

    @hu1("retailer/cms/fingpay/cmssdk/receipt")
    @so0
    yl<a71> getFingpayCmsReceipt(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("txnid") String txnId);

    @hu1("retailer/aeps/onboardkyc/dokyc")
    yl<a71> submitAepsOnboardKyc(@ti HashMap<String, String> params);

    @hu1("retailer/qrcode/qrcode_ps/index")
    @so0
    yl<a71> getQrcodeIndex(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/cms/fingpay/ekyc/resendotp")
    @so0
    yl<a71> resendFingpayEkycOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("primaryKeyId") String primaryKeyId, @pk0("encodeFPTxnId") String encodeFPTxnId, @pk0("uniquetxntoken") String uniqueTxnToken, @pk0("imei") String imei, @pk0("latitude") String latitude, @pk0("longitude") String longitude);

    @hu1("retailer/pancard/Activatepancard/index")
    @so0
    yl<a71> getPanActivationIndex(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/dmtyesbank/new/beneficiary/createBeneficiary")
    @so0
    yl<a71> createYesBankBeneficiary(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("depositorid") String depositorId, @pk0("title") String title, @pk0("name") String name, @pk0("customerMob") String customerMob, @pk0("benefAccNo") String benefAccNo, @pk0("ifsccode") String ifscCode, @pk0("bankid") String bankId, @pk0("otp") String otp, @pk0("verified") int verified);

    @hu1("retailer/cms/fingpay/ekyc/verifyotp")
    @so0
    yl<a71> verifyFingpayEkycOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("primaryKeyId") String primaryKeyId, @pk0("encodeFPTxnId") String encodeFPTxnId, @pk0("uniquetxntoken") String uniqueTxnToken, @pk0("imei") String imei, @pk0("otp") String otp, @pk0("latitude") String latitude, @pk0("longitude") String longitude);

    @hu1("retailer/bbps/bbps/getoperator")
    @so0
    yl<a71> getBbpsOperators(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("category") String category);

    @hu1("retailer/aepssettlement/initiatesettlementnew/register")
    @so0
    yl<a71> registerAepsSettlementAccount(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("benename") String beneName, @pk0("bankname") String bankName, @pk0("accno") String accountNumber, @pk0("confirmaccno") String confirmAccountNumber, @pk0("ifsccode") String ifscCode, @pk0("verified") String verified);

    @hu1("retailer/dmt/v2/beneficiary/banklist")
    @so0
    yl<a71> getDmtBankListV2(@pk0("loginsession") String loginSession, @pk0("token") String token);

    @hu1("retailer/wallet/wallet/pgtomain")
    @so0
    yl<a71> transferPgToMain(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount);

    @hu1("notification/savefcm/")
    @so0
    yl<a71> saveFcmToken(@pk0("userid") String userId, @pk0("username") String userName, @pk0("fcmtoken") String fcmToken, @pk0("usertype") String userType, @pk0("firmname") String firmName, @pk0("mobile") String mobile, @pk0("version") String version, @pk0("App") String app, @pk0("apitype") String apiType, @pk0("token") String token, @pk0("lat") String lat, @pk0("long") String longitude, @pk0("device") String device);

    @hu1("retailer/aepsv2/Kyctwofactor/registration")
    yl<a71> registerAepsTwoFactorKyc(@ti b52 body);

    @hu1("retailer/matm/purchaseorderemi/index")
    @so0
    yl<a71> getMatmEmiPurchaseIndex(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("app/retailer/aepsv2/ministatement/index")
    yl<a71> getAepsMiniStatement(@ti b52 body);

    @hu1("retailer/paymentgateway/pgtxnledger/pgledger")
    @so0
    yl<a71> getPaymentGatewayLedger(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("serachvalue") String searchValue);

    /**
     * This ledger adds "status" between "searchby" and "serachvalue". Callers written against
     * other ledgers would shift the search value into "status".
     */
    @hu1("retailer/dmt/ledger/index")
    @so0
    yl<a71> getDmtLedger(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("status") String status, @pk0("serachvalue") String searchValue);

    @hu1("retailer/dmtyesbank/new/agent/validateotp")
    @so0
    yl<a71> validateDmtYesBankAgentOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("otpToken") String otpToken, @pk0("otp") String otp);

    /**
     * lat and lon are double here and in requestMatmFingpayCashWithdrawal, but String in the
     * matmfino methods. A String coordinate from a matmfino call has to be parsed before it can be
     * passed.
     */
    @hu1("retailer/matmfingpay/balanceenquiry")
    @so0
    yl<a71> requestMatmFingpayBalance(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("mobile") String mobile, @pk0("lat") double lat, @pk0("lon") double lon, @pk0("amount") String amount);

    @hu1("receipt/receipt/dmtreceipt")
    @so0
    yl<a71> getDmtReceipt(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("unicode") String unicode);

    @hu1("retailer/matm/purchaseorderemi/submitorder")
    @so0
    yl<a71> submitMatmEmiOrder(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("address") String address, @pk0("city") String city, @pk0("postcode") String postcode, @pk0("state") String state, @pk0("days") String days);

    @hu1("retailer/matmfino/Balanceenquiry/balanceresponse")
    @so0
    yl<a71> saveMatmBalanceResponse(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("message") String message, @pk0("status") String status, @pk0("txnid") String txnId, @pk0("response") String response, @pk0("transAmount") String transAmount, @pk0("balAmount") String balAmount, @pk0("bankRrn") String bankRrn, @pk0("type") String type, @pk0("transType") String transType, @pk0("cardNumber") String cardNumber, @pk0("cardType") String cardType, @pk0("terminalId") String terminalId, @pk0("bankName") String bankName);

    @hu1("getledger/retailerpgledgerapp")
    @so0
    yl<a71> getPaymentGatewayLedgerApp(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("userid") String userId, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("searchvalue") String searchValue);

    @hu1("retailer/cms/relicoldrop/transact")
    @so0
    yl<a71> transactRelicoldrop(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("propertyid") String propertyId, @pk0("amount") String amount, @pk0("csrf") String csrf, @pk0("employee_mobile") String employeeMobile, @pk0("authcode") String authCode, @pk0("referenceid") String referenceId, @pk0("lat") String lat, @pk0("long") String longitude, @pk0("INR2000") int inr2000);

    @hu1("retailer/dmt/app_v1/remitter/updateremitter")
    @so0
    yl<a71> updateDmtRemitter(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("firstname") String firstName, @pk0("lastname") String lastName, @pk0("otp") String otp);

    @hu1("retailer/paytm-wallet/paytm/sendotp")
    @so0
    yl<a71> sendPaytmOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("amount") String amount);

    @jm1
    @hu1("uploadimage")
    yl<a71> uploadImage(@fv1("token") b52 token, @fv1 km1.RKg2UG8bqT imagePart);

    @hu1("retailer/cc-bill/ccbill/generateopt")
    @so0
    yl<a71> generateCcBillOtp(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("accno") String accountNumber, @pk0("confirmaccno") String confirmAccountNumber, @pk0("name") String name, @pk0("wallet_type") String walletType, @pk0("amount") String amount, @pk0("mobile") String mobile, @pk0("network") String network, @pk0("payee_name") String payeeName, @pk0("txntoken") String txnToken);

    @hu1("retailer/qrcode/Activateqrcode/index")
    @so0
    yl<a71> getQrcodeActivationIndex(@pk0("loginsession") String loginSession, @pk0("token") String token);

    @hu1("retailer/dmt/refund/resendotp")
    @so0
    yl<a71> resendDmtRefundOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("refid") String refId);

    @hu1("retailer/cc-bill/activateccbill/submit")
    @so0
    yl<a71> submitCcBillActivation(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("txntoken") String txnToken, @pk0("wallet_type") String walletType);

    @hu1("retailer/qrcode/Activateqrcode/submit")
    @so0
    yl<a71> submitQrcodeActivation(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("txntoken") String txnToken, @pk0("wallet_type") String walletType);

    @hu1("retailer/dmtyesbank/new/agent/onboard")
    @so0
    yl<a71> onboardDmtYesBankAgent(@pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("title") String title, @pk0("gender") String gender, @pk0("dob") String dob, @pk0("name") String name, @pk0("aadhar_number") String aadharNumber, @pk0("token") String token);

    @hu1("retailer/mobikwik-wallet/mobikwik/checkout")
    @so0
    yl<a71> checkoutMobikwik(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("amount") String amount, @pk0("otp") String otp, @pk0("email") String email, @pk0("txntoken") String txnToken, @pk0("wallet_type") String walletType);

    @hu1("retailer/matmfino/Cashwithdrawal/index")
    @so0
    yl<a71> getMatmCashWithdrawal(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("mobile") String mobile, @pk0("amount") String amount, @pk0("lat") String lat, @pk0("lon") String lon);

    @hu1("retailer/aeps/onboardkyc/verifyotp")
    @so0
    yl<a71> verifyAepsOnboardOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("primaryKeyId") String primaryKeyId, @pk0("encodeFPTxnId") String encodeFPTxnId, @pk0("imei") String imei, @pk0("uniquetxntoken") String uniqueTxnToken, @pk0("otp") String otp);

    @hu1("allodrequestlist")
    @so0
    yl<a71> getAllOdRequestList(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/bbps/bbps/fetchbill")
    @so0
    yl<a71> fetchBbpsBill(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("operator") String operator, @pk0("canumber") String caNumber, @pk0("category") String category, @pk0("ad1") String ad1, @pk0("ad2") String ad2, @pk0("ad3") String ad3);

    @hu1("app/retailer/aepsv2/cw/index")
    yl<a71> getAepsCashWithdrawalIndex(@ti b52 body);

    @hu1("retailer/dmt/app_v1/remitter/generateotp")
    @so0
    yl<a71> generateDmtRemitterOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile);

    @hu1("retailer/search/search")
    @so0
    yl<a71> searchRetailer(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile);

    @hu1("retailer/cms/relicollect/drop/bfl/agent/generateotp")
    @so0
    yl<a71> generateBflAgentOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount, @pk0("agencyCode") String agencyCode, @pk0("agent_mobile") String agentMobile, @pk0("lat") String lat, @pk0("long") String longitude);

    @hu1("retailer/paytm-wallet/paytm/verifyotp")
    @so0
    yl<a71> verifyPaytmOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("amount") String amount, @pk0("otp") String otp);

    @hu1("retailer/cms/fingpay/onboard")
    @so0
    yl<a71> onboardFingpay(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1
    @jm1
    yl<a71> uploadWithHash(@fv2 String url, @fv1("hash") b52 hash);

    @hu1("notification")
    @so0
    yl<a71> getNotifications(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/dmt/app_v1/remitter/getaccount")
    @so0
    yl<a71> getDmtRemitterAccount(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("account") String account);

    @hu1("confirmodsettle")
    @so0
    yl<a71> confirmOdSettlement(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("receiverToken") String receiverToken);

    @hu1("retailer/aepssettlement/initiatesettlementnew")
    @so0
    yl<a71> initiateAepsSettlement(@pk0("loginsession") String loginSession, @pk0("token") String token);

    @hu1("retailer/dmt/app_v1/remitter/resendmpin")
    @so0
    yl<a71> resendDmtRemitterMpin(@pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("token") String token);

    @hu1("retailer/qrcode/qrcode_ps/generateqr")
    @so0
    yl<a71> generateQrcode(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount, @pk0("mobile") String mobile, @pk0("refrenceno") String referenceNo, @pk0("customername") String customerName);

    @hu1("retailer/mobikwik-wallet/mobikwik/verifyotp")
    @so0
    yl<a71> verifyMobikwikOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("otp") String otp, @pk0("amount") String amount);

    @hu1("retailer/cms/fingpay/ekyc/dokyc")
    yl<a71> submitFingpayEkycKyc(@ti HashMap<String, String> params);

    @hu1("retailer/dmtyesbank/new/beneficiary/sendBeneficiaryOtp")
    @so0
    yl<a71> sendYesBankBeneficiaryOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("title") String title, @pk0("name") String name, @pk0("customerMob") String customerMob, @pk0("benefAccNo") String benefAccNo, @pk0("ifsccode") String ifscCode, @pk0("bankname") String bankName);

    @hu1("retailer/aeps/merchantonboard/index")
    @so0
    yl<a71> getAepsMerchantOnboard(@pk0("loginsession") String loginSession, @pk0("token") String token);

    @hu1("retailer/matmfingpay/cashwithdrawal/matmcashwithdrawresponse")
    @so0
    yl<a71> saveMatmFingpayCashWithdrawResponse(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("status") int status, @pk0("value") String value, @pk0("txnstatus") String txnStatus, @pk0("response") String response, @pk0("transAmount") String transAmount, @pk0("balAmount") String balAmount, @pk0("bankRrn") String bankRrn, @pk0("transType") String transType, @pk0("type") String type, @pk0("fpId") String fpId, @pk0("TXN_ID") String txnId, @pk0("terminalId") String terminalId, @pk0("bankName") String bankName, @pk0("cardNumber") String cardNumber, @pk0("cardType") String cardType, @pk0("ClientRefID") String clientRefId);

    @hu1("retailer/qrcode/Qrcodeledger/index")
    @so0
    yl<a71> getQrcodeLedger(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("searchvalue") String searchValue);

    @hu1("exceptional-od/advanceod/confirmodsettle")
    @so0
    yl<a71> confirmAdvanceOdSettlement(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("receiverToken") String receiverToken);

    @hu1("retailer/matm/purchaseorder/getstate")
    @so0
    yl<a71> getMatmPurchaseOrderStates(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/cms/relicollect/drop/bfl/customer/generateotp")
    @so0
    yl<a71> generateBflCustomerOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount, @pk0("appl_id") String applId, @pk0("agent_mobile") String agentMobile, @pk0("lat") String lat, @pk0("long") String longitude);

    @hu1("retailer/aeps/onboardkyc/resendotp")
    @so0
    yl<a71> resendAepsOnboardOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("primaryKeyId") String primaryKeyId, @pk0("encodeFPTxnId") String encodeFPTxnId, @pk0("imei") String imei);

    @hu1("retailer/dmt/app_v1/beneverify/accountverification")
    @so0
    yl<a71> verifyDmtAccount(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("bene_id") String beneId, @pk0("mobile") String mobile, @pk0("bankname") String bankName, @pk0("banktype") String bankType, @pk0("benename") String beneName, @pk0("accno") String accountNumber, @pk0("confirmaccno") String confirmAccountNumber, @pk0("verified") Integer verified, @pk0("ifsccode") String ifscCode);

    @hu1("retailer/aepsv2/Kyctwofactor/authenticate")
    yl<a71> authenticateAepsTwoFactorKyc(@ti b52 body);

    @hu1("retailer/aeps/aepstxnledger/aadhaarpay")
    @so0
    yl<a71> getAepsAadhaarPayLedger(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("serachvalue") String searchValue);

    @hu1("getodamounttomain")
    @so0
    yl<a71> transferOdAmountToMain(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount);

    @hu1("fund-request/requestfund/allrequest")
    @so0
    yl<a71> getFundRequests(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("searchvalue") String searchValue);

    /**
     * "seachvalue" appears only here among the ledger methods.
     */
    @hu1("retailer/paytm-wallet/paytmledger")
    @so0
    yl<a71> getPaytmLedger(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("seachvalue") String searchValue);

    @hu1("retailer/dmt/refund/confirmreinitiate")
    @so0
    yl<a71> confirmDmtRefundReinitiate(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("refid") String refId, @pk0("unicode") String unicode, @pk0("transfertype") String transferType);

    @hu1("retailer/matm/matmtxns/txnledger")
    @so0
    yl<a71> getMatmTxnLedger(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("serachvalue") String searchValue);

    @hu1("retailer/dmt/refund/reinitiate")
    @so0
    yl<a71> reinitiateDmtRefund(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("refid") String refId);

    @hu1("retailer/dmt/app_v1/remitter/querymobile")
    @so0
    yl<a71> queryDmtRemitterMobile(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile);

    @hu1("retailer/pancard/nsdlpancard/submit")
    @so0
    yl<a71> submitPanCard(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("refid") String refId, @pk0("title") String title, @pk0("firstname") String firstName, @pk0("middlename") String middleName, @pk0("lastname") String lastName, @pk0("mode") String mode, @pk0("gender") String gender, @pk0("txn_token") String txnToken, @pk0("wallet_type") String walletType);

    @hu1("retailer/dmt/app_v1/remitter/forgetmpin")
    @so0
    yl<a71> resetDmtRemitterMpin(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("oldpin") String oldPin, @pk0("newpin") String newPin, @pk0("mobile") String mobile);

    @hu1("retailer/paytm-wallet/walletrefund/refundinitiate")
    @so0
    yl<a71> initiatePaytmWalletRefund(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("refid") String refId);

    @hu1("retailer/aeps/getbank/index")
    @so0
    yl<a71> getAepsBankList(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/matmfino/Cashwithdrawal/index_fino")
    @so0
    yl<a71> getFinoCashWithdrawalIndex(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("mobile") String mobile, @pk0("amount") String amount, @pk0("lat") String lat, @pk0("lon") String lon, @pk0("devicetype") String deviceType);

    @hu1("retailer/search/search/getRepeat")
    @so0
    yl<a71> getRepeatTransaction(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("rowid") String rowId);

    @hu1("retailer/aepssettlement/initiatesettlementnew/uploaddocuments")
    @so0
    yl<a71> uploadSettlementDocuments(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("settelmentaccountid") String settlementAccountId, @pk0("passbook_link") String passbookLink, @pk0("fbrd_link") String fbrdLink, @pk0("concent_link") String consentLink);

    @hu1("retailer/bbps/bbps/getlic")
    @so0
    yl<a71> getBbpsLicDetails(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("category") String category);

    @hu1("retailer/dmtyesbank/new/remitter/remitterAadhaarBiometricKYC")
    @so0
    yl<a71> performRemitterAadhaarKyc(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("kycToken") String kycToken, @pk0("wadh") String wadh, @pk0("aadhar_number") String aadharNumber, @pk0("device_data_xml") String deviceDataXml, @pk0("type") String type);

    @hu1("retailer/aepsv2/Kyctwofactor/checkdailylogin")
    @so0
    yl<a71> checkAepsDailyLogin(@pk0("loginsession") String loginSession, @pk0("type") String type, @pk0("token") String token);

    @hu1("retailer/wallet/wallet/aepstochannel")
    @so0
    yl<a71> transferAepsToChannel(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount);

    @hu1("retailer/recharge/dthrecharge/process")
    @so0
    yl<a71> processDthRecharge(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("rechageonetimetoken") String rechargeOneTimeToken, @pk0("operator") String operator, @pk0("mobile") String mobile, @pk0("wallet") String wallet, @pk0("amount") String amount);

    @hu1("retailer/cms/relicoldrop/generateotp")
    @so0
    yl<a71> generateRelicoldropOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("propertyid") String propertyId, @pk0("amount") String amount, @pk0("facility_code") String facilityCode, @pk0("type") String type);

    @hu1("retailer/cms/fingpay/cmssdk/initiate")
    @so0
    yl<a71> initiateFingpayCms(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/matmfino/Balanceenquiry/index")
    @so0
    yl<a71> getFinoBalanceIndex(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("mobile") String mobile, @pk0("lat") String lat, @pk0("lon") String lon);

    /**
     * Both search names here are spelled "serachby" and "serachvalue". Other ledgers use
     * "searchby", so this method's first search argument goes under a different name from theirs.
     */
    @hu1("retailer/aeps/aepstxnledger/settlementledger")
    @so0
    yl<a71> getAepsSettlementLedger(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("serachby") String searchBy, @pk0("serachvalue") String searchValue);

    @hu1("retailer/dmtyesbank/new/remitter/onboard")
    @so0
    yl<a71> onboardDmtYesBankRemitter(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("title") String title, @pk0("full_name") String fullName, @pk0("date_of_birth") String dateOfBirth, @pk0("gender") String gender, @pk0("mobile") String mobile);

    @hu1("retailer/dmtyesbank/new/remitter/onboardCheck")
    @so0
    yl<a71> checkDmtYesBankRemitterOnboard(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("mobile") String mobile);

    @hu1("retailer/aeps/onboardkyc/sendotp")
    @so0
    yl<a71> sendAepsOnboardOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("adharNumber") String aadharNumber, @pk0("imei") String imei, @pk0("deviceinfo") String deviceInfo);

    @hu1("retailer/bbps/bbps/category")
    @so0
    yl<a71> getBbpsCategories(@pk0("loginsession") String loginSession, @pk0("token") String token);

    @hu1("retailer/dmt/app_v1/remitter/querymobile")
    @so0
    yl<a71> queryDmtRemitterMobileDetails(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("firstname") String firstName, @pk0("lastname") String lastName, @pk0("dob") String dob, @pk0("otp") String otp, @pk0("stateresp") String stateResp, @pk0("pincode") String pinCode, @pk0("apitype") String apiType);

    @hu1("loginretailer/shouldEncrypt")
    @so0
    yl<a71> checkEncryptionRequired(@pk0("version") String version);

    @hu1("retailer/qrcode/Activateqrcode/settlement")
    @so0
    yl<a71> settleQrcodeActivation(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("sno") String sno, @pk0("wallet") String wallet);

    @hu1("retailer/matm/purchaseorder/submitorder")
    @so0
    yl<a71> submitMatmPurchaseOrder(@pk0("token") String token, @pk0("quantity") String quantity, @pk0("address") String address, @pk0("city") String city, @pk0("state") String state, @pk0("postcode") String postcode, @pk0("phone") String phone, @pk0("loginsession") String loginSession);

    @hu1("retailer/dmt/v2/transact/senddenomotp")
    @so0
    yl<a71> sendDmtDenomOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("remitter") String remitter, @pk0("amount") String amount, @pk0("INR2000") int inr2000);

    @hu1("retailer/dmtyesbank/new/beneficiary/fetchBeneficiary")
    @so0
    yl<a71> fetchYesBankBeneficiary(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile);

    @hu1("retailer/dmt/refund/claimrefund")
    @so0
    yl<a71> claimDmtRefund(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("refid") String refId, @pk0("otp") String otp);

    @hu1("retailer/dmt/app_v1/beneficiary/banklist")
    @so0
    yl<a71> getDmtBankList(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/cms/fingpay/ekyc/sendotp")
    @so0
    yl<a71> sendFingpayEkycOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("adharNumber") String aadharNumber, @pk0("deviceinfo") String deviceInfo, @pk0("imei") String imei, @pk0("latitude") String latitude, @pk0("longitude") String longitude);

    @hu1("retailer/wallet/wallet/aepstomain")
    @so0
    yl<a71> transferAepsToMain(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount);

    @hu1("retailer/cc-bill/ccbill/receipt")
    @so0
    yl<a71> getCcBillReceipt(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("txntoken") String txnToken);

    /**
     * amount comes before lat and lon here, whereas requestMatmFingpayBalance puts it after them.
     * Both methods take the coordinates as double.
     */
    @hu1("retailer/matmfingpay/cashwithdrawal/index")
    @so0
    yl<a71> requestMatmFingpayCashWithdrawal(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("mobile") String mobile, @pk0("amount") String amount, @pk0("lat") double lat, @pk0("lon") double lon);

    @hu1("retailer/bbps/bbps/paybill")
    @so0
    yl<a71> payBbpsBill(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("ca_number") String caNumber, @pk0("operator") String operator, @pk0("wallet_type") String walletType, @pk0("amount") String amount, @pk0("txntoken") String txnToken, @pk0("bill_fetch") String billFetch);

    @hu1("retailer/cc-bill/activateccbill/index")
    @so0
    yl<a71> getCcBillActivationIndex(@pk0("loginsession") String loginSession, @pk0("token") String token);

    @hu1("retailer/neofam/neofam/verifyotp")
    @so0
    yl<a71> verifyNeofamOtp(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("otp") String otp, @pk0("amount") String amount, @pk0("reqMappingId") String reqMappingId, @pk0("kitNumber") String kitNumber, @pk0("benename") String beneName);

    @hu1("retailer/cc-bill/ccbillledger/index")
    @so0
    yl<a71> getCcBillLedger(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("serachvalue") String searchValue);

    @hu1("retailer/cms/fingpay/ekyc/status")
    @so0
    yl<a71> getFingpayEkycStatus(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/recharge/prepaidrecharge/process")
    @so0
    yl<a71> processPrepaidRecharge(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("rechageonetimetoken") String rechargeOneTimeToken, @pk0("operator") String operator, @pk0("mobile") String mobile, @pk0("wallet") String wallet, @pk0("amount") String amount);

    /**
     * This sends "lng", unlike the "long", "lon" and "longitude" used elsewhere. It is also the
     * one call that sends "username" and "password"; "token" is sent alongside them, but no
     * "loginsession".
     */
    @hu1("loginnew")
    @so0
    yl<a71> login(@pk0("username") String userName, @pk0("password") String password, @pk0("simnumber") String simNumber, @pk0("token") String token, @pk0("appName") String appName, @pk0("lat") String lat, @pk0("lng") String lng);

    @hu1("getledger/changeDmtPreference")
    @so0
    yl<a71> changeDmtPreference(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("in_process") String inProcess);

    @hu1("retailer/paytm-wallet/paytm/checkout")
    @so0
    yl<a71> checkoutPaytm(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("amount") String amount, @pk0("otp") String otp, @pk0("reqMappingId") String reqMappingId, @pk0("wallet_type") String walletType, @pk0("txntoken") String txnToken);

    @hu1("index")
    @so0
    yl<a71> getHomeIndex(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/pancard/nsdlpancard/fetch_record")
    @so0
    yl<a71> getPanRecords(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("serachvalue") String searchValue);

    @hu1("retailer/dmtyesbank/new/agent/agentAadhaarBiometricKYC")
    @so0
    yl<a71> performAgentAadhaarKyc(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile, @pk0("kycToken") String kycToken, @pk0("wadh") String wadh, @pk0("aadhar_number") String aadharNumber, @pk0("device_data_xml") String deviceDataXml, @pk0("type") String type);

    @hu1("getledger/retailerledgerapp")
    @so0
    yl<a71> getRetailerLedgerApp(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("userid") String userId, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("searchvalue") String searchValue);

    @jm1
    @hu1("uploadimage")
    yl<a71> uploadImageFile(@fv1("token") b52 token, @fv1 km1.RKg2UG8bqT imagePart);

    @hu1("retailer/paytm-wallet/walletrefund/claimrefund")
    @so0
    yl<a71> claimPaytmWalletRefund(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("refid") String refId, @pk0("otp") String otp, @pk0("unicode") String unicode);

    @hu1("retailer/aeps/getstatus")
    @so0
    yl<a71> getAepsStatus(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("id") String id);

    @hu1("retailer/bbps/bbpsledger")
    @so0
    yl<a71> getBbpsLedger(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("searchvalue") String searchValue);

    @hu1("retailer/dmtyesbank/transaction/receipt")
    @so0
    yl<a71> getDmtYesBankReceipt(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("txnId") String txnId);

    @hu1("retailer/dmt/app_v1/beneficiary/benelist")
    @so0
    yl<a71> getDmtBeneficiaryList(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("mobile") String mobile);

    @hu1("retailer/cms/relicollect/drop/bfl/agent/dotransaction")
    @so0
    yl<a71> performBflAgentTransaction(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount, @pk0("csrf") String csrf, @pk0("employee_mobile") String employeeMobile, @pk0("authcode") String authCode, @pk0("referenceid") String referenceId, @pk0("agencyCode") String agencyCode, @pk0("mobile") String mobile, @pk0("lat") String lat, @pk0("long") String longitude, @pk0("INR2000") int inr2000);

    @hu1("retailer/recharge/ledger/index")
    @so0
    yl<a71> getRechargeLedger(@pk0("startdate") String startDate, @pk0("enddate") String endDate, @pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("searchby") String searchBy, @pk0("serachvalue") String searchValue);

    @hu1("retailer/pancard/Activatepancard/submit")
    @so0
    yl<a71> submitPanActivation(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("wallet_type") String walletType, @pk0("txntoken") String txnToken);

    @hu1("retailer/recharge/dthrecharge/getoperator")
    @so0
    yl<a71> getDthOperators(@pk0("token") String token, @pk0("loginsession") String loginSession);

    /**
     * This is the only fund request variant that carries "depositedbranch". Its String parameters
     * run isSlip, requestType, amount, which differs from submitDepositFundRequest's requestType,
     * amount, isSlip. A call copied from that method compiles but puts the values under the wrong
     * names.
     */
    @hu1("fund-request/requestfund/fundrequestnew")
    @so0
    yl<a71> submitBranchDepositFundRequest(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("is_slip") String isSlip, @pk0("requesttype") String requestType, @pk0("amount") String amount, @pk0("depositeddate") String depositedDate, @pk0("bankid") String bankId, @pk0("depositedbranch") String depositedBranch, @pk0("image") String image, @pk0("requestremark") String requestRemark, @pk0("referencenumber") String referenceNumber, @pk0("INR2000") int inr2000);

    @hu1("retailer/bbps/bbps/getoperator")
    @so0
    yl<a71> getBbpsOperatorList(@pk0("loginsession") String loginSession, @pk0("token") String token, @pk0("category") String category);

    @hu1("retailer/dmtyesbank/new/beneficiary/deleteBeneficiary")
    @so0
    yl<a71> deleteYesBankBeneficiary(@pk0("beneid") String beneId, @pk0("loginsession") String loginSession, @pk0("customerMob") String customerMob, @pk0("token") String token);

    @hu1("app/retailer/aepsv2/be/index")
    yl<a71> getAepsBeneIndex(@ti b52 body);

    @hu1("retailer/cms/relicollect/drop/bfl/agent/details")
    @so0
    yl<a71> getBflAgentDetails(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("agencyCode") String agencyCode);

    @hu1("fund-request/requestfund/companybanknew")
    @so0
    yl<a71> getCompanyBankDetails(@pk0("token") String token, @pk0("loginsession") String loginSession);

    @hu1("retailer/bbps/bbps/getreceipt")
    @so0
    yl<a71> fetchBbpsReceipt(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("txnid") String txnId);

    @hu1("retailer/cms/relicollect/drop/bfl/customer/details")
    @so0
    yl<a71> getBflCustomerDetails(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("appl_id") String applId);

    /**
     * This is the widest signature, with fourteen Strings and no type checking between them.
     * "remitterToken", "beneToken", "unique", "txnId" and "orderId" are all String and adjacent,
     * so a swapped argument is silent. INR2000 is a String here, as in performDmtTransaction.
     */
    @hu1("retailer/dmtyesbank/new/transaction/process")
    @so0
    yl<a71> processDmtYesBankTransaction(@pk0("token") String token, @pk0("loginsession") String loginSession, @pk0("amount") String amount, @pk0("remitterToken") String remitterToken, @pk0("beneToken") String beneToken, @pk0("unique") String unique, @pk0("transfertype") String transferType, @pk0("wallet_type") String walletType, @pk0("txnId") String txnId, @pk0("orderId") String orderId, @pk0("bankname") String bankName, @pk0("bankid") String bankId, @pk0("denomotp") String denomOtp, @pk0("INR2000") String inr2000);
}
