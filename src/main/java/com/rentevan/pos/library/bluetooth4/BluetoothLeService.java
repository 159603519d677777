/*
 * Bound Android service that owns one BLE GATT connection for clients that reach it through
 * BleBinder. gattCallback is built with this instance. Outgoing data leaves through sendPacketData
 * at most 20 bytes per write, and the rest is held in remainingData. Incoming notification chunks
 * are gathered by handleCharacteristicChanged into a length-framed packet. Unbinding closes the
 * GATT connection.
 */
package com.rentevan.pos.library.bluetooth4;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.fenverix.BleBinder;
import com.fenverix.BleGattCallback;
import com.fenverix.BlueUtil;
import com.fenverix.TransCallback;

public class BluetoothLeService extends Service {
	public final static String logTag = BluetoothLeService.class.getSimpleName();
	public TransCallback helper;
	public int state = BluetoothProfile.STATE_DISCONNECTED;

	public BluetoothGattCharacteristic txCharacteristic = null;
	public BluetoothGattCharacteristic rxCharacteristic = null;
	public BluetoothGatt gatt;

	/**
	 * Holds the chunks of one incoming frame. receiveLength is the fill level, and packetComplete
	 * marks that the declared length has been reached.
	 */
	public byte[] receiveBuffer = new byte[2048];
	public int receiveLength = 0;
	public boolean packetComplete = false;

	/**
	 * Bytes past the first 20 of the last sendPacketData call, or null when everything fit.
	 */
	public byte[] remainingData = null;

	public boolean busy = false;

	public final BluetoothGattCallback gattCallback = new BleGattCallback(this);

	public final IBinder binder = new BleBinder(this);

	@Override
	public IBinder onBind(Intent intent) {

		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		close();
		return super.onUnbind(intent);
	}

	public final void close() {
		Log.i(logTag, "close");
		if (gatt == null) {
			return;
		}
		gatt.close();

	}

	public final boolean sendPacketData(byte[] outgoingData) {
		// Example: a 45-byte input writes bytes 0 to 19 and keeps 25 in remainingData, while 20
		// bytes or fewer are written whole and clear it. txCharacteristic and gatt must already be
		// set. The result is the return value of writeCharacteristic.
		boolean b = false;
		byte[] segment = null;

		// send at most 20 bytes now and keep the rest for the next write
		if (outgoingData.length > 20) {
			segment = new byte[20];
			System.arraycopy(outgoingData, 0, segment, 0, 20);
			remainingData = new byte[outgoingData.length - 20];
			System.arraycopy(outgoingData, 20, remainingData, 0, outgoingData.length - 20);
		} else {
			segment = new byte[outgoingData.length];
			System.arraycopy(outgoingData, 0, segment, 0, outgoingData.length);
			remainingData = null;
		}

		BlueUtil.log(logTag, "sendPacketData data.length = " + segment.length);
		BlueUtil.log(logTag, "sendPacketData data::< " + BlueUtil.toHexString(segment) + " >");
		txCharacteristic.setValue(segment);
		b = gatt.writeCharacteristic(txCharacteristic);
		Log.e(logTag, "writeCharacteristic :" + b);

		return b;
	}

	public static void handleCharacteristicChanged(BluetoothLeService service, final String action,
			BluetoothGattCharacteristic characteristic) {
		Intent intent = new Intent(action);

		byte[] bytes = characteristic.getValue();

		if (bytes != null && bytes.length > 0) {
			Log.i(logTag, "onCharacteristicChanged characteristic = " + bytesToHex(bytes));

			// A chunk starting with 'A', 'F' and having 'O' at index 4 begins a new frame, so any
			// partial frame is dropped and filling restarts at 0.
			if (bytes.length > 4 && BlueUtil.byteToChar(bytes[0]) == 'A' && BlueUtil.byteToChar(bytes[1]) == 'F'
					&& BlueUtil.byteToChar(bytes[4]) == 'O') {
				service.receiveLength = 0;
			}

			// Rejects a chunk that would overrun the 2048-byte buffer and discards the partial
			// frame too. For example, 2040 bytes held plus a 20-byte chunk resets to empty.
			if (service.receiveLength < 0 || bytes.length > service.receiveBuffer.length - service.receiveLength) {
				Log.e(logTag, "onCharacteristicChanged packet exceeds receive buffer, discarded");
				service.receiveLength = 0;
				service.packetComplete = false;
				return;
			}

			System.arraycopy(bytes, 0, service.receiveBuffer, service.receiveLength, bytes.length);
			service.receiveLength += bytes.length;

			int a = BlueUtil.byteToChar(service.receiveBuffer[2]);
			int b = BlueUtil.byteToChar(service.receiveBuffer[3]);
			// Bytes 2 and 3 give the frame length, high byte first, and the frame is complete once
			// dataLen + 6 bytes are held. For example, values 1 and 4 give dataLen 260, and the
			// frame completes at 266 bytes.
			int dataLen = a * 256 + b;

			BlueUtil.log(logTag, "dataLen::" + dataLen);

			if (service.receiveLength >= dataLen + 6) {
				service.packetComplete = true;
			} else {
				service.packetComplete = false;
			}
		}
	}

	public static String getTag() {
		return logTag;
	}

	public static String bytesToHex(byte[] bytes) {
		String str = "";

		if (bytes == null) {
			return "";
		}

		for (byte b : bytes) {
			// toHexString sign-extends negative bytes, so only the last two digits are kept. For
			// example, -128 gives "ffffff80" and yields "80", while 10 gives "a" and yields "0A".
			String s = Integer.toHexString(b);
			if (s.length() > 2) {
				s = s.substring(s.length() - 2).toUpperCase();
			} else if (s.length() == 1) {
				s = "0" + s.toUpperCase();
			} else {
				s = s.toUpperCase();
			}
			str += s;
		}

		return str;
	}
	
	/**
	 * These static accessors take the service instance explicitly, and the setters return the
	 * value they store.
	 */
	public static TransCallback getHelper(BluetoothLeService service){
		return service.helper;
	}

	public static byte[] getRemainingData(BluetoothLeService service) {
		return service.remainingData;
	}

	public static boolean sendPacket(BluetoothLeService service, byte[] data) {
		return service.sendPacketData(data);
	}

	public static boolean isBusy(BluetoothLeService service) {
		return service.busy;
	}

	public static BluetoothGatt getGatt(BluetoothLeService service) {
		return service.gatt;
	}

	public static boolean setBusy(BluetoothLeService service, boolean busy) {
		service.busy = busy;
		return busy;
	}

	public static BluetoothGattCharacteristic setTxCharacteristic(BluetoothLeService service,
			BluetoothGattCharacteristic characteristic) {
		service.txCharacteristic = characteristic;
		return characteristic;
	}

	public static BluetoothGattCharacteristic setRxCharacteristic(BluetoothLeService service,
			BluetoothGattCharacteristic characteristic) {
		service.rxCharacteristic = characteristic;
		return characteristic;
	}

}
