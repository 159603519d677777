package com.fenverix;

/**
 * Stand-in for the PAX (CSwiper) Bluetooth manager's callback: a connection result (1 connected,
 * 0 failed, 2 lost) with the device, and a scan event (1 a reader found, 0 the scan ended).
 */
public interface TransCallback {
    void onResult(int state, BlueDevice device);

    void onScan(int state, BlueDevice device);
}
