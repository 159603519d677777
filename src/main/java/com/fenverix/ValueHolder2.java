/*
 * A mutable holder for one int, with a marker constructor that does nothing.
 */
package com.fenverix;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ValueHolder2 {
  public int value;

  public ValueHolder2() {}

  public ValueHolder2(DefaultConstructorMarker marker) {}
}
