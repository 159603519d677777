package com.fenverix;

import android.os.SystemClock;

/** Stand-in for the AF60S session's connect watchdog: closes a connect still pending after the time-out (seconds). */
public final class OutTimeTask implements Runnable {
    public final BluetoothSocketClient client;
    public final long timeoutSeconds;

    public OutTimeTask(BluetoothSocketClient client, long timeoutSeconds) {
        this.client = client;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public void run() {
        while (!client.connected && !client.connectFailed
                && System.currentTimeMillis() - client.outTimeStart < timeoutSeconds * 1000) {
            SystemClock.sleep(100);
        }
        if (!client.connected && client.socket != null) {
            try {
                client.socket.close();
            } catch (java.io.IOException e) {
                // already closed
            }
        }
    }
}
