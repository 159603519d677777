package com.fenverix;

/**
 * Static pass-through entry points that hold no state of their own and forward to ConfigStore3 or
 * SystemInfo.
 */
public final class ConfigAccessor {
    public static long getLongWithDefault$default(String str, long j, long j2, long j3, int i, Object obj) {
        return ConfigStore3.getLongWithDefault(str, j, j2, j3, i, obj);
    }

    public static int getIntWithDefault$default(String str, int i, int i2, int i3, int i4, Object obj) {
        return ConfigStore3.getIntWithDefault(str, i, i2, i3, i4, obj);
    }

    public static final boolean getBoolean(String str, boolean z) {
        return ConfigStore3.getBoolean(str, z);
    }

    public static final long getLong(String str, long j, long j2, long j3) {
        return ConfigStore3.getLong(str, j, j2, j3);
    }

    /**
     * Reads a system property, not a ConfigStore3 value.
     */
    public static final String getString(String str) {
        return SystemInfo.getSystemProperty(str);
    }

    /**
     * Returns SystemInfo.getProcessorCount(), not a stored version number.
     */
    public static final int getConfigVersion() {
        return SystemInfo.getProcessorCount();
    }

    public static final int getInt(String str, int i, int i2, int i3) {
        return ConfigStore3.getInt(str, i, i2, i3);
    }
}
