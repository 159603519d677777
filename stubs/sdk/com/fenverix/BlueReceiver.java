package com.fenverix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the PAX SDK's Bluetooth receiver: readers found by a discovery are listed and
 * reported, the end of the scan and a lost link are reported, a finished pairing connects.
 */
public final class BlueReceiver extends BroadcastReceiver {
    public final BlueManager2 manager;

    public BlueReceiver(BlueManager2 manager) {
        this.manager = manager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        TransCallback callback = BlueManager2.getCallback(manager);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            List<BlueDevice> devices = BlueManager2.getDevices(manager);
            for (BlueDevice known : devices) {
                if (known.getAddress().equalsIgnoreCase(device.getAddress())) {
                    return;
                }
            }
            String name = device.getName() == null ? device.getAddress().replace(":", "") : device.getName();
            BlueDevice found = new BlueDevice(name, device.getAddress(), "");
            devices.add(found);
            callback.onScan(1, found);
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            callback.onScan(0, null);
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            if (BlueManager2.getCurrentDevice(manager) != null) {
                callback.onResult(2, BlueManager2.getCurrentDevice(manager));
            }
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)
                && device.getBondState() == BluetoothDevice.BOND_BONDED) {
            manager.startConnect(BlueManager2.getDeviceAddress(manager), BlueManager2.getTimeout(manager));
        }
    }
}
