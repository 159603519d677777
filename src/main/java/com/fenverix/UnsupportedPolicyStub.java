package com.fenverix;

/**
 * Every method throws NoSuchMethodError, so nothing may call through this policy.
 */
public final class UnsupportedPolicyStub implements Policy {
    @Override
    public final boolean isEnabled() {
        throw new NoSuchMethodError();
    }

    @Override
    public final int getPriority() {
        throw new NoSuchMethodError();
    }

    @Override
    public final PolicyResult getResult() {
        throw new NoSuchMethodError();
    }
}
