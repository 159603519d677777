package com.fenverix;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * Stand-in for the USB HID library's device: the attached USB device with the vendor and product
 * id (the system's UsbManager), opened when the app has permission, reports written to its OUT
 * endpoint and read from its IN endpoint.
 */
public final class HidDevice {
    public final UsbManager manager;
    public final UsbDevice device;
    public UsbDeviceConnection connection;
    public UsbEndpoint in;
    public UsbEndpoint out;

    private HidDevice(UsbManager manager, UsbDevice device) {
        this.manager = manager;
        this.device = device;
    }

    /** Null when no such device is attached. */
    public static HidDevice open(Context context, int vendorId, int productId) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                return new HidDevice(manager, device);
            }
        }
        return null;
    }

    public void connect(Context context, HidConnectCallback callback) {
        if (manager.hasPermission(device)) {
            connection = manager.openDevice(device);
        }
        if (connection == null) {
            callback.onDisconnected(this);
            return;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            connection.claimInterface(usbInterface, true);
            for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = endpoint;
                } else {
                    out = endpoint;
                }
            }
        }
        callback.onConnected(this);
    }

    public int writeReport(byte[] report, int length) {
        return out == null ? -1 : connection.bulkTransfer(out, report, length, 1000);
    }

    /** Bytes read into the report, -1 when none came. */
    public int readReport(byte[] report) {
        return in == null ? -1 : connection.bulkTransfer(in, report, report.length, 100);
    }

    public void close() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
