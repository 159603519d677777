/*
 * AutoValue class holding three clock readings taken together: wall time, elapsed realtime and
 * uptime, all in milliseconds.
 */
package com.fenverix;

import android.os.SystemClock;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TimestampSnapshot {

  public abstract long wallTimeMillis();

  public abstract long elapsedRealtimeMillis();

  public abstract long uptimeMillis();

  /**
   * Elapsed realtime keeps counting during deep sleep and uptime does not, so the two can drift
   * apart between snapshots.
   */
  public static TimestampSnapshot now() {
    return TimestampSnapshot.create(
        System.currentTimeMillis(),
        SystemClock.elapsedRealtime(),
        SystemClock.uptimeMillis());
  }

  public static TimestampSnapshot create(
      long wallTimeMillis, long elapsedRealtimeMillis, long uptimeMillis) {
    return new AutoValue_TimestampSnapshot(
        wallTimeMillis,
        elapsedRealtimeMillis,
        uptimeMillis);
  }
}
