package com.fenverix;

/**
 * Told by BluetoothConnector how its printer connection goes: up and ready to print, closed, or
 * failed (connecting or sending).
 */
public interface PrinterCallback {

    void onPrintStarted();

    void onPrintFinished();

    void onPrintError();
}
