/*
 * Requests key data as an AsyncTask. onPreExecute shows a progress dialog; doInBackground builds a
 * JSON request from ConfigStore2 settings plus a payload holding a generated reference ID and the
 * hardware serial number, posts it over HTTP and parses the reply. onPostExecute then dismisses
 * the dialog and sends a Message to the Handler. Parsed keys are written into the shared
 * resultHolder, which becomes the message object when the request succeeds.
 */
package com.fenverix;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.ErrorSingletone;

import org.json.JSONException;
import org.json.JSONObject;

public class TmkRequestTask extends AsyncTask {
    public String tag = "TMKTwoRequestController";
    public int requestType = 42;
    public Context context;
    public Handler handler;
    public ProgressDialog progressDialog;
    public String hwSerialNo;
    public KeyInfo resultHolder;
    public String endpointUrl;
    public ConfigStore2 settings;

    /**
     * Takes the ConfigStore2 singleton and creates the empty KeyInfo that parseResponse fills and
     * handleResult sends on success.
     */
    public TmkRequestTask(Context context, Handler h, String s){
        this.context = context;
        this.handler = h;
        this.hwSerialNo = s;
        settings = ConfigStore2.getInstance();
        endpointUrl = "https://partner.example/BCAPI/UIService.svc/ProcessRequest/AckHSM";
        resultHolder = new KeyInfo();
    }

    /**
     * Runs on the background thread. A JSONException while building leaves a result whose message
     * is the exception text, and a failed PbsCommon build copies its own message into the result.
     */
    public final TransactionResult buildRequest(){
        TransactionResult result = new TransactionResult();
        try {
            JSONObject root = RequestBuilder.build(context,requestType,false);
            root.put("ClientRefID", settings.getClientRefId());
            root.put("Version", settings.getVersion());
            root.put("MerchantId",settings.getMerchantId());
            root.put("ChannelID", ScannerConfig.stateCode);
            root.put("SDKVersion","1.0.7.6");
            root.put("TxnHash", "");
            PbsCommon.getInstance().setConfig("", "", "0", "", "", "", "", "");
            RequestResult rr = PbsCommon.getInstance().buildRequest(2, root, buildPayload(), ScannerConfig.microAtmType);
            if (rr.success == true){
                SdkLogger.log(tag + " Request :" + rr);
                // The request JSON is posted as the bytes of its string form, and the reply string
                // goes straight to parseResponse.
                String res = HttpClient.post(endpointUrl, rr.json.toString().getBytes());
                result = parseResponse(res);
                // the response carries key data, so only its arrival is logged
                SdkLogger.log(tag + " Response received");
            }else{
                result.message = rr.message;
            }
        } catch (JSONException jsonE) {
            result.message = jsonE.toString();
        }
        return result;
    }

    public Object buildPayload(){
        JSONObject requestStruct = new JSONObject();
        String refID;
        try {
            refID = Utils.generateRefID(settings.getMerchantId());
            requestStruct.put("RRN", refID);
            requestStruct.put("HwSrNo", hwSerialNo);
            requestStruct.put("TerminalId", "");
        }catch (Exception e){

        }
        return requestStruct;
    }



    @Override
    public Object doInBackground(Object[] params) {
        return runRequest(params);
    }

    @Override
    public void onPostExecute(Object result ){
        handleResult((TransactionResult) result);
    }

    public void handleResult(TransactionResult result){
        super.onPostExecute(result);
        // progressDialog is set only in onPreExecute, so this relies on that method having run
        // first.
        progressDialog.dismiss();
        // Only the exact string "success", set by parseResponse when ResponseCode is "0", counts
        // as success. A message with arg1 1 carries the KeyInfo; one with arg1 0 carries the
        // failure text.
        if(result.message.equals("success")){
            Message m = new Message();
            m.obj = resultHolder;
            m.arg1 = 1;
            handler.sendMessage(m);
        }else{
            Message m = new Message();
            m.obj = result.message;
            m.arg1 = 0;
            handler.sendMessage(m);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading keys...");
        progressDialog.show();
    }

    public TransactionResult runRequest(Object... params) {
        return buildRequest();
    }

    public final TransactionResult parseResponse(String res){
        // PbsCommon turns the raw reply into a TransactionResult whose data field holds the
        // response JSON.
        TransactionResult tr =  PbsCommon.getInstance().parseResponse(res);
        try {

            JSONObject resp = tr.data;
            String refId = resp.optString("RequestId");
            String displayMsg = resp.optString("DisplayMessage");
            String response_message = resp.optString("ResponseMessage");
            String response_code = resp.optString("ResponseCode");
            String keys =  resp.optString("ResponseData");
            // Only the length of the key string is logged, never its contents.
            SdkLogger.log(tag, "validateResponse: " + keys.length() + " chars");
            // ResponseCode "0" stores ResponseData as the master key. Any other code sets the
            // message to "fail" followed by ResponseMessage, or by a string resource when
            // ResponseMessage is blank.
            if(response_code.trim().equals("0")) {
                resultHolder.masterKey = keys;
                tr.message = "success";
            }
            else if(response_message.trim().length() > 0)
                tr.message = "fail" + response_message;
            else
                tr.message = "fail" + context.getString(R.QyOMkRWS0K.TrJQblQHtK);
        } catch (Exception e) {
            // Any exception here, such as a null data object, replaces the message with the
            // unavailable text and records it in the error singleton.
            tr.message = ScannerConfig.unavailableMessage;
            ErrorSingletone.getInstance().setErrorMessage(tr.message);
            ErrorSingletone.getInstance().setErrorDtlsMessage(e.toString());

        }
        return tr;

    }

}
