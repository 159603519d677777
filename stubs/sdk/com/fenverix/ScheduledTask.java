package com.fenverix;

/**
 * Stand-in for OkHttp 4's Task (okhttp3.internal.concurrent, not in OkHttp 3.14), which
 * CallbackTimer extends: a named task, recurring or not, asked for its next delay.
 */
public abstract class ScheduledTask {
    public ScheduledTask(String name, boolean recurring) {
    }

    public abstract long getDelayMillis();
}
