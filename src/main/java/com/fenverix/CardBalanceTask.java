/*
 * Runs one micro ATM balance enquiry as an AsyncTask. onPreExecute shows a loading dialog on the
 * UI thread, then doInBackground goes through runTask to sendRequest, which builds the request
 * JSON, has the PbsCommon singleton wrap it with the card payload, posts it and parses the reply.
 * parseResponse writes the reply's balance details into the shared atmBean and the ResponseStatus
 * singleton on the background thread and sets result.status. onPostExecute then calls
 * handleResult, which dismisses the dialog and either messages the handler or lets PbsCommon show
 * a response dialog.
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
 * Task sends a micro ATM card balance enquiry for the card data in the MicroAtmBean to the server
 * and reports the result to the handler.
 */
public class CardBalanceTask extends AsyncTask<Object, Object, TransactionResult> {


    /**
     * Passed both to RequestBuilder.build and as the MethodId field, so both places carry the same
     * value.
     */
    public int methodId = 3;//microATm Balance enquiry


    public Context context;
    public Handler handler;
    public String url;
    public LoadingDialog progressDialog;
    public SessionStore loader;
    public ConfigStore2 config;
    public String logTag = "MAtmBalanceEnquiryControllerSDK";
    public ResponseStatus responseStore;
    public MicroAtmBean atmBean;

    public CardBalanceTask(Context context, Handler handler, MicroAtmBean atmBean) {
        this.context = context;
        this.handler = handler;
        url = "https://api.example/BCAPI/UIService.svc/ProcessRequest/CardBalanceEnquiry";
        this.config = ConfigStore2.getInstance();
        this.atmBean = atmBean;
        responseStore = ResponseStatus.getInstance();
    }

    public final TransactionResult sendRequest() {

        /**build initial parameters, then add ClientRefID, Version, MerchantId and MethodId*/
        TransactionResult result = new TransactionResult();
        try {
            JSONObject requestParams = RequestBuilder.build(context, this.methodId, false);
            requestParams.put("ClientRefID", config.getClientRefId());
            requestParams.put("Version", config.getVersion());
            requestParams.put("MerchantId", config.getMerchantId());
            requestParams.put("MethodId", methodId);
            requestParams.put("ChannelID", ScannerConfig.stateCode);
            requestParams.put("SDKVersion", "1.0.7.6");


            // The card PIN block, track 2 data and card number are set on the same PbsCommon
            // singleton immediately before buildRequest is called on it.
            PbsCommon.getInstance().setConfig("", "", "0", "", "", atmBean.getPinData(), atmBean.getTrack2Data(), atmBean.getCardNumber());

            // When building fails, s.success is false and no network call is made; s.message
            // becomes the status that handleResult later checks.
            RequestResult s = PbsCommon.getInstance().buildRequest(1, requestParams, buildPayload(), ScannerConfig.microAtmType);

            if (s.success) {
                SdkLogger.log(logTag + " Request sent");
                // getBytes() encodes the request text with the platform default charset.
                String res = HttpClient.post(url, s.json.toString().getBytes());
                result = parseResponse(res);
                SdkLogger.log(logTag + " Response received");
            } else {
                result.status = s.message;
            }

        } catch (JSONException e) {
            // A JSONException while adding the fields ends the request before anything is sent;
            // its text becomes the status.
            result.status = e.toString();
        }

        return result;
    }

    /**
     * @return JSON object with the card data of the balance enquiry
     */
    public Object buildPayload() {
        JSONObject json = new JSONObject();
        // Any exception from a put is ignored, so the returned object holds only the fields set
        // before it.
        try {
            json.put("TerminalId", "");
            json.put("Amount", config.getAmount());
            json.put("PIN_Data", atmBean.getPinData());
            json.put("Track_2_data", atmBean.getTrack2Data());
            json.put("card_Num", atmBean.getCardNumber());

        } catch (Exception e) {

        }

        return json;

    }

    @Override
    protected TransactionResult doInBackground(Object... params) {
        // Runs on the background thread; the params go to runTask, which does not read them.
        return runTask(params);
    }

    @Override
    protected void onPostExecute(TransactionResult s) {
        handleResult(s);
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        loader = SessionStore.getInstance(context);
        // Created here on the UI thread so it is already showing before the background request
        // starts; handleResult dismisses it.
        progressDialog = new LoadingDialog(context, context.getString(R.string.UljI7VFGzf));
        progressDialog.show();
    }

    public void handleResult(TransactionResult result) {
        /**from base class super.onPostExecute(result)*/
        super.onPostExecute(result);
        TransactionResult s = result;
        // handleResult is public and may run without onPreExecute, leaving progressDialog null.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Results for which PbsCommon.isSuccess is false skip the handler and are shown through
        // its response dialog instead.
        if (PbsCommon.getInstance().isSuccess(s)) {
            // parseResponse sets "success" when ResponseCode is 0 and ResponseData has content;
            // the handler then gets arg1 1 with the filled atmBean, while other statuses go out
            // with arg1 0 and the status text as obj.
            if (s.status.equals("success")) {
                Message successMessage = new Message();
                successMessage.obj = atmBean;
                successMessage.arg1 = 1;
                handler.sendMessage(successMessage);
            } else {
                Message errorMessage = new Message();
                errorMessage.obj = s.status;
                errorMessage.arg1 = 0;
                handler.sendMessage(errorMessage);
            }

        } else {
            PbsCommon.getInstance().showResponseDialog(context, s);
        }
    }

    /**
     * Parses the server response and copies the balance details into the card bean.
     *
     * @param response
     */
    public final TransactionResult parseResponse(String response) {
        // PbsCommon parses the raw text first; this method then reads its data object and
        // overwrites the status.
        TransactionResult result = PbsCommon.getInstance().parseResponse(response);
        try {

            JSONObject json = result.data;

            // optString gives "" for a missing key, so absent fields become empty strings rather
            // than errors.
            String requestId = json.optString("RequestId");
            String message = json.optString("DisplayMessage");
            String statusCode = json.optString("ResponseCode");
            String refId = json.optString("ClientRefID");
            String responseString = json.optString("ResponseMessage");
            String data = json.optString("ResponseData");


            // Stored in the ResponseStatus singleton before the code is checked, so they are kept
            // for both success and failure.
            responseStore.setDisplayMessage(message);
            responseStore.setResponseCode(statusCode);
            responseStore.setClientRefId(refId);

            SdkLogger.log(logTag, "validateResponse: " + statusCode);
            // trim lets a code such as " 0" count as success; any other value, including "", takes
            // the failure branch.
            if (statusCode.trim().equals("0")) {
                String status = "success";

                // optString returns "" for an absent key and the text "null" for a JSON null, so
                // both mean no data; code 0 without data still yields status "fail".
                if (data != null && !data.equalsIgnoreCase("null") && !data.equalsIgnoreCase("") && data.length() != 0) {
                    JSONObject move = new JSONObject(data);
                    String dataUire = move.optString("Uires");
                    // Uires holds a second JSON document encoded as a string inside ResponseData,
                    // so it is parsed again; a missing Uires gives "", and new JSONObject("")
                    // throws, ending in the catch below.
                    JSONObject balJson = new JSONObject(dataUire);
                    atmBean.setStatus(balJson.optString("BalanceEnquiryStatus"));
                    atmBean.setTransactionRefID(balJson.optString("RRN"));
                    // The card number from the reply replaces the one the request was built from.
                    atmBean.setCardNumber(balJson.optString("CardNumber"));
                    atmBean.setAvalaibleBal(balJson.optString("AvailableBalance"));
                    atmBean.setTxnDateTime(balJson.optString("TransactionDatetime"));
                    atmBean.setAccountNo(balJson.optString("AccountNo"));
                    atmBean.setTransactionStatus("success");
                    atmBean.setClientRes(move.optString("ClientRes"));
                    responseStore.setClientRes(move.optString("ClientRes"));
                } else {
                    status = "fail";
                }

                result.status = status;
            } else {

                if (data != null && !data.equalsIgnoreCase("null") && !data.equalsIgnoreCase("") && data.length() != 0) {
                    JSONObject move = new JSONObject(data);
                    responseStore.setClientRes(move.optString("ClientRes"));
                }
                // Utils.handleFailResponse turns the code and display message into the status
                // string.
                String status = Utils.handleFailResponse(context, statusCode, message);
                result.status = status;
            }
        } catch (Exception e) {
            result.status = ScannerConfig.unavailableMessage;
            ErrorSingletone.getInstance().setErrorMessage(result.status);
            ErrorSingletone.getInstance().setErrorDtlsMessage(e.toString());
        }
        return result;
    }

    /**
     * Sends the request synchronously on the calling thread.
     */
    public TransactionResult runTask(Object... params) {
        return sendRequest();
    }
}
