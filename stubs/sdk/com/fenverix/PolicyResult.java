package com.fenverix;

/**
 * Stand-in for the result type of Policy.getResult; its library is not in the tree and no caller
 * uses a member of it.
 */
public final class PolicyResult {
}
