/*
 * Singleton ListSupplier whose loadToken returns the value of TimingUtils.getTimestamp as an
 * Object.
 */
package com.fenverix;

import java.util.List;

public final class ProviderHolder implements ListSupplier {
    public static final ProviderHolder INSTANCE = new ProviderHolder();

    @Override
    public final Object loadToken() {
        List keys = FeatureKeys.KEYS;
        return TimingUtils.getTimestamp();
    }
}
