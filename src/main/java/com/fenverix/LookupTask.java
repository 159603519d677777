/*
 * Callable that, when run, has the manager obtained for the stored service call prepare. It then
 * queries that manager's store with the three constructor strings and returns the lookup result
 * unchanged.
 */
package com.fenverix;

import java.util.concurrent.Callable;

public final class LookupTask implements Callable {
  @Override
  public final Object call() {
    MeasurementService.getManager(this.service).prepare();
    return MeasurementService.getManager(this.service).getStore().lookup(this.first, this.second, this.third);
  }

  public LookupTask(MeasurementService service, String str, String str2, String str3) {
    this.service = service;
    this.first = str;
    this.second = str2;
    this.third = str3;
  }
  public final MeasurementService service;
  public final String first;
  public final String second;
  public final String third;
}
