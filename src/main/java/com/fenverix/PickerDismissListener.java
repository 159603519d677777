package com.fenverix;

import android.content.DialogInterface;

/**
 * The printer picker closed: discovery stops and its receiver goes. (The code names it
 * DismissListener, which is the banner popup's button listener.)
 */
public final class PickerDismissListener implements DialogInterface.OnDismissListener {

    public final ReceiptPrinter.DevicePicker picker;

    public PickerDismissListener(ReceiptPrinter.DevicePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ReceiptPrinter.DevicePicker.releaseResources(picker);
    }
}
