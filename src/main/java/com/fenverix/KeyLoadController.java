/*
 * Runs the pinpad key-loading sequence as a chain of background tasks whose results come back to
 * three Handlers on one shared singleton. startKeyLoad sends a TmkRequestTask to loadHandler,
 * which writes the returned master key either through a device import call or an EasyLink command.
 * On success, a further TmkRequestTask reports to resultHandler, which starts a LogOnTask whose
 * KeyInfo arrives at keyHandler. keyHandler imports the working key through loadTpk, and
 * saveLoadSuccess records the logon and calls the listener. Failures retry the logon through
 * LogOnTask on one shared counter before showing an error or raising a FAILED event.
 */
package com.fenverix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.FinoApplication;
import com.ralvario.finosdk.helpers.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KeyLoadController {
    /**
     * Set by startKeyLoad and read by every handler. loadHandler casts it to Activity on failure,
     * so it must be an Activity there.
     */
    public Context context;
    public EmvCallbackListener keyListener;
    public ProgressDialog progressDialog;
    public static KeyLoadController instance = null;
    /**
     * One counter shared by all handlers. Each LogOnTask retry increments it, and once it reaches
     * 3 the next failure is reported instead of retried. This class does not reset it, so the
     * budget spans the singleton's life.
     */
    public int retryCount = 0;
    public LogOnTask pendingTask = null;
    public KeyInfo keyInfo = null;
    /**
     * Receives the result of the TmkRequestTask started by startKeyLoad: arg1 == 0 means failure
     * with a message in obj, otherwise obj is a KeyInfo. All three handlers use the no-argument
     * Handler constructor, so they run on the looper of the thread that first calls getInstance,
     * and that thread must have one.
     */
    public Handler loadHandler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            KeyLoadController.this.keyLoadTask = null;
            if (message.arg1 == 0) {
                String valueOf = String.valueOf(message.obj);
                // A message starting with "fail" or "Fail" has those four letters cut off before
                // display, so "FailTimeout" is shown as "Timeout".
                if (valueOf.startsWith("fail") || valueOf.startsWith("Fail")) {
                    Activity activity = (Activity) KeyLoadController.this.context;
                    String string = KeyLoadController.this.context.getString(R.string.error_title);
                    valueOf = valueOf.substring(4);
                    Utils.showErrorDialogFinish(activity, string, valueOf, false, true);
                    return;
                }
                Utils.showErrorDialogFinish((Activity) KeyLoadController.this.context, KeyLoadController.this.context.getString(R.string.error_title), valueOf, false, true);
                return;
            }
            // One fresh Handler serves both show and dismiss. Both runnables join the same queue
            // in order, so the show runs before the dismiss.
            Handler handler = new Handler();
            KeyLoadController.this.showProgressDialog(handler);
            String str = ((KeyInfo) message.obj).getMasterKey();
            // When these two ScannerConfig values are equal, the key goes through the selected
            // device's import call. Otherwise it is sent as an EasyLink command below.
            if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {
                try {
                    SdkLogger.log(str + "");
                    boolean checkAf60Device = KeyLoadController.this.isDeviceAf60();
                    // isDeviceAf60 picks listener for the AF60 device type and sessionHandler for
                    // any other type.
                    boolean writeKey = checkAf60Device ? TransactionHelper.getInstance().listener.importMainKey(str, 0, 1) : TransactionHelper.getInstance().sessionHandler.importMainKey(str, 0, 1);
                    if (writeKey) {
                        KeyLoadController.this.dismissProgressDialog(handler);
                        new TmkRequestTask(KeyLoadController.this.context, KeyLoadController.this.resultHandler, SessionStore.getInstance(KeyLoadController.this.context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null)).execute();
                    } else {
                        KeyLoadController.this.dismissProgressDialog(handler);
                        // Retry the logon up to three times before reporting failure
                        if (KeyLoadController.this.retryCount < 3) {
                            KeyLoadController.this.retryCount++;
                            new LogOnTask(KeyLoadController.this.context, KeyLoadController.this.keyHandler, SessionStore.getInstance(KeyLoadController.this.context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null)).execute();
                        } else {
                            // Reached on the failure that arrives when retryCount is already 3.
                            FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.FAILED, "9904"));
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Any non-zero sendKey result counts as failure, and that code is carried in the
            // FAILED event once retries are spent.
            int sendKey = sendKey(str);
            if (sendKey != 0) {
                KeyLoadController.this.dismissProgressDialog(handler);
                if (KeyLoadController.this.retryCount < 3) {
                    KeyLoadController.this.retryCount++;
                    new LogOnTask(KeyLoadController.this.context, KeyLoadController.this.keyHandler, SessionStore.getInstance(KeyLoadController.this.context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null)).execute();
                    return;
                } else {
                    FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.FAILED, Integer.valueOf(sendKey)));
                    return;
                }
            }
            KeyLoadController.this.dismissProgressDialog(handler);
            new TmkRequestTask(KeyLoadController.this.context, KeyLoadController.this.resultHandler, SessionStore.getInstance(KeyLoadController.this.context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null)).execute();
        }
    };
    /**
     * Receives the result of the TmkRequestTask started after the master key is written. Success
     * starts the logon whose KeyInfo goes to keyHandler.
     */
    public Handler resultHandler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            if (message.arg1 == 0) {
                String str = (String) message.obj;
                // While retries remain, a failure silently restarts the logon. The error dialog
                // appears only once retryCount has reached 3.
                if (KeyLoadController.this.retryCount < 3) {
                    KeyLoadController.this.retryCount++;
                    new LogOnTask(KeyLoadController.this.context, KeyLoadController.this.keyHandler, SessionStore.getInstance(KeyLoadController.this.context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null)).execute();
                    return;
                } else if (str.startsWith("fail") || str.startsWith("Fail")) {
                    Utils.showErrorDialog(KeyLoadController.this.context, KeyLoadController.this.context.getString(R.string.error_title), str.substring(4), false);
                    return;
                } else {
                    Utils.showErrorDialog(KeyLoadController.this.context, KeyLoadController.this.context.getString(R.string.error_title), str, false);
                    return;
                }
            }
            new LogOnTask(KeyLoadController.this.context, KeyLoadController.this.keyHandler, SessionStore.getInstance(KeyLoadController.this.context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null)).execute();
        }
    };
    /**
     * Receives the LogOnTask result. Failures are shown at once, with no retry here. A KeyInfo is
     * stored and then either restarts the sequence or loads the working key.
     */
    public Handler keyHandler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            if (message.arg1 == 0) {
                String str = (String) message.obj;
                if (str.startsWith("fail") || str.startsWith("Fail")) {
                    Utils.showErrorDialog(KeyLoadController.this.context, KeyLoadController.this.context.getString(R.string.error_title), str.substring(4), false);
                    return;
                } else {
                    Utils.showErrorDialog(KeyLoadController.this.context, KeyLoadController.this.context.getString(R.string.error_title), str, false);
                    return;
                }
            }
            KeyLoadController.this.keyInfo = (KeyInfo) message.obj;
            // With the ScannerConfig values equal and an empty key id, the sequence starts over
            // through startKeyLoad, sending another TmkRequestTask to loadHandler.
            if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit && KeyLoadController.this.keyInfo.getKeyId().equalsIgnoreCase("")) {
                KeyLoadController keyLoadController = KeyLoadController.this;
                keyLoadController.startKeyLoad(keyLoadController.context, KeyLoadController.this.keyInfo, KeyLoadController.this.keyListener);
                return;
            }
            // loadTpk dismisses this dialog when the import succeeds or fails, and
            // setCancelable(false) stops the user from closing it.
            ProgressDialog progressDialog = new ProgressDialog(KeyLoadController.this.context);
            progressDialog.setMessage("Load Keys Into PinPad Device...");
            progressDialog.setCancelable(false);
            KeyLoadController.this.loadKeyWithDialog(KeyLoadController.this.context, KeyLoadController.this.keyInfo.getKeyId(), KeyLoadController.this.keyInfo, progressDialog);
        }
    };
    public TmkRequestTask keyLoadTask = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so the handlers,
     * context and retryCount are all shared through it.
     */
    public static KeyLoadController getInstance() {
        if (instance == null) {
            instance = new KeyLoadController();
        }
        return instance;
    }

    public void loadKeyWithDialog(Context context, String str, KeyInfo keyInfo, ProgressDialog progressDialog) {
        loadTpk(str, keyInfo.getKeyData(), progressDialog, context);
    }

    // Sends the encoded key to the pinpad as an EasyLink command and returns the SDK's result code.
    public static int sendKey(String str) {
        byte[] encode = HexUtils.encode(str);
        EasyLinkRequest easyLinkRequest = new EasyLinkRequest();
        easyLinkRequest.setCla((byte) 30);
        easyLinkRequest.setIns((byte) 2);
        easyLinkRequest.setP1((byte) 31);
        // The length field is one byte, so only the low 8 bits of the array size are kept; a
        // 200-byte key would be sent as -56.
        easyLinkRequest.setLength((byte) encode.length);
        easyLinkRequest.setP2((byte) 2);
        easyLinkRequest.setData(encode);
        EasyLinkResponse easyLinkResponse = new EasyLinkResponse();
        easyLinkResponse.setStatus(0);
        return FinoApplication.getEasyLinkSdkManager().sendRequest(easyLinkRequest, easyLinkResponse, 60);
    }

    /**
     * Imports the working key, with str as key id and str2 as key data. On success, the connected
     * device is disconnected and its field set to null before the logon is recorded. On failure, a
     * toast is shown, and exceptions are only printed.
     */
    public void loadTpk(String str, String str2, ProgressDialog progressDialog, Context context) {
        // This check differs from isDeviceAf60, which chose the path for the master key.
        boolean isAF60SWatchDataDeviceSelected = Utils.isAF60SWatchDataDeviceSelected(context);
        try {
            if (!isAF60SWatchDataDeviceSelected) {
                if (TransactionHelper.getInstance().sessionHandler.importWorkingKey(str, null, str2, 0, 1)) {
                    if (TransactionHelper.getInstance().sessionHandler != null && TransactionHelper.getInstance().sessionHandler.isDeviceReady()) {
                        TransactionHelper.getInstance().sessionHandler.disconnectDevice();
                        TransactionHelper.getInstance().sessionHandler = null;
                    }
                    progressDialog.dismiss();
                    saveLoadSuccess(context);
                } else {
                    progressDialog.dismiss();
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, "Tpk Tdk Load Failed", 0).show();
                }
            } else if (TransactionHelper.getInstance().listener.importWorkingKey(str, null, str2, 0, 1)) {
                if (TransactionHelper.getInstance().listener != null && TransactionHelper.getInstance().listener.isConnected()) {
                    TransactionHelper.getInstance().listener.disconnectDevice();
                    TransactionHelper.getInstance().listener = null;
                }
                progressDialog.dismiss();
                saveLoadSuccess(context);
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "Tpk Tdk Load Failed", 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current date as yyyy-MM-dd and the user id joined to the pinpad hardware number
     * by "|". User "U1" with pinpad "P7" gives "U1|P7", and an unset pinpad number gives
     * "U1|null". It then calls keyListener, so startKeyLoad must have set it.
     */
    public final void saveLoadSuccess(Context context) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        SessionStore.getInstance(context).putString(SessionStore.PrefKey.LOGON_DATE, "" + simpleDateFormat.format(date));
        SessionStore.getInstance(context).putString(SessionStore.PrefKey.USERID_HW_NUMBER, ConfigStore2.getInstance().getUserId() + "|" + SessionStore.getInstance(context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null));
        SdkLogger.log("TPK & TLK Upload Success");
        this.keyListener.onRetry();
    }

    /**
     * Stores the context, listener and key info that the handlers read, then starts the
     * TmkRequestTask whose result goes to loadHandler. The pinpad number is null if unset.
     */
    public void startKeyLoad(Context context, KeyInfo keyInfo, EmvCallbackListener keyLoadListener) {
        this.context = context;
        this.keyListener = keyLoadListener;
        this.keyInfo = keyInfo;
        TmkRequestTask keyDownloadTask = new TmkRequestTask(context, this.loadHandler, SessionStore.getInstance(context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null));
        this.keyLoadTask = keyDownloadTask;
        keyDownloadTask.execute();
    }

    public final boolean isDeviceAf60() {
        return SessionStore.getInstance(this.context).getString(SessionStore.PrefKey.STR_DEVICE_TYPE, "").equalsIgnoreCase(ScannerConfig.AF60_DEVICE_TYPE);
    }

    /**
     * Replaces any visible dialog with a new cancelable one and posts show() to the given handler,
     * so it appears after the current message finishes.
     */
    public void showProgressDialog(Handler handler) {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        ProgressDialog progressDialog2 = new ProgressDialog(this.context);
        this.progressDialog = progressDialog2;
        progressDialog2.setMessage("Load Keys Into PinPad Device...");
        this.progressDialog.setCancelable(true);
        handler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                KeyLoadController.this.progressDialog.show();
            }
        }, 0L);
    }

    /**
     * The runnable reads the progressDialog field when it runs, so it dismisses whichever dialog
     * showProgressDialog created last.
     */
    public void dismissProgressDialog(Handler handler) {
        handler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                KeyLoadController.this.progressDialog.dismiss();
            }
        }, 0L);
    }
}
