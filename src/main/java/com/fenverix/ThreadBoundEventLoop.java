/*
 * Event loop bound to the thread a subclass returns; delayed tasks go to the shared
 * DefaultExecutor, and wakeThread unparks the loop thread.
 */
package com.fenverix;

import java.util.concurrent.locks.LockSupport;
import kotlinx.coroutines.AbstractTimeSourceKt;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.EventLoopImplBase;

public abstract class ThreadBoundEventLoop extends RefCountedTaskQueue {
    public abstract Thread getThread();

    public void scheduleDelayed(long time, EventLoopImplBase.DelayedTask callbackKey) {
        DefaultExecutor.INSTANCE.schedule(time, callbackKey);
    }

    public final void wakeThread() {
        Thread it = getThread();
        // A thread calling this on itself is already running, so only a call from another thread
        // unparks it.
        if (Thread.currentThread() != it) {
            AbstractTimeSourceKt.getTimeSource();
            LockSupport.unpark(it);
        }
    }
}
