/*
 * A singleton ListSupplier whose provide() returns the result of DataSource2.create(). INSTANCE is
 * built once, in the static block, when the class loads.
 */
package com.fenverix;

import java.util.List;

public final class DefaultProvider implements ListSupplier {

    public static final DefaultProvider INSTANCE;

    @Override
    public final Object provide() {
        List keys = FeatureKeys.KEYS;
        return DataSource2.create();
    }

    static {
        DefaultProvider defaultProvider = new DefaultProvider();
        INSTANCE = defaultProvider;
    }
}
