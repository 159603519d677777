/*
 * Asks a remote service for the status of a card transaction on a background thread and reports
 * the outcome to a Handler. onPreExecute shows a loading dialog, then doInBackground runs
 * performRequest. performRequest builds the JSON body, wraps it through PbsCommon, posts it and
 * passes the reply to parseResponse. parseResponse writes fields into the shared MicroAtmBean and
 * ResponseStatus singletons. onPostExecute then dismisses the dialog and either sends a Message or
 * shows a response dialog. The context and handler must be given at construction, and mode must be
 * set before execute because the background thread reads it.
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

public class CardTransactionStatusTask extends AsyncTask {

    public String logTag = "MAtmTransactionStatusControllerSDK";

    /**
     * Passed to RequestBuilder.build on the background thread, so it must be set before execute.
     */
    public int mode = 0;
    public Context context;
    /**
     * Created in onPreExecute and dismissed in handleResult; it stays null if onPreExecute never
     * ran.
     */
    public LoadingDialog progressDialog;
    public Handler handler;

    public String url;
    public ConfigStore2 sessionData;

    /**
     * Process-wide instances: parseResponse writes into them, and the bean itself is the message
     * object sent on success.
     */
    public MicroAtmBean microAtmBean;
    public ResponseStatus responseStore;

    public CardTransactionStatusTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.url = "https://partner.service.example/BCAPI/UIService.svc/ProcessRequest/CardTransactionStatus";
        this.sessionData = ConfigStore2.getInstance();
        this.microAtmBean = MicroAtmBean.getInstance();
        this.responseStore = ResponseStatus.getInstance();
    }


    public final TransactionResult performRequest() {
        TransactionResult result = new TransactionResult();
        try {
            JSONObject json = RequestBuilder.build(this.context, this.mode,false);
            json.put("ClientRefID", sessionData.getClientRefId());
            json.put("Version", sessionData.getVersion());

            json.put("MerchantId", sessionData.getMerchantId());
            json.put("Version", sessionData.getVersion());
            json.put("ChannelID", ScannerConfig.stateCode);
            json.put("SDKVersion", "1.0.7.6");

            PbsCommon pbsCommon = PbsCommon.getInstance();

            // If wrapping fails, no HTTP call is made and the wrapper's message becomes the
            // status.
            RequestResult requestResult = pbsCommon.buildRequest(
                    1, json, this.buildHeaders(), ScannerConfig.microAtmType);
            if (requestResult.success) {
                SdkLogger.log(logTag+" Request :" + requestResult);
                // getBytes with no argument encodes with the platform default charset.
                byte[] request = requestResult.json.toString().getBytes();
                String strResponse = HttpClient.post(this.url, request);
                result = this.parseResponse(strResponse);
                SdkLogger.log(logTag+" Response :" +strResponse);
            } else {
                result.status = requestResult.message;
            }
        } catch (JSONException ex) {
            result.status = ex.toString();
        }

        return result;
    }


    /**
     * On any exception the headers built so far are returned as they are. The correlation ID
     * repeats the client reference ID that is also sent in the body.
     */
    public Object buildHeaders() {
        String token = "";
        JSONObject headers = new JSONObject();
        try {
            headers.put("TerminalId", token);
            headers.put("X_CORRELATION_ID", this.sessionData.getClientRefId());
        } catch (Exception ex) {

        }
        return headers;
    }


    @Override
    public Object doInBackground(Object[] params) {
        return runInBackground(params);
    }

    /**
     * Dismisses the progress dialog and reports the result through the handler.
     * @param result the parsed transaction status
     */
    public void handleResult(TransactionResult result) {
        super.onPostExecute(result);

        if (this.progressDialog != null) this.progressDialog.dismiss();
        // Three outcomes: an accepted result with status "success" sends arg1 1 with the bean. Any
        // other accepted status sends arg1 0 with the status text. A rejected result shows a
        // dialog and sends no message.
        if(PbsCommon.getInstance().isSuccess(result)) {
            // Only parseResponse sets "success", for response codes 0 or 1.
            if (result.status.equals("success")) {
                Message msg = new Message();
                msg.obj = microAtmBean;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = result.status;
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }
        } else {
            PbsCommon.getInstance().showResponseDialog(this.context, result);
        }
    }

    public TransactionResult runInBackground(Object... params) {
        return this.performRequest();
    }


    @Override
    public void onPostExecute(Object o) {
        // The cast holds because doInBackground returns runInBackground's TransactionResult.
        TransactionResult result = (TransactionResult)o;
        this.handleResult(result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work starts, so the dialog is visible while
        // the request runs.
        this.progressDialog = new LoadingDialog(this.context, this.context.getString(R.string.txnProcessing));
        this.progressDialog.show();
    }

    /**
     * Parses the server response and stores its fields.
     * @param response String
     * @return the parsed result with its status set
     */
    public final TransactionResult parseResponse(String response) {

        TransactionResult result = PbsCommon.getInstance().parseResponse(response);
        try {
            // If data is null, the optString calls throw, and the catch below turns that into the
            // unavailable message.
            JSONObject root = result.data;
            String requestId = root.optString("RequestId");
            String strDisplayMessage = root.optString("DisplayMessage");
            String strStatus = root.optString("ResponseCode");
            String strClientRefID =root.optString("ClientRefID");
            String strResponseMessage = root.optString("ResponseMessage");
            String strResponseData = root.optString("ResponseData");


            responseStore.setDisplayMessage(strDisplayMessage);
            responseStore.setResponseCode(strStatus);
            responseStore.setClientRefId(strClientRefID);

            SdkLogger.log(logTag, "validateResponse: "+strStatus);
            // Codes are trimmed before comparing, so " 1 " counts as success; every other code
            // goes to Utils.handleFailResponse.
            if(strStatus.trim().equals("0") || strStatus.trim().equals("1")){

                // A ResponseData that is empty or the literal text "null" leaves the bean
                // unchanged, but the status is still "success".
                if (strResponseData != null && !strResponseData.equals("null") && !strResponseData.equals("") && strResponseData.length() != 0) {
                    JSONObject jsonResponseData = new JSONObject(strResponseData);

                    // Uires is JSON held as a string inside ResponseData. If it is missing,
                    // optString gives "", new JSONObject("") throws JSONException, and the status
                    // becomes the unavailable message.
                    String strUires = jsonResponseData.optString("Uires");

                    JSONObject jsonUires = new JSONObject(strUires);

                    microAtmBean.setStatus(jsonUires.optString("status"));
                    microAtmBean.setAmount(jsonUires.optString("Amount"));
                    microAtmBean.setTxnDateTime(jsonUires.optString("Localdate"));
                    microAtmBean.setTransactionRefID(jsonUires.optString("RRN"));
                    microAtmBean.setTransactionType(jsonUires.optString("TransactionType"));

                    microAtmBean.setClientRes(jsonResponseData.optString("ClientRes"));
                    responseStore.setClientRes(jsonResponseData.optString("ClientRes"));
                }
                result.status = "success";
            }else{
                result.status = Utils.handleFailResponse(context, strStatus, strDisplayMessage);
            }
        } catch (Exception e) {
            // Any parse failure replaces the status and records the exception text in the error
            // singleton.
            result.status = ScannerConfig.unavailableMessage;
            ErrorSingletone.getInstance().setErrorMessage(result.status);
            ErrorSingletone.getInstance().setErrorDtlsMessage(e.toString());
        }
        return result;
    }
}
