package com.fenverix;

/** Thrown by ReceiptPrinter.initialize when the device has no Bluetooth adapter. */
public class BluetoothUnavailableException extends Exception {

    public BluetoothUnavailableException() {
        super("Bluetooth is not available on this device");
    }
}
