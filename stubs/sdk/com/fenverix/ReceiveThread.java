package com.fenverix;

import android.os.SystemClock;

import java.io.IOException;

/**
 * Stand-in for the AF60S serial-port session's reader thread: appends what the reader sends to
 * the session's receive buffer until the connection closes.
 */
public final class ReceiveThread extends Thread {
    public final BluetoothSocketClient client;

    public ReceiveThread(BluetoothSocketClient client) {
        this.client = client;
        setDaemon(true);
    }

    /** The session starts it on connect and again before a read; it runs once. */
    @Override
    public synchronized void start() {
        if (getState() == State.NEW) {
            client.receiving = true;
            super.start();
        }
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        try {
            while (client.connected) {
                int n = client.inputStream.read(buffer);
                if (n < 0) {
                    break;
                }
                client.acquireLock((byte) 3);
                if (client.receiveCount + n > client.receiveBuffer.length) {
                    byte[] bigger = new byte[client.receiveCount + n];
                    System.arraycopy(client.receiveBuffer, 0, bigger, 0, client.receiveCount);
                    client.receiveBuffer = bigger;
                }
                System.arraycopy(buffer, 0, client.receiveBuffer, client.receiveCount, n);
                client.receiveCount += n;
                client.lastRecvTime = System.currentTimeMillis();
                client.releaseLock((byte) 4);
                SystemClock.sleep(1);
            }
        } catch (IOException e) {
            // the connection closed
        }
        client.receiving = false;
    }
}
