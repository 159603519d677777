package com.fenverix;

import android.content.Context;

/**
 * The PID options of an RD-service fingerprint capture (the UIDAI PidOptions XML): one finger, the
 * capture mode asked for as its type, production environment; the Bluetooth reader's name and
 * address go along for the device that needs them.
 */
public class PidOptionsBuilder {
    public Context context;
    public String deviceName;
    public String deviceAddress;
    public String captureMode = "1";

    public PidOptionsBuilder(Context context, String deviceName, String deviceAddress) {
        this.context = context;
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
    }

    public void setCaptureMode(String captureMode) {
        this.captureMode = captureMode;
    }

    public String buildEvolutePidOptions(boolean preview) {
        return build("<Param name=\"btname\" value=\"" + deviceName + "\"/><Param name=\"btaddress\" value=\"" + deviceAddress + "\"/>");
    }

    public String buildMorphoPidOptions(boolean preview) {
        return build("");
    }

    public String buildMantraPidOptions(boolean preview) {
        return build("");
    }

    private String build(String params) {
        return "<?xml version=\"1.0\"?><PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"" + captureMode
                + "\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\"/>"
                + "<CustOpts>" + params + "</CustOpts></PidOptions>";
    }
}
