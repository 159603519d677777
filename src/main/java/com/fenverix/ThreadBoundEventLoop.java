package com.fenverix;

import java.util.concurrent.locks.LockSupport;

public abstract class ThreadBoundEventLoop extends RefCountedTaskQueue {
    public abstract Thread getThread();

    public void scheduleDelayed(long time, TaskLoop.ScheduledTask callbackKey) {
        BackgroundExecutor.INSTANCE.schedule(time, callbackKey);
    }

    public final void wakeThread() {
        Thread it = getThread();
        if (Thread.currentThread() != it) {
            TimeSources.current();
            LockSupport.unpark(it);
        }
    }
}
