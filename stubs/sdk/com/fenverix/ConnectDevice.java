package com.fenverix;

/**
 * Stand-in for the AF60S SDK's Bluetooth client manager: one serial-port session to the reader
 * (BluetoothSocketClient), a command sent and its reply read back.
 */
public final class ConnectDevice {
    public boolean connected;
    public BluetoothSocketClient session = new BluetoothSocketClient();

    public boolean connect(String address, long timeoutSeconds) {
        session = new BluetoothSocketClient(address);
        connected = session.connect(timeoutSeconds);
        return connected;
    }

    /** The reply frame, "07" (0x30 0x37) on a time-out, null when not connected or not sent. */
    public byte[] transceive(byte[] data, int timeoutSeconds) {
        connected = session.connected;
        if (!connected || data == null || session.sendData(data, timeoutSeconds) != data.length) {
            return null;
        }
        return session.receiveData();
    }

    public void disconnect() {
        session.closeConn();
        connected = false;
    }
}
