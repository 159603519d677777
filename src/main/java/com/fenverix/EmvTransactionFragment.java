package com.fenverix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.ErrorSingletone;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.TimeZone;

/**
 * Drives one card-reader transaction. Reader events arrive as message codes on eventHandler, and
 * host, key and reversal replies arrive on the other handlers. Every reader call branches on
 * Utils.isAF60SWatchDataDeviceSelected: AF60S readers go through listener and the others through
 * sessionHandler.
 */
public class EmvTransactionFragment extends Fragment implements EmvCallbackListener {
    /**
     * This cache is static, so it is shared by every instance and outlives a single fragment.
     * Hashtable synchronizes each call and rejects null keys and values.
     */
    public static Hashtable<String, String> cardDataCache = new Hashtable<>();
    public int attemptCount;
    public Object responseData;
    public ProgressDialog progressDialog;
    public Context context;
    public TextView statusText;
    public MainTransactionActivity transactionActivity;
    public KeyStore transactionHelper;
    public SessionInfo sessionInfo;
    public BasicMiniAtmData callback;
    public LoadingDialog progressDialog2;
    public int statusCode;
    public String amount;
    public String errorMessage;
    public ProgressDialog progressDialog3;
    public Object savedResult;
    public final int emvData;
    public String cardNumber;
    public String track2Data;
    public String expiryDate;
    public String emvDataText;
    public String sequenceNumber;
    public boolean isChipCard;
    public boolean manualPinEntry;
    public int connectMode;
    public int lastStatus;
    public LogOnTask logOnTask;
    public EmvCreditDebitTask creditDebitTask;
    public BalanceEnquiryTask balanceTask;
    public String btName;
    public String lastDeviceKey;
    public String path;
    public StatusDisplay displayView;
    public String encryptedPin;
    public ProgressDialog activeDialog;
    public boolean swipeEnabled;
    public boolean insertEnabled;
    public boolean tapEnabled;
    public String[] statusLines;
    public final String amountLabel;
    public boolean allowBypass;
    public Runnable delayedRunnable;
    public Handler keyDownloadHandler;
    public Handler hostResponseHandler;
    public Handler confirmationHandler;
    public Handler statusCheckHandler;
    public Handler statusResultHandler;
    public Handler reversalHandler;
    public Handler resultHandler;
    public Handler eventHandler;
    public final int resultApproved;
    public final int resultDeclined;

    public EmvTransactionFragment() {
        emvData = 603;
        cardNumber = "";
        track2Data = "";
        expiryDate = "";
        emvDataText = "";
        sequenceNumber = "";
        isChipCard = true;
        manualPinEntry = false;
        connectMode = 0;
        lastStatus = -1;
        logOnTask = null;
        creditDebitTask = null;
        balanceTask = null;
        btName = "";
        lastDeviceKey = "";
        path = "";
        displayView = new StatusDisplay();
        encryptedPin = "";
        activeDialog = null;
        swipeEnabled = true;
        insertEnabled = true;
        tapEnabled = true;
        statusLines = new String[4];
        // This is the same text as the log tag used with Log.i in this class.
        amountLabel = "ttt_FLOW";
        allowBypass = true;
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                handleDelayedTask(EmvTransactionFragment.this);
            }
        };
        // Handler() with no Looper argument binds to the thread that constructs the fragment. The
        // fragment must therefore be created on a thread with a Looper, normally the main thread,
        // and every handler here then runs there.
        keyDownloadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs before arg1 is inspected, so it happens on both outcomes.
                setPendingTask(EmvTransactionFragment.this, null);
                // arg1 0 carries a String error. A fail/Fail prefix is removed, so "failTimeout"
                // is shown as "Timeout". Both branches use the same activity and title.
                if (msg.arg1 == 0) {
                    String text = (String) msg.obj;
                    FragmentActivity activity;
                    String title;
                    if (!text.startsWith("fail") && !text.startsWith("Fail")) {
                        activity = EmvTransactionFragment.this.uBonPy5WJB();
                        title = EmvTransactionFragment.this.getString(R.string.error_title);
                    } else {
                        activity = EmvTransactionFragment.this.uBonPy5WJB();
                        title = EmvTransactionFragment.this.getString(R.string.error_title);
                        text = text.substring(4);
                    }
                    Utils.showErrorDialogFinish(activity, title, text, false, true);
                } else {
                    // On success msg.obj is a KeyStore. When mantraClientIndex equals retryLimit
                    // and the key-injected flag is "N" (any case), PinpadKeyLoader loads keys with
                    // this fragment as callback. Otherwise the getKeyData() keys go to
                    // loadKeysIntoPinpad behind a progress dialog.
                    setTransactionHelper(EmvTransactionFragment.this, (KeyStore) msg.obj);
                    if (ChannelConstants.mantraClientIndex == ChannelConstants.retryLimit
                            && getTransactionHelper(EmvTransactionFragment.this).getKeyInjectedFlag().equalsIgnoreCase("N")) {
                        PinpadKeyLoader.getInstance().loadKeys(getHostContext(EmvTransactionFragment.this),
                                getTransactionHelper(EmvTransactionFragment.this), EmvTransactionFragment.this);
                    } else {
                        setKeyLoadingDialog(EmvTransactionFragment.this,
                                new ProgressDialog(getHostContext(EmvTransactionFragment.this)));
                        getKeyLoadingDialog(EmvTransactionFragment.this).setMessage("Load Keys Into PinPad Device...");
                        getKeyLoadingDialog(EmvTransactionFragment.this).show();
                        EmvTransactionFragment fragment = EmvTransactionFragment.this;
                        loadKeysIntoPinpad(fragment, getTransactionHelper(fragment).getKeyData());
                    }
                }
            }
        };
        hostResponseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int arg1 = msg.arg1;
                if (arg1 == 0) {
                    // The assignment inside the condition stores msg.obj in errorMessage before
                    // the prefix test, so confirmationHandler and the dialogs see the same text.
                    // Text without a fail/Fail prefix is shown as it is and finishes the activity.
                    // Prefixed text loses its four prefix characters and goes through ReturnTask
                    // with 0.
                    if (!(EmvTransactionFragment.this.errorMessage = (String) msg.obj).startsWith("fail")
                            && !EmvTransactionFragment.this.errorMessage.startsWith("Fail")) {
                        ErrorSingletone.getFreshInstance().setErrorMessage(EmvTransactionFragment.this.errorMessage);
                        Utils.showErrorDialogFinish(EmvTransactionFragment.this.uBonPy5WJB(),
                                EmvTransactionFragment.this.getString(R.string.error_title),
                                EmvTransactionFragment.this.errorMessage, false, true);
                    } else {
                        // Only an exact "HSM Failed" after the prefix, ignoring case, clears the
                        // stored logon details.
                        if (EmvTransactionFragment.this.errorMessage.substring(4).equalsIgnoreCase("HSM Failed")) {
                            Utils.clearLogonDtls(getHostContext(EmvTransactionFragment.this));
                        }
                        ErrorSingletone.getFreshInstance().setErrorMessage(EmvTransactionFragment.this.errorMessage.substring(4));
                        new ReturnTask(getHostContext(EmvTransactionFragment.this),
                                EmvTransactionFragment.this.resultHandler).execute(Integer.valueOf(0));
                    }
                } else {
                    // arg1 2 also records msg.obj as errorMessage, while arg1 1 leaves the earlier
                    // value. Any arg1 other than 0, 1 or 2 is ignored.
                    if (arg1 == 2) {
                        EmvTransactionFragment.this.errorMessage = (String) msg.obj;
                        // When mantraClientIndex differs from retryLimit, the result goes to
                        // ConfirmationTask, which is given confirmationHandler. When they are
                        // equal, it falls through to sendPbocResult below.
                        if (ChannelConstants.mantraClientIndex != ChannelConstants.retryLimit) {
                            EmvTransactionFragment fragment;
                            new ConfirmationTask(EmvTransactionFragment.this.uBonPy5WJB(),
                                    (fragment = EmvTransactionFragment.this).callback, msg.arg1,
                                    getRequestData(fragment), EmvTransactionFragment.this.confirmationHandler).execute();
                            return;
                        }
                    } else {
                        if (arg1 != 1) {
                            return;
                        }
                        if (ChannelConstants.mantraClientIndex != ChannelConstants.retryLimit) {
                            EmvTransactionFragment fragment;
                            new ConfirmationTask(EmvTransactionFragment.this.uBonPy5WJB(),
                                    (fragment = EmvTransactionFragment.this).callback, msg.arg1,
                                    getRequestData(fragment), EmvTransactionFragment.this.confirmationHandler).execute();
                            return;
                        }
                    }
                    // terminalId keeps the host reply text. Case 1040 reads it back as the failure
                    // reason when merchantId is not "00".
                    TransactionHelper.getInstance().terminalId = msg.obj.toString();
                    EmvTransactionFragment fragment = EmvTransactionFragment.this;
                    fragment.responseData = msg.obj;
                    fragment.sendPbocResult(fragment.callback, msg.arg1);
                }
            }
        };
        confirmationHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A confirmation flag of "y" (trimmed, any case) skips the response-code check. An
                // errorMessage starting with fail/Fail goes to ReturnTask with 0; any other text
                // is shown in the dialog at the end.
                if (EmvTransactionFragment.this.callback.getConfirmationFlag() != null
                        && EmvTransactionFragment.this.callback.getConfirmationFlag().trim().equalsIgnoreCase("y")) {
                    if (EmvTransactionFragment.this.errorMessage.startsWith("fail")
                            || EmvTransactionFragment.this.errorMessage.startsWith("Fail")) {
                        ErrorSingletone.getFreshInstance().setErrorMessage(EmvTransactionFragment.this.errorMessage.substring(4));
                        new ReturnTask(getHostContext(EmvTransactionFragment.this),
                                EmvTransactionFragment.this.resultHandler).execute(Integer.valueOf(0));
                        return;
                    }
                } else {
                    setResponseCode(EmvTransactionFragment.this, msg.arg1);
                    // Response code 0 is success. On device model "171", completeTransaction takes
                    // over; other models report success through ReturnTask with 1.
                    if (getResponseCode(EmvTransactionFragment.this) == 0) {
                        if (HostConfig.getInstance().getDeviceModel().equals("171")) {
                            EmvTransactionFragment.this.completeTransaction();
                            return;
                        }
                        new ReturnTask(getHostContext(EmvTransactionFragment.this),
                                EmvTransactionFragment.this.resultHandler).execute(Integer.valueOf(1));
                        return;
                    }
                    if (HostConfig.getInstance().getDeviceModel().equals("171")) {
                        String reversalCode;
                        // Codes 4043, 1003 and 9004 send reversal code "21"; all others send "E1".
                        // The second argument is 1 here, while reversalHandler retries with 2.
                        if (getResponseCode(EmvTransactionFragment.this) != 4043
                                && getResponseCode(EmvTransactionFragment.this) != 1003
                                && getResponseCode(EmvTransactionFragment.this) != 9004) {
                            reversalCode = "E1";
                        } else {
                            reversalCode = "21";
                        }
                        EmvTransactionFragment.this.sendReversal(reversalCode, 1);
                        return;
                    }
                    EmvTransactionFragment fragment = EmvTransactionFragment.this;
                    // A null errorMessage gets the bluetooth hint, so the dialog on this path
                    // never shows null text.
                    if (fragment.errorMessage == null) {
                        fragment.errorMessage = "Transaction interrupted, Please make sure that bluetooth on your device is turned on.";
                    }
                }
                ErrorSingletone.getFreshInstance().setErrorMessage(EmvTransactionFragment.this.errorMessage);
                Utils.showErrorDialogFinish(EmvTransactionFragment.this.uBonPy5WJB(),
                        EmvTransactionFragment.this.getString(R.string.error_title),
                        EmvTransactionFragment.this.errorMessage, false, true);
            }
        };
        statusCheckHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 1 counts as success. Anything else starts a status check whose result goes
                // to statusResultHandler.
                if (msg.arg1 == 1) {
                    String response = (String) msg.obj;
                    new ReturnTask(getHostContext(EmvTransactionFragment.this),
                            EmvTransactionFragment.this.resultHandler).execute(Integer.valueOf(1));
                } else {
                    new StatusCheckTask(getHostContext(EmvTransactionFragment.this),
                            EmvTransactionFragment.this.statusResultHandler, true).execute();
                }
            }
        };
        statusResultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A status result of 0 sends reversal "E1". Any other value reports success
                // through ReturnTask with 1.
                if (msg.arg1 == 0) {
                    EmvTransactionFragment.this.sendReversal("E1", 1);
                } else {
                    new ReturnTask(getHostContext(EmvTransactionFragment.this),
                            EmvTransactionFragment.this.resultHandler).execute(Integer.valueOf(1));
                }
            }
        };
        reversalHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 1 ends with the reversal-failed message. Any other value counts one more
                // attempt.
                if (msg.arg1 == 1) {
                    ErrorSingletone freshInstance = ErrorSingletone.getFreshInstance();
                    Fragment fragment = EmvTransactionFragment.this;
                    int messageId = R.string.reversal_failed;
                    freshInstance.setErrorMessage(fragment.getString(messageId));
                    Utils.showErrorDialogFinish(EmvTransactionFragment.this.uBonPy5WJB(),
                            EmvTransactionFragment.this.getString(R.string.error_title),
                            EmvTransactionFragment.this.getString(messageId), false, true);
                } else {
                    nextAttempt(EmvTransactionFragment.this);
                    // The reversal is re-sent, using the code from getReversalCode and second
                    // argument 2, while the count after nextAttempt is at most 2.
                    if (getAttemptCount(EmvTransactionFragment.this) <= 2) {
                        EmvTransactionFragment fragment = EmvTransactionFragment.this;
                        fragment.sendReversal(getReversalCode(fragment), 2);
                    } else {
                        String response = msg.obj.toString();
                        // Only a lowercase "fail" prefix is removed and routed through ReturnTask
                        // here. "Fail..." is shown whole in the dialog.
                        if (response.startsWith("fail")) {
                            ErrorSingletone.getFreshInstance().setErrorMessage(response.substring(4));
                            new ReturnTask(getHostContext(EmvTransactionFragment.this),
                                    EmvTransactionFragment.this.resultHandler).execute(Integer.valueOf(0));
                        } else {
                            ErrorSingletone.getFreshInstance().setErrorMessage(response);
                            Utils.showErrorDialogFinish(EmvTransactionFragment.this.uBonPy5WJB(),
                                    EmvTransactionFragment.this.getString(R.string.error_title), response, false, true);
                        }
                    }
                }
            }
        };
        resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Reads arg2, unlike the other handlers, which read arg1. On 1 the callback is
                // reloaded from BasicMiniAtmData before the result screen. Otherwise the text
                // comes from ErrorSingletone, which callers fill through getFreshInstance() before
                // starting ReturnTask.
                if (msg.arg2 == 1) {
                    EmvTransactionFragment.this.callback = BasicMiniAtmData.getInstance();
                    EmvTransactionFragment fragment = EmvTransactionFragment.this;
                    fragment.transactionActivity.showTransactionResult(fragment.callback);
                } else {
                    Utils.showErrorDialogFinish(EmvTransactionFragment.this.uBonPy5WJB(),
                            EmvTransactionFragment.this.getString(R.string.error_title),
                            ErrorSingletone.getInstance().getErrorMessage(), false, true);
                }
            }
        };
        // The normal order is 1010 connected, 1017 battery check, 1014 start, 1022/1023 card read,
        // 1024 PIN request, 1025 PIN returned, 1026 online, then 1040 after the host reply. Cases
        // that set a flagWaiter bit use the number passed to the matching waitForEvent call: 32
        // for battery, 128 for the TLV list, 256 for the TLV set.
        eventHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    case 1000:
                        SdkLogger.log(">>> onDeviceScanning()true");
                        return;
                    case 1001:
                        SdkLogger.log(">>> onDeviceListRefresh()true");
                        return;
                    case 1002:
                        SdkLogger.log(">>> onDeviceScanStopped()true");
                        return;
                    case 1010:
                        SdkLogger.log(">>> onDeviceConnectedtrue");
                        // The battery check comes before the start. Case 1017 sends 1014 only when
                        // the battery query succeeds.
                        EmvTransactionFragment.this.eventHandler.sendEmptyMessage(1017);
                        return;
                    case 1011: {
                        SdkLogger.log(">>> onDeviceDisconnected()true");
                        // activeDialog is dismissed but the reference is kept. Only case 1070
                        // clears it.
                        Dialog dialog = EmvTransactionFragment.this.activeDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    case 1012:
                        SdkLogger.log(">>> onDeviceConnectedFailed()true");
                        if (getLoadingDialog(EmvTransactionFragment.this) != null
                                && getLoadingDialog(EmvTransactionFragment.this).isShowing()) {
                            getLoadingDialog(EmvTransactionFragment.this).dismiss();
                        }
                        // Status 92 marks every terminating path in this handler: connect failure,
                        // cancel, timeout, error, and a PIN that needs no online step.
                        TransactionHelper.getInstance().setStatusCode(92);
                        EmvTransactionFragment.this.displayView.setLine(2, "Connect device failed", true);
                        // The OK button dismisses the dialog and finishes the activity returned by
                        // getActivity().
                        Utils.DialogOneButton(getHostContext(EmvTransactionFragment.this), new AlertDialogClickHandler() {
                            @Override
                            public void onButtonClick(DialogInterface alertDialog) {
                                alertDialog.dismiss();
                                EmvTransactionFragment.this.uBonPy5WJB().finish();
                            }
                        }, EmvTransactionFragment.this.getString(R.string.connect_failed_title),
                                EmvTransactionFragment.this.getString(R.string.connect_failed_message),
                                EmvTransactionFragment.this.getString(R.string.button_ok), false);
                        return;
                    case 1013:
                        SdkLogger.log(">>> onWaitingForDevice()true");
                        return;
                    case 1014:
                    case 1015:
                    case 1016:
                        // Codes 1014, 1015 and 1016 run the same start sequence off the handler
                        // thread and differ only in the log line.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SdkLogger.log("Start Transactionfalse");
                                int startWhat = msg.what;
                                SdkLogger.log(startWhat == 1014 ? "Starttrue"
                                        : startWhat == 1015 ? "Force use Chip Cardtrue"
                                        : "Fallback to MSRtrue");
                                TransactionHelper.getInstance().setStatusCode(2);
                                int txnType = TransactionHelper.getInstance().txnType;
                                int tradeParam;
                                // txnType 1 maps to trade parameter 1, type 3 to 49, and anything
                                // else to 0. The first argument, 2, is the same for every type.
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
                                if (Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this))) {
                                    TransactionHelper.getInstance().listener.setTradeParam(2, tradeParam);
                                } else {
                                    TransactionHelper.getInstance().sessionHandler.setTradeParam(2, tradeParam);
                                }
                                // Transaction date (tag 9A, length 3)
                                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                                // Sends tag 9A with length 03 and the date as yyMMdd in the
                                // default time zone. Removing the space leaves ten hex characters:
                                // "9A03" plus six digits.
                                String dateTlv = ("9A03 " + new SimpleDateFormat("yyMMdd").format(calendar.getTime()))
                                        .replace(" ", "");
                                SdkLogger.log("*** setEMVTlvData()false");
                                SdkLogger.log("    " + dateTlv + "true");
                                if (Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this))) {
                                    TransactionHelper.getInstance().listener.setEmvTlvData(dateTlv);
                                } else {
                                    TransactionHelper.getInstance().sessionHandler.setEmvTlvData(dateTlv);
                                }
                                // Bit 256 is the one case 1083 sets. A non-zero result stops
                                // before any entry mode is offered.
                                if (EmvTransactionFragment.this.waitForEvent(256, "setEMVTlvData") != 0) {
                                    SdkLogger.log("Finish failedtrue");
                                    EmvTransactionFragment.this.dismissProgressDialog();
                                    return;
                                }
                                EmvTransactionFragment fragment = EmvTransactionFragment.this;
                                fragment.swipeEnabled = true;
                                fragment.insertEnabled = true;
                                fragment.tapEnabled = true;
                                // Withdrawal (type 1) drops tap, and types 2 and 3 keep all modes.
                                // Any other type returns here without calling startPos.
                                int currentType = TransactionHelper.getInstance().txnType;
                                if (currentType == 1) {
                                    fragment.tapEnabled = false;
                                } else if (currentType != 2 && currentType != 3) {
                                    return;
                                }
                                // processing drops insert and tap. cancelled, set when a swiped
                                // card reports a chip, drops swipe.
                                if (TransactionHelper.getInstance().processing) {
                                    fragment.insertEnabled = false;
                                    fragment.tapEnabled = false;
                                }
                                if (TransactionHelper.getInstance().cancelled) {
                                    fragment.swipeEnabled = false;
                                }
                                // Collect the allowed card entry modes
                                int tapCount = fragment.tapEnabled ? 1 : 0;
                                // Modes go into entryModes in the order tap 4, insert 2, swipe 1,
                                // and the prompt is built in the same order. For example, type 1
                                // with neither flag set gives {2, 1} and "Please insert/swipe
                                // card...".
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
                                // Drops the trailing slash. With every mode disabled, the array is
                                // empty and the prompt reads "Please  card...".
                                String modes = prompt.length() > 0 ? prompt.substring(0, prompt.length() - 1) : prompt;
                                fragment.displayView.setLine(3, "", false);
                                fragment.displayView.setLine(4, "", false);
                                fragment.displayView.setLine(2, "Please " + modes + " card...", true);
                                // The amount is sent as the text of its floatValue(), so 150
                                // becomes "150.0". Cashback is txnAmount only for type 2 and "0"
                                // otherwise. 30 is the timeout passed to the reader.
                                String amountText = "" + TransactionHelper.getInstance().amount.floatValue();
                                String cashbackText = TransactionHelper.getInstance().txnType != 2 ? "0"
                                        : "" + TransactionHelper.getInstance().txnAmount.floatValue();
                                SdkLogger.log("*** startPos()false");
                                SdkLogger.log("    amt=" + amountText + "false");
                                SdkLogger.log("    cashback_amt=" + cashbackText + "false");
                                SdkLogger.log("    timeout=" + 30 + true);
                                if (Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this))) {
                                    TransactionHelper.getInstance().listener
                                            .startPos(amountText, cashbackText, 30, entryModes, false);
                                } else {
                                    TransactionHelper.getInstance().sessionHandler
                                            .startPos(amountText, cashbackText, 30, entryModes, false);
                                }
                            }
                        }).start();
                        return;
                    case 1017:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SdkLogger.log("Get Battery Infotrue");
                                // Flags are cleared before the query, so only a reply to this call
                                // sets bit 32 again.
                                TransactionHelper.getInstance().flagWaiter.clearFlags();
                                SdkLogger.log("*** getBatteryInfo()true");
                                if (Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this))) {
                                    TransactionHelper.getInstance().listener.getBatteryInfo();
                                } else {
                                    TransactionHelper.getInstance().sessionHandler.getBatteryInfo();
                                }
                                // A non-zero result is shown as "Device Battery Low : " plus the
                                // code, and the start is not sent.
                                int result = EmvTransactionFragment.this.waitForEvent(32, "getBatteryInfo");
                                if (result != 0) {
                                    SdkLogger.log("Finish  , failedtrue");
                                    EmvTransactionFragment.this.dismissProgressDialog();
                                    EmvTransactionFragment.this.showErrorMessage("Device Battery Low : " + result);
                                    return;
                                }
                                int chargeStatus = TransactionHelper.getInstance().batteryInfo
                                        .get("BATTERY_CHARGE_STATUS").intValue();
                                // When not charging, a level of 1 or less is only logged; the
                                // transaction still starts.
                                if (chargeStatus == 1) {
                                    SdkLogger.log("charge status: " + chargeStatus + " charging " + true);
                                } else {
                                    SdkLogger.log("charge status: " + chargeStatus + " not charging " + true);
                                    int batteryLevel = TransactionHelper.getInstance().batteryInfo
                                            .get("BATTERY_POWER").intValue();
                                    SdkLogger.log("battery level = " + batteryLevel + "true");
                                    if (batteryLevel <= 1) {
                                        SdkLogger.log("Please prompt the operator that battery low !!!true");
                                    }
                                }
                                EmvTransactionFragment.this.eventHandler.sendEmptyMessage(1014);
                            }
                        }).start();
                        return;
                    case 1020:
                        SdkLogger.log(">>> onNeedInsertICCard()true");
                        return;
                    case 1021:
                        SdkLogger.log(">>> onWaitingForCardSwipe()true");
                        // Expects a loading dialog to exist already. It is replaced by a new one
                        // with the swipe prompt.
                        getLoadingDialog(EmvTransactionFragment.this).dismiss();
                        setLoadingDialog(EmvTransactionFragment.this,
                                new LoadingDialog(getHostContext(EmvTransactionFragment.this),
                                        EmvTransactionFragment.this.getString(R.string.swipe_card_prompt)));
                        getLoadingDialog(EmvTransactionFragment.this).show();
                        return;
                    case 1022: {
                        boolean af60sSelected = Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this));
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
                            EmvTransactionFragment.this.displayView.setLine(2, "Card Detected (" + cardTypeName + ")", true);
                            // Only IC cards go on to the CVM log and the PIN request (1024). MSR,
                            // RF and other types stop here.
                            if (TransactionHelper.getInstance().cardType == CardType.MAGNETIC_CARD
                                    || TransactionHelper.getInstance().cardType != CardType.IC_CARD) {
                                return;
                            }
                            if (TransactionHelper.getInstance().cardReadEnabled) {
                                // timeoutSeconds 0 is logged as online PIN, and any other value as
                                // offline plaintext PIN. Without cardReadEnabled, no PIN is needed
                                // and case 1024 will not prompt.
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
                            // Same as the AF60S branch, but the card type is read from
                            // selectedMode (CardType2) instead of cardType.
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
                            EmvTransactionFragment.this.displayView.setLine(2, "Card Detected (" + cardTypeName + ")", true);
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
                        EmvTransactionFragment.this.eventHandler.sendEmptyMessage(1024);
                        return;
                    }
                    case 1023: {
                        // The two runnables differ only in the card type they read: cardType
                        // (CardType) for AF60S readers and selectedMode (CardType2) for the
                        // others. Any change must be made to both.
                        Thread thread = Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this))
                                ? new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SdkLogger.log(">>> onReturnCardInfo()true");
                                // The stored keys do not line up with the field names, so go by
                                // this mapping. CARDNUMBER goes to accountNumber, EXPIRED to
                                // holderName, TRACK1 to track2Data, TRACK2 to track2Text, TRACK3
                                // to expiryDate, ICDATA to txnId and CRDSQN to cardSequence. Later
                                // steps parse txnId as hex TLV.
                                TransactionHelper.getInstance().accountNumber = EmvTransactionFragment.this.getStoredValue("CARDNUMBER");
                                TransactionHelper.getInstance().holderName = EmvTransactionFragment.this.getStoredValue("EXPIRED");
                                TransactionHelper.getInstance().track2Data = EmvTransactionFragment.this.getStoredValue("TRACK1");
                                TransactionHelper.getInstance().track2Text = EmvTransactionFragment.this.getStoredValue("TRACK2");
                                TransactionHelper.getInstance().expiryDate = EmvTransactionFragment.this.getStoredValue("TRACK3");
                                TransactionHelper.getInstance().txnId = EmvTransactionFragment.this.getStoredValue("ICDATA");
                                TransactionHelper.getInstance().cardSequence = EmvTransactionFragment.this.getStoredValue("CRDSQN");
                                // An absent or empty card sequence number becomes "00", so
                                // setSequenceNumber never receives null or an empty string here.
                                if (TransactionHelper.getInstance().cardSequence == null
                                        || TransactionHelper.getInstance().cardSequence.length() == 0) {
                                    TransactionHelper.getInstance().cardSequence = "00";
                                }
                                Handler handler;
                                int nextEvent;
                                if (TransactionHelper.getInstance().cardType == CardType.MAGNETIC_CARD) {
                                    SdkLogger.log("    pan: ****false");
                                    SdkLogger.log("    expired: " + TransactionHelper.getInstance().holderName + "false");
                                    SdkLogger.log("    track1: ****false");
                                    SdkLogger.log("    track2: ****false");
                                    SdkLogger.log("    track3: ****false");
                                    // Only the swipe path clears isChipCard. The chip path leaves
                                    // it unchanged, and it is true in a new fragment.
                                    setChipCard(EmvTransactionFragment.this, false);
                                    setPan(EmvTransactionFragment.this, TransactionHelper.getInstance().accountNumber);
                                    setSequenceNumber(EmvTransactionFragment.this, TransactionHelper.getInstance().cardSequence);
                                    EmvTransactionFragment fragment = EmvTransactionFragment.this;
                                    // Track 2 is taken from track2Text (the TRACK2 value) and
                                    // passes through encryptTrack2 before it is stored.
                                    setTrack2Data(fragment, fragment.encryptTrack2(TransactionHelper.getInstance().track2Text));
                                    // The chip-on-card check runs only when processing is false.
                                    // NEEDINSERTICC equal to 1 sets cancelled, and case 1014 reads
                                    // that to drop swipe from the entry modes on the next start.
                                    // Any other number, a missing value, or a value that fails to
                                    // parse clears it.
                                    if (!TransactionHelper.getInstance().processing) {
                                        String needInsertIcc = EmvTransactionFragment.this.getStoredValue("NEEDINSERTICC");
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
                                    // These flags drive the PIN steps. cardReadEnabled lets case
                                    // 1024 prompt, pinEnabled lets case 1025 continue, and
                                    // accountNumberSet makes case 1025 go on to 1026.
                                    TransactionHelper.getInstance().accountNumberSet = true;
                                    SdkLogger.log("    need onlinepin for MSRfalse");
                                    TransactionHelper.getInstance().cardReadEnabled = true;
                                    SdkLogger.log("    need online for MSRtrue");
                                    TransactionHelper.getInstance().pinEnabled = true;
                                    EmvTransactionFragment.this.displayView.setLine(3, "Need Online (MSR)", true);
                                    handler = EmvTransactionFragment.this.eventHandler;
                                    nextEvent = 1024;
                                } else {
                                    // Only IC and RF cards carry chip data here. Any other type,
                                    // including ALL_CARD, ends the thread without sending a
                                    // follow-up event.
                                    if (TransactionHelper.getInstance().cardType != CardType.IC_CARD
                                            && TransactionHelper.getInstance().cardType != CardType.RF_CARD) {
                                        return;
                                    }
                                    // offlineMode is set for every IC or RF card before the 9F27
                                    // check, whatever that check decides.
                                    TransactionHelper.getInstance().offlineMode = true;
                                    SdkLogger.log("    pan: ****false");
                                    SdkLogger.log("    expired: " + TransactionHelper.getInstance().holderName + "false");
                                    SdkLogger.log("    track2: ****false");
                                    SdkLogger.log("    CSN: " + TransactionHelper.getInstance().cardSequence + "false");
                                    SdkLogger.log("    chipdata: " + TransactionHelper.getInstance().txnId + "false");
                                    setPan(EmvTransactionFragment.this, TransactionHelper.getInstance().accountNumber);
                                    setSequenceNumber(EmvTransactionFragment.this, TransactionHelper.getInstance().cardSequence);
                                    EmvTransactionFragment fragment = EmvTransactionFragment.this;
                                    setTrack2Data(fragment, fragment.encryptTrack2(TransactionHelper.getInstance().track2Text));
                                    // 40710 is the tag whose value is logged below as the AID.
                                    // When it is missing or empty, step keeps its previous value.
                                    TransactionHelper.getInstance().cardData = HexLogger.findTlv(
                                            HexUtils.hexToBytes(TransactionHelper.getInstance().txnId), 0, 40710, true);
                                    if (TransactionHelper.getInstance().cardData != null
                                            && TransactionHelper.getInstance().cardData.length > 0) {
                                        SdkLogger.log("    AID: " + HexUtils.bytesToHex(TransactionHelper.getInstance().cardData) + "false");
                                        // Card brand from the application identifier
                                        String aid = HexUtils.bytesToHex(TransactionHelper.getInstance().cardData).toUpperCase();
                                        String brandLog = null;
                                        // The first matching prefix wins and sets step: 1 QPASS, 2
                                        // VISA, 3 MasterCard, 5 AMEX, 4 Discover, 7 MIR, 8 RUPAY,
                                        // 6 JCB, 9 MAESTRO. An AID matching none leaves step
                                        // unchanged and logs no brand. The hex is upper-cased
                                        // first, so the prefix tests are not case-sensitive.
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
                                    HexLogger.parseTlv("", "          ",
                                            HexUtils.hexToBytes(TransactionHelper.getInstance().txnId),
                                            0, TransactionHelper.getInstance().tlvMap, false);
                                    StringBuilder missingTags = new StringBuilder();
                                    // The bound 26 is the length of tags but is not read from the
                                    // array. If a tag is added without changing it, the new tag is
                                    // never checked. Missing tags are appended as upper-case hex
                                    // with no separator: if only 149 and 40743 are absent, the
                                    // request string is "959F27".
                                    for (int i = 0; i < 26; i++) {
                                        if (TransactionHelper.getInstance().tlvMap.get(tags[i]) == null) {
                                            Log.w("", String.format("tag %X not in chipdata", Integer.valueOf(tags[i])));
                                            missingTags.append(String.format("%X", Integer.valueOf(tags[i])));
                                        }
                                    }
                                    new StringBuilder().append("sb_expected_tags=").append(missingTags.toString());
                                    // Field 55 is only built and stored when at least one tag had
                                    // to be fetched from the reader. When ICDATA already holds all
                                    // 26, setEmvData is not called on this path.
                                    if (missingTags.toString().length() > 0) {
                                        SdkLogger.log("*** getEMVTlvDataList()false");
                                        SdkLogger.log("    " + missingTags.toString() + "true");
                                        if (Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this))) {
                                            TransactionHelper.getInstance().listener.getEmvTlvDataList(missingTags.toString());
                                        } else {
                                            TransactionHelper.getInstance().sessionHandler.getEmvTlvDataList(missingTags.toString());
                                        }
                                        // Bit 128 is the one case 1082 sets when the TLV list
                                        // arrives. A non-zero result ends this thread with no
                                        // further event, so the flow stops here.
                                        if (EmvTransactionFragment.this.waitForEvent(128, "getEMVTlvDataList") != 0) {
                                            SdkLogger.log("Finish failed true");
                                            return;
                                        }
                                        // The reply to getEmvTlvDataList is read from
                                        // TransactionHelper.cardNumber as hex TLV. It is parsed
                                        // into the same tlvMap that already holds the ICDATA tags,
                                        // and buildField55 reads that map.
                                        if (TransactionHelper.getInstance().cardNumber != null
                                                && TransactionHelper.getInstance().cardNumber.length() > 0) {
                                            HexLogger.parseTlv("", "          ",
                                                    HexUtils.hexToBytes(TransactionHelper.getInstance().cardNumber),
                                                    0, TransactionHelper.getInstance().tlvMap, true);
                                        }
                                        SdkLogger.log("    " + TransactionHelper.getInstance().cardNumber + "true");
                                        String field55 = EmvTransactionFragment.this.buildField55(tags);
                                        SdkLogger.log("false");
                                        SdkLogger.log("OnlineReqult.DE55=" + field55 + "true");
                                        setEmvData(EmvTransactionFragment.this, field55);
                                    }
                                    // Cryptogram information data (9F27) decides between offline result and going online
                                    byte[] cryptogramInfo = HexLogger.findTlv(
                                            HexUtils.hexToBytes(TransactionHelper.getInstance().txnId), 0, 40743, true);
                                    // With no 9F27 in the chip data, the card is treated as
                                    // needing online authorisation, the same as ARQC.
                                    if (cryptogramInfo == null) {
                                        Log.e("", "       9F27=null");
                                        SdkLogger.log("    need online (9F27=null)true");
                                        TransactionHelper.getInstance().pinEnabled = true;
                                        EmvTransactionFragment.this.displayView.setLine(3, "Need Online (9F27=null)", true);
                                    } else {
                                        // Takes the top two bits of the first 9F27 byte. 0x00
                                        // gives 0 (AAC, declined offline), 0x40 gives 1 (TC,
                                        // approved offline), 0x80 gives 2 (ARQC, go online), and
                                        // 0xC0 gives 3, which falls to the AAR branch and still
                                        // goes online. The low six bits are ignored, so 0x8A also
                                        // yields 2.
                                        byte decision = (byte) ((cryptogramInfo[0] & 0xc0) >> 6);
                                        // AAC means the card declined without a host call. Status
                                        // 91 is set, the progress dialog is dismissed, and the
                                        // flow ends here.
                                        if (decision == 0) {
                                            new StringBuilder().append("       9F27=")
                                                    .append(HexUtils.bytesToHex(cryptogramInfo)).append(" (AAC)");
                                            SdkLogger.log("    needn't online (9F27="
                                                    + HexUtils.bytesToHex(cryptogramInfo) + " (AAC) true");
                                            TransactionHelper.getInstance().pinEnabled = false;
                                            TransactionHelper.getInstance().setStatusCode(91);
                                            EmvTransactionFragment.this.displayView.setLine(2, "DECLINED", true);
                                            EmvTransactionFragment.this.dismissProgressDialog();
                                            EmvTransactionFragment.this.showErrorMessage("DECLINED / NOT ACCEPTED");
                                            return;
                                        }
                                        // TC means the card approved offline with status 90. This
                                        // returns before 1026, so no host message is sent.
                                        if (decision == 1) {
                                            new StringBuilder().append("       9F27=")
                                                    .append(HexUtils.bytesToHex(cryptogramInfo)).append(" (TC)");
                                            SdkLogger.log("    needn't online (9F27="
                                                    + HexUtils.bytesToHex(cryptogramInfo) + " (TC)true");
                                            TransactionHelper.getInstance().pinEnabled = false;
                                            TransactionHelper.getInstance().setStatusCode(90);
                                            EmvTransactionFragment.this.displayView.setLine(2, "APPROVED (Offline)", true);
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
                                            EmvTransactionFragment.this.displayView.setLine(3, "Need Online (AAR)", true);
                                        }
                                        byte firstByte = cryptogramInfo[0];
                                    }
                                    // Status 21 is set for every online outcome (null 9F27, ARQC,
                                    // AAR) before handing over to case 1026.
                                    TransactionHelper.getInstance().setStatusCode(21);
                                    handler = EmvTransactionFragment.this.eventHandler;
                                    nextEvent = 1026;
                                }
                                handler.sendEmptyMessage(nextEvent);
                            }
                        }) : new Thread(new Runnable() {
                            @Override
                            @SuppressLint("HandlerLeak")
                            public void run() {
                                SdkLogger.log(">>> onReturnCardInfo()true");
                                // The mapping is the same as in the AF60S runnable: TRACK2 lands
                                // in track2Text and ICDATA in txnId, which is parsed as hex TLV
                                // below.
                                TransactionHelper.getInstance().accountNumber = EmvTransactionFragment.this.getStoredValue("CARDNUMBER");
                                TransactionHelper.getInstance().holderName = EmvTransactionFragment.this.getStoredValue("EXPIRED");
                                TransactionHelper.getInstance().track2Data = EmvTransactionFragment.this.getStoredValue("TRACK1");
                                TransactionHelper.getInstance().track2Text = EmvTransactionFragment.this.getStoredValue("TRACK2");
                                TransactionHelper.getInstance().expiryDate = EmvTransactionFragment.this.getStoredValue("TRACK3");
                                TransactionHelper.getInstance().txnId = EmvTransactionFragment.this.getStoredValue("ICDATA");
                                TransactionHelper.getInstance().cardSequence = EmvTransactionFragment.this.getStoredValue("CRDSQN");
                                if (TransactionHelper.getInstance().cardSequence == null
                                        || TransactionHelper.getInstance().cardSequence.length() == 0) {
                                    TransactionHelper.getInstance().cardSequence = "00";
                                }
                                Handler handler;
                                int nextEvent;
                                if (TransactionHelper.getInstance().selectedMode == CardType2.MAGNETIC_CARD) {
                                    SdkLogger.log("    pan: ****false");
                                    SdkLogger.log("    expired: " + TransactionHelper.getInstance().holderName + "false");
                                    SdkLogger.log("    track1: ****false");
                                    SdkLogger.log("    track2: ****false");
                                    SdkLogger.log("    track3: ****false");
                                    setChipCard(EmvTransactionFragment.this, false);
                                    setPan(EmvTransactionFragment.this, TransactionHelper.getInstance().accountNumber);
                                    setSequenceNumber(EmvTransactionFragment.this, TransactionHelper.getInstance().cardSequence);
                                    EmvTransactionFragment fragment = EmvTransactionFragment.this;
                                    setTrack2Data(fragment, fragment.encryptTrack2(TransactionHelper.getInstance().track2Text));
                                    // The chip-on-card check runs only when processing is false.
                                    // NEEDINSERTICC of 1 sets cancelled, which removes swipe in
                                    // case 1014. Anything else, or a parse failure, clears it.
                                    if (!TransactionHelper.getInstance().processing) {
                                        String needInsertIcc = EmvTransactionFragment.this.getStoredValue("NEEDINSERTICC");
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
                                    EmvTransactionFragment.this.displayView.setLine(3, "Need Online (MSR)", true);
                                    handler = EmvTransactionFragment.this.eventHandler;
                                    nextEvent = 1024;
                                } else {
                                    // Only IC and RF cards go on. Any other mode ends the thread
                                    // without sending a follow-up event.
                                    if (TransactionHelper.getInstance().selectedMode != CardType2.IC_CARD
                                            && TransactionHelper.getInstance().selectedMode != CardType2.RF_CARD) {
                                        return;
                                    }
                                    TransactionHelper.getInstance().offlineMode = true;
                                    SdkLogger.log("    pan: ****false");
                                    SdkLogger.log("    expired: " + TransactionHelper.getInstance().holderName + "false");
                                    SdkLogger.log("    track2: ****false");
                                    SdkLogger.log("    CSN: " + TransactionHelper.getInstance().cardSequence + "false");
                                    SdkLogger.log("    chipdata: " + TransactionHelper.getInstance().txnId + "false");
                                    setPan(EmvTransactionFragment.this, TransactionHelper.getInstance().accountNumber);
                                    setSequenceNumber(EmvTransactionFragment.this, TransactionHelper.getInstance().cardSequence);
                                    EmvTransactionFragment fragment = EmvTransactionFragment.this;
                                    setTrack2Data(fragment, fragment.encryptTrack2(TransactionHelper.getInstance().track2Text));
                                    TransactionHelper.getInstance().cardData = HexLogger.findTlv(
                                            HexUtils.hexToBytes(TransactionHelper.getInstance().txnId), 0, 40710, true);
                                    if (TransactionHelper.getInstance().cardData != null
                                            && TransactionHelper.getInstance().cardData.length > 0) {
                                        SdkLogger.log("    AID: " + HexUtils.bytesToHex(TransactionHelper.getInstance().cardData) + "false");
                                        // Card brand from the application identifier
                                        String aid = HexUtils.bytesToHex(TransactionHelper.getInstance().cardData).toUpperCase();
                                        String brandLog = null;
                                        // Brand and step numbers match the AF60S branch exactly.
                                        // The first matching prefix wins, and an unknown AID
                                        // leaves step unchanged.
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
                                    HexLogger.parseTlv("", "          ",
                                            HexUtils.hexToBytes(TransactionHelper.getInstance().txnId),
                                            0, TransactionHelper.getInstance().tlvMap, false);
                                    StringBuilder missingTags = new StringBuilder();
                                    // The bound must match the length of tags. Missing tags are
                                    // joined as upper-case hex, so 149 and 40743 give "959F27".
                                    for (int i = 0; i < 26; i++) {
                                        if (TransactionHelper.getInstance().tlvMap.get(tags[i]) == null) {
                                            Log.w("", String.format("tag %X not in chipdata", Integer.valueOf(tags[i])));
                                            missingTags.append(String.format("%X", Integer.valueOf(tags[i])));
                                        }
                                    }
                                    new StringBuilder().append("sb_expected_tags=").append(missingTags.toString());
                                    // Field 55 is only built and stored when at least one tag had
                                    // to be fetched. When ICDATA already holds all 26, setEmvData
                                    // is not called on this path.
                                    if (missingTags.toString().length() > 0) {
                                        SdkLogger.log("*** getEMVTlvDataList()false");
                                        SdkLogger.log("    " + missingTags.toString() + "true");
                                        if (Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this))) {
                                            TransactionHelper.getInstance().listener.getEmvTlvDataList(missingTags.toString());
                                        } else {
                                            TransactionHelper.getInstance().sessionHandler.getEmvTlvDataList(missingTags.toString());
                                        }
                                        // Bit 128 is the one case 1082 sets. A non-zero result
                                        // ends the thread without sending 1026.
                                        if (EmvTransactionFragment.this.waitForEvent(128, "getEMVTlvDataList") != 0) {
                                            SdkLogger.log("Finish failed true");
                                            return;
                                        }
                                        if (TransactionHelper.getInstance().cardNumber != null
                                                && TransactionHelper.getInstance().cardNumber.length() > 0) {
                                            HexLogger.parseTlv("", "          ",
                                                    HexUtils.hexToBytes(TransactionHelper.getInstance().cardNumber),
                                                    0, TransactionHelper.getInstance().tlvMap, true);
                                        }
                                        SdkLogger.log("    " + TransactionHelper.getInstance().cardNumber + "true");
                                        String field55 = EmvTransactionFragment.this.buildField55(tags);
                                        SdkLogger.log("false");
                                        SdkLogger.log("OnlineReqult.DE55=" + field55 + "true");
                                        setEmvData(EmvTransactionFragment.this, field55);
                                    }
                                    // Cryptogram information data (9F27) decides between offline result and going online
                                    byte[] cryptogramInfo = HexLogger.findTlv(
                                            HexUtils.hexToBytes(TransactionHelper.getInstance().txnId), 0, 40743, true);
                                    // With no 9F27 in the chip data, the card is treated as
                                    // needing online authorisation, the same as ARQC.
                                    if (cryptogramInfo == null) {
                                        Log.e("", "       9F27=null");
                                        SdkLogger.log("    need online (9F27=null)true");
                                        TransactionHelper.getInstance().pinEnabled = true;
                                        EmvTransactionFragment.this.displayView.setLine(3, "Need Online (9F27=null)", true);
                                    } else {
                                        // This uses the same two-bit split as the AF60S branch.
                                        // 0x00 is AAC, 0x40 is TC, 0x80 is ARQC, and 0xC0 falls to
                                        // the AAR branch.
                                        byte decision = (byte) ((cryptogramInfo[0] & 0xc0) >> 6);
                                        if (decision == 0) {
                                            new StringBuilder().append("       9F27=")
                                                    .append(HexUtils.bytesToHex(cryptogramInfo)).append(" (AAC)");
                                            SdkLogger.log("    needn't online (9F27="
                                                    + HexUtils.bytesToHex(cryptogramInfo) + " (AAC) true");
                                            TransactionHelper.getInstance().pinEnabled = false;
                                            TransactionHelper.getInstance().setStatusCode(91);
                                            EmvTransactionFragment.this.displayView.setLine(2, "DECLINED", true);
                                            EmvTransactionFragment.this.dismissProgressDialog();
                                            EmvTransactionFragment.this.showErrorMessage("DECLINED / NOT ACCEPTED");
                                            return;
                                        }
                                        if (decision == 1) {
                                            new StringBuilder().append("       9F27=")
                                                    .append(HexUtils.bytesToHex(cryptogramInfo)).append(" (TC)");
                                            SdkLogger.log("    needn't online (9F27="
                                                    + HexUtils.bytesToHex(cryptogramInfo) + " (TC)true");
                                            TransactionHelper.getInstance().pinEnabled = false;
                                            TransactionHelper.getInstance().setStatusCode(90);
                                            EmvTransactionFragment.this.displayView.setLine(2, "APPROVED (Offline)", true);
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
                                            EmvTransactionFragment.this.displayView.setLine(3, "Need Online (AAR)", true);
                                        }
                                        byte firstByte = cryptogramInfo[0];
                                    }
                                    TransactionHelper.getInstance().setStatusCode(21);
                                    handler = EmvTransactionFragment.this.eventHandler;
                                    nextEvent = 1026;
                                }
                                handler.sendEmptyMessage(nextEvent);
                            }
                        });
                        thread.start();
                        return;
                    }
                    case 1024:
                        // Prompts only when cardReadEnabled is set. Otherwise the event is dropped
                        // and nothing moves the flow on from here.
                        if (TransactionHelper.getInstance().cardReadEnabled) {
                            setManualPinEntry(EmvTransactionFragment.this, false);
                            // These lengths are passed to getPinBlock as they are. The loop below
                            // only builds a log line: index 0 is skipped because its value is 1,
                            // not 0, so the log reads "4 6 12 ".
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
                            EmvTransactionFragment.this.displayView.setLine(2, "Please Enter Online PIN", true);
                            TransactionHelper.getInstance().setStatusCode(20);
                            if (Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this))) {
                                TransactionHelper.getInstance().listener
                                        .getPinBlock(30, pinLengths, 0, EmvTransactionFragment.this.allowBypass, 1);
                            } else {
                                TransactionHelper.getInstance().sessionHandler
                                        .getPinBlock(30, pinLengths, 0, EmvTransactionFragment.this.allowBypass, 1);
                            }
                        }
                        return;
                    case 1025:
                        SdkLogger.log(">>> onReturnPinBlock()true");
                        // An empty PINBLOCK means ENTER was pressed without digits. pinBypassed is
                        // set with an empty value, so case 1026 goes online instead of asking
                        // again. pinInfo is expected to hold a PINBLOCK entry, possibly empty.
                        if (TransactionHelper.getInstance().pinInfo.get("PINBLOCK").length() == 0) {
                            TransactionHelper.getInstance().pinBlockValue = "";
                            TransactionHelper.getInstance().pinBypassed = true;
                            SdkLogger.log("    press ENTER directllytrue");
                        } else {
                            TransactionHelper.getInstance().pinBlockValue = TransactionHelper.getInstance().pinInfo
                                    .get("PINBLOCK");
                            SdkLogger.log("    pinblock=****true");
                            TransactionHelper.getInstance().pinBypassed = false;
                            setPinBlock(EmvTransactionFragment.this, TransactionHelper.getInstance().pinBlockValue);
                        }
                        // With pinEnabled set and accountNumberSet false, nothing is sent; the log
                        // says the flow waits for card data. With pinEnabled clear, a PIN was
                        // entered for a transaction that needs no online step, and status 92 ends
                        // it.
                        if (TransactionHelper.getInstance().pinEnabled) {
                            if (TransactionHelper.getInstance().accountNumberSet) {
                                EmvTransactionFragment.this.eventHandler.sendEmptyMessage(1026);
                                return;
                            }
                            SdkLogger.log((Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this))
                                    ? TransactionHelper.getInstance().cardType == CardType.IC_CARD
                                    : TransactionHelper.getInstance().selectedMode == CardType2.IC_CARD)
                                    ? "GAC1true" : "Wait CardInfo from Kerneltrue");
                            return;
                        }
                        TransactionHelper.getInstance().setStatusCode(92);
                        SdkLogger.log("TERMINATEwhy needn't online after entering the PIN ???true");
                        EmvTransactionFragment.this.displayView.setLine(2, "TERMINATE", true);
                        return;
                    case 1026:
                        // No PIN block and no bypass means the card's CVM did not choose online
                        // PIN. The flags are forced so that case 1024 prompts (cardReadEnabled)
                        // and the following 1025 comes straight back here (accountNumberSet).
                        // timeoutSeconds 0 is the value case 1022 logs as online PIN. On the
                        // second pass this takes the else branch, since there is then either a
                        // block or a bypass, provided pinEnabled is set.
                        if (TransactionHelper.getInstance().pinBlockValue.length() == 0
                                && !TransactionHelper.getInstance().pinBypassed) {
                            SdkLogger.log("no pinblock, and not 'bypass PIN'false");
                            SdkLogger.log("so it's CVM not choose the 'Online PIN'false");
                            SdkLogger.log("popup window to enter PIN manuallyfalse");
                            TransactionHelper.getInstance().cardReadEnabled = true;
                            TransactionHelper.getInstance().timeoutSeconds = 0;
                            TransactionHelper.getInstance().accountNumberSet = true;
                            setManualPinEntry(EmvTransactionFragment.this, true);
                            EmvTransactionFragment.this.eventHandler.sendEmptyMessage(1024);
                        } else {
                            SdkLogger.log("Online Commtrue");
                            EmvTransactionFragment.this.dismissProgressDialog();
                        }
                        ((MainTransactionActivity) EmvTransactionFragment.this.uBonPy5WJB()).updateTransactionState();
                        return;
                    case 1030:
                        SdkLogger.log(">>> onPressCancelKey()true");
                        TransactionHelper.getInstance().setStatusCode(92);
                        SdkLogger.log("TERMINATEOpeation canceledtrue");
                        EmvTransactionFragment.this.displayView.setLine(2, "Operation Canceled", true);
                        return;
                    case 1031:
                        SdkLogger.log(">>> onCancelSwiper()true");
                        TransactionHelper.getInstance().setStatusCode(92);
                        SdkLogger.log("TERMINATEOpeation canceled(2)true");
                        EmvTransactionFragment.this.displayView.setLine(2, "Operation Canceled(2)", true);
                        return;
                    case 1040: {
                        SdkLogger.log(">>> onPBOCTwo()false");
                        // errorCode 1 is approved. Every other value is reported and handled as
                        // declined.
                        if (TransactionHelper.getInstance().errorCode == 1) {
                            SdkLogger.log("    result=" + TransactionHelper.getInstance().errorCode + " (Approved)false");
                        } else {
                            SdkLogger.log("    result=" + TransactionHelper.getInstance().errorCode + " (Declined)false");
                        }
                        SdkLogger.log("    chipdata=" + TransactionHelper.getInstance().remark + "false");
                        // remark holds the chip data returned after the host reply. 57137 is the
                        // DF31 tag named in the log below.
                        if (TransactionHelper.getInstance().remark != null) {
                            TransactionHelper.getInstance().pinBlock = HexLogger.findTlv(
                                    HexUtils.hexToBytes(TransactionHelper.getInstance().remark), 0, 57137, true);
                        }
                        SdkLogger.log(TransactionHelper.getInstance().pinBlock != null
                                ? "    Issuer Script Result (DF31)=" + HexUtils.bytesToHex(TransactionHelper.getInstance().pinBlock)
                                + "false" : "    Issuer Script Result (DF31)=nulltrue");
                        SdkLogger.log("*** getEMVTlvDataList()false");
                        // Asks the reader for tags 95 and 9B, which are read below as TVR (149)
                        // and TSI (155).
                        SdkLogger.log("   expected_tags: " + "959B" + false);
                        if (Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this))) {
                            TransactionHelper.getInstance().listener.getEmvTlvDataList("959B");
                        } else {
                            TransactionHelper.getInstance().sessionHandler.getEmvTlvDataList("959B");
                        }
                        // A failed wait is only logged. The TVR and TSI lookups below then read
                        // whatever cardNumber holds.
                        if (EmvTransactionFragment.this.waitForEvent(128, "getEMVTlvDataList") != 0) {
                            SdkLogger.log("failedtrue");
                        }
                        if (TransactionHelper.getInstance().cardNumber != null
                                && TransactionHelper.getInstance().cardNumber.length() > 0) {
                            // The map is null here, so this parse only logs; nothing is merged
                            // into tlvMap.
                            HexLogger.parseTlv("ttt_FLOW", "          ",
                                    HexUtils.hexToBytes(TransactionHelper.getInstance().cardNumber), 0, null, true);
                        }
                        SdkLogger.log("    " + TransactionHelper.getInstance().cardNumber + "true");
                        byte[] tvr = HexLogger.findTlv(HexUtils.hexToBytes(TransactionHelper.getInstance().cardNumber), 0, 149, true);
                        byte[] tsi = HexLogger.findTlv(HexUtils.hexToBytes(TransactionHelper.getInstance().cardNumber), 0, 155, true);
                        SdkLogger.log("    95(TVR)=" + HexUtils.bytesToHex(tvr) + "false");
                        SdkLogger.log("    9B(TSI)=" + HexUtils.bytesToHex(tsi) + "true");
                        if (TransactionHelper.getInstance().errorCode == 1) {
                            TransactionHelper.getInstance().setStatusCode(90);
                            SdkLogger.log("APPROVEDtrue");
                            EmvTransactionFragment.this.displayView.setLine(2, "APPROVED", false);
                            EmvTransactionFragment.this.displayView.setLine(3, "", true);
                        } else {
                            TransactionHelper.getInstance().setStatusCode(91);
                            SdkLogger.log("DECLINED true");
                            EmvTransactionFragment.this.displayView.setLine(2, "DECLINED", false);
                            EmvTransactionFragment.this.displayView.setLine(3, "", true);
                            // merchantId "00" with a card decline means the host approved but the
                            // card rejected, so a reversal is needed. cardPan carries the reversal
                            // code. It becomes "E1" unless it is already "21", the same two codes
                            // confirmationHandler passes to sendReversal.
                            if (TransactionHelper.getInstance().merchantId.equals("00")) {
                                SdkLogger.log("host approved, but card rejected.false");
                                SdkLogger.log("Need Reversaltrue");
                                EmvTransactionFragment.this.displayView.setLine(3, "Need Reversal", true);
                                if (!TransactionHelper.getInstance().cardPan.equals("21")) {
                                    TransactionHelper.getInstance().cardPan = "E1";
                                }
                            }
                        }
                        if (TransactionHelper.getInstance().remark != null) {
                            TransactionHelper.getInstance().pinBlock = HexLogger.findTlv(
                                    HexUtils.hexToBytes(TransactionHelper.getInstance().remark), 0, 57137, true);
                            if (TransactionHelper.getInstance().pinBlock != null) {
                                Log.i("ttt_FLOW", "   ** Issuer Script Result (DF31): "
                                        + HexUtils.bytesToHex(TransactionHelper.getInstance().pinBlock));
                                // The issuer script result is stored under 57137 and also under
                                // 40795, one of the field 55 tags, so the rebuilt field 55 carries
                                // it. The rebuilt value goes to lastError, and holderNameSet is
                                // set with it.
                                TransactionHelper.getInstance().tlvMap.put(57137, TransactionHelper.getInstance().pinBlock);
                                TransactionHelper.getInstance().tlvMap.put(40795, TransactionHelper.getInstance().pinBlock);
                                String field55 = EmvTransactionFragment.this.buildField55(new int[]{57090, 65328, 65329, 149,
                                        40758, 40742, 40743, 40795, 24356, 40730, 40707, 40755, 40720, 40759, 156, 154,
                                        40706, 24362, 130, 40756, 40757, 40734, 132, 40713, 40769, 40711});
                                TransactionHelper.getInstance().holderNameSet = true;
                                TransactionHelper.getInstance().lastError = field55;
                            } else {
                                Log.i("ttt_FLOW", "   ** Issuer Script Result (DF31): null");
                            }
                        }
                        EmvTransactionFragment.this.hideProgress();
                        // Only merchantId "00" reaches handleResponse with the card's errorCode
                        // and fetches the EMV logs. Every other host code ends in a failed
                        // ReturnTask.
                        if (TransactionHelper.getInstance().merchantId.equals("00")) {
                            EmvTransactionFragment.this.handleResponse(TransactionHelper.getInstance().errorCode, null);
                            Log.i("ttt_FLOW", "ooo getEMVLogs()");
                            if (Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this))) {
                                TransactionHelper.getInstance().listener.getEmvLogs();
                            } else {
                                TransactionHelper.getInstance().sessionHandler.getEmvLogs();
                            }
                            EmvTransactionFragment.this.dismissProgressDialog();
                            return;
                        }
                        EmvTransactionFragment.this.dismissProgressDialog();
                        // The failure text is the host reply that hostResponseHandler stored in
                        // terminalId, with a leading lowercase "fail" removed. With no reply, the
                        // text is "Transaction Failed".
                        if (!TextUtils.isEmpty(TransactionHelper.getInstance().terminalId)) {
                            String reason = TransactionHelper.getInstance().terminalId.startsWith("fail")
                                    ? TransactionHelper.getInstance().terminalId.substring(4)
                                    : TransactionHelper.getInstance().terminalId;
                            ErrorSingletone.getFreshInstance().setErrorMessage(reason);
                        } else {
                            ErrorSingletone.getFreshInstance().setErrorMessage("Transaction Failed");
                        }
                        new ReturnTask(getHostContext(EmvTransactionFragment.this),
                                EmvTransactionFragment.this.resultHandler).execute(Integer.valueOf(0));
                        return;
                    }
                    case 1041: {
                        SdkLogger.log("Signaturetrue");
                        // Only types 1, 2 and 3 restart the flow through startEmvFlow. Any other
                        // type returns.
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
                        EmvTransactionFragment.this.startEmvFlow(title, TransactionHelper.getInstance().amount.floatValue(),
                                TransactionHelper.getInstance().txnAmount.floatValue());
                        return;
                    }
                    case 1050: {
                        SdkLogger.log(">>> onTimeout() true");
                        // Sets bit 16384, which is distinct from the reply bits 1 to 256 passed to
                        // waitForEvent in this class.
                        TransactionHelper.getInstance().flagWaiter.setFlags(16384);
                        Dialog dialog = EmvTransactionFragment.this.activeDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        TransactionHelper.getInstance().setStatusCode(92);
                        SdkLogger.log("TERMINATE Opeation timeout true");
                        EmvTransactionFragment.this.displayView.setLine(4, "", false);
                        EmvTransactionFragment.this.displayView.setLine(2, "Operation timeout", true);
                        int type = TransactionHelper.getInstance().txnType;
                        return;
                    }
                    case 1051: {
                        // errorSource 1 selects table 1 for the text. Every other source uses
                        // table 2 and also logs the code name.
                        if (TransactionHelper.getInstance().errorSource == 1) {
                            SdkLogger.log(">>> onError()false");
                            SdkLogger.log("    code=" + TransactionHelper.getInstance().lastMessage + "false");
                            SdkLogger.log("    " + EmvErrorTexts.getInstance()
                                    .getErrorMessage(TransactionHelper.getInstance().lastMessage, 1) + "true");
                        } else {
                            SdkLogger.log(">>> onEMVErrorCode()false");
                            SdkLogger.log("    code=" + TransactionHelper.getInstance().lastMessage + "true");
                            SdkLogger.log("    " + EmvErrorTexts.getInstance()
                                    .getErrorCodeName(TransactionHelper.getInstance().lastMessage, 2) + "false");
                            SdkLogger.log("    " + EmvErrorTexts.getInstance()
                                    .getErrorMessage(TransactionHelper.getInstance().lastMessage, 2) + "true");
                        }
                        Log.i("", "ooo getEMVLogs()");
                        if (Utils.isAF60SWatchDataDeviceSelected(getHostContext(EmvTransactionFragment.this))) {
                            TransactionHelper.getInstance().listener.getEmvLogs();
                        } else {
                            TransactionHelper.getInstance().sessionHandler.getEmvLogs();
                        }
                        // Bit 4096 is set before the dialog is dismissed and the transaction is
                        // reset.
                        TransactionHelper.getInstance().flagWaiter.setFlags(4096);
                        Dialog dialog = EmvTransactionFragment.this.activeDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        TransactionHelper.getInstance().setStatusCode(92);
                        SdkLogger.log("TERMINATE onError true");
                        EmvTransactionFragment.this.displayView.setLine(2,
                                "Error, code=" + TransactionHelper.getInstance().lastMessage, true);
                        String errorText;
                        if (TransactionHelper.getInstance().errorSource == 1) {
                            errorText = EmvErrorTexts.getInstance().getErrorMessage(TransactionHelper.getInstance().lastMessage, 1);
                        } else {
                            errorText = EmvErrorTexts.getInstance().getErrorMessage(TransactionHelper.getInstance().lastMessage, 2);
                        }
                        EmvTransactionFragment.this.displayView.setLine(4, errorText, true);
                        int type = TransactionHelper.getInstance().txnType;
                        // The reset runs after the error text is shown, for both error sources.
                        EmvTransactionFragment.this.resetTransaction();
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
                        TransactionHelper.getInstance().flagWaiter.setFlags(4);
                        return;
                    case 1063:
                        SdkLogger.log(">>> onDeviceCurrentTime()true");
                        return;
                    case 1064:
                        SdkLogger.log(">>> onReturnDeviceInfo()true");
                        TransactionHelper.getInstance().flagWaiter.setFlags(1);
                        return;
                    case 1065:
                        SdkLogger.log(">>> onDeviceBatteryParam()true");
                        TransactionHelper.getInstance().flagWaiter.setFlags(32);
                        return;
                    case 1066:
                        SdkLogger.log(">>> onModifyDeviceKsnSuccess()true");
                        return;
                    case 1067:
                        SdkLogger.log(">>> onModifyDeviceTitleNameSuccess()true");
                        TransactionHelper.getInstance().flagWaiter.setFlags(8);
                        return;
                    case 1068:
                        SdkLogger.log(">>> onModifyBluetoothNameSuccess()true");
                        TransactionHelper.getInstance().flagWaiter.setFlags(16);
                        return;
                    case 1069:
                        SdkLogger.log(">>> onReturnDeviceLog()true");
                        return;
                    case 1070: {
                        Dialog dialog = EmvTransactionFragment.this.activeDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                            // Only this case clears the reference after dismissing, so later
                            // checks see no dialog.
                            EmvTransactionFragment.this.activeDialog = null;
                        }
                        SdkLogger.log(">>> onUpdataFirmwareSuccess()true");
                        SdkLogger.log("Finished successfultrue");
                        return;
                    }
                    case 1071: {
                        // msg.obj must be a Float. It is scaled by 100 and truncated, so 0.25 sets
                        // 25 and 0.999 sets 99.
                        float progress = (Float) msg.obj;
                        ProgressDialog dialog = EmvTransactionFragment.this.activeDialog;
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
                        TransactionHelper.getInstance().flagWaiter.setFlags(64);
                        return;
                    case 1082:
                        SdkLogger.log(">>> onGetEMVTlvDataList()true");
                        TransactionHelper.getInstance().flagWaiter.setFlags(128);
                        return;
                    case 1083:
                        SdkLogger.log(">>> onSetEMVTlvDataSuccess()true");
                        TransactionHelper.getInstance().flagWaiter.setFlags(256);
                        return;
                    default:
                        return;
                }
            }
        };
        resultApproved = 1;
        resultDeclined = 2;
    }
}
