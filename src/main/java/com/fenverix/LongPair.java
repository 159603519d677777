/*
 * Immutable pair of longs, built directly or through a builder, with getters tagged as proto
 * fields 1 and 2.
 */
package com.fenverix;

public final class LongPair {

  /**
   * Builder fields start at 0, so any value not set is 0 in the built pair.
   */
  public static final class LongPairBuilder {
    public long firstValue = 0L;
    public long secondValue = 0L;

    public LongPairBuilder setFirstValue(long firstValue) {
      this.firstValue = firstValue;
      return this;
    }

    public LongPairBuilder setSecondValue(long secondValue) {
      this.secondValue = secondValue;
      return this;
    }

    public LongPair build() {
      return new LongPair(firstValue, secondValue);
    }
  }

  public static LongPairBuilder newBuilder() {
    return new LongPairBuilder();
  }

  public final long firstValue;

  public final long secondValue;

  /**
   * Both values are 0.
   */
  public static final LongPair DEFAULT = newBuilder().build();

  public LongPair(long firstValue, long secondValue) {
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  @ProtoField(tag = 1)
  public long getFirstValue() {
    return firstValue;
  }

  @ProtoField(tag = 2)
  public long getSecondValue() {
    return secondValue;
  }
}
