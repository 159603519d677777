/*
 * Reports readiness as always true, and reports enabled from the boolean flag
 * measurement.sessionid.enable_client_session_id, which defaults to true and is built once when
 * the class loads.
 */
package com.fenverix;

public final class SessionClientFlag implements StatusProvider {

    public static final PhenotypeFlagBase sessionIdEnabled = new PhenotypeContext(ConfigUris.forPackage("com.google.android.gms.measurement")).getConfig().build().getBooleanFlag("measurement.sessionid.enable_client_session_id", true);

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) sessionIdEnabled.get();
    }
}
