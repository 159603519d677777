/*
 * Writes Android log output with tags of the form IPP_<source>_<key> and messages prefixed by a
 * local timestamp. The warn and error shortcuts use the GL source, while prepare builds both
 * strings and discards them.
 */
package com.fenverix;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IppLog {
    public enum LogSource {
        GL,
        DAL,
        EMV,
        IPPI,
        IPPS,
        IPPSI
    }

    public static void warn(String key, String str) {
        warnFrom(LogSource.GL, key, str);
    }

    public static void error(String key, String str) {
        errorFrom(LogSource.GL, key, str);
    }


    public static void prepareDefault(String key, String str) {
        prepare(LogSource.GL, key, str);
    }

    // Builds the tag and the timestamped message but does not log them.
    public static void prepare(LogSource logSource, String key, String str) {
        tagFor(logSource, key);
        timestamp(str);
    }

    public static void warnFrom(LogSource logSource, String key, String str) {
        Log.w(tagFor(logSource, key), timestamp(str));
    }

    public static void errorFrom(LogSource logSource, String key, String str) {
        Log.e(tagFor(logSource, key), timestamp(str));
    }

    /**
     * Builds a fresh SimpleDateFormat on every call, giving month, day and time to the millisecond
     * but no year, followed by one space and the message.
     */
    public static String timestamp(String msg) {
        return new StringBuffer()
                .append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(new Date()))
                .append(" ")
                .append(msg)
                .toString();
    }

    /**
     * For source EMV and key "Card" this yields "IPP_EMV_Card".
     */
    public static String tagFor(LogSource logSource, String key) {
        return new StringBuffer()
                .append("IPP_")
                .append(logSource.name())
                .append(
                        "_")
                .append(key)
                .toString();
    }
}
