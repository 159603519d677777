/*
 * Reads an integer flag from SharedPreferences by running a SharedPrefsIntCallable through
 * TaskRunner, and returns the caller's default when that read throws.
 */
package com.fenverix;

import android.content.SharedPreferences;
import android.util.Log;

public final class FlagDataUtils2 extends FlagProvider2<Integer> {

    public static Integer getFlagValue(SharedPreferences sharedPreferences, String str, Integer obj) {
        try {
            return TaskRunner.execute(new SharedPrefsIntCallable(sharedPreferences, str, obj));
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so the shorter log text is
            // used only when getMessage returns an empty string; the default is returned either
            // way.
            String valueOf = String.valueOf(e.getMessage());
            Log.w("FlagDataUtils", valueOf.length() != 0 ? "Flag value not available, returning default: ".concat(valueOf) : new String("Flag value not available, returning default: "));
            return obj;
        }
    }
}
