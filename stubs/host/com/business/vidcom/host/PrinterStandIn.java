package com.business.vidcom.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * STAND-IN for a Bluetooth receipt printer (a serial-port printer that prints the ESC/POS bytes
 * it is sent), which the host does not have. It is a device of Robolectric's Bluetooth shadows,
 * with its name and address. While the app discovers devices it can be found (the system's
 * ACTION_FOUND for it); when the app's serial-port socket to it connects, the link comes up (the
 * system's ACTION_ACL_CONNECTED) and it keeps every byte the app sends, for a test to read.
 */
public class PrinterStandIn {

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public final BluetoothDevice device;
    private final Context context;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public PrinterStandIn(Context context, String name, String address) {
        this.context = context;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        Thread link = new Thread(this::serve, "printer stand-in");
        link.setDaemon(true);
        link.start();
    }

    /** Found by a discovery that is running, as the system tells of a device in range. */
    public void answerDiscovery() {
        if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
    }

    /** Waits for the app's connection, raises the link and takes what the app sends until the test ends. */
    private void serve() {
        try {
            // Robolectric gives every device's serial port the same socket: the one the app connects.
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            while (!socket.isConnected()) {
                Thread.sleep(10);
            }
            new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(
                    new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)));
            InputStream in = shadowOf(socket).getOutputStreamSink();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                synchronized (received) {
                    received.write(buffer, 0, n);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the connection or the test ended
        }
    }

    /** What the printer got so far, read as its one-byte character set. */
    public String text() {
        synchronized (received) {
            return new String(received.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }
}
