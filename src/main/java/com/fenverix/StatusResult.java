/*
 * An immutable outcome value made of a success flag, an error code, and an optional message and
 * cause. Callers build it through the static factories or reuse the shared SUCCESS constant, and
 * they can ask a failed result to run its debug logging check.
 */
package com.fenverix;

import android.util.Log;

import javax.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class StatusResult {
  /**
   * One shared success instance with error code 3. Sharing it is possible because every field is
   * final.
   */
  public static final StatusResult SUCCESS = new StatusResult(true, 3, 1, null, null);

  public final boolean success;
  public final int errorCode;
  @Nullable
  public final String errorMessage;
  @Nullable
  public final Throwable cause;

  public StatusResult(boolean success, int errorCode, int detailCode, @Nullable String errorMessage,
      @Nullable Throwable cause) {
    this.success = success;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
    this.cause = cause;
  }

  /**
   * Delegates to the main constructor and ignores the marker argument, matching the Kotlin
   * convention for synthetic default-argument constructors.
   */
  public StatusResult(boolean success, int errorCode, int detailCode, String errorMessage, Throwable cause,
      DefaultConstructorMarker marker) {
    this(success, errorCode, detailCode, errorMessage, cause);
  }

  public static StatusResult createFailure(
      int errorCode, int detailCode, String errorMessage, @Nullable Throwable cause) {
    boolean isSuccess = false;
    return new StatusResult(isSuccess, errorCode, detailCode, errorMessage, cause);
  }

  public static StatusResult createSuccessWithCode(int errorCode) {
    boolean isSuccess = true;
    return new StatusResult(isSuccess, errorCode, 1, null, null);
  }

  /**
   * Message-only failures always use error code 1 and detail code 5, the same pair that
   * createFailureCause uses.
   */
  public static StatusResult createFailureMessage(String errorMessage) {
    boolean isSuccess = false;
    return new StatusResult(isSuccess, 1, 5, errorMessage, null);
  }

  public static StatusResult createFailureCause(String errorMessage, Throwable cause) {
    boolean isSuccess = false;
    return new StatusResult(isSuccess, 1, 5, errorMessage, cause);
  }

  /**
   * Returns the same SUCCESS object each time rather than a new instance.
   */
  @Deprecated
  public static StatusResult getDefaultSuccess() {
    return SUCCESS;
  }

  public final void logFailure() {
    // Does anything only for failures, and only when debug-level logging (level 3) is enabled for
    // this tag.
    if (!success && Log.isLoggable("GoogleCertificatesRslt", 3)) {
      // Failure details are read but not written to the log
      Throwable failureCause = this.cause;
      getErrorMessage();
    }
  }

  @Nullable
  public String getErrorMessage() {
    return errorMessage;
  }

}
