/*
 * Shared supplier instance whose get returns the list that ListFactory.newList() gives back.
 */
package com.fenverix;

import java.util.List;

public final class SingletonSupplier implements ListSupplier {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();

    @Override
    public final Object get() {
        List keys = FeatureKeys.keys;
        return ListFactory.newList();
    }
}
