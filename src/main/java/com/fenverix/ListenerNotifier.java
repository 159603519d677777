/*
 * Runnable that reads the owner's controller listener at run time and, when one is set, reports a
 * firmware update success to it.
 */
package com.fenverix;

public class ListenerNotifier implements Runnable {
    public final FirmwareUpdateTask owner;

    public ListenerNotifier(final FirmwareUpdateTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        SwipeListener listener = this.owner.controller.listener;
        if(listener != null)
        {
            listener.onUpdataFirmwareSuccess();
        }
    }
}
