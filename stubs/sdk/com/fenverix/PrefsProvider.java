package com.fenverix;

import android.content.SharedPreferences;

/**
 * Stand-in for app measurement's preference holder that BooleanPreference reads and writes
 * (measurement is not served); only the member it calls.
 */
public interface PrefsProvider {
    SharedPreferences getPreferences();
}
