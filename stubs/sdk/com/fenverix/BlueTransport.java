package com.fenverix;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * Stand-in for the PAX (CSwiper) SDK's Bluetooth transport: one serial-port session to the
 * reader (the session class BluetoothSocketClient), a frame sent and its reply read back.
 */
public final class BlueTransport {
    public BluetoothSocketClient session = new BluetoothSocketClient();
    public BlueDevice device;

    public void connect(String address, Context context, long timeoutSeconds) {
        session = new BluetoothSocketClient(address);
        if (session.connect(timeoutSeconds)) {
            String name = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).getName();
            device = new BlueDevice(name == null ? address.replace(":", "") : name, address, "");
        }
    }

    public boolean isConnected() {
        return session.connected;
    }

    public BlueDevice getDevice() {
        return device;
    }

    /** The reply frame, "07" (0x30 0x37) on a time-out, null when not connected or not sent. */
    public byte[] transmit(byte[] frame, int timeoutSeconds) {
        if (sendOnly(frame, timeoutSeconds) <= 0) {
            return null;
        }
        return session.receiveData();
    }

    /** Bytes sent, 0 when not all went out. */
    public int sendOnly(byte[] frame, int timeoutSeconds) {
        if (!session.connected || frame == null) {
            return 0;
        }
        int sent = session.sendData(frame, timeoutSeconds);
        return sent == frame.length ? sent : 0;
    }
}
