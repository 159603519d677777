/*
 * Reads one boolean flag, created with true under the measurement package, and isEnabled returns
 * its current value unboxed.
 */
package com.fenverix;

public final class MeasurementFlagSupplier implements DeeplinkFlags {
    public static final FlagValue deeplinkFlag = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement")).configure()
            .createFlag("measurement.sdk.collection.retrieve_deeplink_from_bow_2", true);

    @Override
    public final boolean isEnabled() {
        return (Boolean) deeplinkFlag.get();
    }
}
