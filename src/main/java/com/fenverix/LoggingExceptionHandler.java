/*
 * Reports any throwable that escapes a thread to the exception logger reached through its owner,
 * tagged with a required non-null string; the owner must be a ResourceProviderImpl.
 */
package com.fenverix;

public final class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {

  public final String logTag;
  public final ResourceProvider owner;

  public LoggingExceptionHandler(ResourceProvider owner, String tagParam) {
    this.owner = owner;
    Checks.checkNotNull(tagParam);
    logTag = tagParam;
  }

  @Override
  public synchronized final void uncaughtException(Thread thread, Throwable ex) {
    ((ResourceProviderImpl) owner).application.getComponent().getExceptionLogger().report(logTag, ex);
  }

}
