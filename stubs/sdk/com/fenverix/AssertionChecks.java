package com.fenverix;

/**
 * Stand-in for okio's package-private Okio.isAndroidGetsocknameError: the AssertionError Android
 * throws from a socket whose getsockname failed, which SocketTimeoutHandler logs instead of
 * rethrowing.
 */
public final class AssertionChecks {
    public static boolean isIgnorable(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null
                && e.getMessage().contains("getsockname failed");
    }
}
