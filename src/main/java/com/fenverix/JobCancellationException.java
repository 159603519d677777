/*
 * A CancellationException that carries its Job and an optional cause. Equality and hashCode both
 * use message, job and cause; fillInStackTrace records an empty stack, and toString appends the
 * job after the usual text.
 */
package com.fenverix;

import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class JobCancellationException extends CancellationException {
   public final Job job;

   public JobCancellationException(String message, Throwable cause, Job job) {
      super(message);
      this.job = job;
      // initCause runs only for a non-null cause, so a null cause leaves getCause returning null.
      if(cause != null) {
        initCause(cause);
     }

   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      equal: {
         if(other != this) {
            if(other instanceof JobCancellationException) {
               JobCancellationException otherException = (JobCancellationException)other;
               if(Intrinsics.areEqual(otherException.getMessage(), this.getMessage()) && Intrinsics.areEqual(otherException.job, this.job) && Intrinsics.areEqual(otherException.getCause(), this.getCause())) {
                  // Breaking out of the labeled block skips the false return and reaches the true
                  // result.
                  break equal;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   @Override
   public Throwable fillInStackTrace() {
      StackTraceElement[] emptyTrace = new StackTraceElement[0];
      this.setStackTrace(emptyTrace);
      return this;
   }

   @Override
   public int hashCode() {
      String message = this.getMessage();
      int hash = message.hashCode();
      int jobHash = this.job.hashCode();
      // The hash is (messageHash * 31 + jobHash) * 31 + causeHash, with 0 for no cause; e.g.
      // hashes 1 and 2 with no cause give 1023.
      hash = (hash * 31 + jobHash) * 31;
      Throwable cause = this.getCause();
      int causeHash = 0;
      if(cause != null) {
         causeHash = cause.hashCode();
      }

      hash += causeHash;
      return hash;
   }

   @Override
   public String toString() {
      StringBuilder builder = (new StringBuilder()).append(super.toString()).append("; job=");
      Job currentJob = this.job;
      return builder.append(currentJob).toString();
   }
}
