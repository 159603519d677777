package com.fenverix;

import android.bluetooth.BluetoothAdapter;

/**
 * Stand-in for BlueManager's connect worker: opens the session to the address and reports the
 * result to the manager's callback (1 connected, 0 failed).
 */
public final class ConnectRunnable implements Runnable {
    public final BlueManager manager;
    public final String address;
    public final long timeout;

    public ConnectRunnable(BlueManager manager, String address, long timeout) {
        this.manager = manager;
        this.address = address;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        manager.deviceAddress = address;
        manager.connectTimeout = timeout;
        if (BlueManager.getConnectDevice(manager).connect(address, timeout)) {
            String name = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).getName();
            BlueDevice device = new BlueDevice(name == null ? address.replace(":", "") : name, address, "");
            BlueManager.setConnectedDevice(manager, device);
            BlueManager.getCallback(manager).onStateChange(1, device);
        } else {
            BlueManager.getCallback(manager).onStateChange(0, null);
        }
    }
}
