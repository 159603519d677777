/*
 * Handles Bluetooth system broadcasts for a BlueManager, reading and changing that manager's state
 * through BlueManager's static accessors and reporting through its callback. A found device is
 * filtered, wrapped in a BlueDevice, appended to the manager's device list and reported as
 * onSwipeStateChange(1, device), while the end of discovery reports onSwipeStateChange(0, null). A
 * dropped link is reported as onStateChange(2, …) for the manager's connected device, and a
 * completed bond starts a connection using the manager's stored address and timeout. The remaining
 * actions are only logged.
 */
package app.bluetooth.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.util.Log;

import com.fenverix.BlueDevice;
import com.fenverix.BlueManager;
import com.fenverix.LogBuilder;
import com.fenverix.Logger4;

/**
 * @description 监听蓝牙广播
 */
public class BluetoothReceiver extends BroadcastReceiver{

    /**
     * Overwritten by each found or bond-state broadcast, so it holds only the device from the
     * latest such intent.
     */
    public BluetoothDevice device;

    /**
     * Supplies the callback, lists and connection settings that every branch reads. No branch
     * checks it for null.
     */
    public BlueManager blueManager;

    public BluetoothReceiver(BlueManager blueManager) {
        this.blueManager = blueManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Logger4.info("BlueManager","BroadcastReceiver Action：" + action);

        // This is a separate if rather than part of the else-if chain below. The chain also runs
        // for this action, but none of its branches match it, so only this report fires.
        if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
            //蓝牙搜索结束
            Logger4.info("BlueManager","02");
            BlueManager.getCallback(this.blueManager).onSwipeStateChange(0, null);
        }

        if (BluetoothDevice.ACTION_FOUND.equals(action)) {//发现了蓝牙设备
            //搜索到一个新的设备
            device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // A device already in the manager's list is dropped before any filtering or logging.
            if (Logger4.containsAddress(device.getAddress(), BlueManager.getDevices(this.blueManager)))
                return;

            Logger4.debug("BlueManager", LogBuilder.begin("Found Device>>>Name::").append(device.getName())
                    .append(">>>Address::getAddress::").append(device.getAddress()).toString());

            boolean fFilterMatch = true;

            // A non-null address list turns on UUID filtering: the device passes only if one of
            // its UUIDs equals one of the list's entries, ignoring case.
            if (BlueManager.getDeviceAddresses(this.blueManager) != null) {
                fFilterMatch = false;
                ParcelUuid[] aUuids = device.getUuids();
                // A device that reports no UUIDs leaves the method here, so while a filter is set
                // it is never reported from this broadcast.
                if (aUuids == null) return;
                for (int i = 0; i < aUuids.length; i++) {
                    Logger4.debug("BlueManager", "i::" + i + ">>>Uuid::" + aUuids[i]);
                }

                // The label lets the first match leave both loops at once.
                found:
                for (int j = 0; j < aUuids.length; j++) {
                    String deviceUid = aUuids[j].toString();

                    for (String address : BlueManager.getDeviceAddresses(this.blueManager)) {
                        if (deviceUid.equalsIgnoreCase(address)) {
                            fFilterMatch = true;
                            break found;
                        }
                    }
                }
            }

            Logger4.debug("BlueManager", "fFilterMatch::" + fFilterMatch);

            if (fFilterMatch && !Logger4.containsAddress(device.getAddress(), BlueManager.getDevices(this.blueManager))) {

                Logger4.debug("BlueManager", "onDeviceDiscovered...");
                String deviceName = device.getName();

                if (deviceName == null) {
                    Logger4.error("BlueManager", LogBuilder.begin("设备名称为空...地址::").append(device.getAddress()).toString());
                    // An unnamed device gets its address with the colons removed as its name, so
                    // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
                    deviceName = device.getAddress().replace(":", "");
                    Logger4.debug("BlueManager", "获得设备名称::" + deviceName);
                }

                BlueDevice info = new BlueDevice(deviceName, device.getAddress(), "");

                // Even after passing the filter, a device is added and reported only if
                // Logger4.isInList accepts its address against the manager's found-address list.
                // Otherwise nothing is recorded or reported.
                if (Logger4.isInList(info.getAddress(), BlueManager.getFoundAddresses(this.blueManager))) {
                    BlueManager.getDevices(this.blueManager).add(info);
                    BlueManager.getCallback(this.blueManager).onSwipeStateChange(1, info);
                }
            }
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            //蓝牙连接断开
            Logger4.debug("BlueManager", "蓝牙连接断开");
            // Fires only when the manager holds a connected device, and reports that device rather
            // than the one named in the intent.
            if(BlueManager.getConnectedDevice(this.blueManager) != null) {
                BlueManager.getCallback(this.blueManager).onStateChange(2, BlueManager.getConnectedDevice(this.blueManager));
            }
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            Logger4.debug("BlueManager", "ACTION_BOND_STATE_CHANGED。。。");
            //蓝牙配对状态发生变化
            device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (device.getBondState()) {
                case BluetoothDevice.BOND_NONE:
                    Log.i("BlueToothTestActivity", "取消配对");
                    break;
                case BluetoothDevice.BOND_BONDING:
                    Log.i("BlueToothTestActivity", "正在配对......");
                    break;
                case BluetoothDevice.BOND_BONDED:
                    Log.i("BlueToothTestActivity", "完成配对，开始与设备建立连接.....");
                    // Connects to the manager's stored address with its stored timeout, whichever
                    // device has just bonded.
                    this.blueManager.startConnect(BlueManager.getDeviceAddress(this.blueManager), BlueManager.getConnectTimeout(this.blueManager));
                    break;
            }
        } else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
            Logger4.debug("BlueManager", "ACTION_SCAN_MODE_CHANGED");
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing state extra reads as 0.
            int bleState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            Logger4.debug("BlueManager", "ACTION_STATE_CHANGED>>>bleState::" + bleState);
        } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
            Logger4.debug("BlueManager", "PAIRING_REQUEST...");
            // Integer.MIN_VALUE marks an extra that the intent does not carry.
            int type = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, Integer.MIN_VALUE);
            int pairingKey = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_KEY, Integer.MIN_VALUE);
            Log.e("BlueManager", "type:" + type);
            // the passkey itself is not written to the log
            Log.e("BlueManager", "pairingKey:" + (pairingKey == Integer.MIN_VALUE ? "none" : "***"));
        }
    }
}
