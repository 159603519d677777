/*
 * Immutable value type describing a request's tag, payload, priority, timing and retry count;
 * AutoValue generates the implementation and builder.
 */
package com.fenverix;

import com.google.auto.value.AutoValue;

import com.google.android.datatransport.Priority;

@AutoValue
public abstract class PendingRequest {

    public abstract String getTag();

    public abstract byte[] getPayload();

    public abstract Priority getPriority();

    public abstract long getTimeoutMs();

    public abstract long getDelayMs();

    public abstract long getBackoffMs();

    public abstract Integer getRetryCount();

    /**
     * Starts a builder with only the payload set; the remaining properties still need setting
     * before build().
     */
    public static Builder fromBytes(byte[] serialized) {
        return builder().setPayload(serialized);
    }

    /**
     * Starts a builder with only the tag set from the string.
     */
    public static Builder fromString(String serialized) {
        return builder().setTag(serialized);
    }

    public static Builder builder() {
        return new AutoValue_PendingRequest.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setTag(String tag);

        public abstract Builder setPayload(byte[] payload);

        public abstract Builder setPriority(Priority priority);

        public abstract Builder setTimeoutMs(long timeoutMs);

        public abstract Builder setDelayMs(long delayMs);

        public abstract Builder setBackoffMs(long backoffMs);

        public abstract Builder setRetryCount(Integer retryCount);

        /**
         * The generated build throws IllegalStateException if any property is unset, since none is
         * marked nullable.
         */
        public abstract PendingRequest build();
    }
}
