package com.fenverix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The card SDK's stored values (the PIN pad's serial, the last log-on, the last card RRN, ...), in
 * one preferences file. Its callers name it SessionStore or SessionManager.
 */
public class SessionStore {

    public static SessionStore instance;
    public final SharedPreferences prefs;

    public SessionStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("FinoSdkSession", Context.MODE_PRIVATE);
    }

    public static synchronized SessionStore getInstance(Context context) {
        if (instance == null) {
            instance = new SessionStore(context);
        }
        return instance;
    }

    /** The stored values' names. */
    public enum PrefKey {
        PINPAD_HW_NUMBER, LOGON_DATE, USERID_HW_NUMBER, SELECTED_PINPAD_DEVICE, STR_DEVICE_TYPE, BT_RESET_FLAG,
        EVOLUTE_RD_SL, MORPHO_RD_SL, MANTRA_RD_SL, MICRO_ATM_RRN, MICRO_ATM_REQUEST_ID
    }

    /** The serials of the RD-service fingerprint devices last connected, by key. */
    public static String morphoDeviceKey = "MorphoDeviceSerial";
    public static String mantraDeviceKey = "MantraDeviceSerial";

    public static String get(Context context, String key) {
        return getInstance(context).prefs.getString(key, "");
    }

    /** The instance a screen made earlier. */
    public static SessionStore getInstance() {
        return instance;
    }

    public String getString(PrefKey key, String defaultValue) {
        return prefs.getString(key.name(), defaultValue);
    }

    public void putString(PrefKey key, String value) {
        prefs.edit().putString(key.name(), value).apply();
    }

    /** A number stored as text (the reader family chosen in the device settings), or the default. */
    public int getStringOrDefault(PrefKey key, int defaultValue) {
        String value = prefs.getString(key.name(), null);
        return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    public boolean getFlag(PrefKey key, boolean defaultValue) {
        return prefs.getBoolean(key.name(), defaultValue);
    }

    public void saveFlag(PrefKey key, boolean value) {
        prefs.edit().putBoolean(key.name(), value).apply();
    }
}
