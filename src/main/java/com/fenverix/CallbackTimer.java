/*
 * A named ScheduledTask whose delay query runs the stored callback once and then answers -1.
 */
package com.fenverix;

import kotlin.Unit;

public final class CallbackTimer extends ScheduledTask {
    public final ValueProvider2<Unit> callback;

    public final String name;

    public final boolean recurring;

    public CallbackTimer(String name, boolean recurring, ValueProvider2<Unit> callback) {
        super(name, recurring);
        this.name = name;
        this.recurring = recurring;
        this.callback = callback;
    }

    @Override
    public long getDelayMillis() {
        // The callback runs on every call to getDelayMillis, so each query has that side effect.
        this.callback.getValue();
        return -1L;
    }
}
