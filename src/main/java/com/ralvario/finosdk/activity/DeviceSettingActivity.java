/*
 * Lists Bluetooth readers for the user to pick and stores the pick for the card screens. onCreate
 * registers the discovery receiver before the first scan, and onDestroy undoes both. addDevice
 * grows devices and the adapter together, so a list position is also an index into devices. A tap
 * runs save, which for an EasyLink reader first connects and reads its serial, then writes the
 * choice and closes the screen. updateFirmware hands the saved reader to the firmware update
 * screen.
 */
package com.ralvario.finosdk.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenverix.ConnectionRequest;
import com.fenverix.DataType;
import com.fenverix.ScannerConfig;
import com.fenverix.SessionStore;
import com.fenverix.TlvCodes;
import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.FinoApplication;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The card SDK's device settings: the reader type (EasyLink, AF60S or PAX), the Bluetooth readers
 * bonded and those a scan finds; the one chosen is saved (prefs BTConnection: BT_NONPIN_ADDRESS,
 * BT_NONPIN_NAME; the type as SELECTED_PINPAD_DEVICE and STR_DEVICE_TYPE; the reader's serial as
 * PINPAD_HW_NUMBER, an AF60S or PAX reader's name until the card screen's log-on reads the serial it
 * tells) and the screen answers RESULT_OK; Cancel answers RESULT_CANCELED.
 */
public class DeviceSettingActivity extends AppCompatActivity {
    /**
     * Kept in step with the adapter's rows, in the same order and count with one entry per
     * address, so a tapped row can be found by its position.
     */
    public final List<BluetoothDevice> devices = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public RadioGroup deviceType;

    /**
     * Each ACTION_FOUND broadcast brings one device. addDevice drops any bonded reader that
     * discovery finds again.
     */
    public final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addDevice(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        deviceType = findViewById(R.id.rg_device_type);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.lv_devices);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> save(devices.get(position)));
        findViewById(R.id.btn_scan).setOnClickListener(v -> scan());
        findViewById(R.id.btn_update_firmware).setOnClickListener(v -> updateFirmware());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        // The receiver is registered before scan so that no device found by the discovery that
        // scan starts is missed.
        registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        scan();
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate. Discovery is cancelled too, since it runs
        // on the Bluetooth adapter rather than on the screen.
        unregisterReceiver(foundReceiver);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null) {
            bluetooth.cancelDiscovery();
        }
        super.onDestroy();
    }

    /** The bonded readers, then a discovery for those in range. */
    public void scan() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth == null) {
            return;
        }
        if (!bluetooth.isEnabled()) {
            bluetooth.enable();
        }
        // Bonded readers are listed first, whether or not they are in range. Discovery adds the
        // rest as ACTION_FOUND broadcasts arrive.
        for (BluetoothDevice device : bluetooth.getBondedDevices()) {
            addDevice(device);
        }
        bluetooth.startDiscovery();
    }

    public void addDevice(BluetoothDevice device) {
        // Matching is by address, so a device that is already listed is never added twice,
        // whatever its name.
        for (BluetoothDevice known : devices) {
            if (known.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        adapter.add((device.getName() == null ? "" : device.getName()) + "\n" + device.getAddress());
    }

    /** The firmware update of the saved AF60S or PAX reader, by its name and address. */
    public void updateFirmware() {
        String address = getSharedPreferences("BTConnection", Context.MODE_PRIVATE).getString("BT_NONPIN_ADDRESS", null);
        String selected = SessionStore.getInstance(this).getString(SessionStore.PrefKey.SELECTED_PINPAD_DEVICE, "");
        // A missing saved address or a saved EasyLink type ends in the not-connected toast. Any
        // other saved type goes on to the update screen.
        if (address == null || selected.equals(String.valueOf(ScannerConfig.easyLinkDevice))) {
            Toast.makeText(this, getString(R.string.device_not_connected), Toast.LENGTH_SHORT).show();
            return;
        }
        // The name extra falls back to the address when no name was saved.
        startActivity(new Intent(this, AF60FirmwareUpdateActivity.class)
                .putExtra("name", getSharedPreferences("BTConnection", Context.MODE_PRIVATE).getString("BT_NONPIN_NAME", address))
                .putExtra("address", address));
    }

    public void save(BluetoothDevice device) {
        String name = device.getName() == null ? device.getAddress() : device.getName();
        // An unchecked group gives -1, which matches neither rb_easylink nor rb_af60s. It is then
        // saved as the non-EasyLink type with an empty STR_DEVICE_TYPE.
        int type = deviceType.getCheckedRadioButtonId();
        String serial = name;
        // Only EasyLink is connected here. A connect that returns non-zero ends the method with
        // nothing saved.
        if (type == R.id.rb_easylink) {
            // the EasyLink reader tells its serial (tag 0101); the card screen connects again
            if (FinoApplication.getEasyLinkSdkManager().connect(new ConnectionRequest(ConnectionRequest.ConnectionType.BLUETOOTH, name, device.getAddress())) != 0) {
                Toast.makeText(this, getString(R.string.device_not_connected), Toast.LENGTH_SHORT).show();
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, new TlvCodes().getBlob17(), out);
            byte[] answer = out.toByteArray();
            // Fewer than 5 bytes ends the method with nothing saved. Exactly 5 bytes passes the
            // check and gives an empty serial.
            if (answer.length < 5) {
                FinoApplication.getEasyLinkSdkManager().disconnect();
                Toast.makeText(this, getString(R.string.device_not_connected), Toast.LENGTH_SHORT).show();
                return;
            }
            // The first 5 bytes are skipped, so a 12-byte answer gives a 7-character serial from
            // bytes 5 to 11.
            serial = new String(answer, 5, answer.length - 5, StandardCharsets.US_ASCII);
            FinoApplication.getEasyLinkSdkManager().disconnect();
        }
        // This is written only after every check above has passed, so a failed EasyLink read keeps
        // the previously saved reader.
        getSharedPreferences("BTConnection", Context.MODE_PRIVATE).edit()
                .putString("BT_NONPIN_ADDRESS", device.getAddress()).putString("BT_NONPIN_NAME", name).apply();
        SessionStore store = SessionStore.getInstance(this);
        // EasyLink saves easyLinkDevice, while AF60S and PAX both save retryLimit. STR_DEVICE_TYPE
        // below is what tells those two apart.
        store.putString(SessionStore.PrefKey.SELECTED_PINPAD_DEVICE,
                String.valueOf(type == R.id.rb_easylink ? ScannerConfig.easyLinkDevice : ScannerConfig.retryLimit));
        store.putString(SessionStore.PrefKey.STR_DEVICE_TYPE, type == R.id.rb_af60s ? ScannerConfig.AF60_DEVICE_TYPE : "");
        store.putString(SessionStore.PrefKey.PINPAD_HW_NUMBER, serial);
        setResult(RESULT_OK);
        finish();
    }
}
