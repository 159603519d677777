package com.fenverix;

/**
 * The token the partner bank's server issued for this onboarding (BaseActivityTask.requestToken);
 * every later call of the wizard sends it as "Bearer " + token.
 */
public class SessionHolder {

    public static String token = "";
}
