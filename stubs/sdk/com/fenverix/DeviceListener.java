package com.fenverix;

/**
 * Stand-in for the AF60S Bluetooth manager's callback (what BlueManager and its receiver report
 * to the swipe controller): connection state 1 connected, 0 failed, 2 lost; scan state 1 a reader
 * found, 0 the scan ended.
 */
public interface DeviceListener {
    void onStateChange(int state, BlueDevice device);

    void onSwipeStateChange(int state, BlueDevice device);
}
