/*
 * Exposes one shared instance whose get reads EntryRegistry.ENTRIES and then returns what
 * ValueFactory.create produces on that call.
 */
package com.fenverix;

import java.util.List;

public final class SingletonProvider implements ListSupplier {
    public static final SingletonProvider INSTANCE = new SingletonProvider();

    @Override
    public final Object get() {
        List entries = EntryRegistry.ENTRIES;
        return ValueFactory.create();
    }
}
