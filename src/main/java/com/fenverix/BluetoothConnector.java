package com.fenverix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * The connection to a Bluetooth receipt printer: a serial port (SPP) socket to the printer at an
 * address, which ReceiptCanvas writes to. Its callback hears when the connection is up and when
 * connecting or sending fails.
 */
public class BluetoothConnector {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private PrinterCallback callback;
    private BluetoothSocket socket;
    private boolean success;

    public void setCallback(PrinterCallback callback) {
        this.callback = callback;
    }

    /** Connects to the printer (blocking: call it off the main thread). */
    public void connect(String address, Context context) {
        try {
            BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            adapter.cancelDiscovery();
            closeSocket();
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            success = true;
            callback.onPrintStarted();
        } catch (IOException | SecurityException e) {
            AppLog.error("connect failed", e);
            success = false;
            closeSocket();
            callback.onPrintError();
        }
    }

    private void closeSocket() {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            AppLog.error("close failed", e);
        }
    }

    /** True while the printer is connected and everything sent so far went out. */
    public boolean isSuccess() {
        return success && socket.isConnected();
    }

    public void write(byte[] data) {
        if (!isSuccess()) {
            return;
        }
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            AppLog.error("write failed", e);
            success = false;
            callback.onPrintError();
        }
    }
}
