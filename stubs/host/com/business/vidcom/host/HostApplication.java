package com.business.vidcom.host;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.business.vidcom.services.Matm.MyApplication;

import org.robolectric.Robolectric;

/**
 * The host's part at the application's start: the app's own Application class, then the content
 * providers of the manifest created as the system creates them (Robolectric does not), with the
 * library state a new process starts without. Named in robolectric.properties.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Each start under the host is a new process on a device: Material's snackbar queue, a
            // static singleton that outlives one test in Robolectric's class loader, starts empty.
            java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (int i = 0; providers != null && i < providers.length; i++) {
                Class<? extends ContentProvider> cls = Class.forName(providers[i].name).asSubclass(ContentProvider.class);
                Robolectric.buildContentProvider(cls).create(providers[i]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
