package com.fenverix;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The outer request of a card host call: its method, the session the client validation opened, the encryption flag. */
public final class RequestBuilder {

    public static JSONObject build(Context context, int methodId, boolean encrypt) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("MethodId", methodId);
        request.put("SessionId", PbsCommon.getInstance().getSessionId());
        request.put("IsEncrypt", encrypt);
        return request;
    }
}
