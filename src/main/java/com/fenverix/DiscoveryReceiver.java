/*
 * Reacts to Bluetooth discovery broadcasts for a device picker and logs each action it receives.
 * Each found device that is not bonded gets a display entry in the picker's adapter and its
 * address in the picker's device list. When discovery ends with nothing listed, a placeholder
 * entry is shown and the progress bar is hidden. A bond-state change to the state that the found
 * filter excludes clears the suspended flag of the shared ReceiptPrinter instance.
 */
package com.fenverix;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class DiscoveryReceiver extends BroadcastReceiver {
   /**
    * The picker whose adapter, device list and progress bar this receiver updates.
    */
   public final ReceiptPrinter.DevicePicker host;

   public DiscoveryReceiver(ReceiptPrinter.DevicePicker picker) {
      this.host = picker;
   }

   @Override
   @SuppressLint({"InlinedApi", "NewApi"})
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      StringBuilder message = new StringBuilder();
      message.append("Discovery : ");
      message.append(action);
      AppLog.debug(message.toString());

      final BluetoothDevice device;
      if ("android.bluetooth.device.action.FOUND".equals(action)) {

         device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
         // Only devices that are not bonded yet are listed
         if (device.getBondState() != 12) {
            ReceiptPrinter.logDeviceName(device.getName());
            if(AppLog.isDebug()) {
               // In debug logging mode the address is shown on a second line under the name.
               ReceiptPrinter.DevicePicker.getOtherAdapter(host).add(device.getName() + '\n' + device.getAddress());
            }else {

               ReceiptPrinter.DevicePicker.getOtherAdapter(host).add(device.getName());
            }
         // One address is added for each listed device, in the same order as the display entries.
         ReceiptPrinter.DevicePicker.getDeviceList(host).add(device.getAddress());
         }
      } else {
         if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
               // The placeholder is added only when no device was listed, and only then is the
               // progress bar hidden.
               if (ReceiptPrinter.DevicePicker.getOtherAdapter(this.host).getCount() == 0) {
                   ReceiptPrinter.DevicePicker.getOtherAdapter(this.host).add("No devices found");
                   ReceiptPrinter.DevicePicker.getProgressBar(this.host).setVisibility(View.GONE);
               }

         } else {
            if ("android.bluetooth.device.action.UUID".equals(action)) {
               AppLog.debug("ACTION_UUID");
            } else if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {

               BluetoothDevice bondedDevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
               if (bondedDevice.getBondState() == 12) {
                  // Lifts the suspension on the shared printer instance once the device reports
                  // this bond state.
                  ReceiptPrinter.setSuspended(ReceiptPrinter.INSTANCE, false);
               }
            }

         }
      }
   }
}
