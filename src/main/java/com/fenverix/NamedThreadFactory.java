/*
 * Wraps each task in PriorityRunnable with argument 0, builds the thread through the platform
 * default factory, then replaces the name that factory assigned.
 */
package com.fenverix;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link ThreadFactory} that names its threads after a given name and a running index.
 */

public class NamedThreadFactory implements ThreadFactory {

  public final AtomicInteger threadCount = new AtomicInteger();
  public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  public final String threadName;

  public NamedThreadFactory(String name) {
    // A null name fails here at construction, not later when threads are named.
    Preconditions.checkNotNull(name, "Name must not be null");
    threadName = name;
  }

  @Override
  public final Thread newThread(Runnable r) {
    Thread result = defaultFactory.newThread(new PriorityRunnable(r,  0));
    // getAndIncrement starts the index at 0 and keeps it unique across concurrent callers, so a
    // factory named "io" yields io[0], then io[1].
    result.setName(threadName + "[" + threadCount.getAndIncrement() + "]");
    return result;
  }
}
