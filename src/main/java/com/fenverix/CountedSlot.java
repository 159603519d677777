package com.fenverix;

/**
 * Wraps a {@link CallbackLooper} holder and a usage tally.
 */
public final class CountedSlot extends BaseSlot {

  public final CallbackLooper holder;
  public int count;

  public CountedSlot(int uid, int statusCode, CallbackLooper holder) {
    super(uid, statusCode);
    this.holder = holder;
  }

  /**
   * Not synchronized, so callers sharing an instance across threads must serialize calls to keep
   * the tally exact.
   */
  public void incrementCount() {
    count++;
  }

  public int getCount() {
    return count;
  }

  /**
   * Returns the {@link CallbackLooper} this instance relates to.
   */
  public CallbackLooper getHolder() {
    return holder;
  }
}
