/*
 * Reports whether the device runs API level R or higher.
 */
package com.fenverix;

import android.os.Build;

public class VersionUtils {

    @Deprecated
    public static boolean isAndroid11OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
