package com.fenverix;

/**
 * The application token that some requests send in their "token" field.
 */
public class TokenConstants {
    public static String apiToken = "YOUR_API_KEY";
}
