package com.fenverix;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the AF60S SDK's log-line builder. */
public final class LogBuilder {
    private LogBuilder() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }

    public static Map<String, String> debugMap(String tag, String msg) {
        Log.d(tag, msg);
        return new HashMap<>();
    }
}
