/*
 * When run, it gets a SwipeController for the holder's payload and calls refresh on it.
 */
package com.fenverix;

public class DeferredRunnable2 implements Runnable {
    public final ComponentHolder payload;

    public DeferredRunnable2(ComponentHolder payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        SwipeController manager = SwipeController.getBluetoothManager(payload.payload);
        manager.refresh();
    }
}
