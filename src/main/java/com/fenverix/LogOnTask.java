/*
 * Runs a card terminal log-on as an Android AsyncTask. onPreExecute shows a progress dialog. The
 * background step builds a JSON request through RequestBuilder and PbsCommon, posts it to the
 * log-on endpoint, and parses the reply, filling keyStore with the returned keys. onPostExecute
 * then dismisses the dialog and reports to resultHandler, or lets PbsCommon show a response
 * dialog. keyStore is written on the worker thread and handed over on the UI thread, so it is read
 * only after the task finishes.
 */
package com.fenverix;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.ErrorSingletone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The raw AsyncTask passes results as Object, so doInBackground and onPostExecute bridge to the
 * typed methods below.
 */
public class LogOnTask extends AsyncTask {

    public String logTag = "LogOnControllerSDK";
    public int requestMode = 1;
    public Context context;
    public Handler resultHandler;
    /**
     * Stays null until onPreExecute runs, which is why handleResult checks it before dismissing.
     */
    public LoadingDialog progressDialog;
    public String logOnUrl;
    public ConfigStore2 config;
    public String hwSerialNo;
    public SessionStore sessionStore;

    public KeyInfo keyStore;

    public LogOnTask(
    		Context ctx, 
    		Handler handler, 
    		String hwSerialNo) {
        this.context = ctx;
        this.resultHandler = handler;
        // The endpoint is the base service URL with the log-on operation path appended.
        this.logOnUrl = (String) 
        new StringBuilder(
        	"https://partner.service.example/BCAPI/UIService.svc/ProcessRequest")
        	.append(
        	"/CardTransactionLogOn")
        	.toString();

        config 			= ConfigStore2.getInstance();
        this.hwSerialNo = hwSerialNo;
        keyStore		= new KeyInfo();
    }

    /**
     * Every failure ends up as text in result.status rather than a thrown error. A failed build
     * gives the builder's message, and a JSONException gives the exception text.
     */
    public final TransactionResult sendLogOnRequest() {
        TransactionResult result = new TransactionResult();
        try {
            JSONObject dataRequest = RequestBuilder.build(context, requestMode, false);
            
            dataRequest.put("ClientRefID", config.getClientRefId());
            dataRequest.put("Version", 	   config.getVersion());
            dataRequest.put("MerchantId",  config.getMerchantId());
            dataRequest.put("ChannelID",   ScannerConfig.stateCode);
            
            dataRequest.put("SDKVersion", "1.0.7.6");
            // PbsCommon is a shared singleton, so its config is set to these blank and "0" values
            // before buildRequest runs.
            PbsCommon.getInstance()
            .setConfig("", "", "0", "", "", "", "", "");
            
            RequestResult requestResult = PbsCommon.getInstance().buildRequest(
            		2, 
            		dataRequest, buildRequestParams(), 
            		ScannerConfig.microAtmType);
            
            if (requestResult.success) {
                SdkLogger.log(this.logTag + " Request :" + requestResult);
                
                // The request body is the JSON text encoded with the platform default charset,
                // since getBytes is called without one.
                String respMessage = HttpClient.post(
                		this.logOnUrl, (requestResult.json.toString().getBytes()));
                
                result = parseResponse(respMessage);
                // The response carries key material, so only its arrival is logged
                SdkLogger.log(this.logTag + " Response received");
            } else {
                result.status = requestResult.message;
            }
        } catch (JSONException e) {
            result.status = e.toString();
        }
        return result;
    }


	/**
	 * RRN is generated from the merchant id. Because any exception is swallowed, the object holds
	 * whichever fields were put before the failure.
	 */
	public Object buildRequestParams() {
        JSONObject result = new JSONObject();
        try {
        	
            result.put("RRN", 			Utils.generateRefID(config.getMerchantId()));
            result.put("HwSrNo", 		hwSerialNo);
            result.put("TerminalId", 	"");
            
        } catch (Exception e) {}
        return result;
    }

    /**
     * Always returns a TransactionResult, which is what onPostExecute casts to.
     */
    public TransactionResult runInBackground(Object... params) {
        return sendLogOnRequest();
    }

    /**
     * Runs on the UI thread. As an example, a status of "success" sends keyStore with arg1 1,
     * while a status such as "fail" plus text sends that text with arg1 0.
     */
    public void handleResult(TransactionResult result) {

        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        
        if (PbsCommon.getInstance().isSuccess(result)) {
        	
            // arg1 is 1 with the received keys, 0 with an error message
            if (result.status.equals("success")) {
                Message msg = new Message();
                msg.obj		= keyStore;
                msg.arg1	= 1;
                resultHandler.sendMessage(msg);
                
            }  else {
            	
                Message msg = new Message();
                msg.obj     = result.status;
                msg.arg1    = 0;
                resultHandler.sendMessage(msg);
            }
        } else {
            // When PbsCommon rejects the result, the handler gets no message and the user sees the
            // dialog instead.
            PbsCommon.getInstance()
            .showResponseDialog(context, result);
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return runInBackground(objects);
    }

    @Override
    public void onPostExecute(Object object) {
        handleResult((TransactionResult) object);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.sessionStore = SessionStore.getInstance(this.context);
        // The dialog is shown before the background work starts and dismissed in handleResult.
        this.progressDialog = new LoadingDialog(this.context, "Log On Request...");
        this.progressDialog.show();
    }

    /**
     * PbsCommon turns the raw reply into a result whose data object holds the fields read below. A
     * null data object throws, which lands in the catch.
     */
    public final TransactionResult parseResponse(String respMessage) {
        TransactionResult result = PbsCommon.getInstance()
        		.parseResponse(respMessage);
        try {
        	
            JSONObject jobj        = result.data;
            // optString gives an empty string for a missing key, so these values are never null.
            String respRequestId   = jobj.optString(			"RequestId");
            String respDisplayMsg  = jobj.optString(			"DisplayMessage");
            String respMessage2	   = jobj.optString(			"ResponseMessage");
            String respCodePayload = jobj.optString(			"ResponseCode");
            String respDataPayload = jobj.optString(			"ResponseData");
            
            
            SdkLogger.log(this.logTag, "validateResponse: " + respCodePayload);
            
            // The code is trimmed first, so " 0 " also counts as success.
            if (respCodePayload.trim().equals(
            		"0")) {
                
            	if (respDataPayload != null 
                		&& !respDataPayload.equals("null") 
                		&& !respDataPayload.equals("") 
                		&& respDataPayload.length() != 0) {
            		
                    // ResponseData is itself JSON text, parsed as a second object. Malformed text
                    // throws into the catch.
                    JSONObject data_payload = new JSONObject(respDataPayload);
                    String refference       = data_payload.optString("RRN");
                    String transactionType  = data_payload.optString("Response");
                    
                    String newTmKisValue    = data_payload.optString("New_TMK_Flag");
                    
                    if (newTmKisValue != null 
                    		&& !newTmKisValue.trim().isEmpty()) {
                        keyStore.setNewTmkFlag(newTmKisValue);
                    } else {
                        // A missing or blank New_TMK_Flag is stored as "N".
                        keyStore.setNewTmkFlag("N");
                    }
                    // Missing keys are stored as empty strings.
                    String tlk = data_payload.optString("TLK");
                    String tpk = data_payload.optString("TPK");
                    this.keyStore.setTlk(tlk);
                    this.keyStore.setTpk(tpk);
                    result.status = "success";
                } else {
                    // The "fail" prefix keeps the status from equalling "success", so handleResult
                    // reports it with arg1 0.
                    result.status = "fail" + context.getString(
                    		R.string.V5QPZmxXVq);
                }
            } else {
                // Any non-zero code gets its status text from Utils.handleFailResponse, built from
                // the code and the display message.
                result.status = Utils.handleFailResponse(
                		this.context, 
                		respCodePayload, 
                		respDisplayMsg);
                
            }
        } catch (Exception e) {
            // Any exception here sets the unavailable message and records both it and the
            // exception text in ErrorSingletone.
            result.status = ScannerConfig.unavailableMessage;
            ErrorSingletone.getInstance()
            .setErrorMessage(result.status);
            ErrorSingletone.getInstance()
            .setErrorDtlsMessage(e.toString());
        }
        return result;
    }
}
