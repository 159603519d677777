/*
 * Holds a Hints value and creates a fresh one tied to this holder when given null.
 */
package com.fenverix;

public class HintsHolder extends ValueHolder {
  public HintsHolder(Hints obj) {
    super(obj);
    if (obj == null) {
      this.setCurrent(new Hints(this));
    }

  }

  @Override
  public final Hints getHints() {
    return (Hints)this.current;
  }
}
