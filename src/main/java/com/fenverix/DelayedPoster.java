/*
 * Posts a shared Runnable to the main looper after a delay and tracks whether a post is pending.
 * Subclasses supply run(); the host supplies the context, clock and logger. lastScheduledAt is the
 * wall time of the last schedule and is 0 when nothing is pending.
 */
package com.fenverix;

import android.os.Handler;

public abstract class DelayedPoster {
    /**
     * One main-looper Handler is shared by all instances and created lazily; it is volatile so the
     * unsynchronized fast path sees a fully built handler.
     */
    public static volatile Handler handler;
    public volatile long lastScheduledAt;
    public final ComponentHost owner;
    public final Runnable runnable;

    public DelayedPoster(ComponentHost host) {
        ArgumentChecks.checkNotNull(host);
        this.owner = host;
        this.runnable = new DelayedPostRunnable(this, host);
    }

    // The time argument is not used.
    public static void clearScheduledAt(DelayedPoster poster, long time) {
        poster.lastScheduledAt = 0L;
    }

    /**
     * Double-checked locking: the second null test under the class lock stops two threads from
     * each creating a handler.
     */
    public final Handler getHandler() {
        Handler handler2;
        if (handler != null) {
            return handler;
        }
        synchronized (DelayedPoster.class) {
            if (handler == null) {
                handler = new MainLooperHandler(this.owner.getContext().getMainLooper());
            }
            handler2 = handler;
        }
        return handler2;
    }

    public final boolean isScheduled() {
        return this.lastScheduledAt != 0;
    }

    public abstract void run();

    /**
     * It cancels first so at most one post of this runnable is pending; a negative delay just
     * leaves it cancelled. If postDelayed fails, the error is logged but lastScheduledAt stays
     * set.
     */
    public final void schedule(long delayMillis) {
        cancel();
        if (delayMillis >= 0) {
            this.lastScheduledAt = this.owner.getClock().currentTimeMillis();
            if (!getHandler().postDelayed(this.runnable, delayMillis)) {
                this.owner.getLogger().error().log("Failed to schedule delayed post. time", Long.valueOf(delayMillis));
            }
        }
    }

    /**
     * Clearing the timestamp before removing callbacks makes isScheduled false even if the
     * runnable is not in the queue.
     */
    public final void cancel() {
        this.lastScheduledAt = 0L;
        getHandler().removeCallbacks(this.runnable);
    }
}
