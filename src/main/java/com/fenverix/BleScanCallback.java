/*
 * Scan callback that adds each newly seen, named device that passes the scanner's name filter to
 * scanner.devices and notifies the scanner's adapter; unnamed devices are logged and dropped, and
 * addresses already in the list are ignored.
 */
package com.fenverix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

public final class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    public final BleScanner scanner;

    public BleScanCallback(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onLeScan(final BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        String name = bluetoothDevice.getName();
        String address = bluetoothDevice.getAddress();
        new StringBuilder("onLeScan() find device. name = ").append(name).append(" address = ").append(address);
        if (name == null) {
            Log.e("BleDevice", "return because name is null.");
        } else if (BlueLog.isSameAddress(address, this.scanner.devices)) {
            // device already listed
        } else {
            BleDevice newDevice = new BleDevice(name, address, "");
            // Only devices whose name BlueLog.isFiltered accepts against scanner.filterName are
            // stored; the rest are discarded without notifying.
            if (BlueLog.isFiltered(newDevice.name, this.scanner.filterName)) {
                this.scanner.devices.add(newDevice);
                this.scanner.adapter.notifyChanged(1);
            }
        }

    }
}
