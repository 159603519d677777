/*
 * Accepts an int code exactly when ResponseCodes.Code.fromValue maps it to a non-null value.
 */
package com.fenverix;

public final class ResponseCodeChecker implements CodeMatcher {

    public static final CodeMatcher INSTANCE = new ResponseCodeChecker();

    @Override
    public final boolean matches(int code) {
       return ResponseCodes.Code.fromValue(code) != null;
    }
}
