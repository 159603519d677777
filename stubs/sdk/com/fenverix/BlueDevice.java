package com.fenverix;

/**
 * Stand-in for the card-reader SDKs' Bluetooth device record (BlueDevice, which the AF60S
 * receiver also names BlueDeviceInfo): a reader found by a scan or connected, by name and address.
 */
public class BlueDevice {
    public final String name;
    public final String mac;
    public final String rssi;

    public BlueDevice(String name, String mac, String rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return mac;
    }

    public String getMac() {
        return mac;
    }

    public String getRssi() {
        return rssi;
    }
}
