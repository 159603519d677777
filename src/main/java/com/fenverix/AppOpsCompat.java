/*
 * Wraps AppOpsManager calls behind SDK_INT checks so callers get an int op mode, or null from
 * permissionToOp, on every API level. The outer static methods test the version first and only
 * then reach the nested holders, which hold the calls that need API 23 or 29. Below API 23 the
 * note methods return 1 without asking the system, and below API 29 checkOrNoteProxyOp falls back
 * to noteProxyOpNoThrow.
 */
package com.fenverix;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

public final class AppOpsCompat {

    public static int noteProxyOpNoThrow(Context context, String op, String proxiedPackageName) {
        return Build.VERSION.SDK_INT >= 23 ? AppOpsCompat.AppOpsApi23.noteOpNoThrow(AppOpsCompat.AppOpsApi23.getSystemServiceOf(context, AppOpsManager.class), op, proxiedPackageName) : 1;
    }

    public static String permissionToOp(String permission) {
        return Build.VERSION.SDK_INT >= 23 ? AppOpsCompat.AppOpsApi23.permissionToOpName(permission) : null;
    }

    /**
     * On API 29 and up, the op is first checked for the binder calling uid with
     * proxiedPackageName. Only when that returns 0 is it checked again for uid with this context's
     * op package, so a non-zero mode from the first check is returned as is.
     */
    public static int checkOrNoteProxyOp(Context context, int uid, String op, String proxiedPackageName) {
        if (Build.VERSION.SDK_INT >= 29) {
            AppOpsManager manager = AppOpsApi29.getAppOpsManager(context);
            int result = AppOpsApi29.checkOpOrDefault(manager, op, Binder.getCallingUid(), proxiedPackageName);
            return result != 0 ? result : AppOpsApi29.checkOpOrDefault(manager, op, uid, AppOpsApi29.getOpPackage(context));
        } else {
            return noteProxyOpNoThrow(context, op, proxiedPackageName);
        }
    }

    public static int noteProxyOp(Context context, String op, String proxiedPackageName) {
        return Build.VERSION.SDK_INT >= 23 ? AppOpsCompat.AppOpsApi23.noteOp(AppOpsCompat.AppOpsApi23.getSystemServiceOf(context, AppOpsManager.class), op, proxiedPackageName) : 1;
    }

    public static class AppOpsApi23 {

        /**
         * Context.getSystemService(Class) exists from API 23, and the outer methods reach this
         * only after checking SDK_INT >= 23.
         */
        public static <T> T getSystemServiceOf(Context context, Class<T> serviceClass) {
            return context.getSystemService(serviceClass);
        }

        public static int noteOpNoThrow(AppOpsManager manager, String op, String proxiedPackageName) {
            return manager.noteProxyOpNoThrow(op, proxiedPackageName);
        }

        public static String permissionToOpName(String permission) {
            return AppOpsManager.permissionToOp(permission);
        }

        public static int noteOp(AppOpsManager manager, String op, String proxiedPackageName) {
            return manager.noteProxyOp(op, proxiedPackageName);
        }
    }

    public static class AppOpsApi29 {

        public static AppOpsManager getAppOpsManager(Context context) {
            return context.getSystemService(AppOpsManager.class);
        }

        /**
         * A missing AppOpsManager yields 1, the same value the outer methods return below API 23.
         */
        public static int checkOpOrDefault(AppOpsManager manager, String op, int uid, String packageName) {
            return manager == null ? 1 : manager.checkOpNoThrow(op, uid, packageName);
        }

        public static String getOpPackage(Context context) {
            return context.getOpPackageName();
        }
    }
}
