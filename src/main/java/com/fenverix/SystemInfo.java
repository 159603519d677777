/*
 * Exposes the processor count, read once at class load, and a system-property lookup.
 */
package com.fenverix;

/**
 * Contains information about the runtime environment.
 */

public final class SystemInfo {

    public static final int processorCount = Runtime.getRuntime().availableProcessors();

    public static final int getProcessorCount() {
        return processorCount;
    }

    public static final String getSystemProperty(String name) {
        try {
            return System.getProperty(name);
        } catch (SecurityException e) {
            return null;
        }
    }
}
