package com.fenverix;

import android.content.Context;

/** The Evolute Bluetooth fingerprint reader paired for AEPS: its serial is the name it is saved under. */
public class EvoluteDeviceInfo {

    public static String getSerialNumber(Context context) {
        return context.getSharedPreferences("BTConnection", Context.MODE_PRIVATE).getString("BTNAME", "");
    }
}
