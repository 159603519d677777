/*
 * Fetches a deferred deep link once, with a limited number of retries, using settings held by the
 * scheduler's host. A persisted flag marks the link as settled, either because it was retrieved or
 * because retries ran out.
 */
package com.fenverix;

public final class DeepLinkFetchTask implements Runnable {
    public final TransferScheduler scheduler;

    public DeepLinkFetchTask(TransferScheduler transferScheduler) {
        this.scheduler = transferScheduler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ComponentBase componentBase = this.scheduler;
        // Readiness is ensured before any settings are read or written.
        componentBase.ensureReady();
        if (!componentBase.host.getSettings().deepLinkFlags.get()) {
            // The counter is incremented and reported before the limit check, so a run that gives
            // up still counts. Starting from 0, runs with counters 0 to 4 fetch, and the sixth run
            // (counter 5) stops instead.
            long j = componentBase.host.getSettings().retryCounter.get();
            componentBase.host.getSettings().retryCounter.set(1 + j);
            componentBase.host.onRetryCounted();
            if (j >= 5) {
                componentBase.host.getLogger().error().log("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.");
                // Setting the flag makes every later run take the "already retrieved" branch.
                componentBase.host.getSettings().deepLinkFlags.set(true);
                return;
            }
            componentBase.host.fetchDeferredDeepLink();
            return;
        }
        componentBase.host.getLogger().info().log("Deferred Deep Link already retrieved. Not fetching again.");
    }
}
