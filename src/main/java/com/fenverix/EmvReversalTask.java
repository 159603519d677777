/*
 * Sends an EMV reversal request as an Android AsyncTask and reports the outcome to a Handler.
 * onPreExecute shows a loading dialog on the UI thread. doInBackground calls sendRequest, which
 * wraps the payload from buildRequestJson in a PbsCommon request, posts it to serviceUrl and turns
 * the reply into a TransactionResult through parseResponse. onResult then closes the dialog and
 * either messages the handler or shows a response dialog. The context must be a
 * MainTransactionActivity, because the payload is read from its emvTransactionData.
 */
package com.fenverix;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralvario.finosdk.models.MicroAtmBean;
import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.ErrorSingletone;

import org.json.JSONException;
import org.json.JSONObject;

public class EmvReversalTask extends AsyncTask {
    public String logTag = "EMVReversalController";
    public Context context;
    public Handler handler;
    public String reversalCode;
    public LoadingDialog progressDialog;
    public int methodId;
    public ConfigStore2 transactionData;
    public MicroAtmBean merchantInfo;
    public String serviceUrl;
    /**
     * Stays null until setIssuerTag is called; org.json removes a key whose value is null, so the
     * payload then has no issuerTag field.
     */
    public String issuerTag;
    /**
     * Shared ResponseStatus singleton that parseResponse fills with failure details when the reply
     * carries ResponseData.
     */
    public ResponseStatus errorStore;

    public EmvReversalTask(Context context, Handler handler, String reversalCode, int methodId, MicroAtmBean merchantInfo) {
        this.context = context;
        this.reversalCode = reversalCode;
        this.handler = handler;
        this.methodId = methodId;
        this.merchantInfo = merchantInfo;
        // The same ConfigStore2 instance is read again in sendRequest, so the client, version,
        // merchant and amount values sent are those it holds when the task runs.
        this.transactionData = ConfigStore2.getInstance();
        this.serviceUrl = "https://partner.service.example/PaymentBankBCAPI/UIService.svc/ProcessRequest/ReversalEMV";
        errorStore = ResponseStatus.getInstance();
    }
    /**
     * Combines the session's request id and RRN with the card and merchant fields of the
     * activity's emvTransactionData. Every exception is swallowed. If the context is not a
     * MainTransactionActivity, the cast for TerminalId throws, and the object comes back holding
     * only the four fields put before it.
     */
    public final Object buildRequestJson()
    {
        JSONObject json =new JSONObject();
        try {
            json.put("X_CORRELATION_ID",SessionStore.getInstance(context).getString(SessionStore.PrefKey.MICRO_ATM_REQUEST_ID,null));
            json.put("RRN",SessionStore.getInstance(context).getString(SessionStore.PrefKey.MICRO_ATM_RRN,null));
            json.put("reversalCode",reversalCode);
            json.put("issuerTag",issuerTag);
            json.put("TerminalId",((MainTransactionActivity)context).emvTransactionData.getTerminalId());
            json.put("Product_Code",((MainTransactionActivity)context).emvTransactionData.getProductCode());
            json.put("Fraud_Score",((MainTransactionActivity)context).emvTransactionData.getFraudScore());
            json.put("Amount",((MainTransactionActivity)context).emvTransactionData.getAmount());
            json.put("card_acceptor_ID",((MainTransactionActivity)context).emvTransactionData.getCardAcceptorId());
            json.put("card_acceptor_namelocation",((MainTransactionActivity)context).emvTransactionData.getCardAcceptorNameLocation());
            json.put("PoS_Data_Code",((MainTransactionActivity)context).emvTransactionData.getPosDataCode());
            json.put("Merchant_Postal_Code",((MainTransactionActivity)context).emvTransactionData.getMerchantPostalCode());
            json.put("Merchant_Address",((MainTransactionActivity)context).emvTransactionData.getMerchantAddress());
            json.put("PIN_Data",((MainTransactionActivity)context).emvTransactionData.getPinData());
            json.put("Track_2_data",((MainTransactionActivity)context).emvTransactionData.getTrack2Data());
            json.put("creditDebitFlag",((MainTransactionActivity)context).emvTransactionData.getCreditDebitFlag());
            json.put("TransactionDate",((MainTransactionActivity)context).emvTransactionData.getTransactionDate());
            json.put("TransactionTime",((MainTransactionActivity)context).emvTransactionData.getTransactionTime());
            json.put("chargeAmount",((MainTransactionActivity)context).emvTransactionData.getChargeAmount());
            json.put("ClientId",((MainTransactionActivity)context).emvTransactionData.getClientId());
            json.put("costCenter",((MainTransactionActivity)context).emvTransactionData.getCostCenter());
            json.put("currency",((MainTransactionActivity)context).emvTransactionData.getCurrency());
            json.put("TransactionComment",((MainTransactionActivity)context).emvTransactionData.getTransactionComment());
            json.put("mobileNumber",((MainTransactionActivity)context).emvTransactionData.getMobileNumber());
            json.put("chip_Data_EMV",((MainTransactionActivity)context).emvTransactionData.getChipDataEmv());
            json.put("IsEMV",((MainTransactionActivity)context).emvTransactionData.isEmv());
            json.put("card_Sequence_Number_EMV",((MainTransactionActivity)context).emvTransactionData.getCardSequenceNumberEmv());
            // referenceNo repeats the RRN, read from the same session key.
            json.put("referenceNo", SessionStore.getInstance(context).getString(SessionStore.PrefKey.MICRO_ATM_RRN,null));
            // The request carries PIN and track data, so only its presence is logged
            Log.e(logTag,"getRequestData");
        }catch(Exception ignored) {}
        return json;
    }
    /**
     * A ResponseCode of "0" after trimming, such as " 0 ", sets the message to success. Any other
     * code takes its message from Utils.handleFailResponse. Any exception, such as ResponseData
     * that is not valid JSON, swaps the message for the unavailable text and records the exception
     * in ErrorSingletone.
     */
    public final TransactionResult parseResponse(String content) {
        TransactionResult result = PbsCommon.getInstance().parseResponse(content);
        try {
            JSONObject values = result.data;
            String requestId = values.optString("RequestId");
            String displayMessage = values.optString("DisplayMessage");
            String responseMsg = values.optString("ResponseMessage");
            String responseCode = values.optString("ResponseCode");
            String responseData = values.optString("ResponseData");
            SdkLogger.log(logTag, "validateResponse: " + responseCode);


            if (responseCode.trim().equals("0")) {
                responseMsg = "success";
            } else {
                // optString returns an empty string for a missing key, so the error store is
                // filled only when ResponseData holds text other than null.
                if (responseData != null && !responseData.equalsIgnoreCase("null") && !responseData.equalsIgnoreCase("") && responseData.length() != 0) {
                    JSONObject json = new JSONObject(responseData);
                    String uires = json.optString("Uires");
                    // Uires is read only when it holds a JSON object; the error store is filled
                    // either way.
                    JSONObject ui = json.optJSONObject("Uires");
                    String clientRefId = values.optString("ClientRefID");
                    errorStore.setDisplayMessage(displayMessage);
                    errorStore.setResponseCode(responseCode);
                    errorStore.setClientRefId(clientRefId);
                    errorStore.setClientRes(json.optString("ClientRes"));
                }
                // The failure message depends only on the code and display message, even when the
                // error store was left untouched.
                responseMsg = Utils.handleFailResponse(context, responseCode, displayMessage);
            }
            result.message = responseMsg;
        } catch (Exception e) {
            result.message = ScannerConfig.unavailableMessage;
            ErrorSingletone.getInstance().setErrorMessage(result.message);
            ErrorSingletone.getInstance().setErrorDtlsMessage(e.toString());
        }
        return result;
    }
    /**
     * The dismiss is guarded because progressDialog stays null if onPreExecute failed to build it.
     * When PbsCommon reports success, a message of exactly success sends arg1 1. Any other message
     * goes out as obj with arg1 0. Otherwise PbsCommon shows its own dialog and the handler
     * receives nothing.
     */
    public void onResult(TransactionResult result) {
        super.onPostExecute(result);


        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (PbsCommon.getInstance().isSuccess(result)) {
            if (result.message.equals("success")) {
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);

            } else {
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
     * Runs on a worker thread, so the network call in sendRequest stays off the UI thread.
     */
    @Override
    public Object doInBackground(Object[] params) {
        return executeTask((Object[]) params);
    }
    /**
     * Has effect only if called before the task executes, since buildRequestJson reads issuerTag
     * in the background.
     */
    public void setIssuerTag(String issuerTag)
    {
        this.issuerTag=issuerTag;

    }
    /**
     * Adds client, version, merchant, method, channel and SDK fields to the RequestBuilder
     * envelope. It then gives PbsCommon the merchant's PIN, track 2 and card number, with empty
     * strings for cardNumber, tranAmount and PRODUCT_CODE, before building the final request
     * around buildRequestJson. A failed build returns its message in an otherwise empty result.
     * Only JSONException is caught here.
     */
    public final TransactionResult sendRequest() {
        TransactionResult result = new TransactionResult();
        try {
            JSONObject request = RequestBuilder.build(context, methodId,false);
            request.put("ClientRefID", transactionData.getClientRefId());
            request.put("Version", transactionData.getVersion());
            request.put("MerchantId", transactionData.getMerchantId());
            request.put("MethodId", methodId);
            request.put("ChannelID", ScannerConfig.stateCode);
            request.put("SDKVersion", "1.0.7.6");
            String cardNumber = "";
            String tranAmount = "";

            String PRODUCT_CODE = "";

            PbsCommon.getInstance().setConfig(cardNumber, tranAmount, transactionData.getAmount(), PRODUCT_CODE, "", merchantInfo.getPinData(), merchantInfo.getTrack2Data(),merchantInfo.getCardNumber());
            String requestURL = serviceUrl;
            RequestResult buildResult = PbsCommon.getInstance().buildRequest(2, request, buildRequestJson(), ScannerConfig.microAtmType);

            if (buildResult.success) {
                SdkLogger.log(logTag + " Request built");
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                byte[] body = buildResult.json.toString().getBytes();
                String content = HttpClient.post(requestURL, body);
                result = parseResponse(content);
                SdkLogger.log(logTag + " Response received");
            } else {
                result.message = buildResult.message;
            }
        } catch (JSONException ex) {
            result.message = ex.toString();
        }

        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        onResult((TransactionResult) result);
    }

    /**
     * onPreExecute convention method, start wait dialog.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();

        try {
            // A failure here is only printed and the request still runs. The guarded dismiss in
            // onResult copes with a dialog that was never created.
            progressDialog = new LoadingDialog(context, context.getString(R.string.check_balance));
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Execute backend task that do not run on UI Thread.
     *
     * @param params params from caller
     * @return result of the reversal request
     */
    public TransactionResult executeTask(Object... params) {
        // The params are ignored; the request depends only on the constructor arguments and
        // issuerTag.
        return sendRequest();
    }

}
