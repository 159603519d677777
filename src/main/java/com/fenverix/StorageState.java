/*
 * Reports the external storage state of a given directory by handing it straight to
 * Environment.getExternalStorageState through a nested helper.
 */
package com.fenverix;

import android.os.Environment;

import java.io.File;

public final class StorageState {

    public static String getExternalState(File dir) {
        return StorageStateImpl.getExternalState(dir);

    }

    public static class StorageStateImpl {
        public static String getExternalState(File dir) {
            return Environment.getExternalStorageState(dir);
        }
    }
}
