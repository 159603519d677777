package com.fenverix;

import android.content.DialogInterface;

/** The printer picker cancelled: discovery stops and its receiver goes. */
public final class CancelListener implements DialogInterface.OnCancelListener {

    public final ReceiptPrinter.DevicePicker picker;

    public CancelListener(ReceiptPrinter.DevicePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ReceiptPrinter.DevicePicker.releaseResources(picker);
    }
}
