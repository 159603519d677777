/*
 * Singleton matcher reporting whether a code has an entry in the default code table.
 */
package com.fenverix;

public final class PresenceChecker implements CodeMatcher {
    public static final CodeMatcher INSTANCE;

    static {
        PresenceChecker checker = new PresenceChecker();
        INSTANCE = checker;
    }

    @Override
    public final boolean hasEntry(int code) {
        return CodeTable.DEFAULT.lookup(code) != null;
    }
}
