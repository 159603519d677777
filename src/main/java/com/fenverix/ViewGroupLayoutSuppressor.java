/*
 * Suppresses or resumes layout on a ViewGroup, calling suppressLayout directly on API 29 and
 * above. Older versions go through a guarded call that gives up once the method is found missing.
 * It also wraps a ViewGroup in a GroupOverlay.
 */
package com.fenverix;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;

public class ViewGroupLayoutSuppressor {
    /**
     * This static flag is shared by all callers; once it is set to false it stays false.
     */
    public static boolean suppressLayoutAvailable = true;

    public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            viewGroup.suppressLayout(suppress);
        } else {
            suppressLayoutCompat(viewGroup, suppress);
        }
    }

    public static GroupOverlay overlayFor(ViewGroup viewGroup) {
        return new GroupOverlayImpl(viewGroup);
    }

    // Stops trying once the platform reports the method as missing.
    @SuppressLint({"NewApi"})
    public static void suppressLayoutCompat(ViewGroup viewGroup, boolean suppress) {
        if (suppressLayoutAvailable) {
            try {
                viewGroup.suppressLayout(suppress);
            } catch (NoSuchMethodError unused) {
                suppressLayoutAvailable = false;
            }
        }
    }
}
