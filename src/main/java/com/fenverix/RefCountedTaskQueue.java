package com.fenverix;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.internal.ArrayQueue;

public abstract class RefCountedTaskQueue extends CoroutineDispatcher {
    public ArrayQueue<DispatchedTask<?>> taskQueue;
    // Two counters packed into one long: regular uses add 1, task-tracked uses add 1L << 32.
    public long useCount;
    public boolean closing;

    /**
     * Default-argument bridge for {@link #acquireUse(boolean)}: when bit 0 of {@code defaultsMask}
     * is set, {@code trackAsTask} defaults to false.
     */
    public static void acquireUseDefault(RefCountedTaskQueue queue, boolean trackAsTask, int defaultsMask, Object unused) {
        if (unused != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: incrementUseCount");
        }
        // When bit 0 of defaultsMask is set, trackAsTask is forced to false. Any non-null last
        // argument throws instead.
        queue.acquireUse((defaultsMask & 1) != 0 ? false : trackAsTask);
    }

    /**
     * Returns {@link Long#MAX_VALUE} when no task is queued, 0 otherwise.
     */
    public long getIdleTimeout() {
        // A queue that was never created counts as empty, so it also returns MAX_VALUE. 0 means a
        // task is waiting.
        return taskQueue == null
                ? Long.MAX_VALUE
                : (taskQueue.isEmpty() ? Long.MAX_VALUE : 0);
    }

    /** Hook called once the last use is released. */
    public void shutdown() {}

    /**
     * Increments the use count.
     *
     * @param trackAsTask If true, the use is counted in the upper 32 bits. If false, the queue
     *     will also be shut down once all uses have been released via #releaseUse().
     */
    public final void acquireUse(boolean trackAsTask) {
        useCount += useCountUnit(trackAsTask);
        if (!trackAsTask) {
            // Nothing in this class clears closing, so after any plain use, a release that reaches
            // zero calls shutdown.
            closing = true;
        }
    }

    public final long useCountUnit(boolean trackAsTask) {
        return (trackAsTask) ? (1L << 32) : 1L;
    }

    public final boolean hasActiveUses() {
        // True only while a task-tracked use is held. For example, a count of 3 gives false, and
        // 1L << 32 plus 2 gives true.
        return useCount >= useCountUnit(true);
    }

    /** Returns true if the queue is empty; false otherwise. */
    public final boolean isQueueEmpty() {
        return taskQueue == null || taskQueue.isEmpty();
    }

    /** Runs the task in front of the queue, if any; returns whether one ran. */
    public final boolean runNextTask() {
        if (taskQueue == null) {
            return false;
        }

        DispatchedTask<?> runnableTask = taskQueue.removeFirstOrNull();
        if (runnableTask == null) {
            return false;
        }

        // run the task
        runnableTask.run();

        return true;
    }

    /** Enqueues the task at the end of the queue. */
    public final void enqueueTask(DispatchedTask<?> queuedTask) {
        if (taskQueue == null) {
            // The queue is created lazily, and the other methods treat null as empty.
            taskQueue = new ArrayQueue<>();
        }
        taskQueue.addLast(queuedTask);
    }

    /**
     * Decrements the use count and calls {@link #shutdown()} once no uses remain and a
     * non-task use has been acquired.
     *
     * @param trackAsTask Must match the value the use was acquired with.
     */
    public final void releaseUse(boolean trackAsTask) {
        // The flag must match the acquire, or one packed half is subtracted from the other.
        useCount -= useCountUnit(trackAsTask);

        // Uses remain, nothing to do yet.
        if (useCount > 0) {
            return;
        }

        // If we're in the shutdown state, then invoke the shutdown hook immediately.
        if (closing) {
            shutdown();
        }
    }
}
