package com.fenverix;

/**
 * Request tokens named apart from ApiConstants, in the same placeholder form.
 */
public class TokenConstants {
    public static String otpToken = "API_KEY_PLACEHOLDER_9";
}
