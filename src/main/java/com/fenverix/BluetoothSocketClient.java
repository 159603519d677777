/*
 * Wraps a Bluetooth RFCOMM client connection to one device, given by MAC address, with blocking
 * request and reply calls on top. connect opens the socket with the well-known Serial Port Profile
 * UUID, takes its streams, sets connected and starts a ReceiveThread. sendData then resets the
 * receive state, stamps sendTime and writes the request. receiveData polls receiveCount against
 * that timestamp until bytes arrive or timeoutSeconds passes, so it must follow a sendData.
 * acquireLock and releaseLock keep reads and writes of the shared buffer apart, and the static
 * accessors expose each field to other code that holds the client.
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

public final class BluetoothSocketClient
{
    
    /**
     * Filled once by the static block from Build.VERSION.SDK_INT; connect picks the insecure
     * socket at 10 or above, and receiveData starts receiveThread only at 11 or above.
     */
    public static int sdkVersion = 0;

    public int sendLength = 0;
    
    public int readCount = 0;

    /**
     * Mode codes for acquireLock and releaseLock: 1 and 3 acquire for read or write, 2 and 4
     * release; any other value makes those methods do nothing.
     */
    protected final int ACQUIRE_FOR_READ = 1;
    protected final int RELEASE_FOR_READ = 2;
    protected final int ACQUIRE_FOR_WRITE = 3;
    protected final int RELEASE_FOR_WRITE = 4;
    public int mode = ACQUIRE_FOR_READ;

    /**
     * Static fields initialise before any instance, so this buffer is 3 * 1024 = 3072 bytes unless
     * setBufferSize ran first.
     */
    public byte[] receiveBuffer = new byte[bufferSize];
    public Marker callback = null;
    public int receiveCount = 0;

    public boolean connected = false;
    public boolean connectFailed = false;
    public BluetoothDevice remoteDevice = null;

    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    public BluetoothSocket socket = null;
    public InputStream inputStream = null;
    public OutputStream outputStream = null;

    public long readTime = 0;
    public long bytesSent = 0;
    public long connectTime = 0;
    public long closeTime = 0;

    public boolean receiving = false;
    public boolean readBusy = false;
    public boolean writeBusy = false;

    public boolean closing = false;

    public boolean waiting = false;
    public String macAddress;
    /**
     * This first thread may be started by receiveData; each successful connect replaces it with a
     * fresh ReceiveThread and starts that one.
     */
    public ReceiveThread receiveThread = new ReceiveThread(this);
    public long sendTime = 0;
    public long lastRecvTime = 0;
    public boolean sending = false;
    public boolean timeout = false;
    /**
     * Seconds, not milliseconds: receiveData compares elapsed time with timeoutSeconds * 1000. Set
     * by sendData, reset to 0 after a successful read and by closeConn.
     */
    public int timeoutSeconds = 0;

    public long outTimeStart = 0;

    /**
     * Shared by every instance; sendData and receiveData set it back to 3072 each time, so a size
     * from setBufferSize lasts only until the next call.
     */
    public static int bufferSize = 3 * 1024;

    static
    {
        Executors.newCachedThreadPool();
        sdkVersion = Build.VERSION.SDK_INT;
    }

    public BluetoothSocketClient()
    {
    }

    //构造函数
    public BluetoothSocketClient(String address)
    {
        Logger4.log("BlueSocket", "BlueSocket::");
        macAddress = address;
    }

    // Static accessors for the connection state.
    public static boolean isConnectFailed(BluetoothSocketClient client)
    {
        return client.connectFailed;
    }

    public static int getReadCount(BluetoothSocketClient client)
    {
        return client.readCount;
    }

    /**
     * Like the other setters here, returns the value it stores, mirroring a Java assignment
     * expression.
     */
    public static boolean setReceiving(BluetoothSocketClient client, boolean receiving)
    {
        client.receiving = receiving;
        return receiving;
    }

    public static int getReceiveCount(BluetoothSocketClient client)
    {
        return client.receiveCount;
    }

    public static InputStream clearInputStream(BluetoothSocketClient client, InputStream stream)
    {
        client.inputStream = null;
        return null;
    }

    public static int setReadCount(BluetoothSocketClient client, int readCount)
    {
        client.readCount = readCount;
        return readCount;
    }

    public static boolean markClosing(BluetoothSocketClient client, boolean closing)
    {
        client.closing = true;
        return true;
    }

    public static BluetoothSocket clearSocket(BluetoothSocketClient client, BluetoothSocket socket)
    {
        client.socket = null;
        return null;
    }

    public static boolean isReceiving(BluetoothSocketClient client)
    {
        return client.receiving;
    }

    public static long setLastRecvTime(BluetoothSocketClient client, long lastRecvTime)
    {
        client.lastRecvTime = lastRecvTime;
        return lastRecvTime;
    }

    /**
     * The mode argument is not used; this always asks acquireLock for write mode 3, and
     * releaseWriteLock always passes release mode 4.
     */
    public static void acquireWriteLock(BluetoothSocketClient client, byte mode)
    {
        client.acquireLock((byte) 3);
    }

    public static int setReceiveCount(BluetoothSocketClient client, int receiveCount)
    {
        client.receiveCount = receiveCount;
        return receiveCount;
    }

    public static boolean clearConnectFailed(BluetoothSocketClient client, boolean connectFailed)
    {
        client.connectFailed = false;
        return false;
    }

    public static OutputStream clearOutputStream(BluetoothSocketClient client, OutputStream stream)
    {
        client.outputStream = null;
        return null;
    }

    public static int getSendLength(BluetoothSocketClient client)
    {
        return client.sendLength;
    }

    public static boolean clearConnected(BluetoothSocketClient client, boolean connected)
    {
        client.connected = false;
        return false;
    }

    public static long setCloseTime(BluetoothSocketClient client, long closeTime)
    {
        client.closeTime = closeTime;
        return closeTime;
    }

    public static byte[] setReceiveBuffer(BluetoothSocketClient client, byte[] receiveBuffer)
    {
        client.receiveBuffer = receiveBuffer;
        return receiveBuffer;
    }

    public static long setReadTime(BluetoothSocketClient client, long readTime)
    {
        client.readTime = readTime;
        return readTime;
    }

    public static byte[] getReceiveBuffer(BluetoothSocketClient client)
    {
        return client.receiveBuffer;
    }

    public static OutputStream getOutputStream(BluetoothSocketClient client)
    {
        return client.outputStream;
    }

    public static int getBufferSize()
    {
        return bufferSize;
    }

    public static long getOutTimeStart(BluetoothSocketClient client)
    {
        return client.outTimeStart;
    }

    public static long getLastRecvTime(BluetoothSocketClient client)
    {
        return client.lastRecvTime;
    }

    public static boolean setSending(BluetoothSocketClient client, boolean sending)
    {
        client.sending = sending;
        return sending;
    }

    public static void releaseWriteLock(BluetoothSocketClient client, byte mode)
    {
        client.releaseLock((byte) 4);
    }

    public static boolean isConnected(BluetoothSocketClient client)
    {
        return client.connected;
    }

    public static int setSendLength(BluetoothSocketClient client, int sendLength)
    {
        client.sendLength = sendLength;
        return sendLength;
    }

    public static boolean isClosing(BluetoothSocketClient client)
    {
        return client.closing;
    }

    public static BluetoothSocket getSocket(BluetoothSocketClient client)
    {
        return client.socket;
    }

    public static Marker getCallback(BluetoothSocketClient client)
    {
        return client.callback;
    }

    public static int setBufferSize(int size)
    {
        bufferSize = size;
        return size;
    }

    public static long getReadTime(BluetoothSocketClient client)
    {
        return client.readTime;
    }

    public static InputStream getInputStream(BluetoothSocketClient client)
    {
        return client.inputStream;
    }

    public static boolean isSending(BluetoothSocketClient client)
    {
        return client.sending;
    }

    /**
     * Returns data.length on success (a 10-byte request gives 10 and adds 10 to bytesSent), -2
     * when not connected, and -3 after an IOException, which also closes the connection.
     */
    public int sendData(byte[] data, int outTime) 
    {
        int ret = -1;
        if (connected) 
        {
            try 
            {
                // Clears the counters and swaps in a new 3072-byte buffer, so the reply to this
                // request starts at index 0 and no earlier bytes remain.
                receiveCount = 0;
                sendLength = 0;
                readCount = 0;
                bufferSize = 3 * 1024;
                receiveBuffer = new byte[bufferSize];
                

                timeoutSeconds = outTime;
                // Starts the reply window that receiveData measures; timeout is cleared so a
                // previous timeout does not carry over.
                sendTime = System.currentTimeMillis();
                Logger4.log("BlueSocket", "sendTime.in.SendData::" + sendTime);
                timeout = false;
                sending = false;
                ret = data.length;
                // Waits 100 ms and flushes anything pending before the write, then flushes again
                // so the request is pushed out before returning.
                SystemClock.sleep(100);
                outputStream.flush();
                outputStream.write(data);
                outputStream.flush();

                bytesSent += data.length;
                return ret;
            } 
            catch (IOException e) 
            {
                Logger4.log("BlueSocket","SendData IOException e::closeConn");
                this.closeConn();
                return -3;
            }
        }
        return -2;
    }

    /**
     * Blocks the caller. It returns the copied reply, or a fixed two-byte marker on timeout. It
     * returns null when not connected, or when the connection drops while waiting after data was
     * seen.
     */
    public byte[] receiveData() 
    {
        if (connected) 
        {
            Logger4.log("BlueSocket","mbReceiveThread::" + receiving);
            if (!receiving) 
            {
                if (sdkVersion >= 11) 
                {				
                    receiveThread.start();
                } 
                SystemClock.sleep(50);
            }

            Logger4.log("BlueSocket","outTime* 1000::" + (timeoutSeconds * 1000));
            waiting = false;
            // Checks every 500 ms. Example: timeoutSeconds 5 and sendTime 1000 time out at the
            // first check after 6000 ms. With timeoutSeconds 0, an empty buffer times out on the
            // first check.
            while (true) 
            {
                if (this.receiveCount > 0) 
                {
                    break;
                }
                SystemClock.sleep(500);
                long curTime = System.currentTimeMillis();
				
                Logger4.log("BlueSocket","curTime::" + curTime);
                long deltaTime = curTime - sendTime;
                if (deltaTime > (timeoutSeconds * 1000)) 
                {
                    Logger4.log("BlueSocket","超时(curTime - sendTime)>outTime * 1000::" + (curTime - sendTime) + ">" + (timeoutSeconds * 1000));
                    Logger4.log("BlueSocket","curTime::" + curTime);
                    Logger4.log("BlueSocket","sendTime.in.while::" + sendTime);
                    timeout = true;
                    break;
                }
            }

            Logger4.log("BlueSocket","isTimeOut::" + timeout);

            // Callers get this fixed pair of bytes instead of null, so a timeout can be told apart
            // from a dropped connection.
            if (timeout) 
            {
                byte[] timeOutData = {0x30, 0x37};
                return timeOutData;
            } 
            else 
            {
                // Polls every 100 ms while connected; closeConn clearing connected is what ends
                // this loop without data.
                while (connected) 
                {
                    if (this.receiveCount > 0) 
                    {
                        Logger4.log("BlueSocket", "miBufDataSite::" + this.receiveCount);
                        // Takes the read lock so copying and resetting the buffer cannot overlap a
                        // writer that holds the write lock. Only the first receiveCount bytes are
                        // copied.
                        this.acquireLock((byte) ACQUIRE_FOR_READ);
                        byte[] revByte = new byte[this.receiveCount];
                        for (int i = 0; i < this.receiveCount; i++) 
                        {
                            revByte[i] = this.receiveBuffer[i];
                        }
                        this.receiveCount = 0;
                        this.sendLength = 0;
                        this.readCount = 0;
                        bufferSize = 3 * 1024;
                        receiveBuffer = new byte[bufferSize];
                        this.releaseLock((byte) RELEASE_FOR_READ);
                        Logger4.log("BlueSocket","set outTime = 0");
                        // Clearing timeoutSeconds means a receiveData call without a new sendData
                        // times out on its first empty check.
                        timeoutSeconds = 0;
                        return revByte;
                    } 
                    else 
                    {
                        SystemClock.sleep(100);
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Acts only while connected. It clears the timing fields, marks closing and then closes the
     * input stream, output stream and socket in that order.
     */
    public void closeConn()
    {    	
    	Logger4.log("BlueSocket", "closeConn");
        Logger4.log("BlueSocket", "Bluetooth Connect State ：\t\t" + connected);
        if (connected)
        {
            timeoutSeconds = 0;
            sendTime = 0;
            lastRecvTime = 0;
            try
            {
                // closing is set before the streams close, so code reading isClosing sees the
                // shutdown while the closes run.
                closing = true;
                if (inputStream != null)
                {
                    inputStream.close();
                    Logger4.log("BlueSocket", "closeConn::this.misIn.close()");
                }
                if (outputStream != null)
                {
                    outputStream.close();
                }
                if (socket != null)
                {
                    socket.close();
                }
                // On success the closed streams and socket stay referenced; only the IOException
                // path below sets them to null.
                connected = false;
            }
            catch (IOException e)
            {
                Logger4.log("BlueSocket", "**************Bluetooth Connect IOException**************");
                inputStream = null;
                outputStream = null;
                socket = null;
                connected = false;
            }
            finally
            {
                // closeTime is stamped on both paths, but only when a connection was open.
                closeTime = System.currentTimeMillis();
                
            }
        }
    }

    //连接蓝牙设备
    public boolean connect(long timeout)
    {
        // create connect
        
        if (!(bluetoothAdapter.isEnabled()))
        {
            // A disabled adapter fails at once without touching connectFailed or closeTime.
            return false;
        }
        if (connected) 
        {	
            Logger4.log("BlueSocket","createConn::closeConn");
            // An open connection is closed first, so each connect starts from a new socket.
            this.closeConn();
        }
        Logger4.log("BlueSocket", "outTime::" + timeout);
        Logger4.log("BlueSocket", "MAC::" + macAddress);
        remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.macAddress);
        String txID = "00001101-0000-1000-8000-00805F9B34FB";
        UUID id = UUID.fromString(txID);
    	
        try
        {
        	Logger4.log("BlueSocket", "start outTimetask...");
            // The timer thread gets timeout and outTimeStart before the blocking socket.connect,
            // so it runs while connect may wait.
            this.outTimeStart = System.currentTimeMillis();
            Thread outTimeTask = new Thread(new OutTimeTask(this, timeout));
            outTimeTask.start();

            Logger4.log("BlueSocket", "SDK_VER::" + sdkVersion);
            // Discovery is cancelled before the connect attempt.
            bluetoothAdapter.cancelDiscovery();
            // createInsecureRfcommSocketToServiceRecord exists only from API 10, so older devices
            // fall back to the secure call.
            if (sdkVersion >= 10)
            {
            	socket = remoteDevice.createInsecureRfcommSocketToServiceRecord(id);
            }
            else
            {
            	socket = remoteDevice.createRfcommSocketToServiceRecord(id);
            }
            Logger4.log("BlueSocket", "mbsSocket.connect()...");
            try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            socket.connect();
            Logger4.log("BlueSocket", "mbsSocket.connect()...End");
			// Runs only after socket.connect returned. It clears closing, takes both streams and
			// then sets connected, before the new receive thread starts.
			closing = false;
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();

            connected = true;
            connectTime = System.currentTimeMillis();

            receiveThread = new ReceiveThread(this);
            receiveThread.start();

            // left buff clean.
            this.outputStream.flush();
            SystemClock.sleep(200);
            return true;

        } 
        catch (IOException e) 
        {
            // On failure connectFailed is set to true, and the finally block sets closeTime to 0
            // on every path, success included.
            Logger4.error("BlueSocket", "createConn IOException e::closeConn::" + e);
            this.closeConn();
            connectFailed = true;
        } 
        finally 
        {
            closeTime = 0;
        }
        return false;
    }

    /**
     * Readers wait only for writeBusy and writers only for readBusy, so two readers or two writers
     * can both pass. Each wait lasts at most 2 ms before the flag is checked again.
     */
    public synchronized void acquireLock(byte mode) 
    {
        if (ACQUIRE_FOR_READ == mode) 
        {
            while (writeBusy) 
            {
                // wait() gives the monitor up, so the other side can release it.
                try { wait(2); } catch (InterruptedException e) { }
            }
            readBusy = true;
        } 
        else if (ACQUIRE_FOR_WRITE == mode) 
        {
            while (readBusy) 
            {
                try { wait(2); } catch (InterruptedException e) { }
            }
            writeBusy = true;
        }
    }

    /**
     * 释放读写数据类别信号量操作函数
     * @param mode 模式值
     */
    public synchronized void releaseLock(byte mode) 
    {
        // No notify is sent; a thread waiting in acquireLock sees the cleared flag after its 2 ms
        // wait expires.
        if (RELEASE_FOR_READ == mode) 
        {
            readBusy = false;
        } 
        else if (RELEASE_FOR_WRITE == mode) 
        {
            writeBusy = false;
        }
    }

}
