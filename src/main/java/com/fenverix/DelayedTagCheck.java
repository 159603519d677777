/*
 * Deferred task that, when run, refreshes the scheduler host's registry only if that registry
 * holds the captured tag.
 */
package com.fenverix;

public final class DelayedTagCheck implements Runnable {
    public final TransferScheduler owner;
    public final String tag;

    public DelayedTagCheck(TransferScheduler scheduler, String tag) {
        this.owner = scheduler;
        this.tag = tag;
    }

    @Override
    public final void run() {
        BaseScheduler scheduler = owner;
        String str = tag;
        // The check happens when the task runs, so a tag removed in the meantime skips the
        // refresh.
        if (scheduler.host.getRegistry().hasTag(str)) {
            scheduler.host.getRegistry().refresh();
        }
    }
}
