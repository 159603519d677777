package com.fenverix;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

/**
 * Helps simplify the logic to check/use storage at different parts of the lifecycle when some
 * devices have "direct boot".  An app that doesn't use direct boot at all will always be unlocked
 * once the phone is booted up, rendering this a no-op for those types of apps.
 *
 * <h2>Terminology</h2>
 * <ul>
 *     <li>
 *         <em>Unlocked</em>: credential-protected (<em>CE</em>) storage is available, because the
 *         user has unlocked after boot, or the device doesn't support direct boot.
 *     </li>
 *     <li>
 *         <em>Locked</em>: credential-protected (<em>CE</em>) storage is unavailable, because the
 *         user hasn't yet unlocked after boot on a device that uses direct boot.
 *     </li>
 * </ul>
 */
public class StorageUnlockHelper {

    /**
     * Starts true below Nougat, where there is no direct boot. Once a call sees true, it returns
     * at once without asking the system.
     */
    public static volatile boolean userUnlocked = !isAtLeastNougat();
    public static volatile UserManager userManager;

    /** Whether the device has unlocked since boot and whether CE storage is available. */
    @TargetApi(Build.VERSION_CODES.N)
    public static boolean isUserUnlocked(Context applicationContext) {
        if (userUnlocked) return true;

        // Double-checked lookup. The volatile read outside the lock skips locking once the manager
        // is cached, and the second read inside the lock stops two threads from both fetching it.
        UserManager localUserManager = userManager;
        if (localUserManager == null) {
            synchronized (StorageUnlockHelper.class) {
                localUserManager = userManager;
                if (localUserManager == null) {
                    localUserManager = applicationContext.getSystemService(UserManager.class);
                    userManager = localUserManager;

                    // In case anything goes unexpectedly sideways,
                    // prevent a crash by assuming it's unlocked.
                    if (localUserManager == null) {
                        userUnlocked = true;
                        return true;
                    }
                }
            }
        }

        // While the user is locked, every call asks the system again, so an unlock is noticed on
        // the next call.
        boolean unlocked = localUserManager.isUserUnlocked();
        userUnlocked = unlocked;
        // After an unlock the cached manager is dropped, because the early return above means it
        // is never read again.
        if (unlocked) {
            // We only need access to this to detect changes.
            // Let the garbage collector take it once it's not needed anymore.
            userManager = null;
        }
        return unlocked;
    }

    /** Whether the device requires unlocking after a boot and CE storage is unavailable. */
    public static boolean isLocked(Context applicationContext) {
        // Below Nougat this is always false and the context is never used.
        return isAtLeastNougat() && !isUserUnlocked(applicationContext);
    }

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
