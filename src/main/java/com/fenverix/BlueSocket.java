/*
 * Wraps an Android Bluetooth connection: it holds the socket and its streams, a shared receive
 * buffer with position and count fields, timing fields, and two volatile busy flags used as a
 * read/write lock. sendData resets the receive state, writes a request and, if the write fails,
 * closes the streams and socket. Other code reads and changes the state through the static
 * accessors, and a ReaderThread is built with a reference to this instance. Callers bracket access
 * with acquire and release using the mode codes 1/2 for reading and 3/4 for writing.
 */
package com.fenverix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;

public final class BlueSocket {
    /**
     * Set once, in the static initializer, from Build.VERSION.SDK_INT.
     */
    public static int sdkInt;
    /**
     * Static, so it is shared by every instance: a new instance sizes its buffer from the value at
     * construction time, and sendData puts it back to 3072.
     */
    public static int bufferSize = 3072;
    public int mode = 1;
    /**
     * sendData replaces this array on each send, so an array obtained earlier from getBuffer no
     * longer receives data.
     */
    public byte[] buffer = new byte[bufferSize];
    public int rxCount = 0;
    public BluetoothSocket androidSocket;
    public InputStream inputStream;
    public boolean connected;
    public BluetoothAdapter adapter;
    public DataListener listener;
    public int expectedLength;
    public OutputStream outputStream;
    public long timeIn;
    public long timeOut;
    public long prevTimeIn;
    public long prevTimeOut;
    public boolean readable;
    /**
     * Volatile because release clears these flags without locking, and a thread spinning in
     * acquire must see that change.
     */
    public volatile boolean readBusy;
    public volatile boolean writeBusy;
    public boolean closing;
    public boolean paused;
    public ReaderThread reader;
    public boolean awaitingReply;
    public long replyTime;
    public long lastSendMillis;
    public long prevMillis;
    public boolean responded;
    public boolean reading;
    public int bufferPos;
    public int bufferLimit;

    static {
        Executors.newCachedThreadPool();
        sdkInt = Build.VERSION.SDK_INT;
    }
    
    public BlueSocket() {
        super();
        this.mode = 1;
        this.buffer = new byte[bufferSize];
        this.rxCount = 0;
        // One false value starts every boolean field.
        boolean initialFlag = false;
        this.connected = initialFlag;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.androidSocket = null;
        this.inputStream = null;
        this.outputStream = null;
        this.timeIn = 0;
        this.timeOut = 0;
        this.prevTimeIn = 0;
        this.prevTimeOut = 0;
        this.readable = initialFlag;
        this.readBusy = initialFlag;
        this.writeBusy = initialFlag;
        this.closing = initialFlag;
        this.paused = initialFlag;
        // The reader gets this instance, so it shares the buffer and counters that sendData
        // resets.
        this.reader = new ReaderThread(this);
        this.awaitingReply = initialFlag;
        this.replyTime = 0;
        this.lastSendMillis = 0;
        this.prevMillis = 0;
        this.responded = initialFlag;
        this.reading = initialFlag;
        this.bufferPos = 0;
        this.bufferLimit = 0;
    }

    // Static accessors for the connection state.

    public static void releaseWrite(BlueSocket socket) {
        // Clears writeBusy. No check is made that the caller holds the write lock.
        socket.release((byte) 4);
    }

    public static DataListener getListener(BlueSocket socket) {
        return socket.listener;
    }

    public static boolean isConnected(BlueSocket socket) {
        return socket.connected;
    }

    public static byte[] getBuffer(BlueSocket socket) {
        return socket.buffer;
    }

    public static int getBufferPos(BlueSocket socket) {
        return socket.bufferPos;
    }

    /**
     * The setters return the value they stored, so a caller can assign a field and use the value
     * in a single expression.
     */
    public static long setTimeIn(BlueSocket socket, long timeIn) {
        socket.timeIn = timeIn;
        return timeIn;
    }

    public static int setBufferPos(BlueSocket socket, int bufferPos) {
        socket.bufferPos = bufferPos;
        return bufferPos;
    }

    public static int setRxCount(BlueSocket socket, int rxCount) {
        socket.rxCount = rxCount;
        return rxCount;
    }

    public static boolean setResponded(BlueSocket socket, boolean responded) {
        socket.responded = responded;
        return responded;
    }

    public static boolean setReadable(BlueSocket socket, boolean readable) {
        socket.readable = readable;
        return readable;
    }

    /**
     * The clear methods drop a reference and return null. They do not close the object they drop.
     */
    public static BluetoothSocket clearSocket(BlueSocket socket) {
        socket.androidSocket = null;
        return null;
    }

    public static void acquireWrite(BlueSocket socket) {
        // Blocks until readBusy is false, then sets writeBusy.
        socket.acquire((byte) 3);
    }

    public static OutputStream clearOutputStream(BlueSocket socket) {
        socket.outputStream = null;
        return null;
    }

    public static int setBufferLimit(BlueSocket socket, int bufferLimit) {
        socket.bufferLimit = bufferLimit;
        return bufferLimit;
    }

    public static boolean hasResponded(BlueSocket socket) {
        return socket.responded;
    }

    public static byte[] setBuffer(BlueSocket socket, byte[] buffer) {
        socket.buffer = buffer;
        return buffer;
    }

    public static int getBufferSize() {
        return bufferSize;
    }

    public static long getTimeIn(BlueSocket socket) {
        return socket.timeIn;
    }

    public static int getBufferLimit(BlueSocket socket) {
        return socket.bufferLimit;
    }

    public static InputStream clearInputStream(BlueSocket socket) {
        socket.inputStream = null;
        return null;
    }

    public static int getRxCount(BlueSocket socket) {
        return socket.rxCount;
    }

    public static InputStream getInputStream(BlueSocket socket) {
        return socket.inputStream;
    }

    public static boolean clearConnected(BlueSocket socket) {
        socket.connected = false;
        return false;
    }

    public static boolean isReadable(BlueSocket socket) {
        return socket.readable;
    }

    /**
     * Changes the size for every instance, but only arrays allocated afterwards (in the
     * constructor) use it.
     */
    public static int setBufferSize(int size) {
        bufferSize = size;
        return size;
    }

    public static boolean isClosing(BlueSocket socket) {
        return socket.closing;
    }
    
    // 1 takes the read lock, 3 takes the write lock; each waits for the other to be free.
    public final void acquire(byte mode) {
        // Any mode other than 1 or 3 returns at once without taking a lock. For example, with mode
        // 1 while writeBusy is true, the loop checks every 2 ms until release(4) clears it.
        if (1 == mode) {
            while (true) {
                synchronized (this) {
                    // The test and the set share the monitor, so no writer can set writeBusy
                    // between them.
                    if (!writeBusy) {
                        readBusy = true;
                        break;
                    }
                }
                // Sleeping outside the synchronized block leaves the monitor free for other
                // callers of acquire.
                SystemClock.sleep(2);
            }
        } else if (3 == mode) {
            while (true) {
                synchronized (this) {
                    if (!readBusy) {
                        writeBusy = true;
                        break;
                    }
                }
                SystemClock.sleep(2);
            }
        }
        
    }
    
    /**
     * Returns the number of bytes written, -2 when not connected, or -3 when an IOException
     * occurs. length is only stored as expectedLength; the whole data array is written.
     */
    public final int sendData(byte[] data, int length) {
        int numBytes = 0;
        if (connected) {
            try {
                // The receive state is cleared before the write, so reply bytes start at position
                // 0 of a fresh 3072-byte buffer.
                rxCount = 0;
                bufferPos = 0;
                bufferLimit = 0;
                bufferSize = 3072;
                buffer = new byte[3072];
                expectedLength = length;
                lastSendMillis = System.currentTimeMillis();
                BlueLog.log("BlueSocket", "sendTime.in.SendData::" + lastSendMillis);
                awaitingReply = false;
                responded = false;
                // Every send waits 100 ms before writing, so each call takes at least that long.
                SystemClock.sleep(100);
                outputStream.flush();
                outputStream.write(data);
                outputStream.flush();
                // timeOut accumulates the total bytes written on this connection.
                timeOut += data.length;
                numBytes = data.length;
            }
            catch (IOException e) {
                BlueLog.log("BlueSocket", "SendData IOException e::" + "closeConn");
                BlueLog.log("BlueSocket", "closeConn");
                if (connected) {
                    // Clears the reply length and send times before teardown.
                    expectedLength = 0;
                    lastSendMillis = 0;
                    prevMillis = 0;
                    try {
                        this.closing = true;
                        // Closes input, then output, then the socket. If one close throws, the
                        // socket is still closed and all three references are dropped.
                        if (inputStream != null) {
                            inputStream.close();
                            BlueLog.log("BlueSocket","closeConn::this.misIn.close()");
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (androidSocket != null) {
                            androidSocket.close();
                        }
                        // On this path connected is cleared but the three references stay set.
                        connected = false;
                    }
                    catch (IOException iox) {
                        // If inputStream.close threw, the output stream was never closed here.
                        // Only the socket close is retried, and its error is ignored.
                        if (androidSocket != null) {
                            try {
                                androidSocket.close();
                            } catch (IOException ignored) {
                            }
                        }
                        inputStream = null;
                        outputStream = null;
                        androidSocket = null;
                        connected = false;
                    }
                    finally {
                        // Records when teardown ended, whether the closes succeeded or not.
                        prevTimeOut = System.currentTimeMillis();
                    }
                }
                // -3 is returned even if teardown was skipped because connected had already turned
                // false.
                numBytes = -3;
            }
        } else {
            // Nothing is written and no state changes.
            numBytes = -2;
        }
        return numBytes;
    }
    
    // 2 frees the read lock, 4 frees the write lock.
    public final void release(byte mode) {
        // Not synchronized; the volatile write alone releases a thread spinning in acquire. Any
        // mode other than 2 or 4 leaves both flags unchanged.
        if (2 == mode) {
            readBusy = false;
        }
        else {
            if (4 == mode) {
                writeBusy = false;
            }
            else {
                return;
            }
        }
    }
}
