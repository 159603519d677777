/*
 * Runs one client-validation round trip on an Android AsyncTask. onPreExecute shows a loading
 * dialog and fetches the session, database and config singletons. doInBackground builds and posts
 * a JSON request, and parseResponse decrypts the reply and fills the shared ConfigStore2 and the
 * cached bank table. onPostExecute then reports to the caller's Handler. State is shared through
 * singletons (PbsCommon for session id, uuid, key and sequence, plus ResponseStatus and
 * ErrorSingletone) and through the "MasterData" preferences, whose MasterVersion is sent in every
 * request and raised after a bank list refresh.
 */
package com.fenverix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.encryption.AES_BC;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.ErrorSingletone;
import com.ralvario.finosdk.models.sqlite.DatabaseHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientValidationTask extends AsyncTask<Void, Void, String> {
    public DatabaseHelper database;
    public SessionStore sessionPrefs;
    /**
     * Assigned in onPreExecute, not the constructor, so parseResponse depends on onPreExecute
     * having run first; database has the same dependency.
     */
    public ConfigStore2 paymentRequest;
    public LoadingDialog loadingDialog;
    public String logTag = "ClientValidationController";
    /**
     * Sent as MethodId in every request body.
     */
    public String methodId = "1";
    public Context context;
    public Handler handler;
    public String requestData;
    public String serviceUrl;
    /**
     * Opened in the constructor; the editor below is created once and reused for the version write
     * in parseResponse.
     */
    public SharedPreferences masterPrefs;
    public SharedPreferences.Editor prefsEditor;
    public ResponseStatus responseStatus;
    public ConfigStore2 appSettings;

    /**
     * Runs on the caller's thread before execute; mode 0 is Context.MODE_PRIVATE, and reqData is
     * later sent as RequestData without change.
     */
    public ClientValidationTask(Context context, Handler handler, String reqData) {
        this.context = context;
        this.handler = handler;
        this.requestData = reqData;
        this.serviceUrl = "https://partner.service.example/BCAPI/UIService.svc/ClientValidationRequest";
        SharedPreferences sharedPreferences = context.getSharedPreferences("MasterData", 0);
        this.masterPrefs = sharedPreferences;
        this.prefsEditor = sharedPreferences.edit();
        this.responseStatus = ResponseStatus.getInstance();
        this.appSettings = ConfigStore2.getInstance();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.sessionPrefs = SessionStore.getInstance(this.context);
        this.database = DatabaseHelper.getInstance(this.context);
        LoadingDialog loadingDialog = new LoadingDialog(this.context, this.context.getString(R.string.loading_message));
        this.loadingDialog = loadingDialog;
        loadingDialog.show();
        this.paymentRequest = ConfigStore2.getInstance();
    }

    /**
     * Dismisses the dialog on both paths. Only the exact string "success" sends arg1 1 with the
     * ConfigStore2 as obj; any other result, such as "fail", an "Error:" reply, a JSONException
     * text or the unavailable message, is sent as obj with arg1 0.
     */
    public void handleResult(String message) {
        super.onPostExecute(message);
        this.loadingDialog.dismiss();
        if (message.equals("success")) {
            Message msgs = new Message();
            msgs.obj = this.paymentRequest;
            msgs.arg1 = 1;
            this.handler.sendMessage(msgs);
            return;
        }
        Message msgs2 = new Message();
        msgs2.obj = message;
        msgs2.arg1 = 0;
        this.handler.sendMessage(msgs2);
    }

    public String sendRequest() {
        String request;
        try {
            JSONObject requestJson = new JSONObject();
            JSONObject contentJson = new JSONObject();
            // The IsEncrypt value comes from defaultEnabled, while the choice of request format
            // below is made by infoEnabled.
            contentJson.put("IsEncrypt", ScannerConfig.defaultEnabled);
            contentJson.put("MethodId", this.methodId);
            // Stays 0 until parseResponse stores a newer bank cache version.
            contentJson.put("Version", this.masterPrefs.getInt("MasterVersion", 0));
            contentJson.put("SessionId", PbsCommon.getInstance().getSessionId());
            contentJson.put("ChannelID", ScannerConfig.stateCode);
            contentJson.put("SDKVersion", "1.0.7.6");
            // Called after SessionId has been copied into the body and before getUuid is read, so
            // the uuid used for encryption below is the one current after renew.
            PbsCommon.renew();
            if (ScannerConfig.infoEnabled) {
                contentJson.put("RequestData", this.requestData);
                // The uuid keys both payloadData and hashValue; parseResponse reads getUuid again
                // to decrypt, so it must not change between send and parse.
                requestJson.put("payloadData", Utils.replaceNewLine(AES_BC.getInstance().encryptEncode(contentJson.toString(), PbsCommon.getInstance().getUuid())));
                requestJson.put("hashValue", Utils.replaceNewLine(AES_BC.getInstance().encryptEncode(HashUtils.hash(PbsCommon.getInstance().getUuid() + "LOGIN"), PbsCommon.getInstance().getUuid())));
                requestJson.put("sessionId", Utils.replaceNewLine(HashUtils.generateSessionHash(this.context, PbsCommon.getInstance().getUuid())));
                request = requestJson.toString();
            } else {
                contentJson.put("RequestData", this.requestData);
                // Without infoEnabled the body is sent unwrapped and unencrypted.
                request = contentJson.toString();
            }
            // getBytes() with no argument uses the platform default charset.
            String response = HttpClient.post(this.serviceUrl, request.getBytes());
            return parseResponse(response);
        } catch (JSONException e) {
            return e.toString();
        }
    }

    public final String parseResponse(String response) {
        String responseCode;
        String responseData;
        String message;
        // Replies starting "Error:" pass through unchanged as the failure text, without touching
        // responseStatus or ErrorSingletone.
        if (response.startsWith("Error:")) {
            return response;
        }
        try {
            JSONObject jObject;
            if (ScannerConfig.infoEnabled) {
                JSONObject resJson = new JSONObject(response);
                String payloadResponse = (String) resJson.opt("payloadResponse");
                String dk = resJson.optString("dk");
                String seq = resJson.optString("seq");
                String sResponseCode = resJson.optString("rc");
                int responseValidate = PbsCommon.getInstance().parseIntSafe(sResponseCode);
                if (responseValidate == 0) {
                    // Store the keys delivered with the response before decrypting the payload
                    String dkStr = AES_BC.getInstance().decryptDecode(Utils.replaceNewLine(dk), PbsCommon.getInstance().getUuid());
                    PbsCommon.getInstance().setEncryptionKey(dkStr);
                    String seqStr = AES_BC.getInstance().decryptDecode(Utils.replaceNewLine(seq), PbsCommon.getInstance().getUuid());
                    PbsCommon.getInstance().setSequence(seqStr);
                    // The payload key is the sequence just stored, so dk and seq must be decrypted
                    // and saved before this line.
                    String decrypted = AES_BC.getInstance().decryptDecode(Utils.replaceNewLine(payloadResponse), PbsCommon.getInstance().getSequence());
                    jObject = new JSONObject(decrypted);
                    jObject.optString("ResponseMessage");
                    message = jObject.optString("DisplayMessage");
                    responseCode = jObject.optString("ResponseCode");
                    responseData = jObject.optString("ResponseData");
                    this.responseStatus.setDisplayMessage(message);
                    this.responseStatus.setResponseCode(responseCode);
                    PbsCommon.getInstance().setSessionId(jObject.optString("SessionId"));
                } else {
                    // Any nonzero rc decrypts the payload with the uuid directly and stores no key
                    // or sequence.
                    String decrypted2 = AES_BC.getInstance().decryptDecode(Utils.replaceNewLine(payloadResponse), PbsCommon.getInstance().getUuid());

                    jObject = new JSONObject(decrypted2);
                    jObject.optString("ResponseMessage");
                    message = jObject.optString("DisplayMessage");
                    responseCode = jObject.optString("ResponseCode");
                    responseData = jObject.optString("ResponseData");
                    this.responseStatus.setDisplayMessage(message);
                    this.responseStatus.setResponseCode(responseCode);
                    PbsCommon.getInstance().setSessionId(jObject.optString("SessionId"));
                }
            } else {
                // In the plain format only ResponseData is decrypted, with ScannerConfig.busyFlag
                // as key, and responseStatus is not updated.
                JSONObject jObject2 = new JSONObject(response);
                jObject2.optString("ResponseMessage");
                message = jObject2.optString("DisplayMessage");
                responseCode = jObject2.optString("ResponseCode");
                String responseDataEnc = jObject2.optString("ResponseData");
                responseData = AES_BC.getInstance().decryptDecode(responseDataEnc, ScannerConfig.busyFlag);
                PbsCommon.getInstance().setSessionId(jObject2.optString("SessionId"));
            }
            // Trimmed, so "0 " succeeds but "00" does not.
            if (responseCode.trim().equals("0")) {
                // optString yields "" for a missing key, and a literal "null" is rejected as well;
                // code 0 with no data returns "fail".
                if (responseData != null && !responseData.equalsIgnoreCase("null") && !responseData.equalsIgnoreCase("") && responseData.length() != 0) {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // ClientReq is a JSON string nested inside ResponseData, so it is parsed a
                    // second time; if it is missing, new JSONObject("") throws and the catch below
                    // handles it.
                    String CliJson = jsonObject.optString("ClientReq");
                    JSONObject jsonObjectRequest = new JSONObject(CliJson);
                    this.paymentRequest.setMerchantId(jsonObjectRequest.optString("MerchantId"));
                    this.paymentRequest.setServiceId(jsonObjectRequest.optString("SERVICEID"));
                    this.paymentRequest.setReturnUrl(jsonObjectRequest.optString("RETURNURL"));
                    this.paymentRequest.setVersion(jsonObjectRequest.optString("Version"));
                    this.paymentRequest.setAmount(jsonObjectRequest.optString("Amount"));
                    this.paymentRequest.setClientRefId(jsonObjectRequest.optString("ClientRefID"));
                    this.paymentRequest.setClientInitiatorId(jsonObjectRequest.optString("ClientInitiatorId"));
                    String BankMaster = jsonObject.optString("BankMaster");
                    // A missing BankMaster skips the cache step but still yields success.
                    if (!BankMaster.equals("")) {
                        JSONObject jsonObjectMaster = new JSONObject(BankMaster);
                        int versionID = jsonObjectMaster.optInt("versionID");
                        // Refresh the cached bank list only when the server has a newer version
                        if (versionID > this.masterPrefs.getInt("MasterVersion", 0)) {
                            // getJSONArray throws if the key is missing or not an array, sending
                            // control to the catch even though paymentRequest is already filled.
                            JSONArray getCacheMasterArray = jsonObjectMaster.getJSONArray("CacheMaster");
                            if (getCacheMasterArray != null && getCacheMasterArray.length() > 0) {
                                // An empty CacheMaster keeps the old rows and version. Once this
                                // delete runs, an exception in the loop leaves the table empty and
                                // the version unchanged.
                                this.database.deleteTable(48);
                                ArrayList<BankItem> listData = new ArrayList<>();
                                for (int i = 0; i < getCacheMasterArray.length(); i++) {
                                    JSONObject jsonObjectCache = getCacheMasterArray.getJSONObject(i);
                                    // Missing keys fall back to 0 for ints and false for booleans.
                                    BankItem data = new BankItem(jsonObjectCache.optString("IFSC"), Integer.valueOf(jsonObjectCache.optInt("ImpsStatus")), Integer.valueOf(jsonObjectCache.optInt("DefaultIFSCStatus")), jsonObjectCache.optString("BankName"), Boolean.valueOf(jsonObjectCache.optBoolean("IsActive")), Integer.valueOf(jsonObjectCache.optInt("VerifyStatus")), jsonObjectCache.optString("DefaultIIFSCCode"), Boolean.valueOf(jsonObjectCache.optBoolean("AEPSStatus")), Integer.valueOf(jsonObjectCache.optInt("NBIN")), Boolean.valueOf(jsonObjectCache.optBoolean("NBINStatus")), Integer.valueOf(jsonObjectCache.optInt("IMPSNBIN")));
                                    listData.add(data);
                                }
                                this.database.insertAll(48, listData);
                                // The version is written only after insertAll succeeds; commit
                                // writes synchronously before returning.
                                this.prefsEditor.putInt("MasterVersion", versionID);
                                this.prefsEditor.commit();
                            }
                        }
                    }
                    return "success";
                }
                return "fail";
            }
            // For a nonzero code, the text from Utils.handleFailResponse becomes the handler's
            // failure message.
            String responseMsg = Utils.handleFailResponse(this.context, responseCode, message);
            return responseMsg;
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorSingletone.getInstance().setErrorDtlsMessage(ex.toString());
            ErrorSingletone.getInstance().setErrorMessage(ScannerConfig.unavailableMessage);
            return ScannerConfig.unavailableMessage;
        }
    }

    @Override
    public String doInBackground(Void... nothing) {
        return sendRequest();
    }

    @Override
    public void onPostExecute(String message) {
        handleResult(message);
    }
}
