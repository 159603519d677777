/*
 * Named playback speeds from 0.25x up to 2x, plus UNKNOWN.
 */
package com.fenverix;

public enum PlaybackRate {

    UNKNOWN,
    RATE_0_25,
    RATE_0_5,
    RATE_1,
    RATE_1_5,
    RATE_2;

    /**
     * Each call builds a new array in declaration order, so a caller can change it without
     * affecting other callers.
     */
    public final static PlaybackRate[] allRates() {
        return new PlaybackRate[] { UNKNOWN, RATE_0_25, RATE_0_5, RATE_1, RATE_1_5, RATE_2 };
    }

}
