package com.fenverix;

import android.os.Process;

/** Runs a task on its thread at the given thread priority. */
public class PriorityRunnable implements Runnable {
    public final Runnable task;
    public final int priority;

    public PriorityRunnable(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        task.run();
    }
}
