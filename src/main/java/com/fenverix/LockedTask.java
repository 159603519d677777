/*
 * Runnable that runs doWork under the owner's lock, skips it if the thread was interrupted, and
 * sends any RuntimeException to the owner's error handler.
 */
package com.fenverix;

public abstract class LockedTask implements Runnable {
  public final TaskOwner owner;

  public LockedTask(
      TaskOwner owner,
      @SuppressWarnings("UnusedParameters") TaskContext taskContext) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    TaskOwner.getLock(owner).lock();
    try {
      // Thread.interrupted also clears the flag; the finally block still unlocks on this early
      // return.
      if (Thread.interrupted()) {
        return;
      }
      doWork();
    } catch (RuntimeException exception) {
      TaskOwner.getErrorHandler(owner).handleError(exception);
    } finally {
      TaskOwner.getLock(owner).unlock();
    }
  }

  public abstract void doWork();
}
