/*
 * Runnable that asks ContextRunnable for the Bluetooth manager of the held component's component
 * and requests its battery information.
 */
package com.fenverix;

public class DispatchRunnable implements Runnable
    {
        public final ComponentHolder owner;

        public DispatchRunnable(ComponentHolder holder)
        {
            owner = holder;
        }

        @Override
        public void run()
        {
            ContextRunnable.getBluetoothManager(owner.component).getBatteryInfo();
        }
    }
