/*
 * Looks up a public no-argument createBond method on the given class and invokes it on the device
 * by reflection, returning its Boolean result; lookup and invocation failures propagate.
 */
package com.fenverix;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.InvocationTargetException;

public class BluetoothBondHelper {
    public static boolean createBondReflectively(Class<?> cls, BluetoothDevice bluetoothDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return ((Boolean) cls.getMethod("createBond").invoke(bluetoothDevice)).booleanValue();
    }
}
