/*
 * A Runnable that replays one scheduled request on a TransferScheduler, using values captured at
 * construction.
 */
package com.fenverix;

public final class DelayedTask implements Runnable {
    public final TransferScheduler controller;

    public final ConsentSettings request;

    public final long delayMs;

    public final int sessionId;
    public final long timestamp;
    public final boolean notify;

    public final ConsentSettings fallback;

    public DelayedTask(TransferScheduler controller, ConsentSettings
            request, long delayMs, int sessionId, long
                        timestamp, boolean notify, ConsentSettings fallback) {
        this.controller = controller;
        this.request = request;
        this.delayMs = delayMs;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.notify = notify;
        this.fallback = fallback;
    }

    /**
     * Steps run in this order: register the request, update the delay, dispatch with the fourth
     * flag true, and record timing. A fallback dispatch follows only when the ENABLED flag in the
     * controller's config store is set.
     */
    @Override
    public final void run() {
        controller.scheduleRequest(request);
        controller.updateDelay(delayMs, false);
        TransferScheduler.dispatch(controller, request, sessionId, timestamp, true, notify);
        TimingUtils.recordTiming();
        // The cast requires the controller to be a ComponentBase at run time; otherwise a
        // ClassCastException is thrown before the fallback check.
        if(((ComponentBase)controller).settings.getConfigStore().getBoolean(null, FeatureKeys.ENABLED)) {
            TransferScheduler.dispatchFallback(controller, request, fallback);
        }
    }
}
