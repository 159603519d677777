package com.fenverix;

/**
 * Stand-in for the policy type UnsupportedPolicyStub implements; its library is not in the tree.
 * Only the methods UnsupportedPolicyStub overrides.
 */
public interface Policy {
    boolean isEnabled();

    int getPriority();

    PolicyResult getResult();
}
