/*
 * Captures every argument of one TransferScheduler.logEvent call so the call can run later on
 * whichever thread executes this Runnable.
 */
package com.fenverix;

import android.os.Bundle;

public final class EventLogRunnable implements Runnable {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final TransferScheduler eventHandler;

    public final boolean isRealtime;

    public final long timestampMillis;

    public final boolean isCritical;

    public final boolean isDeferred;
    public final String appId;

    /**
     * logName is stored as name and appInstanceId as appId.
     */
    public EventLogRunnable(
            TransferScheduler eventHandler,
            String origin,
            String logName,
            long timestampMillis,
            Bundle params,
            boolean isRealtime,
            boolean isCritical,
            boolean isDeferred,
            String appInstanceId) {
        this.eventHandler = eventHandler;
        this.origin = origin;
        this.name = logName;
        this.timestampMillis = timestampMillis;
        this.params = params;
        this.isRealtime = isRealtime;
        this.isCritical = isCritical;
        this.isDeferred = isDeferred;
        this.appId = appInstanceId;
    }

    @Override
    public final void run() {
        // Passes the eight captured values in the same order the constructor received them,
        // handler excepted.
        this.eventHandler.logEvent(
                this.origin,
                this.name,
                this.timestampMillis,
                this.params,
                this.isRealtime,
                this.isCritical,
                this.isDeferred,
                this.appId);
    }
}
