package com.fenverix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The card SDK's stored values (the PIN pad's serial, the last log-on, the last card RRN, ...), in
 * one preferences file. Its callers name it SessionStore, SessionManager or PrefKey.
 */
public class SessionStore {

    public static class PrefKey {
        public static final String PINPAD_HW_NUMBER = "PINPAD_HW_NUMBER";
        public static final String SELECTED_PINPAD_DEVICE = "SELECTED_PINPAD_DEVICE";
        public static final String STR_DEVICE_TYPE = "STR_DEVICE_TYPE";
        public static final String LOGON_DATE = "LOGON_DATE";
        public static final String USERID_HW_NUMBER = "USERID_HW_NUMBER";
        public static final String MICRO_ATM_RRN = "MICRO_ATM_RRN";
        public static final String MICRO_ATM_REQUEST_ID = "MICRO_ATM_REQUEST_ID";
        public static final String BT_RESET_FLAG = "BT_RESET_FLAG";
        public static final String MANTRA_RD_SL = "MANTRA_RD_SL";
        public static final String MORPHO_RD_SL = "MORPHO_RD_SL";
        public static final String EVOLUTE_RD_SL = "EVOLUTE_RD_SL";
    }

    public static SessionStore instance;
    public final SharedPreferences prefs;

    public SessionStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("FinoSdkSession", Context.MODE_PRIVATE);
    }

    public static synchronized SessionStore getInstance(Context context) {
        if (instance == null || context != null) {
            instance = new SessionStore(context);
        }
        return instance;
    }

    public static SessionStore from(Context context) {
        return getInstance(context);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void saveValue(String key, String value) {
        putString(key, value);
    }
}
