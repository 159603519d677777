package com.fenverix;

import android.view.View;
import android.widget.AdapterView;

/**
 * A found (not yet paired) printer picked: it is saved as the printer and connected to, which
 * pairs it; the printer stays suspended (not restarted on resume) until the pairing is done.
 */
public final class OtherItemClickListener implements AdapterView.OnItemClickListener {

    public final ReceiptPrinter.DevicePicker picker;

    public OtherItemClickListener(ReceiptPrinter.DevicePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // "No devices found" has no address.
        if (position >= ReceiptPrinter.DevicePicker.getDeviceList(picker).size()) {
            return;
        }
        ReceiptPrinter.DevicePicker.getBluetoothAdapter(picker).cancelDiscovery();
        ReceiptPrinter.DevicePicker.getDialog(picker).dismiss();
        String address = (String) ReceiptPrinter.DevicePicker.getDeviceList(picker).get(position);
        ReceiptPrinter.setSuspended(ReceiptPrinter.INSTANCE, true);
        ReceiptPrinter.saveDeviceName(ReceiptPrinter.INSTANCE, address);
        ReceiptPrinter.INSTANCE.connect(ReceiptPrinter.DevicePicker.getBluetoothAdapter(picker).getRemoteDevice(address));
    }
}
