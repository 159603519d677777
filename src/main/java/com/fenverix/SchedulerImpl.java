/*
 * Stub whose constructor hands BaseStub the scheduler from SchedulerHolder rather than the channel
 * argument.
 */
package com.fenverix;

public final class SchedulerImpl extends BaseStub implements ProtoMessageOrBuilder {

  public SchedulerImpl(Scheduler channel) {
    super(SchedulerHolder.getScheduler());
  }
}
