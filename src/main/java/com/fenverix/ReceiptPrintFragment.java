/*
 * Shows a receipt built from a JSON string passed in the fragment arguments, and lets the user
 * save it as a PNG, share it as a JPEG, or print it over Bluetooth. onCreateView inflates the
 * binding, loads the arguments and fills the rows, then wires the connector, the callback and a
 * device receiver. Printing follows printMode. The dyno path asks the ReceiptPrinter singleton to
 * connect, and PrintJobTask runs whenever a local status broadcast reports 3. The mentation path
 * runs PrintReceiptTask on the executor when connectionState is 1, and otherwise opens a device
 * picker whose receiver sets that flag.
 */
package com.fenverix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.LoginModel;
import com.selbetix.ubercms_bc_sdk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the single click listener for the four bound controls, with onClick telling them apart
 * by view identity. It is also the PrinterCallback set on printerConnection in onCreateView; those
 * callback bodies at the end are empty, so connection and print state reach this fragment through
 * its broadcast receivers.
 */
public class ReceiptPrintFragment extends Fragment implements View.OnClickListener, PrinterCallback {

    /**
     * Filled from the LoginModel singleton in loadPrintData only when the module is PRINTER; if
     * that lookup throws, loginModel stays null and the header texts show nothing.
     */
    public LoginModel loginModel;
    /**
     * firmName and phone appear in the on-screen header and in the header lines of both print
     * paths; a null value prints as the word null through string concatenation.
     */
    public String firmName, phone;
    /**
     * Raw JSON object text whose keys become labels and whose values become values.
     * populateReceiptRows, PrintJobTask and PrintReceiptTask each parse it again. When it is null,
     * String.valueOf yields "null", which is not a JSON object, so the parse throws, the exception
     * is printed and no label rows result.
     */
    public String jsonData;
    public String appType;
    /**
     * Set from the Module key of the Data argument; only the value PRINTER, compared
     * case-insensitively, loads the receipt data and builds rows.
     */
    public String module;
    /**
     * labels and receiptValues are parallel lists: entry i of one pairs with entry i of the other.
     * populateReceiptRows and PrintJobTask each replace both fields with new lists, so whichever
     * ran last owns their contents, while PrintReceiptTask builds its own local pair.
     */
    public ArrayList<String> receiptValues;
    public ArrayList<String> labels;
    /**
     * Set in onCreateView before any other step, since loadPrintData, bindClickListeners and every
     * click handler read its views.
     */
    public FragmentReceiptPrintBinding binding;

    /**
     * printerDriver is the canvas PrintReceiptTask draws on; onCreateView attaches
     * printerConnection to it as its connector, and ConnectPrinterTask connects that same
     * connection to the address picked in a device list.
     */
    public ReceiptCanvas printerDriver = new ReceiptCanvas();
    public BluetoothConnector printerConnection = new BluetoothConnector();
    public String logTag = "printer";
    /**
     * Holds 1 after an ACL connect broadcast and 0 after a disconnect, written by whichever device
     * receiver is registered. The mentation print button and the code 2 permission result start
     * PrintReceiptTask only when it is 1.
     */
    public int connectionState = 0;
    /**
     * Runs ConnectPrinterTask and PrintReceiptTask off the main thread with up to 30 core threads;
     * tasks are submitted, not scheduled. onDestroy shuts it down, after which tasks already
     * submitted still finish but new submissions are rejected with RejectedExecutionException.
     */
    public ExecutorService executor = Executors.newScheduledThreadPool(30);
    /**
     * Set to the ReceiptPrinter singleton in onCreateView; the dyno path, PrintJobTask and the
     * pause, resume and destroy callbacks all act on this one instance.
     */
    public ReceiptPrinter printerHelper;
    /**
     * Mode names are compared with equalsIgnoreCase, so "Dyno" and "dyno" match. Until the mode
     * dialog sets it, printing goes through the scanned printer, as the mode icon shows.
     */
    public String printMode = "mentation";
    /**
     * isDynoDevice, pairedDeviceNames and bondedDevices are rebuilt on each dyno print press from
     * the adapter's bonded devices.
     */
    public boolean isDynoDevice;
    public ArrayList<String> pairedDeviceNames;
    public Set<BluetoothDevice> bondedDevices;
    /**
     * snapshot and imageUri hold the latest gallery capture and its MediaStore uri; both are
     * overwritten by each share press.
     */
    public Bitmap snapshot;
    public Uri imageUri;
    /**
     * Copied from the isTermsCondition argument; when true, PrintReceiptTask appends the long
     * terms text after the rows. It is read only after the Data JSON yields a Module, so a bad
     * Data argument leaves it false.
     */
    public boolean termsEnabled = false;
    /**
     * intentFilter and broadcastReceiver hold the Bluetooth device receiver now registered with
     * the host context and the filter it was registered with.
     */
    public IntentFilter intentFilter = null;
    public BroadcastReceiver broadcastReceiver = null;
    public final String emptyText = null;
    public final String emptyLabel = null;
    public boolean firstRun = true;

    /**
     * Registered with LocalBroadcastManager only between onStart and onStop, so it hears
     * in-process broadcasts on the printer message action and nothing sent by the system.
     */
    public final BroadcastReceiver printerStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.info("Printer Message Received");
            // getInt returns 0 when the extra is absent, so a message without a status is ignored
            // like any value other than 3.
            int printerStatus = intent.getExtras().getInt("RECEIPT_PRINTER_STATUS");
            if (printerStatus == 3) {
                Toast.makeText(context, R.string.printer_connected, Toast.LENGTH_SHORT).show();
                // A new task is built for each status 3 message because an AsyncTask instance can
                // execute only once; two such messages in a row start two print jobs.
                PrintJobTask printJobTask = new PrintJobTask();
                printJobTask.execute();
            }
        }
    };

    /**
     * Order matters here. The binding must exist before loadPrintData fills its texts and rows,
     * and the connector and callback are wired before registerReceiver, so a connect started from
     * the device list goes through a configured connection.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentReceiptPrintBinding.inflate(inflater, container, false);
        // Taken before loadPrintData; initialize is called only after the receiver and connection
        // setup, with exceptions printed so the fragment still shows.
        printerHelper = ReceiptPrinter.INSTANCE;
        loadPrintData();
        bindClickListeners();

        printerDriver.setConnector(printerConnection);
        printerConnection.setCallback(this);
        registerReceiver();
        MainActivity.isHomeScreen=false;

        // finish if bluetooth is not supported
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // finish only schedules the activity to close, so the rest of this method still runs and
        // the view is still returned.
        if (btAdapter == null) {
            Toast.makeText(requireActivity(), R.string.bt_not_supported, Toast.LENGTH_SHORT).show();
            requireActivity().finish();
        }

        // Any exception from initialize is printed and swallowed; the fragment keeps running, and
        // later calls on printerHelper meet whatever state initialize left.
        try {
            printerHelper.initialize(requireActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return binding.getRoot();
    }

    /**
     * All four controls share this fragment as listener; onClick tells them apart by comparing the
     * clicked view with each binding field.
     */
    public final void bindClickListeners() {
        binding.printModeButton.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.modeImage.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Resets the shared printer helper and shuts the executor down when the fragment itself is
        // destroyed, which follows onDestroyView, where the device receiver was already
        // unregistered.
        AppLog.info("onDestroy");
        printerHelper.reset();
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the device receiver held in broadcastReceiver when the view goes away; the local
        // status receiver is handled separately in onStop.
        unregisterReceiver();
    }

    @Override
    public void onPause() {
        // Log output is flushed and the helper asked to check its connection on each pause, and
        // asked to check its status on each resume.
        AppLog.flush();
        printerHelper.checkConnection();
        super.onPause();
    }

    @Override
    public void onResume() {
        AppLog.flush();
        printerHelper.checkStatus();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Request code 1 is the storage request from ensureStoragePermission; codes 2 and 3 carry
        // the Bluetooth and location results. Denials for codes 1 and 2, and every code 3 result,
        // show a non-cancelable dialog whose only button opens this app's settings page.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
                    builder.setTitle("Permission Required");
                    builder.setMessage("You can set permission manually. Allow Storage permission.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", (dialog, which) -> openStoragePermissionSettings(dialog, which));
                    builder.show();
                }
                break;
            case 2:
                // Both of the first two results must be granted. With a connection already up,
                // printing starts at once. Otherwise a toast appears only when the adapter is
                // absent or off, so a grant with Bluetooth on and no printer connected does
                // nothing visible.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (connectionState == 1) {
                        executor.submit(new PrintReceiptTask(printerDriver));
                    } else {
                        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

                        if (btAdapter == null || !btAdapter.isEnabled()) {
                            Toast.makeText(requireContext(), "Please enable bluetooth", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
                    builder.setTitle("Permission Required");
                    builder.setMessage("You can set permission manually. Allow Near By & Bluetooth permission.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", (dialog, which) -> openBluetoothPermissionSettings(dialog, which));
                    builder.show();
                }
                break;
            // Code 3 shows the settings dialog without reading grantResults, so it appears even
            // when location was granted.
            case 3:
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
                builder.setTitle("Permission Required");
                builder.setMessage("You can set permission manually. Allow Location permission.");
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", (dialog, which) -> openLocationPermissionSettings(dialog, which));
                builder.show();
                break;
        }
    }

    /**
     * This handler and the next three are identical: each ignores the dialog arguments and opens
     * the system details page for this package in a new task, where the user grants the permission
     * by hand.
     */
    private void openLocationPermissionSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireActivity().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openBluetoothPermissionSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireActivity().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openScanPermissionSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireActivity().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openStoragePermissionSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireActivity().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Sends the image through the system share sheet with the uri as EXTRA_STREAM; if no app can
     * take it, startActivity throws ActivityNotFoundException and the catch shows a toast.
     */
    public final void shareImage(Uri imageUri) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(requireContext(), "Whats app not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stretches the bitmap with separate x and y factors, so the aspect ratio holds only if the
     * caller derives one size from the other. Example: 600 by 200 scaled to 384 by 128 gives
     * factors 0.64 and 0.64.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);

        // createBitmap applies the matrix to the whole source with filtering on, giving a bitmap
        // of about newWidth by newHeight.
        return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, true);
    }

    /**
     * Static helper used by the picker's cancel button; the view argument is ignored.
     */
    public static void dismissDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Picking a mode only swaps the icon and sets printMode; nothing prints until the print button
     * is pressed.
     */
    private void selectDynoMode(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        binding.modeImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_portion_receipt));
        printMode = "Dyno";
    }

    /**
     * Restores the mentation icon and mode, the same mode the field starts with.
     */
    private void selectMentationMode(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        binding.modeImage.setImageDrawable(getResources().getDrawable(R.drawable.mentation_icon));
        printMode = "mentation";
    }

    /**
     * Parses jsonData and adds one two-column row per key whose value is neither empty nor the
     * text null in any letter case; a JSON null also reads back as null through getString and is
     * skipped. Example: {"Amount":"500","Ref":"","Note":null} gives a single Amount and 500 row.
     */
    @SuppressLint("ResourceType")
    public final void populateReceiptRows() {
        labels = new ArrayList<>();
        receiptValues = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(jsonData));
            Iterator<String> keysItr = jsonObject.keys();

            while (keysItr.hasNext()) {
                String key = keysItr.next();
                String value = jsonObject.getString(key);
                if (!value.equalsIgnoreCase("") && !value.equalsIgnoreCase("null")) {
                    labels.add(key);
                    receiptValues.add(value);
                }
            }

            // Rows are appended to rowContainer without removing existing children, each preceded
            // by a 2 px black divider, so a second call adds a second copy of every row.
            for (int i = 0; i < labels.size(); i++) {
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowParams.setMargins(0, 15, 0, 15);

                // Width 0 with weight 1 on both the label and the value makes them split the row
                // evenly; the label keeps to the start edge and the value to the end edge.
                LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                columnParams.setMargins(20, 0, 20, 0);

                LinearLayout row = new LinearLayout(requireContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(rowParams);

                String label = "";
                try {
                    label = labels.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                TextView labelView = new TextView(requireContext());
                labelView.setLayoutParams(columnParams);
                labelView.setGravity(Gravity.START);
                labelView.setTextSize(14);
                labelView.setTypeface(Typeface.DEFAULT_BOLD);
                labelView.setTextColor(getResources().getColor(R.color.black));
                labelView.setText(label);

                String value = "";
                try {
                    value = receiptValues.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                TextView valueView = new TextView(requireContext());
                valueView.setLayoutParams(columnParams);
                valueView.setGravity(Gravity.END);
                valueView.setTextSize(14);
                valueView.setTypeface(Typeface.DEFAULT_BOLD);
                valueView.setTextColor(getResources().getColor(R.color.black));
                valueView.setText(value);
                row.addView(labelView);
                row.addView(valueView);
                View divider = new View(requireContext());
                // TableRow.LayoutParams extends LinearLayout.LayoutParams, so the container
                // accepts it; the height of 2 is in pixels.
                divider.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                divider.setPadding(0, 10, 0, 10);
                divider.setBackgroundColor(Color.rgb(0, 0, 0));
                binding.rowContainer.addView(divider);
                binding.rowContainer.addView(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Height comes before Width in the parameters, but createBitmap takes width then height. The
     * view's background, or white when it has none, is painted first so empty areas are not
     * transparent in the image; both sizes must be positive or createBitmap throws.
     */
    public Bitmap captureView(View view, int Height, int Width) {
        Bitmap bitmap = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = view.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Sizes the bitmap from the container's first child rather than the container itself, then
     * draws the container into it and writes a PNG to the public Downloads folder.
     */
    public final void saveReceiptToDownloads() {
        int Height = binding.receiptContainer.getChildAt(0).getHeight();
        int Width = binding.receiptContainer.getChildAt(0).getWidth();
        Bitmap bitmap = captureView(binding.receiptContainer, Height, Width);
        try {
            // When the check returns false, which happens only below API 29 with the permission
            // denied, nothing is saved and the user has to press again after granting.
            boolean permissionGranted = ensureStoragePermission();
            if (permissionGranted) {
                // The name is receipt, then the current epoch seconds, then .png, so two saves in
                // the same second share a name and the second overwrites the first.
                String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/receipt" + Long.toString(System.currentTimeMillis() / 1000) + ".png";
                OutputStream fileOutputStream = new FileOutputStream(imagePath);
                // PNG is lossless, so compress ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // OK opens a chooser for ACTION_GET_CONTENT pointed at the fixed Download path;
                // Cancel only closes the dialog.
                new AlertDialog.Builder(requireContext()).setMessage("DownLoaded Successfully " + imagePath).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        String pdfDirPath = "/storage/emulated/0/Download/";
                        Uri uri = Uri.parse(pdfDirPath);
                        intent.setDataAndType(uri, "*/*");
                        startActivity(Intent.createChooser(intent, "Open folder"));
                    }
                }).setNegativeButton("Cancel", null).show();
            }
        } catch (Exception e) {
            // Any failure in the permission check, the file write or the dialog ends in a long
            // toast of the exception message.
            Toast.makeText(requireContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false only below API 29 when WRITE_EXTERNAL_STORAGE is denied, after requesting it
     * with code 1. Other paths return true. On API 33 and above, a denied READ_MEDIA_IMAGES also
     * starts a request with code 1, whose denial is handled in onRequestPermissionsResult.
     */
    public boolean ensureStoragePermission() {
        // No branch waits for the user's answer, because requestPermissions returns at once and
        // the result arrives later in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String permission = android.Manifest.permission.READ_MEDIA_IMAGES;
            int result = ContextCompat.checkSelfPermission(requireContext(), permission);
            // Returning true here lets the save go on in the same call while the request dialog is
            // still open.
            if (result == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{permission}, 1);
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            int result = requireContext().checkSelfPermission(permission);
            if (result == PackageManager.PERMISSION_DENIED) {
                // On API 29 and above a denial returns true without requesting anything; only API
                // 23 to 28 request and return false.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{permission}, 1);
                    return false;
                }
                return true;
            } else if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        // Below API 23 permissions are granted at install time, so there is nothing to check.
        return true;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onClick(View v) {
        // The mode dialog cannot be closed with back or by tapping outside, so it closes only when
        // one of its two layouts is tapped.
        if (v == binding.modeImage) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            AlertDialog alertDialog = builder.create();
            LayoutInflater inflater = requireActivity().getLayoutInflater();
            View filterSortDialogView = inflater.inflate(R.layout.print_mode_with_mentation, null);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setView(filterSortDialogView);
            alertDialog.setCancelable(false);
            alertDialog.show();
            LinearLayout dynoPrintLayout = filterSortDialogView.findViewById(R.id.dyno_print_layout);
            LinearLayout mentationLayout = filterSortDialogView.findViewById(R.id.mentation_layout);
            dynoPrintLayout.setOnClickListener(v1 -> selectDynoMode(alertDialog, v1));
            mentationLayout.setOnClickListener(v1 -> selectMentationMode(alertDialog, v1));
        } else if (v == binding.printModeButton) {
            // This button prints in the mode chosen in the mode dialog.
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            // Dyno printing needs exactly one bonded device. Example: with none, or with two, the
            // size is not 1 and the unpair toast appears; with one, its name prefix decides
            // between connecting and a toast.
            if (printMode.equalsIgnoreCase("dyno")) {
                pairedDeviceNames = new ArrayList<>();
                pairedDeviceNames.clear();
                bondedDevices = btAdapter.getBondedDevices();
                for (BluetoothDevice btd : bondedDevices) {
                    String deviceName = btd.getName();
                    pairedDeviceNames.add(deviceName);
                }
                if (pairedDeviceNames.size() == 1) {
                    isDynoDevice = pairedDeviceNames.get(0).startsWith("CIE-DYNO");
                    if (isDynoDevice) {
                        // This only asks the shared helper to connect; the printing itself starts
                        // later in PrintJobTask when the status receiver sees status 3.
                        printerHelper.connectSaved();
                    } else {
                        Toast.makeText(requireContext(), "Please Connect", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(requireContext(), "Please Unpair multiple devices", Toast.LENGTH_SHORT).show();
                }
            } else if (printMode.equalsIgnoreCase("mentation")) {
                // With a connection already up, the receipt is drawn on the executor; otherwise
                // the picker opens to find and connect a printer, and the user presses print again
                // once Connected is shown.
                if (connectionState == 1) {
                    executor.submit(new PrintReceiptTask(printerDriver));
                } else {
                    showPrinterPicker();
                }
            }
        } else if (v == binding.saveButton) {
            saveReceiptToDownloads();
        } else if (v == binding.shareButton) {
            // Sharing first writes a new JPEG to the gallery and then offers that uri, so each
            // share press adds another image.
            imageUri = saveImageToGallery();
            shareImage(imageUri);
        }
    }

    /**
     * Expects arguments with a Data string holding JSON with Module, for module PRINTER also
     * jsonData and appType as strings, plus a boolean isTermsCondition. Example: Data of
     * {"Module":"PRINTER","jsonData":"{...}","appType":"..."} fills the header and rows. Any
     * exception, such as absent arguments, a missing key or bad JSON, is printed and leaves the
     * later fields unset.
     */
    public final void loadPrintData() {
        try {
            Bundle bundle = getArguments();

            String data = bundle.getString("Data");
            JSONObject jsonObject = null;

            jsonObject = new JSONObject(data);

            module = jsonObject.getString("Module");
            termsEnabled = bundle.getBoolean("isTermsCondition");
            if (module.equalsIgnoreCase("PRINTER")) {
                jsonData = jsonObject.getString("jsonData");
                appType = jsonObject.getString("appType");
                try {
                    loginModel = LoginModel.getInstance();
                    firmName = loginModel.getFirmname();
                    phone = loginModel.getPhone();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the LoginModel lookup threw, in which case both header texts are
                // set from null and show empty.
                binding.firmNameText.setText(this.firmName);
                binding.phoneText.setText(this.phone);
                populateReceiptRows();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a non-cancelable dialog listing nearby Bluetooth devices found by a fresh discovery.
     * Tapping a device closes the dialog and connects in the background, while Scan rebuilds the
     * whole picker through startBluetoothScan.
     */
    public final void showPrinterPicker() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
            LayoutInflater inflater = requireActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.print_mode_dialog, null);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            alertDialog.show();
            TextView cancelButton = dialogView.findViewById(R.id.cancelButton);
            TextView scanButton = dialogView.findViewById(R.id.scanButton);
            LinearLayout deviceList = dialogView.findViewById(R.id.deviceList);
            TextView titleTextView = dialogView.findViewById(R.id.titleTextView);

            cancelButton.setBackgroundColor(getResources().getColor(R.color.option_list_background));
            scanButton.setBackgroundColor(getResources().getColor(R.color.option_list_background));
            titleTextView.setBackgroundColor(getResources().getColor(R.color.option_list_background));

            cancelButton.setOnClickListener(v -> dismissDialog(alertDialog, v));

            scanButton.setOnClickListener(v -> startBluetoothScan(alertDialog, v));

            // Each call unregisters the receiver the field holds, then registers a new one in its
            // place. unregisterReceiver in onDestroyView removes the receiver the field holds at
            // that time.
            unregisterReceiver();
            // Each device appears once: the button text is the name, a colon and the address, and
            // a find whose text matches an existing button is dropped. Example: two finds of the
            // same printer give the same text, so only the first button is added.
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                        if (device == null) {
                            return;
                        }
                        String deviceAddress = device.getAddress();

                        // On API 31 and above, reading a device name requires BLUETOOTH_CONNECT,
                        // so without that grant the find is ignored.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                        }
                        // A missing name, or one that only repeats the address, is shown as BT.
                        String deviceName = device.getName();
                        if (deviceName == null || deviceName.equals(deviceAddress)) {
                            deviceName = "BT";
                        }

                        Button connectButton = new Button(context);
                        connectButton.setText(deviceName + ": " + deviceAddress);
                        // The cast expects deviceList to hold only the Buttons this receiver adds.
                        for (int i = 0; i < deviceList.getChildCount(); i++) {
                            Button han = (Button) deviceList.getChildAt(i);
                            if (han.getText().equals(connectButton.getText())) {
                                return;
                            }
                        }
                        connectButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        connectButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(requireActivity(), "Connecting...", Toast.LENGTH_SHORT).show();
                                // Disabling the list and every button stops a second tap from
                                // starting a second connection while the first runs.
                                deviceList.setEnabled(false);
                                for (int i = 0; i < deviceList.getChildCount(); i++) {
                                    Button han = (Button) deviceList.getChildAt(i);
                                    han.setEnabled(false);
                                }
                                Log.i(logTag, "onClick: clickable ok open down method");
                                // The dialog closes at once; success shows later as the Connected
                                // toast when the ACL broadcast arrives.
                                alertDialog.dismiss();
                                executor.submit(new ConnectPrinterTask(printerConnection, deviceAddress, requireActivity()));
                            }
                        });

                        // Alpha 100 of 255 leaves the button background about 39 percent opaque.
                        connectButton.getBackground().setAlpha(100);
                        deviceList.addView(connectButton);
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                        Log.i(logTag, "onReceive: started");
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                        Log.i(logTag, "onReceive: closed disconnect");

                        // A device is listed here only when the finish broadcast carries one;
                        // without it the handler returns before touching the list.
                        if (device == null) {
                            return;
                        }
                        String deviceAddress = device.getAddress();
                        String deviceName = device.getName();
                        if (deviceName == null || deviceName.equals(deviceAddress)) {
                            deviceName = "BT";
                        }

                        Button connectButton = new Button(context);
                        connectButton.setText(deviceName + ": " + deviceAddress);
                        for (int i = 0; i < deviceList.getChildCount(); i++) {
                            Button han = (Button) deviceList.getChildAt(i);
                            if (han.getText().equals(connectButton.getText())) {
                                return;
                            }
                        }
                        connectButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        connectButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(requireActivity(), "Connecting...", Toast.LENGTH_SHORT).show();
                                deviceList.setEnabled(false);
                                for (int i = 0; i < deviceList.getChildCount(); i++) {
                                    Button han = (Button) deviceList.getChildAt(i);
                                    han.setEnabled(false);
                                }
                                Log.i(logTag, "onClick: clickable ok open down method");
                                alertDialog.dismiss();
                                executor.submit(new ConnectPrinterTask(printerConnection, deviceAddress, requireActivity()));
                            }
                        });

                        connectButton.getBackground().setAlpha(100);
                        deviceList.addView(connectButton);

                    } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                        // The broadcast is not matched against the chosen address, so an ACL link
                        // to any remote device sets the state to 1 and closes the picker.
                        connectionState = 1;
                        alertDialog.dismiss();
                        Toast.makeText(requireActivity(), "Connected", Toast.LENGTH_SHORT).show();
                    } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                        Toast.makeText(requireActivity(), "Disconnected", Toast.LENGTH_SHORT).show();
                        // A disconnect resets the state, so the next mentation print press opens
                        // the picker again.
                        connectionState = 0;
                    } else {
                        Toast.makeText(requireActivity(), "jfjfnj", Toast.LENGTH_SHORT).show();
                    }

                }
            };
            // Same five actions as registerReceiver; since the call above unregistered that
            // receiver, this one takes its place for the rest of the view's life.
            intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

            requireActivity().registerReceiver(broadcastReceiver, intentFilter);
            // This toast shows on every picker opening, including the one started by Scan.
            Toast.makeText(requireContext(), "Printer is not connected", Toast.LENGTH_SHORT).show();

            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if (btAdapter == null) {
                Log.i(logTag, "onClick: adapter is null");
            } else {
                if (btAdapter.isEnabled()) {
                    Log.i(logTag, "onClick: enable hai adapter");
                    // Any running discovery is cancelled and the list cleared before a new
                    // discovery starts, so the list holds only devices found by this scan.
                    btAdapter.cancelDiscovery();
                    deviceList.removeAllViews();
                    btAdapter.startDiscovery();
                } else {
                    Log.i(logTag, "onClick: not enavble adapter");
                }
            }
            alertDialog.show();
        } catch (Exception e) {
            Toast.makeText(requireContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            Toast.makeText(requireContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On API 31 and above, a missing BLUETOOTH_SCAN grant leaves the picker open and shows the
     * settings dialog. Otherwise discovery is cancelled and the picker is closed and rebuilt,
     * which starts a new discovery. With the adapter absent or off, only a log line is written.
     */
    private void startBluetoothScan(AlertDialog alertDialog, View view) {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        if (btAdapter == null) {
            Log.i(logTag, "onClick: adapter is null");
        } else {
            if (btAdapter.isEnabled()) {
                Log.i(logTag, "onClick: enable hai adapter");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
                        builder.setTitle("Permission Required");
                        builder.setMessage("You can set permission manually. Allow Near By Device permission.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Ok", (dialog, which) -> openScanPermissionSettings(dialog, which));
                        builder.show();
                        return;
                    }
                }
                btAdapter.cancelDiscovery();
                alertDialog.dismiss();
                showPrinterPicker();
            } else {
                Log.i(logTag, "onClick: not enavble adapter");
            }
        }
    }

    /**
     * Prints through the shared ReceiptPrinter: a header for 48 mm paper with logo, firm name and
     * phone, then every jsonData pair as two aligned columns. It is started by the local status
     * receiver.
     */
    @SuppressLint("StaticFieldLeak")
    public class PrintJobTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(requireContext(), "Printing ...", Toast.LENGTH_SHORT).show();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            printerHelper.setPaperWidth(PaperWidth.PRINT_WIDTH_48MM);
            printerHelper.sendInitCommand();
            // loadAssetBitmap returns null when the asset is absent or not an image, and that
            // value is passed straight to printBitmap.
            Bitmap logBitmap = loadAssetBitmap(requireActivity(), "img.png");
            printerHelper.printBitmap(logBitmap, 1);
            printerHelper.setAlignLeft();
            printerHelper.setBoldOn();
            printerHelper.printText("\nCSP NAME: " + firmName + "\n");
            printerHelper.setBoldOff();
            printerHelper.setRightSpacing(0);
            printerHelper.setAlignLeft();
            printerHelper.setBoldOn();
            printerHelper.printText("\nCSP Mobile: " + phone + "\n");
            printerHelper.setBoldOff();
            printerHelper.setRightSpacing(0);
            printerHelper.printText("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            printerHelper.feedPaper(50);

            // Unlike populateReceiptRows, empty and null values are kept here, and three blank
            // pairs follow the data. Example: {"Amount":"500","Ref":""} gives labels Amount, Ref
            // and three empties, with values 500 and four empties. This replaces the shared list
            // fields from the background thread; rows already on screen keep their own texts.
            labels = new ArrayList<String>();

            receiptValues = new ArrayList<>();

            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(jsonData));
                Iterator<String> keysItr = jsonObject.keys();

                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    String value = jsonObject.getString(key);
                    labels.add(key);
                    receiptValues.add(value);
                }
                labels.add("");
                receiptValues.add("");
                labels.add("");
                receiptValues.add("");
                labels.add("");
                receiptValues.add("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String[] labelsArray = labels.toArray(new String[labels.size()]);
            // ALIGN_NORMAL keeps labels at the leading edge, and ALIGN_OPPOSITE puts values at the
            // trailing edge.
            ColumnSpec leftColumn = new ColumnSpec(labelsArray, 33, Layout.Alignment.ALIGN_NORMAL, 22, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

            String[] valuesArray = receiptValues.toArray(new String[receiptValues.size()]);
            ColumnSpec rightColumn = new ColumnSpec(valuesArray, 33, Layout.Alignment.ALIGN_OPPOSITE, 22);

            printerHelper.printPair(leftColumn, rightColumn);
            try {
                // The wait keeps the task running after printPair; an interrupt cuts it short and
                // is only printed.
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the main thread after the wait and asks the helper to stop after its own
            // delay.
            super.onPostExecute(result);
            // The 6 second wait runs at the end of doInBackground, off the main thread, before
            // stopAfterDelay is called.
            printerHelper.stopAfterDelay();
        }
    }

    /**
     * Connect to a printer in a thread
     */
    public class ConnectPrinterTask implements Runnable {

        /**
         * The connection, address and context are fixed at construction; run makes one connect
         * call on an executor thread, and its outcome reaches this fragment through the
         * connection's callback and the ACL broadcasts.
         */
        public BluetoothConnector connection;
        public String deviceAddress;
        public Context context;

        /**
         * Both callers pass the host activity as the context.
         */
        public ConnectPrinterTask(BluetoothConnector connection, String deviceAddress, Context context) {
            this.connection = connection;
            this.deviceAddress = deviceAddress;
            this.context = context;
        }

        @Override
        public void run() {
            connection.connect(deviceAddress, context);
        }
    }

    /**
     * Draws the receipt for the mentation path on the ReceiptCanvas given at construction, running
     * on the executor; run calls printReceipt with a width of 384 pixels.
     */
    public class PrintReceiptTask implements Runnable {

        public ReceiptCanvas printer;
        public PrintReceiptTask(ReceiptCanvas PrintDriver) {
            this.printer = PrintDriver;
        }

        /**
         * Builds the receipt from top to bottom: a blank line, the logo scaled to printerWidthPx,
         * the firm and phone lines, a separator, one padded line per pair, then the terms when
         * enabled. Returns the canvas result's success flag.
         */
        public boolean printReceipt(int printerWidthPx, boolean invert, boolean doubled, boolean hasBarcode, int barcodeTypeInt, int barcodeWidthMM) {

            // These lists are local, so this task never touches the fields that PrintJobTask and
            // populateReceiptRows replace.
            ArrayList<String> labels = new ArrayList<String>();
            ArrayList<String> receiptValues = new ArrayList<>();

            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(jsonData));
                // Adds a pair with an empty key and value, which prints as a padded blank line; if
                // jsonData already has an empty key, its value is replaced instead.
                jsonObject.put("", "");
                Iterator<String> keysItr = jsonObject.keys();

                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    String value = jsonObject.getString(key);
                    labels.add(key);
                    receiptValues.add(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.printer.newLine();

            Bitmap img = loadAssetBitmap(requireActivity(), "img.png");
            int newWidth = printerWidthPx;
            // The height keeps the aspect ratio using integer arithmetic. Example: a 600 by 200
            // logo at width 384 gives 200 * 384 / 600 = 128.
            int newHeight = img.getHeight() * newWidth / img.getWidth();

            Bitmap newImg = scaleBitmap(img, newWidth, newHeight);
            this.printer.drawBitmap(newImg, 384, 0, 0);
            this.printer.newLine();
            this.printer.newLine();
            this.printer.drawText("CSP Firm NAME:   " + firmName, 0, 0, 0, 0, 16);
            this.printer.newLine();
            this.printer.drawText("CSP Mobile:      " + phone, 0, 0, 0, 0, 16);

            // Example: a title length of 8 gives b = 19 and remaining = 12, which is under 30, so
            // a new line and the dashed separator are drawn.
            int b = 11;
            b = b + binding.receiptTitle.length();
            int remaining = 31 - b;
            int c = 0;
            if (remaining < 30) {
                while (c < remaining) {
                    c++;
                }
                this.printer.newLine();
                this.printer.drawText("-------------------------------", 0, 0, 0, 0, 16);
            }else {
                this.printer.drawText(binding.receiptTitle + " " + binding.firmNameText, 0, 0, 0, 0, 16);
            }

            // The loop stops before the first pair after the canvas result stops reporting
            // success, so a failed draw ends the rows early.
            for (int i = 0; i < labels.size() && this.printer.getResult().isSuccess(); i++) {
                int firstLength = labels.get(i).length();
                int secondLength = receiptValues.get(i).length();
                String h = "   ";
                int check = 0;
                check = firstLength + secondLength;
                // Pairs shorter than 30 characters combined are padded to exactly 31, because h
                // gets 31 minus check spaces. Example: Amount (6) and 500 (3) give check 9, h of
                // 22 spaces, and a 31-character line. Longer pairs keep the three-space gap, so 20
                // plus 15 characters give a 38-character line.
                if (check < 30) {
                    int out = 30 - check;
                    h = " ";
                    for (int k = 0; k < out; k++) {
                        h += " ";
                    }
                }
                this.printer.newLine();
                // Text size 1 is set again before every pair line.
                this.printer.setTextSize(1);
                this.printer.drawText(labels.get(i) + h + receiptValues.get(i), 0, 0, 0, 0, 16);
            }
            // With terms enabled, the whole disclaimer is drawn by one drawText call, with two
            // blank lines before it and two after.
            if (termsEnabled) {
                this.printer.newLine();
                this.printer.newLine();

                String disclaimerText = "GENERIC T&C / DISCLAIMERS :1. ACKNOWLEDGEMENT: This Transaction Receipt is only a provisional acknowledgement and is issued to the Customer mentioned herein, for accepting the above mentioned Amount in cash for onward remittance as per the details of the Receiver mentioned herein. This is not a confirmation of delivery of the said amount to the Receiver’s Bank Account Number, mentioned herein.2. ACCURACY/VERIFICATION OF DETAILS: All Receiver related details herein mentioned are provided by the Customer. The Customer is fully responsible for the correctness and/or the accuracy of the same. The Customer is required to verify and check every detail/s contained herein before leaving this Retailer Outlet.3. PROCESSING/DELIVERY: This Transaction will be processed immediately if remitted through IMPS. However, if remitted through NEFT, then the Transaction will be processed within the next/immediately following two batches and the Receiver’s Bank Account will be credited within four (4) hours and/or within the next/immediately following banking day. ExampleCo and/or this Retailer Outlet in our respective stated capacity, shall not bear any liability/ies and consequences thereon arising due to any delay and/or non-delivery of the said remittance amount to the intended Receiver mentioned herein.4. CHARGES: The retailer will charge you 1% of transaction value. No additional/excess charges shall be levied/collected by Retailer and the Customer is required to immediately report such additional/excess charges, if any collected, to ExampleCo’s Customer Support Number (000 00000000) before leaving his Retailer Outlet. The link for receipt of this transaction is also send on your phone.5. CANCELLATION: The Customer can cancel this Transaction provided the Transaction status as per ExampleCo system is “Pending”. Transaction cannot be cancelled once processed and for this purpose, the Customer should request this ExampleCo BC-Agent to initiate the Cancellation process. Charges, if any, as may be applicable shall be charged and payable by the Customer.6. REFUND: Refund, if any, of this Transaction Amount will be intimated to the Customer’s registered Mobile Number mentioned herein only. The Customer is required to contact this Retailer Outlet for collecting the Refund Amount. Charges, if any, as may be applicable shall be charged and payable by the Customer.7. QUERIES/COMPLAINTS: ExampleCo shall not entertain any complaint/s from the Customer with reference to additional/excess charges, if any, charged and/or for any act/mistake/omission by the Retailer, after the Customer leaves the Retailer Outlet. No complaint will be entertained without Receipt.Note: This is a system generated Receipt and hence does not require any signature.";

                this.printer.drawText(disclaimerText, 0, 0, 0, 0, 16);
                printer.newLine();
                printer.newLine();
            }
            // The result is read after the terms are drawn, so a failure while drawing them also
            // yields false.
            return this.printer.getResult().isSuccess();
        }

        @Override
        public void run() {
            boolean success = false;

            try {
                // The 384 becomes the logo width and the other arguments are fixed; any exception
                // is printed and does not stop the result check below.
                success = printReceipt(384, false, false, false, 1, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // success is taken from the canvas result even when printReceipt threw.
            success = printer.getResult().isSuccess();
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Returns null when the asset cannot be opened or decodeStream cannot decode it; the stream is
     * closed in finally either way, and close errors are ignored.
     */
    public static Bitmap loadAssetBitmap(Context context, String name) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        InputStream stream = null;

        try {
            stream = assetManager.open(name);
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException ignored) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return bitmap;
    }

    /**
     * Draws receiptView at its current size; before layout the width or height is 0, so
     * createBitmap throws and this returns null.
     */
    public Bitmap captureLayout() {
        Bitmap imageBitmap = null;
        try {
            imageBitmap = Bitmap.createBitmap(binding.receiptView.getWidth(), binding.receiptView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(imageBitmap);
            binding.receiptView.draw(canvas);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return imageBitmap;
    }

    /**
     * Inserts a MediaStore image row named Image plus epoch milliseconds and .jpg, placed under
     * Pictures/TestFolder on API 29 and above. It then writes the receipt snapshot into that row
     * as a JPEG at quality 100 and returns its uri.
     */
    public final Uri saveImageToGallery() {
        OutputStream imageOutputStream = null;

        snapshot = captureLayout();

        ContentResolver resolver = requireContext().getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Image" + System.currentTimeMillis() + ".jpg");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "TestFolder");
        }

        // insert returns the new row's uri, which is also kept in the imageUri field for the share
        // step.
        imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        try {
            imageOutputStream = resolver.openOutputStream(Objects.requireNonNull(imageUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        snapshot.compress(Bitmap.CompressFormat.JPEG, 100, imageOutputStream);
        Objects.requireNonNull(imageOutputStream);
        try {
            imageOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    /**
     * Connects from the fragment's own device list: it disables the list and every button so only
     * one attempt runs, then submits the connect task; unlike the picker, there is no dialog to
     * close.
     */
    private void connectDevice(String deviceAddress) {
        Toast.makeText(requireActivity(), "Connecting...", Toast.LENGTH_SHORT).show();
        binding.deviceList.setEnabled(false);

        for (int i = 0; i < binding.deviceList.getChildCount(); i++) {
            Button device = (Button) binding.deviceList.getChildAt(i);
            device.setEnabled(false);
        }

        Log.i(logTag, "onClick: clickable ok open down method");
        executor.submit(new ConnectPrinterTask(printerConnection, deviceAddress, requireActivity()));
    }

    /**
     * Like the picker's receiver, this one checks BLUETOOTH_CONNECT on API 31 and above before
     * listing a found device.
     */
    public final void registerReceiver() {
        // Lists finds in the fragment's own deviceList, each with a connectDevice click, and keeps
        // connectionState in step with ACL broadcasts. Once showPrinterPicker runs, it unregisters
        // this receiver, so later finds go only to the picker's list.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (BluetoothDevice.ACTION_FOUND.equals(action) && device != null) {
                    String deviceAddress = device.getAddress();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    String deviceName = device.getName();
                    if (deviceName == null || deviceName.equals(deviceAddress)) {
                        deviceName = "BT";
                    }

                    Button connectButton = new Button(context);
                    connectButton.setText(deviceName + ": " + deviceAddress);
                    // Duplicate finds are dropped by comparing button texts, as in the picker.
                    for (int i = 0; i < binding.deviceList.getChildCount(); i++) {
                        Button han = (Button) binding.deviceList.getChildAt(i);
                        if (han.getText().equals(connectButton.getText())) {
                            return;
                        }
                    }
                    connectButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    connectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            connectDevice(deviceAddress);
                        }
                    });

                    connectButton.getBackground().setAlpha(100);
                    binding.deviceList.addView(connectButton);
                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    Log.i(logTag, "onReceive: started");
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    Log.i(logTag, "onReceive: closed disconnect");
                } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    connectionState = 1;
                    Toast.makeText(requireActivity(), "Connected", Toast.LENGTH_SHORT).show();
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    Toast.makeText(requireActivity(), "Disconnected", Toast.LENGTH_SHORT).show();
                    connectionState = 0;
                }

            }
        };

        intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        // Stays registered on the host context until onDestroyView or until the picker replaces
        // it.
        requireContext().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Unregisters whatever receiver the field holds but leaves the field set.
     */
    public final void unregisterReceiver() {
        if (broadcastReceiver != null)
            requireContext().unregisterReceiver(broadcastReceiver);
    }

    /**
     * The status receiver listens only while the fragment is started; pairing this with onStop
     * keeps it from starting PrintJobTask while the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.loopedlabs.receiptprintermessages");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(printerStatusReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Any exception from unregistering is logged through AppLog and goes no further.
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(printerStatusReceiver);
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    /**
     * PrinterCallback hooks set on printerConnection; their bodies are empty, so print start,
     * finish and error cause no action in this fragment.
     */
    @Override
    public void onPrintStarted() {
    }

    @Override
    public void onPrintFinished() {
    }

    @Override
    public void onPrintError() {

    }

}
