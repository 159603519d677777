/*
 * Coroutine dispatcher that ignores the coroutine context and hands every task to the shared
 * default scheduler, tagged as blocking work; one static instance serves all callers.
 */
package com.fenverix;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

public final class BackgroundDispatcher extends CoroutineDispatcher {
    public static final BackgroundDispatcher instance = new BackgroundDispatcher();

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        // The false flag asks the scheduler not to treat this as a tail dispatch, so the task is
        // queued normally.
        DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(runnable, TasksKt.BlockingContext, false);
    }
}
