package com.fenverix;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.core.util.ObjectsCompat;

/**
 * Results follow the PackageManager codes: 0 is granted and -1 is denied. The extra -2 means the
 * manifest permission is held but its app op is not allowed.
 */
public final class PermissionUtil {

    /**
     * Checks whether the current process holds the given permission and whether
     * the app op behind it is allowed.
     *
     * @return 0 if granted, -1 if the permission is denied, -2 if the app op is not allowed
     */
    public static int checkSelfPermission(Context context, String permission) {
        return checkPermissionAndOp(context, permission, android.os.Process.myPid(),
                android.os.Process.myUid(), context.getPackageName());
    }

    /**
     * Checks whether the calling process holds the given permission and whether
     * the app op behind it is allowed.
     *
     * @return 0 if granted, -1 if the permission is denied, -2 if the app op is not allowed
     */
    public static int checkCallingPermission(Context context, String permission) {
        final String packageName;

        // Only a caller in this same process is taken to be this app's package. For any other
        // caller packageName stays null and is looked up from the uid below.
        if (Binder.getCallingPid() == android.os.Process.myPid()) {
            packageName = context.getPackageName();
        } else {
            packageName = null;
        }

        return checkPermissionAndOp(context, permission, Binder.getCallingPid(),
                Binder.getCallingUid(), packageName);
    }

    public static int checkPermissionAndOp(Context context, String permission, int pid, int uid,
            String packageName) {
        // The manifest check runs first, so a denied permission returns -1 without any app op
        // being read.
        int manifestPermissionCheck = context.checkPermission(permission, pid, uid);
        if (manifestPermissionCheck == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        String op = AppOpsCompat.permissionToOp(permission);
        // A permission with no app op counts as granted once the manifest check passes.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        // A uid with no packages is denied. A uid shared by several packages is checked against
        // the first one listed.
        if (packageName == null) {
            String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
            if (packageNames == null || packageNames.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packageNames[0];
        }

        // checkOpForUid is used only when both the uid and the package are this app's own. Every
        // other case goes through checkOp.
        boolean isSelfCheck = android.os.Process.myUid() == uid && ObjectsCompat
                .equals(context.getPackageName(), packageName);

        int opMode = isSelfCheck
                ? AppOpsCompat.checkOrNoteProxyOp(context, uid, op, packageName)
                : AppOpsCompat.noteProxyOpNoThrow(context, op, packageName);
        // -2: the permission is granted but its app op is not allowed
        return
                (opMode == AppOpsManager.MODE_ALLOWED)
                        ? PackageManager.PERMISSION_GRANTED
                        : -2;
    }
}
