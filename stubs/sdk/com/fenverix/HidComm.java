package com.fenverix;

import android.content.Context;

/** Stand-in for the MF mPOS SDK's communication channel that its USB HID channel (CommUsbHid) implements. */
public interface HidComm {
    void setContext(Context context);

    boolean open(String deviceName);

    boolean isConnected();

    int write(byte[] data, int offset, int len);

    int read(byte[] buffer, int index, int len);

    int available();

    void clearReceiveBuffer();

    void flush();

    void close();
}
