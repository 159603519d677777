package com.fenverix;

/**
 * Resolver that returns null for every binding type and attribute pair.
 */
public final class NullResolver implements StringResolver {
    /**
     * Shared instance; this class has no state.
     */
    public static final NullResolver instance = new NullResolver();

    @Override
    public final String resolve(String bindingType, String attribute) {
        return null;
    }
}
