package com.fenverix;

import android.view.View;

/** The printer picker's scan button: looks for printers once the location permission is there. */
public final class ScanClickListener implements View.OnClickListener {

    public final ReceiptPrinter.DevicePicker picker;

    public ScanClickListener(ReceiptPrinter.DevicePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        if (picker.hasLocationPermission()) {
            ReceiptPrinter.DevicePicker.startScan(picker, view);
        }
    }
}
