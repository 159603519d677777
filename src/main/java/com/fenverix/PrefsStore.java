/*
 * Static helpers that store and read strings and booleans in a single, fixed-name
 * SharedPreferences file opened in private mode (0). Each call looks the file up again through the
 * given Context, so any Context from the same app reaches the same data.
 */
package com.fenverix;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public static void setString(Context c, String key, String value) {
        SharedPreferences storedValue = c.getSharedPreferences("com.business.relipayapp", 0);
        SharedPreferences.Editor editStoredValue = storedValue.edit();
        editStoredValue.putString(key, value);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value but a crash may lose the write.
        editStoredValue.apply();
    }

    public static String getString2(Context c, String key, String value) {
        SharedPreferences storedValue = c.getSharedPreferences("com.business.relipayapp", 0);
        // The third argument is only a fallback, returned when the key is absent.
        return storedValue.getString(key, value);
    }

    public static void setBoolean(Context c, String key, boolean value) {
        SharedPreferences storedValue = c.getSharedPreferences("com.business.relipayapp", 0);
        SharedPreferences.Editor editStoredValue = storedValue.edit();
        editStoredValue.putBoolean(key, value);
        editStoredValue.apply();
    }

    public static String getStringOrNull(Context c, String key) {
        SharedPreferences storedValue = c.getSharedPreferences("com.business.relipayapp", 0);
        // Returns null when the key is absent.
        return storedValue.getString(key, null);
    }

    public static boolean getBoolean2(Context c, String key, boolean value) {
        SharedPreferences storedValue = c.getSharedPreferences("com.business.relipayapp", 0);
        // Returns the given value when the key is absent.
        return storedValue.getBoolean(key, value);
    }
}
