/*
 * Wraps the app's preference store, so SDK code can read and write string values by key.
 */
package com.selbetix.ubercms_bc_sdk.datacache;

import android.content.Context;

import com.fenverix.PrefsStore;

/** The SDK's stored values: the corporate service's login (USERNAME_PREF, its token) in the app's preferences. */
public class DataSource {

    public final SharedPrefs shardPreferences;

    public DataSource(Context context) {
        // Takes the application context, so holding this object does not keep an Activity alive.
        shardPreferences = new SharedPrefs(context.getApplicationContext());
    }

    public static class SharedPrefs {
        private final Context context;

        SharedPrefs(Context context) {
            this.context = context;
        }

        /**
         * Passes "" as the fallback argument. HttpRequest sends what this returns for TOKEN_PREF
         * as its Authorization header.
         */
        public String getValue(String key) {
            return PrefsStore.getString2(context, key, "");
        }

        public void setValue(String key, String value) {
            PrefsStore.setString(context, key, value);
        }
    }
}
