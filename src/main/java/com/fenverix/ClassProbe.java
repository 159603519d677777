/*
 * Looks up two classes by name once, at class load, and caches the results in static fields, so
 * memory access is reported available only when the libcore class loaded and the Robolectric class
 * did not.
 */
package com.fenverix;

/**
 * Detects whether the libcore memory class is present outside of Robolectric.
 */

public final class ClassProbe {

    public static final Class<?> memoryClass = loadClassOrNull("libcore.io.Memory");

    public static final boolean isRobolectric = loadClassOrNull("org.robolectric.Robolectric")
            != null;

    public static Class<?> getMemoryClass() {
        return memoryClass;
    }

    /**
     * Any Throwable from the lookup yields null, not just a missing class; the cast to Class<T> is
     * unchecked.
     */
    public static <T> Class<T> loadClassOrNull(String name) {
        try {
            final Class<?> loadedClass = Class.forName(name);
            @SuppressWarnings("unchecked")
            final Class<T> castClass = (Class<T>) loadedClass;
            return castClass;
        } catch (Throwable throwable) {
            return null;
        }
    }

    public static boolean isMemoryAccessAvailable() {
        return memoryClass != null && !isRobolectric;
    }
}
