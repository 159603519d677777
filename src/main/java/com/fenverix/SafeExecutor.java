/*
 * Executor wrapper that runs each command on the delegate inside SafeRunnable, so exceptions
 * thrown by the command are logged instead of reaching the delegate's thread.
 */
package com.fenverix;

import com.google.android.datatransport.runtime.logging.Logging;

import java.util.concurrent.Executor;

public class SafeExecutor implements Executor {
    public final Executor delegate;

    public SafeExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    public void execute(Runnable command) {
        this.delegate.execute(new SafeRunnable(command));
    }

    public static class SafeRunnable implements Runnable {
        public final Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        /**
         * Only Exception is caught, so Errors still propagate. A failing task is logged and then
         * dropped, with no result reported to the submitter.
         */
        public void run() {
            try {
                this.task.run();
            } catch (Exception e) {
                Logging.e("Executor", "Background execution failure.", e);
            }

        }
    }
}
