package com.fenverix;

/** The Bluetooth fingerprint reader's framing (mode 1: the sequenced frame) and the device mode chosen. */
public class ProtocolMode {
    public static int mode = -1;
    public static int currentMode = -1;
    /** The saved fingerprint reader's address without its colons. */
    public static String deviceId = "";
}
