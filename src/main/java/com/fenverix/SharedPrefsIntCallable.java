/*
 * Reads one int preference each time call() runs, using the stored key and default, and returns
 * the result boxed as an Object. A null defaultValue throws when it is unboxed for getInt.
 */
package com.fenverix;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class SharedPrefsIntCallable implements Callable {

    public final SharedPreferences preferences;
    public final String key;
    public final Integer defaultValue;

    public SharedPrefsIntCallable(SharedPreferences preferences, String key, Integer defaultValue) {
        this.preferences  = preferences;
        this.key          = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object call() {
        return preferences.getInt(key, defaultValue);
    }
}
