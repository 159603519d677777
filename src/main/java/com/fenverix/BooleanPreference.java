/*
 * Wraps one boolean SharedPreferences entry in a lazily loaded cache: the first getValue reads the
 * store, falling back to the default when the key is absent, and later reads return the cached
 * value, while setValue writes asynchronously through apply and updates the cache at once.
 */
package com.fenverix;

import android.content.SharedPreferences;
import com.google.android.gms.common.internal.Preconditions;

public final class BooleanPreference {
    public boolean cachedValue;
    public final boolean defaultValue;
    public final String key;
    public boolean loaded;
    public final PrefsProvider store;

    public BooleanPreference(PrefsProvider prefsProvider, String str, boolean z) {
        this.store = prefsProvider;
        Preconditions.checkNotNull(str);
        this.key = str;
        this.defaultValue = z;
    }

    public final void setValue(boolean z) {
        SharedPreferences.Editor edit = this.store.getPreferences().edit();
        edit.putBoolean(this.key, z);
        edit.apply();
        this.cachedValue = z;
    }

    public final boolean getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = this.store.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }
}
