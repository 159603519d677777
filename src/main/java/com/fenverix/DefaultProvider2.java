package com.fenverix;

import java.util.List;

/**
 * One shared instance is exposed as instance.
 */
public final class DefaultProvider2 implements ListSupplier {
    public static final DefaultProvider2 instance = new DefaultProvider2();

    @Override
    public final Object provide() {
        // Reads FeatureKeys.keys before loading; the value itself is not used
        List keys = FeatureKeys.keys;
        return DataSource2.load();
    }
}
