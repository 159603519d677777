/*
 * Keeps one shared set of session state (a random uuid, session id, session key, a token sequence
 * and eight config strings) and uses it to wrap outgoing requests and unwrap server responses.
 * buildRequest checks the caller's JSON with validateRequest. When ScannerConfig.infoEnabled is
 * set, it encrypts the request with the session key and attaches hashes from buildHash, which
 * turns the digits of the stored sequence into session and config values. parseResponse reads
 * responses: for codes 0 and 1 it decrypts a new key and sequence with the uuid and stores them,
 * so a successful parse (or setEncryptionKey, setSequence and setConfig) must come before an
 * encrypted request. showResponseDialog shows a failure message and closes the calling activity.
 */
package com.fenverix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.encryption.AES_BC;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.ErrorSingletone;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PbsCommon {
    /**
     * Shared object returned by getInstance; renew swaps it for a fresh one with a new uuid, and
     * nothing from the old object carries over.
     */
    public static PbsCommon instance;

    public TransactionResult responseResult;
    public RequestResult requestResult;
    public String encryptionKey;
    public String uuid;

    /**
     * txnTypeOne and txnTypeTwo are the only types validateRequest accepts; only type 2 adds a
     * TxnHash in buildRequest.
     */
    public final int txnTypeOne = 1;
    public final int txnTypeTwo = 2;
    /**
     * buildHash takes element 0 of the sequence split on this separator for type 1 and element 1
     * for type 2, so type 2 needs the separator present in sequence.
     */
    public final String separator = "~";
    /**
     * Starts empty rather than null, so a '2' token before setSessionId yields "|" instead of
     * "null|".
     */
    public String sessionId = "";
    public String sequence;
    public String errorMessage;

    /**
     * Stays null until setConfig; any digit 4 to 8 in a sequence reads a field of it.
     */
    public ServiceConfig config = null;

    /**
     * Every new instance gets its own random uuid, which parseResponse later uses as the key for
     * the dynamic key and sequence.
     */
    public PbsCommon() {
        generateUuid();
    }

    /**
     * clearInstance on the old object only nulls the static field, which is then overwritten here.
     */
    public static PbsCommon renew() {
        if (instance != null) instance.clearInstance();
        instance = new PbsCommon();
        return instance;
    }

    public static PbsCommon getInstance() {
        if (instance == null) {
            instance = new PbsCommon();
        }
        return instance;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Each digit 1 to 8 in seq becomes a value plus "|", in order: 1 uuid, 2 session id, 3 session
     * key, then 4 to 8 map to config fields 5, 3, 6, 7 and 8. For example "132" gives "U|K|S|" for
     * uuid U, key K and session S.
     */
    public final String substituteTokensPrimary(String seq) {
        StringBuilder hash = new StringBuilder();
        char[] charArray = seq.toCharArray();
        SdkLogger.log("PBSCommon seq: " + seq);
        for (int i = 0; i < charArray.length; i++) {
            // Only the characters '1' to '8' match a case; any other character, including '0' and
            // '9', adds nothing to the result.
            switch (String.valueOf(charArray[i])) {
                case "1":
                    hash.append(String.valueOf(charArray[i]).replace("1", uuid + "|"));
                    break;
                case "2":
                    hash.append(String.valueOf(charArray[i]).replace("2", sessionId + "|"));
                    break;
                case "3":
                    hash.append(String.valueOf(charArray[i]).replace("3", encryptionKey + "|"));
                    break;
                case "4":
                    hash.append(String.valueOf(charArray[i]).replace("4", config.field5 + "|"));
                    break;
                case "5":
                    hash.append(String.valueOf(charArray[i]).replace("5", config.field3 + "|"));
                    break;
                case "6":
                    hash.append(String.valueOf(charArray[i]).replace("6", config.field6 + "|"));
                    break;
                case "7":
                    hash.append(String.valueOf(charArray[i]).replace("7", config.field7 + "|"));
                    break;
                case "8":
                    hash.append(String.valueOf(charArray[i]).replace("8", config.field8 + "|"));
                    break;
            }

        }
        return hash.toString();
    }

    /**
     * Same substitution as substituteTokensPrimary for 1 to 3, but 4 to 8 map to config fields 1
     * to 5 in order; buildHash uses this mapping for type 1 and for AEPS requests.
     */
    public final String substituteTokensSecondary(String seq) {
        StringBuilder hash = new StringBuilder();
        char[] charArray = seq.toCharArray();
        SdkLogger.log("PBSCommon seq: " + seq);
        for (int i = 0; i < charArray.length; i++) {
            switch (String.valueOf(charArray[i])) {
                case "1":
                    hash.append(String.valueOf(charArray[i]).replace("1", uuid + "|"));
                    break;
                case "2":
                    hash.append(String.valueOf(charArray[i]).replace("2", sessionId + "|"));
                    break;
                case "3":
                    hash.append(String.valueOf(charArray[i]).replace("3", encryptionKey + "|"));
                    break;
                case "4":
                    hash.append(String.valueOf(charArray[i]).replace("4", config.field1 + "|"));
                    break;
                case "5":
                    hash.append(String.valueOf(charArray[i]).replace("5", config.field2 + "|"));
                    break;
                case "6":
                    hash.append(String.valueOf(charArray[i]).replace("6", config.field3 + "|"));
                    break;
                case "7":
                    hash.append(String.valueOf(charArray[i]).replace("7", config.field4 + "|"));
                    break;
                case "8":
                    hash.append(String.valueOf(charArray[i]).replace("8", config.field5 + "|"));
                    break;
            }

        }
        return hash.toString();
    }

    /**
     * Shows a dialog that cannot be cancelled; OK finishes the activity with RESULT_OK and an
     * ErrorDtls extra, so con must be an Activity or the cast in the click handler fails.
     */
    public void showResponseDialog(Context con, TransactionResult result) {

        SdkLogger.log("PBSCommon response code :" + result.code);
        final TransactionResult response = result;
        final Context context = con;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(con);
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = null;
                        if (response.code == 5000 || response.code == 5001) {
                            intent = new Intent();
                            String message = ErrorSingletone.getInstance().getErrorMessage() + " | " + ErrorSingletone.getInstance().getErrorDtlsMessage();
                            // ErrorDtls is "message | details" when either part is non-empty, so
                            // message "X" with empty details gives "X | "; with both empty it is
                            // "".
                            if (ErrorSingletone.getInstance().getErrorMessage().equalsIgnoreCase("") == false || ErrorSingletone.getInstance().getErrorDtlsMessage().equalsIgnoreCase("") == false) {
                                intent.putExtra("ErrorDtls", message);
                            } else {
                                intent.putExtra("ErrorDtls", "");
                            }

                        } else {
                            intent = new Intent();
                            String message = ErrorSingletone.getInstance().getErrorMessage() + " | " + ErrorSingletone.getInstance().getErrorDtlsMessage();
                            if (ErrorSingletone.getInstance().getErrorMessage().equalsIgnoreCase("") == false || ErrorSingletone.getInstance().getErrorDtlsMessage().equalsIgnoreCase("") == false) {
                                intent.putExtra("ErrorDtls", message);
                            } else {
                                intent.putExtra("ErrorDtls", "");
                            }
                        }
                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();
                    }
                });
        String message = "";
        // resolveErrorMessage also stores the text in the errorMessage field.
        message = resolveErrorMessage(result);
        alertDialog.setMessage(message);
        AlertDialog alert = alertDialog.create();
        alert.setTitle(con.getString(R.QyOMkRWS0K.kKndU7Xp0i));
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * type must be 1 or 2: type 1 uses segment 0 with the secondary mapping, and type 2 uses
     * segment 1 with the secondary mapping for "AEPS" and the primary mapping otherwise. Any other
     * type leaves hashEncrypted null and the substring call throws.
     */
    public String buildHash(int type, String requestType) {
        String hashEncrypted = null;

        String[] txnSequenceArray = Utils.Split(sequence, separator);

        switch (type) {
            case 1:
                hashEncrypted = substituteTokensSecondary(txnSequenceArray[0]);
                break;
            case 2:
                if (requestType.equals("AEPS")) { // for AEPS service
                    hashEncrypted = substituteTokensSecondary(txnSequenceArray[1]);
                } else {
                    hashEncrypted = substituteTokensPrimary(txnSequenceArray[1]);
                }
                break;
        }

        // the hash input contains the session key, so only the fact is logged
        SdkLogger.log("PBSCommon hashEncrypted: input built");
        // Drops the "|" after the last token, so "U|K|S|" is hashed as "U|K|S"; a segment with no
        // digits 1 to 8 gives an empty string and substring(0, -1) throws.
        hashEncrypted = HashUtils.hash(hashEncrypted.substring(0, hashEncrypted.length() - 1));
        hashEncrypted = Utils.replaceNewLine(hashEncrypted);
        SdkLogger.log("PBSCommon hashEncrypted after : " + hashEncrypted);
        return hashEncrypted;
    }

    /**
     * Returns the validateRequest result with json filled in only when validation passes: an
     * encrypted envelope when infoEnabled is true, otherwise the caller's outer object with
     * RequestData set.
     */
    public RequestResult buildRequest(int txnType, JSONObject jsonRequestOuter, Object jsonRequestInner, String requestType) {
        requestResult = new RequestResult();
        JSONObject jData = new JSONObject();
        try {
            requestResult = validateRequest(txnType, jsonRequestOuter, jsonRequestInner);
            if (requestResult.success) {
                // The inner request is stored as a string inside the outer object, and the whole
                // outer object is then encrypted under the session key into payloadData.
                if (ScannerConfig.infoEnabled == true) {
                    jsonRequestOuter.put("IsEncrypt", ScannerConfig.busyFlag);
                    jsonRequestOuter.put("RequestData", jsonRequestInner.toString());

                    SdkLogger.log("PBSCommon RequestData: built");

                    String rFlag = "";
                    // TxnHash is added before the outer object is serialised and encrypted, so it
                    // travels inside payloadData; rf tells the envelope whether it is there ("1")
                    // or not ("0").
                    if (txnType == 2) {
                        String hash = buildHash(txnType, requestType);
                        hash = Utils.replaceNewLine(hash);
                        jsonRequestOuter.put("TxnHash", hash);
                        rFlag = "1";
                    } else {
                        rFlag = "0";
                    }
                    jData.put("rf", rFlag);
                    String requestData = jsonRequestOuter.toString();
                    jData.put("payloadData", Utils.replaceNewLine(AES_BC.getInstance().encryptEncode(requestData, PbsCommon.getInstance().getEncryptionKey())));

                    // hashValue always uses type 1, so it comes from segment 0 with the secondary
                    // mapping whatever txnType is; requestType is not read on that branch.
                    String hashVal = buildHash(txnTypeOne, ScannerConfig.aepsType);
                    jData.put("hashValue", Utils.replaceNewLine(AES_BC.getInstance().encryptEncode(hashVal, PbsCommon.getInstance().getEncryptionKey())));
                    jData.put("sessionId", sessionId);

                    // The returned json is the envelope with rf, payloadData, hashValue and
                    // sessionId, not the caller's outer object.
                    this.requestResult.json = jData;

                } else {
                    // for other than infoEnabled is true, i.e. false

                    if (jsonRequestInner instanceof JSONObject) {
                        String RequestData = jsonRequestInner.toString();
                        // Without the info flag, a JSONObject inner request is encrypted with
                        // ScannerConfig.defaultEnabled as key. A String is passed through as
                        // given, and any other type leaves RequestData unset.
                        RequestData = AES_BC.getInstance().encryptEncode(RequestData, ScannerConfig.defaultEnabled);
                        jsonRequestOuter.put("RequestData", RequestData);
                    } else if (jsonRequestInner instanceof String) {
                        String RequestData = jsonRequestInner.toString();
                        jsonRequestOuter.put("RequestData", RequestData);
                    }
                    requestResult.json = jsonRequestOuter;
                }

            }

            SdkLogger.log("PBSCommon Request: " + requestResult.json);

        } catch (JSONException iception) {
            requestResult.message = "Request not in JSON format.";
        }

        return requestResult;

    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setConfig(String field1, String field2, String field3, String field4, String field5, String field6, String field7, String field8) {
        config = new ServiceConfig(field1, field2, field3, field4, field5, field6, field7, field8);
    }

    /**
     * Returns -1 for any unparsable input, so "", "abc" and null all read as code -1.
     */
    public int parseIntSafe(String strParse) {
        try {
            return Integer.parseInt(strParse);
        } catch (Exception ex) {
            return -1;
        }
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Returns the key so a caller can assign and store it in one expression, as parseResponse
     * does.
     */
    public String setEncryptionKey(String Key) {
        this.encryptionKey = Key;
        return Key;
    }

    /**
     * Codes 5000 and 5001 share one message, and any code not listed, such as -1, gets the default
     * text; success is left as TransactionResult sets it.
     */
    public final TransactionResult buildResponseForCode(int responseCode) {
        TransactionResult result = new TransactionResult();
        SdkLogger.log("PBSCommon response code :" + responseCode);

        String message = "Service is currently unavailable.";

        switch (responseCode) {
            case 5000:
            case 5001:
                message = "Session Expired.";
                break;
            case 5002:
                message = "Hash Txn Details not matched";
                break;
            case 5003:
                message = "Security Details not matched";
                break;
        }

        result.message = message;
        result.code = responseCode;

        return result;
    }

    /**
     * Needs both the flag and a code of 0 or 1, so success true with code 5000 gives false.
     */
    public boolean isSuccess(TransactionResult result) {

        boolean success = false;
        if (result.success && (result.code == 0 || result.code == 1)) {
            success = true;
        }
        return success;
    }

    public final void generateUuid() {
        uuid = UUID.randomUUID().toString();
    }

    public TransactionResult parseResponse(String serverResponse) {

        responseResult = new TransactionResult();
        SdkLogger.log("PBSCommonServer Response :" + serverResponse);

        try {
            if (ScannerConfig.infoEnabled == true) {
                String strParse = serverResponse;
                String responseCode = "-1";
                String payLoad = "";
                String dynamicKey = "";
                String sequence = "";

                JSONObject result = new JSONObject(strParse);

                payLoad = result.optString(ResponseTags.PAYLOAD);
                dynamicKey = result.optString(ResponseTags.DYNAMIC);
                sequence = result.optString(ResponseTags.SEQUENCE);
                // optString gives "" for a missing tag, which parseIntSafe turns into -1 and sends
                // to the error branch with the default message.
                responseCode = result.optString(ResponseTags.RESPONSE_CODE);


                responseResult.code = parseIntSafe(responseCode);

                // codes 0 and 1 carry an encrypted payload
                if (responseResult.code == 0 || responseResult.code == 1) {

                    // All four tags must be present before any decryption; if one is missing, the
                    // result keeps code -1 and a message naming the first missing tag.
                    this.responseResult = validateResponseFormat(responseResult.code, serverResponse);
                    if (responseResult.success) {
                        String sessionKey = dynamicKey;

                        // The key must be decrypted and stored before the payload line below,
                        // which decrypts with it. The key and uuid are read from the shared
                        // instance, so this matches this object's fields only when it is that
                        // instance.
                        sessionKey = setEncryptionKey(AES_BC.getInstance().decryptDecode(Utils.replaceNewLine(sessionKey), PbsCommon.getInstance().getUuid()));
                        sequence = AES_BC.getInstance().decryptDecode(Utils.replaceNewLine(sequence), PbsCommon.getInstance().getUuid());
                        payLoad = AES_BC.getInstance().decryptDecode(Utils.replaceNewLine(payLoad), PbsCommon.getInstance().getEncryptionKey());

                        // The stored sequence is what buildHash splits for the next request.
                        setSequence(sequence);

                        JSONObject data = new JSONObject(payLoad);
                        SdkLogger.log("PBSCommon parseResponse: payload decrypted");
                        responseResult.data = data;
                        // The flag is set true here and false on the error branch, and is left
                        // unchanged when format validation fails.
                        ErrorSingletone.getInstance().setEncryptFag(true);
                    }
                } else {
                    this.responseResult = buildResponseForCode(parseIntSafe(responseCode));
                    ErrorSingletone.getInstance().setEncryptFag(false);
                }

            } else {
                String strParse = serverResponse;
                JSONObject result = new JSONObject(strParse);

                String responseData = result.optString("ResponseData");
                // Without the info flag no code is checked. ResponseData is decrypted with
                // ScannerConfig.busyFlag, and the result is marked successful once the body
                // parses.
                responseData = AES_BC.getInstance().decryptDecode(responseData, ScannerConfig.busyFlag);

                // The decrypted text replaces the encrypted ResponseData in the parsed object, and
                // that whole object becomes the result data.
                result.put("ResponseData", responseData);

                responseResult.data = result;
                responseResult.success = true;
            }
        } catch (JSONException e) {
            // A body or payload that is not JSON ends parsing here and marks the result as failed.
            e.printStackTrace();
            responseResult.success = false;
            responseResult.message = "Response is not in JSON format.";
        }
        return responseResult;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    /**
     * Tags are checked in a fixed order and only the first missing one is reported; isNull treats
     * an absent tag and a JSON null the same way.
     */
    public final TransactionResult validateResponseFormat(int responseCode, String serverResponse) {
        TransactionResult result = new TransactionResult();
        result.code = -1;
        JSONObject jData;
        try {
            result.success = false;
            jData = new JSONObject(serverResponse);

            if (jData.isNull(ResponseTags.RESPONSE_CODE)) {
                result.message = "ResponseCode TAG not found";
            } else if (jData.isNull(ResponseTags.PAYLOAD)) {
                result.message = "Payload TAG not found";
            } else if (jData.isNull(ResponseTags.DYNAMIC)) {
                result.message = "Dynamic TAG not found";
            } else if (jData.isNull(ResponseTags.SEQUENCE)) {
                result.message = "Sequence TAG not found";
            } else {
                result.success = true;
                result.code = responseCode;
            }
        } catch (JSONException ignored) {
            result.message = "Response is not in JSON format.";
        }

        return result;
    }

    /**
     * Null or empty messages become the default text, and a message starting with "fail" or "Fail"
     * loses its first four characters, so "Fail timeout" becomes " timeout".
     */
    public final String resolveErrorMessage(TransactionResult result) {
        errorMessage = result.message;

        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "Service is currently unavailable.";
        } else if (result.message.startsWith("fail") || result.message.startsWith("Fail")) {
            errorMessage = result.message.substring(4);
        }
        return errorMessage;
    }

    /**
     * Only the static reference is cleared; this object's fields are untouched, and the next
     * getInstance builds a new object with a new uuid.
     */
    public void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Checks run in order and the first failure sets the message and clears success. A JSONObject
     * inner request must be non-empty and skips the sequence check; any other non-null inner
     * request, such as a String, passes only when sequence is set.
     */
    public final RequestResult validateRequest(int txnType, JSONObject jsonRequestOuter, Object jsonRequestInner) {
        RequestResult requestResult = new RequestResult();
        requestResult.success = true;

        // transaction type check
        if (txnType != txnTypeOne && txnType != txnTypeTwo) {
            requestResult.message = "Transaction type not set";
        } else if (jsonRequestOuter == null) {
            requestResult.message = "Request(Outer) can not be Null";
        } else if (jsonRequestOuter.length() == 0 || TextUtils.isEmpty(jsonRequestOuter.toString())) {
            requestResult.message = "Request(Outer) not set";
        } else if (jsonRequestInner == null) {
            requestResult.message = "Request(Inner) can not be Null";
        } else if (jsonRequestInner instanceof JSONObject) {
            if (((JSONObject) jsonRequestInner).length() == 0 || TextUtils.isEmpty(jsonRequestInner.toString()))
                requestResult.message = "Request(Inner) not set";
            else
                return requestResult;
        } else {
            if (TextUtils.isEmpty(sequence)) {
                requestResult.message = "Sequence not set";
            } else
                return requestResult;
        }

        requestResult.success = false;
        return requestResult;
    }

}
