package com.fenverix;

import android.os.Binder;

import com.rentevan.pos.library.bluetooth4.BluetoothLeService;

/** Stand-in for the BLE transport service's local binder: hands the bound client the service. */
public final class BleBinder extends Binder {
    public final BluetoothLeService service;

    public BleBinder(BluetoothLeService service) {
        this.service = service;
    }

    public BluetoothLeService getService() {
        return service;
    }
}
