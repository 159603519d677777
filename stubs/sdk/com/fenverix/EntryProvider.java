package com.fenverix;

import java.util.Map.Entry;
import java.util.Set;

/**
 * Stand-in for the entry source that EmptyEntryProvider implements, which nothing in the tree
 * defines; only the method it overrides.
 */
public interface EntryProvider {
    Set<Entry> getEntries();
}
