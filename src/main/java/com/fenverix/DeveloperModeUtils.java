package com.fenverix;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

/**
 * The security check of the screens that must not run with developer options on.
 */
public class DeveloperModeUtils {

    public static boolean isDeveloperModeEnabled(Context context, Activity activity) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }
}
