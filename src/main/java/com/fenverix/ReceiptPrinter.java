/*
 * Drives a Bluetooth receipt printer over the serial port profile. One shared singleton holds the
 * adapter, the connection state and three worker threads, and turns text, command bytes and
 * bitmaps into byte streams for the printer. initialize must run first: it loads the saved device
 * name, then either asks the user to turn Bluetooth on or starts an AcceptThread that waits for
 * incoming links. connect starts a ConnectThread toward a chosen device, and both paths end in
 * connected, which swaps all threads for one ConnectedThread that feeds replies to the response
 * parser and carries every write. State changes and messages go out as local broadcasts tagged
 * with numeric status codes, and DevicePicker builds the dialog that lists paired and discovered
 * devices.
 */
package com.fenverix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The single enum constant is the one shared instance. Its monitor is the lock taken by the
 * synchronized methods here and by the synchronized(INSTANCE) blocks in the worker threads,
 * because ReceiptPrinter.this and INSTANCE are the same object.
 */
public enum ReceiptPrinter {
    INSTANCE;

    /**
     * Cancelled threads are set back to null while the lock is held. Each worker compares these
     * fields with itself to decide whether a failure it sees is still its own to report.
     */
    public ConnectThread connectThread;
    public AcceptThread acceptThread;
    public ConnectedThread connectedThread;
    /**
     * Filled by initialize and read by saveDeviceName to persist the chosen device; it stays null
     * before initialize.
     */
    public SharedPreferences preferences;
    public ReceiptPrinter.DevicePicker devicePicker = ReceiptPrinter.DevicePicker.INSTANCE;
    // 0 = none, 1 = listening, 2 = connecting, 3 = connected
    public int connectionState;
    /**
     * Null until initialize finds a default adapter, and cleared again by initClassMembers;
     * AcceptThread and connectSaved read it.
     */
    public BluetoothAdapter bluetoothAdapter = null;
    /**
     * Set by initialize and cleared by initClassMembers. Every broadcast in this class is sent
     * through it.
     */
    public Context context;
    /**
     * Read from shared preferences in initialize. connectSaved passes it to getRemoteDevice, so it
     * has to hold a Bluetooth hardware address.
     */
    public String savedDeviceName = "";
    /**
     * 0 until initialize finds Bluetooth already on, then 1. checkStatus, stopAfterDelay,
     * connectSaved and reset all test it.
     */
    public int printerStatus = 0;
    /**
     * Milliseconds writeChunked sleeps after each 512-byte chunk, which paces a long send across
     * several writes.
     */
    public int sendDelay = 60;
    /**
     * Dot width used to align bitmaps and render table rows; setPaperWidth can change it to 384,
     * 576 or 832.
     */
    public int printWidth = 384;
    /**
     * Reused for every read by ConnectedThread. Only the first n bytes, where n is the count read
     * returns, are passed on to the parser.
     */
    public byte[] readBuffer = new byte[4096];
    /**
     * The standard serial port profile UUID. It is used to open the client socket, to listen for
     * incoming links and to filter paired devices in DevicePicker.
     */
    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Static, so every byte received on any connection goes into this one parser.
     */
    public static ByteRingBuffer responseParser = new ByteRingBuffer();
    public static int unusedCounter = 0;
    /**
     * While true, checkStatus and checkConnection leave the connection alone.
     */
    public boolean suspended = false;
    /**
     * Set when initialize has asked the user to turn Bluetooth on. The next checkStatus call only
     * clears it and does not restart listening.
     */
    public boolean awaitingEnable = false;
    /**
     * Raw list of boxed Byte values that the command helpers append to while batchMode is true, in
     * place of sending.
     */
    public List bufferedBytes = new ArrayList();
    public boolean batchMode = false;
    /**
     * Fixed byte sequences that the helpers below either send unchanged or append to
     * bufferedBytes. They are shared static arrays, so changing an element changes every later
     * use.
     */
    public static byte[] initCommand= {0x1B, 0x40};
    public static byte[] gsACommand = { 0x1D, 0x41 };
    public static byte[] alignLeftCommand = { 0x1B, 0x61, 0x00 };
    public static byte[] alignCenterCommand = { 0x1B, 0x61, 0x01 };
    public static byte[] alignRightCommand = { 0x1B, 0x61, 0x02 };
    public static byte[] doubleHeightCommand = { 0x1B, 0x21, 16 };
    public static byte[] doubleWidthCommand = { 0x1B, 0x21, 32 };
    public static byte[] doubleSizeCommand = { 0x1B, 0x21, 48 };
    public static byte[] boldOnCommand = { 0x1B, 0x45, 0x01 };
    public static byte[] boldOffCommand = { 0x1B, 0x45, 0x00 };
    public static byte[] gsDZeroCommand = { 0x1D, 0x44, 0x00 };
    public static byte[] gsDOneCommand = { 0x1D, 0x44, 0x01 };
    public static byte[] gsDThreeCommand = { 0x1D, 0x44, 0x03 };
    public static byte[] tabCommand = { 9 };
    public static byte[] gsParenECommand = { 0x1D, 0x28, 0x45, 0x00, 0x00, 0x10 };
    public static byte[] fsParenLCommand = { 0x1C, 0x28, 0x4C, 0x02, 0x00, 0x30, 0x30 };
    public static byte[] lineFeedCommand = {10};
    public static byte[] feedCommand = { 0x1B, 0x65, 0x01 };
    public static byte[] lineSpacingEighthCommand = { 0x1B, 0x30};
    public static byte[] lineSpacingOneCommand = { 0x1B, 0x31};
    public static byte[] defaultLineSpacingCommand = { 0x1B, 0x32 };
    public static byte[] charSizeNormalCommand = { 0x1D, 0x21, 0x00 };
    public static byte[] fontBCommand = { 0x1B, 0x21, 0x01 };
    public static byte[] fontCombo1Command = { 0x1B, 0x21, 19 };
    public static byte[] fontCombo2Command = { 0x1B, 0x21, 37 };
    public static byte[] fontCombo3Command = { 0x1B, 0x21, 55 };
    public static byte[] printOnlyCommand = { 0x1B, 0x79 };
    public static byte[] kickDrawerCommand = { 0x1B, 0x70 };
    public static byte[] selectCodePageCommand = { 0x1B, 0x50};
    public static byte[] paperStatusCommand = { 0x1B, 0x56};
    public static byte[] barcodeAreaCommand = { 0x1B, 0x68};
    public static byte[] transmitStatusCommand = { 0x1D, 0x72};

    // Bit weights used to pack eight pixel values into one byte
    public static int[] bitWeight128 = { 0, 128 };
    /**
     * Each table maps index 0 to 0 and index 1 to its weight, so every source value must be 0 or
     * 1. The eighth, lowest bit has no table; its raw value is added directly.
     */
    public static int[] bitWeight64 = { 0, 64 };
    public static int[] bitWeight32 = { 0, 32 };
    public static int[] bitWeight16 = { 0, 16 };
    public static int[] bitWeight8 = { 0, 8 };
    public static int[] bitWeight4 = { 0, 4 };
    public static int[] bitWeight2 = { 0, 2 };

    /**
     * Runs once, when the enum constant is created. reset later calls initClassMembers again to
     * return to the same starting values.
     */
    ReceiptPrinter() { initClassMembers(); }

    public static boolean logDeviceName(String deviceName) { AppLog.log(deviceName); return true; }

    /**
     * The static helpers from here down to getReadBuffer are one-line forwarders that the nested
     * thread classes and DevicePicker use to reach instance state.
     */
    public static void restartListening(ReceiptPrinter receiptPrinter) { receiptPrinter.startListening(); }

    public static ConnectThread clearConnectThread(ReceiptPrinter receiptPrinter) { receiptPrinter.connectThread = null; return null; }

    public static boolean setSuspended(ReceiptPrinter receiptPrinter, boolean suspended) { receiptPrinter.suspended = suspended; return suspended; }

    public static ByteRingBuffer getResponseParser() { return responseParser; }

    public static UUID getSppUuid() { return sppUuid; }

    public static int getSendDelay(ReceiptPrinter receiptPrinter) { return receiptPrinter.sendDelay; }

    public static int getConnectionState(ReceiptPrinter receiptPrinter) { return receiptPrinter.connectionState; }

    public static BluetoothAdapter getBluetoothAdapter(ReceiptPrinter receiptPrinter) { return receiptPrinter.bluetoothAdapter; }

    public static void handleConnected(ReceiptPrinter receiptPrinter, BluetoothSocket socket, BluetoothDevice device) {
        receiptPrinter.connected(socket, device);
    }

    /**
     * Stores the name and persists it under the preferences key with apply, which commits in the
     * background. It then broadcasts status 96, and broadcastDeviceName follows with status 97
     * carrying the name. It needs preferences and context, so it only works after initialize.
     */
    public static void saveDeviceName(ReceiptPrinter receiptPrinter, String deviceName) {
        receiptPrinter.savedDeviceName = deviceName;
        SharedPreferences.Editor editor = receiptPrinter.preferences.edit();
        editor.putString("mBtpDeviceName", receiptPrinter.savedDeviceName);
        editor.apply();
        Intent intent = new Intent("com.loopedlabs.receiptprintermessages");
        intent.putExtra("RECEIPT_PRINTER_STATUS", 96);
        LocalBroadcastManager.getInstance(receiptPrinter.context).sendBroadcast(intent);
        receiptPrinter.broadcastDeviceName(deviceName);
    }

    public static byte[] getReadBuffer(ReceiptPrinter receiptPrinter) { return receiptPrinter.readBuffer; }

    /**
     * Produces one output byte per pixel. Pixels are read row by row with a stride equal to the
     * width and then handed to BitmapGrayscale.fillGrayscale; for example, a 384 x 100 bitmap
     * gives 38400 entries.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        byte[] image = new byte[bitmap.getWidth() * bitmap.getHeight()];

        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BitmapGrayscale.fillGrayscale(pixels, bitmap.getWidth(), bitmap.getHeight(), image);

        return image;
    }

    /**
     * Takes image data already packed at one bit per pixel and wraps each row in its own 8-byte
     * raster header. The printer therefore receives h separate single-line images, one after
     * another.
     */
    public static byte[] buildRasterImage(byte[] grayImage, int w, int h) {

        // Integer division: for w = 384 this gives 48 bytes per row. For w = 380 it gives 47, and
        // the pixels past the last full byte are not sent.
        int bPPL = w / 8;
        AppLog.log("Length : " + grayImage.length);
        AppLog.log("Height : " + h);
        AppLog.log("Width  : " + w);
        AppLog.log("Bytes per line  : " + bPPL);

        // Each row takes 8 header bytes plus its payload; 100 rows of 48 bytes give 100 * 56 =
        // 5600 bytes.
        int size = (h * (bPPL + 8));
        byte[] bImage = new byte[size];

        AppLog.log("Size : " + size);
        AppLog.log(AppLog.hexDump(bImage));

        int p = 0;
        int sIdx = 0;

        // RASTER FORMAT
        for (int j = 0; j < h; j++) {
            // p is the start of row j in the output; with bPPL = 48, row 2 starts at 2 * 56 = 112.
            p = bPPL + 8;
            p = j * p;

            bImage[p + 0] = 0x1D;           // Command Header 1
            bImage[p + 1] = 0x76;           // Command Header 2
            bImage[p + 2] = 0x30;           // Command Header 3
            bImage[p + 3] = 00;             // Monochrome Bitmap Mode

            bImage[p + 4] = (byte) (bPPL % 256);	// Line length LOWORD byte 1 of bPPL
            bImage[p + 5] = (byte) (bPPL / 256);    // Line length HIWORD byte 2 of bPPL
            bImage[p + 6] = 0x01;			        // Line height low byte (one line)
            bImage[p + 7] = 00; 			        // Line height high byte

            // The payload starts after the header. sIdx runs on across rows, so the source is read
            // as one continuous block of h * bPPL bytes and must be at least that long.
            p = p + 8;
            for(int i = 0; i < bPPL; i++) {
                bImage[p + i] = grayImage[sIdx];
                sIdx++;
            }
        }

        return bImage;
    }

    /**
     * Takes one 0-or-1 value per pixel and packs eight values into each byte. It writes the same
     * per-row header layout as buildRasterImage.
     */
    public static byte[] expandBitmapBits(byte[] bBits, int w){

        // Height comes from the length alone. For example, 38400 values at w = 384 give h = 100,
        // and any values in a trailing partial row are ignored.
        int h = bBits.length / w;
        int bPPL = w / 8;

        AppLog.log("Length : " + bBits.length);
        AppLog.log("Height : " + h);
        AppLog.log("Width  : " + w);
        AppLog.log("Bytes per line  : " + bPPL);

        int size = (h * (bPPL + 8));
        byte[] bImage = new byte[size];

        AppLog.log("Size : " + size);
        AppLog.log(AppLog.hexDump(bImage));

        int p = 0;
        int sIdx = 0;
        for (int j = 0; j < h; j++) {

            p = bPPL + 8;
            p = j * p;

            bImage[p + 0] = 0x1D;           // Command Header 1
            bImage[p + 1] = 0x76;           // Command Header 2
            bImage[p + 2] = 0x30;           // Command Header 3
            bImage[p + 3] = 00;             // Monochrome Bitmap Mode

            bImage[p + 4] = (byte) (bPPL % 256);	// Line length LOWORD byte 1 of bPPL
            bImage[p + 5] = (byte) (bPPL / 256);    // Line length HIWORD byte 2 of bPPL
            bImage[p + 6] = 0x01;			        // Line height low byte (one line)
            bImage[p + 7] = 00; 			        // Line height high byte

            // Loop through image pixels and populate bImage with packed bits
            p = p + 8;
            // Each byte puts pixel 0 in the top bit. For the values 1,0,1,1,0,0,0,1 the sum is
            // 128+32+16+1 = 177, which is stored as the byte -79.
            for (int i = 0; i < bPPL; i++) {

                byte byteVal = (byte)(bitWeight128[bBits[sIdx]] +
                        bitWeight64[bBits[sIdx + 1]] +
                        bitWeight32[bBits[sIdx + 2]] +
                        bitWeight16[bBits[sIdx + 3]] +
                        bitWeight8[bBits[sIdx + 4]] +
                        bitWeight4[bBits[sIdx + 5]] +
                        bitWeight2[bBits[sIdx + 6]] +
                        bBits[sIdx + 7]);

                bImage[p + i] = byteVal;
                // Each row uses exactly 8 * bPPL source values. Rows stay aligned with the source
                // only when w is a multiple of eight.
                sIdx += 8;
            }
        }
        return bImage;
    }

    /**
     * Synchronized so that other threads see the latest value written under the lock.
     */
    public final synchronized int getState() {
        AppLog.trace();
        return this.connectionState;
    }

    /**
     * Stores the code and broadcasts it as the status extra. Receivers see 99 unchanged even
     * though the stored state becomes 0. A failure code of 80 stays stored until startListening
     * replaces it with 1.
     */
    public final synchronized void setState(int state) {

        AppLog.log("conn state" + this.connectionState + " -> " + state);
        connectionState = state;

        // 99 reports a lost connection; the printer falls back to idle
        if (state == 99) {
            connectionState = 0;
        }

        Intent intent = new Intent("com.loopedlabs.receiptprintermessages");
        intent.putExtra("RECEIPT_PRINTER_STATUS", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns the singleton to its uninitialized values. Clearing context and printerStatus means
     * initialize must run again before broadcasts or connections work. preferences, sendDelay,
     * awaitingEnable and bufferedBytes keep their values.
     */
    public final void initClassMembers() {

        AppLog.log("initClassMembers");

        printWidth = 384;

        bluetoothAdapter = null;
        acceptThread = null;
        connectThread = null;
        connectedThread = null;
        batchMode = false;
        connectionState = 0;
        context = null;
        savedDeviceName = "";
        printerStatus = 0;
        suspended = false;
    }

    /**
     * Drops any outgoing attempt and any open link but keeps an existing AcceptThread, so a server
     * socket already waiting stays open. This is the fallback after a failed connect or a lost
     * link.
     */
    public final synchronized void startListening() {

        AppLog.trace();

        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }

        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }

        // A new listener is created only when none exists. Its constructor needs bluetoothAdapter,
        // so listening before initialize yields a thread without a server socket.
        if (this.acceptThread == null) {
            this.acceptThread = new ReceiptPrinter.AcceptThread();
            this.acceptThread.start();
        }

        this.setState(1);
    }

    /**
     * Sends status 97 with the device name. Receivers tell messages apart by the status code: 95
     * carries error text, 96 follows a saved device, 97 a device name, 98 status text, and other
     * values are connection states.
     */
    public final void broadcastDeviceName(String deviceName) {

        AppLog.trace();

        Intent intent = new Intent("com.loopedlabs.receiptprintermessages");
        intent.putExtra("RECEIPT_PRINTER_STATUS", 97);
        intent.putExtra("RECEIPT_PRINTER_NAME", deviceName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends status 98 with free text, such as the initialize results and "Print Completed".
     */
    public final void broadcastStatusMessage(String msg) {

        AppLog.trace();

        Intent intent = new Intent("com.loopedlabs.receiptprintermessages");
        intent.putExtra("RECEIPT_PRINTER_STATUS", 98);
        intent.putExtra("RECEIPT_PRINTER_MSG", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends status 95 with error text. broadcastPickerError sends the same code through the
     * picker's context.
     */
    public final void broadcastError(String msg) {

        AppLog.trace();

        Intent intent = new Intent("com.loopedlabs.receiptprintermessages");
        intent.putExtra("RECEIPT_PRINTER_STATUS", 95);
        intent.putExtra("RECEIPT_PRINTER_MSG", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Only an attempt already in progress (state 2) is cancelled before the new one starts. An
     * open link is closed, while the AcceptThread keeps listening, so an incoming link can still
     * arrive first and win.
     */
    public final synchronized void connect(BluetoothDevice device) {

        if (this.connectionState == 2 && this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }

        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }

        this.connectThread = new ReceiptPrinter.ConnectThread(device);
        this.connectThread.start();
        // Setting the state after start still takes effect first: the new thread's lock-protected
        // steps wait until this synchronized method returns.
        this.setState(2);
    }

    /**
     * Closes every other worker so only one link exists. Cancelling the AcceptThread closes its
     * server socket, which ends its accept loop; this holds even when the call comes from that
     * thread's own run.
     */
    public final synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {

        AppLog.log("bluetooth connection established to : " + device.getAddress());

        // On the ConnectThread path, connectThread was already set to null, so this branch does
        // not close the socket that has just connected.
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }

        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }

        if (this.acceptThread != null) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }

        // The new ConnectedThread takes over the socket. It is started before state 3 is set, but
        // write and writeBytes wait for the lock and for state 3 before they use it.
        this.connectedThread = new ReceiptPrinter.ConnectedThread(socket);
        this.connectedThread.start();
        this.broadcastDeviceName(device.getName());
        this.setState(3);
    }

    /**
     * Closes all three workers and sets the idle state 0. checkStatus may later restart listening
     * from here.
     */
    public final synchronized void stopAll() {

        AppLog.log("stop");

        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }

        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }

        if (this.acceptThread != null) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }

        this.setState(0);
    }

    /**
     * One outgoing connection attempt. The socket is created in the constructor so that cancel can
     * close it from another thread while run is blocked in connect.
     */
    public final class ConnectThread extends Thread {
        public final BluetoothDevice device;
        public final BluetoothSocket socket;

        /**
         * Opens an RFCOMM socket to the SPP UUID without requiring an authenticated link. If
         * creation throws, the error is logged and socket stays null.
         */
        @SuppressLint({"NewApi"})
        public ConnectThread(BluetoothDevice device) {

            this.device = device;
            BluetoothSocket tmp = null;

            try {
                tmp = device.createInsecureRfcommSocketToServiceRecord(ReceiptPrinter.getSppUuid());
            } catch (IOException e) {
                AppLog.error("create() failed", e);
            }

            this.socket = tmp;
        }

        /**
         * Discovery is cancelled first because an active scan slows a connection attempt. The
         * socket's connect call then blocks until the link is up or fails.
         */
        @Override
        @TargetApi(14)
        public final void run() {

            this.setName("ConnectThread");
            ReceiptPrinter.getBluetoothAdapter(ReceiptPrinter.this).cancelDiscovery();

            try {
                if(this.socket.isConnected())
                    AppLog.log("Connect Thread - already connected");
                else
                    AppLog.log("Connect Thread - not connected");
                this.socket.connect();
            } catch (IOException e) {
                // On failure the socket is closed. If this is still the current attempt, the
                // state goes to 80 and startListening then sets state 1 and keeps an existing
                // AcceptThread or starts one.
                try {
                    this.socket.close();
                } catch (IOException closeError) {
                    AppLog.error("unable to close() socket during connection failure", closeError);
                }

                // Checking identity under the same lock as connect and stopAll ensures a
                // superseded attempt does not reset state after a newer attempt or a stop has
                // taken over.
                synchronized(INSTANCE) {
                    if (ReceiptPrinter.this.connectThread == this) {
                        ReceiptPrinter.onConnectionFailed(ReceiptPrinter.this);
                        ReceiptPrinter.restartListening(INSTANCE);
                    }
                }
                return;
            }

            synchronized(INSTANCE) {
                // The field is cleared before connected runs. Otherwise connected would call
                // cancel on this thread and close the socket it just opened.
                ReceiptPrinter.clearConnectThread(ReceiptPrinter.this);
            }

            // Called outside the lock; connected is synchronized itself and takes the lock.
            ReceiptPrinter.handleConnected(ReceiptPrinter.this, this.socket, this.device);
        }

        /**
         * Closing the socket aborts a blocking connect() in run(). Callers clear connectThread,
         * so run() then leaves the state alone.
         */
        public final void cancel() {

            AppLog.trace();

            try {
                this.socket.close();
            } catch (IOException e) {
                AppLog.error("close() of connect socket failed", e);
            }

        }
    }

    /**
     * Owns the open socket. run only reads; writes run on the caller's thread through writeDirect
     * and writeChunked.
     */
    public final class ConnectedThread extends Thread {
        public boolean cancelled = false;
        public final BluetoothSocket socket;
        public final InputStream inStream;
        public final OutputStream outStream;

        /**
         * If getting either stream throws, the error is logged and that stream field stays null.
         */
        public ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                AppLog.error("temp sockets not created", e);
            }

            this.inStream = tmpIn;
            this.outStream = tmpOut;
        }

        /**
         * cancelled is checked only between polls. cancel also closes the socket, so a blocked
         * read or available call throws and the loop ends through the catch.
         */
        @Override
        public final void run() {

            // Poll the input stream until cancelled, feeding every received byte to the response parser
            while(!this.cancelled) {
                try {
                    while (this.inStream.available() > 0) {
                        // read may return fewer bytes than the buffer holds. Only that count is
                        // copied to the parser below, though the log dumps the whole buffer.
                        int bytes = this.inStream.read(ReceiptPrinter.getReadBuffer(ReceiptPrinter.this));
                        AppLog.log("Read Len : " + bytes + "; data : " + AppLog.hexDump(ReceiptPrinter.getReadBuffer(ReceiptPrinter.this)));

                        for (int i = 0; i < bytes; ++i) {
                            ReceiptPrinter.getResponseParser().write(ReceiptPrinter.getReadBuffer(ReceiptPrinter.this)[i]);
                        }
                    }
                } catch (IOException e) {
                    AppLog.error("disconnected", e);
                    // A deliberate cancel sets connectedThread to null under this lock, so its
                    // close ends the thread quietly. A real drop reports status 99 plus an error
                    // message and returns to listening.
                    synchronized(INSTANCE) {
                        if (ReceiptPrinter.this.connectedThread == this) {
                            ReceiptPrinter.onConnectionLost(ReceiptPrinter.this);
                            ReceiptPrinter.restartListening(ReceiptPrinter.this);
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Sets the flag first so run stops polling, then closes the socket; any exception from
         * close is ignored.
         */
        public final void cancel() {

            this.cancelled = true;

            try {
                this.socket.close();
            } catch (Exception e) {
                ;
            }

        }

        /**
         * Returns at most 512 bytes starting at startIdx, or null when nothing remains. For a
         * 1200-byte array the calls at 0, 512 and 1024 give 512, 512 and 176 bytes, and the call
         * at 1200 gives null.
         */
        public byte[] sliceChunk(int startIdx, byte[] data) {

            int bufLen = data.length - startIdx;

            if (bufLen > 0 && startIdx < data.length) {
                if (bufLen > 512) {
                    bufLen = 512;
                }

                AppLog.log("--- 2 --- : startIdx : " + startIdx + " ; BufLen : " + bufLen);

                return Arrays.copyOfRange(data, startIdx, startIdx + bufLen);
            } else {
                return null;
            }
        }

        /**
         * Sends the whole array in one write call. On an IOException, stopAfterDelay closes the
         * link only when printerStatus is 1 and the state is 2 or 3.
         */
        public void writeDirect(ConnectedThread receiptPrinterCnnectedThread, byte[] data) {

            AppLog.trace();

            try {
                receiptPrinterCnnectedThread.outStream.write(data);
            } catch (IOException e) {
                receiptPrinterCnnectedThread.outer().stopAfterDelay();
            }

        }

        /**
         * Sends the data in 512-byte chunks and sleeps sendDelay after each one. With the default
         * 60 ms, 1200 bytes take three writes and about 180 ms of sleep. An empty array writes
         * nothing.
         */
        public void writeChunked(ConnectedThread receiptPrinterCnnectedThread, byte[] data) {

            AppLog.trace();

            try {
                int startIdx = 0;
                for(byte[] buf = sliceChunk(0, data);	buf != null;buf = sliceChunk(startIdx, data)) {
                    receiptPrinterCnnectedThread.outStream.write(buf);
                    startIdx += buf.length;
                    Thread.sleep(ReceiptPrinter.getSendDelay(receiptPrinterCnnectedThread.outer()));
                }
            } catch (IOException e) {
                receiptPrinterCnnectedThread.outer().stopAfterDelay();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        private ReceiptPrinter outer() {
            return ReceiptPrinter.this;
        }
    }

    /**
     * Server side: it listens under an SPP service record. Any device that connects while the
     * state is 1 or 2 becomes the active link.
     */
    public final class AcceptThread extends Thread {
        public final BluetoothServerSocket serverSocket;

        public AcceptThread() {

            AppLog.trace();

            BluetoothServerSocket tmp = null;

            try {
                // Before initialize the adapter is null. The NullPointerException is caught here,
                // serverSocket stays null and run returns at once.
                tmp = ReceiptPrinter.getBluetoothAdapter(ReceiptPrinter.this).listenUsingRfcommWithServiceRecord("BT-RECEIPT-PRINTER", ReceiptPrinter.getSppUuid());
            } catch (IOException e) {
                AppLog.error("listen() failed", e);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            this.serverSocket = tmp;
        }

        /**
         * Keeps accepting until the state is 3, or until accept throws, which happens when cancel
         * closes the server socket.
         */
        @Override
        public final void run() {

            this.setName("ServerSocketThread");

            if (this.serverSocket == null) {
                AppLog.log("no server socket to accept on");
                return;
            }

            BluetoothSocket socket;
            while(ReceiptPrinter.getConnectionState(ReceiptPrinter.this) != 3) {
                try {
                    socket = this.serverSocket.accept();
                } catch (IOException e) {
                    break;
                }

                if (socket != null) {
                    synchronized(INSTANCE) {
                        // Checked under the lock: in the idle state 0 or an already connected
                        // state 3 the new socket is closed, and in listening or connecting it is
                        // handed to connected.
                        switch(ReceiptPrinter.getConnectionState(ReceiptPrinter.this)) {
                            case 0:
                            case 3:
                                try {
                                    socket.close();
                                } catch (IOException e) {
                                    AppLog.error("Could not close unwanted socket", e);
                                }
                                break;
                            case 1:
                            case 2:
                                ReceiptPrinter.handleConnected(ReceiptPrinter.this, socket, socket.getRemoteDevice());
                        }
                    }
                }
            }

        }

        /**
         * Closing the server socket makes a blocked accept throw, which ends run.
         */
        public final void cancel() {

            try {
                if (this.serverSocket != null)
                    this.serverSocket.close();
            } catch (IOException e) {
                AppLog.error("close() of server failed", e);
            }

        }
    }

    /**
     * Singleton state for the device picker dialog. showDialog fills the view and list fields;
     * before that they are null. The listener classes reach these fields through the static
     * getters at the end.
     */
    public enum DevicePicker {
        INSTANCE;

        public Activity activity;
        public AlertDialog dialog;
        public BluetoothAdapter bluetoothAdapter;
        public Context context;
        public ArrayAdapter pairedAdapter;
        public Button scanButton;
        public ListView pairedList;
        public ProgressBar progressBar;
        public TextView pairedHeader;
        public List deviceList;
        public ArrayAdapter otherAdapter;
        public ListView otherList;
        public TextView otherHeader;
        public List deviceAddresses;
        /**
         * These listeners and the receiver are created once with the enum and reused by every
         * dialog, since each one holds this picker.
         */
        public AdapterView.OnItemClickListener pairedClickListener = new PairedItemClickListener(this);
        public AdapterView.OnItemClickListener otherClickListener = new OtherItemClickListener(this);
        /**
         * Registered on the activity in showDialog and unregistered in releaseResources.
         */
        public final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);

        /**
         * Returns true when any UUID in the array equals the SPP UUID. A null array gives false.
         */
        public static boolean hasSppUuid(ParcelUuid[] myListOfUUIDs) {

            boolean isSpp = false;
            if (myListOfUUIDs != null) {

                ParcelUuid[] uuids = myListOfUUIDs;
                int count = myListOfUUIDs.length;

                for(int index = 0; index < count; ++index) {
                    ParcelUuid uuid = uuids[index];
                    if (uuid.getUuid().equals(ReceiptPrinter.getSppUuid())) {
                        isSpp = true;
                        break;
                    }
                }
            }

            return isSpp;
        }

        /**
         * getUuids returns the device's cached service UUIDs, which can be null. Such devices fail
         * hasSppUuid and are left out of the paired list.
         */
        @SuppressLint({"NewApi"})
        public static ParcelUuid[] getDeviceUuids(BluetoothDevice current) {

            AppLog.log("address : " + current.getAddress());

            ParcelUuid[] myListOfUUIDs = current.getUuids();
            if(myListOfUUIDs == null ) {
                AppLog.log("UUIDs are null : " + current.getName());
            }
            else {
                for(int i=0; i<myListOfUUIDs.length; i++) {
                    AppLog.log(i+" : " + current.getUuids()[i].getUuid().toString() + "\n");
                }
            }

            return myListOfUUIDs;
        }

        /**
         * Each call creates new lists and views, registers the discovery receiver, fills the
         * paired list and shows the dialog. The context and activity set here are also used by
         * releaseResources and hasLocationPermission.
         */
        public static void showDialog(final ReceiptPrinter.DevicePicker receiptPrinterDevicePicker, final Activity activity) {

            AppLog.trace();

            receiptPrinterDevicePicker.deviceList = new ArrayList();
            receiptPrinterDevicePicker.deviceAddresses = new ArrayList();
            receiptPrinterDevicePicker.context = activity;
            receiptPrinterDevicePicker.activity = activity;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("List of devices");
            LinearLayout layout = new LinearLayout(receiptPrinterDevicePicker.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // -1 and -2 are the match-parent and wrap-content constants: full width, height sized
            // to content.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
            layout.setLayoutParams(param);
            receiptPrinterDevicePicker.scanButton = new Button(receiptPrinterDevicePicker.context);
            receiptPrinterDevicePicker.scanButton.setLayoutParams(param);
            receiptPrinterDevicePicker.scanButton.setText("Scan Receipt Printers");

            receiptPrinterDevicePicker.scanButton.setOnClickListener(new ScanClickListener(receiptPrinterDevicePicker));
            receiptPrinterDevicePicker.pairedAdapter = new ArrayAdapter(receiptPrinterDevicePicker.context, android.R.layout.simple_list_item_1);
            receiptPrinterDevicePicker.otherAdapter = new ArrayAdapter(receiptPrinterDevicePicker.context, android.R.layout.simple_list_item_1);
            receiptPrinterDevicePicker.pairedList = new ListView(receiptPrinterDevicePicker.context);
            receiptPrinterDevicePicker.pairedList.setLayoutParams(param);
            receiptPrinterDevicePicker.pairedList.setAdapter(receiptPrinterDevicePicker.pairedAdapter);
            receiptPrinterDevicePicker.pairedList.setOnItemClickListener(receiptPrinterDevicePicker.pairedClickListener);
            receiptPrinterDevicePicker.pairedList.setPadding(10, 3, 10, 0);
            receiptPrinterDevicePicker.otherList = new ListView(receiptPrinterDevicePicker.context);
            receiptPrinterDevicePicker.otherList.setLayoutParams(param);
            receiptPrinterDevicePicker.otherList.setAdapter(receiptPrinterDevicePicker.otherAdapter);
            receiptPrinterDevicePicker.otherList.setOnItemClickListener(receiptPrinterDevicePicker.otherClickListener);
            receiptPrinterDevicePicker.otherList.setPadding(10, 3, 10, 0);
            int deep = receiptPrinterDevicePicker.context.getResources().getColor(android.R.color.background_dark);
            receiptPrinterDevicePicker.pairedHeader = new TextView(receiptPrinterDevicePicker.context);
            receiptPrinterDevicePicker.pairedHeader.setTextColor(deep);
            receiptPrinterDevicePicker.pairedHeader.setText("Paired Devices");
            receiptPrinterDevicePicker.pairedHeader.setPadding(10, 10, 10, 0);
            receiptPrinterDevicePicker.otherHeader = new TextView(receiptPrinterDevicePicker.context);
            receiptPrinterDevicePicker.otherHeader.setTextColor(deep);
            receiptPrinterDevicePicker.otherHeader.setText("Other Available Devices");
            // Hidden until startScan shows it together with the progress bar.
            receiptPrinterDevicePicker.otherHeader.setVisibility(View.GONE);
            receiptPrinterDevicePicker.otherHeader.setPadding(10, 10, 10, 0);
            receiptPrinterDevicePicker.progressBar = new ProgressBar(receiptPrinterDevicePicker.context);
            receiptPrinterDevicePicker.progressBar.setIndeterminate(true);
            receiptPrinterDevicePicker.progressBar.setVisibility(View.INVISIBLE);
            receiptPrinterDevicePicker.progressBar.setLayoutParams(param);
            layout.addView(receiptPrinterDevicePicker.pairedHeader, 0);
            layout.addView(receiptPrinterDevicePicker.pairedList, 1);
            layout.addView(receiptPrinterDevicePicker.otherHeader, 2);
            layout.addView(receiptPrinterDevicePicker.otherList, 3);
            layout.addView(receiptPrinterDevicePicker.progressBar, 4);
            layout.addView(receiptPrinterDevicePicker.scanButton, 5);
            builder.setView(layout);

            // Register for broadcasts when a device is discovered
            IntentFilter filter = new IntentFilter("android.bluetooth.device.action.FOUND");
            filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
            // This registration must be matched by releaseResources, which unregisters through the
            // same context.
            receiptPrinterDevicePicker.activity.registerReceiver(receiptPrinterDevicePicker.discoveryReceiver, filter);

            // Load the paired devices
            receiptPrinterDevicePicker.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            Set<BluetoothDevice> pairedDevices = receiptPrinterDevicePicker.bluetoothAdapter.getBondedDevices();
            BluetoothDevice[] bluetoothDevices = pairedDevices.toArray(new BluetoothDevice[pairedDevices.size()]);
            AppLog.log("Paired Count : " + bluetoothDevices.length);

            // "No paired devices found" appears only when nothing is bonded. Bonded devices
            // without the SPP UUID are skipped, which can leave the list empty.
            if (bluetoothDevices.length > 0) {

                BluetoothDevice[] devices = bluetoothDevices;
                int count = bluetoothDevices.length;

                for(int index = 0; index < count; ++index) {
                    BluetoothDevice device = devices[index];
                    if (DevicePicker.hasSppUuid(getDeviceUuids(device))) {
                        ReceiptPrinter.logDeviceName(device.getName());
                        if (AppLog.isVerbose()) {
                            // Each device shown adds one entry here and one address to
                            // deviceAddresses, so position i in pairedAdapter matches address i.
                            receiptPrinterDevicePicker.pairedAdapter.add(device.getName() + "\n" + device.getAddress());
                        } else {
                            receiptPrinterDevicePicker.pairedAdapter.add(device.getName());
                        }

                        receiptPrinterDevicePicker.deviceAddresses.add(device.getAddress());
                    }
                }
            } else {
                receiptPrinterDevicePicker.pairedAdapter.add("No paired devices found");
            }

            builder.setOnCancelListener(new CancelListener(receiptPrinterDevicePicker));
            builder.setOnDismissListener(new PickerDismissListener(receiptPrinterDevicePicker));
            receiptPrinterDevicePicker.dialog = builder.create();
            receiptPrinterDevicePicker.dialog.show();
        }

        /**
         * Same status 95 as broadcastError, but sent through the picker's context, which
         * showDialog sets to the activity.
         */
        public static void broadcastPickerError(ReceiptPrinter.DevicePicker instance, String msg) {

            AppLog.trace();

            Intent intent = new Intent("com.loopedlabs.receiptprintermessages");
            intent.putExtra("RECEIPT_PRINTER_STATUS", 95);
            intent.putExtra("RECEIPT_PRINTER_MSG", msg);
            LocalBroadcastManager.getInstance(instance.context).sendBroadcast(intent);
        }

        /**
         * The clicked view, the scan button, is hidden and progress is shown. A discovery already
         * running is cancelled and a new one started; results arrive through discoveryReceiver.
         */
        public static void startScan(DevicePicker receiptPrinterDevicePicker, View view) {

            AppLog.trace();

            view.setVisibility(View.GONE);
            receiptPrinterDevicePicker.progressBar.setVisibility(View.VISIBLE);
            receiptPrinterDevicePicker.activity.setProgressBarIndeterminateVisibility(true);
            receiptPrinterDevicePicker.otherHeader.setVisibility(View.VISIBLE);
            if (receiptPrinterDevicePicker.bluetoothAdapter.isDiscovering()) {
                receiptPrinterDevicePicker.bluetoothAdapter.cancelDiscovery();
            }

            receiptPrinterDevicePicker.bluetoothAdapter.startDiscovery();
        }

        /**
         * Stops any discovery and unregisters the receiver. The IllegalArgumentException thrown
         * when the receiver was never registered is ignored, so repeated calls are harmless.
         */
        public static void releaseResources(DevicePicker receiptPrinterDevicePicker) {

            AppLog.trace();

            if (receiptPrinterDevicePicker.bluetoothAdapter != null) {
                receiptPrinterDevicePicker.bluetoothAdapter.cancelDiscovery();
            }

            if (receiptPrinterDevicePicker.context != null) {

                try {
                    receiptPrinterDevicePicker.context.unregisterReceiver(receiptPrinterDevicePicker.discoveryReceiver);
                } catch (IllegalArgumentException e) {
                    ;
                }
            }

        }

        /**
         * initialize passes the printer's context here; a later showDialog replaces it with the
         * activity.
         */
        public final void setContext(Context context) {
            this.context = context;
        }

        /**
         * A result of 0 means the permission is granted. Otherwise a request with code 1000 is
         * started and false is returned. activity must already be set by showDialog.
         */
        public final boolean hasLocationPermission() {
            if (0 != ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_COARSE_LOCATION")) {
                ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1000);
                return false;
            } else {
                return true;
            }
        }

        public static ProgressBar getProgressBar(DevicePicker receiptPrinterDevicePicker) { return receiptPrinterDevicePicker.progressBar; }

        public static ArrayAdapter getOtherAdapter(DevicePicker receiptPrinterDevicePicker) { return receiptPrinterDevicePicker.otherAdapter; }

        public static List getDeviceList(DevicePicker receiptPrinterDevicePicker) { return receiptPrinterDevicePicker.deviceList; }

        public static List getDeviceAddresses(DevicePicker receiptPrinterDevicePicker) { return receiptPrinterDevicePicker.deviceAddresses; }

        public static AlertDialog getDialog(DevicePicker receiptPrinterDevicePicker) { return receiptPrinterDevicePicker.dialog; }

        public static BluetoothAdapter getBluetoothAdapter(DevicePicker receiptPrinterDevicePicker) { return receiptPrinterDevicePicker.bluetoothAdapter; }
    }

    /**
     * Restarts listening only when the printer is initialized, idle, not suspended and no
     * Bluetooth enable request is pending. For example, after initialize asked to turn Bluetooth
     * on, the first call only clears awaitingEnable.
     */
    public final void checkStatus() {

        AppLog.trace();

        AppLog.log("mPrinterStatus : " + this.printerStatus + "; state : " + this.getState());

        if (!suspended && !awaitingEnable && this.printerStatus > 0 && this.getState() == 0) {
            this.startListening();
        }

        if (awaitingEnable)
            awaitingEnable = false;
    }

    /**
     * Unless suspended or waiting for Bluetooth, any connecting or open link is closed after a
     * short delay.
     */
    public final void checkConnection() {

        AppLog.trace();

        if(!suspended && !awaitingEnable) {
            this.stopAfterDelay();
        }
    }

    /**
     * Acts only when printerStatus is 1 and the state is 2 or 3. It then sleeps 500 ms on the
     * caller's thread, which may be a writer, before stopAll sets the state to 0.
     */
    public final void stopAfterDelay() {

        if (this.printerStatus != 1) {
            return;
        }

        if(this.getState() == 3 || this.getState() == 2) {

            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.stopAll();
        }
    }

    /**
     * Stores and broadcasts 80; ConnectThread then calls restartListening, which replaces it with
     * 1.
     */
    public static void onConnectionFailed(ReceiptPrinter receiptPrinter) {

        AppLog.log("Bluetooth connection failed");

        receiptPrinter.setState(80);
    }

    /**
     * Broadcasts 99, which setState stores as 0, then sends the error text as status 95.
     */
    public static void onConnectionLost(ReceiptPrinter receiptPrinter) {

        AppLog.log("Bluetooth connection lost");

        receiptPrinter.setState(99);
        receiptPrinter.broadcastError("Printer connection lost");
    }

    /**
     * The thread is captured under the lock and the write runs outside it, so a slow send does not
     * block state changes. When not connected, the data is dropped and 99 is broadcast.
     */
    public final void write(byte[] data) {

        ReceiptPrinter.ConnectedThread r;

        synchronized(this) {

            AppLog.log("write data : " + AppLog.hexDump(data));

            if(this.connectionState != 3) {
                this.setState(99);
                return;
            }

            r = this.connectedThread;
        }

        r.writeDirect(r, data);
    }

    /**
     * Same checks as write, but the data goes out in paced 512-byte chunks through writeChunked.
     */
    public final void writeBytes(byte[] data) {
        ReceiptPrinter.ConnectedThread r;

        synchronized(this) {

            AppLog.log("write data : " + AppLog.hexDump(data));

            if(this.connectionState != 3) {
                this.setState(99);
                return;
            }

            r = this.connectedThread;
        }

        r.writeChunked(r, data);
    }

    /**
     * Like every command helper below, this appends boxed bytes in batch mode and otherwise sends
     * at once through writeBytes. The result is always true, even if the send was dropped.
     */
    public final boolean sendInitCommand() {

        if(batchMode)
            for (byte b : initCommand)
                bufferedBytes.add(b);
        else
            writeBytes(initCommand);

        return true;
    }

    public final boolean setAlignLeft() {

        if(batchMode)
            for (byte b : alignLeftCommand)
                bufferedBytes.add(b);
        else
            writeBytes(alignLeftCommand);

        return true;
    }

    public final boolean setAlignCenter() {

        if(batchMode)
            for (byte b : alignCenterCommand)
                bufferedBytes.add(b);
        else
            writeBytes(alignCenterCommand);

        return true;
    }

    /**
     * The value is clamped to one byte: -5 sends 0, 300 sends 255 and 40 sends 40.
     */
    public final boolean feedPaper(int n) {

        int sendVal = n < 0 ? 0 : n;
        if(sendVal > 255) {
            sendVal = 255;
        }

        byte[] printCommand = { 27, 74, (byte)sendVal };
        if(batchMode) {
            for (byte b : printCommand)
                bufferedBytes.add(b);
        }
        else
            writeBytes(printCommand);

        return true;
    }

    /**
     * Same clamping as feedPaper: the value is limited to the range 0 to 255 before it is added to
     * the command.
     */
    public final boolean setRightSpacing(int n) {

        int sendVal = n < 0 ? 0 : n;

        if(sendVal > 255)
            sendVal = 255;

        byte[] spaceCommand = { 0x1B, 0x20, (byte)sendVal };

        if(batchMode)
            for (byte b : spaceCommand)
                bufferedBytes.add(b);
        else
            writeBytes(spaceCommand);

        return true;
    }

    public final boolean setBoldOn() {

        if(batchMode)
            for (byte b : boldOnCommand)
                bufferedBytes.add(b);
        else
            writeBytes(boldOnCommand);

        return true;
    }

    public final boolean setBoldOff() {

        if(batchMode)
            for (byte b : boldOffCommand)
                bufferedBytes.add(b);
        else
            writeBytes(boldOffCommand);

        return true;
    }

    /**
     * Empty text returns false and sends nothing. Encoding to ISO-8859-1 replaces characters
     * outside that set with '?'. Every resulting byte 163 is then replaced with 156 before
     * sending.
     */
    public final boolean printText(String text) {

        int len = text.length();
        if(len <= 0)
            return false;

        byte[] textBytes = text.getBytes(StandardCharsets.ISO_8859_1);

        for(int i=0;i<textBytes.length;i++) {
            if(textBytes[i] == (byte)163)
                textBytes[i] = (byte)156;
        }

        if(batchMode)
            for (byte b : textBytes)
                bufferedBytes.add(b);
        else
            writeBytes(textBytes);

        return true;
    }

    /**
     * The height used for the raster comes from image.length / w inside expandBitmapBits; h is
     * only logged. The init command goes through the batch-aware helper, but the image and line
     * feed are always sent directly with write.
     */
    public final boolean printPixels(int w, int h, byte[] image) {

        AppLog.trace();

        AppLog.log("w  " + w);
        AppLog.log("h  " + h);

        if (this.getState() != 3) {
            broadcastError("Not connected to any bluetooth printer");
            return false;
        }

        image = expandBitmapBits(image, w);
        sendInitCommand();
        write(image);
        write(lineFeedCommand);

        // Sent as soon as the writes return, which only means the bytes were handed to the socket
        // stream.
        broadcastStatusMessage("Print Completed");
        return true;
    }

    /**
     * monoImage must already be packed at one bit per pixel and hold at least h * (w / 8) bytes.
     * buildRasterImage adds the per-row headers and the whole result is sent in one write.
     */
    public final boolean printRaster(int w, int h, byte[] monoImage) {

        AppLog.trace();

        AppLog.log("w  " + w);
        AppLog.log("h  " + h);

        if (this.getState() != 3) {
            broadcastError("Not connected to any bluetooth printer");
            return false;
        }

        byte[] finalImage = buildRasterImage(monoImage, w, h);

        sendInitCommand();
        write(finalImage);

        broadcastStatusMessage("Print Completed");
        return true;
    }

    /**
     * The bitmap is made opaque, its margins trimmed, and it is aligned to printWidth using trim;
     * it is then dithered with mode 0 and turned into per-pixel values. printPixels packs these
     * into bits, so the conversion must yield 0 or 1 for every pixel.
     */
    public final boolean printBitmap(Bitmap bitmap, int trim) {

        Bitmap bTrimmed = BitmapUtils.trimMargins(BitmapUtils.toOpaque(bitmap));
        Bitmap bAligned = BitmapUtils.alignBitmap(bTrimmed, printWidth, trim, false);

        AppLog.log("3 bAligned");
        int w = bAligned.getWidth();
        int h = bAligned.getHeight();
        int bitMode = 0;
        byte[] image = bitmapToBytes(BitmapUtils.dither(bAligned, true, false, bitMode));

        AppLog.log("After compress");
        AppLog.log("b1 length : " + image.length);

        AppLog.log("b1 w : " + w);
        AppLog.log("b1 h : " + h);

        return printPixels(w, h, image);
    }

    /**
     * Renders the columns into a bitmap that is printWidth dots wide and converts it to packed
     * raster bytes. The bitmap's width and height are then passed to printRaster.
     */
    public final boolean printPair(ColumnSpec col1, ColumnSpec col2) {

        ImageRenderer builder = new ImageRenderer(printWidth, col1, col2);
        Bitmap tableBmp = builder.compose();
        byte[] tableRaster = BitmapUtils.toRasterBytes(tableBmp, false, 200);
        tableBmp.recycle();
        return printRaster(tableBmp.getWidth(), tableBmp.getHeight(), tableRaster);
    }

    public final boolean printQuad(ColumnSpec col1, ColumnSpec col2, ColumnSpec col3, ColumnSpec col4) {

        ImageRenderer builder = new ImageRenderer(printWidth, col1, col2, col3, col4);
        Bitmap tableBmp = builder.compose();
        byte[] tableRaster = BitmapUtils.toRasterBytes(tableBmp, false, 200);
        tableBmp.recycle();
        return printRaster(tableBmp.getWidth(), tableBmp.getHeight(), tableRaster);
    }

    /**
     * Maps each paper size to a dot width and passes it to BitmapUtils as well. Any other value
     * returns false and leaves printWidth unchanged.
     */
    public final boolean setPaperWidth(PaperWidth width) {

        AppLog.trace();

        int targetWidth = 0;

        switch(width) {

            case PRINT_WIDTH_48MM:
                targetWidth = 384;
                break;

            case PRINT_WIDTH_72MM:
                targetWidth = 576;
                break;

            case PRINT_WIDTH_104MM:
                targetWidth = 832;
                break;

            default:
                break;
        }

        if(targetWidth > 0) {
            printWidth = targetWidth;
            BitmapUtils.setPageWidth(printWidth);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns early while printerStatus is non-zero, so repeated calls after a successful setup
     * change nothing. A null context or a missing adapter throws. Because printerStatus stays 0
     * after an enable request, calling again once Bluetooth is on runs the full setup.
     */
    public final boolean initialize( Context context) throws BluetoothUnavailableException {

        AppLog.trace();

        if (printerStatus != 0) {
            this.broadcastStatusMessage("Bluetooth Printer is already initialized - " + printerStatus);
            return true;
        }

        if (context == null) {
            throw new IllegalArgumentException("Context cannot be Null");
        }

        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (this.bluetoothAdapter == null) {
            throw new BluetoothUnavailableException();
        }

        this.context = context;
        this.printerStatus = 0;

        this.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        this.savedDeviceName = this.preferences.getString("mBtpDeviceName", "");
        AppLog.log(this.savedDeviceName);

        this.connectionState = 0;
        this.devicePicker.setContext(this.context);
        this.broadcastStatusMessage("Bluetooth Printer is initialized OK");
        if (!this.bluetoothAdapter.isEnabled()) {
            awaitingEnable = true;
            // Request code 2. The cast requires the context passed to initialize to be an
            // Activity.
            Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            ((Activity)context).startActivityForResult(enableBtIntent, 2);
        } else {
            this.printerStatus = 1;
            this.startListening();
        }

        return true;
    }

    /**
     * Needs initialize first, because bluetoothAdapter is read directly. With Bluetooth on and
     * printerStatus 1, it connects to the saved address, or opens the device picker when no
     * address is stored.
     */
    public final void connectSaved() {

        if (!this.bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            ((Activity)this.context).startActivityForResult(enableBtIntent, 2);
        } else {

            if (this.printerStatus != 1) {
                AppLog.log("mPrinterStatus");
            } else if (this.savedDeviceName.length() > 0) {
                AppLog.log("Saved Bluetooth Device : " + this.savedDeviceName);
                BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(this.savedDeviceName);
                this.connect(device);
            } else {
                AppLog.log("No Saved Bluetooth Device");
                this.showDevicePicker((Activity)this.context);
            }
        }
    }

    /**
     * Builds and shows a new picker dialog on the given activity each time it is called.
     */
    public final void showDevicePicker(Activity activity) {

        AppLog.trace();

        ReceiptPrinter.DevicePicker.showDialog(this.devicePicker, activity);
    }

    /**
     * Closes any link when the printer is initialized, then clears all fields. Afterwards
     * initialize must be called again before anything else works.
     */
    public final void reset() {

        AppLog.trace();
        AppLog.trace();

        if (this.printerStatus > 0) {
            this.stopAll();
        }

        this.initClassMembers();
    }

}
