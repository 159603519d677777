package com.fenverix;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.rentevan.pos.library.bluetooth4.BluetoothLeService;

/**
 * Stand-in for the BLE transport service's GATT callback: keeps the link state, takes the
 * reader's writable and notifying characteristics once services are found, sends the rest of a
 * long frame after each write, and collects notified chunks into frames.
 */
public final class BleGattCallback extends BluetoothGattCallback {
    public final BluetoothLeService service;

    public BleGattCallback(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        service.state = newState;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        for (BluetoothGattService gattService : gatt.getServices()) {
            for (BluetoothGattCharacteristic c : gattService.getCharacteristics()) {
                int props = c.getProperties();
                if ((props & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    BluetoothLeService.setTxCharacteristic(service, c);
                }
                if ((props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    BluetoothLeService.setRxCharacteristic(service, c);
                    gatt.setCharacteristicNotification(c, true);
                }
            }
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] rest = BluetoothLeService.getRemainingData(service);
        if (rest != null) {
            BluetoothLeService.sendPacket(service, rest);
        } else {
            BluetoothLeService.setBusy(service, false);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        BluetoothLeService.handleCharacteristicChanged(service, "com.rentevan.pos.library.bluetooth4.DATA", characteristic);
    }
}
