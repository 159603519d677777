package com.business.vidcom.host;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the NSDL assisted-eKYC app (package "protean.assisted.ekyc"), an outside app that
 * the PAN application screen starts for a result. It takes the request the backend prepared (the
 * "data" extra: a "req" object whose "reqEntityData" names the transaction) and answers as the
 * app does when the applicant's eKYC is done: an "assisted_status" extra holding the
 * transaction id, the status and the acknowledgement number.
 */
public final class AssistedEkycStandIn {

    public static Intent answer(Intent request, boolean success) throws JSONException {
        JSONObject entity = new JSONObject(request.getStringExtra("data")).getJSONObject("reqEntityData");
        String txnId = entity.getString("txnid");
        JSONObject status = new JSONObject();
        status.put("txnid", txnId);
        status.put("status", success ? "success" : "failure");
        status.put("message", success ? "eKYC completed" : "Applicant's biometric did not match");
        status.put("ackno", success ? String.format("88101%010d", Math.abs((long) txnId.hashCode())) : "");
        return new Intent().putExtra("assisted_status", status.toString());
    }
}
