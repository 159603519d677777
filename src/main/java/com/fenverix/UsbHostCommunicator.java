/*
 * Manages a USB host link to one attached device, from discovery and permission through claiming
 * an interface to byte-level send, receive and teardown. setUsbDevice must run before connect; it
 * classifies the device by vendor and product ID and picks one of two receive paths. The first
 * path is a framed command protocol in which each exchange carries a 4-bit sequence number and a
 * nibble-split XOR checksum. The second path is raw bulk reads staged through a ring buffer. The
 * connection, endpoints, packet sizes, sequence counter and the shared packet buffer are all
 * instance state that every transfer helper reads.
 */
package com.fenverix;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UsbHostCommunicator extends ConnectionParams implements UsbComm {
	private static final String TAG = "CommUsbHost";
	private static final String ACTION_USB_PERMISSION = "com.android.usbcontroller.USB_PERMISSION";

	/**
	 * Filled only by queryPeerStatus from the little-endian int at offset 16 of its 20-byte reply.
	 * A failed query leaves the previous value in place.
	 */
	public int peerRecvBufferSize; // the buffer size of peer device received
	public int endpointType;
	/**
	 * Filled by queryPeerStatus from offset 12 of the status reply. receiveAllPax and readPaxChunk
	 * use it as the number of bytes the peer still holds.
	 */
	public int peerSendBufferSize; // the data size of peer device sent
	/**
	 * Shared 4-bit counter. queryPeerStatus, sendPaxOutPacket and receivePaxInPacket each advance
	 * it once per command, so 15 wraps to 0, and every reply must echo the current value.
	 */
	public byte sequence;
	/**
	 * 0xFF is the standard USB vendor-specific interface class and 0x0A the CDC data class.
	 * connect passes the same values as literals when it searches for an interface.
	 */
	public final int vendorInterfaceClass = 0xFF;
	public final int defaultInterfaceSubclass = 0x00; // usb communication deInterface subclass
	public final int defaultInterfaceProtocol = 0x00; // usb communication deInterface protocol
	public final int cdcDataInterfaceClass = 0x0A;
	public final int defaultTransferFlags = 0x00;
	public final int defaultTransferOffset = 0x00;
	public final int bulkTransferType = 0x02; // enum value as UsbConstants.USB_ENDPOINT_XFER_BULK
	public final int paxProductId = 0x101;
	public final int paxVendorId = 0x1234;
	public final int paydroidVendorId = 0x327;
	public final int newPaxVendorId = 0x2fb8;
	/**
	 * Framed packets are at most 512 bytes including the 4-byte header. One outgoing data packet
	 * therefore carries at most 508 payload bytes.
	 */
	public final int maxPacketLength = 512;
	public final int headerLength = 4;
	/**
	 * 0 means access was granted and -1 means denied or timed out. The broadcast receiver in
	 * requestPermission writes it from another thread.
	 */
	public int permissionResult = -1;
	public UsbManager usbManager = null;
	public UsbDevice usbDevice = null;
	public UsbInterface claimedInterface = null;
	public UsbInterface dataInterface = null;
	/**
	 * While true, readPaxChunk reads without first asking the peer how much data it holds. Nothing
	 * in this class sets it to false.
	 */
	public boolean skipStatusCheck = true;
	public UsbEndpoint bulkOutEndpoint = null;
	public UsbEndpoint bulkInEndpoint = null;
	/**
	 * Both packet sizes stay -1 until findEndpoints finds a matching endpoint. The bulk helpers
	 * split transfers by these values.
	 */
	public int bulkInMaxPacketSize = -1;
	public int bulkOutMaxPacketSize = -1;
	/**
	 * Created only by setUsbDevice for devices that do not use the framed protocol. Because
	 * paxProtocol starts true and only setUsbDevice clears it, paxProtocol being false implies
	 * this buffer exists.
	 */
	public RingBuffer ringBuffer = null;
	public UsbDeviceConnection usbConnection = null;
	public PermissionWaiter permissionWaiter;
	public BroadcastReceiver usbEventReceiver = null;
	public Context appContext;
	public boolean paxProtocol = true;
	/**
	 * Volatile so cancelRecv, reset and disconnect can stop a receive loop running on another
	 * thread, even while that loop holds this object's monitor.
	 */
	public volatile boolean receiving = false;
	/**
	 * Shared scratch area for framed reads. After a read, payload starts at headerLength because
	 * the reply header is written over the first 4 bytes.
	 */
	public byte[] packetBuffer = new byte[maxPacketLength];
	/**
	 * Set only at the end of a successful connect and cleared by disconnect. While false, the bulk
	 * helpers return -101 without touching the connection.
	 */
	public boolean connected = false;

	/**
	 * type of a usb device
	 *
	 */
	public enum UsbDeviceType {
		USB_OTHER_VENDOR, // other vendor device
		USB_PAX_TRADITIONAL_UNREG, // pax traditional device but not registered
		USB_PAX_PAYDROID_UNREG, // pax paydroid device but not registered
		USB_PAX_TRADITIONAL_REG, // pax traditional device with registration
		USB_PAX_PAYDROID_REG // pax paydroid device with registration
	}

	/**
	 * Snapshot of one attached device for getPeerDevices, holding the device, its interfaces and
	 * whether getPaxUsbDeviceType classed it as anything but USB_OTHER_VENDOR.
	 */
	public class UsbDeviceInfo implements UsbComm.PeerDevice {
		public UsbDevice device; // usb device object
		public ArrayList<UsbInterface> interfaces;
		public boolean paxDevice; // whether is a pax device

		public void setPaxDevice(boolean paxDevice) {
			this.paxDevice = paxDevice;
		}

		public void setDevice(UsbDevice device) {
			this.device = device;
		}

		public void setInterfaces(ArrayList<UsbInterface> interfaces) {
			this.interfaces = interfaces;
		}

		@Override
		public boolean isPaxDevice() {
			return paxDevice;
		}

		@Override
		public UsbDevice getDevice() {
			return device;
		}

	}

	/**
	 * permission waiter
	 *
	 */
	public class PermissionWaiter {
		public boolean signaled = false;

		/**
		 * Polls in steps of at most one second, so the deadline is only checked after each wake.
		 * With timeout 2500, a waiter that is never signaled returns at about 3000 ms. On timeout
		 * it also marks itself signaled, so a later call returns at once until reset2 runs.
		 */
		public synchronized void await(int timeout) throws InterruptedException {
			long waitRemain = timeout;
			long curTime = System.currentTimeMillis();
			long waitEnd = curTime + waitRemain;

			while (true) {
				if (signaled) {
					break; // signaled
				}
				wait(1000);
				if (waitEnd <= System.currentTimeMillis()) {
					signaled = true;
					break; // timeout
				}
			}
		}

		public synchronized void signal() {
			signaled = true;
			notifyAll();
		}

		public synchronized void reset2() {
			signaled = false;
		}
	}

	/**
	 * Holds the application context rather than the caller's context, so the receivers registered
	 * later are tied to the application.
	 */
	public UsbHostCommunicator(Context context) {
		usbManager = (UsbManager) context.getApplicationContext().getSystemService(Context.USB_SERVICE);
		this.appContext = context.getApplicationContext();
		paxProtocol = true;
	}

	@Override
	public synchronized void setUsbDevice(UsbDevice device, UsbInterface usbInterface, int endpointType) {
		Log2.d(TAG, ">>>setUsbDevice");
		if (device == null) {
			return;
		}

		UsbDeviceType paxType = getPaxUsbDeviceType(device);
		if (paxType == UsbDeviceType.USB_PAX_TRADITIONAL_UNREG || paxType == UsbDeviceType.USB_PAX_TRADITIONAL_REG) {
			paxProtocol = true;
		} else {
			paxProtocol = false;
			if (ringBuffer == null) {
				ringBuffer = new RingBuffer(1024 * 5);
			}
		}

		this.usbDevice = device;
		this.dataInterface = usbInterface;
		this.endpointType = endpointType;
	}

	/**
	 * Classifies by vendor ID first, then by the top nibble of the product ID. For example, with
	 * newPaxVendorId, product 0x1050 masks to 0x1000 and gives USB_PAX_TRADITIONAL_REG, 0x2001
	 * gives USB_PAX_PAYDROID_REG, and 0x3000 falls through to USB_OTHER_VENDOR. paxVendorId
	 * matches only together with paxProductId.
	 */
	public final UsbDeviceType getPaxUsbDeviceType(UsbDevice device) {
		if ((device.getVendorId() == paxVendorId) && (device.getProductId() == paxProductId)) {
			Log2.d(TAG, "getPaxUsbDeviceType = USB_PAX_TRADITIONAL_UNREG (old monitor,prolin or allwinner Paydroid device)");
			return UsbDeviceType.USB_PAX_TRADITIONAL_UNREG;
		} else if (device.getVendorId() == paydroidVendorId) {
			Log2.d(TAG, "getPaxUsbDeviceType = USB_PAX_PAYDROID_UNREG (old Qualcomm Paydroid device)");
			return UsbDeviceType.USB_PAX_PAYDROID_UNREG;
		} else if (device.getVendorId() == newPaxVendorId) {
			if (((device.getProductId() & 0xf000) == 0x0000) || ((device.getProductId() & 0xf000) == 0x1000)) {
				Log2.d(TAG, "getPaxUsbDeviceType = USB_PAX_TRADITIONAL_REG (new monitor, prolin device)");
				return UsbDeviceType.USB_PAX_TRADITIONAL_REG;
			} else if ((device.getProductId() & 0xf000) == 0x2000) {
				Log2.d(TAG, "getPaxUsbDeviceType = USB_PAX_PAYDROID_REG (new Paydroid device)");
				return UsbDeviceType.USB_PAX_PAYDROID_REG;
			}
		}
		Log2.d(TAG, "getPaxUsbDeviceType = USB_OTHER_VENDOR (not pax usb device)");
		return UsbDeviceType.USB_OTHER_VENDOR;
	}

	@Override
	public ArrayList<UsbComm.PeerDevice> getPeerDevices() {
		Log2.d(TAG, ">>>GetPeerDevice");
		ArrayList<UsbComm.PeerDevice> devices = new ArrayList<UsbComm.PeerDevice>();

		// check whether support usb host or not
		PackageManager packageManager = appContext.getPackageManager();
		boolean supportHost = packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST);
		if (supportHost) {
			Log2.d(TAG, "SUPPORT USB HOST!");
		} else {
			Log2.e(TAG, "NOT SUPPORT USB HOST!");
			return devices;
		}

		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		Log2.d(TAG, "device counts: " + deviceList.size());
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

		UsbDevice device;
		UsbDeviceInfo deviceInfo;

		while (deviceIterator.hasNext()) {
			device = deviceIterator.next();

			Log2.d(TAG, "###########################################");
			Log2.d(TAG, "" + device);
			deviceInfo = new UsbDeviceInfo();
			deviceInfo.setDevice(device);
			deviceInfo.setPaxDevice(getPaxUsbDeviceType(device) != UsbDeviceType.USB_OTHER_VENDOR); // whether is a pax device
			deviceInfo.setInterfaces(getInterfaces(device)); // get the interfaces

			devices.add(deviceInfo);
			Log2.d(TAG, "###########################################");
		}

		return devices;
	}

	public final ArrayList<UsbInterface> getInterfaces(UsbDevice device) {
		ArrayList<UsbInterface> interfaces = new ArrayList<UsbInterface>();
		UsbInterface curInterface;
		interfaces.clear();
		int interfaceCount = device.getInterfaceCount();
		for (int i = 0; i < interfaceCount; i++) {
			curInterface = device.getInterface(i);
			interfaces.add(curInterface);
		}
		return interfaces;
	}

	/**
	 * Returns 0 at once when permission is already held. Otherwise it registers a receiver for the
	 * permission broadcast, asks UsbManager to show the request, blocks up to timeout ms, and
	 * always unregisters the receiver before returning. The result stays -1 on denial, timeout or
	 * interruption.
	 */
	public final int requestPermission(UsbDevice device, int timeout) {
		Log2.d(TAG, ">>>try request permission");

		permissionResult = -1;
		permissionWaiter = new PermissionWaiter();

		if (usbManager.hasPermission(device)) {
			permissionResult = 0;
			Log2.d(TAG, "Has permission");
		} else {
			Log2.w(TAG, "No permission, request permission");

			IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
			BroadcastReceiver mUsbPermissionActionReceiver = new BroadcastReceiver() {
				@Override
				@SuppressLint("InlinedApi")
				public void onReceive(android.content.Context context, Intent intent) {
					Log2.d(TAG, "mUsbPermissionActionReceiver\n");
					String action = intent.getAction();
					if (ACTION_USB_PERMISSION.equals(action)) {
						synchronized (this) {
							UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
							if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
								if (usbDevice != null) {
									// 打开权限
									Log2.d(TAG, "USB EXTRA_PERMISSION_GRANTED");
									permissionResult = 0;
								}
							} else {
								Log2.d(TAG, "USB EXTRA_PERMISSION_GRANTED NULL");
								permissionResult = -1;
							}
						}
						// Signals whether access was granted or denied, so the waiter wakes as
						// soon as any answer arrives instead of sleeping until the timeout.
						permissionWaiter.signal();
					}
				}
			};

			appContext.registerReceiver(mUsbPermissionActionReceiver, filter);
			PendingIntent mPermissionIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
			usbManager.requestPermission(device, mPermissionIntent);

			Log2.d(TAG, "wait permation start....");
			// The waiter was created unsignaled a few lines earlier, so this clears any state
			// before waiting.
			permissionWaiter.reset2();
			try {
				permissionWaiter.await(timeout);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			appContext.unregisterReceiver(mUsbPermissionActionReceiver);
			Log2.d(TAG, "request permission end");
		}

		return permissionResult;
	}

	@Override
	public synchronized void connect() throws CommException {
		Log2.d(TAG, ">>>connect");
		if (usbDevice == null) {
			Log2.e(TAG, "not set device to be connected");
			throw new CommException(1);
		}

		if (this.requestPermission(usbDevice, super.connectTimeout) < 0) {
			Log2.e(TAG, "requestPermission error");
			throw new CommException(1);
		}

		UsbDeviceType paxDeviceType = getPaxUsbDeviceType(usbDevice);
		if (paxDeviceType == UsbDeviceType.USB_PAX_TRADITIONAL_UNREG || paxDeviceType == UsbDeviceType.USB_PAX_TRADITIONAL_REG) {
			if (dataInterface == null) {
				dataInterface = findSpecialInterface(usbDevice, 0xFF, defaultInterfaceSubclass, defaultInterfaceProtocol);
				// endpointType is forced to bulk only when the interface was found here. An
				// interface given through setUsbDevice keeps the endpoint type given with it.
				endpointType = bulkTransferType;
			}
		} else if (paxDeviceType == UsbDeviceType.USB_PAX_PAYDROID_UNREG || paxDeviceType == UsbDeviceType.USB_PAX_PAYDROID_REG) {
			if (dataInterface == null) {
				dataInterface = findSpecialInterface(usbDevice, 0x0a, defaultInterfaceSubclass, defaultInterfaceProtocol);
				endpointType = bulkTransferType;
			}
		}

		if (dataInterface == null) {
			Log2.e(TAG, "invalid device interface");
			throw new CommException(1);
		}

		if (this.claimUsbInterface() == false) {
			Log2.e(TAG, "claimInterface error");
			throw new CommException(1);
		}

		if (paxDeviceType == UsbDeviceType.USB_PAX_TRADITIONAL_UNREG || paxDeviceType == UsbDeviceType.USB_PAX_TRADITIONAL_REG) {
			// set usb data transfer protocol to 2.00
			Log2.d(TAG, "set pax transfer protocol to v2.00");
			// Host-to-device vendor request (0x40) with no data stage and a 200 ms timeout. A
			// failure is only logged and connect goes on.
			int result = usbConnection.controlTransfer(
					0x40, // requestType
					1, // request
					0x200, // value
					0, // index
					null, // buffer=null
					0, // length=0
					200); // timeout

			if (result < 0) {
				Log2.w(TAG, "controlTransfer err:" + result);
				// go on, this error can be ignored
			}
		}

		// find the in and out endpoints of the claimed interface
		if (!findEndpoints()) {
			Log2.e(TAG, "findEndpoints error");
			throw new CommException(1);
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		// Registered only once per connection. disconnect unregisters it and nulls the field, so
		// the next connect registers it again.
		if (usbEventReceiver == null) {
			usbEventReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					if (device != null) {
						Log2.d(TAG, "vid=" + device.getVendorId());
						Log2.d(TAG, "pid=" + device.getProductId());

						if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
							// plug in device
							Log2.d(TAG, "ACTION_USB_DEVICE_ATTACHED");
						} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
							// plug out device
							Log2.w(TAG, ">>>ACTION_USB_DEVICE_DETACHED");

							if (null != usbDevice) {
								// The detached device is matched on ID, name, vendor and product
								// before the current link is torn down, so unplugging any other
								// device leaves this link open.
								if ((device.getDeviceId() == usbDevice.getDeviceId()) &&
										(device.getDeviceName().equals(usbDevice.getDeviceName())) &&
										(device.getVendorId() == usbDevice.getVendorId()) &&
										(device.getProductId() == usbDevice.getProductId())) {
									Log2.w(TAG, ">>>call disconnect");
									disconnect();
								}
							}
						}
					}
				}
			};

			appContext.registerReceiver(usbEventReceiver, filter);
		}

		connected = true;
		Log2.d(TAG, ">>>connect success");
	}

	/**
	 * Any earlier connection is released and closed first, so a repeated connect does not leave an
	 * interface claimed. The first claim does not force; the second passes force = true, which
	 * lets Android detach a kernel driver bound to the interface. On success the connection and
	 * the claimed interface are stored together.
	 */
	public final boolean claimUsbInterface() {
		if (usbConnection != null) {
			if (claimedInterface != null) {
				// release the claimed device intf
				usbConnection.releaseInterface(claimedInterface);
				claimedInterface = null;

				Log2.d(TAG, "release intf\n");
			}
			// close the hanging device connection
			usbConnection.close();
			usbConnection = null;
			Log2.d(TAG, "close device");
		}

		UsbDeviceConnection connection = usbManager.openDevice(usbDevice);
		if (connection != null) {
			if (connection.claimInterface(dataInterface, false)) {
				Log2.d(TAG, "claim interface-false succeeded");
			} else {
				Log2.e(TAG, "claim interface-false failed, try claim interface-true");

				if (connection.claimInterface(dataInterface, true)) {
					Log2.d(TAG, "claim interface-true succeeded");
				} else {
					Log2.e(TAG, "claim interface-true failed");
					connection.close(); // close the usb device
					return false;
				}
			}

			usbConnection = connection;
			claimedInterface = dataInterface;
			return true;
		} else {
			Log2.e(TAG, "open usb device failed");
		}

		return false;
	}

	/**
	 * Returns the first interface, in device order, whose class, subclass and protocol all match,
	 * or null when none does.
	 */
	public final UsbInterface findSpecialInterface(UsbDevice device, int interfaceClass, int InterfaceSubclass, int InterfaceProtocol) {
		UsbInterface curInterface = null;
		Log2.d(TAG, "try find specilInterface");

		int interfaceCount = device.getInterfaceCount();
		Log2.d(TAG, "findInterface-count : " + interfaceCount);

		for (int i = 0; i < interfaceCount; i++) {
			curInterface = device.getInterface(i);
			UsbInterface intf = curInterface;
			Log2.d(TAG, "current interface " + i + ":" + intf);

			if ((intf.getInterfaceClass() == interfaceClass) &&
					(intf.getInterfaceSubclass() == InterfaceSubclass) &&
					(intf.getInterfaceProtocol() == InterfaceProtocol)) {
				// has found the special interface
				Log2.d(TAG, "has found sepcial interface <interfaceClass=" + interfaceClass +
						" interfaceSubclass=" + InterfaceSubclass + " interfaceProtocol=" + InterfaceProtocol);
				return curInterface;
			}
		}

		Log2.e(TAG, "Not found sepcial interface <interfaceClass=" + interfaceClass +
				" interfaceSubclass=" + InterfaceSubclass + " interfaceProtocol=" + InterfaceProtocol);

		return null;
	}

	/**
	 * Picks from the claimed interface the first OUT endpoint and the first non-OUT endpoint whose
	 * type equals endpointType. It succeeds when at least one of the two is found, so one endpoint
	 * field may stay null; send and receive check for that. It requires claimUsbInterface to have
	 * set claimedInterface.
	 */
	public final boolean findEndpoints() {
		Log2.d(TAG, "try findEndpoints");

		UsbEndpoint epOut = null;
		UsbEndpoint epIn = null;
		UsbEndpoint ep;

		Log2.d(TAG, "endpoint count = " + claimedInterface.getEndpointCount());

		for (int i = 0; i < claimedInterface.getEndpointCount(); i++) {
			ep = claimedInterface.getEndpoint(i);

			if (epOut != null && epIn != null && i >= 2) {
				break; // has find two endpoints
			}

			Log2.d(TAG, "############" + i + "###########");
			Log2.d(TAG, "" + ep);

			if (ep.getType() == endpointType) {
				// transfer type: bulk or intr
				if (epOut == null && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
					Log2.d(TAG, "find Out endpoints success : " + ep.getAddress());
					bulkOutMaxPacketSize = ep.getMaxPacketSize();
					Log2.d(TAG, "Out endpoint MaxPacketSize = " + bulkOutMaxPacketSize);
					epOut = ep;
				} else if (epIn == null) {
					Log2.d(TAG, "find In endpoints success : " + ep.getAddress());
					bulkInMaxPacketSize = ep.getMaxPacketSize();
					Log2.d(TAG, "In endpoint MaxPacketSize = " + bulkInMaxPacketSize);
					epIn = ep;
				}
			}
		}

		if (epOut != null || epIn != null) {
			if ((epOut == null || bulkOutMaxPacketSize != -1) && (epIn == null || bulkInMaxPacketSize != -1)) {
				bulkOutEndpoint = epOut;
				bulkInEndpoint = epIn;
				return true;
			} else {
				Log2.e(TAG, "epOut or epIn max size Not found");
			}

		} else {
			Log2.e(TAG, "epOut & epIn Not found");
		}

		return false;
	}

	@Override
	public synchronized void send(byte[] sendData) throws CommException {
		Log2.d(TAG, ">>>send");
		if (usbConnection == null || connected != true) {
			Log2.e(TAG, "send error - not connected");
			throw new CommException(2);
		}

		if (bulkOutEndpoint == null) {
			Log2.e(TAG, "send error -mEndpointOut==null");
			throw new CommException(2);
		}

		if (sendData == null || sendData.length == 0) {
			Log2.d(TAG, "no data, noting to do");
			return;
		}

		Log2.d(TAG, "send data len=" + sendData.length);

		int result = 0;
		if (paxProtocol) {
			Log2.d(TAG, ">>>pax protocol send");
			result = sendPaxData(sendData);
		} else {
			result = bulkTransferOut(sendData, sendData.length, getSendTimeout());
		}

		if (result < 0) {
			Log2.e(TAG, "send error " + result);
			throw new CommException(2);
		}

		Log2.d(TAG, "send success, send bytes=" + result);
	}

	/**
	 * Splits data into payloads of at most 508 bytes, each written after the 4-byte header slot of
	 * one reused 512-byte buffer. For example, 1000 bytes go out as 508 and then 492. If the first
	 * packet fails, its error code is returned; if a later packet fails, the count already sent is
	 * returned.
	 */
	public final int sendPaxData(byte[] sendData) {
		int ret = 0;
		int curSendLen = 0;
		int sendLen = 0;

		byte[] buf = new byte[maxPacketLength];
		int dataLen = sendData.length;
		int i = 0;

		while (i < dataLen) {
			if (dataLen - i > (maxPacketLength - 4)) {
				sendLen = (maxPacketLength - 4);
			} else {
				sendLen = dataLen - i;
			}

			System.arraycopy(sendData, i, buf, 4, sendLen); // the buffer behind pax head
			curSendLen = sendPaxOutPacket(buf, sendLen, 200);
			if (curSendLen > 0) {
				i += curSendLen;
				ret = i;
			} else {
				Log2.e(TAG, "cmdBulkOut ret:" + curSendLen + "\n");
				if (i == 0) {
					ret = curSendLen;
				}
				break;
			}
		}
		return ret;
	}

	/**
	 * One framed write: header [sequence, 0, length low, length high], checksum, then payload.
	 * After that it reads a 20-byte acknowledgement that must pass the checksum, carry type 2 and
	 * echo the sequence. It makes up to three attempts and returns dataLen on success, -101 at
	 * once if the connection is closed, and -1 after the last failed attempt.
	 */
	public final int sendPaxOutPacket(byte[] buf, int dataLen, int timeout) {
		int retries = 3;
		int cnt; // retry counter
		int ret = 0;
		int transLen; // transfer data len
		int bufSize = 20;
		byte[] buffer = new byte[bufSize];

		if (dataLen == 0) {
			return 0;
		}

		sequence++;
		sequence &= 0x0F;

		for (cnt = 0; cnt < retries; cnt++) {
			// The header is rewritten on every attempt because computePaxChecksum ORs checksum
			// bits into bytes 0 and 1. Reusing the previous attempt's bytes would mix old bits
			// into the new header.
			buf[0] = this.sequence;
			buf[1] = (byte) 0; // 0, Data Transfer Out (Host to Device)
			buf[2] = (byte) (dataLen & 0x00FF);
			buf[3] = (byte) ((dataLen >> 8) & 0x00FF);

			computePaxChecksum(buf);

			Log2.d(TAG, "pax proto-out, send proto cmd (4 bytes head + " + dataLen + " bytes data)");
			transLen = this.bulkTransferOut(buf, dataLen + 4, timeout);
			if (transLen < 0) {
				Log2.e(TAG, "cmdBulkOut0 err:" + transLen + " seq:" + this.sequence + "\n");
				if (transLen == -101) {
					return -101;
				}
				if (ret == 0) {
					ret = -1;
				}
				//retry:
				retryDelay();
				continue;
			}

			Log2.d(TAG, "pax proto-out, recv 20 bytes cmd resp");
			transLen = this.bulkTransferIn(buffer, bufSize, timeout);
			if (transLen != bufSize) {
				Log2.e(TAG, "cmdBulkOut1 err:" + transLen + " seq:" + this.sequence + "\n");
				if (transLen == -101) {
					return -101;
				}
				if (ret == 0) {
					ret = -2;
				}
				//retry:
				retryDelay();
				continue;
			}

			if (verifyChecksum(buffer) < 0) {
				Log2.e(TAG, "cmdBulkOut verify err! seq:" + this.sequence + "\n");
				if (ret == 0) {
					ret = -3;
				}
				//retry:
				retryDelay();
				continue;
			}

			if (buffer[1] != 2) {
				Log2.e(TAG, "cmdBulkOut id err:" + buffer[1] + " seq:" + this.sequence + "\n");
				if (ret == 0) {
					ret = -4;
				}
				//retry:
				retryDelay();
				continue;
			}

			if (buffer[0] != this.sequence) {
				Log2.e(TAG, "cmdBulkOut id err:" + buffer[1] + "\n");
				if (ret == 0) {
					ret = -5;
				}
				//retry:
				retryDelay();
				continue;
			}

			return dataLen; // success
		}

		// return error code
		return -1;
	}

	/**
	 * Sends a 6-byte read command built in recvData itself, then reads the reply into the same
	 * array. The payload therefore lands at offset 4, and recvData must hold at least max(expLen +
	 * 4, 20) bytes. It returns the payload length, 0 when there is no data, or a negative code.
	 * -101 ends the attempts at once.
	 */
	public final int receivePaxInPacket(byte[] recvData, int expLen, int timeout) {
		int retries = 3;
		int cnt; // retry counter
		int ret = 0;
		int rcvLen;
		int transLen; // transfer data len
		byte[] buffer = null;

		sequence++;
		sequence &= 0x0F;

		for (cnt = 0; cnt < retries; cnt++) {
			buffer = recvData;

			buffer[0] = this.sequence;
			buffer[1] = (byte) 1; // Data Transfer In (Host to Device)
			// The length field holds 2, so the checksum covers bytes 2 through 5, which takes in
			// the requested length.
			buffer[2] = (byte) 2; // payload length (the 2 bytes of expected length)

			buffer[3] = (byte) 0;
			buffer[4] = (byte) (expLen & 0x00FF);
			buffer[5] = (byte) ((expLen >> 8) & 0x00FF);

			computePaxChecksum(buffer);

			Log2.d(TAG, "pax proto-in, send 6 bytes proto cmd");
			transLen = this.bulkTransferOut(buffer, 6, timeout);
			if (transLen != 6) {
				Log2.e(TAG, "cmdBulkIn0 err:" + transLen + " seq:" + this.sequence + "\n");
				if (transLen == -101) {
					ret = -101;
					break;
				}
				if (ret == 0) {
					ret = -1;
				}
				//retry:
				retryDelay();
				continue;
			}

			Log2.d(TAG, "pax proto-in, recv cmd resp(4 bytes head + " + expLen + " bytes data)");

			//根据不同POS进行适配:增加方式处理
			int exp_len = expLen + 4;
			if (exp_len < 20) {
				Log2.d(TAG, "pax proto-in, change exp len=20, dev may resp 20 bytes data when no data");
				exp_len = 20;
			}
			transLen = this.bulkTransferIn(buffer, exp_len, timeout);
			if (transLen >= 0) {
				if (transLen == 0) {
					Log2.d(TAG, ">>>cmdBulkIn1 return 0  seq:" + this.sequence + "\n");
					// A zero-byte read returns straight away without further attempts.
					return 0;
				}
			} else {
				Log2.e(TAG, ">>>cmdBulkIn1 err:" + transLen + " seq:" + this.sequence + "\n");
				if (transLen == -101) {
					ret = -101;
					break;
				}
				if (ret == 0) {
					ret = -2;
				}
				//retry:
				retryDelay();
				continue;
			}

			if (verifyChecksum(buffer) < 0) {
				Log2.e(TAG, "cmdBulkIn verify err! seq:" + this.sequence + "\n");
				if (ret == 0) {
					ret = -3;
				}
				//retry:
				retryDelay();
				continue;
			}

			if (buffer[0] != this.sequence) {
				Log2.e(TAG, "cmdBulkIn id err:" + buffer[0] + " seq:" + this.sequence + "\n");
				if (ret == 0) {
					ret = -4;
				}
				//retry:
				retryDelay();
				continue;
			}
			byte type = buffer[1];
			// Type 2 means the peer has nothing to send; type 1 carries data.
			if (type == 2) {
				Log2.d(TAG, "cmdBulkIn:protocol indicate data len = 0,No data");
				ret = 0;
				break;
			} else if (type == 1) {
				rcvLen = 0;
				rcvLen += (buffer[2] & 0xFF);
				rcvLen += ((buffer[3] << 8) & 0x0000FF00);
				int realData = transLen - 4;
				int dataLen = rcvLen;
				Log2.d(TAG, "cmdBulkIn:protocol indicate data len:" + dataLen + " real len:" + realData);
				// Reports the length from the header when the whole payload arrived, otherwise
				// only what was read. For example, a header of 100 with 60 bytes read returns 56.
				if (transLen >= rcvLen + 4) {
					return rcvLen;
				} else {
					return realData;
				}
			} else {
				Log2.e(TAG, "cmdBulkIn seq err:" + buffer[1] + "\n");
				if (ret == 0) {
					ret = -5;
				}
				//retry:
				retryDelay();
				continue;
			}
		}

		// return error code
		return ret;
	}

	/**
	 * Returns without waiting, so every retry loop in this class repeats back to back.
	 */
	public final int retryDelay() {
		// no delay between retries
		return 0;
	}

	/**
	 * Asks the peer how much it holds and reads framed packets until that count is reached or a
	 * read returns nothing. A packet that overshoots is cut to the remaining length. It returns an
	 * empty array when the status query fails or the peer reports no data; the latter case also
	 * sleeps 10 ms. reset uses it to discard pending data.
	 */
	public final byte[] receiveAllPax() {
		int timeout = 200;
		int cmdStatus = queryPeerStatus(timeout);
		if (cmdStatus < 0) {
			// query device status failed
			Log2.e(TAG, "cmdStatus=" + cmdStatus);
			return new byte[0];
		}

		int toBeRecvLen = peerSendBufferSize; // how much data the device will send
		if (toBeRecvLen <= 0) {
			Log2.d(TAG, "pax_recv_all-no data");
			SystemClock.sleep(10);
			return new byte[0];
		}

		int curRecvLen, curToBeRecvLen, totalRecvLen = 0;
		ByteArrayOutputStream received = new ByteArrayOutputStream();

		while (totalRecvLen < toBeRecvLen) {
			byte[] tempBuffer = packetBuffer;
			curToBeRecvLen = toBeRecvLen - totalRecvLen;
			curRecvLen = readPaxPacket(tempBuffer, curToBeRecvLen, timeout);
			if (curRecvLen <= 0) {
				break;
			}

			if ((totalRecvLen + curRecvLen) <= toBeRecvLen) {
				received.write(packetBuffer, headerLength, curRecvLen);
				totalRecvLen += curRecvLen;
			} else {
				// received more than expected, keep only the remaining length
				received.write(packetBuffer, headerLength, curToBeRecvLen);
				totalRecvLen += curToBeRecvLen;
			}
		}

		if (totalRecvLen > 0) {
			return received.toByteArray();
		} else {
			return new byte[0];
		}
	}

	@Override
	@SuppressLint("NewApi")
	public synchronized byte[] receive(int expLen) throws CommException {
		Log2.d(TAG, ">>>recv, expLen=" + expLen);
		if (usbConnection == null || connected != true) {
			Log2.e(TAG, "recv error - not connected");
			throw new CommException(3);
		}

		if (bulkInEndpoint == null) {
			Log2.e(TAG, "recv error -mEndpointIn==null");
			throw new CommException(3);
		}

		if (expLen <= 0) {
			Log2.w(TAG, "expect len <=0, nothing to do");
			return new byte[0];
		}

		byte[] buffer = new byte[expLen];

		long totalRecvTime = getRecvTimeout();
		int remainSize = 0, recvLen = 0, hasRecvedLen = 0;

		this.receiving = true;

		long recvStartTime = System.currentTimeMillis();
		long recvEndTime = recvStartTime + totalRecvTime;
		boolean terminated = false;

		while ((hasRecvedLen < expLen) && (System.currentTimeMillis() < recvEndTime)) {
			if (!this.receiving) {
				terminated = true;
				break;
			}

			recvLen = 0;

			if (paxProtocol) {
				remainSize = expLen - hasRecvedLen;
				Log2.d(TAG, ">>>pax protocol recv,remaining data len =" + remainSize);
				recvLen = readPaxChunk(buffer, hasRecvedLen, remainSize, 200);
			} else {
				remainSize = expLen - hasRecvedLen;
				Log2.d(TAG, ">>>normal recv,remaining data len =" + remainSize);
				// In this path a call returns either bytes taken from the ring buffer or 0 after
				// refilling it, so each loop pass either copies data or stages the next packet.
				recvLen = readFromRingBuffer(buffer, hasRecvedLen, remainSize, 100);
			}

			if (recvLen > 0) {
				hasRecvedLen += recvLen;
			}

			if (recvLen == -1) {
				Log2.e(TAG, "recv -1 error");
				throw new CommException(3);
			}
		}

		this.receiving = false;

		if (terminated) {
			Log2.w(TAG, "recv terminated! currently recved " + hasRecvedLen);
			throw new CommException(7);
		}

		byte[] resultData;

		if (hasRecvedLen <= 0) {
			Log2.d(TAG, "recv nothing ");
			return new byte[0];
		}
		Log2.d(TAG, "recved len=" + hasRecvedLen);

		if (hasRecvedLen < expLen) {
			// has revecived not enough data
			Log2.w(TAG, "recv not enough data");
			resultData = new byte[hasRecvedLen];
			System.arraycopy(buffer, 0, resultData, 0, hasRecvedLen);
		} else {
			resultData = buffer;
		}

		return resultData;
	}

	/**
	 * Caps the request at 507 bytes, so header plus payload stays within the 512-byte
	 * packetBuffer. When header plus payload is an exact multiple of the IN packet size, it also
	 * reads the trailing zero-length packet. For example, with a 64-byte packet size, a 60-byte
	 * payload makes 64 and triggers that read.
	 */
	public final int readPaxPacket(byte[] recvData, int expLen, int timeout) {
		int exp_len = expLen >= (maxPacketLength - headerLength) ?
				(maxPacketLength - headerLength - 1) : expLen;
		int actLen = receivePaxInPacket(recvData, exp_len, timeout);
		if (actLen > 0) {
			if ((actLen + headerLength) % bulkInMaxPacketSize == 0) {
				Log2.w(TAG, "@@@current packet size=" + (actLen + headerLength));
				processZeroLengthPacket();
			}
		}
		return actLen;
	}

	/**
	 * Reads the zero-length packet that ends a USB bulk transfer whose size is an exact multiple
	 * of the packet size, with a 5 ms timeout. The result is only logged.
	 */
	public final void processZeroLengthPacket() {
		Log2.w(TAG, "@@@processZeroLenPack-need recv the zero-length packet");

		byte[] argRecv = new byte[0];
		int curRecvLen = 0;

		curRecvLen = usbConnection.bulkTransfer(
				bulkInEndpoint, // endpoint
				argRecv, // buffer
				0, // length
				5); // timeout

		Log2.w(TAG, "@@@processZeroLenPack-ret=" + curRecvLen);
	}

	/**
	 * With the status check enabled, the request is cut to the peer's pending byte count, and an
	 * empty peer causes a 50 ms sleep and a return of 0. Payload is copied from offset
	 * headerLength of packetBuffer into recvData at curPos.
	 */
	public final int readPaxChunk(byte[] recvData, int curPos, int expLen, int timeout) {
		int peerQueryLen = expLen;
		if (!this.skipStatusCheck) {
			int cmdStatus = queryPeerStatus(timeout);
			if (cmdStatus < 0) {
				return cmdStatus;
			}
			int peerBufLen = this.peerSendBufferSize;
			if (peerBufLen == 0) {
				SystemClock.sleep(50);
				return 0; // no data in peer device
			}
			if (peerQueryLen > peerBufLen) {
				peerQueryLen = peerBufLen;
			}
		}

		int curRecvLen = readPaxPacket(packetBuffer, peerQueryLen, timeout);
		if (curRecvLen > 0) {
			System.arraycopy(packetBuffer, headerLength, recvData, curPos, curRecvLen);
		}
		return curRecvLen;
	}

	/**
	 * Returns whatever the ring buffer's read() yields while it holds data. Otherwise it does one
	 * endpoint read of up to 1024 bytes: a full buffer is returned as is, a partial read as a
	 * trimmed copy, and zero or an error as an empty array, which ends the loop in reset.
	 */
	public final byte[] drainReceiveBuffer() {
		byte[] result;
		byte[] buffer;
		int bufLen;
		int timeOut = 100;
		int resLen, curLen;

		if (ringBuffer != null && ringBuffer.available() > 0) {
			//read left data in cache buffer to drain cache
			result = ringBuffer.read();
			return result;
		}

		buffer = new byte[1024];
		bufLen = buffer.length;
		resLen = 0;

		curLen = this.bulkTransferIn(buffer, bufLen, timeOut);
		if (curLen > 0) {
			if (curLen == bufLen) {
				return buffer;
			}

			resLen += curLen;
			bufLen = curLen;
		} else {
			return new byte[0];
		}

		result = new byte[resLen];
		System.arraycopy(buffer, 0, result, 0, bufLen);

		return result;
	}

	@Override
	public void reset() {
		Log2.d(TAG, ">>>reset");

		if (usbConnection == null || connected != true) {
			Log2.d(TAG, "reset - not connected");
			return;
		}

		if (bulkInEndpoint == null) {
			Log2.e(TAG, "reset -mEndpointIn==null");
			return;
		}

		this.receiving = false;

		synchronized (this) {
			Log2.d(TAG, ">reset");

			if (paxProtocol) {
				receiveAllPax();
			} else {
				if (ringBuffer != null) {
					// clear cache buffer
					ringBuffer.clear();
				}

				// Keeps reading until the endpoint yields nothing within 100 ms. The ring buffer
				// was cleared just before, so every pass reads from the endpoint.
				while (drainReceiveBuffer().length != 0)
					;
				Log2.d(TAG, "clear cache buffer success");
			}
		}
	}

	@Override
	public void cancelRecv() {
		Log2.d(TAG, ">>>cancelRecv");
		this.receiving = false;
	}

	@Override
	public void disconnect() {
		Log2.d(TAG, ">>>disconnect");
		this.receiving = false;

		synchronized (this) {
			Log2.d(TAG, ">disconnect");

			if (ringBuffer != null) {
				// clear cache buffer
				ringBuffer.clear();
			}

			if (usbConnection != null) {
				if (claimedInterface != null) {
					// release the claimed device intf
					usbConnection.releaseInterface(claimedInterface);
					claimedInterface = null;

					Log2.d(TAG, "release inteface");
				}
				// close the hanging device connection
				usbConnection.close();

				connected = false;

				Log2.d(TAG, "device connection has been closed");
			}

			if (usbEventReceiver != null) {
				appContext.unregisterReceiver(usbEventReceiver);
				usbEventReceiver = null;
			}
		}
	}

	@Override
	public Transport2.ConnectionState getState() {
		if (connected) {
			return Transport2.ConnectionState.CONNECTED;
		} else {
			return Transport2.ConnectionState.DISCONNECTED;
		}
	}

	@SuppressLint("NewApi")
	public final synchronized int bulkTransferOut(byte[] data, int totalLen, int timeout) {
		Log2.d(TAG, "bulkTransferOut, to be send data len=" + totalLen);
		int curSendLen = 0;
		int sendLen = 0;
		int hasSendedLen = 0;

		while (hasSendedLen < totalLen) {
			// send data according to out endpoint max packet size
			sendLen = totalLen - hasSendedLen;
			if (sendLen > bulkOutMaxPacketSize) {
				sendLen = bulkOutMaxPacketSize;
			}

			if (connected == true) {
				curSendLen = usbConnection.bulkTransfer(
						bulkOutEndpoint, // endpoint
						data, // buffer
						hasSendedLen, // offset
						sendLen, // length
						timeout); // timeout

				if (curSendLen >= 0) {
					hasSendedLen += curSendLen;
				} else {
					Log2.e(TAG, "bulkTransfer-out err:" + curSendLen);
					retryDelay();
					return -1;
				}

			} else {
				Log2.w(TAG, "bulkTransferOut-connection is closed!");
				return -101;
			}
		}

		Log2.d(TAG, "bulkTransferOut, has send data len=" + hasSendedLen);
		return hasSendedLen;
	}

	@SuppressLint("NewApi")
	public final synchronized int bulkTransferIn(byte[] result, int totalLen, int timeout) {
		Log2.d(TAG, "bulkTransferIn expLen = " + totalLen);
		int curRecvLen = 0;
		int hasRecvedLen = 0;
		int tobeRecvLen = 0;

		while (hasRecvedLen < totalLen) {
			// receive data according to in endpoint max packet size
			tobeRecvLen = totalLen - hasRecvedLen;
			if (tobeRecvLen > bulkInMaxPacketSize) {
				tobeRecvLen = bulkInMaxPacketSize;
			}

			if (connected == true) {
				curRecvLen = usbConnection.bulkTransfer(
						bulkInEndpoint, // endpoint
						result, // buffer
						hasRecvedLen, // offset
						tobeRecvLen, // length
						timeout); // timeout

				if (curRecvLen > 0) {
					hasRecvedLen += curRecvLen;
					if (curRecvLen < tobeRecvLen) {
						Log2.d(TAG, "bulkTransferIn recved data < toBeRecvLen,break");
						break;
					}
				} else {
					Log2.w(TAG, "bulkTransfer-in error = " + curRecvLen);
					if (hasRecvedLen > 0) {
						Log2.d(TAG, "#bulkTransferIn hasRecvedLen=" + hasRecvedLen);
						break;
					}

					return curRecvLen == 0 ? 0 : -100;
				}

			} else {
				Log2.w(TAG, "bulkTransferIn-connection is closed!");
				return -101;
			}
		}

		Log2.d(TAG, "bulkTransferIn hasRecvedLen=" + hasRecvedLen);
		return hasRecvedLen;
	}

	/**
	 * Copies min(available, expLen) bytes from the ring buffer into result at offset curLen. When
	 * the ring buffer is empty, it reads one IN-packet-sized block from the endpoint into the ring
	 * buffer and returns 0. Endpoint errors are not passed up.
	 */
	public final int readFromRingBuffer(byte[] result, int curLen, int expLen, int timeout) {
		byte[] buffer;
		int curRecvLen = 0, hasRecvedLen = 0;

		int leftLen = ringBuffer.available();

		if (leftLen > 0) {
			// buffer binary data
			if (leftLen >= expLen) {
				curRecvLen = expLen;
				ringBuffer.read(result, curLen, curRecvLen);
				hasRecvedLen = curRecvLen;
			} else {
				curRecvLen = leftLen;
				ringBuffer.read(result, curLen, curRecvLen);
				hasRecvedLen = curRecvLen;
			}
		} else {
			buffer = new byte[bulkInMaxPacketSize];
			curRecvLen = bulkTransferIn(buffer, buffer.length, timeout);
			if (curRecvLen > 0) {
				ringBuffer.write(buffer, curRecvLen);
			}
			hasRecvedLen = 0;
		}

		return hasRecvedLen;
	}

	/**
	 * XORs bytes 2 through (payload length + 3) with the low nibbles of bytes 0 and 1. The high
	 * nibble of the result goes into byte 0 and the low nibble into the high nibble of byte 1, so
	 * the high nibble of byte 1 must be zero beforehand. Example with [5, 2, 0, 0]: the sum is 0 ^
	 * 5 ^ 2 = 7, giving [5, 0x72, 0, 0].
	 */
	public final void computePaxChecksum(byte[] buf) {
		byte ckSum = 0;
		int dataLen = 0;
		int i = 0;

		dataLen = 0;
		dataLen += (buf[2] & 0xFF);
		dataLen += ((buf[3] << 8) & 0x0000FF00);
		dataLen += 4; // auto add the head 4 byte data len
		for (i = 2; i < dataLen; i++) {
			ckSum ^= buf[i];
		}

		ckSum ^= (buf[0] & 0x0F);
		ckSum ^= (buf[1] & 0x0F);
		// high nibble of the checksum goes to byte 0, low nibble to the high nibble of byte 1
		buf[0] = (byte) ((buf[0] & 0x0F) | (ckSum & 0xF0));
		buf[1] = (byte) (((ckSum << 4) & 0xF0) | buf[1]);
	}

	/**
	 * Recomputes the sum the same way and compares it with the nibbles stored in bytes 0 and 1. On
	 * a match it strips those nibbles, so callers can then compare byte 0 with sequence and byte 1
	 * with a type. For [5, 0x72, 0, 0], both sides give 7 and the bytes become [5, 2]. It returns
	 * -2 when the header length exceeds the buffer.
	 */
	public final int verifyChecksum(byte[] buf) {
		byte ckSum = 0;
		int dataLen = 0;
		int i = 0;
		byte valGosa, valDaifa;

		dataLen = 0;
		dataLen += (buf[2] & 0xFF);
		dataLen += ((buf[3] << 8) & 0x0000FF00);
		dataLen += 4;

		if (dataLen > buf.length) {
			Log2.e(TAG, "verify_checksum:dn=" + dataLen + ",buffer len=" + buf.length + ",dn > buffer len");
			return -2;
		}

		for (i = 2; i < dataLen; i++) {
			ckSum ^= buf[i];
		}

		ckSum ^= (buf[0] & 0x0F);
		ckSum ^= (buf[1] & 0x0F);
		valGosa = ckSum;
		valDaifa = (byte) (((buf[1] >> 4) & 0x0F) | (buf[0] & 0xF0));
		if (valGosa != valDaifa) {
			return -1;
		}

		buf[0] = (byte) (buf[0] & 0x0F);
		buf[1] = (byte) (buf[1] & 0x0F);

		return 0;
	}

	/**
	 * Sends the 4-byte status command [sequence, 2, 0, 0] and reads a 20-byte reply into the same
	 * 65-byte buffer. The reply must pass the checksum, echo the sequence and carry type 2. It
	 * makes up to three attempts and returns 0 on success; -101 ends the attempts at once, and
	 * other failures return the code of the first failure.
	 */
	public final int queryPeerStatus(int timeout) {
		int cnt, ret = 0;
		int retries = 3;

		sequence++;
		sequence &= 0x0F;

		byte[] buf = new byte[65];
		int transLen;
		for (cnt = 0; cnt < retries; cnt++) {
			buf[0] = this.sequence;
			buf[1] = (byte) 2; // query device status
			buf[2] = (byte) 0;
			buf[3] = (byte) 0;

			this.computePaxChecksum(buf);

			transLen = bulkTransferOut(buf, 4, timeout);
			if (transLen != 4) {
				Log2.e(TAG, "get status0 err:" + transLen + " seq:" + this.sequence + "\n");
				if (transLen == -101) {
					ret = -101;
					break;
				}
				if (ret == 0) {
					ret = -1;
				}
				//retry:
				retryDelay();
				continue;
			}

			transLen = bulkTransferIn(buf, 20, timeout);

			if (transLen != 20) {
				Log2.e(TAG, "get status1 err:" + transLen + " seq:" + this.sequence + "\n");
				if (transLen == -101) {
					ret = -101;
					break;
				}
				if (ret == 0) {
					ret = -2;
				}
				// cmdDelay:
				retryDelay();
				continue;
			}

			if (verifyChecksum(buf) != 0) {
				Log2.e(TAG, "status verfiy err seq:" + this.sequence + "\n");
				if (ret == 0) {
					ret = -3;
				}
				// retry:
				retryDelay();
				continue;
			}

			if (buf[0] != this.sequence) {
				Log2.e(TAG, "status seq err:" + this.sequence + " " + buf[0] + "\n");
				if (ret == 0) {
					ret = -4;
				}
				// retry:
				retryDelay();
				continue;
			}

			if (buf[1] != 2) {
				Log2.e(TAG, "status id err:" + buf[1] + "\n");
				if (ret == 0) {
					ret = -5;
				}
				// retry:
				retryDelay();
				continue;
			}

			peerSendBufferSize = 0;
			peerRecvBufferSize = 0;

			// get the peer send buffer size, peer device has not send any data
			peerSendBufferSize = ByteConverter.getInstance().bytesToInt(buf, 12, ByteConverter.Endian.LITTLE_ENDIAN);

			// get the peer recv buffer size, peer device can recv data size
			peerRecvBufferSize = ByteConverter.getInstance().bytesToInt(buf, 16, ByteConverter.Endian.LITTLE_ENDIAN);

			Log2.d(TAG, "peer device send buffer size:" + peerSendBufferSize);
			Log2.d(TAG, "peer device recv buffer size:" + peerRecvBufferSize);
			ret = 0;
			break;
		}

		return ret;
	}
}
