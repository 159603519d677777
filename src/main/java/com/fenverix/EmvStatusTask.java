/*
 * Queries a remote service for a card transaction's status on a background thread and reports the
 * outcome to a Handler. onPreExecute shows a loading dialog. doInBackground then runs fetchStatus,
 * which builds a JSON request from RequestBuilder and ConfigStore2, wraps it through PbsCommon,
 * posts it over HTTP and passes the reply to parseFullResponse or parseSimpleResponse depending on
 * fullMode. The parsers set the result status to "success" or a failure text, copy details into
 * the shared MicroAtmBean and record reply details in responseBuilder. onPostExecute finally
 * dismisses the dialog and either messages the handler or shows a response dialog.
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

public class EmvStatusTask extends AsyncTask {

    /**
     * Used for the loading dialog, string lookup and building failure texts.
     */
    public Context context;
    /**
     * Receives a Message with arg1 1 and the bean on success, or arg1 0 and the status text
     * otherwise.
     */
    public Handler handler;

    /**
     * Supplies the ClientRefID, Version and MerchantId written into every request.
     */
    public ConfigStore2 config;



    /**
     * Rebuilt by the parsers from the latest reply: in full mode only on failure paths, in simple
     * mode for every parsed reply.
     */
    public ResponseStatus responseBuilder;
    /**
     * Created in onPreExecute and dismissed in onResult when present.
     */
    public LoadingDialog progressDialog;

    public String url;
    /**
     * Shared bean filled from the Uires object on success and sent to the handler as Message.obj.
     */
    public MicroAtmBean bean;
    public String tag = "EMVTransactionStatusControllerSDK";
    /**
     * True selects parseFullResponse; false selects parseSimpleResponse.
     */
    public  boolean fullMode   =false;
    /**
     * Passed to RequestBuilder.build as its mode; starts at 0.
     */
    public  int mode = 0;

    public EmvStatusTask(Context context, Handler handler, boolean fullMode) {
        this.context = context;
        this.handler = handler;
        this.fullMode = fullMode;
        // Every task posts to this same fixed status endpoint.
        url = "https://partner.example/BCAPI/UIService.svc/ProcessRequest/CardTransactionStatusEMV";
        config = ConfigStore2.getInstance();
        bean = MicroAtmBean.getInstance();
    }

    /**
     * Ignores params; the request depends only on this task's fields and the config.
     */
    public TransactionResult runInBackground(final Object... params) {

        return fetchStatus();
    }

    @Override
    public Object doInBackground(Object[] params) {
        return runInBackground(params);
    }

    /**
     * Runs on the UI thread after the background work. A result that PbsCommon does not accept
     * produces no handler message; a response dialog is shown instead. Example: if PbsCommon
     * accepts a full-mode reply whose Uires status is Fail, its status holds a failure text, so
     * the handler gets arg1 0 with that text.
     */
    public void onResult(TransactionResult transactionResult) {
        super.onPostExecute(transactionResult);
        if (progressDialog != null)
            progressDialog.dismiss();

        if (PbsCommon.getInstance().isSuccess(transactionResult)) {
            // Only the parsers' literal "success" takes the arg1 1 path; any other status text
            // goes out with arg1 0.
            if (transactionResult.status.equals("success")) {
                Message message = new Message();
                message.obj = bean;
                message.arg1 = 1;
                handler.sendMessage(message);

            } else {
                Message message = new Message();
                message.obj = transactionResult.status;
                message.arg1 = 0;
                handler.sendMessage(message);
            }
        } else {
            PbsCommon.getInstance().showResponseDialog(context, transactionResult);
        }
    }

    @Override
    public void onPostExecute(Object result) {
        onResult((TransactionResult) result);
    }

    /**
     * Parses the outer reply with PbsCommon, then reads ResponseData as a JSON string whose Uires
     * field is itself a JSON string, so transaction details sit two decodings deep.
     */
    public final TransactionResult parseFullResponse(String response) {
        String status;
        PbsCommon pbsCommon = PbsCommon.getInstance();
        TransactionResult transactionResult = pbsCommon.parseResponse(response);
        try {

            JSONObject jsonObject = transactionResult.data;

            jsonObject.optString("RequestId");
            String displayMessage = jsonObject.optString("DisplayMessage");
            String responseCode = jsonObject.optString("ResponseCode");
            String clientRefId = jsonObject.optString("ClientRefID");
            jsonObject.optString("ResponseMessage");
            String responseData = jsonObject.optString("ResponseData");
            SdkLogger.log(tag + " validateResponse: " + responseCode);

            // ResponseCode 0 or 1, after trimming spaces, counts as accepted; any other code goes
            // to the failure path.
            if (responseCode.trim().equals("0") || responseCode.trim().equals("1")) {
                // optString yields "null" for a JSON null and an empty string for a missing key,
                // so both count as no data. In full mode an accepted code without data is still
                // handled as a failure.
                if (responseData != null && !responseData.equals("null") && !responseData.equals("") && responseData.length() != 0) {
                    JSONObject responseDataJsonObj = new JSONObject(responseData);

                    String Uires = responseDataJsonObj.optString("Uires");
                    // A Uires status of Failed or Fail in any letter case means failure; any other
                    // value, even an empty one, is treated as success. Example: "FAIL" matches
                    // Fail and takes the failure branch.
                    JSONObject uiresJsonObj = new JSONObject(Uires);

                    //If transaction failed
                    if(uiresJsonObj.optString("status").equalsIgnoreCase("Failed") || uiresJsonObj.optString("status").equalsIgnoreCase("Fail")) {
                        // This is Failed Transaction
                        responseBuilder = ResponseStatus.create();
                        responseBuilder.setClientRes(responseDataJsonObj.optString("ClientRes"));
                        responseBuilder.setDisplayMessage(displayMessage);
                        responseBuilder.setResponseCode(responseCode);
                        responseBuilder.setClientRefId(clientRefId);
                        // Utils.handleFailResponse turns the code and display message into the
                        // status text that onResult receives.
                        status = Utils.handleFailResponse(context, responseCode, displayMessage);
                    }else {
                        // This is success Transaction
                        // parse data here... to pass through Handler
                        bean.setStatus(uiresJsonObj.optString("status"));
                        // Bean fields are overwritten from Uires, except ClientRes, which comes
                        // from the outer ResponseData.
                        bean.setAmount(uiresJsonObj.optString("Amount"));
                        bean.setTxnDateTime(uiresJsonObj.optString("Localdate"));
                        bean.setTransactionRefID(uiresJsonObj.optString("RRN"));
                        bean.setTransactionType(uiresJsonObj.optString("TransactionType"));
                        bean.setClientRes(responseDataJsonObj.optString("ClientRes"));

                        status = "success";
                    }

                } else {
                    //Failed cases
                    status = Utils.handleFailResponse(context, responseCode, displayMessage);
                }
            } else {
                //Failed cases
                if (responseData != null && !responseData.equals("null") && !responseData.equals("") && responseData.length() != 0) {
                    JSONObject responseDataJsonObj = new JSONObject(responseData);
                    responseBuilder = ResponseStatus.create();
                    // ClientRes is copied only when the key is present; otherwise it stays unset.
                    if (responseDataJsonObj.has("ClientRes")) {
                        responseBuilder.setClientRes(responseDataJsonObj.optString("ClientRes"));
                    }
                    responseBuilder.setDisplayMessage(displayMessage);
                    responseBuilder.setResponseCode(responseCode);
                    responseBuilder.setClientRefId(clientRefId);
                }
                // The failure text is produced whether or not ResponseData was present.
                status = Utils.handleFailResponse(context, responseCode, displayMessage);
            }
            transactionResult.status = status;

        } catch (Exception exp) {
            // Any exception, such as malformed nested JSON, sets the status to the unavailable
            // message and stores the exception text for error display.
            transactionResult.status = ScannerConfig.unavailableMessage;
            ErrorSingletone.getInstance().setErrorMessage(transactionResult.status);
            ErrorSingletone.getInstance().setErrorDtlsMessage(exp.toString());
        }
        return transactionResult;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The dialog is created on the UI thread before doInBackground starts.
        progressDialog = new LoadingDialog(context, context.getString(R.string.please_wait));
        progressDialog.show();
    }

    /**
     * Only JSONException is caught here. Failures while building the request come back as
     * requestResult.message.
     */
    public final TransactionResult fetchStatus() {
        TransactionResult transactionResult = new TransactionResult();
        try {

            // Starts from the base request for this mode, then adds identity and version fields;
            // ChannelID comes from ScannerConfig.stateCode.
            JSONObject requestJsonObject = RequestBuilder.build(context, mode, false);
            requestJsonObject.put("ClientRefID", config.getClientRefId());
            requestJsonObject.put("Version", config.getVersion());
            requestJsonObject.put("MerchantId", config.getMerchantId());
            requestJsonObject.put("Version", config.getVersion());
            requestJsonObject.put("ChannelID", ScannerConfig.stateCode);
            requestJsonObject.put("SDKVersion", "1.0.7.6");

            PbsCommon pbsCommon = PbsCommon.getInstance();
            // Uses request type 1 with the body from buildRequestBody. When PbsCommon reports
            // failure, no network call is made and its message becomes the status.
            RequestResult requestResult = pbsCommon.buildRequest(1, requestJsonObject, buildRequestBody(), ScannerConfig.microAtmType);

            if (requestResult.success) {

                SdkLogger.log(tag + " Request :" + requestResult);
                // String.getBytes() encodes the JSON with the platform default charset.
                String response = HttpClient.post(url, requestResult.json.toString().getBytes());
                if(fullMode) {
                    transactionResult = parseFullResponse(response);
                }
                else{
                    transactionResult = parseSimpleResponse(response);
                }


                // The raw response is logged only after parsing finishes.
                SdkLogger.log(tag + " Response :" + response);

            } else {
                transactionResult.status = requestResult.message;
            }
        } catch (JSONException e) {
            transactionResult.status = e.toString();
        }
        return transactionResult;
    }

    /**
     * Builds the secondary body sent with the request, where X_CORRELATION_ID repeats the config's
     * ClientRefID. Exceptions from put are ignored, so an object is always returned.
     */
    public Object buildRequestBody() {
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("TerminalId", "");
            bodyJson.put("X_CORRELATION_ID", config.getClientRefId());
        } catch (Exception e) {
        }
        return bodyJson;
    }

    /**
     * Unlike parseFullResponse, an accepted code (0 or 1) yields "success" even without
     * ResponseData and whatever the Uires status says. The bean is filled only when ResponseData
     * is present; otherwise it keeps the values it already had.
     */
    public final TransactionResult parseSimpleResponse(final String response) {

        String result;

        PbsCommon pbsCommon = PbsCommon.getInstance();
        TransactionResult transactionResult = pbsCommon.parseResponse(response);

        try {
            JSONObject json = transactionResult.data;

            json.optString("RequestId");
            String displayMessage = json.optString("DisplayMessage");
            String responseCode = json.optString("ResponseCode");
            String clientRefId = json.optString("ClientRefID");
            json.optString("ResponseMessage");
            String responseData = json.optString("ResponseData");

            // Created before the branch, so every parsed reply leaves responseBuilder holding the
            // code, display message and client reference.
            responseBuilder = ResponseStatus.create();
            responseBuilder.setDisplayMessage(displayMessage);
            responseBuilder.setResponseCode(responseCode);
            responseBuilder.setClientRefId(clientRefId);

            SdkLogger.log(tag, "validateResponse: " + responseCode);


            if (responseCode.trim().equals("0") || responseCode.trim().equals("1")) {
                if (responseData != null && !responseData.equals("null") && !responseData.equals("") && responseData.length() != 0) {
                    JSONObject responseDataJsonObj = new JSONObject(responseData);

                    String Uires = responseDataJsonObj.optString("Uires");
                    JSONObject uiresJsonObj = new JSONObject(Uires);

                    // parse data here... to pass through Handler
                    bean.setStatus(uiresJsonObj.optString("status"));
                    bean.setAmount(uiresJsonObj.optString("Amount"));
                    bean.setTxnDateTime(uiresJsonObj.optString("Localdate"));
                    bean.setTransactionRefID(uiresJsonObj.optString("RRN"));
                    bean.setTransactionType(uiresJsonObj.optString("TransactionType"));
                    bean.setClientRes(responseDataJsonObj.optString("ClientRes"));

                    responseBuilder.setClientRes(responseDataJsonObj.optString("ClientRes"));

                }
                result = "success";

            } else {
                // Other codes get the failure text, and responseBuilder then has no ClientRes.
                result = Utils.handleFailResponse(context, responseCode, displayMessage);
            }


            transactionResult.status = result;

        } catch (Exception exp) {
            // Same fallback as full mode: the unavailable message as status and the exception text
            // in the error singleton.
            transactionResult.status = ScannerConfig.unavailableMessage;
            ErrorSingletone.getInstance().setErrorMessage(transactionResult.status);
            ErrorSingletone.getInstance().setErrorDtlsMessage(exp.toString());
        }
        return transactionResult;
    }

}
