/*
 * Listener implementation with no members of its own; the dispatcher argument is not kept.
 */
package com.fenverix;

public final class NoopListener implements Listener {
  public NoopListener(Dispatcher dispatcher) {
  }
}
