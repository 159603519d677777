package com.fenverix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.DeviceSettingActivity;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.FinoApplication;
import com.ralvario.finosdk.helpers.Utils;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

public class MicroAtmEmvFragment extends Fragment implements EmvCallbackListener {

    public static Hashtable<String, String> cardDataCache = new Hashtable<>();
    public final String amountLabel;
    public ChipDataHolder callback;
    public EmvCreditDebitTask keyLoadTask;
    public BalanceEnquiryTask clientRefTask;
    public int lastErrorCode;
    public TextView statusText;
    public Object responseData;
    public int connectMode;
    public Context context;
    public String emvData;
    public String cardNumber;
    public String track2Data;
    public String expiryDate;
    public String sequenceNumber;
    public String deviceAddress;
    public String btName;
    public String lastDeviceKey;
    public KeyStore keyProvider;
    public TlvCodes cardData;
    public int dialogMode;
    public Handler mainHandler;
    public Handler uiHandler2;
    public Handler resultHandler2;
    public int attemptCount;
    public final int maxRetries;
    public boolean isRetryAllowed;
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout file
        View view = inflater.inflate(R.layout.fragment_micro_atm_emv, container, false);
        statusText = view.findViewById(R.id.tv_trans_type);
        statusText.setText(((MainTransactionActivity) getActivity()).transTypeLabel);
        context = getActivity();
        cardData = new TlvCodes();
        progressDialog = new ProgressDialog(context);
        keyProvider = new KeyStore();
        callback = ChipDataHolder.getInstance();

        progressDialog.setCancelable(false);

        // The selected pinpad type is loaded before any branch below, because showPairDialog,
        // checkDeviceAndConnect and dispatchCommand all switch on it.
        ChannelConstants.mantraClientIndex = SessionManager.getInstance(context).getInt(SessionManager.PrefKey.SELECTED_PINPAD_DEVICE, ChannelConstants.mtFirmwareVersionCode);
        SharedPreferences pref = context.getSharedPreferences("BTConnection", 0);
        String btAddress = pref.getString("BT_NONPIN_ADDRESS", "0");
        String btName = pref.getString("BT_NONPIN_NAME", "0");
        context = getActivity();
        cardData = new TlvCodes();
        // The stored default "0" means no reader has been paired yet, so the user is sent to
        // pairing instead of connecting.
        if (btAddress == null || btAddress.length() < 0 || btAddress.equalsIgnoreCase("0")) {
            showPairDialog();
        } else {
            deviceAddress = btAddress;
            this.btName = btName;

            // connectMode 1 makes connectDevice4 go straight to checkDeviceAndConnect, while 0
            // makes it run LogOnTask.
            if (Utils.checkLogonUserIdAndHwNumber(context)) {
                connectMode = 1;
                connectToDevice();
            } else {
                // Device Connect Calling
                connectDevice3(0);
            }
        }
        return view;
    }

    public void showErrorMessage(String message) {
        // Posting to the UI thread lets background callbacks report errors.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showOneBtnDialogActDismiss(getHostContext(MicroAtmEmvFragment.this), getString(R.string.dialog_title), message, false);
            }
        });
    }

    /**
     * <p>Validates required stored fields and copies them into {@link ChipDataHolder}.</p>
     */
    public boolean validateInputs() {
        // While a retry is allowed this returns false without showing any dialog and without
        // touching ChipDataHolder.
        if (isRetryAllowed) return false;

        // Track2 is rejected if it is empty, the text "null", or shorter than 21 characters after
        // trimming. Nothing is copied to the holder in that case.
        if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(track2Data) ||
                cardNumber.equalsIgnoreCase("") || track2Data.trim().equalsIgnoreCase("null") || track2Data.trim().isEmpty() || track2Data.trim().length() < 21) {
            Utils.showOneBtnDialogActDismiss(getActivity(), ChannelConstants.infoLevelName, getString(R.string.invalid_card_details), false);
            return false;
        }

        callback.setTrack2(track2Data);
        callback.setCardNumber(cardNumber);
        callback.setExpiryDate(expiryDate);
        callback.setEmvData(emvData);
        callback.setSequenceNumber(sequenceNumber);
        callback.setEntryMode("1");

        return true;
    }

    @Override
    public void onProceed() {
        connectToDevice();
    }

    public byte[] processBytes(byte[] data, int length) {
        return parseTlv(data, length, 2);
    }

    /**
     * <p>Returns previously stored value from transaction extra fields.</p>
     */
    public String getStoredValue(String key) {
        // Any exception while reading the extra fields yields an empty string.
        try {
            return TransactionHelper.getInstance().extraFields.get(key);
        } catch (Exception e) {
            return "";
        }
    }

    public void openDeviceSettings() {
        Intent intent = new Intent(context, DeviceSettingActivity.class);
        // The result for request code 102 returns to this fragment.
        startActivityForResult(intent, 102);
    }

    public final void connectInBackground(final String finalDeviceAddress, final String finalBtName) {
        progressDialog.setMessage(getString(R.string.connecting_device));
        progressDialog.show();
        // The reader is powered on and given 2000 ms before the connect. This sleep runs on the
        // calling thread, before the background work is posted.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothReader.getInstance().setBluetoothPower(true);
            BluetoothReader.getInstance().sleep(2000);
        }
        // The Bluetooth connect runs off the UI thread. The progress dialog is shown first, so it
        // is visible while connecting.
        FinoApplication.getApp().runInBackground(new Runnable() {
            @Override
            public void run() {
                connectBluetoothDevice(MicroAtmEmvFragment.this, finalDeviceAddress, finalBtName);
            }
        });
    }

    /**
     * <p>Hex-encodes the track2 data (with 'D' replaced by '='), pads it to a
     * multiple of 8 bytes and encrypts it on the selected pinpad.</p>
     */
    public String encryptTrack2(String track2Raw) {
        String result = null;
        try {
            // 'D' separators become '=' before hex encoding, so the bytes encrypted are the ASCII
            // form with '='.
            track2Raw = track2Raw.replace("D", "=");
            track2Raw = HexUtils.encode(track2Raw.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The hex string holds two characters per byte, so this is the byte count modulo 8.
            // For example, 37 track2 characters give 74 hex characters, which is 37 bytes; the
            // remainder is 5, so 3 pad bytes are added for a total of 40.
            int remainder = track2Raw.length() / 2 % 8;
            int padBytes = remainder > 0 ? 8 - remainder : 0;
            // The first pad byte is 0x80 and the rest are 0x00. A length that is already a
            // multiple of 8 gets no padding.
            for (int i = 0; i < padBytes; i++) {
                if (i == 0) {
                    track2Raw = track2Raw.concat("80");
                } else {
                    track2Raw = track2Raw.concat("00");
                }
            }
            // The controller that encrypts is the one for the selected pinpad model. A null result
            // is logged and passed back to the caller unchanged.
            if (Utils.isAF60SWatchDataDeviceSelected(context))
                result = TransactionHelper.getInstance().listener.getEncTrack(track2Raw, 0, 1);
            else
                result = TransactionHelper.getInstance().sessionHandler.getEncTrack(track2Raw, 0, 1);
            if (result == null) {
                Log.e("ttt", "FINO encrypted T2 failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void showPairDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        builder.setTitle(getString(R.string.dialog_title));
        // The pairing prompt text follows the selected pinpad type.
        builder.setMessage(getString(ChannelConstants.mantraClientIndex == ChannelConstants.mtFirmwareVersionCode ? R.string.pair_easylink_device : (ChannelConstants.mantraClientIndex == ChannelConstants.retryLimit ? R.string.pair_pinpad_device : R.string.pair_other_device)));

        builder.setPositiveButton("Pair", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
                openDeviceSettings();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Cancelling pairing closes the whole host activity, not just this fragment.
                getActivity().finish();

            }
        });
        Dialog d = builder.create();
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(false);
        d.show();


    }

    public final void connectDevice4(String btName, final String deviceAddress) {
        if (Utils.isAF60SWatchDataDeviceSelected(context)) {
            String deviceID = SessionManager.getInstance(context).getString(SessionManager.PrefKey.PINPAD_HW_NUMBER, null);
            SecondaryReaderListener controllerCb = new SecondaryReaderListener(context);
            // One controller is shared through TransactionHelper. It is created once, and later
            // fragments only swap in their own callback.
            if (TransactionHelper.getInstance().listener == null)
                TransactionHelper.getInstance().listener = new SwipeController(context.getApplicationContext(), controllerCb);
            else
                TransactionHelper.getInstance().listener.callback = controllerCb;
            if (!TransactionHelper.getInstance().listener.connected) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (!adapter.isEnabled())
                    adapter.enable();
                progressDialog.setMessage(getString(R.string.pairing_device));
                progressDialog.show();
                SdkLogger.log("ooo connectDevice()");
                SdkLogger.log("   connectionType=" + 0 + " (Pairing)");
                SdkLogger.log("   m_deviceAddress=" + deviceAddress);
                SdkLogger.log("   timeout=" + 20);
                // The connect waits 2000 ms, giving an adapter that was just enabled time to come
                // up. The controller gets a 20 s timeout.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        TransactionHelper.getInstance().listener.connectDevice(0, deviceAddress, 20L);
                    }
                }, 2000);
            } else {
                if (connectMode == 0) {
                    new LogOnTask(context, mainHandler, deviceID).execute();
                } else {
                    checkDeviceAndConnect(btName, deviceAddress);
                }
            }
        } else {
            String deviceID = SessionManager.getInstance(context).getString(SessionManager.PrefKey.PINPAD_HW_NUMBER, null);
            PrimaryReaderListener controllerCb = new PrimaryReaderListener(context);
            // This mirrors the branch above for the other pinpad model, using sessionHandler
            // instead of listener.
            if (TransactionHelper.getInstance().sessionHandler == null)
                TransactionHelper.getInstance().sessionHandler = new CardSwipeController(context.getApplicationContext(), controllerCb);
            else
                TransactionHelper.getInstance().sessionHandler.listener = controllerCb;

            if (!TransactionHelper.getInstance().sessionHandler.isInitialized) {
                progressDialog.setMessage(getString(R.string.pairing_device));
                progressDialog.show();
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (!adapter.isEnabled())
                    adapter.enable();
                SdkLogger.log("ooo connectDevice()");
                SdkLogger.log("   connectionType=" + 0 + " (Pairing)");
                SdkLogger.log("   m_deviceAddress=" + deviceAddress);
                SdkLogger.log("   timeout=" + 20);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        TransactionHelper.getInstance().sessionHandler.connectDevice(0, deviceAddress, 20L);
                    }
                }, 2000);
            } else {
                if (connectMode == 0) {
                    new LogOnTask(context, mainHandler, deviceID).execute();
                } else {
                    checkDeviceAndConnect(btName, deviceAddress);
                }
            }
        }
    }

    public final void checkDeviceAndConnect(String deviceAddress, String btName) {
        // EasyLink devices connect in the background only when the SDK manager is not ready yet.
        if (ChannelConstants.mantraClientIndex == ChannelConstants.mtFirmwareVersionCode) {
            if (!FinoApplication.getEasyLinkSdkManager().isReady()) {
                connectInBackground(deviceAddress, btName);
            } else {
                connectToDevice();
            }
        } else if (ChannelConstants.mantraClientIndex == ChannelConstants.retryLimit) {
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                // A new connection is made only when no controller exists for the selected model;
                // otherwise the existing one is used.
                if (TransactionHelper.getInstance().listener == null) {
                    connectDevice4(deviceAddress, btName);
                } else {
                    connectToDevice();
                }
            } else {
                if (TransactionHelper.getInstance().sessionHandler == null) {
                    connectDevice4(deviceAddress, btName);
                } else {
                    connectToDevice();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregister in onDestroyView.
        FinoApplication.getApp().register(this);
    }

    @Override
    public void onDestroyView() {
        Log.e("MicroAtmEMVFragment", "onDestroyView: ");
        FinoApplication.getApp().unregister(this);
        super.onDestroyView();
    }

    public void startRequestTask() {

        // Only channel codes 172 and 171 start a request. Any other code returns silently.
        if (AppConfig.getInstance().getChannelCode().equals("172")) {
            if (Utils.isNetworkAvailable(context)) {
                // If the client reference ID is a duplicate, the method returns without a task or
                // a dialog.
                if (Utils.isClientRefID_Duplicate(context, AppConfig.getInstance().getClientRefId(), Boolean.FALSE))
                    return;
                // At most one balance enquiry task is created per fragment instance. Later calls
                // do nothing once it exists.
                if (clientRefTask == null) {
                    clientRefTask = new BalanceEnquiryTask(context, uiHandler2, callback);
                    clientRefTask.execute();
                }
            } else {
                Utils.showErrorDialogFinish(getActivity(), ChannelConstants.errorPrefix, getString(R.string.no_network), false, true);
            }
        } else if (AppConfig.getInstance().getChannelCode().equals("171")) {

            if (Utils.isNetworkAvailable(context)) {
                if (Utils.isClientRefID_Duplicate(context, AppConfig.getInstance().getClientRefId(), Boolean.FALSE)) {
                    return;
                } else if (keyLoadTask == null) {
                    // A key task starts only when the card key differs from the one last sent. The
                    // first call always differs, because lastDeviceKey starts null and
                    // equalsIgnoreCase(null) is false.
                    if (!callback.getCardKey().trim().equalsIgnoreCase(lastDeviceKey)) {
                        lastDeviceKey = callback.getCardKey().trim();
                        keyLoadTask = new EmvCreditDebitTask(context, uiHandler2, callback);
                        keyLoadTask.execute();
                    }
                }
            } else {
                Utils.showErrorDialogFinish(getActivity(), ChannelConstants.errorPrefix, getString(R.string.no_network), false, true);
            }


        }
    }

    public final void showConfirmDialog(String header) {
        AlertDialog.Builder paper = new AlertDialog.Builder(context);
        paper.setTitle(header);
        paper.setMessage(getString(R.string.confirm_message));
        paper.setPositiveButton(getString(R.string.confirm_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // The wait dialog is stored before resuming, so the resumed flow can reach it
                // through getWaitDialog.
                setWaitDialog(MicroAtmEmvFragment.this, new LoadingDialog(getHostContext(MicroAtmEmvFragment.this), getString(R.string.loading_message)));
                getWaitDialog(MicroAtmEmvFragment.this).show();
                resumeAfterX2(MicroAtmEmvFragment.this);
            }
        });
        paper.setNegativeButton(getString(R.string.confirm_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        AlertDialog paperDialog = paper.create();
        // The later setCancelable(false) is the value that holds, and the title set below replaces
        // the header passed in.
        paperDialog.setCancelable(true);
        paperDialog.setTitle(getString(R.string.confirm_title));
        paperDialog.setCancelable(false);
        paperDialog.show();
    }

    public void startDownloadTask() {
        EmvDownloadTask task = new EmvDownloadTask(context, callback, resultHandler2, null, 6);
        task.execute();
    }

    public final void loadKey(String keyData, String checkValue) {
        try {
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                // The progress dialog is dismissed on both success and failure. Only success
                // continues to onKeysUploaded.
                if (TransactionHelper.getInstance().listener.importWorkingKey(keyData, null, checkValue, 0, 1)) {
                    progressDialog.dismiss();
                    onKeysUploaded();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Tpk Tdk Load Failed", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (TransactionHelper.getInstance().sessionHandler.importWorkingKey(keyData, null, checkValue, 0, 1)) {
                    progressDialog.dismiss();
                    onKeysUploaded();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Tpk Tdk Load Failed", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public double parseAmount(String value) {
        double parsed = 0.0;
        try {
            // Null or unparseable input yields 0.0 rather than an exception.
            parsed = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return parsed;
    }

    public final void dispatchCommand(String command) {
        // The key command is routed by pinpad type; any other type drops it.
        if (ChannelConstants.mantraClientIndex == ChannelConstants.mtFirmwareVersionCode) {
            writeTpk(command);
        } else if (ChannelConstants.mantraClientIndex == ChannelConstants.retryLimit) {
            loadKey(command, keyProvider.getKey());
        }
    }

    public int waitForEvent(int eventCode, String commandName) {
        int rc;
        int[] event = new int[1];
        // The two extra flag bits also end the wait, which is capped at 5000 ms. A nonzero return
        // code from the wait is returned as it is.
        rc = TransactionHelper.getInstance().logBuffer.waitForFlags(eventCode | 0x1000 | 0x4000, event, 5000);
        if (rc != 0) {
            Log.e("", "   wait result of " + commandName + "() failed, ret=" + rc);
            SdkLogger.log("wait result of " + commandName + "() failed, ret=" + rc + "true");
            return rc;
        }
        // Every bit of eventCode must be set. A wake-up caused only by the extra flags is reported
        // as -100.
        if ((event[0] & eventCode) != eventCode) {
            Log.e("", "   wait result of " + commandName + "() failed,  return_event=" + event[0]);
            SdkLogger.log("wait result of " + commandName + "() failed,  return_event=" + event[0] + "true");
            return -100;
        }
        return 0;
    }

    public final int resolveStatus(ByteArrayOutputStream responseStream) {
        int status;
        // The stream must not be empty, or indexing size() - 1 throws. A final byte of 1 or 2
        // selects the magnetic-stripe path; any other value selects the chip path.
        if (responseStream.toByteArray()[responseStream.size() - 1] == 1
                || responseStream.toByteArray()[responseStream.size() - 1] == 2) {
            status = performMsrTransaction();
        } else {
            status = performChipTransaction();
        }
        return status;
    }

}
