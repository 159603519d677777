/*
 * Performs one balance enquiry as an AsyncTask: onPreExecute shows a LoadingDialog, doInBackground
 * builds a JSON request from ConfigStore2 values and aepsBean's UID, bank and PidData, posts it
 * and parses the reply, and onPostExecute dismisses the dialog and reports through the Handler or
 * a response dialog. parseResponse copies the reply's display message, code, client reference and
 * ClientRes into ResponseStatus. On success it swaps aepsBean for a filled fresh AEPSBean, which
 * is the object the Handler then receives.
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

public class AepsBalanceEnquiryTask extends AsyncTask {
    public String logTag;
    public int requestCode;
    public String url;

    public String rcFlag;

    public ConfigStore2 sessionConfig;
    public AEPSBean aepsBean;
    public Context context;
    public Handler handler;

    public ResponseStatus responseHolder;
    public LoadingDialog progressDialog;

    public AepsBalanceEnquiryTask(Context context1, Handler handler1, AEPSBean aepsBean1) {
        logTag = "AEPSBalanceEnquiryControllerSDK";
        // Request code handed to RequestBuilder.build for the base body.
        requestCode = 520;

        rcFlag = "Y";

        context = context1;
        handler = handler1;

        url = "https://partner.finopaymentbank.in/PaymentBankBCAPI/UIService.svc/ProcessRequest/AEPSBalanceInquiry";

        aepsBean = aepsBean1;

        // Both come from getInstance(): ConfigStore2 supplies client reference, version, merchant
        // ID and amount, and ResponseStatus receives parsed reply fields.
        sessionConfig = ConfigStore2.getInstance();
        responseHolder = ResponseStatus.getInstance();
    }

    /**
     * Runs on the worker thread. PbsCommon is given the UID, amount and NBIN through setConfig
     * before buildRequest wraps the base body and the inner JSON. The post happens only when that
     * build succeeds; otherwise the build's message is returned. A JSONException becomes the
     * result message instead of propagating.
     */
    public final TransactionResult performRequest() {
        TransactionResult result = new TransactionResult();
        JSONObject body;
        try {
            body = RequestBuilder.build(context, requestCode, false);
            body.put("ClientRefID", sessionConfig.getClientRefId());
            body.put("Version", sessionConfig.getVersion());
            body.put("MerchantId", sessionConfig.getMerchantId());
            body.put("ChannelID", ScannerConfig.stateCode);
            body.put("SDKVersion", "1.0.7.6");
            PbsCommon.getInstance().setConfig("", aepsBean.getAepsUid(), sessionConfig.getAmount(), aepsBean.getAepsBankNBIN(), "", "", "", "");
            RequestResult requestResult = PbsCommon.getInstance().buildRequest(
                    1, body, buildRequestJson(), ScannerConfig.aepsType);
            if (requestResult.success) {
                SdkLogger.log(logTag + " Request :" + requestResult);
                // String.getBytes() with no charset uses the platform default, which is UTF-8 on
                // Android.
                String rawResponse = HttpClient.post(url, requestResult.json.toString().getBytes());
                result = parseResponse(rawResponse);
                SdkLogger.log(logTag + " Response :" + rawResponse);
            } else {
                result.message = requestResult.message;
            }
        } catch (JSONException je) {
            result.message = je.toString();
        }
        return result;
    }

    /**
     * A failing put stops filling and the partial object is still returned; TerminalId and
     * MobileNo always go as empty strings.
     */
    public Object buildRequestJson() {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("AadharNo", aepsBean.getAepsUid());
            requestJson.put("TotalAmount", sessionConfig.getAmount());
            requestJson.put("BankName", aepsBean.getAepsBankName());
            requestJson.put("PidData", aepsBean.getPidData());
            requestJson.put("RC", rcFlag);
            requestJson.put("NBIN", aepsBean.getAepsBankNBIN());
            requestJson.put("TerminalId","");
            requestJson.put("MobileNo", "");

        } catch (Exception ignored) {

        }
        return requestJson;
    }

    @Override
    public Object doInBackground(Object[] params) {
        return runRequest(params);
    }

    public TransactionResult runRequest(Object... params) {
        return performRequest();
    }

    @Override
    public void onPostExecute(Object o) {
        TransactionResult result = (TransactionResult) o;
        handleResult(result);
    }

    /**
     * Runs on the main thread. If PbsCommon rejects the result, a response dialog is shown and no
     * Handler message is sent. If it accepts the result, the Handler gets arg1 1 with aepsBean
     * only when the message is exactly "success", and otherwise arg1 0 with the message text.
     */
    public void handleResult(TransactionResult result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (PbsCommon.getInstance().isSuccess(result)) {

                if(result.message.equals("success")){

                    Message msg = new Message();
                    msg.obj = aepsBean;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }else{
                    Message msg = new Message();
                    msg.obj = result.message;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                }

        } else {

            PbsCommon.getInstance().showResponseDialog(context, result);
        }
    }

    /**
     * optString yields "" for a missing key and "null" for a JSON null, hence both checks on
     * ResponseData, whose UIRes member is itself a JSON string that is parsed again. Any
     * exception, such as malformed nested JSON, sets the message to
     * ScannerConfig.unavailableMessage and records details in ErrorSingletone; ResponseStatus
     * fields already set stay set.
     */
    public final TransactionResult parseResponse(String response) {
        TransactionResult result = PbsCommon.getInstance().parseResponse(response);
        try {
            JSONObject jsonObj = result.data;
            jsonObj.optString("RequestId");
            String displayMessage = jsonObj.optString("DisplayMessage");
            String bcServiceCode = jsonObj.optString("ResponseCode");
            String refNo = jsonObj.optString("ClientRefID");
            jsonObj.optString("ResponseMessage");
            String responseData = jsonObj.optString("ResponseData");

            responseHolder.setDisplayMessage(displayMessage);
            responseHolder.setResponseCode(bcServiceCode);
            responseHolder.setClientRefId(refNo);
            SdkLogger.log(logTag, "validateResponse: "+ bcServiceCode);

            // Trimmed before comparing, so a code of " 0 " counts as success; any other code,
            // including the empty one from a missing key, takes the failure branch.
            if (bcServiceCode.trim().equals("0")) {

                if (responseData != null && !responseData.equals("null") && !responseData.equals("") && responseData.length() != 0) {
                    JSONObject foData = new JSONObject(responseData);

                    String uiRes = foData.optString("UIRes");

                    JSONObject uiResObj = new JSONObject(uiRes);

                    // The fresh bean replaces the caller's aepsBean, so the Handler later receives
                    // these reply values rather than the request's.
                    aepsBean = AEPSBean.getFreshInstance();
                    aepsBean.setAepsAmount(uiResObj.optString("Amount"));
                    aepsBean.setAepsAvailableBal(uiResObj.optString("Newbalence"));
                    aepsBean.setRefrenceNo(uiResObj.optString("RefrenceNo"));
                    aepsBean.setAepsUid(uiResObj.optString("AdhaarNo"));
                    aepsBean.setClientRes(foData.optString("ClientRes"));

                    responseHolder.setClientRes(foData.optString("ClientRes"));
                }

                // handleResult compares against this exact string to choose the success message.
                result.message = "success";
            } else {

                if (responseData != null && !responseData.equals("null") && !responseData.equals("") && responseData.length() != 0) {
                    JSONObject foData = new JSONObject(responseData);

                    responseHolder.setClientRes(foData.optString("ClientRes"));
                }
                result.message = Utils.handleFailResponse(context, bcServiceCode, displayMessage);
            }
        } catch (Exception e) {
            result.message = ScannerConfig.unavailableMessage;
            ErrorSingletone.getInstance().setErrorMessage(result.message);
            ErrorSingletone.getInstance().setErrorDtlsMessage(e.toString());
        }
        return result;
    }

    /**
     * Runs on the main thread before doInBackground; the dialog created here is dismissed in
     * handleResult.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new LoadingDialog(context, context.getString(R.string.loading_new));
        progressDialog.show();
    }
}
