/*
 * Callable that defers a three-string fetch: call looks up the owner's delegate, runs prepare,
 * then returns what the delegate's client fetch gives for the stored strings.
 */
package com.fenverix;

import java.util.concurrent.Callable;

public final class ProxyCall implements Callable {
  public final String first;
  public final String second;
  public final String third;
  public final MeasurementService owner;

  public ProxyCall(MeasurementService owner, String first, String second, String third) {
	this.owner = owner;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object call() {
    MeasurementService.getDelegate(owner).prepare();
	return MeasurementService.getDelegate(owner).getClient().fetch(first, second, third);
  }
}
