package com.fenverix;

/** Stand-in for the USB HID library's connect callback. */
public interface HidConnectCallback {
    void onConnected(HidDevice device);

    void onDisconnected(HidDevice device);
}
