/*
 * Shows a mini statement passed in through the fragment arguments, lets the user print it on a
 * Bluetooth receipt printer, and forwards the same customer and bank details to a cash withdrawal
 * or Aadhaar Pay screen. onCreateView reads the arguments, fills the balance, date and statement
 * list, and wires the print and navigation buttons. The statement arrives either as plain strings
 * (type "1") or as model rows, which are split into parallel date, amount, type and narration
 * lists. The "dyno" route relies on one paired device and the shared ReceiptPrinter, whose status
 * broadcast starts PrintMiniStatementTask. The "mentation" route scans for devices in a dialog,
 * connects through BluetoothConnector on the executor, and draws onto a ReceiptCanvas in
 * PrintReceiptTask, while connectionState, updated by the Bluetooth receivers, decides between
 * printing at once and opening that dialog.
 */
package com.fenverix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.LoginModel;
import com.business.fenverix.model.MiniStateModel;
import com.selbetix.ubercms_bc_sdk.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements PrinterCallback so bluetoothConnector can call back into this fragment; the three
 * callback methods are left empty.
 */
public class MiniStatementFragment extends Fragment implements PrinterCallback {
    /**
     * View binding created in onCreateView; every screen widget is reached through it and its root
     * is returned as the fragment view.
     */
    public FragmentMiniStatementBinding binding;
    /**
     * Copied from the fragment arguments in onCreateView; statementType selects the statement form
     * ("1" for plain strings, any other value for model rows) and is read again by both print
     * tasks.
     */
    public String statementType, dateTime, balance, deviceName, devicePackageName, selectedBankName,
            selectedBankIin, mobileNo, aadhaarNumber;
    /**
     * Model rows from the "statementListType0" argument; it stays null when statementType is "1",
     * yet it is handed to the adapter on both branches.
     */
    public ArrayList<MiniStateModel> statementList;
    /**
     * statementStrings is filled only for type "1"; dates, amounts, txnTypes and narrations are
     * filled only otherwise, one entry per model row at the same index, so they always have equal
     * length.
     */
    public ArrayList<String> statementStrings, dates, amounts, txnTypes, narrations;
    /**
     * Set to ReceiptPrinter.INSTANCE in onCreateView after the print listener is attached; the
     * listener reads it only when clicked, and onPause, onResume and onDestroy call into it.
     */
    public ReceiptPrinter printerManager;
    /**
     * Canvas drawn on by PrintReceiptTask; it is given bluetoothConnector through setConnector in
     * onCreateView, and every print job reuses this one instance.
     */
    public ReceiptCanvas printerCanvas = new ReceiptCanvas();
    public BluetoothConnector bluetoothConnector = new BluetoothConnector();
    public String logTag = "printer";
    /**
     * 0 until an ACL connected broadcast sets it to 1, back to 0 on an ACL disconnect; the print
     * button and a granted permission result for request code 2 print directly only when it is 1.
     */
    public int connectionState = 0;
    /**
     * Runs ConnectDeviceTask and PrintReceiptTask off the main thread; it is shut down in
     * onDestroy, after which submit throws instead of queuing.
     */
    public ExecutorService executor = Executors.newScheduledThreadPool(30);

    /**
     * Holds the currently registered Bluetooth receiver: the one from registerBluetoothReceiver
     * first, then a new dialog receiver each time showBluetoothDeviceDialog runs, which
     * unregisters the previous one before replacing it.
     */
    public BroadcastReceiver btReceiver = null;
    public IntentFilter discoveryFilter = null;
    public Context context;
    public String userName;
    public LoginModel loginModel;
    /**
     * Set in the "dyno" print path from whether the single bonded device's name starts with the
     * checked prefix.
     */
    public boolean dynoDeviceFound;
    public ArrayList<String> deviceNames;
    public Set<BluetoothDevice> bondedDevices;
    /**
     * Chooses the print route in the print button listener; only "dyno" and "mentation" are
     * handled, compared case-insensitively, and any other value makes the button do nothing.
     */
    public String serviceMode = "mentation";

    public MiniStatementFragment() {
    }

    @SuppressLint({"SetTextI18n", "MissingPermission"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container, because the fragment manager attaches the
        // returned root itself.
        binding = FragmentMiniStatementBinding.inflate(inflater, container, false);

        context = requireContext();

        // Hides the host screen's toolbar logo through the static binding held on MainActivity.
        MainActivity.binding.toolbarLogo.setVisibility(View.GONE);

        // A failure here is only printed, leaving loginModel and userName null; the print tasks
        // then concatenate the text "null" as the CSP name.
        try {
            loginModel = LoginModel.getInstance();
            userName=loginModel.getName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every value is read straight from getArguments(), so the fragment must be created with a
        // Bundle; a missing string key yields null.
        statementType = getArguments().getString("statementType");
        dateTime = getArguments().getString("dateTime");
        balance = getArguments().getString("balanceAmount");
        deviceName = getArguments().getString("deviceName");
        devicePackageName = getArguments().getString("devicePackageName");
        selectedBankName = getArguments().getString("selectedBankName");
        selectedBankIin = getArguments().getString("selectedBankIIN");
        mobileNo = getArguments().getString("mobileNo");
        aadhaarNumber = getArguments().getString("aadhaarNumber");

        // Prefixes the rupee sign and a space; a null balance is shown as the text "null".
        binding.balanceText.setText("\u20B9 "+balance);
        binding.dateTimeText.setText(dateTime);

        StatementAdapter adapter;

        // Type "1" means preformatted statement strings and no column header; any other value
        // means MiniStateModel rows shown under the header.
        if (statementType.equalsIgnoreCase("1")) {

            // Unchecked cast of the serializable argument; statementList remains null on this
            // branch.
            statementStrings = (ArrayList<String>) getArguments().getSerializable("statementListType1");

            binding.statementHeader.setVisibility(View.GONE);
            binding.statementRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            adapter = new StatementAdapter(statementList, statementStrings, statementType);
        } else {

            dates = new ArrayList<>();
            amounts = new ArrayList<>();
            txnTypes = new ArrayList<>();
            narrations = new ArrayList<>();

            statementList = (ArrayList<MiniStateModel>) getArguments().getSerializable("statementListType0");

            // Splits each model into four parallel lists that both print tasks index by row; for
            // example the third row's date and amount land at dates.get(2) and amounts.get(2).
            for (int i = 0; i < statementList.size(); i++) {
                String date = statementList.get(i).getDate();
                String amount = statementList.get(i).getAmount();
                String txnType = statementList.get(i).getTxnType();
                String naration = statementList.get(i).getNarration();

                dates.add(date);
                amounts.add(amount);
                txnTypes.add(txnType);
                narrations.add(naration);
            }

            binding.statementHeader.setVisibility(View.VISIBLE);
            binding.statementRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // On this branch statementStrings is still null when handed to the adapter together
            // with the list and the type.
            adapter = new StatementAdapter(statementList, statementStrings, statementType);
        }
        binding.statementRecycler.setAdapter(adapter);

        // In "dyno" mode exactly one bonded device must exist and its name must carry the checked
        // prefix before the shared printer reconnects to its saved device; in "mentation" mode a
        // recorded ACL connection prints at once, otherwise the scan dialog opens.
        binding.printButton.setOnClickListener(v -> {

            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (serviceMode.equalsIgnoreCase("dyno")) {
                deviceNames = new ArrayList<>();
                deviceNames.clear();

                // Bonded devices are collected by name only; a device without a cached name adds
                // null to the list.
                bondedDevices = bluetoothAdapter.getBondedDevices();

                Iterator<BluetoothDevice> items = bondedDevices.iterator();

                while (items.hasNext()) {
                    BluetoothDevice device = items.next();
                    String devicename = device.getName();
                    deviceNames.add(devicename);

                }


                // Zero bonded devices and two or more give the same unpair message; only with
                // exactly one does its name decide what happens.
                if (deviceNames.size() != 1) {
                    Toast.makeText(requireContext(), "Please Unpair multiple devices", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the prefix is compared, so any single bonded device whose name starts
                    // with it counts as found.
                    dynoDeviceFound = deviceNames.get(0).startsWith("CIE-DYNO");

                    if (dynoDeviceFound) {
                        // Reconnection is left to the shared printer; when it later broadcasts
                        // status 3, printerReceiver starts PrintMiniStatementTask.
                        printerManager.connectSaved();
                    } else {

                        Toast.makeText(requireContext(), "Please Connect", Toast.LENGTH_SHORT).show();
                    }

                }
            }else if (serviceMode.equalsIgnoreCase("mentation")){
                if (connectionState==1){
                    // Draws on the shared printerCanvas from an executor thread, so the click
                    // returns immediately.
                    executor.submit(new PrintReceiptTask(printerCanvas));
                }else {
                    // Without a recorded connection the user picks a device in the scan dialog,
                    // which connects through ConnectDeviceTask.
                    showBluetoothDeviceDialog();
                }
            }

        });


        // Assigned after the click listeners are set; they read the field only when clicked, by
        // which time it is in place.
        printerManager = ReceiptPrinter.INSTANCE;

        printerCanvas.setConnector(bluetoothConnector);

        // Makes this fragment the connector's PrinterCallback target.
        bluetoothConnector.setCallback(this);

        // Registers the first Bluetooth receiver on the fragment's context;
        // showBluetoothDeviceDialog swaps it for a dialog receiver, and onDestroyView unregisters
        // whichever one btReceiver holds.
        registerBluetoothReceiver();

        // Without a Bluetooth adapter, finish() is called on requireActivity(), but the rest of this method
        // still runs.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Toast.makeText(requireActivity(), R.string.bt_not_supported, Toast.LENGTH_SHORT).show();
            requireActivity().finish();
        }

        // Initialisation failures are only printed; the lifecycle calls on printerManager still
        // run afterwards.
        try {
            printerManager.initialize(requireActivity());
        } catch (
                Exception e) {
            e.printStackTrace();
        }

        // Both navigation buttons pass the same customer and bank details on, differ only in the
        // "service" value, and mark the target with isFromMiniStatement.
        binding.cashWithdrawalButton.setOnClickListener(v -> {
            // Both services use the same base URL taken from the login model.
            String serviceBaseUrl = loginModel.getAepscwlink();
            Bundle args = new Bundle();
            args.putString("deviceName", deviceName);
            args.putString("devicePackageName", devicePackageName);
            args.putString("selectedBankName", selectedBankName);
            args.putString("selectedBankIIN", selectedBankIin);
            args.putString("serviceBaseUrl", serviceBaseUrl);
            args.putString("service", "Cash Withdrawal");
            args.putString("mobileNo", mobileNo);
            args.putString("aadhaarNumber", aadhaarNumber);
            args.putBoolean("isFromMiniStatement", true);
            Fragment aepsFragment = new AepsFragment();
            navigateToFragment(aepsFragment, args);
        });

        binding.aadhaarPayButton.setOnClickListener(v -> {
            String serviceBaseUrl = loginModel.getAepscwlink();
            Bundle args = new Bundle();
            args.putString("deviceName", deviceName);
            args.putString("devicePackageName", devicePackageName);
            args.putString("selectedBankName", selectedBankName);
            args.putString("selectedBankIIN", selectedBankIin);
            args.putString("serviceBaseUrl", serviceBaseUrl);
            args.putString("service", "Aadhaar Pay");

            args.putString("mobileNo", mobileNo);
            args.putString("aadhaarNumber", aadhaarNumber);
            args.putBoolean("isFromMiniStatement", true);
            Fragment aepsFragment = new AepsFragment();
            navigateToFragment(aepsFragment, args);
        });

        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        // Resets the shared printer, then stops the executor; shutdown lets already submitted
        // connect or print tasks finish but refuses new ones.
        AppLog.log("onDestroy");
        printerManager.reset();
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each request code has its own denial dialog; a granted result for codes 1 and 3 does
        // nothing further.
        switch (requestCode) {

            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // Denial opens a non-cancelable dialog whose only button leads to this app's
                    // page in system settings.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());

                    builder.setTitle("Permission Required")
                            .setMessage("You can set permission manually. Allow Storage permission.")
                            .setCancelable(false).setPositiveButton("Ok", (dialog, which) -> openStorageSettings(dialog, which))
                            .show();
                }
                return;
            }

            case 2: {

                // Both of the first two results must be granted; then a recorded connection prints
                // at once, otherwise only a toast appears when Bluetooth is missing or off, and no
                // device dialog opens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (connectionState==1){
                        executor.submit(new PrintReceiptTask(printerCanvas));
                    }else {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                            Toast.makeText(requireContext(), "Please enable bluetooth", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());

                    builder.setTitle("Permission Required")
                            .setMessage("You can set permission manually. Allow Near By & Bluetooth permission.")
                            .setCancelable(false).setPositiveButton("Ok", (dialog, which) -> openBluetoothSettings(dialog, which))
                            .show();
                }
                return;
            }
            case 3: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());

                    builder.setTitle("Permission Required")
                            .setMessage("You can set permission manually. Allow Location permission.")
                            .setCancelable(false).setPositiveButton("Ok", (dialog, which) -> openLocationSettings(dialog, which))
                            .show();
                }


            }
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.loopedlabs.receiptprintermessages");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach
        // printerReceiver; it stays registered from onStart until onStop.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(printerReceiver, intentFilter);

    }

    @Override
    public void onPause() {
        AppLog.trace();
        // The connection check runs before the superclass pause handling.
        printerManager.checkConnection();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any exception from unregistering is logged rather than thrown, so onStop always
        // completes.
        try {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(printerReceiver);

        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes whichever Bluetooth receiver btReceiver currently holds; the field keeps its
        // value afterwards.
        unregisterBluetoothReceiver();
    }

    @Override
    public void onResume() {
        AppLog.trace();
        // The status check runs before the superclass resume handling.
        printerManager.checkStatus();
        super.onResume();
    }

    /**
     * Replaces the container's fragment with the given one and adds the change to the back stack,
     * so Back returns to this statement screen.
     */
    public final void navigateToFragment(Fragment fragment, Bundle bundle) {

        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // The back stack entry is named "Lamba"; popping by that name returns to this screen.
        transaction.addToBackStack("Lamba");
        transaction.commit();
    }

    /**
     * Builds a non-cancelable device dialog, registers a receiver that adds one button per
     * discovered device and tracks connect and disconnect broadcasts, then restarts discovery; any
     * exception during setup is shown as a toast.
     */
    public final void showBluetoothDeviceDialog() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(requireActivity()).create();
            LayoutInflater inflater = requireActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.bluetooth_deviece_list_dialog, null);

            // The transparent window background lets the custom layout's own background show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setView(dialogView);
            dialog.setCancelable(false);

            // The dialog is shown here and again at the end of setup; the second call finds it
            // already showing.
            dialog.show();

            TextView closeView = dialogView.findViewById(R.id.text_view_cancel);
            TextView rescanView = dialogView.findViewById(R.id.text_view_rescan);
            LinearLayout layout = dialogView.findViewById(R.id.linear_layout_bluetooth_devicelist);
            TextView connectingView = dialogView.findViewById(R.id.text_view_connecting);

            closeView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            rescanView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            connectingView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            closeView.setOnClickListener(v -> dismissDialog(dialog, v));

            // Rescan cancels discovery and opens a fresh dialog through a recursive call, leaving
            // the current dialog on screen; without the scan permission the click does nothing.
            rescanView.setOnClickListener(v -> {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null)
                    Log.i(logTag, "onClick: adapter is null");
                else {
                    if (!bluetoothAdapter.isEnabled())
                        Log.i(logTag, "onClick: not enavble adapter");
                    else {
                        Log.i(logTag, "onClick: enable hai adapter");
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN)
                                != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        bluetoothAdapter.cancelDiscovery();
                        showBluetoothDeviceDialog();
                    }
                }
            });
            // The old receiver is unregistered before btReceiver is reassigned, so at most one of
            // this fragment's receivers stays registered.
            unregisterBluetoothReceiver();
            btReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(final Context context, Intent intent) {

                    String action = intent.getAction();
                    // The device extra is read for every action; only the found and ACL actions
                    // carry one.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                        if (device == null)
                            return;

                        final String address = device.getAddress();

                        // From API 31 on, reading the device name needs BLUETOOTH_CONNECT; without
                        // it the found device is ignored.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                            if (ContextCompat.checkSelfPermission(context,
                                    Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }

                            if (ContextCompat.checkSelfPermission(context,
                                    Manifest.permission.BLUETOOTH_CONNECT)
                                    != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                        }

                        String name = device.getName();
                        // Falls back to "BT" when the name is missing or only repeats the address,
                        // so a nameless device at address A becomes "BT: A".
                        final String label = name != null && !name.equals(address) ? name
                                : "BT";
                        Button button = new Button(context);
                        button.setText(label + ": " + address);

                        // prevent add duplicate devices

                        for (int i = 0; i < layout.getChildCount(); i++) {
                            // Matching on the full label text means a device reported twice with
                            // an unchanged name adds only one button.
                            Button existButton = (Button) layout.getChildAt(i);
                            if (existButton.getText().equals(button.getText())) {

                                return;
                            }
                        }
                        button.setGravity(android.view.Gravity.LEFT
                                | android.view.Gravity.CENTER_VERTICAL);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {



                                Toast.makeText(requireActivity(), "Connecting...", Toast.LENGTH_SHORT).show();
                                // All device buttons are disabled before the dialog closes, so
                                // only one connect attempt starts from this list.
                                layout.setEnabled(false);

                                for (int i = 0; i < layout.getChildCount(); i++) {
                                    Button existButton = (Button) layout.getChildAt(i);

                                    existButton.setEnabled(false);
                                }

                                Log.i(logTag, "onClick: clickable ok open down method");

                                dialog.dismiss();


                                // Connection runs on the executor; success arrives as the ACL
                                // connected broadcast handled below, which sets connectionState to
                                // 1.
                                executor.submit(new ConnectDeviceTask(bluetoothConnector,address,requireActivity()));



                            }
                        });
                        // Alpha 100 out of 255 leaves the button background partly transparent.
                        button.getBackground().setAlpha(100);

                        layout.addView(button);
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                        Log.i(logTag, "onReceive: started");
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                        Log.i(logTag, "onReceive: closed disconnect");
                        if (device == null)
                            return;

                        final String address = device.getAddress();
                        String name = device.getName();
                        final String label = name != null && !name.equals(address) ? name
                                : "BT";
                        Button button = new Button(context);
                        button.setText(label + ": " + address);

                        // prevent add duplicate devices

                        for (int i = 0; i < layout.getChildCount(); i++) {
                            Button existButton = (Button) layout.getChildAt(i);
                            if (existButton.getText().equals(button.getText())) {

                                return;
                            }
                        }
                        button.setGravity(android.view.Gravity.LEFT
                                | android.view.Gravity.CENTER_VERTICAL);
                        // Same button setup as in the found-device branch, including the duplicate
                        // check and disabling every button on click.
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                Toast.makeText(requireActivity(), "Connecting...", Toast.LENGTH_SHORT).show();
                                layout.setEnabled(false);

                                for (int i = 0; i < layout.getChildCount(); i++) {
                                    Button existButton = (Button) layout.getChildAt(i);

                                    existButton.setEnabled(false);
                                }

                                Log.i(logTag, "onClick: clickable ok open down method");
                                dialog.dismiss();


                                executor.submit(new ConnectDeviceTask(bluetoothConnector,address,requireActivity()));

                            }
                        });
                        button.getBackground().setAlpha(100);

                        layout.addView(button);
                    } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                        // Any ACL connection reported to this receiver sets the state to 1 and
                        // closes the dialog.
                        connectionState = 1;
                        dialog.dismiss();
                        Toast.makeText(requireActivity(), "Connected", Toast.LENGTH_SHORT).show();
                    } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                        Toast.makeText(requireActivity(), "Disconnected", Toast.LENGTH_SHORT).show();
                        // Resetting to 0 makes the next print click open the device dialog again.
                        connectionState = 0;
                    } else {
                        Toast.makeText(requireActivity(), "jfjfnj", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // Register the BroadcastReceiver
            discoveryFilter = new IntentFilter();
            discoveryFilter.addAction(BluetoothDevice.ACTION_FOUND);
            discoveryFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            discoveryFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

            // Registered on the activity; unregisterBluetoothReceiver removes it through
            // requireContext.
            requireActivity().registerReceiver(btReceiver, discoveryFilter);
            Toast.makeText(requireContext(), "Printer is not connected", Toast.LENGTH_SHORT).show();
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null)
                Log.i(logTag, "onClick: adapter is null");
            else {
                if (!bluetoothAdapter.isEnabled())
                    Log.i(logTag, "onClick: not enavble adapter");
                else {
                    Log.i(logTag, "onClick: enable hai adapter");
                    // Any running discovery is cancelled and old buttons removed before a new scan
                    // starts, so the list only holds devices from this scan.
                    bluetoothAdapter.cancelDiscovery();
                    layout.removeAllViews();
                    bluetoothAdapter.startDiscovery();
                }
            }
            dialog.show();

        } catch (Exception exception) {


            Toast.makeText(requireContext(), exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();


            Toast.makeText(requireContext(), exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Registered once from onCreateView, so connectionState follows ACL connect and disconnect
     * broadcasts even before the device dialog is ever opened.
     */
    public final void registerBluetoothReceiver() {
        btReceiver = new BroadcastReceiver() {
            private void connectTo(String address, View view) {
                Toast.makeText(requireActivity(), "Connecting...", Toast.LENGTH_SHORT).show();
                Log.i(logTag, "onClick: clickable ok open down method");
                executor.submit(new ConnectDeviceTask(bluetoothConnector, address, requireActivity()));
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    if (device == null)
                        return;

                    final String address = device.getAddress();

                    // Unlike the dialog receiver, this receiver checks BLUETOOTH_CONNECT on every
                    // API level.
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    String name = device.getName();
                    String label = name == null || name.equals(address) ? "BT" : name;
                    // the button is prepared but not shown anywhere
                    Button button = new Button(context);
                    button.setText(label + ": " + address);
                    button.setGravity(android.view.Gravity.LEFT
                            | android.view.Gravity.CENTER_VERTICAL);
                    button.setOnClickListener(v -> connectTo(address, v));
                    button.getBackground().setAlpha(100);
                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    Log.i(logTag, "onReceive: started");
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    Log.i(logTag, "onReceive: closed disconnect");
                } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    // Sets the same state the print button reads, without any dialog to dismiss
                    // here.
                    connectionState = 1;
                    Toast.makeText(requireActivity(), "Connected", Toast.LENGTH_SHORT).show();
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    Toast.makeText(requireActivity(), "Disconnected", Toast.LENGTH_SHORT).show();
                    connectionState = 0;
                }
            }
        };
        discoveryFilter = new IntentFilter();
        discoveryFilter.addAction(BluetoothDevice.ACTION_FOUND);
        discoveryFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        discoveryFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        requireContext().registerReceiver(btReceiver, discoveryFilter);
    }

    /**
     * Returns null when the asset cannot be opened, since the IOException is swallowed;
     * BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap loadAsset(Context context, String filename) {
        Bitmap bitmap = null;
        AssetManager assetManager = context.getAssets();
        InputStream istr;

        try {
            istr = assetManager.open(filename);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {

        }
        return bitmap;
    }

    @Override
    public void onPrintStarted() {

    }

    @Override
    public void onPrintFinished() {

    }

    @Override
    public void onPrintError() {

    }

    // connect bluetooth device

    public class ConnectDeviceTask implements Runnable {
        public BluetoothConnector bluetoothConnector;
        public String address;
        public Context context;

        public ConnectDeviceTask(BluetoothConnector connector, String address, Context context) {
            this.bluetoothConnector = connector;
            this.address = address;
            this.context = context;
        }

        /**
         * Runs on an executor thread; connect receives the activity captured when the task was
         * created.
         */
        @Override
        public void run() {
            bluetoothConnector.connect(address, context);
        }
    }

    public class PrintReceiptTask implements Runnable {
        public ReceiptCanvas printDocument;

        public PrintReceiptTask(ReceiptCanvas document) {
            this.printDocument = document;
        }

        /**
         * Draws the logo scaled to docWidth, the CSP name and time, then either each string
         * followed by a rule or a header line and one row per transaction; only the model-row path
         * can return true, so type "1" always returns false.
         */
        public boolean printReceipt(int docWidth, boolean autoLength, boolean resizeWidth, boolean injectCommands, int copies,
                             int pageDelay) {
            boolean retVal = false;
            printDocument.newLine();

            Bitmap bitmap = loadAsset(requireActivity(), "img.png");
            // Keeps the aspect ratio in int arithmetic: for a 768 by 200 image and docWidth 384,
            // nh = 200 * 384 / 768 = 100, with the product taken before dividing.
            int nh = (bitmap.getHeight() * docWidth / bitmap.getWidth());
            Bitmap scaled = scaleBitmap(bitmap, docWidth, nh);
            // The scaled logo is drawn with width 384 whatever docWidth was passed.
            printDocument.drawBitmap(scaled, 384, 0, 0);
            printDocument.newLine();
            printDocument.newLine();
            printDocument.drawText("CSP NAME:        " + userName, 0, 0, 0, 0, 16);
            printDocument.newLine();
            printDocument.drawText("Time:               " + dateTime, 0, 0, 0, 0, 16);
            if (statementType.equalsIgnoreCase("1")) {
                printDocument.newLine();
                printDocument.drawText("-------------------------------", 0, 0, 0, 0, 16);
                printDocument.newLine();

                for (int i = 0; i < statementStrings.size(); i++) {
                    printDocument.newLine();
                    printDocument.drawText(statementStrings.get(i), 0, 0, 0, 0, 16);
                    printDocument.newLine();
                    printDocument.drawText("-------------------------------", 0, 0, 0, 0, 16);
                }
            } else {
                printDocument.newLine();

                printDocument.drawText("-------------------------------", 0, 0, 0, 0, 16);
                printDocument.newLine();
                printDocument.drawText("Date   Amount  Narration", 0, 0, 0, 0, 16);
                // The loop stops as soon as the canvas result reports failure, and the same check
                // decides the return value.
                for (int i = 0; i < dates.size() && printDocument.getResult().isSuccess(); i++) {
                    printDocument.newLine();
                    printDocument.newLine();
                    printDocument.setAlignment(1);
                    printDocument.drawText(dates.get(i) + "  " + amounts.get(i) + "  " + txnTypes.get(i) + " " + narrations.get(i), 0, 0, 0, 0, 16);

                }

                if (printDocument.getResult().isSuccess()) {
                    retVal = true;
                }
            }
            return retVal;
        }

        @Override
        public void run() {
            try {
                // Called with width 384 and one copy; exceptions are printed and do not stop the
                // rest of run.
                printReceipt(384, false, false, false, 1, 0);
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
            printDocument.getResult().isSuccess();
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Scales by separate x and y factors using float division, e.g. 768 by 200 to 384 by 100 gives
     * 0.5 on both axes, with filtering on.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, m, true);
    }

    public final void unregisterBluetoothReceiver() {
        // Does nothing when no receiver has been created yet.
        if (btReceiver != null) {
            requireContext().unregisterReceiver(btReceiver);
        }
    }

    /**
     * Handles the shared printer's status messages; status 3 starts PrintMiniStatementTask and
     * every other status is ignored.
     */
    public final BroadcastReceiver printerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            AppLog.log("Printer Message Received");

            Bundle bundle = intent.getExtras();
            // A missing status key reads as 0, which is ignored.
            int status = bundle.getInt("RECEIPT_PRINTER_STATUS");

            // 3: printer connected
            if (status == 3) {
                Toast.makeText(context, R.string.printer_connected, Toast.LENGTH_SHORT).show();
                new PrintMiniStatementTask().execute();
            }
        }
    };

    /**
     * Target of the dialog's close button; it only dismisses the given dialog.
     */
    public static void dismissDialog(AlertDialog dialog, View views) {
        dialog.dismiss();
    }

    /**
     * All three settings helpers build the same intent: this app's details page in system
     * settings, started in a new task.
     */
    private void openStorageSettings(DialogInterface dialog, int which) {
        Intent myIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireActivity().getPackageName(), null));
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
    }

    private void openBluetoothSettings(DialogInterface dialog, int which) {
        Intent myIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireActivity().getPackageName(), null));
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        Intent myIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireActivity().getPackageName(), null));
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
    }

    /**
     * Sends the receipt as printer calls in order: width and init, logo, bold name and time, a
     * rule, a paper feed, the centred title, then the statement as strings or a four-column table.
     */
    @SuppressLint("StaticFieldLeak")
    public class PrintMiniStatementTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(requireContext(), "Printing ...", Toast.LENGTH_SHORT).show();
        }

        @Override
        public Void doInBackground(Void... voids) {

            // Set before any content so every following call uses this paper width.
            printerManager.setPaperWidth(PaperWidth.PRINT_WIDTH_48MM);

            printerManager.sendInitCommand();
            // The logo is loaded again on each print; a missing asset gives null here.
            Bitmap logo = loadAsset(requireActivity(), "img.png");
            printerManager.printBitmap(logo, 1);
            printerManager.setAlignLeft();
            printerManager.setBoldOn();
            printerManager.printText("\nCSP NAME: "+ userName +"\n");
            printerManager.setBoldOff();
            printerManager.setRightSpacing(0);
            printerManager.setAlignLeft();
            printerManager.setBoldOn();
            printerManager.printText("\nTime: "+dateTime+"\n");
            printerManager.setBoldOff();

            printerManager.setRightSpacing(0);

            printerManager.printText("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

            printerManager.feedPaper(50);
            printerManager.setBoldOn();
            printerManager.setAlignCenter();
            printerManager.printText("MINI STATEMENT\n");
            printerManager.setBoldOff();

            if (statementType.equalsIgnoreCase("1")) {
                for (int i = 0; i < statementStrings.size(); i++) {
                    printerManager.printText(statementStrings.get(i));
                    printerManager.printText("\n--------------------------\n");
                }
            } else {
                // Each list becomes the text of one column; all four come from the same loop in
                // onCreateView and so have equal length.
                String[] dateStrings = dates.toArray(new String[dates.size()]);
                String[] amountStrings = amounts.toArray(new String[amounts.size()]);
                String[] txnTypesString = txnTypes.toArray(new String[txnTypes.size()]);
                String[] narrationsString = narrations.toArray(new String[narrations.size()]);

                // All four columns share identical size, flag, alignment and typeface settings, so
                // only their text differs.
                ColumnSpec date = new ColumnSpec(dateStrings, 0x21, Layout.Alignment.ALIGN_NORMAL, 22,
                        Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

                ColumnSpec amount = new ColumnSpec(amountStrings, 0x21, Layout.Alignment.ALIGN_NORMAL, 22,
                        Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

                ColumnSpec txnType = new ColumnSpec(txnTypesString, 0x21, Layout.Alignment.ALIGN_NORMAL, 22,
                        Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

                ColumnSpec narration = new ColumnSpec(narrationsString, 0x21, Layout.Alignment.ALIGN_NORMAL, 22,
                        Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

                printerManager.printText("\nDate  Amount         Narration\n");
                printerManager.printQuad(date, amount, txnType, narration);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Stops the printer 6000 ms, that is six seconds, after the background job returns,
            // posted on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(() -> printerManager.stopAfterDelay(), 6000);
        }
    }

}
