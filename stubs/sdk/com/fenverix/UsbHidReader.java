package com.fenverix;

import com.mf.mpos.message.comm.CommUsbHid;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Stand-in for the USB HID library's reader: queues every byte of the reports the open device sends. */
public final class UsbHidReader {
    public final ConcurrentLinkedQueue<Byte> receivedBytes = new ConcurrentLinkedQueue<>();
    public volatile boolean running;

    public void start() {
        running = true;
        Thread thread = new Thread(() -> {
            byte[] report = new byte[64];
            while (running) {
                HidDevice device = CommUsbHid.getDevice();
                int n = device == null ? -1 : device.readReport(report);
                for (int i = 0; i < n; i++) {
                    receivedBytes.add(report[i]);
                }
                if (n <= 0) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "usb hid reader");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        running = false;
    }
}
