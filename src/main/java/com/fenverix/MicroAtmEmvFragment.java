package com.fenverix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvario.finosdk.models.MicroAtmBean;
import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.DeviceSettingActivity;
import com.ralvario.finosdk.activity.EmvFileDownloadActivity;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.FinoApplication;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.ErrorSingletone;
import com.tortebex.easylink.model.TLVDataObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements EmvCallbackListener so that KeyLoadController can report back to this fragment; its
 * onRetry restarts the transaction path. Every Handler here is built in the constructor with the
 * no-argument Handler constructor, so each one binds to the Looper of the thread that creates the
 * fragment, and that thread must have a Looper.
 */
public class MicroAtmEmvFragment extends Fragment implements EmvCallbackListener {
    /**
     * Set by startCardRead from its first argument, which the callers in this class fill with the
     * reversal code "21" or "E1", not with a money amount; uiHandler passes it again when it
     * retries a reversal.
     */
    public String amount;
    /**
     * Card sequence number. On the controller family it is the CRDSQN value, defaulting to "00";
     * on the SDK-manager family it is the last two hex characters of the sequence read, or "000"
     * when that read fails. validateInputs copies it into MicroAtmBean.
     */
    public String sequenceNumber;
    /**
     * On the controller family this holds the encrypted track 2 from encryptTrack2, which is null
     * when encryption fails; on the SDK-manager family it holds hex track 2. validateInputs
     * rejects it when it is empty, "null" or shorter than 21 characters.
     */
    public String track2Data;
    /**
     * Field 55 hex. On the controller family it is built by buildField55; on the SDK-manager
     * family it is read from the reader and gets a fixed suffix in performChipTransaction.
     */
    public String emvData;
    /**
     * Holds the PIN block despite its name: it is set from the PINBLOCK reply in eventHandler case
     * 1025 and from the SDK reads, and validateInputs passes it to MicroAtmBean.setPinData.
     */
    public String cardNumber;
    public String expiryDate;
    public Context context;
    /**
     * Source of the command blobs sent to the SDK manager. It is rebuilt in onCreateView and again
     * in startSavedReader, so it must not hold state that needs to survive a restart.
     */
    public TlvCodes cardData;
    /**
     * Log-on reply delivered by mainHandler; it supplies the key value and check data that
     * writeTpk, writeTdk and loadKey install.
     */
    public KeyInfo keyProvider;
    /**
     * False after a magnetic read and true after a chip read, on either reader family.
     */
    public boolean isChipCard;
    /**
     * Connecting and key-load dialog, created as non-cancelable in onCreateView; dismissProgress
     * hides it only while it is showing, so repeated calls do no harm.
     */
    public ProgressDialog progressDialog;
    /**
     * Loading dialog that many steps replace with a new instance; dismissProgressDialog hides it
     * from any thread by posting the dismiss to the UI thread.
     */
    public LoadingDialog progressDialog2;
    /**
     * Counts reversal runs: startCardRead sets it to its attempts argument, uiHandler adds one for
     * each reply that is not arg1 1 and retries while the count stays at most 2.
     */
    public int attemptCount;
    public String btName;
    public final String amountLabel;
    /**
     * While true, validateInputs returns false before it checks or copies anything.
     */
    public boolean isRetryAllowed;
    /**
     * The "Please Wait.." dialog that showProgress opens around the host reply; hideProgress
     * closes it when it is showing.
     */
    public ProgressDialog progressDialog3;
    public int pendingCode;
    /**
     * arg1 of the last confirmationHandler message. handleResponse chooses reversal code "21" when
     * it is 4043, 1003 or 9004.
     */
    public int lastErrorCode;
    public LogOnTask connecttask;
    public static Hashtable<String, String> cardDataCache = new Hashtable<String, String>();

    /**
     * Bean sent to the host tasks. Each new view starts with a fresh instance; resultHandler
     * replaces it with MicroAtmBean.getInstance() on success before handing it on.
     */
    public MicroAtmBean callback;
    /**
     * EmvCreditDebitTask started by startRequestTask; once set, later calls do not start another
     * one.
     */
    public EmvCreditDebitTask keyLoadTask;
    /**
     * BalanceEnquiryTask started by startRequestTask; once set, later calls do not start another
     * one.
     */
    public BalanceEnquiryTask clientRefTask;
    public TextView statusText;
    /**
     * Host reply object that uiHandler2 stores just before handleOnlineResponse; handleResponse
     * copies it into savedResult on success.
     */
    public Object responseData;
    /**
     * Read when the reader's serial arrives in deviceInfoHandler or an already connected
     * controller is found in connectDevice4: 0 starts a LogOnTask, 1 goes to
     * checkDeviceAndConnect. startSavedReader and connectDevice3 set it.
     */
    public int connectMode;
    /**
     * Saved reader address, copied from the BTConnection preferences by startSavedReader and
     * connectDevice3.
     */
    public String deviceAddress;
    /**
     * Trimmed track 2 of the last EmvCreditDebitTask start; a later call with the same track 2
     * starts nothing.
     */
    public String lastDeviceKey;
    public int dialogMode;
    public Handler mainHandler;
    public Handler uiHandler2;
    public Handler resultHandler2;
    public final int maxRetries = 3;
    private static final String TAG = "MicroAtmEMVFragment";
    /**
     * Last host error text. The result handlers substitute a Bluetooth hint when it is null and
     * cut a "fail"/"Fail" prefix before handing it to ReturnTask.
     */
    public String errorMessage;
    public Object savedResult;
    public LogOnTask connectTask;
    public DisplayView displayView;
    public boolean cancelled;
    /**
     * Posted 1000 ms after connectToDevice() finds an SDK-manager reader already connected.
     */
    public Runnable delayedRunnable;
    public Handler resultHandler;
    public Handler eventHandler;
    /** The AF60S/PAX reader's connection before the log-on (PrimaryReaderListener, SecondaryReaderListener): its serial, then the log-on. */
    public Handler deviceInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Sent by a reader listener once the controller connects. The flag bits are cleared
            // first so that the device-info reply can set flag 1 afresh.
            if (msg.what == 1010) {
                TransactionHelper.getInstance().logBuffer.clearFlags();
                if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                    TransactionHelper.getInstance().listener.getDeviceInfo();
                } else {
                    TransactionHelper.getInstance().sessionHandler.getDeviceInfo();
                }
            } else if (msg.what == 1064) {
                dismissProgress();
                // connectMode 1 goes straight to checkDeviceAndConnect with the saved name and
                // address; 0 stores the serial and logs on with it.
                if (connectMode == 1) {
                    checkDeviceAndConnect(btName, deviceAddress);
                } else {
                    // the log-on's reader is the one whose serial it tells, as on the swipe screen
                    SessionStore.getInstance(context).putString(SessionStore.PrefKey.PINPAD_HW_NUMBER, TransactionHelper.getInstance().signature);
                    new LogOnTask(context, mainHandler, TransactionHelper.getInstance().signature).execute();
                }
            } else if (msg.what == 1011 || msg.what == 1012 || msg.what == -11121111) {
                dismissProgress();
                Utils.showErrorDialogFinish(getActivity(), getString(R.string.connect_failed_title), getString(R.string.device_failed), false, true);
            }
        }
    };
    public String path;
    /**
     * Set through setTransactionActivity; resultHandler calls it on success, so it must be set
     * before a ReturnTask can report success.
     */
    public MainTransactionActivity transactionActivity;
    /**
     * Title lines for the display: index 0 holds the transaction name and index 1 the cashback
     * line of a purchase with cashback; other slots stay null.
     */
    public String[] displayLines;
    public Handler uiHandler;
    public final int maxAttempts = 2;
    public int statusCode;
    public String accountNumber;
    public SessionStore sessionInfo;
    public final int emvDataCode;
    /**
     * Becomes true when eventHandler case 1026 sends the flow back to PIN entry because neither a
     * PIN block nor a bypass was recorded; case 1024 clears it.
     */
    public boolean manualPinEntry;
    public int lastStatus;
    public ProgressDialog activeDialog;
    /**
     * The three entry-mode flags are reset to true and recomputed every time cases 1014 to 1016
     * build the card prompt.
     */
    public boolean swipeEnabled;
    public boolean insertEnabled;
    public boolean tapEnabled;
    /**
     * Passed to getPinBlock on both controller types.
     */
    public boolean allowBypass;
    public Handler confirmationHandler;
    public Handler statusResultHandler;
    public final int resultApproved;
    public final int resultDeclined;

    /**
     * Sets defaults and builds the delayed runnable and every Handler; nothing is sent to the
     * reader or the host here.
     */
    public MicroAtmEmvFragment() {
        emvDataCode = 603;
        accountNumber = "";
        track2Data = "";
        expiryDate = "";
        emvData = "";
        sequenceNumber = "";
        isChipCard = true;
        manualPinEntry = false;
        connectMode = 0;
        lastStatus = -1;
        connectTask = null;
        keyLoadTask = null;
        clientRefTask = null;
        btName = "";
        lastDeviceKey = "";
        path = "";
        displayView = new DisplayView();
        cardNumber = "";
        activeDialog = null;
        swipeEnabled = true;
        insertEnabled = true;
        tapEnabled = true;
        displayLines = new String[4];
        amountLabel = "ttt_FLOW";
        allowBypass = true;
        // Starts the SDK-manager transaction, which itself moves to the background runner.
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                runHostTaskInBackground();
            }
        };
        // Receives the LogOnTask result: arg1 0 carries error text in obj, any other arg1 carries
        // a KeyInfo.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Cleared first so that a later CONNECT_CUST_SUCCESS or connectDevice3 call may
                // start a new LogOnTask.
                connectTask = null;
                if (msg.arg1 == 0) {
                    String text = (String) msg.obj;
                    FragmentActivity activity;
                    String title;
                    // Text starting with "fail" or "Fail" loses those four characters; other text
                    // is shown whole. Example: "failKey mismatch" is shown as "Key mismatch".
                    if (!text.startsWith("fail") && !text.startsWith("Fail")) {
                        activity = MicroAtmEmvFragment.this.getActivity();
                        title = MicroAtmEmvFragment.this.getString(R.string.error_title);
                    } else {
                        activity = MicroAtmEmvFragment.this.getActivity();
                        title = MicroAtmEmvFragment.this.getString(R.string.error_title);
                        text = text.substring(4);
                    }
                    Utils.showErrorDialogFinish(activity, title, text, false, true);
                } else {
                    // On success msg.obj is a KeyInfo. When mantraClientIndex equals retryLimit
                    // and the key-injected flag is "N" (any case), KeyLoadController loads keys with
                    // this fragment as callback. Otherwise the getKeyData() keys go to
                    // loadKeysIntoPinpad behind a progress dialog.
                    keyProvider = (KeyInfo) msg.obj;
                    if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit
                            && keyProvider.getKeyInjectedFlag().equalsIgnoreCase("N")) {
                        KeyLoadController.getInstance().startKeyLoad(context,
                                keyProvider, MicroAtmEmvFragment.this);
                    } else {
                        // This dialog is closed by loadKey, or through dismissProgress in
                        // writeTpk, writeTdk and onKeysUploaded.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Load Keys Into PinPad Device...");
                        progressDialog.show();
                        MicroAtmEmvFragment fragment = MicroAtmEmvFragment.this;
                        // dispatchCommand sends the key value to writeTpk on the SDK-manager
                        // family, or to loadKey with getKeyData() as the second value on the
                        // controller family.
                        fragment.dispatchCommand(fragment.keyProvider.getKeyValue());
                    }
                }
            }
        };
        // Receives the BalanceEnquiryTask and EmvCreditDebitTask results from startRequestTask:
        // arg1 0 is an error, 1 and 2 carry a host reply, and other values are dropped.
        uiHandler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int arg1 = msg.arg1;
                if (arg1 == 0) {
                    // The text is stored in errorMessage as part of the test, so the later
                    // confirmation and fallback paths can read it.
                    if (!(MicroAtmEmvFragment.this.errorMessage = (String) msg.obj).startsWith("fail")
                            && !MicroAtmEmvFragment.this.errorMessage.startsWith("Fail")) {
                        ErrorSingletone.getFreshInstance().setErrorMessage(MicroAtmEmvFragment.this.errorMessage);
                        Utils.showErrorDialogFinish(MicroAtmEmvFragment.this.getActivity(),
                                MicroAtmEmvFragment.this.getString(R.string.error_title),
                                MicroAtmEmvFragment.this.errorMessage, false, true);
                    } else {
                        // An "HSM Failed" reason also clears the stored log-on details through
                        // Utils.clearLogonDtls before the failure is reported.
                        if (MicroAtmEmvFragment.this.errorMessage.substring(4).equalsIgnoreCase("HSM Failed")) {
                            Utils.clearLogonDtls(context);
                        }
                        // ReturnTask with 0 ends in resultHandler's error branch, which shows this
                        // ErrorSingletone text.
                        ErrorSingletone.getFreshInstance().setErrorMessage(MicroAtmEmvFragment.this.errorMessage.substring(4));
                        new ReturnTask(context,
                                MicroAtmEmvFragment.this.resultHandler).execute(Integer.valueOf(0));
                    }
                } else {
                    // For arg1 2 the reply text is also kept in errorMessage, which
                    // confirmationHandler and handleResponse fall back on.
                    if (arg1 == 2) {
                        MicroAtmEmvFragment.this.errorMessage = (String) msg.obj;
                        // When mantraClientIndex differs from retryLimit, the result goes to
                        // EmvCompleteTransactionTask, which is given confirmationHandler. When they are
                        // equal, it falls through to sendPbocResult below.
                        if (ScannerConfig.mantraClientIndex != ScannerConfig.retryLimit) {
                            MicroAtmEmvFragment fragment;
                            new EmvCompleteTransactionTask(MicroAtmEmvFragment.this.getActivity(),
                                    (fragment = MicroAtmEmvFragment.this).callback, msg.arg1,
                                    fragment.cardData, MicroAtmEmvFragment.this.confirmationHandler).execute();
                            return;
                        }
                    } else {
                        // Any arg1 other than 0, 1 or 2 is dropped without a message.
                        if (arg1 != 1) {
                            return;
                        }
                        if (ScannerConfig.mantraClientIndex != ScannerConfig.retryLimit) {
                            MicroAtmEmvFragment fragment;
                            new EmvCompleteTransactionTask(MicroAtmEmvFragment.this.getActivity(),
                                    (fragment = MicroAtmEmvFragment.this).callback, msg.arg1,
                                    fragment.cardData, MicroAtmEmvFragment.this.confirmationHandler).execute();
                            return;
                        }
                    }
                    // terminalId keeps the host reply text; case 1040 shows it as the failure
                    // reason when merchantId is not "00".
                    TransactionHelper.getInstance().terminalId = msg.obj.toString();
                    MicroAtmEmvFragment fragment = MicroAtmEmvFragment.this;
                    fragment.responseData = msg.obj;
                    // Passes the host reply to the card reader; msg.arg1 is handed over as the
                    // type.
                    fragment.handleOnlineResponse(fragment.callback, msg.arg1);
                }
            }
        };
        // Receives EmvCompleteTransactionTask results: arg1 0 is success and any other value a
        // failure code.
        confirmationHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // When the bean's getRupayFailed flag is "y", arg1 is not read: a "fail"-prefixed
                // message goes through ReturnTask(0), any other message reaches the error dialog
                // at the end of this method.
                if (MicroAtmEmvFragment.this.callback.getRupayFailed() != null
                        && MicroAtmEmvFragment.this.callback.getRupayFailed().trim().equalsIgnoreCase("y")) {
                    // arg1 1 sets no errorMessage, so it may still be null here.
                    if (MicroAtmEmvFragment.this.errorMessage == null) {
                        MicroAtmEmvFragment.this.errorMessage = "Transaction interrupted, Please make sure that bluetooth on your device is turned on.";
                    }
                    if (MicroAtmEmvFragment.this.errorMessage.startsWith("fail")
                            || MicroAtmEmvFragment.this.errorMessage.startsWith("Fail")) {
                        ErrorSingletone.getFreshInstance().setErrorMessage(MicroAtmEmvFragment.this.errorMessage.substring(4));
                        new ReturnTask(context,
                                MicroAtmEmvFragment.this.resultHandler).execute(Integer.valueOf(0));
                        return;
                    }
                } else {
                    // Kept for handleResponse, which uses it to choose the reversal code.
                    lastErrorCode = msg.arg1;
                    if (lastErrorCode == 0) {
                        // Service code 171 first runs a status check through startDownloadTask;
                        // other service codes finish as success through ReturnTask(1).
                        if (ConfigStore2.getInstance().getServiceCode().equals("171")) {
                            MicroAtmEmvFragment.this.startDownloadTask();
                            return;
                        }
                        new ReturnTask(context,
                                MicroAtmEmvFragment.this.resultHandler).execute(Integer.valueOf(1));
                        return;
                    }
                    // For service 171 a failure is reversed rather than shown: 4043, 1003 and 9004
                    // use code "21", anything else "E1". Example: arg1 1003 leads to
                    // startCardRead("21", 1).
                    if (ConfigStore2.getInstance().getServiceCode().equals("171")) {
                        String reversalCode;
                        if (lastErrorCode != 4043
                                && lastErrorCode != 1003
                                && lastErrorCode != 9004) {
                            reversalCode = "E1";
                        } else {
                            reversalCode = "21";
                        }
                        MicroAtmEmvFragment.this.startCardRead(reversalCode, 1);
                        return;
                    }
                    // Other service codes show errorMessage, with the Bluetooth hint when no host
                    // text was saved.
                    MicroAtmEmvFragment fragment = MicroAtmEmvFragment.this;
                    if (fragment.errorMessage == null) {
                        fragment.errorMessage = "Transaction interrupted, Please make sure that bluetooth on your device is turned on.";
                    }
                }
                // Shared ending for the flag branch with unprefixed text and for failures outside
                // service 171.
                ErrorSingletone.getFreshInstance().setErrorMessage(MicroAtmEmvFragment.this.errorMessage);
                Utils.showErrorDialogFinish(MicroAtmEmvFragment.this.getActivity(),
                        MicroAtmEmvFragment.this.getString(R.string.error_title),
                        MicroAtmEmvFragment.this.errorMessage, false, true);
            }
        };
        // Receives the first EmvStatusTask result from startDownloadTask: arg1 1 finishes as
        // success, any other value triggers one more status check whose answer goes to
        // statusResultHandler.
        resultHandler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 1) {
                    String response = String.valueOf(msg.obj);
                    new ReturnTask(context,
                            MicroAtmEmvFragment.this.resultHandler).execute(Integer.valueOf(1));
                } else {
                    new EmvStatusTask(context,
                            MicroAtmEmvFragment.this.statusResultHandler, true).execute();
                }
            }
        };
        // Answer of the second status check: arg1 0 reverses with code "E1", any other value
        // finishes as success.
        statusResultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 0) {
                    MicroAtmEmvFragment.this.startCardRead("E1", 1);
                } else {
                    new ReturnTask(context,
                            MicroAtmEmvFragment.this.resultHandler).execute(Integer.valueOf(1));
                }
            }
        };
        // Receives the EmvReversalTask results from startCardRead. arg1 1 shows the
        // reversal_failed text and ends the screen; any other value retries until the attempt
        // count runs out.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 1) {
                    ErrorSingletone freshInstance = ErrorSingletone.getFreshInstance();
                    Fragment fragment = MicroAtmEmvFragment.this;
                    int messageId = R.string.reversal_failed;
                    freshInstance.setErrorMessage(fragment.getString(messageId));
                    Utils.showErrorDialogFinish(MicroAtmEmvFragment.this.getActivity(),
                            MicroAtmEmvFragment.this.getString(R.string.error_title),
                            MicroAtmEmvFragment.this.getString(messageId), false, true);
                } else {
                    // Trace: startCardRead(code, 1) sets attemptCount to 1; the first reply raises
                    // it to 2 and reruns with attempts 2, which sets it to 2 again; the next reply
                    // raises it to 3 and the reply text is shown. So at most two reversal runs
                    // happen.
                    attemptCount++;
                    if (attemptCount <= 2) {
                        MicroAtmEmvFragment fragment = MicroAtmEmvFragment.this;
                        fragment.startCardRead(fragment.amount, 2);
                    } else {
                        // Only a lowercase "fail" prefix goes through ReturnTask here; any other
                        // text, including "Fail...", is shown whole.
                        String response = msg.obj.toString();
                        if (response.startsWith("fail")) {
                            ErrorSingletone.getFreshInstance().setErrorMessage(response.substring(4));
                            new ReturnTask(context,
                                    MicroAtmEmvFragment.this.resultHandler).execute(Integer.valueOf(0));
                        } else {
                            ErrorSingletone.getFreshInstance().setErrorMessage(response);
                            Utils.showErrorDialogFinish(MicroAtmEmvFragment.this.getActivity(),
                                    MicroAtmEmvFragment.this.getString(R.string.error_title), response, false, true);
                        }
                    }
                }
            }
        };
        resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Reads arg2, unlike the other handlers, which read arg1. On 1 the callback is
                // reloaded from MicroAtmBean before the result screen. Otherwise the text
                // comes from ErrorSingletone, which callers fill through getFreshInstance() before
                // starting ReturnTask.
                if (msg.arg2 == 1) {
                    MicroAtmEmvFragment.this.callback = MicroAtmBean.getInstance();
                    MicroAtmEmvFragment fragment = MicroAtmEmvFragment.this;
                    // transactionActivity must have been set through setTransactionActivity for
                    // this call.
                    fragment.transactionActivity.onMicroAtmResult(fragment.callback);
                } else {
                    Utils.showErrorDialogFinish(MicroAtmEmvFragment.this.getActivity(),
                            MicroAtmEmvFragment.this.getString(R.string.error_title),
                            ErrorSingletone.getInstance().getErrorMessage(), false, true);
                }
            }
        };
        // Dispatches the controller family's reader callbacks by msg.what. Cases that send reader
        // commands and then wait start their own Thread, because waitForEvent blocks and the flags
        // it checks are set by other cases of this same handler, such as 1082 and 1083.
        eventHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    // Cases 1000 to 1002 only log.
                    case 1000:
                        SdkLogger.log(">>> onDeviceScanning()true");
                        return;
                    case 1001:
                        SdkLogger.log(">>> onDeviceListRefresh()true");
                        return;
                    case 1002:
                        SdkLogger.log(">>> onDeviceScanStopped()true");
                        return;
                    // A connected reader starts the battery check (1017), which leads on to the
                    // card prompt (1014).
                    case 1010:
                        SdkLogger.log(">>> onDeviceConnectedtrue");
                        MicroAtmEmvFragment.this.eventHandler.sendEmptyMessage(1017);
                        return;
                    // A disconnect only closes activeDialog when one is set; it does not end the
                    // screen.
                    case 1011: {
                        SdkLogger.log(">>> onDeviceDisconnected()true");
                        Dialog dialog = MicroAtmEmvFragment.this.activeDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    // Status 92 marks the flow as terminated; the dialog's button ends the host
                    // activity.
                    case 1012:
                        SdkLogger.log(">>> onDeviceConnectedFailed()true");
                        if (progressDialog2 != null
                                && progressDialog2.isShowing()) {
                            progressDialog2.dismiss();
                        }
                        TransactionHelper.getInstance().setStatusCode(92);
                        MicroAtmEmvFragment.this.displayView.setLine(2, "Connect device failed", true);
                        // The OK button dismisses the dialog and finishes the activity returned by
                        // getActivity().
                        Utils.DialogOneButton(context, new DialogClickListener() {
                            @Override
                            public void onDialogClick(DialogInterface alertDialog) {
                                alertDialog.dismiss();
                                MicroAtmEmvFragment.this.getActivity().finish();
                            }
                        }, MicroAtmEmvFragment.this.getString(R.string.connect_failed_title),
                                MicroAtmEmvFragment.this.getString(R.string.device_failed),
                                MicroAtmEmvFragment.this.getString(R.string.ok), false);
                        return;
                    case 1013:
                        SdkLogger.log(">>> onWaitingForDevice()true");
                        return;
                    // 1014 starts, 1015 forces chip and 1016 falls back to the magnetic stripe;
                    // the code path is the same and only the log line differs, while the offered
                    // modes come from the processing and cancelled flags.
                    case 1014:
                    case 1015:
                    case 1016:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SdkLogger.log("Start Transactionfalse");
                                int startWhat = msg.what;
                                SdkLogger.log(startWhat == 1014 ? "Starttrue"
                                        : startWhat == 1015 ? "Force use Chip Cardtrue"
                                        : "Fallback to MSRtrue");
                                // Status 2 marks the card presentation step.
                                TransactionHelper.getInstance().setStatusCode(2);
                                int txnType = TransactionHelper.getInstance().txnType;
                                // Trade parameter by transaction type: 1 gives 1, 3 gives 49, any
                                // other type 0; it is sent with parameter type 2 to whichever
                                // controller is selected.
                                int tradeParam;
                                if (txnType == 1) {
                                    tradeParam = 1;
                                } else if (txnType == 3) {
                                    tradeParam = 49;
                                } else {
                                    tradeParam = 0;
                                }
                                SdkLogger.log("Present Card*** setTradeParam()false");
                                SdkLogger.log("    type=" + 2 + false);
                                SdkLogger.log("    data=" + tradeParam + "true");
                                if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                    TransactionHelper.getInstance().listener.setSwiperParameters(2, tradeParam);
                                } else {
                                    TransactionHelper.getInstance().sessionHandler.setSwiperParameters(2, tradeParam);
                                }
                                // Transaction date (tag 9A, length 3)
                                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                                // Removing the space leaves "9A03" followed by six yyMMdd digits,
                                // ten hex characters in all, dated in the device's default time
                                // zone.
                                String dateTlv = ("9A03 " + new SimpleDateFormat("yyMMdd").format(calendar.getTime()))
                                        .replace(" ", "");
                                SdkLogger.log("*** setEMVTlvData()false");
                                SdkLogger.log("    " + dateTlv + "true");
                                if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                    TransactionHelper.getInstance().listener.setEMVTlvData(dateTlv);
                                } else {
                                    TransactionHelper.getInstance().sessionHandler.setEmvTlvData(dateTlv);
                                }
                                // Waits for flag 256, which case 1083 sets when the reader
                                // confirms the TLV write; a failed wait closes the loading dialog
                                // and ends this attempt without a message.
                                if (MicroAtmEmvFragment.this.waitForEvent(256, "setEMVTlvData") != 0) {
                                    SdkLogger.log("Finish failedtrue");
                                    MicroAtmEmvFragment.this.dismissProgressDialog();
                                    return;
                                }
                                MicroAtmEmvFragment fragment = MicroAtmEmvFragment.this;
                                fragment.swipeEnabled = true;
                                fragment.insertEnabled = true;
                                fragment.tapEnabled = true;
                                // Type 1 drops tap; types 2 and 3 keep all three modes; any other
                                // type returns here without starting the reader.
                                int currentType = TransactionHelper.getInstance().txnType;
                                if (currentType == 1) {
                                    fragment.tapEnabled = false;
                                } else if (currentType != 2 && currentType != 3) {
                                    return;
                                }
                                // processing, set by handleFallback or the fallback alert, leaves
                                // swipe only; cancelled, set when a swiped card reports a chip,
                                // removes swipe.
                                if (TransactionHelper.getInstance().processing) {
                                    fragment.insertEnabled = false;
                                    fragment.tapEnabled = false;
                                }
                                if (TransactionHelper.getInstance().cancelled) {
                                    fragment.swipeEnabled = false;
                                }
                                // Collect the allowed card entry modes
                                int tapCount = fragment.tapEnabled ? 1 : 0;
                                // Builds entryModes in the order tap (4), insert (2), swipe (1).
                                // Example: type 2 with cancelled true gives {4, 2} and the prompt
                                // "Please tap/insert card..."; with both processing and cancelled
                                // true the array is empty and the prompt reads "Please  card...".
                                int modeCount = fragment.insertEnabled ? tapCount + 1 : tapCount;
                                int[] entryModes = new int[fragment.swipeEnabled ? modeCount + 1 : modeCount];
                                String prompt;
                                int index;
                                if (tapCount != 0) {
                                    prompt = "" + "tap/";
                                    entryModes[0] = 4;
                                    index = 1;
                                } else {
                                    prompt = "";
                                    index = 0;
                                }
                                if (fragment.insertEnabled) {
                                    prompt = prompt + "insert/";
                                    entryModes[index] = 2;
                                    index++;
                                }
                                if (fragment.swipeEnabled) {
                                    prompt = prompt + "swipe/";
                                    entryModes[index] = 1;
                                }
                                // Drops the trailing slash; an empty prompt stays empty.
                                String modes = prompt.length() > 0 ? prompt.substring(0, prompt.length() - 1) : prompt;
                                fragment.displayView.setLine(3, "", false);
                                fragment.displayView.setLine(4, "", false);
                                fragment.displayView.setLine(2, "Please " + modes + " card...", true);
                                // Amounts go to the reader as float text, for example 10.5 as
                                // "10.5"; cashback is sent only for type 2 and is "0" otherwise.
                                String amountText = "" + TransactionHelper.getInstance().amount.floatValue();
                                String cashbackText = TransactionHelper.getInstance().txnType != 2 ? "0"
                                        : "" + TransactionHelper.getInstance().txnAmount.floatValue();
                                SdkLogger.log("*** startPos()false");
                                SdkLogger.log("    amt=" + amountText + "false");
                                SdkLogger.log("    cashback_amt=" + cashbackText + "false");
                                SdkLogger.log("    timeout=" + 30 + true);
                                // Starts the card read on the selected controller with the timeout
                                // argument 30 and the entry modes built above.
                                if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                    TransactionHelper.getInstance().listener
                                            .startPos(amountText, cashbackText, 30, entryModes, false);
                                } else {
                                    TransactionHelper.getInstance().sessionHandler
                                            .startPosTransaction(amountText, cashbackText, 30, entryModes, false);
                                }
                            }
                        }).start();
                        return;
                    case 1017:
                        // Battery check on a worker thread, since waitForEvent blocks.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SdkLogger.log("Get Battery Infotrue");
                                TransactionHelper.getInstance().logBuffer.clearFlags();
                                SdkLogger.log("*** getBatteryInfo()true");
                                if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                    TransactionHelper.getInstance().listener.getBatteryInfo();
                                } else {
                                    TransactionHelper.getInstance().sessionHandler.getBatteryInfo();
                                }
                                // Flag 32 is set by case 1065. A failed wait shows "Device Battery
                                // Low" with the wait code and stops, so the card prompt never
                                // starts.
                                int result = MicroAtmEmvFragment.this.waitForEvent(32, "getBatteryInfo");
                                if (result != 0) {
                                    SdkLogger.log("Finish  , failedtrue");
                                    MicroAtmEmvFragment.this.dismissProgressDialog();
                                    MicroAtmEmvFragment.this.showErrorMessage("Device Battery Low : " + result);
                                    return;
                                }
                                // BATTERY_CHARGE_STATUS 1 means charging; otherwise a
                                // BATTERY_POWER value at or below 1 is only logged and the flow
                                // still continues.
                                int chargeStatus = TransactionHelper.getInstance().fieldLengths
                                        .get("BATTERY_CHARGE_STATUS").intValue();
                                if (chargeStatus == 1) {
                                    SdkLogger.log("charge status: " + chargeStatus + " charging " + true);
                                } else {
                                    SdkLogger.log("charge status: " + chargeStatus + " not charging " + true);
                                    int batteryLevel = TransactionHelper.getInstance().fieldLengths
                                            .get("BATTERY_POWER").intValue();
                                    SdkLogger.log("battery level = " + batteryLevel + "true");
                                    if (batteryLevel <= 1) {
                                        SdkLogger.log("Please prompt the operator that battery low !!!true");
                                    }
                                }
                                // Every successful wait leads on to the card prompt.
                                MicroAtmEmvFragment.this.eventHandler.sendEmptyMessage(1014);
                            }
                        }).start();
                        return;
                    case 1020:
                        SdkLogger.log(">>> onNeedInsertICCard()true");
                        return;
                    case 1021:
                        SdkLogger.log(">>> onWaitingForCardSwipe()true");
                        // Replaces the current loading dialog with the swipe prompt;
                        // progressDialog2 must already exist here, since dismiss is called on it
                        // directly.
                        progressDialog2.dismiss();
                        progressDialog2 = new LoadingDialog(context,
                                        MicroAtmEmvFragment.this.getString(R.string.swipe_card_dlg_msg));
                        progressDialog2.show();
                        return;
                    case 1022: {
                        // Logs the detected card type, and for an IC card the expected cardholder
                        // check, then asks for PIN through 1024.
                        boolean af60sSelected = Utils.isAF60SWatchDataDeviceSelected(context);
                        String cardTypeName = "UNKNOWN";
                        SdkLogger.log(">>> onDetectedCard()true");
                        String cvmResult;
                        if (af60sSelected) {
                            switch (TransactionHelper.getInstance().cardType) {
                                case ALL_CARD:
                                    cardTypeName = "ALL";
                                    break;
                                case IC_CARD:
                                    cardTypeName = "ICC";
                                    break;
                                case MAGNETIC_CARD:
                                    cardTypeName = "MSR";
                                    break;
                                case RF_CARD:
                                    cardTypeName = "PICC";
                                    break;
                                default:
                                    break;
                            }
                            SdkLogger.log("    cardType: " + cardTypeName + "true");
                            MicroAtmEmvFragment.this.displayView.setLine(2, "Card Detected (" + cardTypeName + ")", true);
                            // Any card other than an IC card returns here, so no PIN request is
                            // sent from this case.
                            if (TransactionHelper.getInstance().cardType == CardType.MAGNETIC_CARD
                                    || TransactionHelper.getInstance().cardType != CardType.IC_CARD) {
                                return;
                            }
                            // cardReadEnabled with timeoutSeconds 0 logs online PIN, a non-zero
                            // timeoutSeconds logs offline plaintext PIN, and cardReadEnabled false
                            // logs no PIN; only the log text differs, and case 1024 acts only when
                            // cardReadEnabled is true.
                            if (TransactionHelper.getInstance().cardReadEnabled) {
                                if (TransactionHelper.getInstance().timeoutSeconds == 0) {
                                    Log.i("ttt_FLOW", "     ** Need Online PIN of the CVM checking result");
                                    cvmResult = "    CVM Result: need online pintrue";
                                } else {
                                    Log.i("ttt_FLOW", "     ** Need Offline Plaintext PIN of the CVM checking result");
                                    cvmResult = "    CVM Result: need offline plaintext pintrue";
                                }
                            } else {
                                cvmResult = "    CVM Result: needn't pintrue";
                            }
                        } else {
                            // Same as the branch above, but reads selectedMode and CardType2 for
                            // the sessionHandler controller.
                            switch (TransactionHelper.getInstance().selectedMode) {
                                case ALL_CARD:
                                    cardTypeName = "ALL";
                                    break;
                                case IC_CARD:
                                    cardTypeName = "ICC";
                                    break;
                                case MAGNETIC_CARD:
                                    cardTypeName = "MSR";
                                    break;
                                case RF_CARD:
                                    cardTypeName = "PICC";
                                    break;
                                default:
                                    break;
                            }
                            SdkLogger.log("    cardType: " + cardTypeName + "true");
                            MicroAtmEmvFragment.this.displayView.setLine(2, "Card Detected (" + cardTypeName + ")", true);
                            if (TransactionHelper.getInstance().selectedMode == CardType2.MAGNETIC_CARD
                                    || TransactionHelper.getInstance().selectedMode != CardType2.IC_CARD) {
                                return;
                            }
                            if (TransactionHelper.getInstance().cardReadEnabled) {
                                if (TransactionHelper.getInstance().timeoutSeconds == 0) {
                                    Log.i("ttt_FLOW", "     ** Need Online PIN of the CVM checking result");
                                    cvmResult = "    CVM Result: need online pintrue";
                                } else {
                                    Log.i("ttt_FLOW", "     ** Need Offline Plaintext PIN of the CVM checking result");
                                    cvmResult = "    CVM Result: need offline plaintext pintrue";
                                }
                            } else {
                                cvmResult = "    CVM Result: needn't pintrue";
                            }
                        }
                        SdkLogger.log(cvmResult);
                        MicroAtmEmvFragment.this.eventHandler.sendEmptyMessage(1024);
                        return;
                    }
                    case 1023: {
                        // Card data has arrived. The listener controller's thread reads cardType
                        // and CardType, the sessionHandler controller's thread reads selectedMode
                        // and CardType2; otherwise both threads do the same work. Each runs off
                        // the handler's thread because waitForEvent blocks.
                        Thread thread = Utils.isAF60SWatchDataDeviceSelected(context)
                                ? new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SdkLogger.log(">>> onReturnCardInfo()true");
                                // Copies the stored reader fields into TransactionHelper under its
                                // own field names: TRACK2 lands in remoteId and is encrypted
                                // below, ICDATA lands in txnId and is parsed as chip TLV data, and
                                // CRDSQN lands in sessionId.
                                TransactionHelper.getInstance().accountNumber = MicroAtmEmvFragment.this.getStoredValue("CARDNUMBER");
                                TransactionHelper.getInstance().holderName = MicroAtmEmvFragment.this.getStoredValue("EXPIRED");
                                TransactionHelper.getInstance().track2Data = MicroAtmEmvFragment.this.getStoredValue("TRACK1");
                                TransactionHelper.getInstance().remoteId = MicroAtmEmvFragment.this.getStoredValue("TRACK2");
                                TransactionHelper.getInstance().expiryDate = MicroAtmEmvFragment.this.getStoredValue("TRACK3");
                                TransactionHelper.getInstance().txnId = MicroAtmEmvFragment.this.getStoredValue("ICDATA");
                                TransactionHelper.getInstance().sessionId = MicroAtmEmvFragment.this.getStoredValue("CRDSQN");
                                // An absent or empty CRDSQN becomes "00".
                                if (TransactionHelper.getInstance().sessionId == null
                                        || TransactionHelper.getInstance().sessionId.length() == 0) {
                                    TransactionHelper.getInstance().sessionId = "00";
                                }
                                Handler handler;
                                int nextEvent;
                                // Magnetic card: there is no chip data, so this path always
                                // requests a PIN through 1024.
                                if (TransactionHelper.getInstance().cardType == CardType.MAGNETIC_CARD) {
                                    SdkLogger.log("    pan: ****false");
                                    SdkLogger.log("    expired: " + TransactionHelper.getInstance().holderName + "false");
                                    SdkLogger.log("    track1: ****false");
                                    SdkLogger.log("    track2: ****false");
                                    SdkLogger.log("    track3: ****false");
                                    isChipCard = false;
                                    accountNumber = TransactionHelper.getInstance().accountNumber;
                                    sequenceNumber = TransactionHelper.getInstance().sessionId;
                                    MicroAtmEmvFragment fragment = MicroAtmEmvFragment.this;
                                    // encryptTrack2 returns null when encryption fails, and a null
                                    // track2Data later fails validateInputs.
                                    fragment.track2Data = fragment.encryptTrack2(TransactionHelper.getInstance().remoteId);
                                    // Unless a stripe fallback is already running, NEEDINSERTICC
                                    // equal to 1 sets cancelled, which removes swipe from the next
                                    // prompt; any other value, including text that is not a
                                    // number, clears it.
                                    if (!TransactionHelper.getInstance().processing) {
                                        String needInsertIcc = MicroAtmEmvFragment.this.getStoredValue("NEEDINSERTICC");
                                        try {
                                            if (needInsertIcc != null && needInsertIcc.length() > 0
                                                    && Integer.parseInt(needInsertIcc) == 1) {
                                                Log.i("", "   ** There is chip on card, Please show 'Please insert card'");
                                                TransactionHelper.getInstance().cancelled = true;
                                                SdkLogger.log("    there maybe chip on cardfalse");
                                            } else {
                                                TransactionHelper.getInstance().cancelled = false;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            TransactionHelper.getInstance().cancelled = false;
                                        }
                                    }
                                    // Marks the card as ready for PIN and online: after the PIN
                                    // reply, case 1025 goes on to 1026 only when accountNumberSet
                                    // is true.
                                    TransactionHelper.getInstance().accountNumberSet = true;
                                    SdkLogger.log("    need onlinepin for MSRfalse");
                                    TransactionHelper.getInstance().cardReadEnabled = true;
                                    SdkLogger.log("    need online for MSRtrue");
                                    TransactionHelper.getInstance().pinEnabled = true;
                                    MicroAtmEmvFragment.this.displayView.setLine(3, "Need Online (MSR)", true);
                                    handler = MicroAtmEmvFragment.this.eventHandler;
                                    nextEvent = 1024;
                                } else {
                                    // Any card type other than IC or RF stops here without sending
                                    // an event.
                                    if (TransactionHelper.getInstance().cardType != CardType.IC_CARD
                                            && TransactionHelper.getInstance().cardType != CardType.RF_CARD) {
                                        return;
                                    }
                                    // offlineMode records that the chip path ran; handleFallback
                                    // checks it together with processing and pinEnabled to cancel
                                    // a fallback after an online chip attempt.
                                    TransactionHelper.getInstance().offlineMode = true;
                                    SdkLogger.log("    pan: ****false");
                                    SdkLogger.log("    expired: " + TransactionHelper.getInstance().holderName + "false");
                                    SdkLogger.log("    track2: ****false");
                                    SdkLogger.log("    CSN: " + TransactionHelper.getInstance().sessionId + "false");
                                    SdkLogger.log("    chipdata: " + TransactionHelper.getInstance().txnId + "false");
                                    accountNumber = TransactionHelper.getInstance().accountNumber;
                                    sequenceNumber = TransactionHelper.getInstance().sessionId;
                                    MicroAtmEmvFragment fragment = MicroAtmEmvFragment.this;
                                    fragment.track2Data = fragment.encryptTrack2(TransactionHelper.getInstance().remoteId);
                                    // Finds the value stored under tag 40710 in the ICDATA bytes;
                                    // the log prints it as the AID.
                                    TransactionHelper.getInstance().cardData = HexLogger.findTlv(
                                            HexUtils.hexToBytes(TransactionHelper.getInstance().txnId), 0, 40710, true);
                                    if (TransactionHelper.getInstance().cardData != null
                                            && TransactionHelper.getInstance().cardData.length > 0) {
                                        SdkLogger.log("    AID: " + HexUtils.bytesToHex(TransactionHelper.getInstance().cardData) + "false");
                                        // Card brand from the application identifier
                                        String aid = HexUtils.bytesToHex(TransactionHelper.getInstance().cardData).toUpperCase();
                                        // step records the brand as a number from 1 to 9, chosen
                                        // by the first matching prefix; an AID that matches none
                                        // leaves step unchanged.
                                        String brandLog = null;
                                        if (aid.startsWith("A000000333")) {
                                            TransactionHelper.getInstance().step = 1;
                                            brandLog = "    QPASSfalse";
                                        } else if (aid.startsWith("A000000003") || aid.startsWith("A000000099")
                                                || aid.startsWith("A000009999") || aid.startsWith("A000000399")) {
                                            TransactionHelper.getInstance().step = 2;
                                            brandLog = "    VISAfalse";
                                        } else if (aid.startsWith("A000000004") || aid.startsWith("B012345678")) {
                                            TransactionHelper.getInstance().step = 3;
                                            brandLog = "    MasterCardfalse";
                                        } else if (aid.startsWith("A000000025")) {
                                            TransactionHelper.getInstance().step = 5;
                                            brandLog = "    AMEXfalse";
                                        } else if (aid.startsWith("A000000324") || aid.startsWith("B000000324")
                                                || aid.startsWith("A000000152") || aid.startsWith("B000000123")
                                                || aid.startsWith("B000000152")) {
                                            TransactionHelper.getInstance().step = 4;
                                            brandLog = "    Discoverfalse";
                                        } else if (aid.startsWith("A000000658")) {
                                            TransactionHelper.getInstance().step = 7;
                                            brandLog = "    MIRfalse";
                                        } else if (aid.startsWith("A000000524")) {
                                            TransactionHelper.getInstance().step = 8;
                                            brandLog = "    RUPAYfalse";
                                        } else if (aid.startsWith("A000000065")) {
                                            TransactionHelper.getInstance().step = 6;
                                            brandLog = "    JCBfalse";
                                        } else if (aid.startsWith("A000000005")) {
                                            TransactionHelper.getInstance().step = 9;
                                            brandLog = "    MAESTROfalse";
                                        }
                                        if (brandLog != null) {
                                            SdkLogger.log(brandLog);
                                        }
                                    }
                                    // EMV tags needed for field 55
                                    int[] tags = {57090, 65328, 65329, 149, 40758,
                                            40742, 40743, 40795, 24356, 40730,
                                            40707, 40755, 40720, 40759, 156, 154,
                                            40706, 24362, 130, 40756, 40757, 40734,
                                            132, 40713, 40769, 40711};
                                    // Parses every ICDATA entry into tlvMap so the required tags
                                    // can be checked below.
                                    HexLogger.dumpTlvs("", "          ",
                                            HexUtils.hexToBytes(TransactionHelper.getInstance().txnId),
                                            0, TransactionHelper.getInstance().tlvMap, false);
                                    StringBuilder missingTags = new StringBuilder();
                                    // The bound 26 equals the length of tags; each absent tag is
                                    // logged and its hex form appended, giving one concatenated
                                    // request string.
                                    for (int i = 0; i < 26; i++) {
                                        if (TransactionHelper.getInstance().tlvMap.get(tags[i]) == null) {
                                            Log.w("", String.format("tag %X not in chipdata", Integer.valueOf(tags[i])));
                                            missingTags.append(String.format("%X", Integer.valueOf(tags[i])));
                                        }
                                    }
                                    new StringBuilder().append("sb_expected_tags=").append(missingTags.toString());
                                    // When tags were missing they are fetched, the reply is merged
                                    // into tlvMap, and field 55 is built from the merged map into
                                    // emvData; on this path emvData is set only inside this
                                    // branch.
                                    if (missingTags.toString().length() > 0) {
                                        SdkLogger.log("*** getEMVTlvDataList()false");
                                        SdkLogger.log("    " + missingTags.toString() + "true");
                                        if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                            TransactionHelper.getInstance().listener.getEMVTlvDataList(missingTags.toString());
                                        } else {
                                            TransactionHelper.getInstance().sessionHandler.getEmvTlvDataList(missingTags.toString());
                                        }
                                        // Flag 128 is set by case 1082; a failed wait returns
                                        // without sending any event.
                                        if (MicroAtmEmvFragment.this.waitForEvent(128, "getEMVTlvDataList") != 0) {
                                            SdkLogger.log("Finish failed true");
                                            return;
                                        }
                                        // The reply to getEMVTlvDataList is read from
                                        // TransactionHelper.cardNumber as hex TLV data.
                                        if (TransactionHelper.getInstance().cardNumber != null
                                                && TransactionHelper.getInstance().cardNumber.length() > 0) {
                                            HexLogger.dumpTlvs("", "          ",
                                                    HexUtils.hexToBytes(TransactionHelper.getInstance().cardNumber),
                                                    0, TransactionHelper.getInstance().tlvMap, true);
                                        }
                                        SdkLogger.log("    " + TransactionHelper.getInstance().cardNumber + "true");
                                        String field55 = MicroAtmEmvFragment.this.buildField55(tags);
                                        SdkLogger.log("false");
                                        SdkLogger.log("OnlineReqult.DE55=" + field55 + "true");
                                        emvData = field55;
                                    }
                                    // Cryptogram information data (9F27) decides between offline result and going online
                                    byte[] cryptogramInfo = HexLogger.findTlv(
                                            HexUtils.hexToBytes(TransactionHelper.getInstance().txnId), 0, 40743, true);
                                    if (cryptogramInfo == null) {
                                        Log.e("", "       9F27=null");
                                        SdkLogger.log("    need online (9F27=null)true");
                                        TransactionHelper.getInstance().pinEnabled = true;
                                        MicroAtmEmvFragment.this.displayView.setLine(3, "Need Online (9F27=null)", true);
                                    } else {
                                        // Takes the top two bits of the first 9F27 byte. Example:
                                        // 0x80 gives 2 (ARQC), 0x40 gives 1 (TC), 0x00 gives 0
                                        // (AAC), and 0xC0 gives 3, which is handled as AAR.
                                        byte decision = (byte) ((cryptogramInfo[0] & 0xc0) >> 6);
                                        // AAC: declined on the card, status 91, error dialog, and
                                        // no further event.
                                        if (decision == 0) {
                                            new StringBuilder().append("       9F27=")
                                                    .append(HexUtils.bytesToHex(cryptogramInfo)).append(" (AAC)");
                                            SdkLogger.log("    needn't online (9F27="
                                                    + HexUtils.bytesToHex(cryptogramInfo) + " (AAC) true");
                                            TransactionHelper.getInstance().pinEnabled = false;
                                            TransactionHelper.getInstance().setStatusCode(91);
                                            MicroAtmEmvFragment.this.displayView.setLine(2, "DECLINED", true);
                                            MicroAtmEmvFragment.this.dismissProgressDialog();
                                            MicroAtmEmvFragment.this.showErrorMessage("DECLINED / NOT ACCEPTED");
                                            return;
                                        }
                                        // TC: approved on the card, status 90; the thread returns
                                        // without an event, so no host call follows.
                                        if (decision == 1) {
                                            new StringBuilder().append("       9F27=")
                                                    .append(HexUtils.bytesToHex(cryptogramInfo)).append(" (TC)");
                                            SdkLogger.log("    needn't online (9F27="
                                                    + HexUtils.bytesToHex(cryptogramInfo) + " (TC)true");
                                            TransactionHelper.getInstance().pinEnabled = false;
                                            TransactionHelper.getInstance().setStatusCode(90);
                                            MicroAtmEmvFragment.this.displayView.setLine(2, "APPROVED (Offline)", true);
                                            return;
                                        }
                                        // ARQC and AAR both need going online: pinEnabled is set
                                        // and the flow continues to 1026.
                                        if (decision == 2) {
                                            new StringBuilder().append("       9F27=")
                                                    .append(HexUtils.bytesToHex(cryptogramInfo)).append(" (ARQC)");
                                            SdkLogger.log("    need online (9F27="
                                                    + HexUtils.bytesToHex(cryptogramInfo) + " (ARQC)true");
                                            TransactionHelper.getInstance().pinEnabled = true;
                                        } else {
                                            Log.e("", "       9F27=" + HexUtils.bytesToHex(cryptogramInfo)
                                                    + " (AAR) unsupported !!!");
                                            SdkLogger.log("    need online (9F27="
                                                    + HexUtils.bytesToHex(cryptogramInfo) + " (AAR)true");
                                            TransactionHelper.getInstance().pinEnabled = true;
                                            MicroAtmEmvFragment.this.displayView.setLine(3, "Need Online (AAR)", true);
                                        }
                                        byte firstByte = cryptogramInfo[0];
                                    }
                                    // Status 21 marks an online request; 1026 then either asks for
                                    // a PIN or hands over with finishTransaction.
                                    TransactionHelper.getInstance().setStatusCode(21);
                                    handler = MicroAtmEmvFragment.this.eventHandler;
                                    nextEvent = 1026;
                                }
                                handler.sendEmptyMessage(nextEvent);
                            }
                        }) : new Thread(new Runnable() {
                            @Override
                            @SuppressLint("HandlerLeak")
                            public void run() {
                                SdkLogger.log(">>> onReturnCardInfo()true");
                                TransactionHelper.getInstance().accountNumber = MicroAtmEmvFragment.this.getStoredValue("CARDNUMBER");
                                TransactionHelper.getInstance().holderName = MicroAtmEmvFragment.this.getStoredValue("EXPIRED");
                                TransactionHelper.getInstance().track2Data = MicroAtmEmvFragment.this.getStoredValue("TRACK1");
                                TransactionHelper.getInstance().remoteId = MicroAtmEmvFragment.this.getStoredValue("TRACK2");
                                TransactionHelper.getInstance().expiryDate = MicroAtmEmvFragment.this.getStoredValue("TRACK3");
                                TransactionHelper.getInstance().txnId = MicroAtmEmvFragment.this.getStoredValue("ICDATA");
                                TransactionHelper.getInstance().sessionId = MicroAtmEmvFragment.this.getStoredValue("CRDSQN");
                                if (TransactionHelper.getInstance().sessionId == null
                                        || TransactionHelper.getInstance().sessionId.length() == 0) {
                                    TransactionHelper.getInstance().sessionId = "00";
                                }
                                Handler handler;
                                int nextEvent;
                                // Magnetic card on the sessionHandler controller; the flag setup
                                // matches the listener branch.
                                if (TransactionHelper.getInstance().selectedMode == CardType2.MAGNETIC_CARD) {
                                    SdkLogger.log("    pan: ****false");
                                    SdkLogger.log("    expired: " + TransactionHelper.getInstance().holderName + "false");
                                    SdkLogger.log("    track1: ****false");
                                    SdkLogger.log("    track2: ****false");
                                    SdkLogger.log("    track3: ****false");
                                    isChipCard = false;
                                    accountNumber = TransactionHelper.getInstance().accountNumber;
                                    sequenceNumber = TransactionHelper.getInstance().sessionId;
                                    MicroAtmEmvFragment fragment = MicroAtmEmvFragment.this;
                                    fragment.track2Data = fragment.encryptTrack2(TransactionHelper.getInstance().remoteId);
                                    if (!TransactionHelper.getInstance().processing) {
                                        String needInsertIcc = MicroAtmEmvFragment.this.getStoredValue("NEEDINSERTICC");
                                        try {
                                            if (needInsertIcc != null && needInsertIcc.length() > 0
                                                    && Integer.parseInt(needInsertIcc) == 1) {
                                                Log.i("", "   ** There is chip on card, Please show 'Please insert card'");
                                                TransactionHelper.getInstance().cancelled = true;
                                                SdkLogger.log("    there maybe chip on cardfalse");
                                            } else {
                                                TransactionHelper.getInstance().cancelled = false;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            TransactionHelper.getInstance().cancelled = false;
                                        }
                                    }
                                    TransactionHelper.getInstance().accountNumberSet = true;
                                    SdkLogger.log("    need onlinepin for MSRfalse");
                                    TransactionHelper.getInstance().cardReadEnabled = true;
                                    SdkLogger.log("    need online for MSRtrue");
                                    TransactionHelper.getInstance().pinEnabled = true;
                                    MicroAtmEmvFragment.this.displayView.setLine(3, "Need Online (MSR)", true);
                                    handler = MicroAtmEmvFragment.this.eventHandler;
                                    nextEvent = 1024;
                                } else {
                                    if (TransactionHelper.getInstance().selectedMode != CardType2.IC_CARD
                                            && TransactionHelper.getInstance().selectedMode != CardType2.RF_CARD) {
                                        return;
                                    }
                                    // Chip or contactless card on the sessionHandler controller.
                                    TransactionHelper.getInstance().offlineMode = true;
                                    SdkLogger.log("    pan: ****false");
                                    SdkLogger.log("    expired: " + TransactionHelper.getInstance().holderName + "false");
                                    SdkLogger.log("    track2: ****false");
                                    SdkLogger.log("    CSN: " + TransactionHelper.getInstance().sessionId + "false");
                                    SdkLogger.log("    chipdata: " + TransactionHelper.getInstance().txnId + "false");
                                    accountNumber = TransactionHelper.getInstance().accountNumber;
                                    sequenceNumber = TransactionHelper.getInstance().sessionId;
                                    MicroAtmEmvFragment fragment = MicroAtmEmvFragment.this;
                                    fragment.track2Data = fragment.encryptTrack2(TransactionHelper.getInstance().remoteId);
                                    TransactionHelper.getInstance().cardData = HexLogger.findTlv(
                                            HexUtils.hexToBytes(TransactionHelper.getInstance().txnId), 0, 40710, true);
                                    if (TransactionHelper.getInstance().cardData != null
                                            && TransactionHelper.getInstance().cardData.length > 0) {
                                        SdkLogger.log("    AID: " + HexUtils.bytesToHex(TransactionHelper.getInstance().cardData) + "false");
                                        // Card brand from the application identifier
                                        String aid = HexUtils.bytesToHex(TransactionHelper.getInstance().cardData).toUpperCase();
                                        String brandLog = null;
                                        if (aid.startsWith("A000000333")) {
                                            TransactionHelper.getInstance().step = 1;
                                            brandLog = "    QPASSfalse";
                                        } else if (aid.startsWith("A000000003") || aid.startsWith("A000000099")
                                                || aid.startsWith("A000009999") || aid.startsWith("A000000399")) {
                                            TransactionHelper.getInstance().step = 2;
                                            brandLog = "    VISAfalse";
                                        } else if (aid.startsWith("A000000004") || aid.startsWith("B012345678")) {
                                            TransactionHelper.getInstance().step = 3;
                                            brandLog = "    MasterCardfalse";
                                        } else if (aid.startsWith("A000000025")) {
                                            TransactionHelper.getInstance().step = 5;
                                            brandLog = "    AMEXfalse";
                                        } else if (aid.startsWith("A000000324") || aid.startsWith("B000000324")
                                                || aid.startsWith("A000000152") || aid.startsWith("B000000123")
                                                || aid.startsWith("B000000152")) {
                                            TransactionHelper.getInstance().step = 4;
                                            brandLog = "    Discoverfalse";
                                        } else if (aid.startsWith("A000000658")) {
                                            TransactionHelper.getInstance().step = 7;
                                            brandLog = "    MIRfalse";
                                        } else if (aid.startsWith("A000000524")) {
                                            TransactionHelper.getInstance().step = 8;
                                            brandLog = "    RUPAYfalse";
                                        } else if (aid.startsWith("A000000065")) {
                                            TransactionHelper.getInstance().step = 6;
                                            brandLog = "    JCBfalse";
                                        } else if (aid.startsWith("A000000005")) {
                                            TransactionHelper.getInstance().step = 9;
                                            brandLog = "    MAESTROfalse";
                                        }
                                        if (brandLog != null) {
                                            SdkLogger.log(brandLog);
                                        }
                                    }
                                    // EMV tags needed for field 55
                                    int[] tags = {57090, 65328, 65329, 149, 40758,
                                            40742, 40743, 40795, 24356, 40730,
                                            40707, 40755, 40720, 40759, 156, 154,
                                            40706, 24362, 130, 40756, 40757, 40734,
                                            132, 40713, 40769, 40711};
                                    // Fills tlvMap from ICDATA before the missing-tag check, as in
                                    // the other thread.
                                    HexLogger.dumpTlvs("", "          ",
                                            HexUtils.hexToBytes(TransactionHelper.getInstance().txnId),
                                            0, TransactionHelper.getInstance().tlvMap, false);
                                    StringBuilder missingTags = new StringBuilder();
                                    for (int i = 0; i < 26; i++) {
                                        if (TransactionHelper.getInstance().tlvMap.get(tags[i]) == null) {
                                            Log.w("", String.format("tag %X not in chipdata", Integer.valueOf(tags[i])));
                                            missingTags.append(String.format("%X", Integer.valueOf(tags[i])));
                                        }
                                    }
                                    new StringBuilder().append("sb_expected_tags=").append(missingTags.toString());
                                    if (missingTags.toString().length() > 0) {
                                        SdkLogger.log("*** getEMVTlvDataList()false");
                                        SdkLogger.log("    " + missingTags.toString() + "true");
                                        if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                            TransactionHelper.getInstance().listener.getEMVTlvDataList(missingTags.toString());
                                        } else {
                                            TransactionHelper.getInstance().sessionHandler.getEmvTlvDataList(missingTags.toString());
                                        }
                                        // Flag 128 is set by case 1082; a failed wait returns
                                        // without an event.
                                        if (MicroAtmEmvFragment.this.waitForEvent(128, "getEMVTlvDataList") != 0) {
                                            SdkLogger.log("Finish failed true");
                                            return;
                                        }
                                        if (TransactionHelper.getInstance().cardNumber != null
                                                && TransactionHelper.getInstance().cardNumber.length() > 0) {
                                            HexLogger.dumpTlvs("", "          ",
                                                    HexUtils.hexToBytes(TransactionHelper.getInstance().cardNumber),
                                                    0, TransactionHelper.getInstance().tlvMap, true);
                                        }
                                        SdkLogger.log("    " + TransactionHelper.getInstance().cardNumber + "true");
                                        String field55 = MicroAtmEmvFragment.this.buildField55(tags);
                                        SdkLogger.log("false");
                                        SdkLogger.log("OnlineReqult.DE55=" + field55 + "true");
                                        emvData = field55;
                                    }
                                    // Cryptogram information data (9F27) decides between offline result and going online
                                    byte[] cryptogramInfo = HexLogger.findTlv(
                                            HexUtils.hexToBytes(TransactionHelper.getInstance().txnId), 0, 40743, true);
                                    if (cryptogramInfo == null) {
                                        Log.e("", "       9F27=null");
                                        SdkLogger.log("    need online (9F27=null)true");
                                        TransactionHelper.getInstance().pinEnabled = true;
                                        MicroAtmEmvFragment.this.displayView.setLine(3, "Need Online (9F27=null)", true);
                                    } else {
                                        // Same top-two-bit decision as in the other thread.
                                        byte decision = (byte) ((cryptogramInfo[0] & 0xc0) >> 6);
                                        if (decision == 0) {
                                            new StringBuilder().append("       9F27=")
                                                    .append(HexUtils.bytesToHex(cryptogramInfo)).append(" (AAC)");
                                            SdkLogger.log("    needn't online (9F27="
                                                    + HexUtils.bytesToHex(cryptogramInfo) + " (AAC) true");
                                            TransactionHelper.getInstance().pinEnabled = false;
                                            TransactionHelper.getInstance().setStatusCode(91);
                                            MicroAtmEmvFragment.this.displayView.setLine(2, "DECLINED", true);
                                            MicroAtmEmvFragment.this.dismissProgressDialog();
                                            MicroAtmEmvFragment.this.showErrorMessage("DECLINED / NOT ACCEPTED");
                                            return;
                                        }
                                        if (decision == 1) {
                                            new StringBuilder().append("       9F27=")
                                                    .append(HexUtils.bytesToHex(cryptogramInfo)).append(" (TC)");
                                            SdkLogger.log("    needn't online (9F27="
                                                    + HexUtils.bytesToHex(cryptogramInfo) + " (TC)true");
                                            TransactionHelper.getInstance().pinEnabled = false;
                                            TransactionHelper.getInstance().setStatusCode(90);
                                            MicroAtmEmvFragment.this.displayView.setLine(2, "APPROVED (Offline)", true);
                                            return;
                                        }
                                        if (decision == 2) {
                                            new StringBuilder().append("       9F27=")
                                                    .append(HexUtils.bytesToHex(cryptogramInfo)).append(" (ARQC)");
                                            SdkLogger.log("    need online (9F27="
                                                    + HexUtils.bytesToHex(cryptogramInfo) + " (ARQC)true");
                                            TransactionHelper.getInstance().pinEnabled = true;
                                        } else {
                                            Log.e("", "       9F27=" + HexUtils.bytesToHex(cryptogramInfo)
                                                    + " (AAR) unsupported !!!");
                                            SdkLogger.log("    need online (9F27="
                                                    + HexUtils.bytesToHex(cryptogramInfo) + " (AAR)true");
                                            TransactionHelper.getInstance().pinEnabled = true;
                                            MicroAtmEmvFragment.this.displayView.setLine(3, "Need Online (AAR)", true);
                                        }
                                        byte firstByte = cryptogramInfo[0];
                                    }
                                    // Online continuation, as in the other thread.
                                    TransactionHelper.getInstance().setStatusCode(21);
                                    handler = MicroAtmEmvFragment.this.eventHandler;
                                    nextEvent = 1026;
                                }
                                handler.sendEmptyMessage(nextEvent);
                            }
                        });
                        thread.start();
                        return;
                    }
                    // Requests an online PIN block only when cardReadEnabled is true; case 1025
                    // handles the PINBLOCK reply.
                    case 1024:
                        if (TransactionHelper.getInstance().cardReadEnabled) {
                            manualPinEntry = false;
                            // The loop only builds the logged list. Trace: index 0 holds 1, not 0,
                            // so it is skipped; indexes 1 to 3 give "4 6 12 ".
                            int[] pinLengths = {1, 4, 6, 12};
                            SdkLogger.log("Enter Online PIN*** getPinBlock()false");
                            SdkLogger.log("    timeout=" + 30 + false);
                            String allowedLengths = "";
                            for (int i = 0; i < 4; i++) {
                                if (i == 0) {
                                    if (pinLengths[0] != 0) {
                                        continue;
                                    }
                                    allowedLengths = allowedLengths + "0 ";
                                } else {
                                    allowedLengths = allowedLengths + pinLengths[i] + " ";
                                }
                            }
                            SdkLogger.log("    allowed_pin_len=" + allowedLengths + "true");
                            MicroAtmEmvFragment.this.displayView.setLine(2, "Please Enter Online PIN", true);
                            // Status 20 marks PIN entry.
                            TransactionHelper.getInstance().setStatusCode(20);
                            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                TransactionHelper.getInstance().listener
                                        .getPinBlock(30, pinLengths, 0, MicroAtmEmvFragment.this.allowBypass, 1);
                            } else {
                                TransactionHelper.getInstance().sessionHandler
                                        .getPinBlock(30, pinLengths, 0, MicroAtmEmvFragment.this.allowBypass, 1);
                            }
                        }
                        return;
                    case 1025:
                        SdkLogger.log(">>> onReturnPinBlock()true");
                        // An empty PINBLOCK means ENTER was pressed without a PIN; cardNumberSet
                        // records that bypass so 1026 does not ask again.
                        if (TransactionHelper.getInstance().pinResult.get("PINBLOCK").length() == 0) {
                            TransactionHelper.getInstance().pinBlock = "";
                            TransactionHelper.getInstance().cardNumberSet = true;
                            SdkLogger.log("    press ENTER directllytrue");
                        } else {
                            TransactionHelper.getInstance().pinBlock = TransactionHelper.getInstance().pinResult
                                    .get("PINBLOCK");
                            SdkLogger.log("    pinblock=****true");
                            TransactionHelper.getInstance().cardNumberSet = false;
                            // The PIN block is kept in the fragment's cardNumber, which
                            // validateInputs sends as the PIN data.
                            cardNumber = TransactionHelper.getInstance().pinBlock;
                        }
                        // With pinEnabled and accountNumberSet the flow goes to 1026; with
                        // pinEnabled alone it only logs; without pinEnabled the flow is terminated
                        // with status 92.
                        if (TransactionHelper.getInstance().pinEnabled) {
                            if (TransactionHelper.getInstance().accountNumberSet) {
                                MicroAtmEmvFragment.this.eventHandler.sendEmptyMessage(1026);
                                return;
                            }
                            SdkLogger.log((Utils.isAF60SWatchDataDeviceSelected(context)
                                    ? TransactionHelper.getInstance().cardType == CardType.IC_CARD
                                    : TransactionHelper.getInstance().selectedMode == CardType2.IC_CARD)
                                    ? "GAC1true" : "Wait CardInfo from Kerneltrue");
                            return;
                        }
                        TransactionHelper.getInstance().setStatusCode(92);
                        SdkLogger.log("TERMINATEwhy needn't online after entering the PIN ???true");
                        MicroAtmEmvFragment.this.displayView.setLine(2, "TERMINATE", true);
                        return;
                    case 1026:
                        // When pinBlock is empty and no bypass was recorded, no PIN has been
                        // taken, so manual PIN entry is forced (cardReadEnabled, timeoutSeconds 0,
                        // accountNumberSet) and the flow loops back through 1024. Trace for a chip
                        // card reaching here from 1023 with pinBlock still empty: 1024 asks for
                        // PIN, 1025 stores the block and sends 1026 again, which now passes this
                        // check.
                        if (TransactionHelper.getInstance().pinBlock.length() == 0
                                && !TransactionHelper.getInstance().cardNumberSet) {
                            SdkLogger.log("no pinblock, and not 'bypass PIN'false");
                            SdkLogger.log("so it's CVM not choose the 'Online PIN'false");
                            SdkLogger.log("popup window to enter PIN manuallyfalse");
                            TransactionHelper.getInstance().cardReadEnabled = true;
                            TransactionHelper.getInstance().timeoutSeconds = 0;
                            TransactionHelper.getInstance().accountNumberSet = true;
                            manualPinEntry = true;
                            MicroAtmEmvFragment.this.eventHandler.sendEmptyMessage(1024);
                            return;
                        } else {
                            // A PIN block or bypass is in place: the loading dialog closes and the
                            // host activity takes over through finishTransaction, so getActivity()
                            // must be a MainTransactionActivity.
                            SdkLogger.log("Online Commtrue");
                            MicroAtmEmvFragment.this.dismissProgressDialog();
                        }
                        ((MainTransactionActivity) MicroAtmEmvFragment.this.getActivity()).finishTransaction();
                        return;
                    // Keypad cancel and swiper cancel both end with status 92 and differ only in
                    // their text.
                    case 1030:
                        SdkLogger.log(">>> onPressCancelKey()true");
                        TransactionHelper.getInstance().setStatusCode(92);
                        SdkLogger.log("TERMINATEOpeation canceledtrue");
                        MicroAtmEmvFragment.this.displayView.setLine(2, "Operation Canceled", true);
                        return;
                    case 1031:
                        SdkLogger.log(">>> onCancelSwiper()true");
                        TransactionHelper.getInstance().setStatusCode(92);
                        SdkLogger.log("TERMINATEOpeation canceled(2)true");
                        MicroAtmEmvFragment.this.displayView.setLine(2, "Operation Canceled(2)", true);
                        return;
                    // Second card decision after the host reply: errorCode 1 approves, any other
                    // value declines.
                    case 1040: {
                        SdkLogger.log(">>> onPBOCTwo()false");
                        if (TransactionHelper.getInstance().errorCode == 1) {
                            SdkLogger.log("    result=" + TransactionHelper.getInstance().errorCode + " (Approved)false");
                        } else {
                            SdkLogger.log("    result=" + TransactionHelper.getInstance().errorCode + " (Declined)false");
                        }
                        SdkLogger.log("    chipdata=" + TransactionHelper.getInstance().remark + "false");
                        // DF31 is searched in the remark hex; a null remark leaves the previous
                        // issuerScriptResult in place.
                        if (TransactionHelper.getInstance().remark != null) {
                            TransactionHelper.getInstance().issuerScriptResult = HexLogger.findTlv(
                                    HexUtils.hexToBytes(TransactionHelper.getInstance().remark), 0, 57137, true);
                        }
                        SdkLogger.log(TransactionHelper.getInstance().issuerScriptResult != null
                                ? "    Issuer Script Result (DF31)=" + HexUtils.bytesToHex(TransactionHelper.getInstance().issuerScriptResult)
                                + "false" : "    Issuer Script Result (DF31)=nulltrue");
                        SdkLogger.log("*** getEMVTlvDataList()false");
                        SdkLogger.log("   expected_tags: " + "959B" + false);
                        // Asks for "959B", the tags logged below as TVR and TSI; a failed wait is
                        // only logged and processing continues.
                        if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                            TransactionHelper.getInstance().listener.getEMVTlvDataList("959B");
                        } else {
                            TransactionHelper.getInstance().sessionHandler.getEmvTlvDataList("959B");
                        }
                        if (MicroAtmEmvFragment.this.waitForEvent(128, "getEMVTlvDataList") != 0) {
                            SdkLogger.log("failedtrue");
                        }
                        if (TransactionHelper.getInstance().cardNumber != null
                                && TransactionHelper.getInstance().cardNumber.length() > 0) {
                            HexLogger.dumpTlvs("ttt_FLOW", "          ",
                                    HexUtils.hexToBytes(TransactionHelper.getInstance().cardNumber), 0, null, true);
                        }
                        SdkLogger.log("    " + TransactionHelper.getInstance().cardNumber + "true");
                        // Both lookups parse TransactionHelper.cardNumber, which holds the reply
                        // to the request above.
                        byte[] tvr = HexLogger.findTlv(HexUtils.hexToBytes(TransactionHelper.getInstance().cardNumber), 0, 149, true);
                        byte[] tsi = HexLogger.findTlv(HexUtils.hexToBytes(TransactionHelper.getInstance().cardNumber), 0, 155, true);
                        SdkLogger.log("    95(TVR)=" + HexUtils.bytesToHex(tvr) + "false");
                        SdkLogger.log("    9B(TSI)=" + HexUtils.bytesToHex(tsi) + "true");
                        if (TransactionHelper.getInstance().errorCode == 1) {
                            TransactionHelper.getInstance().setStatusCode(90);
                            SdkLogger.log("APPROVEDtrue");
                            MicroAtmEmvFragment.this.displayView.setLine(2, "APPROVED", false);
                            MicroAtmEmvFragment.this.displayView.setLine(3, "", true);
                        } else {
                            TransactionHelper.getInstance().setStatusCode(91);
                            SdkLogger.log("DECLINED true");
                            MicroAtmEmvFragment.this.displayView.setLine(2, "DECLINED", false);
                            MicroAtmEmvFragment.this.displayView.setLine(3, "", true);
                            // merchantId holds the host return code set in handleOnlineResponse.
                            // "00" together with a card decline needs a reversal, which uses "E1"
                            // unless "21" was already chosen.
                            if (TransactionHelper.getInstance().merchantId.equals("00")) {
                                SdkLogger.log("host approved, but card rejected.false");
                                SdkLogger.log("Need Reversaltrue");
                                MicroAtmEmvFragment.this.displayView.setLine(3, "Need Reversal", true);
                                if (!TransactionHelper.getInstance().cardPan.equals("21")) {
                                    TransactionHelper.getInstance().cardPan = "E1";
                                }
                            }
                        }
                        // When a DF31 result exists it is stored under the DF31 key and under
                        // 40795, field 55 is rebuilt into lastError, and holderNameSet marks it as
                        // rebuilt.
                        if (TransactionHelper.getInstance().remark != null) {
                            TransactionHelper.getInstance().issuerScriptResult = HexLogger.findTlv(
                                    HexUtils.hexToBytes(TransactionHelper.getInstance().remark), 0, 57137, true);
                            if (TransactionHelper.getInstance().issuerScriptResult != null) {
                                Log.i("ttt_FLOW", "   ** Issuer Script Result (DF31): "
                                        + HexUtils.bytesToHex(TransactionHelper.getInstance().issuerScriptResult));
                                TransactionHelper.getInstance().tlvMap.put(57137, TransactionHelper.getInstance().issuerScriptResult);
                                TransactionHelper.getInstance().tlvMap.put(40795, TransactionHelper.getInstance().issuerScriptResult);
                                String field55 = MicroAtmEmvFragment.this.buildField55(new int[]{57090, 65328, 65329, 149,
                                        40758, 40742, 40743, 40795, 24356, 40730, 40707, 40755, 40720, 40759, 156, 154,
                                        40706, 24362, 130, 40756, 40757, 40734, 132, 40713, 40769, 40711});
                                TransactionHelper.getInstance().holderNameSet = true;
                                TransactionHelper.getInstance().lastError = field55;
                            } else {
                                Log.i("ttt_FLOW", "   ** Issuer Script Result (DF31): null");
                            }
                        }
                        MicroAtmEmvFragment.this.hideProgress();
                        // With host code "00", handleResponse receives errorCode (1 for success,
                        // any other value for reversal or error), then the reader's EMV logs are
                        // requested.
                        if (TransactionHelper.getInstance().merchantId.equals("00")) {
                            MicroAtmEmvFragment.this.handleResponse(TransactionHelper.getInstance().errorCode, null);
                            Log.i("ttt_FLOW", "ooo getEMVLogs()");
                            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                TransactionHelper.getInstance().listener.getEMVLogs();
                            } else {
                                TransactionHelper.getInstance().sessionHandler.getEmvLogs();
                            }
                            MicroAtmEmvFragment.this.dismissProgressDialog();
                            return;
                        }
                        MicroAtmEmvFragment.this.dismissProgressDialog();
                        // Otherwise the failure reason is the host reply text saved by uiHandler2,
                        // with a "fail" prefix cut off, or "Transaction Failed" when none was
                        // saved.
                        if (!TextUtils.isEmpty(TransactionHelper.getInstance().terminalId)) {
                            String reason = TransactionHelper.getInstance().terminalId.startsWith("fail")
                                    ? TransactionHelper.getInstance().terminalId.substring(4)
                                    : TransactionHelper.getInstance().terminalId;
                            ErrorSingletone.getFreshInstance().setErrorMessage(reason);
                        } else {
                            ErrorSingletone.getFreshInstance().setErrorMessage("Transaction Failed");
                        }
                        new ReturnTask(context,
                                MicroAtmEmvFragment.this.resultHandler).execute(Integer.valueOf(0));
                        return;
                    }
                    // Shows the amount dialog for types 1 to 3; any other type returns without a
                    // dialog.
                    case 1041: {
                        SdkLogger.log("Signaturetrue");
                        int type = TransactionHelper.getInstance().txnType;
                        String title;
                        switch (type) {
                            case 1:
                                title = "Withdrawl";
                                break;
                            case 2:
                                title = "Purchase";
                                break;
                            case 3:
                                title = "Enquiry";
                                break;
                            default:
                                return;
                        }
                        MicroAtmEmvFragment.this.showBlockingDialog(title, TransactionHelper.getInstance().amount.floatValue(),
                                TransactionHelper.getInstance().txnAmount.floatValue());
                        return;
                    }
                    // Flag 16384 (0x4000) is one of the bits in every waitForEvent mask, so a
                    // pending wait can end on it and then fails its own bit test.
                    case 1050: {
                        SdkLogger.log(">>> onTimeout() true");
                        TransactionHelper.getInstance().logBuffer.setFlags(16384);
                        Dialog dialog = MicroAtmEmvFragment.this.activeDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        TransactionHelper.getInstance().setStatusCode(92);
                        SdkLogger.log("TERMINATE Opeation timeout true");
                        MicroAtmEmvFragment.this.displayView.setLine(4, "", false);
                        MicroAtmEmvFragment.this.displayView.setLine(2, "Operation timeout", true);
                        int type = TransactionHelper.getInstance().txnType;
                        return;
                    }
                    // Logs the code with its text, requests the EMV logs, sets flag 4096 (0x1000,
                    // also in every waitForEvent mask), terminates with status 92 and lets
                    // handleFallback decide on a retry.
                    case 1051: {
                        if (TransactionHelper.getInstance().errorType == 1) {
                            SdkLogger.log(">>> onError()false");
                            SdkLogger.log("    code=" + TransactionHelper.getInstance().lastMessage + "false");
                            SdkLogger.log("    " + EmvErrorTexts.getInstance()
                                    .getMessage(TransactionHelper.getInstance().lastMessage, 1) + "true");
                        } else {
                            SdkLogger.log(">>> onEMVErrorCode()false");
                            SdkLogger.log("    code=" + TransactionHelper.getInstance().lastMessage + "true");
                            SdkLogger.log("    " + EmvErrorTexts.getInstance()
                                    .getDescription(TransactionHelper.getInstance().lastMessage, 2) + "false");
                            SdkLogger.log("    " + EmvErrorTexts.getInstance()
                                    .getMessage(TransactionHelper.getInstance().lastMessage, 2) + "true");
                        }
                        Log.i("", "ooo getEMVLogs()");
                        if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                            TransactionHelper.getInstance().listener.getEMVLogs();
                        } else {
                            TransactionHelper.getInstance().sessionHandler.getEmvLogs();
                        }
                        TransactionHelper.getInstance().logBuffer.setFlags(4096);
                        Dialog dialog = MicroAtmEmvFragment.this.activeDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        TransactionHelper.getInstance().setStatusCode(92);
                        SdkLogger.log("TERMINATE onError true");
                        MicroAtmEmvFragment.this.displayView.setLine(2,
                                "Error, code=" + TransactionHelper.getInstance().lastMessage, true);
                        String errorText;
                        if (TransactionHelper.getInstance().errorType == 1) {
                            errorText = EmvErrorTexts.getInstance().getMessage(TransactionHelper.getInstance().lastMessage, 1);
                        } else {
                            errorText = EmvErrorTexts.getInstance().getMessage(TransactionHelper.getInstance().lastMessage, 2);
                        }
                        MicroAtmEmvFragment.this.displayView.setLine(4, errorText, true);
                        int type = TransactionHelper.getInstance().txnType;
                        MicroAtmEmvFragment.this.handleFallback();
                        return;
                    }
                    case 1060:
                        SdkLogger.log(">>> onGetESignatureData()true");
                        return;
                    case 1061:
                        SdkLogger.log(">>> onGenerateQRCodeSuccess()true");
                        return;
                    case 1062:
                        SdkLogger.log(">>> onSetDateTimeSuccess()true");
                        TransactionHelper.getInstance().logBuffer.setFlags(4);
                        return;
                    case 1063:
                        SdkLogger.log(">>> onDeviceCurrentTime()true");
                        return;
                    // From 1062 on most cases only log and set the flag bit that a waitForEvent
                    // caller checks: 1064 sets 1, 1065 sets 32, 1082 sets 128 and 1083 sets 256.
                    case 1064:
                        SdkLogger.log(">>> onReturnDeviceInfo()true");
                        TransactionHelper.getInstance().logBuffer.setFlags(1);
                        return;
                    case 1065:
                        SdkLogger.log(">>> onDeviceBatteryParam()true");
                        TransactionHelper.getInstance().logBuffer.setFlags(32);
                        return;
                    case 1066:
                        SdkLogger.log(">>> onModifyDeviceKsnSuccess()true");
                        return;
                    case 1067:
                        SdkLogger.log(">>> onModifyDeviceTitleNameSuccess()true");
                        TransactionHelper.getInstance().logBuffer.setFlags(8);
                        return;
                    case 1068:
                        SdkLogger.log(">>> onModifyBluetoothNameSuccess()true");
                        TransactionHelper.getInstance().logBuffer.setFlags(16);
                        return;
                    case 1069:
                        SdkLogger.log(">>> onReturnDeviceLog()true");
                        return;
                    // Firmware update finished: the progress dialog is closed and released.
                    case 1070: {
                        Dialog dialog = MicroAtmEmvFragment.this.activeDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                            MicroAtmEmvFragment.this.activeDialog = null;
                        }
                        SdkLogger.log(">>> onUpdataFirmwareSuccess()true");
                        SdkLogger.log("Finished successfultrue");
                        return;
                    }
                    case 1071: {
                        // obj carries the progress as a fraction; 0.42, for example, sets the
                        // dialog to 42.
                        float progress = (Float) msg.obj;
                        ProgressDialog dialog = MicroAtmEmvFragment.this.activeDialog;
                        if (dialog != null) {
                            dialog.setProgress((int) (100.0F * progress));
                        }
                        SdkLogger.log(">>> onUpdataFirmwareProcess() " + progress + "true");
                        return;
                    }
                    case 1080:
                        SdkLogger.log(">>> onReturnMoney()true");
                        return;
                    case 1081:
                        SdkLogger.log(">>> onAIDUpdatedSuccess()true");
                        TransactionHelper.getInstance().logBuffer.setFlags(64);
                        return;
                    case 1082:
                        SdkLogger.log(">>> onGetEMVTlvDataList()true");
                        TransactionHelper.getInstance().logBuffer.setFlags(128);
                        return;
                    case 1083:
                        SdkLogger.log(">>> onSetEMVTlvDataSuccess()true");
                        TransactionHelper.getInstance().logBuffer.setFlags(256);
                        return;
                    default:
                        return;
                }
            }
        };
        resultApproved = 1;
        resultDeclined = 2;
    }


    /**
     * Blocking connect through the SDK manager, so callers run it through connectInBackground.
     * After the 3000 sleep, result 0 posts CONNECT_CUST_SUCCESS and any other value
     * CONNECT_CUST_FAILED with the code, both handled in onEventMainThread.
     */
    public final void connectToDevice(String name, String address) {
		BluetoothReader.getInstance().sleep(3000);
		ConnectionRequest request = new ConnectionRequest(ConnectionRequest.ConnectionType.BLUETOOTH, name, address);

		int result = FinoApplication.getEasyLinkSdkManager().connect(request);

		// The connecting dialog is closed whatever the result.
		dismissProgress();
		if (result == 0) {
			FinoApplication.getApp().doEvent(
					new AppEvent(AppEvent.EventType.CONNECT_CUST_SUCCESS));
		} else {
			FinoApplication.getApp().doEvent(
					new AppEvent(AppEvent.EventType.CONNECT_CUST_FAILED,
							Integer.valueOf(result)));
		}
	}


    /**
     * Magnetic-stripe read on the SDK-manager family: track 2, then a configuration write, then
     * the PIN block. The first non-zero code is returned, and 96 means track 2 was unusable.
     */
    public final int performMsrTransaction() {
        isChipCard = false;
        int int_track2Length = 0;
        ByteArrayOutputStream byteCardData = new ByteArrayOutputStream();
        int ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, cardData.getBlob06(), byteCardData);
        SdkLogger.log("MicroAtmEMVFragment get track2: ret = " + ret);

        if (ret != 0) {
            return ret;
        }
        // The first 5 response bytes are skipped. Example: a 25-byte response leaves 20 bytes,
        // which become 40 hex characters.
        int_track2Length = byteCardData.toByteArray().length - 5;
        track2Data = HexUtils.toHexString(byteCardData.toByteArray(), 5, int_track2Length);
        SdkLogger.log("MicroAtmEMVFragment goMSRBranch: track2 read");
        // 96 is returned when no usable track 2 data was read
        if (track2Data == null) {
            return 96;
        } else if (track2Data.trim().isEmpty() || track2Data.trim().equalsIgnoreCase("null") || track2Data.trim().length() < 21) {
           return 96;
        }
        // Written only after track 2 passed its check; its code must be 0 before the PIN block is
        // read.
        byteCardData = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, cardData.getBlob05(), byteCardData);
        SdkLogger.log("MicroAtmEMVFragment setData TPK :" + ret);

        if (ret != 0) {
            return ret;
        }

        byteCardData = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, cardData.getPinBlockData(), byteCardData);
        SdkLogger.log("MicroAtmEMVFragment get pin block: " + ret);

        // PIN block hex after the same 5-byte header; the code of this read is returned as it is.
        cardNumber = HexUtils.toHexString(byteCardData.toByteArray(), 5, byteCardData.toByteArray().length - 5);
        return ret;
    }


    /**
     * Chip read on the SDK-manager family: chip data, track 2, card sequence number and PIN block,
     * in that order, stopping at the first failing step; 96 means track 2 was unusable.
     */
    public final int performChipTransaction() {
        isChipCard = true;
        int int_cardNumLength = 0;
        ByteArrayOutputStream byteCardData = new ByteArrayOutputStream();
        int ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.TRANSACTION_DATA, cardData.getBlob11(), byteCardData);
        SdkLogger.log("MicroAtmEMVFragment Emv Data read");

        // Chip data skips a 2-byte header.
        emvData = HexUtils.toHexString(byteCardData.toByteArray(), 2, (byteCardData.toByteArray().length - 2));
        SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: Constants.CHIPDATA read");
        SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: result   ->>" + ret);
        // The suffix is appended before ret is checked, so emvData carries it even when the read
        // failed.
        emvData = emvData + "9F0306000000000000";
        if (ret != 0) {
            return ret;
        }
        byteCardData = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, cardData.getBlob06(), byteCardData);
        SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: track2Data not split read");

        if (ret != 0) {
            return ret;
        }

        int_cardNumLength = byteCardData.toByteArray().length - 5;
        track2Data = HexUtils.toHexString(byteCardData.toByteArray(), 5, int_cardNumLength);
        SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: track2Data read");
        SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: result   ->>" + ret);
        // 96 is returned when no usable track 2 data was read
        if (track2Data == null) {
            return 96;
        }
        // ret stays 96 when track 2 is blank, "null" or shorter than 21 characters.
        ret = 96;
        if (!track2Data.trim().isEmpty() && !track2Data.trim().equalsIgnoreCase("null") && track2Data.trim().length() >= 21) {
            byteCardData = new ByteArrayOutputStream();
            int seqResult = FinoApplication.getEasyLinkSdkManager().sendData(DataType.TRANSACTION_DATA, cardData.getBlob02(), byteCardData);
            SdkLogger.log("MicroAtmEMVFragment get Data " + seqResult + " byetSeqCard->>" + HexUtils.toHexString(byteCardData.toByteArray(), 4, byteCardData.toByteArray().length - 4));

            // Keeps the last two hex characters after a 4-byte header. Example: a value hex
            // "000001" gives "01". A failed read replaces it with "000".
            sequenceNumber = HexUtils.toHexString(byteCardData.toByteArray(), 4, byteCardData.toByteArray().length - 4);
            sequenceNumber = sequenceNumber.substring(sequenceNumber.length() - 2);
            SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: Constants.SEQNUMBER  ->>" + sequenceNumber.substring(sequenceNumber.length() - 2));
            SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: result   ->>" + seqResult);
            if (seqResult != 0) {
                sequenceNumber = "000";
            }
            byteCardData = new ByteArrayOutputStream();
            ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, cardData.getPinBlockData(), byteCardData);
            SdkLogger.log("MicroAtmEMVFragment get pin block: " + ret);

            // Same 5-byte header as on the magnetic path.
            cardNumber = HexUtils.toHexString(byteCardData.toByteArray(), 5, byteCardData.toByteArray().length - 5);
            SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: result   ->>" + ret);
            if (ret != 0) {
                return ret;
            }
            // an empty pin block is requested again through a key exchange
            if (cardNumber != null && cardNumber.trim().isEmpty()) {
                byteCardData = new ByteArrayOutputStream();
                ByteArrayOutputStream performExchange1 = new ByteArrayOutputStream();
                // exchange with an empty string fills byteCardData with the new PIN block and
                // performExchange1 with the KSN that is logged.
                ret = FinoApplication.getEasyLinkSdkManager().exchange("", byteCardData, performExchange1);
                cardNumber = HexUtils.toHexString(byteCardData.toByteArray());

                SdkLogger.log("MicroAtmEMVFragment get new pin block: " + ret);
                SdkLogger.log("MicroAtmEMVFragment get pin block: " + ret + " KSN->>" + HexUtils.toHexString(performExchange1.toByteArray()));
                SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: result   ->>" + ret);
                if (ret != 0) { return ret; }
            }
        }
        return ret;
    }


    /**
     * Shown for reader reset codes 9002 to 9004. The positive button reconnects through
     * connectInBackground, passing operation and target in the name-then-address order that
     * connectToDevice(name, address) expects; the negative button, labelled OK, ends the host
     * activity.
     */
    public final void showConfirmDialog(String strMessage, String operation, String target, String positiveLabel) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(strMessage);
        builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {
                dialog.dismiss();

                progressDialog2 = new LoadingDialog(context, getString(R.string.connecting));
                progressDialog2.show();
                connectInBackground(operation, target);
            }
        });
        builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.setTitle(getString(R.string.cancel_transaction));
        // The second setCancelable call wins, so back does not close the dialog.
        alert.setCancelable(false);
        alert.show();
    }


    /**
     * Shown for result code 1007: the positive button opens the parameter download screen, the
     * negative button ends the host activity.
     */
    public final void promptParamDownload() {
		Utils.DialogTwoButton(context, new TwoButtonDialogListener() {

			@Override
			public void onPositiveClick(DialogInterface dialog) {
				final Intent intent = new Intent(context,
						EmvFileDownloadActivity.class);
				intent.putExtra("isParamFileDownload", true);
				startActivity(intent);
			}

			@Override
			public void onNegativeClick(DialogInterface dialog) {
				dialog.dismiss();
				((Activity) context).finish();
			}
		},
				context.getString(R.string.param_download_failed),
				context.getString(
						R.string.param_download_failed_message),
				context.getString(R.string.btn_connect),
				context.getString(R.string.ok)
				, false);
	}


    /**
     * Value-only lookup through parseTlv.
     */
    public byte[] findTlvValue(byte[] tlvdata, int tag) {
        return parseTlv(tlvdata, tag, 1);
    }


    /**
     * Last step of key loading: records the log-on date as yyyy-MM-dd and the user id joined to
     * the stored reader serial with "|", for example "U1" and "S9" giving "U1|S9", then restarts
     * the transaction path through connectToDevice().
     */
    public final void onKeysUploaded() {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        SessionStore.getInstance(context).putString(SessionStore.PrefKey.LOGON_DATE, "" + sdf.format(date));

        SessionStore.getInstance(context).putString(SessionStore.PrefKey.USERID_HW_NUMBER,
                ConfigStore2.getInstance().getUserId()
                        + "|"
                        + SessionStore.getInstance(context).getString(
                        SessionStore.PrefKey.PINPAD_HW_NUMBER, null));

        dismissProgress();
        SdkLogger.log("TPK & TLK Upload Success");
        connectToDevice();
    }


    /**
     * Searches one-byte-tag TLV data for a tag. With returnType 1 only the value is returned,
     * otherwise the whole entry including tag and length bytes.
     */
    public final byte[] parseTlv(byte[] tlvData, int tagToSearch, int returnType) {

        byte[] tmp;
        int pos = 0;
        int start;
        int len;
        int tag;
        try {
            while (pos < tlvData.length) {
                start = pos;
                // One byte of tag and one byte of length, where 0x81 says the next byte holds the
                // length. Example: 71 03 AA BB CC searched for 0x71 gives AA BB CC with returnType
                // 1 and all five bytes otherwise; 72 81 90 reads a length of 144.
                tag = tlvData[pos++] & 0xFF;
                len = tlvData[pos++] & 0xFF;
                // 0x81 announces a length held in the next byte
                if (len == 0x81) {
                    len = tlvData[pos++] & 0xFF;
                }
                // The first match wins, so a later entry with the same tag is never returned.
                if (tag == tagToSearch) {
                    if (returnType == 1) {
                        tmp = new byte[len];
                        System.arraycopy(tlvData, pos, tmp, 0, len);
                    } else {
                        tmp = new byte[len + pos - start];
                        System.arraycopy(tlvData, start, tmp, 0, len + pos - start);
                    }
                    return tmp;
                }
                // Skips the value. Reading past the end throws, and the catch turns that into
                // null, as it does for null input.
                pos += len;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Safe to call when the dialog is already hidden; it only acts while progressDialog is
     * showing.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Ends an SDK-manager step with a failure. Status 39321 on that family first offers a
     * parameter download carrying the reader name and address; then every status posts TXN_FAILED,
     * which handleResultEvent turns into a message.
     */
    public final void handleTxnFailure(int status) {
    	if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }

    	if ((ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode) && (status == 39321))
		{

		Utils.DialogTwoButton(context, new TwoButtonDialogListener() {

			@Override
			public void onPositiveClick(DialogInterface dialog) {
				final Intent intent = new Intent(context,
						EmvFileDownloadActivity.class);
				intent.putExtra("isParamFileDownload", true);
				intent.putExtra("name", btName);
				intent.putExtra("address", deviceAddress);
				startActivity(intent);
			}

			@Override
			public void onNegativeClick(DialogInterface dialog) {
				dialog.dismiss();
				((Activity) context).finish();
			}
		},
				context.getString(R.string.param_download_failed),
				context.getString(
						R.string.param_download_failed_message),
				context.getString(R.string.btn_connect),
				context.getString(R.string.ok)
				, false);
		}
    	FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.TXN_FAILED, Integer.valueOf(status)));
    }


    /**
     * The host must be a MainTransactionActivity, whose transactionTitle fills the title view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout file
        View view = inflater.inflate(R.layout.fragment_micro_atm_emv, container, false);
        statusText = view.findViewById(R.id.tv_trans_type);
        statusText.setText(((MainTransactionActivity) getActivity()).transactionTitle);
        // context is set before startSavedReader, which reads preferences through it.
        context = getActivity();
        cardData = new TlvCodes();
        progressDialog = new ProgressDialog(context);
        keyProvider = new KeyInfo();
        // Each new view starts with a fresh bean.
        callback = MicroAtmBean.getFreshInstance();

        progressDialog.setCancelable(false);
        startSavedReader();
        return view;
    }

    /** The saved reader's family and address, then its connection, with a log-on when the day's is due. */
    public void startSavedReader() {
        // Stores the reader family chosen in SessionStore, defaulting to mtFirmwareVersionCode.
        ScannerConfig.mantraClientIndex = SessionStore.getInstance(context).getStringOrDefault(SessionStore.PrefKey.SELECTED_PINPAD_DEVICE, ScannerConfig.mtFirmwareVersionCode);
        SharedPreferences pref = context.getSharedPreferences("BTConnection", 0);
        String btAddress = pref.getString("BT_NONPIN_ADDRESS", "0");
        String btName = pref.getString("BT_NONPIN_NAME", "0");
        context = getActivity();
        cardData = new TlvCodes();
        // No saved reader ("0" default or null) shows the pair dialog instead of connecting.
        if (btAddress == null || btAddress.length() < 0 || btAddress.equalsIgnoreCase("0")) {
            showPairDialog();
        } else {
            deviceAddress = btAddress;
            this.btName = btName;

            // With stored log-on details the log-on is skipped (connectMode 1) and the transaction
            // path starts; otherwise connectDevice3(0) connects and logs on first.
            if (Utils.checkLogonUserIdAndHwNumber(context)) {
                connectMode = 1;
                connectToDevice();
            } else {
                // Device Connect Calling
                connectDevice3(0);
            }
        }
    }


    /**
     * Posts the dialog to the UI thread, so reader worker threads may call this; getActivity()
     * must still be attached.
     */
    public void showErrorMessage(String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showOneBtnDialogActDismiss(context, getString(R.string.dialog_title), message, false);
            }
        });
    }


    /**
     * <p>Validates required stored fields and copies them into {@link MicroAtmBean}.</p>
     */
    public boolean validateInputs() {
        // While a retry is allowed this returns false without showing any dialog and without
        // touching MicroAtmBean.
        if (isRetryAllowed) return false;

        // Rejects an empty PIN block or an empty, "null" or shorter-than-21 track 2 with a dialog
        // and copies nothing.
        if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(track2Data) ||
                cardNumber.equalsIgnoreCase("") || track2Data.trim().equalsIgnoreCase("null") || track2Data.trim().isEmpty() || track2Data.trim().length() < 21) {
            Utils.showOneBtnDialogActDismiss(getActivity(), ScannerConfig.infoLevelName, getString(R.string.invalid_card_details), false);
            return false;
        }

        callback.setTrack2Data(track2Data);
        callback.setPinData(cardNumber);
        callback.setExpiryDate(expiryDate);
        callback.setChipDataEmv(emvData);
        callback.setCardSequenceNumberEmv(sequenceNumber);
        // Entry mode is always "1" here.
        callback.setEntryMode("1");

        return true;
    }


    /**
     * KeyLoadController callback: retries by restarting the transaction path.
     */
    @Override
    public void onRetry() {
        connectToDevice();
    }


    /**
     * Whole-entry lookup: the parameter named length is used as the tag, and returnType 2 keeps
     * the tag and length bytes.
     */
    public byte[] processBytes(byte[] data, int length) {
        return parseTlv(data, length, 2);
    }


    /**
     * <p>Returns previously stored value from transaction extra fields.</p>
     */
    public String getStoredValue(String key) {
        try {
            // Any exception, for instance when extraFields is null, yields "".
            return TransactionHelper.getInstance().extraFields.get(key);
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Request code 102 comes back to onActivityResult.
     */
    public void openDeviceSettings() {
        Intent intent = new Intent(context, DeviceSettingActivity.class);
        startActivityForResult(intent, 102);
    }


    /**
     * Shows the connecting dialog, turns Bluetooth on with a 2000 pause when it is off, then
     * connects on the background runner; the outcome arrives in onEventMainThread. The first
     * argument reaches connectToDevice in the name position, the second in the address position.
     */
    public final void connectInBackground(final String finalDeviceAddress, final String finalBtName) {
        progressDialog.setMessage(getString(R.string.connecting_device));
        progressDialog.show();
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothReader.getInstance().setBluetoothPower(true);
            BluetoothReader.getInstance().sleep(2000);
        }
        FinoApplication.getApp().runInBackground(new Runnable() {
            @Override
            public void run() {
                connectToDevice(finalDeviceAddress, finalBtName);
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
            // 'D' separators become '=' and the text is hex-encoded; a null input fails here and
            // again below, so the method returns null.
            track2Raw = track2Raw.replace("D", "=");
            track2Raw = HexUtils.encode(track2Raw.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Pads to a multiple of 8 bytes with 0x80 followed by zeros. Example: 19 characters
            // give 38 hex digits, 19 bytes; 19 % 8 = 3, so 5 bytes are added ("80" and four "00"),
            // giving 24 bytes. A length already a multiple of 8 gets no padding.
            int remainder = track2Raw.length() / 2 % 8;
            int padBytes = remainder > 0 ? 8 - remainder : 0;
            for (int i = 0; i < padBytes; i++) {
                if (i == 0) {
                    track2Raw = track2Raw.concat("80");
                } else {
                    track2Raw = track2Raw.concat("00");
                }
            }
            // Encrypts on whichever controller the selected-device check picks; the extra
            // arguments are passed as they stand.
            if (Utils.isAF60SWatchDataDeviceSelected(context))
                result = TransactionHelper.getInstance().listener.getEncTrack(track2Raw, 0, 1);
            else
                result = TransactionHelper.getInstance().sessionHandler.getEncTrack(track2Raw, 0, 1);
            // A null result is only logged and is returned to the caller.
            if (result == null) {
                Log.e("ttt", "FINO encrypted T2 failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Tells the user which reader family to pair, using the same mantraClientIndex comparisons as
     * the rest of the class; Pair opens the settings screen, Cancel ends the host activity.
     */
    public void showPairDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(getString(ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode ? R.string.pair_easylink_device : (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit ? R.string.pair_pinpad_device : R.string.pair_other_device)));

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
                getActivity().finish();

            }
        });
        Dialog d = builder.create();
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(false);
        d.show();


    }


    /**
     * Controller family: attaches a listener that reports to deviceInfoHandler, reusing any
     * existing controller. A disconnected controller is connected after a 2000 delay with timeout
     * argument 20, and the device-info reply then decides between log-on and transaction. An
     * already connected controller decides at once by connectMode.
     */
    public final void connectDevice4(String btName, final String deviceAddress) {
        if (Utils.isAF60SWatchDataDeviceSelected(context)) {
            String deviceID = SessionStore.getInstance(context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
            SecondaryReaderListener controllerCb = new SecondaryReaderListener(context);
            // The controller is kept in TransactionHelper and outlives this fragment; only its
            // listener is swapped.
            if (TransactionHelper.getInstance().listener == null)
                TransactionHelper.getInstance().listener = new SwipeController(context.getApplicationContext(), controllerCb);
            else
                TransactionHelper.getInstance().listener.mStateListener = controllerCb;
            if (!TransactionHelper.getInstance().listener.isConnected()) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // Bluetooth is switched on directly before the delayed connect.
                if (!adapter.isEnabled())
                    adapter.enable();
                progressDialog.setMessage(getString(R.string.pairing_device));
                progressDialog.show();
                SdkLogger.log("ooo connectDevice()");
                SdkLogger.log("   connectionType=" + 0 + " (Pairing)");
                SdkLogger.log("   m_deviceAddress=" + deviceAddress);
                SdkLogger.log("   timeout=" + 20);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        TransactionHelper.getInstance().listener.connectDevice(0, deviceAddress, 20L);
                    }
                }, 2000);
            } else {
                // connectMode 0 logs on with the stored serial; the result goes to mainHandler.
                if (connectMode == 0) {
                    new LogOnTask(context, mainHandler, deviceID).execute();
                } else {
                    checkDeviceAndConnect(btName, deviceAddress);
                }
            }
        } else {
            String deviceID = SessionStore.getInstance(context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
            PrimaryReaderListener controllerCb = new PrimaryReaderListener(context);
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


    /**
     * Starts the transaction path when the reader is ready, else connects first: the SDK-manager
     * family connects in the background when not connected, the controller family calls
     * connectDevice4 when no controller exists yet. Any other family does nothing.
     */
    public final void checkDeviceAndConnect(String deviceAddress, String btName) {
        if (ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode) {
            if (!FinoApplication.getEasyLinkSdkManager().isConnected()) {
                connectInBackground(deviceAddress, btName);
            } else {
                connectToDevice();
            }
        } else if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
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
        // Registers for the AppEvent posts handled in onEventMainThread.
        FinoApplication.getApp().register(this);
    }


    @Override
    public void onDestroyView() {
        Log.e("MicroAtmEMVFragment", "onDestroyView: ");
        // Unregistered together with the view, so events posted afterwards are not handled here.
        FinoApplication.getApp().unregister(this);
        super.onDestroyView();
    }


    /**
     * Starts the host request by service code: 172 a BalanceEnquiryTask, 171 an
     * EmvCreditDebitTask, both replying to uiHandler2. Each needs a network and a client reference
     * id that Utils does not report as a duplicate; any other code does nothing.
     */
    public void startRequestTask() {

        if (ConfigStore2.getInstance().getServiceCode().equals("172")) {
            if (Utils.isNetworkAvailable(context)) {
                if (Utils.isClientRefID_Duplicate(context, ConfigStore2.getInstance().getClientRefId(), Boolean.FALSE))
                    return;
                // Only one balance task per fragment: a later call with the field already set
                // starts nothing.
                if (clientRefTask == null) {
                    clientRefTask = new BalanceEnquiryTask(context, uiHandler2, callback);
                    clientRefTask.execute();
                }
            } else {
                Utils.showErrorDialogFinish(getActivity(), ScannerConfig.errorPrefix, getString(R.string.no_network), false, true);
            }
        } else if (ConfigStore2.getInstance().getServiceCode().equals("171")) {

            if (Utils.isNetworkAvailable(context)) {
                if (Utils.isClientRefID_Duplicate(context, ConfigStore2.getInstance().getClientRefId(), Boolean.FALSE)) {
                    return;
                } else if (keyLoadTask == null) {
                    // A key task starts only when the card key differs from the one last sent. The
                    // first call differs for any track 2, because lastDeviceKey starts empty.
                    if (!callback.getTrack2Data().trim().equalsIgnoreCase(lastDeviceKey)) {
                        lastDeviceKey = callback.getTrack2Data().trim();
                        keyLoadTask = new EmvCreditDebitTask(context, uiHandler2, callback);
                        keyLoadTask.execute();
                    }
                }
            } else {
                Utils.showErrorDialogFinish(getActivity(), ScannerConfig.errorPrefix, getString(R.string.no_network), false, true);
            }


        }
    }


    /**
     * Shown for result codes 95 and 96: confirming reruns the SDK-manager transaction behind a
     * loading dialog; cancelling ends the host activity.
     */
    public final void showConfirmDialog(String header) {
        AlertDialog.Builder paper = new AlertDialog.Builder(context);
        paper.setTitle(header);
        paper.setMessage(getString(R.string.confirm_message));
        paper.setPositiveButton(getString(R.string.confirm_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                progressDialog2 = new LoadingDialog(context, getString(R.string.loading_message));
                progressDialog2.show();
                runHostTaskInBackground();
            }
        });
        paper.setNegativeButton(getString(R.string.confirm_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        AlertDialog paperDialog = paper.create();
        paperDialog.setCancelable(true);
        paperDialog.setTitle(getString(R.string.confirm_title));
        paperDialog.setCancelable(false);
        paperDialog.show();
    }


    /**
     * Status check whose result goes to resultHandler2.
     */
    public void startDownloadTask() {
        EmvStatusTask task = new EmvStatusTask(context, resultHandler2, true);
        task.execute();
    }


    /**
     * Controller family key install: the key data and check value go to importWorkingKey; success
     * continues through onKeysUploaded, failure closes the dialog and only shows a toast.
     */
    public final void loadKey(String keyData, String checkValue) {
        try {
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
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


    /**
     * Null or unparsable text gives 0.0.
     */
    public double parseAmount(String value) {
        double parsed = 0.0;
        try {
            parsed = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return parsed;
    }


    /**
     * Chooses the key path by family: writeTpk, then writeTdk, for the SDK-manager family; loadKey
     * for the controller family; any other family does nothing.
     */
    public final void dispatchCommand(String command) {
        if (ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode) {
            writeTpk(command);
        } else if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {
            loadKey(command, keyProvider.getKeyData());
        }
    }


    /**
     * Passes eventCode together with the 0x1000 and 0x4000 bits, which cases 1051 and 1050 set,
     * and 5000 as the timeout. A non-zero wait code is returned as it is; an event without every
     * requested bit returns -100. Example: waiting for 128 when the wait ends with only 0x1000 set
     * gives -100.
     */
    public int waitForEvent(int eventCode, String commandName) {
        int rc;
        int[] event = new int[1];
        rc = TransactionHelper.getInstance().logBuffer.waitForFlags(eventCode | 0x1000 | 0x4000, event, 5000);
        if (rc != 0) {
            Log.e("", "   wait result of " + commandName + "() failed, ret=" + rc);
            SdkLogger.log("wait result of " + commandName + "() failed, ret=" + rc + "true");
            return rc;
        }
        if ((event[0] & eventCode) != eventCode) {
            Log.e("", "   wait result of " + commandName + "() failed,  return_event=" + event[0]);
            SdkLogger.log("wait result of " + commandName + "() failed,  return_event=" + event[0] + "true");
            return -100;
        }
        return 0;
    }


    /**
     * The last response byte picks the path: 1 or 2 leads to the magnetic read, anything else to
     * the chip read. The stream must hold at least one byte.
     */
    public final int resolveStatus(ByteArrayOutputStream responseStream) {
        int status;
        if (responseStream.toByteArray()[responseStream.size() - 1] == 1
                || responseStream.toByteArray()[responseStream.size() - 1] == 2) {
            status = performMsrTransaction();
        } else {
            status = performChipTransaction();
        }
        return status;
    }


    // Writes the key for the selected device mode
    public final void writeKeyForMode(String keyData) {
        // Only the SDK-manager family writes this second key; for other families nothing happens
        // and onKeysUploaded is not reached from here.
        if (ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode) {
            writeTdk(keyData);
        }
    }



    /**
     * Posts the dismiss to the UI thread, so worker threads may call it; getActivity() must still
     * be attached.
     */
    public void dismissProgressDialog()
    {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog2!=null && progressDialog2.isShowing())
                {
                    progressDialog2.dismiss();
                }
            }
        });
    }



    /**
     * Writes the first key to the SDK-manager reader with the timeout argument 60; success chains
     * to writeTdk through writeKeyForMode with keyProvider.getKeyData(), failure closes the dialog
     * and reports through handleTxnFailure.
     */
    public final void writeTpk(String keyData) {

        byte[] data = HexUtils.hexToBytes(keyData);

        EasyLinkRequest request = new EasyLinkRequest();
        request.setCla((byte) 0x1E);// <30 dec>
        request.setIns((byte) 2);
        request.setP1((byte) 0x20);// <32 dec>
        request.setLength((byte) data.length);
        request.setP2((byte) 3);
        request.setData(data);

        EasyLinkResponse response = new EasyLinkResponse();
        response.setStatus(0);
        int result = FinoApplication.getEasyLinkSdkManager().sendRequest(request, response, 60);
        new StringBuilder().append("testWriteKey_EncryptTPK = ").append(result);
        if (result != 0) {
            dismissProgress();
            handleTxnFailure(result);
            return;
        }
        writeKeyForMode(keyProvider.getKeyData());
    }


    /**
     * Second key write; success finishes key loading through onKeysUploaded.
     */
    public final void writeTdk(String keyData) {

        byte[] data = HexUtils.hexToBytes(keyData);

        EasyLinkRequest request = new EasyLinkRequest();
        request.setCla((byte) 0x1E);// <30 dec>
        request.setIns((byte) 2);
        request.setP1((byte) 0x25);// <37 dec>
        request.setLength((byte) data.length);
        request.setP2((byte) 5);
        request.setData(data);

        EasyLinkResponse response = new EasyLinkResponse();
        response.setStatus(0);
        int result = FinoApplication.getEasyLinkSdkManager().sendRequest(request, response, 60);
        new StringBuilder().append("testWriteKey_EncryptTDK = ").append(result);
        if (result != 0) {
            dismissProgress();
            handleTxnFailure(result);
            return;
        }
        onKeysUploaded();
    }



    /**
     * Builds field 55 hex from tlvMap in the order of tags. An absent tag gets a default for the
     * five tags handled below and is left out otherwise. Returns null for a null or empty list or
     * when nothing was written. The work buffer holds 1024 bytes.
     */
    public String buildField55(int[] tags) {

        byte[] tlvData = new byte[1024];

        byte[] temp;
        int tlvLength = 0;

        if ((tags == null) || (tags.length == 0))
            return null;
        for (int i = 0; i < tags.length; i++) {

            temp = null;
            temp = TransactionHelper.getInstance().tlvMap.get(tags[i]);
            new StringBuilder().append("tag:").append(Integer.toHexString(tags[i]));

            if (temp == null) {
                switch (tags[i]) {
                    case 0x8A:  // Authorisation Response Code
                        // A fixed two-byte response code is used when none was stored.
                        temp = new byte[]{0x59, 0x31};
                        break;
                    case 0x9F02: // Amount, Authorised
                    case 0x9F03: // Amount, Other
                        // Six zero bytes stand in for an absent amount.
                        temp = new byte[6];
                        Arrays.fill(temp, (byte) 0);
                        break;
                    case 0x9F27:  // Cryptogram Information Data, taken from the Issuer Application Data
                        // Derived from byte index 4 of the 9F10 value through TagDecoder; without
                        // 9F10 the tag is left out.
                        byte[] abc = TransactionHelper.getInstance().tlvMap.get(0x9F10);
                        if (abc != null) {
                            TagDecoder obj = new TagDecoder();
                            byte tbyte = obj.decodeByte(abc[4]);
                            temp = new byte[]{tbyte};
                        }
                        break;

                    case 0x9F34:  // CVM Results
                        // Three zero bytes stand in for absent CVM results.
                        temp = new byte[3];
                        Arrays.fill(temp, (byte) 0);
                        break;

                    case 0x9F5B:  // "Issuer Script Results"
                        // Falls back to the DF31 value that case 1040 stores in tlvMap.
                        temp = TransactionHelper.getInstance().tlvMap.get(0xDF31);
                        if (temp == null) {
                            Log.w("ttt_FLOW", "Issuer Script Result: null");
                        }
                        break;
                    default:
                        break;
                }
            }

            if (temp != null) {
                new StringBuilder().append("DataOut:").append(HexUtils.toHexString(temp, 0, temp.length));
                // appendTlv returns the new end offset, which becomes the next write position.
                tlvLength = TlvBuilder.appendTlv(
                        (short) tags[i], temp, 0, tlvData, tlvLength, temp.length);
            } else {
                Log.w("ttt_FLOW", "DataOut: null");
            }
        }
        if (tlvLength <= 0) {
            return null;
        }
        byte[] reTlvData = new byte[tlvLength];
        System.arraycopy(tlvData, 0, reTlvData, 0, tlvLength);
        new StringBuilder().append("Field55: ").append(HexUtils.toHexString(reTlvData, 0, tlvLength));
        return HexUtils.toHexString(reTlvData, 0, tlvLength);
    }


    /**
     * Decides what follows an onError (case 1051) from the code text in lastMessage. The five
     * codes of the first test set processing, which restarts the card prompt as a stripe fallback
     * (1016); 6903 asks for a swipe and does the same on OK; 6900 or "2008" sends a failure to
     * handleResponse with reversal code "21"; 6283 shows a blocked message; 9303 does nothing;
     * anything else shows an error.
     */
    public void handleFallback() {
        hideProgress();
        new StringBuilder().append("Handle_Fallback(), last_error_code=").append(TransactionHelper.getInstance().lastMessage);

        // String.format("%X", 0x690A) yields "690A", and the comparison ignores case.
        if (TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x690A)) ||
                TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6A81)) ||
                TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6904)) ||
                TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6905)) ||
                TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6906))) {
            TransactionHelper.getInstance().processing = true;
        }
        else if (TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6903))) {
            showAlert(getActivity(),ScannerConfig.infoLevelName,"Please remove card and  swipe the card .......",false);
        }
        else if (TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6283))) {
            TransactionHelper.getInstance().processing = false;

            SdkLogger.log("6283: APPLICATION BLOCKED true");
            displayView.setLine(3, "APPLICATION BLOCKED", true);
        }else if (TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x9303))) {
            // nothing to do for this code
        }
        else if (TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6900))
                || TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%d", 2008))) {
            TransactionHelper.getInstance().cardPan = "21";
            dismissProgressDialog();
            handleResponse(2,null);

        }
        else {

            // A "fail"-prefixed errorMessage goes through ReturnTask(0), other text is shown with
            // the info title, and without any text the code itself is shown.
            if (errorMessage != null) {
                if (errorMessage.startsWith("fail") || errorMessage.startsWith("Fail"))
                {
                    ErrorSingletone.getFreshInstance().setErrorMessage(errorMessage.substring(4));
                    new ReturnTask(context, resultHandler).execute(0);

                }
                else
                {

                    ErrorSingletone.getFreshInstance().setErrorMessage(errorMessage);
                    Utils.showErrorDialogFinish(getActivity(), getString(R.string.info), errorMessage, false, true);
                }
            }
            else
            {
                showErrorMessage("Something Went Wrong , Error Code "+TransactionHelper.getInstance().lastMessage);
            }

        }

        // If it did GAC1 and need_online, then it's got onError on GAC2,
        // so needn't fallback, we set need_fallback to false again
        if (TransactionHelper.getInstance().processing
                && TransactionHelper.getInstance().offlineMode
                && TransactionHelper.getInstance().pinEnabled) {
            // Example: a chip card that already went online, with offlineMode and pinEnabled set,
            // and then fails with 690A gets no fallback.
            SdkLogger.log("it did GAC1 and need_online, then it's got onError on GAC2, so needn't fallback, we set need_fallback to false againtrue");
            TransactionHelper.getInstance().processing = false;
        }

        // cancelled is cleared so that the stripe prompt includes swipe.
        if (TransactionHelper.getInstance().processing) {
            TransactionHelper.getInstance().cancelled = false;

            eventHandler.sendEmptyMessage(1016);
        }

    }

    /**
     * Starts the transaction path for the saved reader. SDK-manager family: when connected, a
     * loading dialog and the host run after 1000 ms; otherwise a background connect whose success
     * event runs it. Controller family: the controller gets a fresh listener reporting to
     * eventHandler, then showConnectionDialog starts the transaction. No saved address shows the
     * pair dialog.
     */
    public void connectToDevice() {
        // check if the device is already saved in sharedpref
        SharedPreferences sharedPreferences = context.getSharedPreferences("BTConnection", Context.MODE_PRIVATE);
        String savedAddress = sharedPreferences.getString("BT_NONPIN_ADDRESS", "0");
        String name = sharedPreferences.getString("BT_NONPIN_NAME", "0");

        // "0" is the default passed to getString and means no reader was saved.
        if(savedAddress!=null && !savedAddress.trim().equals("") && !savedAddress.trim().equals("0")) {

            if (ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode)
            {
                if (FinoApplication.getEasyLinkSdkManager().isConnected())
                {
                    progressDialog2=new LoadingDialog(context,getString(R.string.loading));
                    progressDialog2.show();

                    new Handler().postDelayed(delayedRunnable,1000L);
                }
                else
                    connectInBackground(name,savedAddress);

            } else if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {

                if(Utils.isAF60SWatchDataDeviceSelected(context)) {
                    // Each call wraps eventHandler in a new session listener; the controller
                    // itself is created once and then kept.
                    HandlerPosListener posListener = new WatchSessionImpl("MainTransactionActivity", getContext(),progressDialog2);
                    posListener.setHandler(eventHandler);
                    if(TransactionHelper.getInstance().listener == null )
                        TransactionHelper.getInstance().listener = new SwipeController(getContext(), posListener);
                    else
                        TransactionHelper.getInstance().listener.mStateListener = posListener;
                }else {
                    DeviceSession deviceSessionDdi = new EmvCallbackHandler("MainTransactionActivity", getContext(),progressDialog2);
                    deviceSessionDdi.setHandler(eventHandler);

                    if (TransactionHelper.getInstance().sessionHandler == null)
                        TransactionHelper.getInstance().sessionHandler = new CardSwipeController(getContext(), deviceSessionDdi);
                    else
                        TransactionHelper.getInstance().sessionHandler.listener = deviceSessionDdi;
                }
                showConnectionDialog();
            }
        } else {
            // else, prompt to connect to a device
            showPairDialog();
        }
    }


    /**
     * Handles AppEvents on the main thread while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent appEvent) {

        AppEvent.EventType type = (AppEvent.EventType) appEvent.getType();
        switch (type) {
            case CONNECT_CUST_SUCCESS:
                // With stored log-on details the host transaction runs; otherwise a LogOnTask
                // starts, and only when connectTask is not already set.
                if (Utils.checkLogonUserIdAndHwNumber(context)) {
                    progressDialog2=new LoadingDialog(context,getString(R.string.loading));
                    progressDialog2.show();
                    runHostTaskInBackground();
                } else {
                    String HWSerialNumber = SessionStore.getInstance(context)
                            .getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);

                    if (connectTask == null) {
                        connectTask = new LogOnTask(context, mainHandler, HWSerialNumber);
                        connectTask.execute();
                    }
                }
                break;
            case CONNECT_CUST_FAILED:
                //send intent for bluetooth
                Log.e(TAG, "onEventMainThread: " + BluetoothAdapter.getDefaultAdapter().isEnabled());
                // Bluetooth was off: it is switched on and the connection is retried with the
                // saved name and address. When Bluetooth is already on, the case falls through and
                // the failure code is shown like a failed transaction.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    BluetoothReader.getInstance().setBluetoothPower(true);
                    BluetoothReader.getInstance().sleep(1000);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("BTConnection", Context.MODE_PRIVATE);
                    String savedAddress = sharedPreferences.getString("BT_NONPIN_ADDRESS", "0");
                    String savedName= sharedPreferences.getString("BT_NONPIN_NAME", "0");
                    connectInBackground(savedName,savedAddress);
                    break;
                }
                // Bluetooth already on: handled as a failed transaction
            case TXN_FAILED:
                handleResultEvent(appEvent);
                break;
            case FAILED:
                // The event data must be an Integer result code.
                Toast.makeText(context,Utils.getResponseMessageForPax((int)appEvent.getData()),Toast.LENGTH_SHORT).show();
                break;
            // Success on the SDK-manager path resets ConfigStore2 and hands over to the host
            // activity.
            case TXN_SUCCESS:
                ConfigStore2.reset();
                ((MainTransactionActivity)context).finishTransaction();
                break;
            default:
                break;
        }
    }

    /**
     * Connects to the saved reader and logs on when connectMode is 0. It needs a saved address and
     * a stored serial that is not empty and does not contain "0|null"; otherwise the pair dialog
     * shows. When Utils.getDeviceName() contains the name checked here, nothing happens.
     */
    public void connectDevice3(int connectMode) {
        this.connectMode=connectMode;
        // check if the device is already saved in sharedpref

        SharedPreferences sharedPreferences = context.getSharedPreferences("BTConnection", Context.MODE_PRIVATE);

        String HwNumber = SessionStore.getInstance(context)
                .getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
        String savedAddress = sharedPreferences.getString("BT_NONPIN_ADDRESS", "0");
        String name = sharedPreferences.getString("BT_NONPIN_NAME", "0");

        if (!Utils.getDeviceName().contains("Weipass")) {
            if (savedAddress != null && savedAddress.length() >= 0
                    && !savedAddress.equalsIgnoreCase("0") && !TextUtils.isEmpty(HwNumber) && !HwNumber.contains("0|null"))//DefaultHw Number
            {
                deviceAddress=savedAddress;
                btName=name;
                // SDK-manager family: when connected, one LogOnTask (mode 0) or
                // checkDeviceAndConnect (mode 1); when not connected, a background connect.
                // Controller family: connectDevice4.
                if (ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode) {
                    if (FinoApplication.getEasyLinkSdkManager().isConnected()) {
                        if (this.connectMode == 0) {
                            if (connectTask == null) {
                                connectTask = new LogOnTask(context, mainHandler, HwNumber);
                                connectTask.execute();
                            }
                        }
                        else
                            checkDeviceAndConnect(name,savedAddress);
                    }
                    else {

                        connectInBackground(name,savedAddress);
                    }
                } else if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {
                    connectDevice4(name,savedAddress);
                }

            } else {
                // else, prompt to connect to a device
                showPairDialog();
            }
        }
    }


    /**
     * Finishes after the reader's second decision: event 1 is success, any other value a failure.
     * Service 171 checks status on success or reverses on failure; other services end through
     * ReturnTask(1) or an error dialog.
     */
    public void handleResponse(int event, byte[] byteArray) {
        Log.e(TAG, "handleMessage: Chipdata->> "+callback);
        SdkLogger.log("MicroAtmEMVFragmentAf60S rupeeCardHandler   1092  "+callback);

        try {
            Dialog dialog = this.progressDialog2;
            if (dialog != null && dialog.isShowing())
                this.progressDialog2.dismiss();
        }catch(Exception ex){}
        if (event == 1) {
            new StringBuilder().append("host_resp_Authorization_Response_Code:").append(TransactionHelper.getInstance().responseCode);
            if (ConfigStore2.getInstance().getServiceCode().equals("171")) {
                startDownloadTask();
            } else {
                savedResult = responseData;
                new ReturnTask(context, resultHandler).execute(1);
            }
        } else {
            new StringBuilder().append("host_resp_Authorization_Response_Code:").append(TransactionHelper.getInstance().responseCode);
            if (ConfigStore2.getInstance().getServiceCode().equals("171")) {

                // Reversal code "21" for confirmation codes 4043, 1003 or 9004, or when cardPan
                // already holds "21"; "E1" otherwise.
                if (lastErrorCode == 4043
                        || lastErrorCode == 1003
                        || lastErrorCode == 9004
                        || TransactionHelper.getInstance().cardPan.equals("21")) {
                    startCardRead("21", 1);
                } else {
                    startCardRead("E1", 1);
                }
            } else {
                if (errorMessage == null)
                    errorMessage = "Transaction interrupted, Please make sure that bluetooth on your device is turned on.";
                {
                    ErrorSingletone.getFreshInstance().setErrorMessage(errorMessage);
                    Utils.showErrorDialogFinish(getActivity(), getString(R.string.info), errorMessage, false, true);
                }
            }
        }

    }


    // Starts the transaction on the saved device, or lets the user pick a device
    public void showConnectionDialog() {

        // check if the device is already saved in sharedpref
        SharedPreferences sharedPreferences = context.getSharedPreferences("BTConnection", Context.MODE_PRIVATE);
        // With a saved address and an existing controller, shows the connecting dialog as
        // progressDialog2 and starts the transaction; without a controller it returns without any
        // message.
        String savedAddress = sharedPreferences.getString("BT_NONPIN_ADDRESS", "0");
        if (savedAddress != null && !savedAddress.trim().equals("") && !savedAddress.trim().equals("0")) {
            LoadingDialog dialog;
            if(Utils.isAF60SWatchDataDeviceSelected(context)) {
                if (TransactionHelper.getInstance().listener == null)
                    return;
                dialog=new LoadingDialog(context,getString(R.string.connecting));
            } else {
                if (TransactionHelper.getInstance().sessionHandler == null)
                    return;
                dialog=new LoadingDialog(context,getString(R.string.connecting));
            }
            progressDialog2 = dialog;
            dialog.show();
            startTransaction();
        }else {
            // No saved address: mantraIndex 0 asks to turn Bluetooth on or opens device settings,
            // 2 opens device settings, and any other value reports an unsupported device.
            int deviceIndex = ScannerConfig.mantraIndex;
            Intent intent;
            if(deviceIndex==0)
            {
                BluetoothChecker checker = new BluetoothChecker(getActivity());
                if (!checker.isEnabled()) {
                    //bluetooth is turned off
                    checker.requestEnable();
                    return;
                }
                //bluetooth is turned on
                intent = new Intent(getActivity(), DeviceSettingActivity.class);

            } else {
                if (deviceIndex != 2) {
                    Utils.showOneBtnDialog(getActivity(),ScannerConfig.infoLevelName, getString(R.string.unsupportedDevice), false);
                    return;
                }
                intent= new Intent(getActivity(), DeviceSettingActivity.class);
            }
            startActivity(intent);

        }
    }


    /**
     * OK marks a stripe fallback: processing is set, cancelled is cleared, and 1016 restarts the
     * prompt with swipe only. The onResume argument decides whether the dialog can be cancelled.
     */
    public void showAlert(Context context, String title, String message, final boolean onResume) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting Positive "OK" Button
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                TransactionHelper.getInstance().processing = true;
                TransactionHelper.getInstance().cancelled = false;
                eventHandler.sendEmptyMessage(1016);
                dialog.dismiss();
            }
        });
        // Showing Alert Message
        Dialog dialog = alertDialog.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(onResume);
        dialog.show();
    }


    public void setTransactionActivity(MainTransactionActivity transactionActivity) {
        this.transactionActivity = transactionActivity;
    }


    /**
     * Resets TransactionHelper, reads type and amounts from the host intent, fills the display
     * title and asks the controller to connect with timeout argument 20. An unknown type returns
     * after setting only displayLines. A controller must exist, which showConnectionDialog checks
     * before calling this.
     */
    public void startTransaction() {
        TransactionHelper.getInstance().resetState(Utils.isAF60SWatchDataDeviceSelected(context));

        Intent intent = getActivity().getIntent();

        if (ConfigStore2.getInstance().getServiceCode().equals("172")) {
            // Default type 3 for service 172 and 1 for service 171; other codes keep the value
            // left by resetState.
            TransactionHelper.getInstance().txnType = intent.getIntExtra("transtype", 3);
        } else if (ConfigStore2.getInstance().getServiceCode().equals("171")) {
            TransactionHelper.getInstance().txnType = intent.getIntExtra("transtype", 1);
        }

        new DecimalFormat("#####0.00");
        int defaultValue = 0;
        // A configured default amount must be numeric when present.
        if (ConfigStore2.getInstance().getDefaultAmount() != null && ConfigStore2.getInstance().getDefaultAmount().length() != 0) {
            defaultValue = Integer.parseInt((ConfigStore2.getInstance().getDefaultAmount()));
        }
        // retryCount and stage hold the raw cent values of amount and cashback read from the
        // intent.
        TransactionHelper.getInstance().retryCount = (int) (intent.getIntExtra("amount", defaultValue));
        TransactionHelper.getInstance().stage = (int) (intent.getIntExtra("cashback_amount", 0));

        // amounts arrive in cents
        TransactionHelper.getInstance().amount = new BigDecimal(TransactionHelper.getInstance().retryCount);
        // Division by 100 is always exact for an integer. Example: 1050 becomes 10.5.
        TransactionHelper.getInstance().amount = TransactionHelper.getInstance().amount.divide(new BigDecimal(100));

        TransactionHelper.getInstance().txnAmount = new BigDecimal(TransactionHelper.getInstance().stage);
        TransactionHelper.getInstance().txnAmount = TransactionHelper.getInstance().txnAmount.divide(new BigDecimal(100));

        path = intent.getStringExtra("path");

        switch (TransactionHelper.getInstance().txnType) {
            case 2:
                displayLines[0] = "Purchase  $" + TransactionHelper.getInstance().amount.floatValue();

                // The cashback line is set only when it is non-zero; otherwise slot 1 stays null
                // and setLine keeps its old text.
                if (TransactionHelper.getInstance().txnAmount.floatValue() != 0) {
                    displayLines[1] = "Cashback  $" + TransactionHelper.getInstance().txnAmount.floatValue();
                }
                break;
            case 1:
                displayLines[0] = "Withdrawl  $" + TransactionHelper.getInstance().amount.floatValue();
                break;
            case 3:
                displayLines[0] = "Enquiry";
                break;
            case 20:
                displayLines[0] = "Personalize";
                break;
            case 10:
                displayLines[0] = "SignIn";
                break;
            case 11:
                displayLines[0] = "Download EMV Parameters";
                break;
            case 12:
                displayLines[0] = "Update Firmware";
                break;
            default:
                displayLines[0] = "Invalid Transaction Type";
                return;
        }
        displayView.setLine(0, displayLines[0], false);
        displayView.setLine(1, displayLines[1], false);

        // Status 1 marks connecting.
        TransactionHelper.getInstance().setStatusCode(1);

        displayView.setLine(2, "Connnect the device", true);

        {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("BTConnection", 0);
            String HW_SERIAL = SessionStore.getInstance(getContext()).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
            String PAX_ADDRESS = sharedPreferences.getString("BT_NONPIN_ADDRESS", "0");
            String PAX_NAME = sharedPreferences.getString("BT_NONPIN_NAME", "0");

            SdkLogger.log("ooo connectDevice()");
            SdkLogger.log("   connectionType=" + 0 + " (Pairing)");
            SdkLogger.log("   m_deviceAddress=" + PAX_ADDRESS);
            SdkLogger.log("   timeout=20");


            // Connection events reach eventHandler through the listener attached in
            // connectToDevice().
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                TransactionHelper.getInstance().listener.connectDevice(0, PAX_ADDRESS, 20);
            } else
                TransactionHelper.getInstance().sessionHandler.connectDevice(0, PAX_ADDRESS, 20);
        }
    }


    public void showProgress() {
        progressDialog3 = new ProgressDialog(getActivity());
        progressDialog3.setMessage("Please Wait..");
        progressDialog3.show();
    }


    /**
     * Sends the host reply back to the card: it takes the 71 and 72 entries and the 91 value from
     * the reply's chip data, adds an 8A entry built from the return code, and passes the hex with
     * onlineResult to the reader. Any exception ends the transaction with a generic error.
     */
    public void handleOnlineResponse(MicroAtmBean detailsBean, int type) {

        showProgress();

        try {
            String IAD = "";
            String CARD_EXP_DATE = "";
            String IAD_61 = "";
            String IAD_91 = "";
            if (detailsBean.getChipData() == null || detailsBean.getChipData().trim().isEmpty() ||
                    detailsBean.getChipData().equalsIgnoreCase("null")) {
                // no chip data in the host response
            } else {
                SdkLogger.log("detailsBean.getChipData() :" + detailsBean.getChipData());
                byte[] mainBytes = HexUtils.hexToBytes(detailsBean.getChipData());
                IAD_61 = detailsBean.getChipData();
                // processBytes returns whole entries (tag, length, value) for 71 and 72, so IAD
                // and CARD_EXP_DATE can be appended as they stand; findTlvValue returns only the
                // 91 value, which is rewrapped below.
                byte[] tvrTBytes = processBytes(mainBytes, 0x71);
                byte[] iadTBytes = processBytes(mainBytes, 0x72);
                if (tvrTBytes != null)
                    IAD = HexUtils.bytesToHex(tvrTBytes, 0, tvrTBytes.length);
                else
                    IAD = "";
                if (iadTBytes != null)
                    CARD_EXP_DATE = HexUtils.bytesToHex(iadTBytes, 0, iadTBytes.length);
                else
                    CARD_EXP_DATE = "";

                SdkLogger.log("tag71_TLV :" + IAD + "tag72_TLV :" + CARD_EXP_DATE);
                byte[] eBytes = findTlvValue(mainBytes, 0x91);
                findTlvValue(mainBytes, 0x89);
                IAD_91 = (eBytes == null) ? "" : HexUtils.bytesToHex(eBytes, 0, eBytes.length);

            }

            String TRAN_AMOUNT = "";
            // merchantId keeps the return code; case 1040 treats "00" as host approval.
            if (detailsBean.getReturnCode() != null) {
                TRAN_AMOUNT = detailsBean.getReturnCode();
                TransactionHelper.getInstance().merchantId = detailsBean.getReturnCode();
            }

            // The 8A entry is built once and cached in stan for the rest of the transaction.
            // Example: return code "00" has ASCII bytes 30 30, giving "8A023030".
            if (TransactionHelper.getInstance().stan == null || TransactionHelper.getInstance().stan.length() == 0) {
                String hostTag8a = "";
                String sTag8a = "8A";
                // Requires getReturnCode() to be non-null. Otherwise the exception lands in the
                // catch below, which ends the transaction with an error.
                String Actual_8a_data = HexUtils.bytesToHex(detailsBean.getReturnCode().getBytes());
                hostTag8a = sTag8a + "02" + Actual_8a_data;

                String finalTag_55data = "";
                if (detailsBean.getChipDataEmv() != null) {
                    finalTag_55data = detailsBean.getChipDataEmv();
                    int len = detailsBean.getChipDataEmv().length();
                }
                TransactionHelper.getInstance().stan = hostTag8a;
            }
            // Order: 91 with its byte length, the cached 8A entry, the 71 entry, the 72 entry.
            // Example: a 16-hex IAD_91 gives "9108" followed by it; without chip data the string
            // starts "9100" followed by stan.
            String Host_Responsed_55 = "91" + String.format("%02X", IAD_91.length() / 2) + IAD_91 + TransactionHelper.getInstance().stan + IAD + CARD_EXP_DATE;
            SdkLogger.log("IAD_91 : " + IAD_61);

            SdkLogger.log("script_data71 : " + IAD);
            SdkLogger.log("script_data72 : " + CARD_EXP_DATE);
            SdkLogger.log("Host_Responsed_55 : " + Host_Responsed_55);

            byte[] authCode = {(byte) 0x00};
            // A two-character code becomes its two bytes plus a trailing zero byte; anything else
            // is a single zero byte.
            if (TRAN_AMOUNT.length() == 2) {
                authCode = new byte[3];
                byte[] temp = TRAN_AMOUNT.getBytes();
                System.arraycopy(temp, 0, authCode, 0, 2);
                authCode[2] = 0; // NUL
            }

            byte[] issuerResponse = new byte[0];

            if (Host_Responsed_55.length() > 0) {
                issuerResponse = HexUtils.hexToBytes(Host_Responsed_55);
            }

            SdkLogger.log("TAG_FLOW@@@ separateOnlineResp()");
            SdkLogger.log("TAG_FLOW    authRespCode=" + HexUtils.bytesToHex(authCode));
            SdkLogger.log("TAG_FLOW    issuerResp=" + HexUtils.bytesToHex(issuerResponse));
            SdkLogger.log("TAG_FLOW    issuerResp.length=" + issuerResponse.length);
            Log.i("ttt_FLOW", "ooo sendOnlineTransResult() onlineResult=" + TransactionHelper.getInstance().onlineResult + " chipdata=" + Host_Responsed_55);

            // Both controller types receive the same onlineResult and hex, through sendCommand on
            // the listener or sendHexData on the sessionHandler.
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                if (TransactionHelper.getInstance().cardType == CardType.IC_CARD) {
                    if (detailsBean.getChipData() == null || detailsBean.getChipData().trim().isEmpty() ||
                            detailsBean.getChipData().equalsIgnoreCase("null")) {
                        TransactionHelper.getInstance().listener.sendCommand(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                    } else {
                        TransactionHelper.getInstance().listener.sendCommand(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                    }
                } else {
                    TransactionHelper.getInstance().listener.sendCommand(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                }


            } else {
                if (TransactionHelper.getInstance().selectedMode == CardType2.IC_CARD) {
                    if (detailsBean.getChipData() == null || detailsBean.getChipData().trim().isEmpty() ||
                            detailsBean.getChipData().equalsIgnoreCase("null")) {
                        TransactionHelper.getInstance().sessionHandler.sendHexData(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                    } else {
                        TransactionHelper.getInstance().sessionHandler.sendHexData(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                    }
                } else {
                    TransactionHelper.getInstance().sessionHandler.sendHexData(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                }
            }
        } catch (Exception e) {
            // A host reply that cannot be passed to the reader ends the transaction.
            hideProgress();
            Utils.showErrorDialogFinish(getActivity(), getString(R.string.error_title),
                    getString(R.string.something_went_wrong), false, true);
        }
    }


    public void hideProgress() {
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }
    }


    /**
     * Maps an AppEvent failure code to a message: block and chip codes show a one-button dialog,
     * 95 and 96 offer a host rerun, 9002 to 9004 offer a reconnect, 1007 offers a parameter
     * download, anything else shows the code's text. Example: a short track 2 makes
     * performMsrTransaction return 96, runEmvTransaction reports it through handleTxnFailure, and
     * its TXN_FAILED event lands here.
     */
    public void handleResultEvent(AppEvent event) {
        if (progressDialog2 != null && progressDialog2.isShowing())
            progressDialog2.dismiss();

        int resultCode = (Integer) event.getData();
        String msg = "";
        switch (resultCode) {
            case 4001:
            case 4002:
                msg = getString(R.string.card_is_blocked);
                break;
            case 4003:
                msg = getString(R.string.chip_error);
                break;
            case 4005:
            case 4006:
            case 4043:
                msg = getString(R.string.card_is_blocked);
                break;
            case 4008:
                msg = getString(R.string.card_data_error);
                break;
            case 4011:
                msg = getString(R.string.invalid_apdu_sw);
                break;
            case 95:
            case 96:
                showConfirmDialog(getString(R.string.pin_block));
                break;
            case 9002:
            case 9003:
            case 9004:
                SharedPreferences sharedPreferences = context.getSharedPreferences("BTConnection", 0);
                String PAX_ADDRESS = sharedPreferences.getString("BT_NONPIN_ADDRESS", "0");
                String PAX_NAME = sharedPreferences.getString("BT_NONPIN_NAME", "0");
                showConfirmDialog(Utils.getResponseMessageForPax((Integer) event.getData()), PAX_NAME, PAX_ADDRESS, getString(R.string.emv_card_reset_error_retry));
                break;
            case 1007:
                promptParamDownload();
                break;
            default:
                Utils.showOneBtnDialogActDismiss(context, getString(R.string.error), Utils.getResponseMessageForPax((Integer) event.getData()), false);
                break;
        }

        // Only the message cases reach this dialog; the other cases leave msg empty.
        if (!msg.trim().isEmpty()) {

            Utils.showOneBtnDialogActDismiss(context, getString(R.string.error), msg, false);
        }
    }


    /**
     * Runs the SDK-manager transaction on the background runner only when mantraClientIndex equals
     * the ScannerConfig constant compared here; otherwise nothing happens.
     */
    public final void runHostTaskInBackground() {
        try {
            if (ScannerConfig.mantraClientIndex == ScannerConfig.easyLinkDevice) {
                FinoApplication.getApp().runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        runEmvTransaction();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The dialog cannot be closed by touching outside it.
     */
    public void showBlockingDialog(final String title, final float fwidth, final float fheight) {
        Dialog dialog = new AmountDialog(getContext(), new AmountCallback() {
            @Override
            public void onConfirm(Object myObject) {

            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Ordered SDK-manager transaction on a background thread: stripe off, transaction data, three
     * configuration writes, start, card-type read, then the magnetic or chip read. Each step must
     * return 0 (start may also return 4046); the first failure goes to handleTxnFailure, and
     * success posts TXN_SUCCESS.
     */
    public final void runEmvTransaction() {
        //0.Disable Magstrip
        ByteArrayOutputStream baos0 = new ByteArrayOutputStream();
        int ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, cardData.swipeDisableData(), baos0);
        SdkLogger.log("MicroAtmEMVFragment setData: SWIPE DISABLED :" + ret);

        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        ret = prepareEmvData();
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        //2. Reset Pin
        ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, cardData.getBlob10(), baos1);
        SdkLogger.log("MicroAtmEMVFragment start trans: pin reset code:" + ret);
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        ByteArrayOutputStream baos3 = new ByteArrayOutputStream();
        // A fixed four-byte configuration command, sent as it stands.
        ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, new byte[]{ 0x02, 0x09, 0x01, 0x01 }, baos3);
        SdkLogger.log("MicroAtmEMVFragment start trans: pin reset code:" + ret);
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        ByteArrayOutputStream baos5 = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, cardData.transactionConfigData(), baos5);
        SdkLogger.log("MicroAtmEMVFragment start trans: pin reset code:" + ret);
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        ret = FinoApplication.getEasyLinkSdkManager().startTransaction();
        SdkLogger.log("MicroAtmEMVFragment start trans: ret = " + ret);
        if (ret != 0 && ret != 4046) {
            handleTxnFailure(ret);
            return;
        }
        ByteArrayOutputStream baos6 = new ByteArrayOutputStream();

        ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, cardData.getBlob18(), baos6);
        SdkLogger.log("MicroAtmEMVFragment get card type: ret = " + ret+"  "+Arrays.toString(baos6.toByteArray()));
        SdkLogger.log("MicroAtmEMVFragment get card type: "+HexUtils.toHexString(baos6.toByteArray()));
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }
        // The card-type response picks the magnetic or the chip read.
        ret = resolveStatus(baos6);
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }
        progressDialog2.dismiss();
        FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.TXN_SUCCESS));

    }



    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i != 102) {
            return;
        }
        // RESULT_OK (-1) starts the chosen reader as a saved one. RESULT_CANCELED (0) closes the host
        // activity. Any other result code does nothing.
        if (i2 == -1) {
          startSavedReader();
        } else if (i2 == 0) {
            Intent intent2 = new Intent();
            // The stored mobile number followed by "|" is returned as ErrorDtls; an empty number
            // returns "".
            if (!ConfigStore2.getInstance().getMobile().equalsIgnoreCase("")) {
                intent2.putExtra("ErrorDtls", ConfigStore2.getInstance().getMobile() + "|");
            } else {
                intent2.putExtra("ErrorDtls", "");
            }
            ((Activity) this.context).setResult(-1, intent2);
            ((Activity) this.context).finish();
        }
    }


    /**
     * Reversal through the SDK-manager reader: reads the issuer script result, then runs
     * EmvReversalTask with the first argument, the constant 5 and the bean; replies go to
     * uiHandler. An attempts value above 2 does nothing.
     */
    public void startCardRead(String amount, int attempts) {
        String track2Data;
        this.attemptCount = attempts;
        this.amount = amount;

        if (attempts <= 2) {
            TlvCodes tlvCodes = new TlvCodes();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int getTrack2Data = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, tlvCodes.getBlob03(), output);
            if (output.size() == 0) {
                track2Data = "";
            } else {
                // Skips a 4-byte header. A non-empty value other than "00" gets the literal 9F5B
                // prefix; otherwise the tag is sent empty.
                track2Data = HexUtils.toHexString(output.toByteArray(), 4, output.toByteArray().length - 4);
                // Card data itself is kept out of the log
                Log.i("MicroAtmEMVFragment", "get track2: ret = " + getTrack2Data);

                if (!track2Data.trim().isEmpty() && !track2Data.equalsIgnoreCase("00")) {
                    track2Data = "9F5B" + track2Data;
                } else {
                    track2Data = "";
                }
            }
            EmvReversalTask emvReversalTask = new EmvReversalTask(this.context, this.uiHandler, amount, 5, this.callback);
            emvReversalTask.setIssuerTag(track2Data);
            emvReversalTask.execute();
        }
    }


    /**
     * Sends the transaction TLVs to the SDK-manager reader: amount, a currency entry by service
     * code, and two fixed entries, with three configuration writes in between that must each
     * return 0. The list is sent only after those writes, and the send's result is returned.
     */
    public final int prepareEmvData() {
        ArrayList arrayList = new ArrayList();
        byte[] bArr = new byte[6];
        // The amount is formatted with two decimals and the dot dropped, then BCD-packed and
        // right-aligned in six bytes. Example: "150.5" becomes "150.50", then "15050".
        String format = new DecimalFormat("#####0.00").format(parseAmount(ConfigStore2.getInstance().getAmount()));
        byte[] mBcd = BcdUtil.toBcd(format.replace(".", ""));
        System.arraycopy(mBcd, 0, bArr, 6 - mBcd.length, mBcd.length);
        arrayList.add(new TLVDataObject(this.cardData.getBlob14(), bArr));
        byte[] bArr2 = new byte[6];
        byte[] mBcd2 = BcdUtil.toBcd("000000000000".replace(".", ""));
        System.arraycopy(mBcd2, 0, bArr2, 6 - mBcd2.length, mBcd2.length);
        // Only service codes 172 and 171 add a currency entry.
        if (ConfigStore2.getInstance().getServiceCode().trim().equalsIgnoreCase("172")) {
           TLVDataObject trans21 = new TLVDataObject(this.cardData.getBlob21(), CurrencyCodes.getCode172());
            arrayList.add(trans21);
        } else if (ConfigStore2.getInstance().getServiceCode().trim().equalsIgnoreCase("171")) {
            TLVDataObject trans21 = new TLVDataObject(this.cardData.getBlob21(), CurrencyCodes.getCode171());
            arrayList.add(trans21);
        }
        TLVDataObject trans07 = new TLVDataObject(this.cardData.getBlob07(), new byte[]{3, 86});
        arrayList.add(trans07);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        int retMerchantCat = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.TRANSACTION_DATA, this.cardData.getBlob19(), bos);
        SdkLogger.log("MicroAtmEMVFragment setData: retMerchantCat :" + retMerchantCat);
        if (retMerchantCat != 0) {
            return retMerchantCat;
        }

        ByteArrayOutputStream bos1 = new ByteArrayOutputStream();
        int retEMVEncryption = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, this.cardData.getBlob04(), bos1);
        SdkLogger.log("MicroAtmEMVFragment setData: TDK :" + retEMVEncryption);
        if (retEMVEncryption != 0) {
            return retEMVEncryption;
        }

        ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
        int retEMVEncryption2 = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, this.cardData.getBlob05(), bos2);
        SdkLogger.log("MicroAtmEMVFragment setData: TPK :" + retEMVEncryption2);
        if (retEMVEncryption2 != 0) {
            return retEMVEncryption2;
        }

       TLVDataObject dataObject = new TLVDataObject(this.cardData.getBlob12(), new byte[]{2});
        arrayList.add(dataObject);

        ByteArrayOutputStream bos3 = new ByteArrayOutputStream();

        return FinoApplication.getEasyLinkSdkManager().sendTlvList(DataType.TRANSACTION_DATA, arrayList, bos3);
    }

    /**
     * Keeps five display lines and renders them as one styled string.
     */
    public class DisplayView {
        public final int lineCount = 5;
        public String[] lines = new String[lineCount];

        public int[] lineStarts = new int[lineCount];
        public int[] lineEnds = new int[lineCount];

        public DisplayView() {
            for (int i = 0; i < lines.length; i++) {
                lines[i] = "";
            }
        }

        public void render() {
            StringBuilder builder = new StringBuilder();

            int startIdx = 0;
            for (int curLine = 0; curLine < lines.length; curLine++) {
                if (curLine == 0) {
                    lineStarts[curLine] = startIdx;
                    builder.append(lines[curLine]);
                    lineEnds[curLine] = builder.length();
                } else {
                    lineStarts[curLine] = startIdx;
                    builder.append("\n" + lines[curLine]);
                    lineEnds[curLine] = builder.length();
                }

                startIdx = builder.length();
            }

            SpannableString spannable = new SpannableString(builder.toString());
            for (int curLine = 0; curLine < lines.length; curLine++) {
                switch (curLine) {
                    case 0:
                        spannable.setSpan(new AbsoluteSizeSpan(25, true), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.UOhvuy5dQ7)), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // AlignmentSpan.Standard is built from a Parcel holding the alignment
                        // name.
                        Parcel p0 = Parcel.obtain();
                        p0.writeString("ALIGN_CENTER");
                        p0.setDataPosition(0);
                        spannable.setSpan(new AlignmentSpan.Standard(p0), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case 1:
                        spannable.setSpan(new AbsoluteSizeSpan(20, true), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case 2:
                        spannable.setSpan(new AbsoluteSizeSpan(20, true), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case 3:
                        spannable.setSpan(new AbsoluteSizeSpan(15, true), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Pogjvw81h7)), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case 4:
                        spannable.setSpan(new AbsoluteSizeSpan(10, true), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.LTbbupvCcn)), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spannable.toString();
                }
            });
        }

        /**
         * An index outside 0 to 4, or a null line, leaves the text unchanged, but showNow still
         * renders.
         */
        public void setLine(int idx, String line, boolean showNow) {
            if (idx >= 0 && idx < lines.length && line != null) {
                lines[idx] = line;
            }

            if (showNow) {
                render();
            }
        }

    }


    /**
     * Connection listener for the sessionHandler controller used by connectDevice4; each callback
     * is forwarded to deviceInfoHandler when it exists.
     */
    public class PrimaryReaderListener extends DeviceSession {
        public PrimaryReaderListener(Context context) {
            super(context);
        }

        @Override
        public void onDeviceDisconnected() {
            if (deviceInfoHandler != null) {
                deviceInfoHandler.sendEmptyMessage(1011);
            }
        }

        @Override
        public void onDeviceConnected() {
            if (deviceInfoHandler != null) {
                deviceInfoHandler.sendEmptyMessage(1010);
            }
        }

        @Override
        public void onReturnDeviceInfo(Map<String, String> deviceInfo) {
            // signature is set even when no handler is attached. headers is stored only when
            // deviceInfoHandler is non-null.
            TransactionHelper.getInstance().signature = deviceInfo.get("TERMINALSN");
            // Flag 1 marks the device-info reply.
            TransactionHelper.getInstance().logBuffer.setFlags(1);
            appendLog("deviceInfos:");
            appendLog("\tTERMINALSN: " + deviceInfo.get("TERMINALSN"));
            appendLog("\tKSN: " + deviceInfo.get("KSN"));
            appendLog("\tINIT: " + deviceInfo.get("INIT"));
            appendLog("\tMPOS: " + deviceInfo.get("MPOS"));
            appendLog("\tFIRMWARE_VERSION: " + deviceInfo.get("FIRMWARE_VERSION"));
            appendLog("\tRANDOM: " + deviceInfo.get("DEVRANDOM"));

            if (deviceInfoHandler != null) {
                TransactionHelper.getInstance().headers = deviceInfo;
                Handler handler = deviceInfoHandler;
                int message = -11121111;
                // A non-empty serial sends 1064, which logs on or continues; an empty one sends
                // -11121111, which ends the screen.
                if (!( TextUtils.isEmpty(deviceInfo.get("TERMINALSN")))) {
                    TransactionHelper.getInstance().signature = deviceInfo.get("TERMINALSN");
                    message = 1064;
                }
                handler.sendEmptyMessage(message);
            }
        }

        @Override
        public void appendLog(String message) {
            SdkLogger.log("123 UILog  : "+message);
        }

        @Override
        public void onDeviceConnectedFailed() {
            if (deviceInfoHandler != null) {
                deviceInfoHandler.sendEmptyMessage(1012);
            }
        }

    }


    /**
     * Same forwarding for the listener controller used by connectDevice4.
     */
    public class SecondaryReaderListener extends HandlerPosListener {

        public SecondaryReaderListener(Context context) {
            super(context);
        }

        @Override
        public void onDeviceDisconnected2() {
            if (deviceInfoHandler != null)
                deviceInfoHandler.sendEmptyMessage(1011);
        }

        @Override
        public void onDeviceConnected() {
            if (deviceInfoHandler != null)
                deviceInfoHandler.sendEmptyMessage(1010);
        }

        @Override
        public void onDeviceInfo(Map<String, String> deviceInfo) {
            TransactionHelper.getInstance().signature = deviceInfo.get("TERMINALSN");
            TransactionHelper.getInstance().logBuffer.setFlags(1);
            logMessage("deviceInfos:");
            logMessage("\tTERMINALSN: " + deviceInfo.get("TERMINALSN"));
            logMessage("\tKSN: " + deviceInfo.get("KSN"));
            logMessage("\tINIT: " + deviceInfo.get("INIT"));
            logMessage("\tMPOS: " + deviceInfo.get("MPOS"));
            logMessage("\tFIRMWARE_VERSION: " + deviceInfo.get("FIRMWARE_VERSION"));
            logMessage("\tRANDOM: " + deviceInfo.get("DEVRANDOM"));

            if (deviceInfoHandler != null) {
                TransactionHelper.getInstance().headers = deviceInfo;
                Handler handler = deviceInfoHandler;
                int currentMsg = -11121111;
                if (deviceInfoHandler != null && !(TextUtils.isEmpty(deviceInfo.get("TERMINALSN")))) {
                    TransactionHelper.getInstance().signature = deviceInfo.get("TERMINALSN");

                    currentMsg = 1064;
                }
                handler.sendEmptyMessage(currentMsg);
            }
        }

        @Override
        public void onDeviceConnectFailed() {
            if (deviceInfoHandler != null)
                deviceInfoHandler.sendEmptyMessage(1012);
        }

        @Override
        public void logMessage(String message) {

            SdkLogger.log("123 UILog  : "+message);
        }
    }

}
