package com.fenverix;

/** Stand-in for the AF60S SDK's BLE link, which BlueManager names but never opens (it is classic Bluetooth only). */
public final class BleConnection {
}
