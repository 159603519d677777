package com.fenverix;

import android.os.Bundle;

/**
 * Stand-in for app measurement's event logger that EventLogRunnable hands its event to
 * (measurement is not served); only the method it calls.
 */
public abstract class TransferScheduler {
    public abstract void logEvent(String origin, String name, long timestampMillis, Bundle params,
            boolean isRealtime, boolean isCritical, boolean isDeferred, String appId);
}
