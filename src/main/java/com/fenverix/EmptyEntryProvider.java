/*
 * EntryProvider that always returns Collections.emptySet(), an immutable shared set, so any
 * attempt to add to it throws.
 */
package com.fenverix;

import java.util.Collections;
import java.util.Map.Entry;
import java.util.Set;

public final class EmptyEntryProvider implements EntryProvider {
    @Override
    public Set<Entry> getEntries() {
        return Collections.emptySet();
    }
}
