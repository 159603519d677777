package com.fenverix;

import android.util.Log;

import java.util.List;

/**
 * Stand-in for the AF60S SDK's log and hex helper: Android log lines, hex to bytes, the found
 * device list checks and a progress percentage.
 */
public final class Logger4 {
    private Logger4() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Null for text that is not whole hex bytes. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]*")) {
            return null;
        }
        return ByteUtil.hexToBytes(hex);
    }

    public static boolean containsAddress(String address, List<BlueDevice> devices) {
        for (BlueDevice device : devices) {
            if (device.getAddress().equalsIgnoreCase(address)) {
                return true;
            }
        }
        return false;
    }

    /** With no list set every address is accepted. */
    public static boolean isInList(String address, List<String> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return true;
        }
        for (String item : addresses) {
            if (item.equalsIgnoreCase(address)) {
                return true;
            }
        }
        return false;
    }

    /** done as a fraction of total (0 to 1), rounded to the given decimals. */
    public static float percent(long done, long total, int decimals) {
        if (total <= 0) {
            return 0f;
        }
        return new java.math.BigDecimal(done / (double) total)
                .setScale(decimals, java.math.RoundingMode.HALF_UP).floatValue();
    }
}
