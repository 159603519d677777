package com.fenverix;

/**
 * Request tokens named apart from ApiConstants, in the same placeholder form.
 */
public class TokenConstants {
    public static String otpToken = "API_KEY_PLACEHOLDER_9";
    /** The application token that some requests send in their "token" field. */
    public static String apiToken = "YOUR_API_KEY";
}
