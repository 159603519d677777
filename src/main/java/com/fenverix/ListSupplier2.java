/*
 * Provides a shared singleton ListSupplier whose get returns whatever DataSource2.loadList
 * produces on each call.
 */
package com.fenverix;

import java.util.List;

public final class ListSupplier2 implements ListSupplier{
    public static final ListSupplier2 INSTANCE=new ListSupplier2();

    @Override
    public final Object get() {
        List keys = FeatureKeys.KEYS;
        return DataSource2.loadList();
    }
}
