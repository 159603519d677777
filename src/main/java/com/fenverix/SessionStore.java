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
}
