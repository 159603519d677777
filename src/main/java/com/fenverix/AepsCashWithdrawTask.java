/*
 * Sends a cash-withdrawal request off the UI thread and reports the outcome to a Handler.
 * onPreExecute shows a loading dialog, doInBackground builds and posts the request through
 * executeRequest, and onPostExecute dismisses the dialog and routes the result. The request merges
 * a base JSON from RequestBuilder with a body built from the AEPSBean and ConfigStore2 values,
 * wrapped by PbsCommon.buildRequest. parseResponse writes response fields into the shared
 * ResponseStatus singleton. When the response code is "0", it replaces aepsBean with a new
 * instance filled from the nested UIRes JSON, and that instance is what the success message
 * carries.
 */
package com.fenverix;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.AEPSBean;
import com.ralvario.finosdk.models.ErrorSingletone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask, so params and results travel as Object and are cast back to TransactionResult in
 * onPostExecute.
 */
public class AepsCashWithdrawTask extends
        AsyncTask {

    // Context
    public Context context;
    public String logTag = "AEPSCashWithdrawalController";

    // Session & Config
    public ConfigStore2 requestParams;
    public SessionStore sessionHelper;
    public ResponseStatus responseStore;

    // Request info
    public String serviceUrl;
    /**
     * Passed to RequestBuilder.build; buildRequest receives its own literal 2 separately.
     */
    public int requestType = 2;
    /**
     * Sent as the "RC" field of the withdrawal body.
     */
    public String rcFlag = "Y";

    // UI handling
    public LoadingDialog progressDialog;
    /**
     * Receives a Message with arg1 1 and the bean as obj on success, or arg1 0 and the message
     * text as obj otherwise.
     */
    public Handler resultHandler;

    // Data
    public AEPSBean aepsBean;

    /* ==========================================
       Constructor
       ========================================== */
    public AepsCashWithdrawTask(Context context, Handler resultHandler, AEPSBean aepsBean) {
        this.context = context;
        this.resultHandler = resultHandler;
        this.serviceUrl = "https://partner.provider.example/BCAPI/UIService.svc/ProcessRequest/AEPSCashWithdraw";
        this.aepsBean = aepsBean;

        // Initialize configuration and response storage
        requestParams = ConfigStore2.getInstance();
        // Obtained here so parseResponse can store response fields in state shared beyond this
        // task.
        responseStore = ResponseStatus.getInstance();
    }

    /* ==========================================
       Network Call
       ========================================== */
    public final TransactionResult executeRequest() {
        // Returned as is when buildRequest fails or JSON building throws, with message holding the
        // error text.
        TransactionResult result = new TransactionResult();

        try {
            // Build request JSON
            JSONObject requestJson = RequestBuilder.build(context, requestType, false);
            requestJson.put("ClientRefID", requestParams.getClientRefId());
            requestJson.put("Version", requestParams.getVersion());
            requestJson.put("MerchantId", requestParams.getMerchantId());
            requestJson.put("ChannelID", ScannerConfig.stateCode);
            requestJson.put("SDKVersion", "1.0.7.6");


            // Configure ControllerHub with request data
            PbsCommon.getInstance().setConfig(
                    "",
                    aepsBean.getAepsUid(),
                    requestParams.getAmount(),
                    aepsBean.getAepsBankNBIN(),
                    "",
                    "",
                    "",
                    ""
            );

            // Build final request
            RequestResult serviceResponse = PbsCommon.getInstance().buildRequest(
                    2,
                    requestJson,            // Base request JSON
                    buildRequestBody(),                 // Cash withdrawal body
                    ScannerConfig.aepsType
            );

            // Execute request if successful
            if (serviceResponse.success) {
                // The HTTP post happens only when buildRequest succeeds, and it runs on the
                // background thread because doInBackground calls this method.
                SdkLogger.log(logTag + " Request :" + serviceResponse);

                String rawResponse = HttpClient.post(
                        serviceUrl,
                        serviceResponse.json.toString().getBytes());

                // Replaces the default result, so the message is now set by parseResponse.
                result = parseResponse(rawResponse);

                SdkLogger.log(logTag + " Response :" + rawResponse);
            } else {
                // No network call is made; the caller sees buildRequest's own failure message.
                result.message = serviceResponse.message;
            }

        } catch (JSONException e) {
            result.message = e.toString();
        }

        return result;
    }

    /* ==========================================
       Build Request Body
       ========================================== */
    public Object buildRequestBody() {
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("AadharNo", aepsBean.getAepsUid());
            jsonBody.put("TotalAmount", requestParams.getAmount());
            jsonBody.put("BankName", aepsBean.getAepsBankName());
            jsonBody.put("PidData", aepsBean.getPidData());
            jsonBody.put("RC", rcFlag);
            jsonBody.put("NBIN", aepsBean.getAepsBankNBIN());
            jsonBody.put("TerminalId", "");
            jsonBody.put("MobileNo", "");
        } catch (Exception ignored) {
        }

        // A failed put is swallowed, so a partly filled body can be returned; TerminalId and
        // MobileNo are always empty strings.
        return jsonBody;
    }

    /* ==========================================
       AsyncTask Lifecycle
       ========================================== */
    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // Show loading dialog before execution
        sessionHelper = SessionStore.getInstance(context);
        // Created on the UI thread before doInBackground starts, so handleResult can dismiss it
        // later.
        progressDialog = new LoadingDialog(context, context.getString(R.string.ProgressDialogMessage));
        progressDialog.show();
    }

    @Override
    public Object doInBackground(Object... params) {
        return runInBackground(params);
    }

    public TransactionResult runInBackground(Object... params) {
        // Delegates directly, keeping the typed TransactionResult path separate from the raw
        // AsyncTask signature.
        return executeRequest();
    }

    @Override
    public void onPostExecute(Object result) {
        // The cast holds because doInBackground only ever returns runInBackground's
        // TransactionResult.
        handleResult((TransactionResult) result);
    }

    /* ==========================================
       UI Handling
       ========================================== */
    public void handleResult(TransactionResult result) {
        super.onPostExecute(result);

        // Dismiss progress dialog
        if (progressDialog != null) {
            // Dismissed before branching, so the dialog closes on every outcome.
            progressDialog.dismiss();
        }

        // Handle success/failure
        if (PbsCommon.getInstance().isSuccess(result)) {

            // parseResponse sets "success" only when ResponseCode trims to "0"; any other text
            // comes from Utils.handleFailResponse and is sent with arg1 0.
            if (result.message.equals("success")) {
                Message msg = new Message();
                msg.obj = aepsBean;
                msg.arg1 = 1;
                resultHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = result.message;
                msg.arg1 = 0;
                resultHandler.sendMessage(msg);
            }

        } else {
            // Show failure dialog
            PbsCommon.getInstance().showResponseDialog(context, result);
        }
    }

    /* ==========================================
       Response Parsing
       ========================================== */
    public final TransactionResult parseResponse(String response) {
        // PbsCommon turns the raw text into a TransactionResult; the fields below are read from
        // its data object.
        TransactionResult txResult = PbsCommon.getInstance().parseResponse(response);

        try {
            JSONObject responseJson = txResult.data;

            String requestId = responseJson.optString("RequestId");
            String displayMessage = responseJson.optString("DisplayMessage");
            String responseCode = responseJson.optString("ResponseCode");
            String clientRefId = responseJson.optString("ClientRefID");
            String responseMessage = responseJson.optString("ResponseMessage");
            String responseData = responseJson.optString("ResponseData");

            // Save to ResponseStatus singleton
            responseStore.setDisplayMessage(displayMessage);
            responseStore.setResponseCode(responseCode);
            responseStore.setClientRefId(clientRefId);

            SdkLogger.log(logTag, "validateResponse: " + responseCode);

            // Parse ResponseData
            if (responseCode.trim().equals("0")) {
                txResult.message = "success";

                // optString yields "" for a missing key, and a literal "null" string is excluded
                // too, so nested parsing only runs on real content.
                if (!(responseData == null || responseData.equals("null") || responseData.equals("") || responseData.length() == 0)) {

                    // ResponseData is itself a JSON string, and UIRes inside it is another, hence
                    // two nested parses.
                    JSONObject dataJson = new JSONObject(responseData);
                    String uiRes = dataJson.optString("UIRes");
                    JSONObject uiJson = new JSONObject(uiRes);


                    // From here the field points to a new instance, and handleResult sends this
                    // one rather than the bean passed to the constructor.
                    aepsBean = AEPSBean.getFreshInstance();

                    aepsBean.setAepsAmount(uiJson.optString("Amount"));
                    aepsBean.setAepsAvailableBal(uiJson.optString("Newbalence"));
                    aepsBean.setRefrenceNo(uiJson.optString("RefrenceNo"));
                    aepsBean.setAepsUid(uiJson.optString("AdhaarNo"));
                    aepsBean.setClientRes(dataJson.optString("ClientRes"));

                    responseStore.setClientRes(dataJson.optString("ClientRes"));
                }

            } else {

                // Handle client response for failure case
                if (!(responseData == null || responseData.equals("null") || responseData.equals("") || responseData.length() == 0)) {
                    JSONObject dataJson = new JSONObject(responseData);

                    responseStore.setClientRes(dataJson.optString("ClientRes"));
                }
                // The failure message shown to the handler depends on both the code and the
                // server's display text.
                txResult.message = Utils.handleFailResponse(context, responseCode, displayMessage);

            }

        } catch (Exception e) {
            // Any exception, such as malformed nested JSON or a missing data object, replaces the
            // message with a fixed unavailable text and records the details in ErrorSingletone.
            txResult.message = ScannerConfig.unavailableMessage;

            ErrorSingletone.getInstance().setErrorMessage(txResult.message);
            ErrorSingletone.getInstance().setErrorDtlsMessage(e.toString());
        }

        return txResult;
    }

}
