package com.fenverix;

import android.util.Log;

/** Stand-in for the PAX SDK's firmware log helper: log lines and the progress percentage. */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** done as a fraction of total (0 to 1), rounded to the given decimals. */
    public static float divide(double done, double total, int decimals) {
        return Logger4.percent((long) done, (long) total, decimals);
    }
}
