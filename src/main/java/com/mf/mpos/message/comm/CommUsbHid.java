/*
 * Carries the HidComm byte stream over a USB HID device. open blocks on a latch until the connect
 * callback reports connected or disconnected. On connect it starts a UsbHidReader session whose
 * receivedBytes queue feeds available, read and clearReceiveBuffer. write pads outgoing data into
 * 64-byte reports. The device handle is static and shared by all instances, while session and
 * connected belong to each instance. setContext must run before open, because open passes the
 * context to HidDevice.open and connect.
 */
package com.mf.mpos.message.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.fenverix.HidComm;
import com.fenverix.HidConnectCallback;
import com.fenverix.HidDevice;
import com.fenverix.UsbHidReader;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public class CommUsbHid implements HidComm {

	public Context context;
	/**
	 * Static, so close on any instance nulls it and isConnected turns false for every instance.
	 */
	public static HidDevice device;

	public UsbHidReader session;

	
	public final int packetSize = 64;
	
	public final String tag = "CommUsbHid";

	public boolean connected = false;

	public static UsbHidReader getSession(CommUsbHid hid) {
		return hid.session;
	}

	public static HidDevice getDevice() {
		return device;
	}

	public static UsbHidReader setSession(CommUsbHid hid, UsbHidReader session) {
		hid.session = session;
		return session;
	}

	public static boolean setConnected(CommUsbHid hid, boolean connected) {
		hid.connected = connected;
		return connected;
	}

	@Override
	public boolean isConnected() {
		return (null != device && connected);
	}

	@Override
	public void flush() {

	}

	@Override
	public void clearReceiveBuffer() {

		// session is dereferenced without a check, so this method and available need a prior
		// successful open.
		if (session.receivedBytes != null) {
			session.receivedBytes.clear();
		}
	}

	@Override
	public int write(byte[] txCmdData, int offset, int len) {

		if (null != device) {
			int sendDataCount = 0;
			// Example: len 130 gives loopCount 2 and temp 2, so three reports go out from a
			// 192-byte buffer whose bytes 130 to 191 stay zero. len 0 sends nothing and returns 0.
			int loopCount = len / packetSize;
			int temp = len % packetSize;

			if (0 != temp)
				loopCount++;

			byte[] tempSendData = new byte[loopCount * packetSize];
			Arrays.fill(tempSendData, (byte) 0);
			// offset plus len must lie within txCmdData, or arraycopy throws
			// IndexOutOfBoundsException.
			System.arraycopy(txCmdData, offset, tempSendData, 0, len);
			
			// send in fixed-size HID reports
			for (int i = 0; i < loopCount; i++) {
			    // Reports are sliced from the zero-padded copy of len bytes taken at offset, so
			    // the last report is always full length.
			    // The method returns len whatever writeReport does.
			    byte[] sendData = Arrays.copyOfRange(tempSendData, i * packetSize, (i + 1) * packetSize);
			    device.writeReport(sendData, packetSize);
			}
			
			sendDataCount = len; 
			
			return sendDataCount;
		} else {
			return 0;
		}
	}

	@Override
	public int available() {

		if (session.receivedBytes != null) {
			return session.receivedBytes.size();
		} else {
			return 0;
		}

	}

	@Override
	public boolean open(String deviceName) {

		if (isConnected()) {
			return true;
		}

		if (null != device) {
			device.close();
		}
		device = null;
		device = HidDevice.open(context, 5552, 42240);
		if (null != device) {

			// await has no timeout, so open returns only after one of the two callbacks counts
			// down or the thread is interrupted. The result is whatever connected then holds.
			final CountDownLatch latch = new CountDownLatch(1);

			device.connect(context, new HidConnectCallback() {

				@Override
				public void onConnected(HidDevice device) {
					// A session left from an earlier connection is stopped and dropped before the
					// new reader starts.
					if (null != session) {
						session.stop();
						session = null;
					}
					session = new UsbHidReader();
					session.start();

					connected = true;
					latch.countDown();
				}

				@Override
				public void onDisconnected(HidDevice device) {
					connected = false;
					latch.countDown();
				}

			});

			try {
				latch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
		
		return connected;

	}

	@Override
	public int read(byte[] rxResData, int index, int len) {

		int readLen = 0;

		if (null != device) {

			// Copies queued bytes in order into rxResData from index onward, stopping at len bytes
			// or an empty queue, without waiting for more. For example, len 10 with 4 bytes queued
			// returns 4.
			while (readLen < len && !session.receivedBytes.isEmpty()) {
				synchronized (session.receivedBytes) {
					rxResData[readLen + index] = session.receivedBytes.poll();

					readLen = readLen + 1;
				}
			}
		}
		
		return readLen;
	}

	@Override
	public void close() {
		try {
			// Cleared before teardown, so isConnected reports false from here on.
			connected = false;
			if (null != session) {
				session.stop();
				session = null;
			}

			if (null != device) {
				device.close();
			}
			device = null;
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void setContext(Context context) {
		this.context = context;

	}
	
	public class USBReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			UsbDevice usb_device = (UsbDevice) intent
					.getParcelableExtra(UsbManager.EXTRA_DEVICE);

			String action = intent.getAction();

			action.hashCode();
		}

	}

}
