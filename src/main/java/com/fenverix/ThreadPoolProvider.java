/*
 * ExecutorProvider that builds a new two-thread pool with an unbounded queue on every call,
 * ignoring the id and timeout arguments.
 */
package com.fenverix;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ThreadPoolProvider implements ExecutorProvider {
    public ThreadPoolProvider() {}

    public ThreadPoolProvider(DefaultConstructorMarker marker) {
        this();
    }

    @Override // com.fenverix.ExecutorProvider
    public final ExecutorService createExecutor(int id, int timeout) {
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        // Core and maximum sizes are both 2, and since the LinkedBlockingQueue has no bound, extra
        // tasks wait in the queue instead of adding threads.
        ThreadPoolExecutor executorService = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // Even the two core threads end after 60 idle seconds, so an unused executor keeps no
        // threads alive.
        executorService.allowCoreThreadTimeOut(true);
        // The wrapper hides the ThreadPoolExecutor setters, so callers cannot resize or
        // reconfigure the pool.
        return Executors.unconfigurableExecutorService(executorService);
    }
}
