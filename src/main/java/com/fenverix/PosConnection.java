/*
 * Opens, tracks and tears down one link to an external terminal device, then exchanges command
 * packets with it to download files, get and set parameters, fetch a PIN block, write keys and run
 * transactions. connect picks a transport by request type, builds physicalLink and sends the
 * connect command; only on status 0 or 1001 does it store the request in connectedDevice and
 * register a broadcast receiver that resets the session when that Bluetooth or USB device goes
 * away. Each command method first checks isConnected, then builds a payload, looks up its class
 * and instruction bytes in CommandTable, and calls sendCommand. sendCommand routes IPC sessions to
 * the IPC client and all others to BftManager with physicalLink and the framing host. connect,
 * disconnect and the higher-level command methods are synchronized on this object, while the
 * receiver and the static accessors read the same fields without that lock.
 */
package com.fenverix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tortebex.easylink.model.TLVDataObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PosConnection {
    /**
     * Notified through handleDisconnect after the receiver has reset a session whose Bluetooth or
     * USB device went away; when it is null, the receiver stops after the reset.
     */
    public CommHost commHost;
    /**
     * The request of the current session, set by connect only on status 0 or 1001 and cleared by
     * resetConnection; isConnected, sendCommand and the receiver all key off it.
     */
    public ConnectionRequest connectedDevice;
    /**
     * The live byte transport for USB, serial, Bluetooth and TCP sessions; it stays unused for
     * IPC, and it is nulled by both reset methods.
     */
    public Transport2 physicalLink;
    /**
     * Framing layer rebuilt by initProtocolHost on construction and on every sendConnect; its pack
     * size drives the chunk sizes in downloadFile and setTlvData.
     */
    public FrameProtocolHost ecrProtocolHost;
    public Context appContext;
    /**
     * When true, sendConnectIfNeeded sends the connect command once and clears the flag;
     * sendConnect sets it back to true after each send.
     */
    public boolean needsConnect = true;
    /**
     * Retry guards, one per transport: true allows one recursive connect after a physical failure;
     * the retry clears the flag and a second failure sets it true again and returns 9002.
     */
    public boolean tcpRetried = true;
    public boolean btRetried = true;
    public boolean usbRetried = true;
    /**
     * Handler for reports the terminal pushes during a command; onReport prefers it over
     * reportHandler, while startTransaction prefers reportHandler when installing handlers on the
     * IPC client.
     */
    public PrimaryHandler reportCallback;
    public SecondaryHandler reportHandler;

    /**
     * Matches system disconnect broadcasts against connectedDevice and resets the session only
     * when the event concerns the device in use, so unrelated devices leave it intact.
     */
    public BroadcastReceiver deviceEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            String str = paramIntent.getAction();
            Logger5.debug(" state changed,action: >>> " + str);
            // ACL connect events carry no work; only disconnects change the session.
            if ("android.bluetooth.device.action.ACL_CONNECTED".equals(str)) {
                return;
            } else {
                if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(str)) {
                    BluetoothDevice localBluetoothDevice2 = (BluetoothDevice) paramIntent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    Logger5.info("device:" + localBluetoothDevice2.getName() + ", addr:" + localBluetoothDevice2.getAddress() + " has disconnected");
                    // The Bluetooth device is identified by its MAC address, which must equal the
                    // identifier stored in the connection request.
                    if (getConnectedDevice(PosConnection.this) != null && getConnectedDevice(PosConnection.this).getIdentifier() != null && getConnectedDevice(PosConnection.this).getIdentifier().equals(localBluetoothDevice2.getAddress())) {
                        // resetSession nulls physicalLink and connectedDevice and cancels
                        // BftManager before the host is told, so isConnected is already false when
                        // handleDisconnect runs.
                        resetSession(PosConnection.this);
                        if (getCommHost(PosConnection.this) == null) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    if (!"android.hardware.usb.action.USB_DEVICE_DETACHED".equals(str)) {
                        // Attach events are only logged; a new device is never connected
                        // automatically.
                        if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(str)) {
                            UsbDevice localUsbDevice2 = (UsbDevice) paramIntent.getParcelableExtra("device");
                            if (localUsbDevice2 != null) {
                                Logger5.info("vid=" + localUsbDevice2.getVendorId() + ", pid=" + localUsbDevice2.getProductId());
                            }
                        }
                        return;
                    }
                    UsbDevice localUsbDevice1 = (UsbDevice) paramIntent.getParcelableExtra("device");
                    if (localUsbDevice1 == null) {
                        return;
                    } else {
                        Logger5.info("vid=" + localUsbDevice1.getVendorId() + ", pid=" + localUsbDevice1.getProductId());
                        String str2;
                        // The device name is compared with the request name, so the product name
                        // is preferred and the system device path is used when the product name is
                        // empty.
                        if (!TextUtils.isEmpty(localUsbDevice1.getProductName())) {
                            str2 = localUsbDevice1.getProductName();
                        } else {
                            str2 = localUsbDevice1.getDeviceName();
                        }
                        if (getConnectedDevice(PosConnection.this) != null) {
                            Logger5.info("connectedDevice, name=" + str2 + ",vid:" + getConnectedDevice(PosConnection.this).getVendorId() + ", pid:" + getConnectedDevice(PosConnection.this).getProductId());
                        }
                        // All three of name, vendor ID and product ID must match the stored
                        // request; a detach of any other USB device returns here without touching
                        // the session.
                        if (getConnectedDevice(PosConnection.this) == null || !str2.equals(getConnectedDevice(PosConnection.this).getName()) || localUsbDevice1.getVendorId() != getConnectedDevice(PosConnection.this).getVendorId() || localUsbDevice1.getProductId() != getConnectedDevice(PosConnection.this).getProductId()) {
                            return;
                        }
                        Logger5.info(">>>usb disconnect");
                        resetSession(PosConnection.this);
                        if (getCommHost(PosConnection.this) == null) {
                            return;
                        }
                    }

                }
                // Both disconnect branches reach this call only after a reset and with a non-null
                // commHost.
                getCommHost(PosConnection.this).handleDisconnect();
            }
        }
    };


    /**
     * CommandTable must be loaded before any packet is built, because every command method reads
     * class and instruction bytes from its table.
     */
    public PosConnection(Context paramContext) {
        this.appContext = paramContext;
        CommandTable.load();
        Setup.init();
        initProtocolHost();
    }

    /**
     * Drops an IPC session so that a physical transport can take over; it does nothing unless a
     * live session of type IPC exists.
     */
    public final void disconnectIpc() {
        if (!isConnected()) {
            Logger5.verbose("disconnectIPC, not connect");
            return;
        }
        if (connectedDevice == null) {
            return;
        } else if (connectedDevice.getType() != ConnectionRequest.ConnectionType.IPC) {
            return;
        } else {
            EasyLinkClient.getInstance(this.appContext).disconnect();
        }
    }

    /**
     * Listens only for ACL disconnects; the log line reads connectedDevice, so this runs after
     * connect has stored the request.
     */
    public final void registerDisconnectReceiver() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        if (appContext != null) {
            Logger5.debug("start register:" + connectedDevice.getIdentifier());
            appContext.registerReceiver(this.deviceEventReceiver, localIntentFilter);
            return;
        }
    }

    /**
     * Registers the shared receiver for USB detach only, so attach broadcasts are not delivered
     * through this registration.
     */
    public final void registerUsbReceiver() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        if (appContext != null) {
            appContext.registerReceiver(this.deviceEventReceiver, localIntentFilter);
            return;
        }
    }

    /**
     * Returns false when no session exists or its type differs from the one asked for, so the
     * question is whether the current session is of this type and live.
     */
    public boolean isConnectedType(ConnectionRequest.ConnectionType type) {
        if (type == null || connectedDevice == null) {
            return false;
        }
        if (connectedDevice != null && connectedDevice.getType() != type) {
            return false;
        }
        switch (type) {
            case BLUETOOTH:
            case SERIAL_PORT:
            case USB:
            case TCP:
                BluetoothAdapter localBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Physical types need a non-null link in the CONNECTED state, and Bluetooth also
                // needs the adapter to be enabled; turning the adapter off therefore reads as
                // disconnected even before the link notices.
                return physicalLink != null && (type != ConnectionRequest.ConnectionType.BLUETOOTH || localBluetoothAdapter.isEnabled()) && physicalLink.getState() == Transport2.TransportState.CONNECTED;
            case IPC:
                // For IPC the liveness check belongs entirely to the IPC client; physicalLink is
                // not consulted.
                return EasyLinkClient.getInstance(this.appContext).checkConnection();
        }
        return false;
    }

    public boolean isConnected() {
        if (connectedDevice == null) {
            return false;
        }
        return isConnectedType(connectedDevice.getType());
    }

    /**
     * Binds a fresh framing host to an adapter that fetches physicalLink through the accessor on
     * each call, so replacing the link later needs no rebuild for reads and writes.
     */
    public final void initProtocolHost() {
        ecrProtocolHost = new FrameProtocolHost(new Transport() {
            @Override
            public byte[] read(int paramAnonymousInt) {
                try {
                    // A ConnectException on read is turned into an empty array, so the framing
                    // layer sees a read that returned no data rather than an exception.
                    byte[] arrayOfByte = getPhysicalLink(PosConnection.this).read(paramAnonymousInt);
                    return arrayOfByte;
                } catch (ConnectException localConnectException) {
                    return new byte[0];
                }
            }

            @Override
            public void reset() {
                getPhysicalLink(PosConnection.this).reset();
            }

            @Override
            public boolean isConnected() {
                return getPhysicalLink(PosConnection.this).getState() == Transport2.TransportState.CONNECTED;
            }

            @Override
            public void write(byte[] paramAnonymousArrayOfByte) {
                try {
                    // A ConnectException on write is swallowed; the failure then shows up as a
                    // missing or failed response in the framing layer.
                    getPhysicalLink(PosConnection.this).write(paramAnonymousArrayOfByte);
                    return;
                } catch (ConnectException localConnectException) {
                    return;
                }
            }
        }, new ReportListener() {
            @Override
            public byte[] onReport(byte[] paramAnonymousArrayOfByte) {
                if (paramAnonymousArrayOfByte != null) {
                    Logger5.debug("pos reported:" + new String(paramAnonymousArrayOfByte));
                }
                if (getReportCallback(PosConnection.this) != null) {
                    return getReportCallback(PosConnection.this).handle(paramAnonymousArrayOfByte);
                } else if (getReportHandler(PosConnection.this) != null) {
                    return PosCommandHandler.dispatch(getReportHandler(PosConnection.this), paramAnonymousArrayOfByte);
                } else {
                    return new byte[0];
                }
            }
        });
    }

    /**
     * Rebuilds the framing host before sending, so framing state from an earlier link does not
     * carry over, then waits up to 20000 ms for the reply status.
     */
    public final int sendConnect() {
        initProtocolHost();
        Packet localPacket = buildConnectCommand();
        Packet localResponseData = BftManager.sendCommand(this.physicalLink, this.ecrProtocolHost, localPacket, 20000);
        // Setting the flag after the send lets a following sendConnectIfNeeded issue exactly one
        // more attempt.
        this.needsConnect = true;
        return localResponseData.getStatus();
    }

    /**
     * A second connect attempt: with needsConnect true (as after sendConnect) it clears the flag
     * and resends with the existing framing host; otherwise it returns 9002 without sending.
     */
    public final int sendConnectIfNeeded() {
        if (this.needsConnect) {
            this.needsConnect = false;
            Packet localPacket = buildConnectCommand();
            return BftManager.sendCommand(this.physicalLink, this.ecrProtocolHost, localPacket, 20000).getStatus();
        }
        return 9002;
    }

    /**
     * Drops the current physical link while keeping connectedDevice; connectTcp calls this before
     * opening a new socket so the old link is closed first.
     */
    public final void resetPhysicalLink() {
        Logger5.debug("resetConnection");
        if (this.physicalLink != null) {
            try {
                // Close, flush and reset run in this order; a ConnectException skips the remaining
                // steps, but the field is nulled anyway.
                this.physicalLink.close();
                this.physicalLink.flush();
                this.physicalLink.reset();
            } catch (ConnectException paramConnectException) {
                Logger5.error("resetConnection error:" + paramConnectException);
            }
        }
        this.physicalLink = null;
    }

    /**
     * Full teardown used by disconnect and the receiver: it resets, flushes and closes the link in
     * that order, then forgets the session and cancels any BftManager exchange in progress.
     */
    public final void resetConnection() {
        Logger5.debug("finally reset connection");
        if (this.physicalLink != null) {
            try {
                this.physicalLink.reset();
                this.physicalLink.flush();
                this.physicalLink.close();
            } catch (ConnectException localConnectException) {
                Logger5.logError("", localConnectException);
            }
        }
        this.physicalLink = null;
        // Clearing the request makes isConnected false for every later command, whatever state the
        // link was left in.
        this.connectedDevice = null;
        BftManager.cancel();
    }

    /**
     * The connect command carries only class and instruction bytes with no payload.
     */
    public final Packet buildConnectCommand() {
        CommandTable cmdTable = (CommandTable) CommandTable.getTable().get(CommandTable.CommandId.CMD_COMM_CONNECT);
        return new Packet(cmdTable.getCla(), cmdTable.getIns());
    }

    /**
     * Only USB and Bluetooth sessions get a receiver; TCP, serial and IPC sessions are not watched
     * for device removal.
     */
    public final void registerReceiverForType() {
        if (connectedDevice != null) {
            switch (connectedDevice.getType()) {
                case USB:
                    registerUsbReceiver();
                    break;
                case BLUETOOTH:
                    registerDisconnectReceiver();
                    break;
            }
        }
    }

    /**
     * Expects connectedDevice to be set, which the callers ensure by checking isConnected first;
     * the timeout is in milliseconds and is passed unchanged to either path.
     */
    public final Packet sendCommand(Packet paramCommandData, int paramInt) {
        if (connectedDevice.getType() == ConnectionRequest.ConnectionType.IPC) {
            return EasyLinkClient.getInstance(this.appContext).sendWithTimeout(paramCommandData, paramInt);
        }
        return BftManager.sendCommand(this.physicalLink, this.ecrProtocolHost, paramCommandData, paramInt);
    }

    public final int connectBluetooth(ConnectionRequest paramRequest, int paramInt) {
        if (TextUtils.isEmpty(paramRequest.getIdentifier())) {
            return 9001;
        }
        Logger5.debug("BT sdk isConnected =" + isConnected() + ",connectedDevice=" + connectedDevice + ",getIdentifier=" + paramRequest.getIdentifier());
        // Same type, same identifier and still live: the link is reused and only the connect
        // command is sent again, because the terminal side may have dropped its session while the
        // link stayed up.
        if (isConnected() && connectedDevice != null && paramRequest.getType() == connectedDevice.getType() && TextUtils.equals(paramRequest.getIdentifier(), connectedDevice.getIdentifier())) {
            Logger5.debug("BT sdk isConnected but pos may not connect, so send connect cmd as well,use the original mIComm");
            return sendConnect();
        }
        // A new link replaces physicalLink without closing any earlier one, unlike connectTcp.
        this.physicalLink = AddressResolver.getInstance(this.appContext).createBluetooth(paramRequest.getIdentifier());
        this.physicalLink.setTimeout(paramInt);
        try {
            this.physicalLink.connect();
            // A non-zero status gets one more send: sendConnect has just set needsConnect, so
            // sendConnectIfNeeded resends and returns that second status.
            int i = sendConnect();
            if (i != 0) {
                return sendConnectIfNeeded();
            }
            return i;
        } catch (ConnectException localConnectException) {
            Logger5.error("bt physical connect error:" + localConnectException.getReason());
            Logger5.debug(" physical bt connection failed,retry");
            if (this.btRetried) {
                this.btRetried = false;
                // The retry reenters the synchronized connect on the same thread, which the
                // monitor allows, and goes through disconnectIpc and the type switch again.
                return connect(paramRequest, paramInt);
            }
            this.btRetried = true;
            return 9002;
        }
    }

    public final int connectUsb(ConnectionRequest paramRequest, int paramInt) {
        if (TextUtils.isEmpty(paramRequest.getIdentifier())) {
            return 9001;
        }
        Logger5.verbose("type:" + paramRequest.getType() + ", id:" + paramRequest.getIdentifier() + ",name:" + paramRequest.getName());
        // The presence of this device node decides the mode: without it the code uses USB host
        // enumeration, with it a serial port.
        File sysFile = new File("/dev/ttyUSB_A0");
        File appFile = new File("/dev/ttyUSB_A1");
        Logger5.verbose("is sysfile:" + sysFile.getName() + ", isExist :" + sysFile.exists());
        Logger5.verbose("is appfile:" + appFile.getName() + ", isExist :" + appFile.exists());
        if (!sysFile.exists()) {
            Logger5.verbose("usb host");
            UsbTransport localUsbTransport = AddressResolver.getInstance(this.appContext.getApplicationContext()).getUsbTransport();
            ArrayList localArrayList = localUsbTransport.listDevices();
            if (localArrayList == null || localArrayList.isEmpty()) {
                return 9002;
            }
            Iterator localIterator = localArrayList.iterator();
            UsbDevice paxDevice = null;
            while (localIterator.hasNext()) {
                UsbTransport.UsbDeviceInfo localUsbDeviceInfo = (UsbTransport.UsbDeviceInfo) localIterator.next();
                UsbDevice localUsbDevice2 = localUsbDeviceInfo.getDevice();
                // The identifier must equal the decimal device ID given by the USB system, and the
                // device must be reported as supported; the first match wins.
                if (localUsbDevice2 != null && localUsbDeviceInfo.isSupported() && TextUtils.equals(paramRequest.getIdentifier(), String.valueOf(localUsbDevice2.getDeviceId()))) {
                    paxDevice = localUsbDevice2;
                    break;
                }
            }
            if (paxDevice == null) {
                return 9002;
            }
            // The device is opened before connect is called on the transport; if no match is
            // found, the method returns 9002 and physicalLink is left as it was.
            localUsbTransport.open(paxDevice, null, 0);
            Logger5.verbose("connectUSB: start paxDevice = ");
            this.physicalLink = localUsbTransport;
        } else {
            Logger5.verbose("is Serial Port" + ", Build.Model:" + Build.MODEL);
            SerialTransport sPLink = null;
            // When the second node exists it is used instead of the first; both use the same
            // settings string. In this mode the request identifier is only checked for being
            // non-empty.
            if (appFile.exists()) {
                sPLink = AddressResolver.getInstance(this.appContext).createSerial("/dev/ttyUSB_A1", "115200,8,e,1");
                Logger5.verbose("is multi channel");
            } else {
                Logger5.verbose("not multi channel");
                sPLink = AddressResolver.getInstance(this.appContext).createSerial("/dev/ttyUSB_A0", "115200,8,e,1");
            }
            this.physicalLink = sPLink;
            Logger5.verbose("serial Port");
        }
        // The caller's timeout applies to both the USB host and the serial transport.
        this.physicalLink.setTimeout(paramInt);
        try {
            Logger5.verbose("connectUSB: connect = ");
            this.physicalLink.connect();
            // Unlike Bluetooth, a non-zero connect status is returned as is, with no second send.
            return sendConnect();
        } catch (ConnectException localConnectException) {
            Logger5.error("usb physical connect error:" + localConnectException.getReason());
            if (this.usbRetried) {
                this.usbRetried = false;
                return connect(paramRequest, paramInt);
            }
            this.usbRetried = true;
            return 9002;
        }
    }

    public final int connectTcp(ConnectionRequest paramRequest, int paramInt) {
        if (TextUtils.isEmpty(paramRequest.getIdentifier())) {
            return 9001;
        }
        String host = paramRequest.getHost();
        int port = paramRequest.getPort();
        // Ports below 1024 or above 65535 are refused with 9001 before any socket is made; the
        // host string is not checked here.
        if (port < 1024 || port > 65535) {
            return 9001;
        }
        resetPhysicalLink();

        this.physicalLink = AddressResolver.getInstance(this.appContext).createTcp(host, port);
        this.physicalLink.setTimeout(paramInt);
        try {
            this.physicalLink.connect();
            Logger5.verbose("tcp physical connect success");
            return sendConnect();
        } catch (ConnectException e) {
            Logger5.error("wifi physical connect error:" + e.getReason());
            if (this.tcpRetried) {
                this.tcpRetried = false;
                return connect(paramRequest, paramInt);
            }
            this.tcpRetried = true;
            return 9002;
        }
    }

    /**
     * Entry point for every transport; a null request or a timeout of zero or less returns 9001 at
     * once.
     */
    public synchronized int connect(ConnectionRequest paramRequest, int paramInt) {
        if (paramRequest == null || paramInt <= 0) {
            return 9001;
        }
        int errCode = 9001;
        ConnectionRequest.ConnectionType localConnectionType = paramRequest.getType();
        switch (localConnectionType) {
            case USB:
                // A physical connect first drops any IPC session, so the two kinds are never
                // active together.
                disconnectIpc();
                errCode = connectUsb(paramRequest, paramInt);
                break;
            case BLUETOOTH:
                disconnectIpc();
                errCode = connectBluetooth(paramRequest, paramInt);
                break;
            case TCP:
                disconnectIpc();
                errCode = connectTcp(paramRequest, paramInt);
                break;
            case SERIAL_PORT:
                // A SERIAL_PORT request is answered with 6007 and no connection attempt; serial
                // links are reached only through a USB request when the serial node exists.
                errCode = 6007;
                break;
            case IPC:
                // An IPC request while an IPC session is live returns 1001 directly, so this path
                // skips storing the new request and registering a receiver.
                if (isConnected() && connectedDevice != null && paramRequest.getType() == connectedDevice.getType()) {
                    return 1001;
                } else {
                    // Any other live session, physical or IPC, is torn down before the IPC client
                    // connects.
                    disconnect();
                    errCode = EasyLinkClient.getInstance(this.appContext).connect(paramInt);
                }
                break;
        }
        // Both 0 and 1001 count as success; only then is the request stored, so after a failed
        // attempt connectedDevice keeps whatever value it had before.
        if (errCode == 0 || errCode == 1001) {
            connectedDevice = paramRequest;
            registerReceiverForType();
        }
        return errCode;
    }

    /**
     * Returns 9004 when nothing is connected, the IPC client's own result for IPC sessions, and 0
     * when no physical link exists; otherwise it returns the status of the disconnect command.
     */
    public synchronized int disconnect() {
        if (!isConnected()) {
            Logger5.verbose("disconnect, not connect");
            return 9004;
        }
        if (connectedDevice != null && connectedDevice.getType() == ConnectionRequest.ConnectionType.IPC) {
            return EasyLinkClient.getInstance(this.appContext).disconnect();
        }
        if (physicalLink == null) return 0;
        // Stays -1 if building or sending the command throws before a status is read.
        int errCode = -1;
        try {
            CommandTable cmdTable = (CommandTable) CommandTable.getTable().get(CommandTable.CommandId.CMD_COMM_DISCONNECT);
            Packet localPacket = new Packet(cmdTable.getCla(), cmdTable.getIns());
            Packet locaResponseData = BftManager.sendCommand(physicalLink, ecrProtocolHost, localPacket, 10000);
            errCode = locaResponseData.getStatus();
        } catch (Exception localException) {
            Logger5.logError("", localException);
        } finally {
            Logger5.debug("finally reset connection");
            // Teardown runs even if the command fails, so the session is always cleared once a
            // physical link was present.
            resetConnection();
        }
        return errCode;
    }

    @Deprecated
    public synchronized int downloadFileWithName(String paramString1, String paramString2, ProgressListener paramProgressListener) {
        int errCode = 9001;
        if (!isConnected()) {
            errCode = 9004;
        } else {
            if (TextUtils.isEmpty(paramString1)) {
                errCode = 9001;
            } else if (TextUtils.isEmpty(paramString2) || paramProgressListener == null) {
                errCode = 9001;
            } else {
                errCode = downloadFile(paramString2, paramProgressListener);
            }
        }
        return errCode;
    }

    /**
     * Sends a local file to the terminal in chunks, reporting progress before each chunk; returns
     * 0 after the last chunk, 2008 if the listener cancels, or the first non-zero chunk status.
     */
    public synchronized int downloadFile(String paramString, ProgressListener paramProgressListener) {
        int errCode = 9001;
        if (!isConnected()) {
            errCode = 9004;
        } else if (TextUtils.isEmpty(paramString) || paramProgressListener == null) {
            errCode = 9001;
        } else {
            File localFile = new File(paramString);
            if (!localFile.exists()) {
                errCode = 9001;
            } else {
                // A path with no separator is rejected with 9001 because the name is taken from
                // after the last separator.
                int i = paramString.lastIndexOf(File.separator);
                if (i < 0) {
                    errCode = 9001;
                } else {
                    String str1 = paramString.substring(i + 1);
                    // Only the last 32 characters of a longer name are kept; for example, a
                    // 40-character name loses its first 8.
                    if (str1.length() > 32) {
                        str1 = str1.substring(str1.length() - 32);
                    }
                    byte[] arrayOfByte = IntentUtil.readFileBytes(paramString);
                    if (arrayOfByte.length == 0) {
                        errCode = 9007;
                    } else {
                        int j = this.ecrProtocolHost.getPackSize();
                        int k = arrayOfByte.length;
                        int m = 0;
                        Logger5.verbose("ecrProtocolHost.getPackSize()=" + j);
                        int remaining = j;
                        // Chunk size from pack size: 1500 gives 1024, 5000 gives 4096, and 20000
                        // gives 16384 less the name length and 16 more bytes, which is 16358 for a
                        // 10-character name.
                        if (remaining <= 2048) {
                            remaining = 1024;
                        } else if (remaining <= 8192) {
                            remaining = Math.min(remaining, 4096);
                        } else {
                            // leave room for the chunk header fields
                            int paraLen = Math.min(remaining, 16384);
                            paraLen = paraLen - str1.length() - 2 - 2;
                            paraLen = paraLen - 4;
                            paraLen = paraLen - 4;
                            remaining = paraLen - 4;
                        }
                        while (true) {
                            int n = 0;
                            // Marks the last chunk when this one reaches the end; for a 2500-byte
                            // file with 1024-byte chunks, the offsets are 0, 1024 and 2048, and
                            // the third chunk of 452 bytes is the last.
                            if (m + remaining >= k) {
                                n = 1;
                            }
                            int chunkSize = k - m;
                            chunkSize = chunkSize > remaining ? remaining : chunkSize;
                            // chunk layout: name length, name, total size, offset, chunk size, data
                            byte[] arrayOfByteT = new byte[str1.length() + 2 + 4 + 4 + 4 + chunkSize];
                            byte[] arrayOfByteTLen = new byte[2];
                            ByteCodec.writeShort((short) str1.length(), arrayOfByteTLen, 0, ByteCodec.ByteOrder2.BIG_ENDIAN);
                            System.arraycopy(arrayOfByteTLen, 0, arrayOfByteT, 0, arrayOfByteTLen.length);
                            // The name goes in with the platform default charset and length()
                            // bytes are copied, so each character is assumed to encode to one
                            // byte.
                            System.arraycopy(str1.getBytes(), 0, arrayOfByteT, 2, str1.length());
                            int pos = str1.length() + 2;
                            byte[] arrayOfByteTemp = new byte[4];
                            ByteCodec.writeInt(k, arrayOfByteTemp, 0, ByteCodec.ByteOrder2.BIG_ENDIAN);
                            System.arraycopy(arrayOfByteTemp, 0, arrayOfByteT, pos, arrayOfByteTemp.length);
                            pos += arrayOfByteTemp.length;
                            arrayOfByteTemp = new byte[4];
                            ByteCodec.writeInt(m, arrayOfByteTemp, 0, ByteCodec.ByteOrder2.BIG_ENDIAN);
                            System.arraycopy(arrayOfByteTemp, 0, arrayOfByteT, pos, arrayOfByteTemp.length);
                            pos += arrayOfByteTemp.length;
                            arrayOfByteTemp = new byte[4];
                            ByteCodec.writeInt(chunkSize, arrayOfByteTemp, 0, ByteCodec.ByteOrder2.BIG_ENDIAN);
                            System.arraycopy(arrayOfByteTemp, 0, arrayOfByteT, pos, arrayOfByteTemp.length);
                            pos += arrayOfByteTemp.length;
                            System.arraycopy(arrayOfByte, m, arrayOfByteT, pos, chunkSize);
                            // Progress is reported as the offset before sending, so the listener
                            // sees 0, 1024 and 2048 of 2500 in the example above but never the
                            // full size.
                            paramProgressListener.onProgress(m, k);
                            CommandTable localCommandTable = (CommandTable) CommandTable.getTable().get(CommandTable.CommandId.CMD_TMS_DOWNLOAD_FILE);
                            Packet localPacket = new Packet(localCommandTable.getCla(), localCommandTable.getIns(), arrayOfByteT);
                            // Each chunk waits up to 65000 ms; a non-zero status returns at once
                            // and leaves the chunks already sent in place.
                            Packet localResponseData = sendCommand(localPacket, 65000);
                            if (localResponseData.getStatus() != 0) {
                                return localResponseData.getStatus();
                            }
                            m += chunkSize;
                            if (n != 0) {
                                errCode = 0;
                                break;
                            }
                            // Cancellation is checked only between chunks after a success, so the
                            // last chunk is never cancelled and a chunk already sent is not
                            // recalled.
                            if (paramProgressListener.isCancelled()) {
                                errCode = 2008;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return errCode;
    }

    /**
     * Sends one parameter write and copies any reply data into the caller's stream; the status
     * returned is the terminal's, even when copying the data fails.
     */
    public synchronized int setData(ParamType paramParam, byte[] paramArrayOfByte, ByteArrayOutputStream paramByteArrayOutputStream) {
        int errCode = 9001;
        if (!isConnected()) {
            errCode = 9004;
            Log.i("ContentValues", "setData, sdk return not connected ");
        } else if (paramParam == null || paramArrayOfByte == null || paramArrayOfByte.length == 0 || paramByteArrayOutputStream == null) {
            errCode = 9001;
        } else {
            // Payload is the parameter code byte, a big-endian 2-byte length, then the data; 5
            // data bytes give 8 bytes in all. The length is cast to short, so only its low 16 bits
            // are sent.
            byte[] arrayOfByteA = new byte[paramArrayOfByte.length + 3];
            arrayOfByteA[0] = (byte) paramParam.getCode();
            byte[] arrayOfByteLen = new byte[2];
            ByteCodec.writeShort((short) paramArrayOfByte.length, arrayOfByteLen, 0, ByteCodec.ByteOrder2.BIG_ENDIAN);
            System.arraycopy(arrayOfByteLen, 0, arrayOfByteA, 1, arrayOfByteLen.length);
            System.arraycopy(paramArrayOfByte, 0, arrayOfByteA, 3, paramArrayOfByte.length);
            CommandTable localCommandTable = (CommandTable) CommandTable.getTable().get(CommandTable.CommandId.CMD_PARAM_SET_DATA);
            Packet localPacket = new Packet(localCommandTable.getCla(), localCommandTable.getIns(), arrayOfByteA);
            Packet localResponseData = sendCommand(localPacket, 20000);
            errCode = localResponseData.getStatus();
            byte[] arrayOfByte = localResponseData.getData();
            if (arrayOfByte != null && arrayOfByte.length > 0) {
                try {
                    paramByteArrayOutputStream.write(arrayOfByte);
                } catch (IOException localIOException) {
                    Logger5.logError("", localIOException);
                }
            }
            Log.i("ContentValues", "setData, sdk return : " + errCode);
            return errCode;
        }
        return errCode;
    }


    /**
     * Packs a list of TLV objects into one parameter write using the same code and length header
     * as setData, and copies any reply data to baos.
     */
    public synchronized int setTlvData(ParamType paramParam, List<TLVDataObject> paramList, ByteArrayOutputStream baos) {
        if (!isConnected()) {
            return 9004;
        }
        int errCode = 9001;
        if (paramParam == null || paramList == null || baos == null) {
            return 9001;
        }
        int length = paramList.size();
        if (length == 0) {
            return 9001;
        }
        int packSize = this.ecrProtocolHost.getPackSize();
        Logger5.verbose("ecrProtocolHost.getPackSize()=" + packSize);
        // A negative pack size gives 4096, up to 2048 gives 1024, and anything larger is capped at
        // 4096; 3000 stays 3000. The total encoded TLV data must fit in this buffer.
        int packSizeMin = packSize >= 0 ? (packSize <= 2048 ? 1024 : Math.min(packSize, 4096)) : 4096;
        Logger5.debug("packSize:" + packSizeMin);
        int dateLen = 0;
        byte[] arrayOfByteTemp2 = new byte[packSizeMin];
        try {
            for (int i = 0; i < length; ++i) {
                TLVDataObject localTLVDataObject = paramList.get(i);
                // Objects that are null or have an empty tag are skipped silently, but a present
                // tag with a null value ends the call with 9001.
                if (localTLVDataObject != null && localTLVDataObject.kKndU7Xp0i() != null
                        && localTLVDataObject.kKndU7Xp0i().length != 0) {

                    byte[] tag = localTLVDataObject.kKndU7Xp0i();
                    System.arraycopy(tag, 0, arrayOfByteTemp2, dateLen, tag.length);
                    dateLen += tag.length;
                    Logger5.verbose("tag.length=" + tag.length);

                    byte[] value = localTLVDataObject.zZafUN09Q9();
                    if (value == null) {
                        return 9001;
                    }
                    // Each entry is written as tag bytes, the encoded length of the value, then
                    // the value, one after another with no padding.
                    byte[] len = TlvLength.encodeLength(value.length);
                    Logger5.verbose("len.length=" + len.length);
                    System.arraycopy(len, 0, arrayOfByteTemp2, dateLen, len.length);
                    dateLen += len.length;
                    System.arraycopy(value, 0, arrayOfByteTemp2, dateLen, value.length);
                    dateLen += value.length;
                    Logger5.verbose("value.length=" + value.length);
                }
            }
        } catch (Exception localException) {
            Logger5.logException(localException);
            return 9001;
        }
        Logger5.verbose("dateLen=" + dateLen);
        byte[] arrayOfByteA = new byte[dateLen];
        System.arraycopy(arrayOfByteTemp2, 0, arrayOfByteA, 0, dateLen);
        byte[] arrayOfByteT = new byte[arrayOfByteA.length + 3];
        arrayOfByteT[0] = (byte) paramParam.getCode();
        byte[] arrayOfByteTLen = new byte[2];
        ByteCodec.writeShort((short) arrayOfByteA.length, arrayOfByteTLen, 0, ByteCodec.ByteOrder2.BIG_ENDIAN);
        System.arraycopy(arrayOfByteTLen, 0, arrayOfByteT, 1, arrayOfByteTLen.length);
        System.arraycopy(arrayOfByteA, 0, arrayOfByteT, 3, arrayOfByteA.length);
        CommandTable localCommandTable = (CommandTable) CommandTable.getTable().get(CommandTable.CommandId.CMD_PARAM_SET_DATA);
        Packet localPacket = new Packet(localCommandTable.getCla(), localCommandTable.getIns(), arrayOfByteT);
        Packet localResponseData = sendCommand(localPacket, 20000);
        errCode = localResponseData.getStatus();
        byte[] arrayOfByte = localResponseData.getData();
        if (arrayOfByte != null && arrayOfByte.length > 0) {
            try {
                baos.write(arrayOfByte);
            } catch (IOException localIOException) {
                Logger5.logError("", localIOException);
            }
        }
        return errCode;
    }

    /**
     * Uses the setData payload layout with the get command; reply data goes to the stream and the
     * status is returned whether or not the data was copied.
     */
    public synchronized int getParam(ParamType paramParam, byte[] paramArrayOfByte, ByteArrayOutputStream paramByteArrayOutputStream) {
        int errCode = 9001;
        if (!isConnected()) {
            errCode = 9004;
        } else if (paramParam == null || paramArrayOfByte == null || paramArrayOfByte.length == 0 || paramByteArrayOutputStream == null) {
            errCode = 9001;
        } else {
            byte[] arrayOfByteParam = new byte[paramArrayOfByte.length + 3];
            arrayOfByteParam[0] = (byte) paramParam.getCode();
            byte[] arrayOfByteLen = new byte[2];
            ByteCodec.writeShort((short) paramArrayOfByte.length, arrayOfByteLen, 0, ByteCodec.ByteOrder2.BIG_ENDIAN);
            System.arraycopy(arrayOfByteLen, 0, arrayOfByteParam, 1, arrayOfByteLen.length);
            System.arraycopy(paramArrayOfByte, 0, arrayOfByteParam, 3, paramArrayOfByte.length);
            CommandTable localCommandTable = (CommandTable) CommandTable.getTable().get(CommandTable.CommandId.CMD_PARAM_GET_DATA);
            Packet localPacket = new Packet(localCommandTable.getCla(), localCommandTable.getIns(), arrayOfByteParam);
            Packet localResponseData = sendCommand(localPacket, 20000);
            byte[] arrayOfByteChooseTag = localResponseData.getData();
            if (arrayOfByteChooseTag != null && arrayOfByteChooseTag.length > 0) {
                try {
                    paramByteArrayOutputStream.write(arrayOfByteChooseTag);
                } catch (IOException localIOException) {
                    Logger5.logError("", localIOException);
                }
            }
            return localResponseData.getStatus();
        }
        return errCode;
    }


    /**
     * Asks the terminal for a PIN block with a 260000 ms timeout and splits the reply into an
     * 8-byte block and a 10-byte KSN.
     */
    public synchronized int getPinBlock(String pinText, ByteArrayOutputStream pinBlock, ByteArrayOutputStream ksn) {
        int errCode = 9004;
        if (!isConnected()) {
            return errCode;
        }
        byte[] arrayOfByteA = null;
        // An empty or null text sends a single zero byte; otherwise a length byte is followed by
        // the text bytes, and the length byte keeps only the low 8 bits.
        if (TextUtils.isEmpty(pinText)) {
            arrayOfByteA = new byte[1];
        } else {
            arrayOfByteA = new byte[pinText.length() + 1];
            arrayOfByteA[0] = (byte) pinText.length();
            System.arraycopy(pinText.getBytes(), 0, arrayOfByteA, 1, pinText.length());
        }
        CommandTable localCommandTable = (CommandTable) CommandTable.getTable().get(CommandTable.CommandId.CMD_GET_PIN_BLOCK);
        Packet localPacket = new Packet(localCommandTable.getCla(), localCommandTable.getIns(), arrayOfByteA);
        Packet localResponseData = sendCommand(localPacket, 260000);
        if (localResponseData.getStatus() != 0) return localResponseData.getStatus();
        byte[] arrayOfByteB = localResponseData.getData();
        // A reply shorter than 8 bytes returns 9006 even when the status is 0.
        if (arrayOfByteB == null || arrayOfByteB.length < 8) {
            return 9006;
        }
        byte[] arrayOfByteBb = new byte[8];
        byte[] arrayOfByteC = new byte[10];
        System.arraycopy(arrayOfByteB, 0, arrayOfByteBb, 0, arrayOfByteBb.length);
        // The KSN is copied only when the reply is exactly 18 bytes; any other length from 8
        // upward writes 10 zero bytes to ksn.
        if (arrayOfByteB.length == 18) System.arraycopy(arrayOfByteB, 8, arrayOfByteC, 0, arrayOfByteC.length);
        try {
            pinBlock.write(arrayOfByteBb);
        } catch (Exception localException1) {
            Logger5.logError("", localException1);
        }
        try {
            ksn.write(arrayOfByteC);
        } catch (Exception localException2) {
            Logger5.logError("", localException2);
        }
        // Stream write failures are logged and do not change the result, which is 0 once the reply
        // passed the checks.
        return 0;
    }

    /**
     * The last argument is a timeout in seconds, multiplied by 1000 for sendCommand; 0 passes the
     * check and gives a zero timeout.
     */
    public synchronized int writeKey(EasyLinkRequest paramLinkRequest, EasyLinkResponse paramLinkResponse, int paramInt) {
        int errCode = 9004;
        if (!isConnected()) {
            return errCode;
        }
        errCode = 9001;
        if (paramLinkRequest == null || paramLinkResponse == null || paramInt < 0) {
            return errCode;
        }
        byte[] arrayReqeust = RequestCodec.encodeRequest(paramLinkRequest);
        byte[] arrayResponse = RequestCodec.encodeResponse(paramLinkResponse);
        // The payload is the encoded request followed directly by the encoded response, with no
        // separator or length between them.
        byte[] arrayOfByteB = new byte[arrayReqeust.length + arrayResponse.length];
        System.arraycopy(arrayReqeust, 0, arrayOfByteB, 0, arrayReqeust.length);
        System.arraycopy(arrayResponse, 0, arrayOfByteB, arrayReqeust.length, arrayResponse.length);
        CommandTable localCommandTable = (CommandTable) CommandTable.getTable().get(CommandTable.CommandId.CMD_WRITE_KEY);
        Packet localPacket = new Packet(localCommandTable.getCla(), localCommandTable.getIns(), arrayOfByteB);
        Packet localResponseData = sendCommand(localPacket, paramInt * 1000);
        return localResponseData.getStatus();
    }

    public synchronized int startTransaction() {
        if (!isConnected()) {
            return 9004;
        }
        CommandTable localCommandTable = (CommandTable) CommandTable.getTable().get(CommandTable.CommandId.CMD_TRANS_START);
        Packet localPacket = new Packet(localCommandTable.getCla(), localCommandTable.getIns(), null);
        // The type is read before the send so that the IPC steps before and after it use the same
        // session type.
        ConnectionRequest.ConnectionType type = connectedDevice.getType();
        if (type == ConnectionRequest.ConnectionType.IPC) {
            // For IPC, reportHandler is installed when set and reportCallback only when it is not,
            // because reports arrive through the IPC client rather than the framing host.
            if (this.reportHandler != null) {
                EasyLinkClient.getInstance(this.appContext).setSecondaryHandler(this.reportHandler);
            } else if (this.reportCallback != null) {
                EasyLinkClient.getInstance(this.appContext).setPrimaryHandler(this.reportCallback);
            }
        }
        Packet localDatapack2 = sendCommand(localPacket, 132000);
        if (type == ConnectionRequest.ConnectionType.IPC) {
            // The IPC callback is registered only after the start command returns, whatever its
            // status.
            EasyLinkClient.getInstance(this.appContext).registerPositionCallback();
        }
        return localDatapack2.getStatus();
    }

    /**
     * Ends the transaction with an empty payload and a 130000 ms timeout; no handlers are changed
     * for IPC.
     */
    public synchronized int completeTransaction() {
        if (!isConnected()) {
            return 9004;
        }
        CommandTable localCommandTable = (CommandTable) CommandTable.getTable().get(CommandTable.CommandId.CMD_TRANS_COMPLETE);
        Packet localPacket = new Packet(localCommandTable.getCla(), localCommandTable.getIns(), null);
        Packet localResponseData = sendCommand(localPacket, 130000);
        return localResponseData.getStatus();
    }

    /**
     * The static accessors give the anonymous receiver, transport and listener access to the
     * current field values at the moment of each call.
     */
    public static CommHost getCommHost(PosConnection paramPaxTerminalService) {
        return paramPaxTerminalService.commHost;
    }

    public static ConnectionRequest getConnectedDevice(PosConnection paramPaxTerminalService) {
        return paramPaxTerminalService.connectedDevice;
    }

    public static PrimaryHandler getReportCallback(PosConnection paramPaxTerminalService) {
        return paramPaxTerminalService.reportCallback;
    }

    public static SecondaryHandler getReportHandler(PosConnection paramPaxTerminalService) {
        return paramPaxTerminalService.reportHandler;
    }

    public static Transport2 getPhysicalLink(PosConnection paramPaxTerminalService) {
        return paramPaxTerminalService.physicalLink;
    }

    /**
     * Runs the full teardown in resetConnection, so the session and the BftManager exchange are
     * cleared, not just the link.
     */
    public static void resetSession(PosConnection paramPaxTerminalService) {
        paramPaxTerminalService.resetConnection();
    }
}
