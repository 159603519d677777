/*
 * Static helpers that read JVM system properties through the coroutines library's systemProp,
 * returning the given default when a property is absent.
 */
package com.fenverix;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class ConfigAccessor {
    public static long getLongWithDefault$default(String str, long j, long j2, long j3, int i, Object obj) {
        // Bits 2 and 3 of i select the library defaults of the bounds, 1 and the largest value.
        return SystemPropsKt.systemProp(str, j, (i & 4) != 0 ? 1L : j2, (i & 8) != 0 ? Long.MAX_VALUE : j3);
    }

    /**
     * Uses the same mask as the long variant: bit 4 makes the lower bound 1 and bit 8 makes the
     * upper bound Integer.MAX_VALUE. The last parameter is ignored.
     */
    public static int getIntWithDefault$default(String str, int i, int i2, int i3, int i4, Object obj) {
        return SystemPropsKt.systemProp(str, i, (i4 & 4) != 0 ? 1 : i2, (i4 & 8) != 0 ? Integer.MAX_VALUE : i3);
    }

    public static final boolean getBoolean(String str, boolean z) {
        return SystemPropsKt.systemProp(str, z);
    }

    public static final long getLong(String str, long j, long j2, long j3) {
        return SystemPropsKt.systemProp(str, j, j2, j3);
    }

    public static final String getString(String str) {
        return SystemInfo.getSystemProperty(str);
    }

    /**
     * Returns SystemInfo.getProcessorCount() directly; nothing here reads a stored version.
     */
    public static final int getConfigVersion() {
        return SystemInfo.getProcessorCount();
    }

    public static final int getInt(String str, int i, int i2, int i3) {
        return SystemPropsKt.systemProp(str, i, i2, i3);
    }
}
