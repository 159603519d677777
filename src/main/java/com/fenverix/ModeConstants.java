package com.fenverix;

/**
 * Mode constants.
 */
public final class ModeConstants {
    /** The default modeState. */
    public static final int DEFAULT_MODE;

    /** A list of supported modes. */
    public static final int [] SUPPORTED_MODES;

    static {
        // The default must remain one of SUPPORTED_MODES.
        DEFAULT_MODE = 1;
        SUPPORTED_MODES = new int [] {1, 2};
    }
}
