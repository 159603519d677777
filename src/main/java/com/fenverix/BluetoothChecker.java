package com.fenverix;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/** Whether Bluetooth is on, and the system's request to turn it on. */
public class BluetoothChecker {
    public final Activity activity;

    public BluetoothChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void requestEnable() {
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }
}
