/*
 * Handles a tap in the picker's paired-device list. It stops any device scan, closes the dialog,
 * stores the chosen address and connects ReceiptPrinter to that device.
 */
package com.fenverix;

import android.view.View;
import android.widget.AdapterView;

/** A paired printer picked: it is saved as the printer and connected to. */
public final class PairedItemClickListener implements AdapterView.OnItemClickListener {

    public final ReceiptPrinter.DevicePicker picker;

    public PairedItemClickListener(ReceiptPrinter.DevicePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // "No paired devices found" has no address.
        if (position >= ReceiptPrinter.DevicePicker.getDeviceAddresses(picker).size()) {
            return;
        }
        // Discovery is stopped first because an ongoing scan slows a new Bluetooth connection.
        ReceiptPrinter.DevicePicker.getBluetoothAdapter(picker).cancelDiscovery();
        ReceiptPrinter.DevicePicker.getDialog(picker).dismiss();
        // The same list and position that passed the bounds check above yield the address.
        String address = (String) ReceiptPrinter.DevicePicker.getDeviceAddresses(picker).get(position);
        ReceiptPrinter.saveDeviceName(ReceiptPrinter.INSTANCE, address);
        ReceiptPrinter.INSTANCE.connect(ReceiptPrinter.DevicePicker.getBluetoothAdapter(picker).getRemoteDevice(address));
    }
}
