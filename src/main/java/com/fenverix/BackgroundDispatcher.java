package com.fenverix;

public final class BackgroundDispatcher extends TaskDispatcher {
    public static final BackgroundDispatcher instance = new BackgroundDispatcher();

    /**
     * The context is ignored; every runnable goes to the shared background scheduler.
     */
    @Override
    public void dispatch(DispatchContext context, Runnable runnable) {
        SharedScheduler.INSTANCE.dispatchWithContext(runnable, TaskContexts.BACKGROUND, false);
    }
}
