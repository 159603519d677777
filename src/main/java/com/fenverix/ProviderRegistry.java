/*
 * Holds ab2 values keyed by string in insertion order; getProviders returns the map itself.
 */
package com.fenverix;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProviderRegistry extends h03 {
    public final Map<String, ab2> providers = new LinkedHashMap<>();

    public final Map<String, ab2> getProviders() {
        return providers;
    }

}
