/*
 * Runs one chip-card balance enquiry as an AsyncTask. onPreExecute shows a loading dialog.
 * doInBackground calls sendRequest, which builds a JSON header and body, wraps them through the
 * PbsCommon singleton, posts the result over HTTP and hands the reply to parseResponse.
 * parseResponse writes the returned values into the shared cardData and balanceData objects on the
 * worker thread. onPostExecute then calls handleResult on the UI thread, which dismisses the
 * dialog and either posts a Message to resultHandler or shows a response dialog.
 */
package com.fenverix;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ralvario.finosdk.models.MicroAtmBean;
import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.ErrorSingletone;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceEnquiryTask extends AsyncTask {
    public ConfigStore2 configLoader;
    /**
     * Card values come in through the constructor; parseResponse later overwrites fields on this
     * same object, and the success Message hands it back to the caller.
     */
    public MicroAtmBean cardData;
    public String endpointUrl;
    public LoadingDialog progressDialog;
    /**
     * Method id 5 is passed to RequestBuilder.build and also written into the header as MethodId,
     * so both always carry the same value.
     */
    public int methodId = 5;
    /**
     * A new ResponseStatus is created in the constructor, so each task records its own display
     * message, response code, client ref id and ClientRes.
     */
    public ResponseStatus balanceData;
    public String logTag = "EMVBalanceEnquiryController";
    public SessionStore dbHelper;
    public Context context;
    public Handler resultHandler;

    /**
     * The params are not used; the request is built only from the constructor fields and the
     * config singleton.
     */
    public TransactionResult executeRequest(Object... params) {
        return sendRequest();
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Runs on the worker thread, so the blocking HTTP post inside sendRequest stays off the UI
        // thread.
        return executeRequest(params);
    }

    public BalanceEnquiryTask(Context context, Handler handler, MicroAtmBean chipDataHolder) {
        this.context = context;
        this.resultHandler = handler;
        this.endpointUrl = "https://partner.payments.example/PaymentBankBCAPI/UIService.svc/ProcessRequest/CardBalanceEnquiryEMV";
        this.configLoader = ConfigStore2.getInstance();
        this.cardData = chipDataHolder;
        this.balanceData = ResponseStatus.create();
    }

    public final TransactionResult sendRequest() {
        TransactionResult transactionResult = new TransactionResult();
        try {
            JSONObject request = RequestBuilder.build(this.context, this.methodId, false);
            request.put("ClientRefID", this.configLoader.getClientRefId());
            request.put("Version", this.configLoader.getVersion());
            request.put("MerchantId", this.configLoader.getMerchantId());
            request.put("MethodId", this.methodId);
            request.put("ChannelID", ScannerConfig.stateCode);
            request.put("SDKVersion", "1.0.7.6");
            // Loads this card's PIN data, track-2 data and card number into the PbsCommon
            // singleton before buildRequest is called on that same instance.
            PbsCommon.getInstance().setConfig("", "", "0", "", "", this.cardData.getPinData(), this.cardData.getTrack2Data(), this.cardData.getCardNumber());
            PbsCommon pbsCommon = PbsCommon.getInstance();
            PbsCommon.getInstance();
            // Builds the outgoing payload from the header object and the body from
            // buildRequestBody; the shown code reads only its success flag, message and json.
            RequestResult requestResult = pbsCommon.buildRequest(1, request, buildRequestBody(), ScannerConfig.microAtmType);
            // When wrapping fails, no network call is made and the result's status holds the
            // wrapper's message.
            if (requestResult.success) {
                SdkLogger.log(this.logTag + " Request :" + requestResult);
                // The post blocks until the server replies, and the raw reply text goes straight
                // to parseResponse.
                String response = HttpClient.post(this.endpointUrl, requestResult.json.toString().getBytes());
                transactionResult = parseResponse(response);
                SdkLogger.log(this.logTag + " Response :" + response);
            } else {
                transactionResult.status = requestResult.message;
            }
            return transactionResult;
        } catch (JSONException e) {
            transactionResult.status = e.toString();
            return transactionResult;
        }
    }

    /**
     * Card fields come from cardData and the amount and merchant id from the config singleton; if
     * a put throws, the exception is swallowed and the body is returned with whatever keys were
     * already added.
     */
    public Object buildRequestBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("TerminalId", "");
            body.put("Amount", this.configLoader.getAmount());
            body.put("PIN_Data", this.cardData.getPinData());
            body.put("Track_2_data", this.cardData.getTrack2Data());
            body.put("card_Num", this.cardData.getCardNumber());
            body.put("card_Sequence_Number_EMV", this.cardData.getCardSequenceNumberEmv());
            body.put("chip_Data_EMV", this.cardData.getChipDataEmv());
            body.put("mobileNumber", this.configLoader.getMerchantId());
            body.put("IsEMV", this.cardData.isEmv());
            body.put("Merchant_Address", "");
        } catch (Exception ignored) {
        }
        return body;
    }


    /**
     * Called on the UI thread with the result of sendRequest. The dialog is dismissed first, with
     * a null check. A result that PbsCommon accepts is sent to resultHandler with arg1 = 1 for
     * success (obj is cardData), 2 when the RupayFailed flag is "y" (obj is the status text), or 0
     * otherwise. A result it rejects sends no Message and shows a response dialog.
     */
    public void handleResult(TransactionResult transactionResult) {
        super.onPostExecute((Object) transactionResult);
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (PbsCommon.getInstance().isSuccess(transactionResult)) {
            if (transactionResult.status.equals("success")) {
                Message message = new Message();
                message.obj = this.cardData;
                message.arg1 = 1;
                this.resultHandler.sendMessage(message);
                return;
            }
            // The flag is trimmed and compared without case, so " Y " also counts; parseResponse
            // sets it even on failed replies whose Uires is present.
            if (this.cardData.getRupayFailed() != null && this.cardData.getRupayFailed().trim().equalsIgnoreCase("y")) {
                Message message2 = new Message();
                message2.obj = transactionResult.status;
                message2.arg1 = 2;
                this.resultHandler.sendMessage(message2);
                return;
            }
            Message message3 = new Message();
            message3.obj = transactionResult.status;
            message3.arg1 = 0;
            this.resultHandler.sendMessage(message3);
            return;
        }
        PbsCommon.getInstance().showResponseDialog(this.context, transactionResult);
    }

    /**
     * Response code "0" with non-empty ResponseData gives status "success" after copying the Uires
     * fields into cardData. Code "0" with no data gives "fail". Any other code takes its status
     * from Utils.handleFailResponse. Any exception, including a null data object or malformed
     * nested JSON, sets the status to ScannerConfig.unavailableMessage and records the exception
     * text in ErrorSingletone.
     */
    public final TransactionResult parseResponse(String str) {
        TransactionResult parseResponse = PbsCommon.getInstance().parseResponse(str);
        try {
            JSONObject json = parseResponse.data;
            json.optString("RequestId");
            String displayMessage = json.optString("DisplayMessage");
            String responseCode = json.optString("ResponseCode");
            String clientRefId = json.optString("ClientRefID");
            json.optString("ResponseMessage");
            String responseData = json.optString("ResponseData");
            this.balanceData.setDisplayMessage(displayMessage);
            this.balanceData.setResponseCode(responseCode);
            this.balanceData.setClientRefId(clientRefId);
            SdkLogger.log(this.logTag, "validateResponse: " + responseCode);
            // The code is trimmed before comparing, so " 0" is still treated as success.
            if (responseCode.trim().equals("0")) {
                // The literal text "null" is treated like an empty field, since optString can
                // return it for a JSON null.
                if (responseData != null && !responseData.equalsIgnoreCase("null") && !responseData.equalsIgnoreCase("") && responseData.length() != 0) {
                    // ResponseData is itself a JSON string, and its Uires field is another JSON
                    // string, so the reply is parsed three levels deep.
                    JSONObject data = new JSONObject(responseData);
                    String uiRes = data.optString("Uires");
                    JSONObject uiResJson = new JSONObject(uiRes);
                    this.cardData.setStatus(uiResJson.optString("BalanceEnquiryStatus"));
                    this.cardData.setTransactionRefID(uiResJson.optString("RRN"));
                    this.cardData.setCardNumber(uiResJson.optString("CardNumber"));
                    this.cardData.setAvalaibleBal(uiResJson.optString("AvailableBalance"));
                    this.cardData.setTxnDateTime(uiResJson.optString("TransactionDatetime"));
                    this.cardData.setAccountNo(uiResJson.optString("AccountNo"));
                    // The transaction status is fixed to "success" here, not read from the reply.
                    this.cardData.setTransactionStatus("success");
                    this.cardData.setClientRes(data.optString("ClientRes"));
                    this.cardData.setRupayFailed(uiResJson.optString("RupayFailed"));
                    this.cardData.setChipData(uiResJson.optString("ChipData"));
                    this.cardData.setAuthCode(uiResJson.optString("AuthCode"));
                    this.cardData.setReturnCode(uiResJson.optString("returnCode"));
                    this.balanceData.setClientRes(data.optString("ClientRes"));
                    parseResponse.status = "success";
                } else {
                    parseResponse.status = "fail";
                }
            } else {
                if (responseData != null && !responseData.equalsIgnoreCase("null") && !responseData.equalsIgnoreCase("") && responseData.length() != 0) {
                    JSONObject data = new JSONObject(responseData);
                    this.balanceData.setClientRes(data.optString("ClientRes"));
                    String uiRes = data.optString("Uires");
                    // Uires is optional on failures; the RupayFailed, ChipData, AuthCode and
                    // returnCode fields are copied only when it is non-empty and not "null".
                    if (uiRes.length() != 0 && !uiRes.equalsIgnoreCase("null")) {
                        JSONObject uiResJson = new JSONObject(uiRes);
                        this.cardData.setRupayFailed(uiResJson.optString("RupayFailed"));
                        this.cardData.setChipData(uiResJson.optString("ChipData"));
                        this.cardData.setAuthCode(uiResJson.optString("AuthCode"));
                        this.cardData.setReturnCode(uiResJson.optString("returnCode"));
                    }
                }
                // The failure text comes from the response code and display message and becomes
                // the status that handleResult later sends with arg1 0 or 2.
                parseResponse.status = Utils.handleFailResponse(this.context, responseCode, displayMessage);
            }
        } catch (Exception e) {
            parseResponse.status = ScannerConfig.unavailableMessage;
            ErrorSingletone.getInstance().setErrorMessage(parseResponse.status);
            ErrorSingletone.getInstance().setErrorDtlsMessage(e.toString());
        }
        return parseResponse;
    }

    @Override
    public void onPostExecute(Object obj) {
        // The cast holds because doInBackground returns the TransactionResult from executeRequest.
        handleResult((TransactionResult) obj);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground; the dialog stored here is the one
        // handleResult dismisses.
        this.dbHelper = SessionStore.getInstance(this.context);
        LoadingDialog loadingDialog = new LoadingDialog(this.context, this.context.getString(R.string.loading_message));
        this.progressDialog = loadingDialog;
        loadingDialog.show();
    }
}
