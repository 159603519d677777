/*
 * Runs one EMV card credit/debit transaction against a remote service as an AsyncTask and reports
 * the outcome to the caller's Handler. onPreExecute clears the stored RRN and shows a loading
 * dialog. doInBackground reaches executeRequest, which merges merchant settings and card data into
 * a request, posts it and hands the reply to parseResponse. parseResponse writes reply fields into
 * the shared MicroAtmBean, the ResponseStatus singleton, SessionStore and the activity's
 * EmvTransactionData. onPostExecute dismisses the dialog, then either sends a Message or shows a
 * response dialog. sessionStore is only assigned in onPreExecute, so parseResponse depends on the
 * task having been started with execute.
 */
package com.fenverix;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ralvario.finosdk.models.MicroAtmBean;
import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.ErrorSingletone;

import org.json.JSONException;
import org.json.JSONObject;

public class EmvCreditDebitTask extends AsyncTask {

    public Context context;
    public LoadingDialog progressDialog;
    public Handler resultHandler;
    public String serviceUrl;
    public ConfigStore2 merchantConfig;
    /**
     * Singleton that parseResponse fills with the display message, response code, client reference
     * and ClientRes, so other code can read the last reply.
     */
    public ResponseStatus responseStore;
    public MicroAtmBean transaction;
    /**
     * Null until onPreExecute runs. If parseResponse runs without it, the NullPointerException is
     * caught there and the status becomes ScannerConfig.unavailableMessage.
     */
    public SessionStore sessionStore;

    public String logTag = "EMVCreditDebitTransactionController";

    /**
     * Passed to RequestBuilder.build and also sent as the "MethodId" field. buildRequest below
     * gets its own literal 2.
     */
    public int methodId = 2;

    public EmvCreditDebitTask(Context context, Handler handler, MicroAtmBean transaction) {
        this.context = context;
        resultHandler = handler;
        serviceUrl = "https://partner.gateway.example/PaymentBankBCAPI/UIService.svc/ProcessRequest/CreditDebitTransactionEMV";
        this.transaction = transaction;
        merchantConfig = ConfigStore2.getInstance();
        responseStore = ResponseStatus.getInstance();
    }

    /**
     * Returns a new TransactionResult that has only its status set if the builder reports failure
     * or a JSONException occurs. Otherwise it returns the object produced by parseResponse. Only
     * JSONException is caught here, so any other exception leaves doInBackground.
     */
    public final TransactionResult executeRequest() {
        TransactionResult result = new TransactionResult();
        try {
            JSONObject baseRequest = RequestBuilder.build(context, methodId, false);
            baseRequest.put("ClientRefID", merchantConfig.getClientRefId());
            baseRequest.put("Version", merchantConfig.getVersion());
            baseRequest.put("MerchantId", merchantConfig.getMerchantId());
            baseRequest.put("MethodId", methodId);
            baseRequest.put("ChannelID", ScannerConfig.stateCode);
            baseRequest.put("SDKVersion", "1.0.7.6");
            // Gives the shared PbsCommon instance the amount, PIN block, track 2 data and card
            // number before buildRequest is called on that same instance. The other slots are
            // passed as empty strings.
            PbsCommon.getInstance().setConfig("", "", merchantConfig.getAmount(), "", "",
                    transaction.getPinData(),transaction.getTrack2Data(),transaction.getCardNumber());
            // Calling buildRequestJson here also fills the activity's EmvTransactionData as a side
            // effect, through populateTransaction. This happens before anything is sent.
            RequestResult requestResult = PbsCommon.getInstance().buildRequest(2, baseRequest, buildRequestJson(), ScannerConfig.microAtmType);

            if (requestResult.success) {
                SdkLogger.log(logTag + " Request :" + serviceUrl);
                // getBytes() with no argument encodes the JSON text in the platform default
                // charset.
                String response = HttpClient.post(serviceUrl, requestResult.json.toString().getBytes());
                result = parseResponse(response);
                SdkLogger.log(logTag + " Response :" + response);
            } else {
                // The request was not sent, so the builder's message becomes the status and no
                // response fields are parsed.
                result.status = requestResult.message;
            }
        } catch(JSONException exception) {
            result.status = exception.toString();
        }

        return result;
    }

    /**
     * Mirrors the request into a new EmvTransactionData. optString returns "" for absent keys, so
     * any field buildRequestJson never put ends up as "". For example, "Product_Code" is never
     * put, so setProductCode receives "". A null request does nothing and leaves the activity's
     * previous data in place.
     */
    public final void populateTransaction(JSONObject requestObject) {
        EmvTransactionData emvTxn = new EmvTransactionData();

        if(requestObject != null) {
            try {
                // Copy the request fields into the transaction data held by the activity
                emvTxn.setTerminalId(requestObject.optString("TerminalId"));
                emvTxn.setProductCode(requestObject.optString("Product_Code"));
                emvTxn.setFraudScore(requestObject.optString("Fraud_Score"));
                emvTxn.setAmount(requestObject.optString("Amount"));
                emvTxn.setCardAcceptorId(requestObject.optString("card_acceptor_ID"));
                emvTxn.setCardAcceptorNameLocation(requestObject.optString("card_acceptor_namelocation"));
                emvTxn.setPosDataCode(requestObject.optString("PoS_Data_Code"));
                emvTxn.setMerchantPostalCode(requestObject.optString("Merchant_Postal_Code"));
                emvTxn.setMerchantAddress(requestObject.optString("Merchant_Address"));
                emvTxn.setPinData(requestObject.optString("PIN_Data"));
                emvTxn.setTrack2Data(requestObject.optString("Track_2_data"));
                emvTxn.setCreditDebitFlag(requestObject.optString("creditDebitFlag"));
                emvTxn.setTransactionDate(requestObject.optString("TransactionDate"));
                emvTxn.setChargeAmount(requestObject.optString("chargeAmount"));
                emvTxn.setClientId(requestObject.optString("ClientId"));
                emvTxn.setCostCenter(requestObject.optString("costCenter"));
                emvTxn.setCurrency(requestObject.optString("currency"));
                emvTxn.setMobileNumber(requestObject.optString("mobileNumber"));
                emvTxn.setCardSequenceNumberEmv(requestObject.optString("card_Sequence_Number_EMV"));
                emvTxn.setChipDataEmv(requestObject.optString("chip_Data_EMV"));
                emvTxn.setIsEmv(requestObject.optString("IsEMV"));
                emvTxn.setAppId(requestObject.optString("AppId"));

                emvTxn.setReserved1(requestObject.optString(""));
                // The key for this field comes from a string resource, so it is resolved through
                // the task's context.
                emvTxn.setReserved2(requestObject.optString(context.getString(R.string.transaction_extra_key)));
                emvTxn.setReserved3(requestObject.optString(""));
                emvTxn.setReserved4(requestObject.optString(""));
                emvTxn.setReserved5(requestObject.optString(""));

                // The assignment comes last, so an exception in any setter leaves the activity
                // holding its earlier data rather than a half-filled object. Contexts that are not
                // MainTransactionActivity discard the result.
                if(context instanceof MainTransactionActivity)
                    ((MainTransactionActivity)context).emvTransactionData = emvTxn;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the transaction payload. TerminalId and Merchant_Address are sent empty, and
     * mobileNumber carries the merchant ID. In org.json, putting a null value removes the key, so
     * a null PIN, for example, is simply absent. Any exception stops further puts silently, so the
     * payload may be partial. populateTransaction still runs on whatever was added.
     */
    public Object buildRequestJson() {
        JSONObject requestJson = new JSONObject() ;
        try {
            requestJson.put("TerminalId", "");
            requestJson.put("Amount", merchantConfig.getAmount());
            requestJson.put("PIN_Data", transaction.getPinData());
            requestJson.put("Track_2_data", transaction.getTrack2Data());
            requestJson.put("card_Num", transaction.getCardNumber());
            requestJson.put("card_Sequence_Number_EMV", transaction.getCardSequenceNumberEmv());
            requestJson.put("chip_Data_EMV", transaction.getChipDataEmv());
            requestJson.put("mobileNumber", merchantConfig.getMerchantId());
            requestJson.put("IsEMV", transaction.isEmv());
            requestJson.put("Merchant_Address", "");

        } catch (Exception ignored) { }

        populateTransaction(requestJson);
        return requestJson;
    }

    @Override
    public Object doInBackground(Object[] params) {
        return runRequest(params);
    }

    @Override
    public void onPostExecute(Object o) {
        // Runs on the main thread with the value from doInBackground, which is always a
        // TransactionResult.
        TransactionResult result = (TransactionResult) o;
        handleResult(result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The RRN is cleared before the request. Afterwards it holds either "" or the RRN from a
        // successful reply to this request, since only the success branch of parseResponse writes
        // it.
        sessionStore = SessionStore.getInstance(context);
        sessionStore.putString(SessionStore.PrefKey.MICRO_ATM_RRN, "");
        // Created on the main thread here and dismissed in handleResult.
        progressDialog = new LoadingDialog(context, context.getString(R.string.loading_message));
        progressDialog.show();
    }

    /**
     * Ignores its arguments and always runs the same request.
     */
    public TransactionResult runRequest(Object... objects) {
        return executeRequest();
    }

    /**
     * The dialog is dismissed before any message is sent. msg.obj is the MicroAtmBean on success
     * and the status String on failure.
     */
    public void handleResult(TransactionResult result) {
        super.onPostExecute(result);

        if(progressDialog != null) {
            progressDialog.dismiss();
        }

        // arg1: 1 = success, 2 = failure with cost center flag, 0 = failure
        if(PbsCommon.getInstance().isSuccess(result)) {
            // "success" is set only by parseResponse when the response code is "0" and
            // ResponseData is present. Any other status falls to the failure messages below.
            if(result.status.equals("success")) {
                Message msg = new Message();
                msg.obj = transaction;
                msg.arg1 = 1;
                resultHandler.sendMessage(msg);
            } else {
                Message msg;
                // RupayFailed comes from the Uires block of the reply. It is compared after
                // trimming and ignoring case, so " Y " selects arg1 = 2.
                if(transaction.getRupayFailed() != null && transaction.getRupayFailed().trim().equalsIgnoreCase("y")) {
                    msg = new Message();
                    msg.obj = result.status;
                    msg.arg1 = 2;
                } else {
                    msg = new Message();
                    msg.obj = result.status;
                    msg.arg1 = 0;
                }
                resultHandler.sendMessage(msg);
            }
        } else {
            PbsCommon.getInstance().showResponseDialog(context, result);
        }
    }

    /**
     * Starts from PbsCommon's parse, then reads fields from its data object. Any exception, such
     * as null data or malformed JSON, replaces the status with ScannerConfig.unavailableMessage
     * and records the message and details in ErrorSingletone. Fields stored before the exception
     * stay stored.
     */
    public final TransactionResult parseResponse(String response) {
        TransactionResult transactionResult = PbsCommon.getInstance().parseResponse(response);
        try {
            JSONObject jObject = transactionResult.data;
            String requestId = jObject.optString("RequestId");
            String displayMessage = jObject.optString("DisplayMessage");
            String responseCode = jObject.optString("ResponseCode");
            String clientRefId = jObject.optString("ClientRefID");
            String responseMessage = jObject.optString("ResponseMessage");
            String responseData = jObject.optString("ResponseData");

            responseStore.setDisplayMessage(displayMessage);
            responseStore.setResponseCode(responseCode);
            responseStore.setClientRefId(clientRefId);
            SdkLogger.log(logTag, "validateResponse: " + responseCode );

            String jsonResponse = null;
            String statusResponse = "";
            // The code is trimmed, so " 0 " counts as success. A missing ResponseCode reads as ""
            // and takes the failure branch.
            if (responseCode.trim().equals("0")) {
                // A missing key reads as "", and a JSON null reads as the text "null". Either way
                // the status becomes "fail" and the transaction is left untouched.
                if (responseData == null || responseData.equalsIgnoreCase("null") || responseData.equalsIgnoreCase("") || responseData.length() == 0) {
                    statusResponse = "fail";
                } else {
                    jsonResponse = responseData;
                    JSONObject jsonObj = new JSONObject(jsonResponse);
                    String uiresBlock = jsonObj.optString("Uires");
                    // Uires is JSON text nested inside ResponseData, so it is parsed a second
                    // time. If it is missing, it reads as "" and the parse throws, which sends the
                    // result to the catch block.
                    JSONObject uiResJson = new JSONObject(uiresBlock);
                    transaction.setStatus(uiResJson.optString("TxnStatus"));
                    transaction.setAmount(uiResJson.optString("TxnAmt"));
                    transaction.setTransactionRefID(uiResJson.optString("RRN"));

                    // The RRN is kept both on the transaction and in SessionStore, replacing the
                    // "" written in onPreExecute.
                    sessionStore.putString(SessionStore.PrefKey.MICRO_ATM_RRN, uiResJson.optString("RRN"));
                    sessionStore.putString(SessionStore.PrefKey.MICRO_ATM_REQUEST_ID, uiResJson.optString("X_CORRELATION_ID"));

                    String transactionTime = uiResJson.optString("TransactionTime");
                    String transactionDate = uiResJson.optString("TransactionDate");

                    // Only updates data that populateTransaction previously attached to the
                    // activity.
                    if(context instanceof MainTransactionActivity && ((MainTransactionActivity)context).emvTransactionData != null) {
                        ((MainTransactionActivity)context).emvTransactionData.setTransactionTime(transactionTime);
                        ((MainTransactionActivity)context).emvTransactionData.setTransactionDate(transactionDate);
                    }

                    transaction.setCardNumber(uiResJson.optString("CardNumber"));
                    transaction.setAvalaibleBal(uiResJson.optString("AvailableBalance"));
                    transaction.setTxnDateTime(uiResJson.optString("TransactionDatetime"));
                    // Marked "success" here whatever value TxnStatus holds.
                    transaction.setTransactionStatus("success");
                    transaction.setClientRes(jsonObj.optString("ClientRes"));

                    transaction.setRupayFailed(uiResJson.optString("RupayFailed"));
                    transaction.setChipData(uiResJson.optString("ChipData"));
                    transaction.setAuthCode(uiResJson.optString("AuthCode"));
                    transaction.setReturnCode(uiResJson.optString("returnCode"));


                    responseStore.setClientRes(jsonObj.optString("ClientRes"));
                    statusResponse = "success";
                }
            } else {
                // With no ResponseData, nothing is parsed and only the fail handler sets the
                // status.
                if (responseData == null || responseData.equalsIgnoreCase("null") || responseData.equalsIgnoreCase("") || responseData.length() == 0) {
                } else {
                    jsonResponse = responseData;
                    JSONObject jsonObj = new JSONObject(jsonResponse);
                    
                    responseStore.setClientRes(jsonObj.optString("ClientRes"));

                    String uires = jsonObj.optString("Uires");
                    // Unlike the success branch, a missing or "null" Uires is skipped here instead
                    // of being parsed.
                    if (uires.length() != 0 && !uires.equalsIgnoreCase("null")) {
                        JSONObject jsonUires = new JSONObject(uires);

                        transaction.setChipData(jsonUires.optString("ChipData"));
                        transaction.setAuthCode(jsonUires.optString("AuthCode"));
                        transaction.setReturnCode(jsonUires.optString("returnCode"));

                        transaction.setRupayFailed(jsonUires.optString("RupayFailed"));

                        sessionStore.putString(SessionStore.PrefKey.MICRO_ATM_REQUEST_ID, jsonUires.optString("X_CORRELATION_ID"));
                    }
                }

                // Any non-zero code takes its status from Utils.handleFailResponse, even after
                // Uires fields have been copied.
                statusResponse = Utils.handleFailResponse(context, responseCode, displayMessage);
            }

            transactionResult.status = statusResponse;
        } catch (Exception e) {
            transactionResult.status = ScannerConfig.unavailableMessage;
            ErrorSingletone.getInstance().setErrorMessage(transactionResult.status);
            ErrorSingletone.getInstance().setErrorDtlsMessage(e.toString());
        }
        return transactionResult;
    }
}
