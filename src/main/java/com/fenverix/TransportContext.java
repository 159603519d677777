package com.fenverix;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import com.google.android.datatransport.Priority;

/**
 * Describes the state for an event to be transported.
 */
@AutoValue
public abstract class TransportContext {

  /** Gets the backend name as a String. */
  public abstract String getBackendName();

  /** Gets the priority for this context. */
  public abstract Priority getPriority();

  /** A byte array with any extra data required by the backend. */
  @Nullable
  public abstract byte[] getPayload();

  /** Returns a builder for {@link TransportContext}. */
  public static TransportContext.Builder builder() {
    // Every builder starts with DEFAULT priority, so setPriority is optional. The backend name has
    // no default and must be set before build, while the payload may stay null.
    return new AutoValue_TransportContext.Builder().setPriority(Priority.DEFAULT);
  }

  /**
   * Creates a {@link TransportContext} with exactly the same state as given context, but {@param
   * priority} overriding the priority.
   */
  public TransportContext withPriority(Priority priority) {
    // Builds a new context that carries over the backend name and payload; this instance is left
    // unchanged.
    return builder()
        .setBackendName(getBackendName())
        .setPriority(priority)
        .setPayload(getPayload())
        .build();
  }

  /** Determines whether this context has associated payload. */
  public boolean hasPayload() {
    return getPayload() != null;
  }

  @Override
  public final String toString() {
    // A missing payload prints as an empty string. A present one is printed as Base64 with
    // NO_WRAP, which keeps the output on one line.
    return String.format(
        "TransportContext(%s, %s, %s)",
        getBackendName(),
        getPriority(),
        getPayload() == null ? "" : Base64.encodeToString(getPayload(), Base64.NO_WRAP));
  }

  /** Builder for {@link TransportContext} */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract TransportContext.Builder setBackendName(String backendName);

    public abstract TransportContext.Builder setPriority(Priority priority);

    public abstract TransportContext.Builder setPayload(byte[] payload);

    public abstract TransportContext build();
  }
}
