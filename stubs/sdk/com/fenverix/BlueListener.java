package com.fenverix;

/** Stand-in for the PAX Bluetooth manager's BLE listener, which BlueManager2 names but never sets (it is classic Bluetooth only). */
public interface BlueListener {
}
