/*
 * Immutable AutoValue record of a registration: a state from
 * PersistedInstallation.RegistrationStatus plus transaction token, name, registration id, error
 * message and retry and attempt times. Every change goes through toBuilder and returns a new
 * instance in which only the named properties differ, so the receiver itself is never modified.
 * The is... methods test the state alone.
 */
package com.fenverix;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.firebase.installations.local.PersistedInstallation;

@AutoValue
public abstract class RegistrationStatus {
    /**
     * Built from defaultBuilder, so it starts in ATTEMPT_MIGRATION with both times at 0 and every
     * nullable property null; isRetryable is true for it.
     */
    public static RegistrationStatus EMPTY = defaultBuilder().build();

    @Nullable
    public abstract String getTxnToken();

    /**
     * Sets the three non-nullable properties; AutoValue's build throws when a required property is
     * unset, so any other builder must set them too.
     */
    public static Builder defaultBuilder() {
        return new AutoValue_RegistrationStatus.Builder()
                .setAttemptTime(0)
                .setState(PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION)
                .setRetryTime(0);
    }

    public abstract long getAttemptTime();

    public abstract PersistedInstallation.RegistrationStatus getState();

    @Nullable
    public abstract String getName();

    public abstract long getRetryTime();

    public abstract Builder toBuilder();

    @Nullable
    public abstract String getErrorMessage();

    @Nullable
    public abstract String getRegistrationId();

    public boolean isRegistered() {
        return getState() == PersistedInstallation.RegistrationStatus.REGISTERED;
    }

    public boolean isUnregistered() {
        return getState() == PersistedInstallation.RegistrationStatus.UNREGISTERED;
    }

    public boolean isRegisterError() {
        return getState() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR;
    }

    /**
     * True for NOT_GENERATED and ATTEMPT_MIGRATION only; any other state gives false.
     */
    public boolean isRetryable() {
        return getState() == PersistedInstallation.RegistrationStatus.NOT_GENERATED ||
                getState() == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
    }

    public boolean isAttemptingMigration() {
        return getState() == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
    }

    public RegistrationStatus withoutTxnToken() {
        return toBuilder().setTxnToken(null).build();
    }

    /**
     * Sets REGISTERED and overwrites five properties; errorMessage is copied unchanged, so a
     * message left by withRegisterError survives registration.
     */
    public RegistrationStatus markRegistered(
            String registrationId,
            String name,
            long attemptTime,
            String txnToken,
            long retryTime
    ) {
        return toBuilder()
                .setRegistrationId(registrationId)
                .setState(PersistedInstallation.RegistrationStatus.REGISTERED)
                .setTxnToken(txnToken)
                .setName(name)
                .setRetryTime(retryTime)
                .setAttemptTime(attemptTime)
                .build();
    }

    /**
     * Only state and message change; id, token, name and both times are kept.
     */
    public RegistrationStatus withRegisterError(String errorMessage) {
        return toBuilder()
                .setState(PersistedInstallation.RegistrationStatus.REGISTER_ERROR)
                .setErrorMessage(errorMessage)
                .build();
    }

    /**
     * Token, name, times and any error message are carried over.
     */
    public RegistrationStatus withUnregistered(String registrationId) {
        return toBuilder()
                .setState(PersistedInstallation.RegistrationStatus.UNREGISTERED)
                .setRegistrationId(registrationId)
                .build();
    }

    /**
     * The state is left as it was; from EMPTY this yields ATTEMPT_MIGRATION with the new token and
     * times.
     */
    public RegistrationStatus withAttempt(String token, long retryTime, long attemptTime) {
        return toBuilder()
                .setTxnToken(token)
                .setRetryTime(retryTime)
                .setAttemptTime(attemptTime)
                .build();
    }

    public RegistrationStatus withNotGenerated() {
        return toBuilder().setState(PersistedInstallation.RegistrationStatus.NOT_GENERATED).build();
    }

    /**
     * AutoValue generates AutoValue_RegistrationStatus.Builder from these abstract setters; each
     * returns the builder so calls can be chained.
     */
    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setState(PersistedInstallation.RegistrationStatus state);

        public abstract Builder setTxnToken(String txnToken);

        public abstract Builder setName(String name);

        public abstract Builder setRegistrationId(String registrationId);

        public abstract Builder setRetryTime(long retryTime);

        public abstract Builder setAttemptTime(long attemptTime);

        public abstract Builder setErrorMessage(String errorMessage);

        public abstract RegistrationStatus build();
    }
}
