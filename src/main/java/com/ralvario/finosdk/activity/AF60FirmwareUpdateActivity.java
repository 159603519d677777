/*
 * Drives a firmware update on a card reader through one of two controller families, chosen by
 * Utils.isAF60SWatchDataDeviceSelected: a SwipeController kept in TransactionHelper.listener, or a
 * CardSwipeController kept in TransactionHelper.sessionHandler. On creation it connects to the
 * address from the intent when no connection is open, installs an inner callback for that family,
 * and shows the device's current version next to the bundled one if already connected. The
 * callbacks turn device events into numbered messages on the activity's handler, and the
 * device-info callbacks also replace the shared TransactionHelper.headers and set flag 1 on the
 * shared logBuffer. The update button requests device info, waits for that flag, asks for
 * confirmation and starts the update; progress and success come back as handler messages that move
 * the progress bar and finish the activity.
 */
package com.ralvario.finosdk.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.Utils;
import com.fenverix.CardSwipeController;
import com.fenverix.DeviceSession;
import com.fenverix.DialogClickListener;
import com.fenverix.HandlerPosListener;
import com.fenverix.HexUtils;
import com.fenverix.SdkLogger;
import com.fenverix.ScannerConfig;
import com.fenverix.SessionStore;
import com.fenverix.SwipeController;
import com.fenverix.TransactionHelper;
import com.fenverix.TwoButtonDialogListener;

import java.util.Map;

/**
 * No field records which family was chosen; every method calls the Utils check again, so each
 * branch follows whatever selection is current at that moment.
 */
public class AF60FirmwareUpdateActivity extends AppCompatActivity implements View.OnClickListener {
    public static String TAG = "AF60FirmwareUpdateActivity";
    /**
     * Stays empty until checkForUpdate builds it. The Yes handlers of the confirm dialog read it
     * through getFirmwarePath, and checkForUpdate returns before showing that dialog when the path
     * is empty, so the update is never started with an empty path.
     */
    public String firmwarePath = "";
    public String deviceName;
    public String deviceAddress;
    /**
     * Holds two different dialogs over time: the connecting dialog made in initViews and, after
     * Yes in the confirm dialog, a horizontal progress dialog with max 100. Handler cases act on
     * whichever one the field holds when the message arrives.
     */
    public ProgressDialog progressDialog = null;
    public TextView currentVersionView;
    public TextView newVersionView;
    public Button updateButton;

    @SuppressLint({"HandlerLeak", "HandlerLeak"})
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1010:
                    // Sent by onDeviceConnected in both callback classes.
                    connected();
                    break;
                case 1011:
                // 1011 comes from a disconnect and 1012 from a stopped scan; both end the
                // connecting wait with the same toast.
                case 1012:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(AF60FirmwareUpdateActivity.this, "Please Connect Device ", Toast.LENGTH_SHORT).show();
                    break;

                // Sent when device info carries a non-empty TERMINALSN. The connecting dialog is
                // not cancelable, so this message (or 1011/1012) is what closes it after a
                // successful connection.
                case 1064:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;

                case 1071: {

                    // Progress arrives as a boxed Float in msg.obj and is scaled to the dialog's
                    // max of 100: 0.42 becomes 42, and the int cast truncates, so 0.999 gives 99.9
                    // and then 99.
                    float progress = (Float) msg.obj;
                    if (progressDialog != null) {
                        progressDialog.setProgress((int) (progress * 100));
                    }

                    Log.e(getTag(), ">>> onUpdataFirmwareProcess() " + progress);


                }
                break;
                case 1070: {
                    if (progressDialog != null) {
                        // Setting the field to null makes later 1064 and 1071 messages skip the
                        // dialog; finish then closes the activity after the toast.
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    Log.e(getTag(), ">>> onUpdataFirmwareSuccess()");
                    Log.e(getTag(), "Finished : successful");

                    Toast.makeText(AF60FirmwareUpdateActivity.this, "Firmware Updated Successfuly..", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;

                default:
                    break;
            }
        }

        // Runs on a connect event. It clears the logBuffer flags, asks the selected controller for
        // device info, then waits up to 5 seconds for flag 1, which the device-info callbacks set.
        // The reply itself is handled by those callbacks, which store headers and fill the version
        // views.
        protected void connected() {
            TransactionHelper.getInstance().logBuffer.clearFlags();
            if(Utils.isAF60SWatchDataDeviceSelected(AF60FirmwareUpdateActivity.this)){
                TransactionHelper.getInstance().listener.getDeviceInfo();
            }else{
                TransactionHelper.getInstance().sessionHandler.getDeviceInfo();
            }
            int[] event = new int[1];
            int ret = TransactionHelper.getInstance().logBuffer.waitForFlags(1, event, 5 * 1000);
            if (ret != 0) {
                return;
            }
        }

};

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_firmwre_update2);
    initViews();
}

/**
 * Static so the inner callback classes and the anonymous dialog listeners log under the same TAG.
 */
public static String getTag() {
    return TAG;
}

/**
 * Started by the update button. Builds the firmware path for the selected family, requests fresh
 * device info and waits up to 5 seconds for the reply, reads the current version from headers,
 * then shows a Yes/No dialog with the current and bundled versions. An empty path or a failed wait
 * ends it with only a log line.
 */
public void checkForUpdate() {
    if (Utils.isAF60SWatchDataDeviceSelected(AF60FirmwareUpdateActivity.this)) {
        boolean connected = TransactionHelper.getInstance().listener.mIsConnected;
    } else {
        boolean connected = TransactionHelper.getInstance().sessionHandler.connected;
    }

    // The watch-data family takes devFirmwareFile and the other family mtFirmwareFile; the confirm
    // text below shows wdFirmwareVersion and mtFirmwareVersion for the same two cases.
    firmwarePath = TransactionHelper.buildAppFilePath(AF60FirmwareUpdateActivity.this, Utils.isAF60SWatchDataDeviceSelected(AF60FirmwareUpdateActivity.this) ? ScannerConfig.devFirmwareFile : ScannerConfig.mtFirmwareFile);
    Log.e(TAG, firmwarePath);
    if (firmwarePath == null || firmwarePath.length() == 0) {
        Log.e(TAG, "invalid path");
        Log.e(TAG, "failed");
        return;
    }
    Log.e(TAG, "path=" + firmwarePath);
    // Flags are cleared before the request, so the wait below starts from the flags the
    // device-info reply sets.
    TransactionHelper.getInstance().logBuffer.clearFlags();
    if (Utils.isAF60SWatchDataDeviceSelected(AF60FirmwareUpdateActivity.this)) {
        TransactionHelper.getInstance().listener.getDeviceInfo();
    } else {
        TransactionHelper.getInstance().sessionHandler.getDeviceInfo();
    }
    // Mask 1 matches setFlags(1) in both device-info callbacks. A non-zero result is either
    // waitForFlags' own error code or -100 when the reply came without bit 1.
    int ret = waitForEvent(1, "getDeviceInfo");
    if (ret != 0) {
        return;
    }

    // The header value is hex. It is turned into bytes and read as a String with the platform
    // default charset. headers was filled by the device-info callback.
    String currentVersion = new String(HexUtils.hexToBytes(TransactionHelper.getInstance().headers.get("FIRMWARE_VERSION")));

    Log.e(TAG, "Device Info :: ");
    if (Utils.isAF60SWatchDataDeviceSelected(AF60FirmwareUpdateActivity.this)) {
        TransactionHelper.getInstance().listener.getDeviceInfo();
    } else {
        TransactionHelper.getInstance().sessionHandler.getDeviceInfo();
    }
    // The two listeners differ only in the call that starts the update: updateFirmware on the
    // SwipeController, updateFirmwareToDevice on the CardSwipeController.
    TwoButtonDialogListener twoButtonDialogListener;
    if (Utils.isAF60SWatchDataDeviceSelected(AF60FirmwareUpdateActivity.this)) {
        twoButtonDialogListener = new TwoButtonDialogListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                Log.i(AF60FirmwareUpdateActivity.getTag(), "ooo updateFirmware() path=" + getFirmwarePath(AF60FirmwareUpdateActivity.this));
                TransactionHelper.getInstance().listener.updateFirmware(getFirmwarePath(AF60FirmwareUpdateActivity.this));
                // The update is started first, then the new progress dialog replaces the field, so
                // later 1071 messages move this bar and 1070 closes it. Because it is not
                // cancelable, the user cannot close it during the update; dialog.dismiss closes
                // only the confirm dialog.
                progressDialog = new ProgressDialog(AF60FirmwareUpdateActivity.this);
                progressDialog.setTitle(AF60FirmwareUpdateActivity.this.getString(R.string.update_firmware));
                progressDialog.setMessage("updating the firmware...");
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                Log.e(TAG, "operator cancel");
                dialog.dismiss();
            }
        };

        Utils.DialogTwoButton(
                AF60FirmwareUpdateActivity.this, twoButtonDialogListener,
                getString(R.string.confirm_update_firmware),
                "Current Firmware Version: " + currentVersion + "\n\n" + "New Firmware Version: " + ScannerConfig.wdFirmwareVersion + "\n\n" + "Still update the firmware ?",
                "Yes", "No", false);
    } else {
        twoButtonDialogListener = new TwoButtonDialogListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                Log.i(AF60FirmwareUpdateActivity.getTag(), "ooo updateFirmware() path=" + getFirmwarePath(AF60FirmwareUpdateActivity.this));
                TransactionHelper.getInstance().sessionHandler.updateFirmwareToDevice(getFirmwarePath(AF60FirmwareUpdateActivity.this));
                // Same dialog setup as the other family; it must also land in the progressDialog
                // field for the handler to update it.
                progressDialog = new ProgressDialog(AF60FirmwareUpdateActivity.this);
                progressDialog.setTitle(AF60FirmwareUpdateActivity.this.getString(R.string.update_firmware));
                progressDialog.setMessage("updating the firmware...");
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                Log.e(TAG, "operator cancel");
                dialog.dismiss();
            }
        };
        Utils.DialogTwoButton(
                AF60FirmwareUpdateActivity.this, twoButtonDialogListener,
                getString(R.string.confirm_update_firmware),
                "Current Firmware Version: " + currentVersion + "\n\n" + "New Firmware Version: " + ScannerConfig.mtFirmwareVersion + "\n\n" + "Still update the firmware ?",
                "Yes", "No", false);
    }

}

/**
 * Order matters: progressDialog must exist before connectDevice2, which calls setMessage and show
 * on it. The callback installed further down replaces the one connectDevice2 installs, and gets
 * the handler through setHandler.
 */
public final void initViews() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(getString(R.string.firmware_update));
    setSupportActionBar(toolbar);

    updateButton = (Button) findViewById(R.id.btn_updateF);
    currentVersionView = (TextView) findViewById(R.id.tv_currentF);
    newVersionView = (TextView) findViewById(R.id.tv_newF);

    updateButton.setOnClickListener(this);
    // getExtras is null when the intent carries no extras, and the next call would then throw, so
    // callers must supply "name" and "address".
    deviceName = getIntent().getExtras().getString("name");
    deviceAddress = getIntent().getExtras().getString("address");
    progressDialog = new ProgressDialog(AF60FirmwareUpdateActivity.this);
    progressDialog.setCancelable(false);
    // The actual connect call is posted one second later on the main thread, so it runs after this
    // method has swapped in the callback set up below.
    connectDevice2(deviceName, deviceAddress);

    TransactionHelper.copyAssetsInBackground(this);
    DialogClickListener dialogClickListener;
    if (Utils.isAF60SWatchDataDeviceSelected(AF60FirmwareUpdateActivity.this)) {
        WatchDataCallback watchDataCallback = new WatchDataCallback(this);
        watchDataCallback.setHandler(handler);
        // The controller lives in the TransactionHelper singleton and is reused; when it already
        // exists only its listener is replaced, so device events reach this activity.
        if (TransactionHelper.getInstance().listener == null) {
            TransactionHelper.getInstance().listener = new SwipeController(this.getApplicationContext(), watchDataCallback);
        } else {
            TransactionHelper.getInstance().listener.mStateListener = watchDataCallback;
        }
        // When not yet connected, the version views stay empty until the device-info callback fills
        // them.
        if (!TransactionHelper.getInstance().listener.mIsConnected) {
            return;
        }
        String currentVersion = new String(HexUtils.hexToBytes(TransactionHelper.getInstance().headers.get("FIRMWARE_VERSION")));



        String newVersion;
        if (Utils.isAF60SWatchDataDeviceSelected(AF60FirmwareUpdateActivity.this)) {
            newVersion = ScannerConfig.wdFirmwareVersion;
        } else {
            newVersion = ScannerConfig.mtFirmwareVersion;
        }
        currentVersionView.setText(currentVersion);
        newVersionView.setText(newVersion);

        // Differing versions keep the screen open for the update button; versions that match
        // ignoring case fall through to the up-to-date dialog.
        if (!currentVersion.equalsIgnoreCase(newVersion))
            return;

        // Closing the dialog also finishes the activity, so an up-to-date device leaves no way to
        // start the update from here.
        dialogClickListener = new DialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog) {
                dialog.dismiss();
                AF60FirmwareUpdateActivity.this.finish();
            }
        };
    } else {
        // Same setup as the watch-data branch, but for the CardSwipeController and its connected
        // field.
        PairingCallback pairingCallback = new PairingCallback(this);
        pairingCallback.setHandler(handler);
        if (TransactionHelper.getInstance().sessionHandler == null) {
            TransactionHelper.getInstance().sessionHandler = new CardSwipeController(this.getApplicationContext(), pairingCallback);
        } else {
            TransactionHelper.getInstance().sessionHandler.listener = pairingCallback;
        }
        if (!TransactionHelper.getInstance().sessionHandler.connected) {
            return;
        }
        String currentVersion = new String(HexUtils.hexToBytes(TransactionHelper.getInstance().headers.get("FIRMWARE_VERSION")));
        String newVersion;
        if (Utils.isAF60SWatchDataDeviceSelected(AF60FirmwareUpdateActivity.this)) {
            newVersion = ScannerConfig.wdFirmwareVersion;
        } else {
            newVersion = ScannerConfig.mtFirmwareVersion;
        }
        currentVersionView.setText(currentVersion);
        newVersionView.setText(newVersion);

        if (!currentVersion.equalsIgnoreCase(newVersion))
            return;
        dialogClickListener = new DialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog) {
                dialog.dismiss();
                AF60FirmwareUpdateActivity.this.finish();
            }
        };
    }
    // Reached only when a connection is open and the versions match; both branches assign
    // dialogClickListener before this point.
    Utils.DialogOneButton(AF60FirmwareUpdateActivity.this, dialogClickListener, getString(R.string.update_firmware), getString(R.string.firmware_is_up_to_date), getString(R.string.close), false);
}

@Override
public void onClick(View v) {
    // Only the update button registers this listener.
    if (v.getId() == R.id.btn_updateF) {
        checkForUpdate();
    }
}

/**
 * Static accessor used by the anonymous confirm-dialog listeners.
 */
public static String getFirmwarePath(AF60FirmwareUpdateActivity afirmwareUpdateActivity) {
    return afirmwareUpdateActivity.firmwarePath;
}

/**
 * Clears the stored PINPAD_HW_NUMBER value, installs a fresh callback on the shared controller
 * (creating the controller when absent) and returns at once if already connected. Otherwise it
 * shows the connecting dialog and schedules connectDevice one second later; the dialog then closes
 * on message 1064, 1011 or 1012.
 */
public final void connectDevice2(String type, String m_deviceAddress) {
    if (Utils.isAF60SWatchDataDeviceSelected(AF60FirmwareUpdateActivity.this)) {
        SessionStore.getInstance(AF60FirmwareUpdateActivity.this).putString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
        WatchDataCallback watchDataCallback = new WatchDataCallback(AF60FirmwareUpdateActivity.this);
        if (TransactionHelper.getInstance().listener == null) {
            TransactionHelper.getInstance().listener = new SwipeController(this.getApplicationContext(), watchDataCallback);
        } else {
            TransactionHelper.getInstance().listener.mStateListener = watchDataCallback;
        }
        // Already connected: no dialog is shown and no new connect is attempted.
        if (TransactionHelper.getInstance().listener.mIsConnected) {
            return;
        }
        progressDialog.setMessage(getString(R.string.connecting));
        progressDialog.show();
        SdkLogger.log("ooo connectDevice()");
        SdkLogger.log("   connectionType=0 (Pairing)");
        SdkLogger.log("   m_deviceAddress=" + m_deviceAddress);
        SdkLogger.log("   timeout=20");
        Handler handler;
        final String finalM_deviceAddress;
        // The arguments 0 and 20L match the log lines above (connection type 0, timeout 20). The
        // final copy lets the anonymous Runnable capture the address.
        handler = new Handler();
        finalM_deviceAddress = m_deviceAddress;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TransactionHelper.getInstance().listener.connectDevice(0, finalM_deviceAddress, 20L);
            }
        }, 1000L);
    } else {
        SessionStore.getInstance(AF60FirmwareUpdateActivity.this).putString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
        PairingCallback pairingCallback = new PairingCallback(this);
        if (TransactionHelper.getInstance().sessionHandler == null) {
            TransactionHelper.getInstance().sessionHandler = new CardSwipeController(this.getApplicationContext(), pairingCallback);
        } else {
            TransactionHelper.getInstance().sessionHandler.listener = pairingCallback;
        }
        if (TransactionHelper.getInstance().sessionHandler.connected) {
            return;
        }
        progressDialog.setMessage(getString(R.string.connecting));
        progressDialog.show();
        SdkLogger.log("ooo connectDevice()");
        SdkLogger.log("   connectionType=0 (Pairing)");
        SdkLogger.log("   m_deviceAddress=" + m_deviceAddress);
        SdkLogger.log("   timeout=20");
        Handler handler;
        final String finalM_deviceAddress;
        handler = new Handler();
        finalM_deviceAddress = m_deviceAddress;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TransactionHelper.getInstance().sessionHandler.connectDevice(0, finalM_deviceAddress, 20L);
            }
        }, 1000L);
    }
}

/**
 * Waits up to 5000 ms on the shared logBuffer and returns 0 only when the returned event holds
 * every bit of mask; otherwise it returns -100 or the non-zero code from waitForFlags.
 */
public int waitForEvent(int mask, String reason) {
    int[] returnedEvent = new int[1];
    // The wait also covers bits 0x1000 and 0x4000, so it can end on those too; with mask 1 the
    // wait mask is 0x5001.
    int waitFlags = mask | 0x1000 | 0x4000;
    int ret = TransactionHelper.getInstance().logBuffer.waitForFlags(waitFlags, returnedEvent, 5000);
    if (ret == 0) {
        // Every mask bit is required: a returned event of 0x1000 gives 0x1000 & 1 = 0, so the
        // result is -100 even though the wait itself succeeded.
        if ((returnedEvent[0] & mask) == mask) {
            return 0;
        } else {
            Log.e(TAG, "   wait result of " + reason + "() failed,  return_event=" + returnedEvent[0]);
            return -100;
        }
    } else {
        Log.e(TAG, "   wait result of " + reason + "() failed, ret=" + ret);
    }
    // A non-zero ret from waitForFlags goes back to the caller unchanged.
    return ret;
}


/**
 * Callback for the CardSwipeController family. Each event is forwarded as a message code to the
 * activity's handler, and the handler check guards every send.
 */
public class PairingCallback extends DeviceSession {

    public PairingCallback(Context context) {
        super(context);
    }

    /**
     * The superclass is called first, then the Float progress goes out as message 1071 for the
     * handler to scale.
     */
    @Override
    public void onFirmwareProcess(final float progress) {
        super.onFirmwareProcess(progress);
        if (AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this) != null) {
            AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).obtainMessage(1071, progress).sendToTarget();
        }
    }

    @Override
    public void onDeviceDisconnected() {
        if (AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this) != null) {
            AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).sendEmptyMessage(1011);
        }
    }

    @Override
    public void onDeviceScanStopped() {
        if (AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this) != null) {
            AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).sendEmptyMessage(1012);
        }
    }

    @Override
    public void onDeviceConnected() {
        if (AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this) != null) {
            AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).sendEmptyMessage(1010);
        }
    }

    @Override
    public void onUpdataFirmwareSuccess() {
        super.onUpdataFirmwareSuccess();
        if (AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this) != null) {
            AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).sendEmptyMessage(1070);
        }
    }

    /**
     * Stores the terminal serial as signature, sets flag 1 to release the waits in checkForUpdate
     * and connected, logs the fields, stores the map as headers, then refreshes the version views
     * and shows the up-to-date dialog when the versions match.
     */
    @Override
    public void onReturnDeviceInfo(Map<String, String> infos) {
        String deviceInfoString;
        TransactionHelper.getInstance().signature = infos.get("TERMINALSN");
        TransactionHelper.getInstance().logBuffer.setFlags(1);

        appendLog("deviceInfos:");
        deviceInfoString = "\tTERMINALSN: " + (String) infos.get("TERMINALSN");
        appendLog(deviceInfoString);
        deviceInfoString = "\tKSN: " + (String) infos.get("KSN");
        appendLog(deviceInfoString);
        deviceInfoString = "\tINIT: " + (String) infos.get("INIT");
        appendLog(deviceInfoString);
        deviceInfoString = "\tMPOS: " + (String) infos.get("MPOS");
        appendLog(deviceInfoString);
        deviceInfoString = "\tFIRMWARE_VERSION: " + (String) infos.get("FIRMWARE_VERSION");
        appendLog(deviceInfoString);
        deviceInfoString = "\tRANDOM: " + (String) infos.get("DEVRANDOM");
        appendLog(deviceInfoString);

        // headers is replaced only while the handler is non-null; the version read below uses
        // headers either way.
        if (AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this) != null) {
            TransactionHelper.getInstance().headers = infos;
            // A missing or empty TERMINALSN sends -11121111, which the handler ignores, so the
            // connecting dialog stays open.
            if (!TextUtils.isEmpty(infos.get("TERMINALSN"))) {
                TransactionHelper.getInstance().signature = infos.get("TERMINALSN");

                AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).sendEmptyMessage(1064);
            } else {
                AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).sendEmptyMessage(-11121111);
            }
        }
        String currentVersion = new String(HexUtils.hexToBytes(TransactionHelper.getInstance().headers.get("FIRMWARE_VERSION")));



        String newVersion;
        if (Utils.isAF60SWatchDataDeviceSelected(AF60FirmwareUpdateActivity.this)) {
            newVersion = ScannerConfig.wdFirmwareVersion;
        } else {
            newVersion = ScannerConfig.mtFirmwareVersion;
        }
        // runOnUiThread keeps the view updates and the dialog on the UI thread, whatever thread
        // delivered this callback.
        AF60FirmwareUpdateActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AF60FirmwareUpdateActivity.getCurrentVersionView(AF60FirmwareUpdateActivity.this).setText(currentVersion);
                AF60FirmwareUpdateActivity.getNewVersionView(AF60FirmwareUpdateActivity.this).setText(newVersion);

                // Differing versions leave the screen open for the update button.
                if (!currentVersion.equalsIgnoreCase(newVersion))
                    return;
                Utils.DialogOneButton(AF60FirmwareUpdateActivity.this, new DialogClickListener() {
                    @Override
                    public void onDialogClick(DialogInterface dialog) {
                        dialog.dismiss();
                        AF60FirmwareUpdateActivity.this.finish();
                    }
                }, AF60FirmwareUpdateActivity.this.getString(R.string.update_firmware),
                        AF60FirmwareUpdateActivity.this.getString(R.string.firmware_is_up_to_date),
                        AF60FirmwareUpdateActivity.this.getString(R.string.close), false);
            }
        });
    }

    /**
     * Adds a fixed prefix so these device-info lines can be picked out in the SdkLogger output.
     */
    @Override
    public void appendLog(String deviceInfoString) {
        SdkLogger.log("123 UILog  : " + deviceInfoString);
    }

}

/**
 * Static accessor used by the inner callback classes.
 */
public static TextView getNewVersionView(AF60FirmwareUpdateActivity afirmwareUpdateActivity) {
    return afirmwareUpdateActivity.newVersionView;
}

/**
 * Static accessor the callbacks use to reach the activity's message handler.
 */
public static Handler getHandler(AF60FirmwareUpdateActivity afirmwareUpdateActivity) {
    return afirmwareUpdateActivity.handler;
}

/**
 * Callback for the SwipeController family, with the same message codes as PairingCallback under
 * this listener's callback names.
 */
public class WatchDataCallback extends HandlerPosListener {

    public WatchDataCallback(Context context) {
        super(context);
    }

    /**
     * Same as the other family: the superclass first, then message 1071 with the raw progress
     * value.
     */
    @Override
    public void onFirmwareUpdateProgress(final float progress) {
        super.onFirmwareUpdateProgress(progress);
        if (AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this) != null) {
            AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).obtainMessage(1071, progress).sendToTarget();
        }
    }

    @Override
    public void onDeviceDisconnected2() {
        if (AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this) != null) {
            AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).sendEmptyMessage(1011);
        }
    }

    @Override
    public void onDeviceScanStopped2() {
        if (AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this) != null) {
            AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).sendEmptyMessage(1012);
        }
    }

    @Override
    public void onDeviceConnected() {
        if (AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this) != null) {
            AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).sendEmptyMessage(1010);
        }
    }

    @Override
    public void onFirmwareUpdateSuccess() {
        super.onFirmwareUpdateSuccess();
        if (AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this) != null) {
            AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).sendEmptyMessage(1070);
        }
    }


    /**
     * Mirrors onReturnDeviceInfo: sets signature and flag 1, logs the fields, stores headers while
     * the handler exists, then compares versions on the UI thread.
     */
    @Override
    public void onDeviceInfo(final Map<String, String> infos) {
        TransactionHelper.getInstance().signature = infos.get("TERMINALSN");

        // Flag 1 is the bit that waitForEvent and connected wait for.
        TransactionHelper.getInstance().logBuffer.setFlags(1);

        logMessage("deviceInfos:");
        String msg = "\tTERMINALSN: " + infos.get("TERMINALSN");
        logMessage(msg);
        msg = "\tKSN: " + infos.get("KSN");
        logMessage(msg);
        msg = "\tINIT: " + infos.get("INIT");
        logMessage(msg);
        msg = "\tMPOS: " + infos.get("MPOS");
        logMessage(msg);
        msg = "\tFIRMWARE_VERSION: " + infos.get("FIRMWARE_VERSION");
        logMessage(msg);
        msg = "\tRANDOM: " + infos.get("DEVRANDOM");
        logMessage(msg);

        if (AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this) != null) {
            TransactionHelper.getInstance().headers = infos;
            // An empty serial sends -11121111 instead of 1064, so the connecting dialog is not
            // closed.
            if (!TextUtils.isEmpty(infos.get("TERMINALSN"))) {
                TransactionHelper.getInstance().signature = infos.get("TERMINALSN");
                AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).sendEmptyMessage(1064);
            } else {
                AF60FirmwareUpdateActivity.getHandler(AF60FirmwareUpdateActivity.this).sendEmptyMessage(-11121111);
            }
        }
        // Reads the version from the shared headers after the replacement above, so a reply
        // without FIRMWARE_VERSION leaves nothing to decode.
        String currentVersion = new String(HexUtils.hexToBytes(TransactionHelper.getInstance().headers.get("FIRMWARE_VERSION")));
        String newVersion;
        if (Utils.isAF60SWatchDataDeviceSelected(AF60FirmwareUpdateActivity.this)) {
            newVersion = ScannerConfig.wdFirmwareVersion;
        } else {
            newVersion = ScannerConfig.mtFirmwareVersion;
        }
        // runOnUiThread keeps the view updates and the dialog on the UI thread.
        AF60FirmwareUpdateActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AF60FirmwareUpdateActivity.getCurrentVersionView(AF60FirmwareUpdateActivity.this).setText(currentVersion);
                AF60FirmwareUpdateActivity.getNewVersionView(AF60FirmwareUpdateActivity.this).setText(newVersion);

                // Versions that match ignoring case show the up-to-date dialog, which finishes the
                // activity when closed.
                if (!currentVersion.equalsIgnoreCase(newVersion))
                    return;
                Utils.DialogOneButton(AF60FirmwareUpdateActivity.this, new DialogClickListener() {
                    @Override
                    public void onDialogClick(DialogInterface dialog) {
                        dialog.dismiss();
                        AF60FirmwareUpdateActivity.this.finish();
                    }
                }, AF60FirmwareUpdateActivity.this.getString(R.string.update_firmware),
                        AF60FirmwareUpdateActivity.this.getString(R.string.firmware_is_up_to_date),
                        AF60FirmwareUpdateActivity.this.getString(R.string.close), false);
            }
        });
    }

    /**
     * Uses the same prefix as PairingCallback.appendLog, so both families log alike.
     */
    @Override
    public void logMessage(String msg) {
        SdkLogger.log("123 UILog  : " + msg);
    }

}

/**
 * Static accessor used by the inner callback classes.
 */
public static TextView getCurrentVersionView(AF60FirmwareUpdateActivity afirmwareUpdateActivity) {
    return afirmwareUpdateActivity.currentVersionView;
}
}
