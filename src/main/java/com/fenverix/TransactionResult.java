package com.fenverix;

import org.json.JSONObject;

/**
 * The card host's answer as the request layer reads it: PbsCommon fills code, success, message
 * and the decrypted data; each task sets status ("success" or the failure text).
 */
public class TransactionResult {
    public boolean success;
    public int code = -1;
    public String message;
    public String status = "";
    public JSONObject data;
}
