package com.fenverix;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the AF60S SDK's log helper (builders, byte dumps, the result map of a command). */
public final class LogUtil {
    private LogUtil() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static Map<String, String> logAndCreateMap(String tag, String msg) {
        Log.d(tag, msg);
        return new HashMap<>();
    }

    public static void logBytes(byte[] bytes, StringBuilder prefix, String tag) {
        Log.d(tag, prefix.append(bytes == null ? "null" : ByteUtil.bytesToHex(bytes)).toString());
    }
}
