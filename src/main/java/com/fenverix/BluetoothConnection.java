/*
 * Manages one RFCOMM client link to a device chosen by MAC address, sending byte blocks and
 * collecting the bytes that come back. createConnection opens the socket, takes its streams, and
 * starts a ReceiveThread2 and a TimeoutTask thread. sendData clears the receive buffer, writes the
 * data and stamps sendTime and timeoutSeconds. receiveData then polls until bufferedCount shows
 * data or that deadline passes, and copies the buffer out. The buffer, its counters and the
 * read/write flags are reachable by ReceiveThread2 through this object and the static accessors,
 * and acquireLock/releaseLock keep the copy-out apart from a writer.
 */
package com.fenverix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class BluetoothConnection {

    /**
     * Read once at class load; createConnection and receiveData branch on it.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Capacity used for new buffers; sendData and receiveData reset it to 3072 whenever they
     * allocate a fresh buffer.
     */
    public static int bufferSize;
    public byte[] buffer;
    /**
     * Number of bytes held in buffer; receiveData treats any value above 0 as data to hand out and
     * copies exactly this many.
     */
    public int bufferedCount;
    public boolean connected;
    public BluetoothDevice remoteDevice;
    public BluetoothAdapter adapter;
    public BluetoothSocket socket;
    public InputStream inputStream;
    public OutputStream outputStream;
    public long receiveTimestamp;
    public long bytesSent;
    public long connectTime;
    public long closeTime;
    public boolean receiveStarted;
    /**
     * Flag pair behind acquireLock/releaseLock: a reader waits while writeLocked is set, and a
     * writer waits while readLocked is set.
     */
    public boolean readLocked;
    public boolean writeLocked;
    public boolean closing;
    public boolean waitingForReply;
    public String macAddress;

    public ConnectionListener listener;
    public int connectMode;
    public ReceiveThread2 receiveThread;

    public boolean timedOut;
    public long connectStartTime;

    public boolean sending;
    public boolean connectFailed;
    public int readOffset;
    public int writeOffset;
    public int timeoutSeconds; //接收超时秒
    public long sendTime; //控制超时的发数据开始时间毫秒
    public long lastActivityTime;

    static {
        bufferSize = 3072;
        Executors.newCachedThreadPool();
    }

    public BluetoothConnection() {
        sendTime = 0;
        lastActivityTime = 0;
        connectMode = 1;
        sending = false;
        connectFailed = false;
        readOffset = 0;
        writeOffset = 0;
        buffer = new byte[bufferSize];
        bufferedCount = 0;
        connected = false;
        adapter = BluetoothAdapter.getDefaultAdapter();
        socket = null;
        inputStream = null;
        outputStream = null;
        remoteDevice = null;
        receiveTimestamp = 0L;
        bytesSent = 0L;
        connectTime = 0L;
        closeTime = 0L;
        receiveStarted = false;
        readLocked = false;
        writeLocked = false;
        closing = false;
        waitingForReply = false;
        // A receive thread object exists from construction so receiveData can start it;
        // createConnection replaces it on each successful connect.
        receiveThread = new ReceiveThread2(this);
        timedOut = false;
        connectStartTime = 0L;
    }

    public BluetoothConnection(String macAddress) {
        this();
        BlueUtil.log("BlueSocket", "BlueSocket::");
        this.macAddress = macAddress;
    }

    /**
     * Static accessors read or assign one field of the given connection and return the field's
     * value after the call.
     */
    public static int getBufferedCount(BluetoothConnection connection) {
        return connection.bufferedCount;
    }

    public static boolean isConnectFailed(BluetoothConnection connection) {
        return connection.connectFailed;
    }

    public static OutputStream getOutputStream(BluetoothConnection connection) {
        return connection.outputStream;
    }

    public static OutputStream clearOutputStream(BluetoothConnection connection, OutputStream stream) {
        connection.outputStream = null;
        return connection.outputStream;
    }

    public static int setWriteOffset(BluetoothConnection connection, int value) {
        connection.writeOffset = value;
        return connection.writeOffset;
    }

    public static boolean setClosing(BluetoothConnection connection, boolean value) {
        connection.closing = true;
        return connection.closing;
    }

    public static InputStream clearInputStream(BluetoothConnection connection, InputStream stream) {
        connection.inputStream = null;
        return connection.inputStream;
    }

    public static int getBufferSize() {
        return bufferSize;
    }

    public static BluetoothSocket clearSocket(BluetoothConnection connection, BluetoothSocket value) {
        connection.socket = null;
        return connection.socket;
    }

    /**
     * Takes the writer side of the flag lock (type 3), waiting in 2 ms steps while a reader holds
     * it.
     */
    public static void acquireWriteLock(BluetoothConnection connection, byte value) {
        connection.acquireLock((byte) 3);
    }

    public static boolean clearConnectFailed(BluetoothConnection connection, boolean value) {
        connection.connectFailed = false;
        return connection.connectFailed;
    }

    public static BluetoothSocket getSocket(BluetoothConnection connection) {
        return connection.socket;
    }

    public static ConnectionListener getListener(BluetoothConnection connection) {
        return connection.listener;
    }

    public static boolean isClosing(BluetoothConnection connection) {
        return connection.closing;
    }

    public static boolean clearConnected(BluetoothConnection connection, boolean value) {
        connection.connected = false;
        return connection.connected;
    }

    public static long setCloseTime(BluetoothConnection connection, long value) {
        connection.closeTime = value;
        return connection.closeTime;
    }

    public static byte[] setBuffer(BluetoothConnection connection, byte[] value) {
        connection.buffer = value;
        return connection.buffer;
    }

    public static long setReceiveTimestamp(BluetoothConnection connection, long value) {
        connection.receiveTimestamp = value;
        return connection.receiveTimestamp;
    }

    public static boolean isReceiveStarted(BluetoothConnection connection) {
        return connection.receiveStarted;
    }

    public static long setLastActivityTime(BluetoothConnection connection, long value) {
        connection.lastActivityTime = value;
        return connection.lastActivityTime;
    }

    public static int setBufferSize(int value) {
        return bufferSize = value;
    }

    public static long getConnectStartTime(BluetoothConnection connection) {
        return connection.connectStartTime;
    }

    public static long getLastActivityTime(BluetoothConnection connection) {
        return connection.lastActivityTime;
    }

    public static InputStream getInputStream(BluetoothConnection connection) {
        return connection.inputStream;
    }

    public static boolean isConnected(BluetoothConnection connection) {
        return connection.connected;
    }

    public static int setReadOffset(BluetoothConnection connection, int value) {
        connection.readOffset = value;
        return connection.readOffset;
    }

    public static boolean isSending(BluetoothConnection connection) {
        return connection.sending;
    }

    public static long getReceiveTimestamp(BluetoothConnection connection) {
        return connection.receiveTimestamp;
    }

    public static boolean setSending(BluetoothConnection connection, boolean value) {
        connection.sending = value;
        return connection.sending;
    }

    public static void releaseWriteLock(BluetoothConnection connection, byte value) {
        connection.releaseLock((byte) 4);
    }

    public static int getWriteOffset(BluetoothConnection connection) {
        return connection.writeOffset;
    }

    public static int setBufferedCount(BluetoothConnection connection, int value) {
        connection.bufferedCount = value;
        return connection.bufferedCount;
    }

    public static byte[] getBuffer(BluetoothConnection connection) {
        return connection.buffer;
    }

    public static boolean setReceiveStarted(BluetoothConnection connection, boolean value) {
        connection.receiveStarted = value;
        return connection.receiveStarted;
    }

    public static int getReadOffset(BluetoothConnection connection) {
        return connection.readOffset;
    }

    /**
     * Returns null unless connected; remoteDevice is set in createConnection before connected
     * becomes true.
     */
    public final String getDeviceName() {
        String name = null;
        if (this.connected) {
            name = this.remoteDevice.getName();
        }

        return name;
    }

    /**
     * Returns data.length on success, -2 when not connected, and -3 after an IOException, which
     * also closes the connection. Example: with a 10-byte array and outTime 5 it returns 10, and a
     * following receiveData waits until more than 5000 ms have passed since sendTime.
     */
    public final int sendData(byte[] data, int outTime) {

        int result;
        if (this.connected) {
            try {
                // Bytes still in the receive buffer are discarded, so the next receiveData sees
                // only what arrives after this write.
                this.bufferedCount = 0;
                this.readOffset = 0;
                this.writeOffset = 0;
                bufferSize = 3072;
                this.buffer = new byte[3072];
                this.timeoutSeconds = outTime;
                this.sendTime = System.currentTimeMillis();
                BlueUtil.log("BlueSocket", "sendTime.in.SendData::" + this.sendTime);
                this.timedOut = false;

                this.sending = false;

                // The 100 ms sleep and the flush happen before the write, so the calling thread
                // blocks for at least that long.
                SystemClock.sleep(100L);
                this.outputStream.flush();

                this.outputStream.write(data);

                this.outputStream.flush();

                // bytesSent is a running total; nothing in this class resets it after
                // construction.
                this.bytesSent += (long) data.length;
                result = data.length;

                return result;
            } catch (IOException e) {
                BlueUtil.log("BlueSocket", "SendData IOException e::closeConn");
                this.closeConnection();
                result = -3;
                return result;
            }
        }
        result = -2;
        return result;
    }

    /**
     * Acts only while connected is true, so a second call, or a call after a connect attempt that
     * never set connected, closes nothing.
     */
    public final void closeConnection() {
        BlueUtil.log("BlueSocket", "closeConn");
        BlueUtil.log("BlueSocket", "Bluetooth Connect State ：\t\t" + connected);
        if (this.connected) {
            // With timeoutSeconds and sendTime at 0, a receiveData after a reconnect but before
            // any new send times out at its first poll unless data is already buffered.
            this.timeoutSeconds = 0;
            this.sendTime = 0;
            this.lastActivityTime = 0;

            try {
                // closing is raised before any stream is closed and stays true until
                // createConnection clears it after the next successful connect.
                this.closing = true;
                // Closes run in the order input stream, output stream, socket; if one throws, the
                // rest are skipped and the catch drops all three references.
                if (this.inputStream != null) {
                    this.inputStream.close();
                    BlueUtil.log("BlueSocket", "closeConn::this.misIn.close()");
                }

                if (this.outputStream != null) {
                    this.outputStream.close();
                }

                if (this.socket != null) {
                    this.socket.close();
                }
                this.connected = false;
            } catch (IOException e) {
                BlueUtil.log("BlueSocket", "**************Bluetooth Connect IOException**************");
                this.inputStream = null;
                this.outputStream = null;
                this.socket = null;
                this.connected = false;
            } finally {
                this.closeTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Type 2 clears the reader flag and type 4 the writer flag; other values change nothing. No
     * notify is issued, so a waiter sees the change on its next 2 ms timeout.
     */
    public final synchronized void releaseLock(byte lockType) {
        if (2 == lockType) {
            this.readLocked = false;
        } else if (4 == lockType) {
            this.writeLocked = false;
        }

    }

    /**
     * Type 1 takes the reader side and type 3 the writer side; other values return at once.
     * wait(2L) gives up the monitor while looping, and the flag is set only after the loop ends,
     * while the monitor is held again.
     */
    public final synchronized void acquireLock(byte lockType) {
        if (1 == lockType) {
            while (this.writeLocked) {
                // wait() gives the monitor up, so the other side can release it.
                try { wait(2L); } catch (InterruptedException e) { }
            }

            this.readLocked = true;
        } else if (3 == lockType) {
            while (this.readLocked) {
                try { wait(2L); } catch (InterruptedException e) { }
            }

            this.writeLocked = true;
        }

    }

    public final String getDeviceAddress() {
        String address = null;
        if (this.connected) {
            address = this.remoteDevice.getAddress();
        }

        return address;
    }

    /**
     * Returns null when not connected or when the link drops while waiting, the fixed two-byte
     * array {48, 55} on timeout, and otherwise a copy of every byte buffered so far.
     */
    public final byte[] receiveData() {
        byte[] result = null;
        if (this.connected) {
            BlueUtil.log("BlueSocket","mbReceiveThread::" + this.receiveStarted);
            // When receiveStarted is false, the receive thread is started (only on SDK 11 and up)
            // and given 50 ms before polling begins.
            if (!this.receiveStarted) {
                if (sdkVersion >= 11) {
                    this.receiveThread.start();
                }

                SystemClock.sleep(50L);
            }

            BlueUtil.log("BlueSocket","outTime* 1000::" + this.timeoutSeconds * 1000);
            this.waitingForReply = false;

            long curTime;
            // Polls every 500 ms and is skipped entirely if data is already buffered. Example:
            // with timeoutSeconds 5 and sendTime T and no data, the first poll more than 5000 ms
            // after T sets timedOut; with timeoutSeconds 0 the first poll already times out. The
            // product timeoutSeconds * 1000 is int arithmetic, so values above 2147483 wrap.
            while (this.bufferedCount <= 0) {
                SystemClock.sleep(500L);

                curTime = System.currentTimeMillis();
                BlueUtil.log("BlueSocket","curTime::" + curTime);
                if (curTime - this.sendTime > this.timeoutSeconds * 1000) {

                    BlueUtil.log("BlueSocket","超时(curTime - sendTime)>outTime * 1000::" +
                            (curTime - this.sendTime) + ">" + this.timeoutSeconds * 1000);
                    BlueUtil.log("BlueSocket","curTime::" + curTime);
                    BlueUtil.log("BlueSocket","sendTime.in.while::" + this.sendTime);
                    this.timedOut = true;

                    break;
                }
            }
            BlueUtil.log("BlueSocket","isTimeOut::" + this.timedOut);
            // timedOut is cleared only in sendData, so after one timeout every receiveData returns
            // the fixed pair until the next send.
            if (this.timedOut) {
                result = new byte[]{48, 55};
                return result;
            }

            // The first loop ends only with data or a timeout, so this normally copies at once; if
            // connected turns false while waiting, the method returns null.
            while (this.connected) {
                if (this.bufferedCount > 0) {
                    BlueUtil.log("BlueSocket", "miBufDataSite::" + this.bufferedCount);
                    // Takes the reader side so the copy waits while a writer holds writeLocked.
                    acquireLock((byte) 1);
                    byte[] data = new byte[this.bufferedCount];
                    int i = 0;
                    while(i < this.bufferedCount)
                    {
                        data[i] = this.buffer[i];
                        ++i;
                    }
                    // After the copy the buffer is replaced by a fresh 3072-byte array and both
                    // offsets reset, so the next data starts at index 0.
                    this.bufferedCount = 0;
                    this.readOffset = 0;
                    this.writeOffset = 0;
                    bufferSize = 3072;
                    this.buffer = new byte[bufferSize];
                    releaseLock((byte) 2);
                    BlueUtil.log("BlueSocket","set outTime = 0");
                    // With timeoutSeconds at zero, a further receiveData without a new sendData
                    // times out at its first poll unless data is already buffered.
                    this.timeoutSeconds = 0;
                    return data;
                }
                SystemClock.sleep(100L);
            }
        }
        return null;
    }

    public final boolean isConnectedNow() {
        return this.connected;
    }

    /**
     * Returns false without touching state when the adapter is disabled. Returns true after the
     * socket connects and the streams and receive thread are set up, and false with connectFailed
     * set on an IOException. Any open connection is closed first.
     */
    public final boolean createConnection(long outTime) {
        if (!this.adapter.isEnabled()) {
            return false;
        } else {
            if (this.connected) {
                BlueUtil.log("BlueSocket", "createConn::closeConn");
                this.closeConnection();
            }

            BlueUtil.log("BlueSocket","outTime::" + outTime);

            BlueUtil.log("BlueSocket","MAC::" + this.macAddress);
            // getRemoteDevice throws IllegalArgumentException for a malformed MAC address, and
            // this method does not catch it.
            this.remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.macAddress);
            UUID uuid = UUID.fromString("");
            try {
                BlueUtil.log("BlueSocket","start outTimetask...");
                // connectStartTime is stamped just before the TimeoutTask thread starts; that task
                // receives this connection and outTime and runs while connect() below blocks.
                this.connectStartTime = System.currentTimeMillis();
                new Thread(new TimeoutTask(this, outTime)).start();
                int sdk = sdkVersion;
                BlueUtil.log("BlueSocket", "" + sdk);
                // Discovery is cancelled before connecting. On SDK 10 and up an insecure RFCOMM
                // socket is created, and older versions use the secure variant.
                this.adapter.cancelDiscovery();
                if (sdk >= 10) {
                    this.socket = this.remoteDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                } else {
                    this.socket = this.remoteDevice.createRfcommSocketToServiceRecord(uuid);
                }

                StringBuilder sb = new StringBuilder();
                BlueUtil.log("BlueSocket", "mbsSocket.connect()...");

                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // connect() blocks until the link is up or throws IOException; connected is set
                // only after both streams are obtained.
                this.socket.connect();
                sb.setLength(0);
                BlueUtil.log("BlueSocket", sb.append("mbsSocket.connect()...End").toString());
                this.closing = false;
                this.outputStream = this.socket.getOutputStream();
                this.inputStream = this.socket.getInputStream();
                this.connected = true;
                this.connectTime = System.currentTimeMillis();
                this.receiveThread = new ReceiveThread2(this);
                this.receiveThread.start();
                this.outputStream.flush();
                SystemClock.sleep(200L);
                return true;
            } catch (IOException e) {
                BlueUtil.logError("BlueSocket", "createConn IOException e::closeConn::" + e);
                // connected is true here only if the failure came from the final flush, so only
                // then does closeConnection close anything.
                this.closeConnection();
                this.connectFailed = true;
                return false;
            } finally {
                // closeTime is reset to 0 on every exit, overwriting the stamp closeConnection may
                // have just set.
                this.closeTime = 0L;
            }
        }
    }
}
