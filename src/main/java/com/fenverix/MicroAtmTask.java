/*
 * Runs one card credit or debit transaction as an AsyncTask. onPreExecute shows a loading dialog,
 * and doInBackground goes through executeRequest to sendRequest. sendRequest builds the request
 * header and card details, has PbsCommon assemble the request, posts it with HttpClient and hands
 * the reply to parseResponse. parseResponse fills the MicroAtmBean and the shared ResponseStatus
 * and sets the result status. onPostExecute then passes the result to handleResult, which
 * dismisses the dialog and either reports to the handler or shows a response dialog.
 */
package com.fenverix;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.ErrorSingletone;
import com.ralvario.finosdk.models.MicroAtmBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Micro ATM Credit Debit Transaction Controller SDK
 */
public class MicroAtmTask extends AsyncTask {

    public String tag = "MAtmCreditDebitTransactionControllerSDK";
    public Handler handler;
    public Context context;
    public SessionStore progressHelper;
    public LoadingDialog dialog;
    /**
     * Method id against to all request URLs
     */
    public int methodId;

    /**
     * Get instance of ConfigStore2 singleton class
     */
    public ConfigStore2 config;

    /**
     * Get instance of ResponseStatus singleton class
     */
    public ResponseStatus responseStore;


    /**
     * Url of request
     */
    public String url;

    /**
     * Instance of Micro ATM Bean
     */
    public MicroAtmBean bean;

    public MicroAtmTask(Context context, Handler handler, MicroAtmBean bean) {
        // The same id goes into the request header's MethodId field and into RequestBuilder.build.
        this.methodId = 2; //by default 2
        this.context = context;
        this.handler = handler;
        url = "https://partner.api.example/BCAPI/UIService.svc/ProcessRequest/CreditDebitTransaction";
        this.bean = bean;
        config = ConfigStore2.getInstance();
        responseStore = ResponseStatus.getInstance();

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the main thread before doInBackground, so the dialog is visible for
        // the whole network call.
        progressHelper = SessionStore.getInstance(context);

        dialog = new LoadingDialog(context, context.getString(R.QyOMkRWS0K.UljI7VFGzf));
        dialog.show();
    }

    public TransactionResult executeRequest(Object... obj) {
        return this.sendRequest();
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return executeRequest(objects);
    }

    /**
     * A result that PbsCommon accepts goes to the handler: status success posts the updated bean
     * with arg1 1, and any other status posts the status text with arg1 0. A rejected result only
     * shows a response dialog and sends no message.
     */
    public void handleResult(TransactionResult result) {
        super.onPostExecute(result);

        if (dialog != null) {
            dialog.dismiss();
        }

        if (PbsCommon.getInstance().isSuccess(result)) {
            if (result.status.equals("success")) {
                Message message = new Message();
                message.obj = bean;
                message.arg1 = 1;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = result.status;
                message.arg1 = 0;
                handler.sendMessage(message);
            }
        } else {
            PbsCommon.getInstance().showResponseDialog(context, result);
        }
    }

    /**
     * AsyncTask method
     */
    @Override
    public void onPostExecute(Object result) {
        handleResult((TransactionResult) result);
    }


    /**
     * This method handle the send request process
     */
    public final TransactionResult sendRequest() {

        // Starts empty so that a failed build or a JSON error still returns a result whose status
        // carries the reason.
        TransactionResult result = new TransactionResult();
        try {


            //Create a common object
            JSONObject reqHeader = RequestBuilder.build(context, methodId, false);
            //Add the value
            reqHeader.put("ClientRefID", config.getClientRefId());
            reqHeader.put("Version", config.getVersion());
            reqHeader.put("MerchantId", config.getMerchantId());
            reqHeader.put("MethodId", methodId);
            reqHeader.put("ChannelID", ScannerConfig.stateCode);
            reqHeader.put("SDKVersion", "1.0.7.6");


            // Add the details into the common object
            PbsCommon.getInstance().setConfig("", "", config.getAmount(), "", "", bean.getPinData(), bean.getTrack2Data(), bean.getCardNumber());
            // Set the request into common object
            RequestResult response = PbsCommon.getInstance().buildRequest(2, reqHeader, buildTransactionJson(), ScannerConfig.microAtmType);
            // When PbsCommon cannot build the request nothing is sent, and its message becomes the
            // status.
            if (response.success) {
                SdkLogger.log(tag + " Request :" + response);
                String encryptedResponse = HttpClient.post(url, response.json.toString().getBytes());

                result = parseResponse(encryptedResponse);

                SdkLogger.log(tag + " Response :" + encryptedResponse);
            } else {
                result.status = response.message;
            }

        } catch (JSONException e) {
            // Only JSONException is caught here; its text becomes the status returned to
            // onPostExecute.
            result.status = e.toString();
        }
        return result;
    }

    /**
     * Builds the transaction details sent with the request
     */
    public Object buildTransactionJson() {
        // TerminalId is always sent empty; the amount comes from the config store and the card
        // fields from the bean.
        JSONObject transactionObject = new JSONObject();
        try {
            transactionObject.put("TerminalId", "");
            transactionObject.put("Amount", config.getAmount());
            transactionObject.put("PIN_Data", bean.getPinData());
            transactionObject.put("Track_2_data", bean.getTrack2Data());
            transactionObject.put("card_Num", bean.getCardNumber());
        } catch (Exception e) {
            // the fields filled so far are sent as they are
        }
        return transactionObject;
    }

    /**
     * This method handle the response process
     *
     * @param encryptedResponse
     */
    public final TransactionResult parseResponse(String encryptedResponse) {

        // PbsCommon decodes the reply; the fields below are read with optString, which yields an
        // empty string for a missing key.
        TransactionResult result = PbsCommon.getInstance().parseResponse(encryptedResponse);
        String actionType = "";
        try {
            String requestID = result.data.optString("RequestId");
            String displayMessageString = result.data.optString("DisplayMessage");
            String responseCodeString = result.data.optString("ResponseCode");
            String ClientRefid = result.data.optString("ClientRefID");
            String ResponseMessage = result.data.optString("ResponseMessage");
            String responseDataString = result.data.optString("ResponseData");

            // ResponseStatus is updated before the code is checked, so it reflects the latest
            // reply even when the transaction fails.
            responseStore.setDisplayMessage(displayMessageString);
            responseStore.setResponseCode(responseCodeString);
            responseStore.setClientRefId(ClientRefid);
            SdkLogger.log(tag, "validateResponse: " + responseCodeString);
            // Code 0 counts as a completed transaction only if ResponseData is present; the text
            // null, an empty string or a missing field all lead to fail.
            if (responseCodeString.trim().equals("0")) {
                JSONObject responseObject, uiresObject;
                String UiresString;
                if (responseDataString != null && !responseDataString.equalsIgnoreCase("null") && !responseDataString.equalsIgnoreCase("") && responseDataString.length() != 0) {
                    responseObject = new JSONObject(responseDataString);

                    UiresString = responseObject.optString("Uires");
                    // Uires is itself JSON carried as a string inside ResponseData, so it is
                    // parsed a second time; a missing Uires gives an empty string, new JSONObject
                    // throws, and the catch below applies.
                    uiresObject = new JSONObject(UiresString);
                    bean.setStatus(uiresObject.optString("TxnStatus"));
                    bean.setAmount(uiresObject.optString("TxnAmt"));
                    bean.setTransactionRefID(uiresObject.optString("RRN"));
                    bean.setCardNumber(uiresObject.optString("CardNumber"));
                    bean.setAvalaibleBal(uiresObject.optString("AvailableBalance"));
                    bean.setTxnDateTime(uiresObject.optString("TransactionDatetime"));
                    // The bean is marked success and, through handleResult, posted to the handler
                    // with these copied fields.
                    bean.setTransactionStatus("success");
                    bean.setClientRes(responseObject.optString("ClientRes"));
                    responseStore.setClientRes(responseObject.optString("ClientRes"));
                    actionType = "success";
                } else {
                    actionType = "fail";
                }
            } else {

                // Non-zero codes still save ClientRes when data is present, and
                // Utils.handleFailResponse decides the status from the code and display message.
                if (responseDataString != null && !responseDataString.equalsIgnoreCase("null") && !responseDataString.equalsIgnoreCase("") && responseDataString.length() != 0) {
                    JSONObject responseObject = new JSONObject(responseDataString);
                    responseStore.setClientRes(responseObject.optString("ClientRes"));
                }
                actionType = Utils.handleFailResponse(context, responseCodeString, displayMessageString);

            }
            result.status = actionType;
        } catch (Exception ex) {

            // Any failure while parsing, including malformed JSON, ends with the configured
            // unavailable message as status and records the exception text in ErrorSingletone.
            result.status = ScannerConfig.unavailableMessage;
            ErrorSingletone.getInstance().setErrorMessage(result.status);
            ErrorSingletone.getInstance().setErrorDtlsMessage(ex.toString());
        }
        return result;
    }
}
