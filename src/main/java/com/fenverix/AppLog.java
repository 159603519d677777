package com.fenverix;

import android.util.Log;

/**
 * The receipt printer's log, written to the system log under one tag. Debug output (the device
 * addresses in the pickers, the bytes sent, the call trace) is off in the app.
 */
public final class AppLog {

    private static final String TAG = "ReceiptPrinter";

    private static final boolean DEBUG = false;

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isVerbose() {
        return DEBUG;
    }

    public static void log(String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }

    public static void debug(String message) {
        log(message);
    }

    /** Logs the name of the method that called it. */
    public static void trace() {
        if (DEBUG) {
            Log.v(TAG, Thread.currentThread().getStackTrace()[3].getMethodName());
        }
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    /** The system log is written as it goes: nothing is held back to flush. */
    public static void flush() {
    }

    public static String hexDump(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02X ", b));
        }
        return out.toString();
    }
}
