/*
 * Reports the number of processors available to the Java virtual machine.
 */
package com.fenverix;

public final class CpuInfo {

    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

}
