/*
 * Manages a Bluetooth RFCOMM link to an external reader device and exchanges command frames with
 * it. One shared instance, reached through getInstance, opens the socket in connect2 or
 * connectByAddress and stores its streams in the static ScannerConfig.streamIn and streamOut,
 * which every send and read method then uses. sendCommand can wrap a payload in a frame made of a
 * header byte, a sequence byte, the length, the payload and an XOR byte, picking one of two
 * sequence counters by ProtocolMode.mode. It then writes the frame and reads back either a fixed
 * byte count or one length-prefixed frame. ScannerConfig.btslnoIndex is set to 0 after
 * connectByAddress succeeds, and the close paths set it back to 1.
 */
package com.fenverix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;

import com.ralvario.finosdk.helpers.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.Vector;

public class BluetoothReader {
    /**
     * Set back to 1 by resetStateFlag, which resetReader calls at the end of every reset.
     */
    public static byte stateFlag = 1;
    public static BluetoothReader instance = null;
    public static BluetoothDevice lastDevice = null;
    public static Vector<String> messageLog = new Vector<>(1);
    public static boolean connecting = false;
    public static final int sdkVer = Build.VERSION.SDK_INT;
    public static int[] crcTable = new int[]{0, 8464, 16928, 25392, 33856, 42320, 50784, 59248, 2177, 10641, 19105, 27569, 36033, 44497, 52961, 61425, 12562, 4098, 29490, 21026, 46418, 37954, 63346, 54882, 14739, 6275, 31667, 23203, 48595, 40131, 65523, 57059, 25124, 17204, 8196, 276, 58980, 51060, 42052, 34132, 27301, 19381, 10373, 2453, 61157, 53237, 44229, 36309, 21302, 29222, 4374, 12294, 55158, 63078, 38230, 46150, 23479, 31399, 6551, 14471, 57335, 65255, 40407, 48327, 50248, 58712, 34408, 42872, 16392, 24856, 552, 9016, 52425, 60889, 36585, 45049, 18569, 27033, 2729, 11193, 62810, 54346, 46970, 38506, 28954, 20490, 13114, 4650, 64987, 56523, 49147, 40683, 31131, 22667, 15291, 6827, 42604, 34684, 58444, 50524, 8748, 828, 24588, 16668, 44781, 36861, 60621, 52701, 10925, 3005, 26765, 18845, 38782, 46702, 54622, 62542, 4926, 12846, 20766, 28686, 40959, 48879, 56799, 64719, 7103, 15023, 22943, 30863, 34961, 43393, 51889, 60321, 3281, 11713, 20209, 28641, 32784, 41216, 49712, 58144, 1104, 9536, 18032, 26464, 47491, 39059, 64419, 55987, 15811, 7379, 32739, 24307, 45314, 36882, 62242, 53810, 13634, 5202, 30562, 22130, 60085, 52133, 43157, 35205, 28405, 20453, 11477, 3525, 57908, 49956, 40980, 33028, 26228, 18276, 9300, 1348, 56231, 64183, 39303, 47255, 24551, 32503, 7623, 15575, 54054, 62006, 37126, 45078, 22374, 30326, 5446, 13398, 19673, 28105, 3833, 12265, 51353, 59785, 35513, 43945, 17496, 25928, 1656, 10088, 49176, 57608, 33336, 41768, 32203, 23771, 16363, 7931, 63883, 55451, 48043, 39611, 30026, 21594, 14186, 5754, 61706, 53274, 45866, 37434, 12029, 4077, 27869, 19917, 43709, 35757, 59549, 51597, 9852, 1900, 25692, 17740, 41532, 33580, 57372, 49420, 8175, 16127, 24015, 31967, 39855, 47807, 55695, 63647, 5998, 13950, 21838, 29790, 37678, 45630, 53518, 61470};
    public BluetoothSocket socket = null;
    public BluetoothDevice device = null;
    /**
     * Scratch buffer reused by both frame builders; a frame needs the payload plus four bytes, so
     * the payload must stay within 252 bytes to fit in 256.
     */
    public byte[] sendBuffer = new byte[256];
    /**
     * Sequence byte for buildFrameSeq frames; it flips between 0 and 64 after each frame and is
     * cleared by resetTxSeq.
     */
    public byte txSeq = 0;
    public byte headerByte1 = 66;
    /**
     * Same alternating counter for buildFrame frames, cleared by resetFlag.
     */
    public byte txSeqAlt = 0;
    public byte headerByte2 = 66;
    /**
     * Assigned from sendSimple by both readSerialNumber and resetReader.
     */
    public byte[] serialNumber = null;
    public byte[] lastResponse = null;
    public int retryCount = 2;

    /**
     * Lazily creates the shared instance; sendCommand and the connect methods call back through
     * instance or getInstance(), so they rely on this one object existing.
     */
    public static BluetoothReader getInstance() {
        if (instance == null) {
            instance = new BluetoothReader();
        }

        return instance;
    }

    /**
     * Writes the XOR of data[0] through data[length - 1] into data[length] and returns the same
     * array, so the array needs at least length + 1 slots. For {66, 0, 2, 1, 2} and length 5 the
     * stored byte is 66^0^2^1^2 = 67.
     */
    public static byte[] xorChecksum(byte[] data, int length) {
        byte checksum = 0;

        for(int i = 0; i < length; ++i) {
            checksum = (byte)(checksum ^ data[i]);
        }

        data[length] = checksum;
        return data;
    }

    public byte[] sendCommand(String label, byte[] data, byte expectedLength, boolean wrapFrame, boolean readResponse, boolean useAltFrame, boolean skipValidation) {
        this.sleep(200);
        byte[] pollBuffer;
        // readResponse also turns framing on, so a framed reply is always requested with a framed
        // command.
        if (wrapFrame || readResponse) {
            if (ProtocolMode.mode == 1) {
                pollBuffer = this.buildFrameSeq(data);
            } else {
                pollBuffer = this.buildFrame(data);
            }

            data = pollBuffer;
        }

        ByteCollector collector = new ByteCollector();
        byte[] responseData = null;

        try {
            ScannerConfig.streamOut.write(data);
            ScannerConfig.streamOut.flush();
            // Gives the device 100 ms to answer before the blocking reads start.
            instance.sleep(100);
            if (expectedLength > 0) {
                // expectedLength is a signed byte, so at most 127 bytes are read here, each read
                // blocking until a byte arrives.
                for(byte i = 0; i < expectedLength; ++i) {
                    collector.add((byte)ScannerConfig.streamIn.read());
                }

                responseData = collector.toByteArray();
            } else if (readResponse) {
                responseData = this.readFrame();
            }
        } catch (Exception ex) {
            this.closeConnection();
        }

        return responseData;
    }

    public final void resetStatus() {
        ScannerConfig.infoLevel = -1;
    }

    public void closeStreams() {
        try {
            if (ScannerConfig.streamOut != null) {
                ScannerConfig.streamOut.close();
                ScannerConfig.streamOut = null;
            }

            if (ScannerConfig.streamIn != null) {
                ScannerConfig.streamIn.close();
                ScannerConfig.streamIn = null;
            }

            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }

            // Reached only when every close succeeded; an exception leaves btslnoIndex unchanged.
            ScannerConfig.btslnoIndex = 1;
        } catch (Exception ex) {
        }

    }

    /**
     * Runs sendCommand with both extra flags false and turns any escaping exception into a null
     * result.
     */
    public byte[] sendSimple(String label, byte[] data, byte expectedLength, boolean wrapFrame, boolean readResponse) {
        byte[] response = null;

        try {
            response = this.sendCommand(label, data, expectedLength, wrapFrame, readResponse, false, false);
        } catch (Exception ex) {
        }

        return response;
    }

    public boolean setBluetoothPower(boolean turnOn) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        boolean currentlyOn = adapter.isEnabled();
        if (turnOn && !currentlyOn) {
            return adapter.enable();
        } else {
            // Returns adapter.disable() only when asked to switch off a running adapter; if the
            // adapter is already in the requested state the result is true.
            return !turnOn && currentlyOn ? adapter.disable() : true;
        }
    }

    /**
     * An interruption ends the wait early; the exception is printed, not rethrown.
     */
    public void sleep(int millis) {
        try {
            Thread.sleep((long)millis);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Closes the socket first, then the shared streams; if any step throws, the catch nulls the
     * socket and both streams without closing the rest, so btslnoIndex is 1 either way.
     */
    public void closeConnection() {
        try {
            ScannerConfig.btslnoIndex = 1;
            this.socket.close();
            this.socket = null;
            ScannerConfig.streamIn.close();
            ScannerConfig.streamIn = null;
            ScannerConfig.streamOut.close();
            ScannerConfig.streamOut = null;
        } catch (Exception ex) {
            ScannerConfig.btslnoIndex = 1;
            this.socket = null;
            ScannerConfig.streamIn = null;
            ScannerConfig.streamOut = null;
        }

    }

    /**
     * Fills sendBuffer with headerByte1, txSeq, the length byte, the payload and the XOR byte,
     * then returns a copy of hexLength + 4 bytes. For payload {1, 2} with hexLength 2 and txSeq 0
     * the result is {66, 0, 2, 1, 2, 67}, and the next call uses txSeq 64.
     */
    public byte[] buildFrameSeq(byte[] data) {
        int hexLength = Integer.valueOf(HexUtils.toHex((byte)data.length), 16);
        byte dataLength = (byte)data.length;
        this.sendBuffer[0] = this.headerByte1;
        this.sendBuffer[1] = this.txSeq;
        this.sendBuffer[2] = dataLength;

        for(int i = 0; i < hexLength; ++i) {
            this.sendBuffer[i + 3] = data[i];
        }

        this.sendBuffer = xorChecksum(this.sendBuffer, hexLength + 3);
        if (this.txSeq == 0) {
            this.txSeq = 64;
        } else {
            this.txSeq = 0;
        }

        byte[] result = new byte[hexLength + 4];
        System.arraycopy(this.sendBuffer, 0, result, 0, hexLength + 4);
        return result;
    }

    public void resetTxSeq() {
        this.txSeq = 0;
    }

    public void resetStateFlag() {
        stateFlag = 1;
    }

    /**
     * Blocks until a whole frame has arrived: three header bytes, then as many payload bytes as
     * the third byte states plus one checksum byte. A length byte of 5 gives 3 + 5 + 1 = 9 bytes
     * returned.
     */
    public byte[] readFrame() throws IOException {
        ByteCollector collector = new ByteCollector();
        int firstPass = 1;

        for(int remaining = 3; remaining > 0; --remaining) {
            byte b = (byte)ScannerConfig.streamIn.read();
            collector.add(b);
            // The third header byte holds the payload length; extend to read payload and checksum.
            if (remaining == 1 && firstPass != 0) {
                remaining = remaining + (b & 255) + 1;
                firstPass = 0;
            }
        }

        return collector.toByteArray();
    }

    /**
     * Opens an RFCOMM socket to the given device, retrying once after a 2 s pause, and on success
     * publishes its streams, clears the protocol mode and resets the reader when ConfigStore2 mode
     * is 1. Returns false if socket creation, both connects or stream access fail.
     */
    public boolean connect2(BluetoothDevice clickedDevice) {
        boolean connected = false;
        this.device = clickedDevice;
        lastDevice = clickedDevice;
        UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

        try {
            this.socket = lastDevice.createRfcommSocketToServiceRecord(serviceUuid);
        } catch (Exception ex) {
            return false;
        }

        try {
            this.socket.connect();
        } catch (Exception ex1) {
            // Releases the failed socket's streams and the socket itself before the single retry
            // with a fresh socket.
            this.closeSocketStreams();
            getInstance().sleep(2000);

            try {
                if (this.socket != null) {
                    this.socket.close();
                }
                this.socket = lastDevice.createRfcommSocketToServiceRecord(serviceUuid);
                this.socket.connect();
            } catch (Exception ex2) {
                return false;
            }
        }

        InputStream inStream = null;
        OutputStream outStream = null;

        try {
            inStream = this.socket.getInputStream();
            outStream = this.socket.getOutputStream();
        } catch (IOException ex3) {
            return false;
        }

        ScannerConfig.streamIn = inStream;
        ScannerConfig.streamOut = outStream;
        // With mode -1, sendCommand uses buildFrame until something sets ProtocolMode.mode to 1.
        ProtocolMode.mode = -1;
        if (ConfigStore2.getInstance().getMode() == 1) {
            getInstance().resetReader();
        }

        // This 10 s pause runs on every successful connect2 call, whether or not a reset was sent,
        // and blocks the calling thread.
        getInstance().sleep(10000);
        connected = true;
        return connected;
    }

    /**
     * Returns 0 when connected or already connected, 1 when there is no adapter or the connection
     * fails, ScannerConfig.defaultMode when the adapter is off, and ScannerConfig.failCode for an
     * address that fails the check below.
     */
    public int connectByAddress(Context context, String address) {
        this.setBluetoothPower(true);
        this.sleep(1000);

        try {
            // Checks only the text after the first '-' (the whole string if there is none); after
            // trimming it must have at least 12 characters. A null address throws and also yields
            // failCode.
            String superAddress = address.substring(address.indexOf(45) + 1);
            superAddress = superAddress.trim();
            if (superAddress.length() == 0 || superAddress.length() < 12 || superAddress.equals("00000000000")) {
                return ScannerConfig.failCode;
            }
        } catch (Exception ex) {
            return ScannerConfig.failCode;
        }

        // A live socket with btslnoIndex 0 means an earlier call already connected, so 0 is
        // returned without reconnecting.
        if (this.socket != null && ScannerConfig.btslnoIndex == 0) {
            return 0;
        } else if (Utils.mBluetoothAdapter == null) {
            return 1;
        } else if (!Utils.mBluetoothAdapter.isEnabled()) {
            return ScannerConfig.defaultMode;
        } else if (Utils.mBluetoothAdapter.isEnabled()) {
            boolean connected = false;

            try {
                // The full address string goes to getRemoteDevice; an exception here or in the
                // retry falls to the outer catch, leaves connected false and leads to a return of
                // 1.
                lastDevice = this.device = Utils.mBluetoothAdapter.getRemoteDevice(address);
                UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

                try {
                    this.socket = lastDevice.createRfcommSocketToServiceRecord(serviceUuid);
                } catch (Exception ex) {
                }

                try {
                    this.socket.connect();
                } catch (Exception ex6) {
                    getInstance().sleep(2000);

                    try {
                        this.socket.close();
                        this.socket = lastDevice.createRfcommSocketToServiceRecord(serviceUuid);
                        this.socket.connect();
                    } catch (Exception ex8) {
                        throw ex8;
                    }
                }

                InputStream inStream = null;
                OutputStream outStream = null;

                try {
                    inStream = this.socket.getInputStream();
                    outStream = this.socket.getOutputStream();
                    connected = true;
                } catch (IOException ex9) {
                    connected = false;
                }

                ScannerConfig.streamIn = inStream;
                ScannerConfig.streamOut = outStream;
            } catch (Exception ex11) {
            }

            if (connected) {
                SessionStore localSession = SessionStore.getInstance();
                // BT_RESET_FLAG records that the post-connect reset and 10 s wait have run; once
                // saved, later connections skip both.
                boolean alreadyConnected = localSession.getFlag(SessionStore.PrefKey.BT_RESET_FLAG, false);
                if (!alreadyConnected) {
                    if (ConfigStore2.getInstance().getMode() == 1) {
                        getInstance().resetReader();
                    }

                    getInstance().sleep(10000);
                    SessionStore.getInstance(context).saveFlag(SessionStore.PrefKey.BT_RESET_FLAG, true);
                }

                // 0 marks the link as open for the early-return check above.
                ScannerConfig.btslnoIndex = 0;
                return 0;
            } else {
                ScannerConfig.btslnoIndex = 1;
                return 1;
            }
        } else {
            ScannerConfig.btslnoIndex = 1;
            return 1;
        }
    }

    /**
     * Closes the socket's own streams and then the socket, ignoring errors on each close, and
     * nulls the shared stream fields; unlike closeStreams it leaves btslnoIndex alone.
     */
    public final void closeSocketStreams() {
        try {
            if (this.socket.getInputStream() != null) {
                try {
                    this.socket.getInputStream().close();
                } catch (Exception ex) {
                }

                ScannerConfig.streamIn = null;
            }

            if (this.socket.getOutputStream() != null) {
                try {
                    this.socket.getOutputStream().close();
                } catch (Exception ex) {
                }

                ScannerConfig.streamOut = null;
            }

            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch (Exception ex) {
                }

                this.socket = null;
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is buffered or a read fails, otherwise the bytes that were
     * available at that moment; drainInput relies on the null to stop.
     */
    public byte[] readAvailable() {
        ByteCollector collector = new ByteCollector();
        byte[] responseData = null;

        try {
            if (ScannerConfig.streamIn.available() == 0) {
                return null;
            } else {
                int avail = 0;

                // Reads one byte per pass until the last available byte has been taken.
                for(int floor = -1; floor < avail; floor = 1) {
                    avail = ScannerConfig.streamIn.available();
                    if (avail == 0) {
                        break;
                    }

                    collector.add((byte)ScannerConfig.streamIn.read());
                }

                return collector.toByteArray();
            }
        } catch (Exception ex) {
            return responseData;
        }
    }

    /**
     * Sends an unframed serial-number command, waits 300 ms, collects the raw reply and converts
     * it to text. On an early failure it returns an empty string.
     */
    public String readSerialNumber() {
        this.sleep(200);
        String serialNo = "";
        // Neither framing nor a read is requested, so sendCommand returns null here; the reply is
        // read from the stream below instead.
        this.serialNumber = this.sendSimple("Serial Number", HexUtils.hexToBytes("8ACD9904"), (byte)0, false, false);

        try {
            instance.sleep(300);
            ByteCollector collector = new ByteCollector();

            // Keeps reading in bursts until available() reports 0, so bytes that arrive while
            // reading are still collected.
            for(int busy = ScannerConfig.streamIn.available(); busy > 0; busy = ScannerConfig.streamIn.available()) {
                for(byte i = 0; i < busy; ++i) {
                    collector.add((byte)ScannerConfig.streamIn.read());
                }
            }

            serialNo = HexUtils.toText(collector.toByteArray());
            // Drops the first 6 and last 2 characters of the text before decoding; a reply too
            // short for this throws, is logged, and the undecoded text is returned trimmed.
            serialNo = serialNo.substring(6, serialNo.length() - 2);
            serialNo = HexUtils.decode(serialNo);
        } catch (Exception ex) {
            SdkLogger.log("Serial Number Exception-" + ex.toString());
        }

        return serialNo.trim();
    }

    /**
     * Same layout as buildFrameSeq but with headerByte2 and the txSeqAlt counter; sendCommand uses
     * it whenever ProtocolMode.mode is not 1.
     */
    public byte[] buildFrame(byte[] data) {
        int hexLength = Integer.valueOf(HexUtils.toHex((byte)data.length), 16);
        byte dataLength = (byte)data.length;
        this.sendBuffer[0] = this.headerByte2;
        this.sendBuffer[1] = this.txSeqAlt;
        this.sendBuffer[2] = dataLength;

        for(int i = 0; i < hexLength; ++i) {
            this.sendBuffer[i + 3] = data[i];
        }

        this.sendBuffer = xorChecksum(this.sendBuffer, hexLength + 3);
        if (this.txSeqAlt == 0) {
            this.txSeqAlt = 64;
        } else {
            this.txSeqAlt = 0;
        }

        byte[] result = new byte[hexLength + 4];
        System.arraycopy(this.sendBuffer, 0, result, 0, hexLength + 4);
        return result;
    }

    /**
     * Sends an unframed reset command, drops any pending input, then restarts both sequence
     * counters, the state flag and ScannerConfig.infoLevel.
     */
    public void resetReader() {
        this.sleep(200);
        this.serialNumber = this.sendSimple("Reset", HexUtils.hexToBytes("8AC804"), (byte)0, false, false);

        try {
            int available = ScannerConfig.streamIn.available();
            if (available > 0) {
                // Discards whatever the reset left in the stream, so the next readFrame starts at
                // a fresh header.
                ScannerConfig.streamIn.skip((long)available);
            }

            // Skipped if reading the stream throws; the state flag and status below are reset
            // regardless.
            this.resetTxSeq();
            this.resetFlag();
        } catch (Exception ex) {
        }

        this.resetStateFlag();
        this.resetStatus();
    }

    /**
     * Loops until readAvailable returns null, meaning nothing is buffered or a read failed.
     */
    public void drainInput() {
        byte[] data;
        do {
            data = this.readAvailable();
        } while(data != null);

    }

    public void resetFlag() {
        this.txSeqAlt = 0;
    }

    /**
     * Closes the streams and socket in the same order as closeStreams, then switches the adapter
     * off; an exception in any close skips the remaining steps, including the power-off.
     */
    public void disconnect() {
        try {
            if (ScannerConfig.streamOut != null) {
                ScannerConfig.streamOut.close();
                ScannerConfig.streamOut = null;
            }

            if (ScannerConfig.streamIn != null) {
                ScannerConfig.streamIn.close();
                ScannerConfig.streamIn = null;
            }

            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }

            ScannerConfig.btslnoIndex = 1;
            this.setBluetoothPower(false);
        } catch (Exception ex) {
        }

    }
}
