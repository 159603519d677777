package com.fenverix;

import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

/**
 * Helper for accessing features in {@link android.app.RemoteInput}.
 */
public final class RemoteInputCompat {


    /**
     * Calls the platform RemoteInput API directly.
     */
    public static class Api20Impl {
        public static RemoteInput toRemoteInput(RemoteInputCompat remoteInputCompat) {
            throw null;
        }

        /**
         * Returns whatever the platform extracts from the intent's remote-input results.
         */
        public static Bundle getResultsFromIntent(Intent intent) {
            return RemoteInput.getResultsFromIntent(intent);
        }

        /**
         * remoteInputs must actually be a RemoteInput[], or the cast throws ClassCastException.
         */
        public static void addResultsToIntent(Object remoteInputs, Intent intent, Bundle results) {
            RemoteInput.addResultsToIntent((RemoteInput[]) remoteInputs, intent, results);
        }

    }

    public static android.app.RemoteInput toPlatformInput(RemoteInputCompat src) {
        return Api20Impl.toRemoteInput(src);
    }

    /// Converts an array of {@link RemoteInputCompat} to platform
    /// {@link android.app.RemoteInput}. If sources is null, returns null. Returns an array of same
    /// size as the source.
    public static android.app.RemoteInput[] toPlatform(RemoteInputCompat[] srcs) {
        if (srcs == null) {
            return null;
        }
        android.app.RemoteInput[] result = new android.app.RemoteInput[srcs.length];
        for (int i = 0; i < srcs.length; i++) {
            result[i] = toPlatformInput(srcs[i]);
        }
        return result;
    }

}
