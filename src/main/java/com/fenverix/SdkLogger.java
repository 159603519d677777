package com.fenverix;

import android.util.Log;

/** The card SDK's log: the request layer's and the reader screens' lines, under one tag. */
public final class SdkLogger {

    public static void log(String message) {
        Log.d("FinoSdk", message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
