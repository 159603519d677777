/*
 * Declares two boolean checks, whether enabled and whether ready.
 */
package com.fenverix;

public interface StatusProvider {

    boolean isEnabled();

    boolean isReady();
}
