/*
 * Lets a thread wait until signal() is called, the device reports BOND_BONDED, or a timeout
 * passes.
 */
package com.fenverix;

import android.bluetooth.BluetoothDevice;

public class BondWaiter {
    public boolean signaled = false;

    /**
     * Rechecks at least once a second; signaled stays set afterwards, so reset() must come before
     * the next wait.
     */
    public synchronized void waitForBond(int timeout, BluetoothDevice bluetoothDevice) throws InterruptedException {
        long timeoutTime = System.currentTimeMillis() + (long) timeout;
        while (!this.signaled) {
            wait(1000);
            if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED || timeoutTime <= System.currentTimeMillis()) {
                this.signaled = true;
            }
        }
    }

    public synchronized void signal() {
        this.signaled = true;
        notifyAll();
    }

    public synchronized void reset() {
        this.signaled = false;
    }
}
