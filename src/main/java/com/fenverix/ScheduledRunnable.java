/*
 * Wraps a task so that each run calls enter on the held resource, hands it the task to execute,
 * and then calls exit, in that order.
 */
package com.fenverix;

public final class ScheduledRunnable implements Runnable {

  public final AppMeasurementInstance resource;

  public final Runnable task;

  public ScheduledRunnable(final Handler2 handler, final AppMeasurementInstance resource, final Runnable runnable) {
    this.resource = resource;
    this.task = runnable;
  }

  @Override public final void run() {
    this.resource.enter();

    this.resource.execute(this.task);

    this.resource.exit();
  }
}
