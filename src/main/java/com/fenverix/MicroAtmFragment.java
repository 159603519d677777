/*
 * Drives a card read on a paired Bluetooth PIN pad for a withdrawal, purchase or enquiry, and
 * passes the card number, track 2 and PIN block to MainTransactionActivity. If the stored log-on
 * is current, start-up calls initDevice at once. Otherwise a LogOnTask fetches keys that are
 * written to the pad, and then settleKeysLoaded records the log-on and calls initDevice.
 * easyLinkDevice readers run a blocking request sequence on a background thread and answer through
 * AppEvents to onEventMainThread. retryLimit readers report through numbered messages to
 * deviceInfoHandler while connecting and to transactionHandler afterwards, where worker threads
 * wait in waitForEvent for logBuffer bits that other cases set.
 */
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

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.DeviceSettingActivity;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.FinoApplication;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.ErrorSingletone;
import com.ralvario.finosdk.models.MicroAtmBean;
import com.tortebex.easylink.model.TLVDataObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
 * Implements EmvCallbackListener only for onRetry, which KeyLoadController receives as a callback
 * when initHandler hands key loading to it. Most handlers and methods read
 * ScannerConfig.mantraClientIndex to pick between the easyLinkDevice path and the retryLimit path.
 * Within the retryLimit path, Utils.isAF60SWatchDataDeviceSelected picks between the listener
 * controller and the sessionHandler controller held in TransactionHelper.
 */
public class MicroAtmFragment extends Fragment implements EmvCallbackListener {

    /**
     * Static, so one table is shared by every instance of this fragment and outlives a recreated
     * view.
     */
    public static Hashtable<String, String> tagValues = new Hashtable<>();
    public ProgressDialog progressDialog;
    public Context context;
    public TextView titleView;
    public MainTransactionActivity transactionActivity;
    public MicroAtmBean microAtmBean;
    /**
     * Replaced by initHandler with the KeyInfo that LogOnTask returns; loadKeys, writeTpk and
     * loadTpk later read its TDK, so it must be set before any of them runs.
     */
    public KeyInfo keyInfo;
    /**
     * Supplies the byte blobs and the label that setupDeviceData, runTransactionFlow,
     * readTrack2Flow and readEmvResultFlow send to the easyLink SDK manager.
     */
    public TlvCodes tlvBuilder;
    /**
     * Replaced in several places (initDevice, connectSavedDevice, showRetryDialog, case 1021), so
     * holders of an older dialog will not see the new one; dismissWaitDialog posts to the UI
     * thread because worker threads call it.
     */
    public LoadingDialog waitDialog;
    /**
     * pinBlock, track2 and cardNumber are filled either by readTrack2Flow on the easyLink path or
     * by the 1023 and 1025 cases of transactionHandler, and validateAndFill refuses to build the
     * bean while pinBlock or track2 is empty.
     */
    public String pinBlock = "";
    public String track2 = "";
    public String cardNumber = "";
    public String field55 = "";
    public String remark = "";
    /**
     * 0 means a log-on must run before the card read; 1 means the log-on is current.
     * startSavedReader and connectWithMode set it, and deviceInfoHandler case 1064 and
     * connectDeviceWithAddress branch on it once the reader is connected.
     */
    public int connectMode = 0;
    public final int requestCode = 603;
    public int selection = -1;
    /**
     * Each task field is checked for null before a task is created, so a repeated call while one
     * is set does not start a second task; initHandler clears lookupTask when the log-on answer
     * arrives.
     */
    public LogOnTask lookupTask = null;
    public CardBalanceTask reportTask = null;
    public MicroAtmTask uploadTask = null;
    public String savedAddress = "";
    public String savedName = "";
    /**
     * Five text lines (title, amount, status, detail, hint) that the transaction cases update as
     * the read moves on.
     */
    public StatusPanel statusPanel = new StatusPanel();
    public String path = "";
    public ProgressDialog updateDialog = null;
    /**
     * Recomputed by the 1014–1016 worker on every card presentation, and used to size and fill the
     * list of allowed entry types passed to startPos.
     */
    public boolean allowSwipe = true;
    public boolean allowInsert = true;
    public boolean allowChip = true;
    /**
     * readIntentParams fills entry 0 for every supported type, and entry 1 only for a purchase
     * with a non-zero cashback. Otherwise entry 1 stays null, and StatusPanel.setLine ignores null
     * text.
     */
    public String[] headerLines = new String[4];
    public final String label = "";
    /**
     * Passed as the mask flag to getPinBlock in case 1024.
     */
    public boolean maskPinInput = true;

    /**
     * Wraps startTransactionInBackground so the start can be posted as a Runnable; the work itself
     * only runs for easyLinkDevice readers.
     */
    public Runnable startTransactionRunnable = new Runnable() {
        @Override
        public void run() {
            startTransactionInBackground();
        }
    };

    /**
     * Receives the LogOnTask result. arg1 0 carries an error string, and any other arg1 carries
     * the KeyInfo to load into the pad. A leading "fail" or "Fail" is four characters long and is
     * cut off, so "failBad user" is shown as "Bad user". Either error form finishes the activity
     * through the dialog.
     */
    public Handler initHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clearing the task first lets a later connectWithMode call or CONNECT_CUST_SUCCESS
            // event start a fresh log-on.
            lookupTask = null;
            if (msg.arg1 == 0) {
                String result = (String) msg.obj;
                if (result.startsWith("fail") || result.startsWith("Fail")) {
                    Utils.showErrorDialogFinish(getActivity(),
                            getString(R.string.error_dlg_title),
                            result.substring(4), false, true);
                } else {
                    Utils.showErrorDialogFinish(getActivity(),
                            getString(R.string.error_dlg_title), result, false, true);
                }
            } else {
                keyInfo = (KeyInfo) msg.obj;
                // When the reader family equals ScannerConfig.retryLimit and the key id is empty,
                // key loading goes to KeyLoadController with this fragment as callback. In every
                // other case a progress dialog is shown and loadKeys writes the key value
                // directly, and loadTpk or writeTdk dismisses that dialog.
                if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit && keyInfo.getKeyId().equalsIgnoreCase("")) {
                    KeyLoadController.getInstance().startKeyLoad(context, keyInfo, MicroAtmFragment.this);
                } else {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Load Keys Into PinPad Device...");
                    progressDialog.show();
                    loadKeys(keyInfo.getKeyValue());
                }
            }
        }
    };

    /**
     * Receives the result of CardBalanceTask or MicroAtmTask started by startReportOrUpload. A
     * prefixed failure has its "fail"/"Fail" prefix cut off, is stored in a fresh ErrorSingletone
     * and goes through ReturnTask with 0. An unprefixed failure shows a finishing dialog, and
     * success runs ReturnTask with 1. ReturnTask reports to microAtmHandler.
     */
    public Handler reportHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                String result = (String) msg.obj;
                if (result.startsWith("fail") || result.startsWith("Fail")) {
                    // An "HSM Failed" reply clears the stored log-on details, so the next start-up
                    // sees no current log-on and runs LogOnTask again.
                    if (result.substring(4).equalsIgnoreCase("HSM Failed"))
                        Utils.clearLogonDtls(context);
                    ErrorSingletone.getFreshInstance().setErrorMessage(result.substring(4));
                    new ReturnTask(context, microAtmHandler).execute(0);
                } else {
                    ErrorSingletone.getFreshInstance().setErrorMessage(result);
                    Utils.showErrorDialogFinish(getActivity(),
                            getString(R.string.error_dlg_title), result, false, true);
                }
            } else {
                new ReturnTask(context, microAtmHandler).execute(1);
            }
        }
    };

    /**
     * Final step after ReturnTask. arg2 1 passes the MicroAtmBean singleton to the activity. Any
     * other value shows the message that reportHandler stored in ErrorSingletone, so that message
     * must have been set before this runs.
     */
    public Handler microAtmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg2 == 1) {
                microAtmBean = MicroAtmBean.getInstance();
                transactionActivity.onMicroAtmResult(microAtmBean);
            } else {
                Utils.showErrorDialogFinish(getActivity(), getString(R.string.error_dlg_title), ErrorSingletone.getInstance().getErrorMessage(), false, true);
            }
        }
    };

    /**
     * Receives connection-phase messages from BtPinpadListener and WatchPinpadListener, which
     * connectDeviceWithAddress installs. Once initDevice replaces those listeners, later callbacks
     * go to transactionHandler instead.
     */
    @SuppressLint({"HandlerLeak", "HandlerLeak"})
    public Handler deviceInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Sent by the device-info callbacks when TERMINALSN is empty, so no serial is known to
            // log on with.
            if (what == -11121111) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Utils.showErrorDialog(context, getString(R.string.error_dlg_title),
                        "Failed to get serial number", false);
            } else if (what == 1064) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (connectMode == 1) {
                    connectOrStart(savedName, savedAddress);
                } else {
                    String hwNumber = SessionStore.getInstance(context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
                    if (!TextUtils.isEmpty(hwNumber) && !hwNumber.contains("0|null")) {
                        String terminalSerial = TransactionHelper.getInstance().terminalSerial;
                        SessionStore.getInstance(context).putString(SessionStore.PrefKey.PINPAD_HW_NUMBER, terminalSerial);
                        new LogOnTask(context, initHandler, terminalSerial).execute();
                    } else {
                        showPairDialog();
                    }
                }
            } else {
                switch (what) {
                    // Connected: clears the flag bits, asks for device info and waits up to 5000
                    // ms for bit 1, which the device-info callbacks set before they send 1064. The
                    // wait result is not checked here, because the 1064 or -11121111 message
                    // carries the outcome.
                    case 1010: {
                        TransactionHelper.getInstance().logBuffer.clearFlags();
                        if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                            TransactionHelper.getInstance().listener.getDeviceInfo();
                        } else {
                            TransactionHelper.getInstance().sessionHandler.getDeviceInfo();
                        }
                        int[] resultEvent = new int[1];
                        TransactionHelper.getInstance().logBuffer.waitForFlags(1, resultEvent, 5000);
                        break;
                    }
                    // Disconnect (1011) or connect failure (1012) during the connection phase ends
                    // the screen: the only button dismisses the dialog and finishes the activity.
                    case 1011:
                    case 1012:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Utils.DialogOneButton(context, new DialogClickListener() {
                            @Override
                            public void onDialogClick(DialogInterface dialog) {
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        }, getString(R.string.connect_failed_title), getString(R.string.device_failed),
                                getString(R.string.earlier), false);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Receives the callbacks of the session that initDevice installs. The usual order is 1010
     * connected, 1017 battery, 1014 card presentation, 1022 detected, 1023 card data, 1024 PIN
     * request, 1025 PIN block, and 1026 hand-off; handleFallback can re-enter at 1016. The cases
     * from 1062 onward set logBuffer bits (1064→1, 1062→4, 1067→8, 1068→16, 1065→32, 1081→64,
     * 1082→128, 1083→256), and 1051 and 1050 set 4096 and 16384, which is how waitForEvent in the
     * worker threads learns an answer came.
     */
    public Handler transactionHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    SdkLogger.log(">>> onDeviceScanning()true");
                    break;

                case 1001:
                    SdkLogger.log(">>> onDeviceListRefresh()true");
                    break;

                case 1002:
                    SdkLogger.log(">>> onDeviceScanStopped()true");
                    break;

                // The battery check in 1017 runs before any card is requested, and only its
                // success path sends 1014.
                case 1010:
                    SdkLogger.log(">>> onDeviceConnectedtrue");
                    transactionHandler.sendEmptyMessage(1017);
                    break;

                case 1011:
                    SdkLogger.log(">>> onDeviceDisconnected()true");
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    break;

                // Status 92 marks the session terminated before the user sees the dialog that
                // finishes the activity.
                case 1012:
                    SdkLogger.log(">>> onDeviceConnectedFailed()true");
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    TransactionHelper.getInstance().setStatusCode(92);
                    statusPanel.setLine(2, "Connect device failed", true);
                    Utils.DialogOneButton(context, new DialogClickListener() {
                        @Override
                        public void onDialogClick(DialogInterface dialog) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }, getString(R.string.connect_failed_title), getString(R.string.device_failed), getString(R.string.earlier), false);
                    break;

                case 1013:
                    SdkLogger.log(">>> onWaitingForDevice()true");
                    break;

                // 1014, 1015 and 1016 run the same worker and differ only in the logged text. A
                // worker thread is used because waitForEvent blocks for up to 5000 ms and the
                // handler's own thread must stay free to deliver the 1083 callback that ends the
                // wait.
                case 1014:
                case 1015:
                case 1016:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            SdkLogger.log("Start Transactionfalse");
                            int what = msg.what;
                            SdkLogger.log(what == 1014 ? "Starttrue"
                                    : what == 1015 ? "Force use Chip Cardtrue"
                                    : "Fallback to MSRtrue");

                            TransactionHelper.getInstance().setStatusCode(2);

                            int type;
                            // Second argument of setSwiperParameters, chosen from txnType: 1 gives
                            // 1, 3 gives the char '1' widened to int, and any other type gives 0.
                            int txnType = TransactionHelper.getInstance().txnType;
                            if (txnType == 1) {
                                type = 1;
                            } else if (txnType == 3) {
                                type = '1';
                            } else {
                                type = 0;
                            }

                            SdkLogger.log("Present Card*** setTradeParam()false");
                            SdkLogger.log("    type=" + 2 + "false");
                            SdkLogger.log("    data=" + type + "true");
                            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                TransactionHelper.getInstance().listener.setSwiperParameters(2, type);
                            } else {
                                TransactionHelper.getInstance().sessionHandler.setSwiperParameters(2, type);
                            }

                            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                            SimpleDateFormat dateFormater = new SimpleDateFormat("");
                            String DateTime = "" + dateFormater.format(cal.getTime());
                            DateTime = DateTime.replace(" ", "");

                            SdkLogger.log("*** setEMVTlvData()false");
                            SdkLogger.log("    " + DateTime + "true");

                            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                TransactionHelper.getInstance().listener.setEMVTlvData(DateTime);
                            } else {
                                TransactionHelper.getInstance().sessionHandler.setEmvTlvData(DateTime);
                            }

                            // Waits for bit 256, which case 1083 sets when the device confirms
                            // setEMVTlvData. An error (4096) or timeout (16384) bit, or 5000 ms
                            // without an answer, ends the attempt and only dismisses the wait
                            // dialog.
                            if (waitForEvent(256, "") != 0) {
                                SdkLogger.log("Finish failedtrue");
                                dismissWaitDialog();
                                return;
                            }

                            // All three entry types start allowed. A withdrawal (1) excludes the
                            // chip entry type (4). A purchase (2) or enquiry (3) keeps all three.
                            // Any other type returns here without calling startPos.
                            allowSwipe = true;
                            allowInsert = true;
                            allowChip = true;

                            int txnType2 = TransactionHelper.getInstance().txnType;
                            if (txnType2 == 1) {
                                allowChip = false;
                            } else if (txnType2 != 2 && txnType2 != 3) {
                                return;
                            }

                            // processing is set by handleFallback and leaves swipe only. cancelled
                            // is set when a swiped card reports a chip, and it removes swipe so
                            // the card must be inserted.
                            if (TransactionHelper.getInstance().processing) {
                                allowInsert = false;
                                allowChip = false;
                            }
                            if (TransactionHelper.getInstance().cancelled) {
                                allowSwipe = false;
                            }

                            // Sizes the array to the allowed count and fills it in the fixed order
                            // chip 4, insert 2, swipe 1. Example: a withdrawal with neither flag
                            // gives chipCount 0, fieldCount 1, fieldTypes {2, 1} and the prompt
                            // "insert/swipe". A fallback gives {1} and "swipe".
                            int chipCount = allowChip ? 1 : 0;
                            int fieldCount = allowInsert ? chipCount + 1 : chipCount;
                            int[] fieldTypes = new int[allowSwipe ? fieldCount + 1 : fieldCount];

                            String info;
                            int fieldIndex;
                            if (chipCount != 0) {
                                info = "" + "";
                                fieldTypes[0] = 4;
                                fieldIndex = 1;
                            } else {
                                info = "";
                                fieldIndex = 0;
                            }
                            if (allowInsert) {
                                info += "insert/";
                                fieldTypes[fieldIndex] = 2;
                                fieldIndex++;
                            }
                            if (allowSwipe) {
                                info += "swipe/";
                                fieldTypes[fieldIndex] = 1;
                            }
                            // Removes the trailing slash left by the last appended entry type, so
                            // "insert/swipe/" becomes "insert/swipe"; an empty string is left
                            // alone.
                            if (info.length() > 0) {
                                info = info.substring(0, info.length() - 1);
                            }

                            statusPanel.setLine(3, "", false);
                            statusPanel.setLine(4, "", false);
                            statusPanel.setLine(2, "Please " + info + " card...", true);

                            // Amounts go to the device as float strings in major units, for
                            // example a BigDecimal of 100.50 becomes "100.5". Cashback is sent
                            // only for a purchase, and every other type sends "0".
                            String[] paraAmount = new String[2];
                            paraAmount[0] = "" + TransactionHelper.getInstance().amount.floatValue();
                            if (TransactionHelper.getInstance().txnType != 2) {
                                paraAmount[1] = "0";
                            } else {
                                paraAmount[1] = "" + TransactionHelper.getInstance().txnAmount.floatValue();
                            }

                            SdkLogger.log("*** startPos()false");
                            SdkLogger.log("" + paraAmount[0] + "false");
                            SdkLogger.log("    cashback_amt=" + paraAmount[1] + "false");
                            SdkLogger.log("    timeout=" + 30 + "true");

                            // Starts card presentation with a 30 second timeout; the reader
                            // answers through 1021, 1022 and 1023, or through 1050 or 1051.
                            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                TransactionHelper.getInstance().listener.startPos(paraAmount[0], paraAmount[1], 30, fieldTypes, false);
                            } else {
                                TransactionHelper.getInstance().sessionHandler.startPosTransaction(paraAmount[0], paraAmount[1], 30, fieldTypes, false);
                            }
                        }
                    }).start();

                    break;

                // Runs on a worker thread because waitForEvent blocks. It waits for bit 32, which
                // case 1065 sets when battery data arrives. Any failure, including a plain 5000 ms
                // timeout, is shown as "Device Battery Low" followed by the return code, and the
                // read stops there.
                case 1017:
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
                            int ret = waitForEvent(32, "getBatteryInfo");
                            if (ret != 0) {
                                SdkLogger.log("Finish  , failedtrue");
                                dismissWaitDialog();
                                showErrorDialog("Device Battery Low : " + ret);
                                return;
                            }
                            // Reads the charge status and level from the fieldLengths map filled
                            // by the battery callback. A level of 1 or below is only logged, and
                            // every path that gets here goes on to card presentation with 1014.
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
                            transactionHandler.sendEmptyMessage(1014);
                        }
                    }).start();
                    break;

                case 1020:
                    SdkLogger.log(">>> onNeedInsertICCard()true");
                    break;

                // Swaps the general wait dialog for one asking for a swipe; waitDialog must
                // already be set, which initDevice and connectSavedDevice ensure before a read
                // starts.
                case 1021:
                    SdkLogger.log(">>> onWaitingForCardSwipe()true");
                    waitDialog.dismiss();
                    waitDialog = new LoadingDialog(context, getString(R.string.swipe_card_dlg_msg));
                    waitDialog.show();
                    break;

                case 1022:
                    SdkLogger.log(">>> onDetectedCard()true");
                    String cardType = "UNKNOWN";
                    if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                        switch (TransactionHelper.getInstance().cardType) {
                            case ALL_CARD:
                                cardType = "ALL";
                                break;

                            case IC_CARD:
                                cardType = "";
                                break;

                            case MAGNETIC_CARD:
                                cardType = "";
                                break;

                            case RF_CARD:
                                cardType = "PICC";
                                break;

                            default:
                                break;
                        }
                    } else {
                        switch (TransactionHelper.getInstance().selectedMode) {
                            case ALL_CARD:
                                cardType = "ALL";
                                break;

                            case IC_CARD:
                                cardType = "";
                                break;

                            case MAGNETIC_CARD:
                                cardType = "";
                                break;

                            case RF_CARD:
                                cardType = "PICC";
                                break;

                            default:
                                break;
                        }
                    }
                    SdkLogger.log("    cardType: " + cardType + "true");
                    statusPanel.setLine(2, "Card Detected (" + cardType + ")", true);
                    break;

                case 1023:
                    /* the card data is processed on its own thread so that the callback returns quickly */
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SdkLogger.log(">>> onReturnCardInfo()true");

                            // Copies the reader's values out of extraFields by key name. TRACK3 is
                            // stored in expiryDate and ICDATA in txnId, and txnId is the hex chip
                            // data parsed for tags 9F06 and 9F27 below. An empty or null remark
                            // becomes "00".
                            TransactionHelper.getInstance().cardNumber = GetTagValue("CARDNUMBER");
                            TransactionHelper.getInstance().expiry = GetTagValue("EXPIRED");
                            TransactionHelper.getInstance().track1 = GetTagValue("TRACK1");
                            TransactionHelper.getInstance().track2Raw = GetTagValue("TRACK2");
                            TransactionHelper.getInstance().expiryDate = GetTagValue("TRACK3");
                            TransactionHelper.getInstance().txnId = GetTagValue("ICDATA");
                            TransactionHelper.getInstance().remark = GetTagValue("");

                            if (TransactionHelper.getInstance().remark == null || TransactionHelper.getInstance().remark.length() == 0) {
                                TransactionHelper.getInstance().remark = "00";
                            }

                            // The two device branches are the same except that the listener branch
                            // tests cardType with CardType and the other tests selectedMode with
                            // CardType2; a change to one must be repeated in the other.
                            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                // Swipe: stores number, remark and encrypted track 2. If
                                // NEEDINSERTICC parses to 1, cancelled is set so that the next
                                // presentation leaves out swipe; a missing or unparsable value
                                // counts as no chip. A swipe always needs PIN and online, so it
                                // jumps to 1024 and skips chip parsing. Card types other than chip
                                // and contactless end here without a message.
                                if (TransactionHelper.getInstance().cardType == CardType.MAGNETIC_CARD) {
                                    SdkLogger.log("" + maskCardNumber(TransactionHelper.getInstance().cardNumber) + "false");
                                    SdkLogger.log("    expired: <masked>false");
                                    SdkLogger.log("    track1: <masked>false");
                                    SdkLogger.log("    track2: <masked>false");
                                    SdkLogger.log("    track3: <masked>false");

                                    cardNumber = TransactionHelper.getInstance().cardNumber;
                                    remark = TransactionHelper.getInstance().remark;
                                    track2 = encryptTrack2(TransactionHelper.getInstance().track2Raw);

                                    String needInsertICC = GetTagValue("NEEDINSERTICC");
                                    try {
                                        if ((needInsertICC != null) && (needInsertICC.length() > 0) && (Integer.parseInt(needInsertICC) == 1)) {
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

                                    SdkLogger.log("    need onlinepin for MSRfalse");
                                    TransactionHelper.getInstance().pinRequired = true;
                                    SdkLogger.log("    need online for MSRtrue");
                                    TransactionHelper.getInstance().pinEnabled = true;

                                    statusPanel.setLine(3, "Need Online (MSR)", true);
                                    transactionHandler.sendEmptyMessage(1024);
                                    return;
                                } else if ((TransactionHelper.getInstance().cardType != CardType.IC_CARD) && (TransactionHelper.getInstance().cardType != CardType.RF_CARD))
                                    return;

                                SdkLogger.log("" + maskCardNumber(TransactionHelper.getInstance().cardNumber) + "false");
                                SdkLogger.log("    expired: <masked>false");
                                SdkLogger.log("    track2: <masked>false");
                                SdkLogger.log("" + TransactionHelper.getInstance().remark + "false");
                                SdkLogger.log("    chipdata: <masked>false");

                                cardNumber = TransactionHelper.getInstance().cardNumber;
                                remark = TransactionHelper.getInstance().remark;
                                track2 = encryptTrack2(TransactionHelper.getInstance().track2Raw);

                                // Looks up tag 9F06 in the chip data and matches its upper-case
                                // hex against prefixes to set cardScheme to a number from 1 to 9;
                                // the first matching branch wins.
                                TransactionHelper.getInstance().aidData = HexLogger.findTlv(HexUtils.fromHex(TransactionHelper.getInstance().txnId), 0, 0x9F06, true);
                                if ((TransactionHelper.getInstance().aidData != null) && (TransactionHelper.getInstance().aidData.length > 0)) {
                                    SdkLogger.log("" + HexUtils.bytesToHex(TransactionHelper.getInstance().aidData) + "false");

                                    String data32 = HexUtils.bytesToHex(TransactionHelper.getInstance().aidData).toUpperCase();
                                    if (data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 1;
                                        SdkLogger.log("    QPASSfalse");
                                    } else if (data32.startsWith("")
                                            || data32.startsWith("")
                                            || data32.startsWith("")
                                            || data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 2;
                                        SdkLogger.log("    VISAfalse");
                                    } else if (data32.startsWith("")
                                            || data32.startsWith("B012345678")) {
                                        TransactionHelper.getInstance().cardScheme = 3;
                                        SdkLogger.log("    MasterCardfalse");
                                    } else if (data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 5;
                                        SdkLogger.log("    AMEXfalse");
                                    } else if (data32.startsWith("")
                                            || data32.startsWith("")
                                            || data32.startsWith("")
                                            || data32.startsWith("")
                                            || data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 4;
                                        SdkLogger.log("    Discoverfalse");
                                    } else if (data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 7;
                                        SdkLogger.log("    MIRfalse");
                                    } else if (data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 8;
                                        SdkLogger.log("    RUPAYfalse");
                                    } else if (data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 6;
                                        SdkLogger.log("    JCBfalse");
                                    } else if (data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 9;
                                        SdkLogger.log("");
                                    }
                                }

                                // Tags listed here that are absent from tlvMap are requested from
                                // the device and then packed into field55 by buildField55. With
                                // the list as written, nothing is requested and field55 keeps
                                // whatever value it had.
                                int[] expected_tags = {};

                                HexLogger.dumpTlvs("", "          ", HexUtils.fromHex(TransactionHelper.getInstance().txnId), 0, TransactionHelper.getInstance().tlvMap, false);

                                StringBuilder sb_expected_tags = new StringBuilder();
                                for (int i = 0; i < expected_tags.length; i++) {
                                    if (TransactionHelper.getInstance().tlvMap.get(expected_tags[i]) == null) {
                                        Log.w("", String.format("tag %X not in chipdata", expected_tags[i]));
                                        sb_expected_tags.append(String.format("", expected_tags[i]));
                                    }
                                }

                                if (sb_expected_tags.toString().length() > 0) {
                                    SdkLogger.log("*** getEMVTlvDataList()false");
                                    SdkLogger.log("    " + sb_expected_tags.toString() + "true");

                                    if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                        TransactionHelper.getInstance().listener.getEMVTlvDataList(sb_expected_tags.toString());
                                    } else {
                                        TransactionHelper.getInstance().sessionHandler.getEmvTlvDataList(sb_expected_tags.toString());
                                    }

                                    // Bit 128 is set by case 1082 when the requested TLV list
                                    // arrives; on failure the worker returns without sending 1024,
                                    // so the flow stops with no message.
                                    if (waitForEvent(128, "getEMVTlvDataList") != 0) {
                                        SdkLogger.log("Finish failed true");
                                        return;
                                    }

                                    if (TransactionHelper.getInstance().pan != null && TransactionHelper.getInstance().pan.length() > 0) {
                                        HexLogger.dumpTlvs("", "          ", HexUtils.fromHex(TransactionHelper.getInstance().pan), 0, TransactionHelper.getInstance().tlvMap, true);
                                    }
                                    SdkLogger.log("    " + TransactionHelper.getInstance().pan + "true");

                                    String dataOut = buildField55(expected_tags);
                                    SdkLogger.log("false");
                                    SdkLogger.log("OnlineReqult.DE55=" + dataOut + "true");
                                    field55 = dataOut;
                                }

                                // The two high bits of tag 9F27 select the outcome. For example,
                                // 0x80 gives (0x80 & 0xC0) >> 6 = 2, which goes online. 0x40 gives
                                // 1, an offline approval that only updates the status. 0x00 gives
                                // 0, a decline with a dialog. 0xC0 gives 3, which is treated as
                                // online. When the tag is missing, the read also goes online.
                                byte[] data1 = HexLogger.findTlv(HexUtils.fromHex(TransactionHelper.getInstance().txnId), 0, 0x9F27, true);
                                if (data1 == null) {
                                    Log.e("", "       9F27=null");
                                    SdkLogger.log("    need online (9F27=null)true");
                                    TransactionHelper.getInstance().pinEnabled = true;
                                    statusPanel.setLine(3, "Need Online (9F27=null)", true);
                                } else {
                                    byte cid = (byte) ((data1[0] & 0xC0) >> 6);

                                    // Both offline outcomes return without sending 1024, so no PIN
                                    // is asked and onCardReadComplete is not reached.
                                    if (cid == 0) {
                                        SdkLogger.log("    needn't online (9F27=" + HexUtils.bytesToHex(data1) + "");
                                        TransactionHelper.getInstance().pinEnabled = false;
                                        TransactionHelper.getInstance().setStatusCode(91);
                                        statusPanel.setLine(2, "DECLINED", true);
                                        dismissWaitDialog();
                                        showErrorDialog("DECLINED / NOT ACCEPTED");
                                        return;
                                    } else if (cid == 1) {
                                        SdkLogger.log("    needn't online (9F27=" + HexUtils.bytesToHex(data1) + " (TC)true");
                                        TransactionHelper.getInstance().pinEnabled = false;
                                        TransactionHelper.getInstance().setStatusCode(90);
                                        statusPanel.setLine(2, "APPROVED (Offline)", true);
                                        return;
                                    } else if (cid == 2) {
                                        SdkLogger.log("    need online (9F27=" + HexUtils.bytesToHex(data1) + "");
                                        TransactionHelper.getInstance().pinEnabled = true;
                                    } else {
                                        Log.e("", "" + HexUtils.bytesToHex(data1) + " (AAR) unsupported !!!");
                                        SdkLogger.log("    need online (9F27=" + HexUtils.bytesToHex(data1) + "");
                                        TransactionHelper.getInstance().pinEnabled = true;
                                        statusPanel.setLine(3, "Need Online (AAR)", true);
                                    }
                                }

                            } else {
                                if (TransactionHelper.getInstance().selectedMode == CardType2.MAGNETIC_CARD) {
                                    SdkLogger.log("" + maskCardNumber(TransactionHelper.getInstance().cardNumber) + "false");
                                    SdkLogger.log("    expired: <masked>false");
                                    SdkLogger.log("    track1: <masked>false");
                                    SdkLogger.log("    track2: <masked>false");
                                    SdkLogger.log("    track3: <masked>false");

                                    cardNumber = TransactionHelper.getInstance().cardNumber;
                                    remark = TransactionHelper.getInstance().remark;
                                    track2 = encryptTrack2(TransactionHelper.getInstance().track2Raw);

                                    String needInsertICC = GetTagValue("NEEDINSERTICC");
                                    try {
                                        if ((needInsertICC != null) && (needInsertICC.length() > 0) && (Integer.parseInt(needInsertICC) == 1)) {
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

                                    SdkLogger.log("    need onlinepin for MSRfalse");
                                    TransactionHelper.getInstance().pinRequired = true;
                                    SdkLogger.log("    need online for MSRtrue");
                                    TransactionHelper.getInstance().pinEnabled = true;

                                    statusPanel.setLine(3, "Need Online (MSR)", true);
                                    transactionHandler.sendEmptyMessage(1024);
                                    return;
                                } else if ((TransactionHelper.getInstance().selectedMode != CardType2.IC_CARD) && (TransactionHelper.getInstance().selectedMode != CardType2.RF_CARD))
                                    return;

                                SdkLogger.log("" + maskCardNumber(TransactionHelper.getInstance().cardNumber) + "false");
                                SdkLogger.log("    expired: <masked>false");
                                SdkLogger.log("    track2: <masked>false");
                                SdkLogger.log("" + TransactionHelper.getInstance().remark + "false");
                                SdkLogger.log("    chipdata: <masked>false");

                                cardNumber = TransactionHelper.getInstance().cardNumber;
                                remark = TransactionHelper.getInstance().remark;
                                track2 = encryptTrack2(TransactionHelper.getInstance().track2Raw);

                                TransactionHelper.getInstance().aidData = HexLogger.findTlv(HexUtils.fromHex(TransactionHelper.getInstance().txnId), 0, 0x9F06, true);
                                if ((TransactionHelper.getInstance().aidData != null) && (TransactionHelper.getInstance().aidData.length > 0)) {
                                    SdkLogger.log("" + HexUtils.bytesToHex(TransactionHelper.getInstance().aidData) + "false");

                                    String data32 = HexUtils.bytesToHex(TransactionHelper.getInstance().aidData).toUpperCase();
                                    if (data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 1;
                                        SdkLogger.log("    QPASSfalse");
                                    } else if (data32.startsWith("")
                                            || data32.startsWith("")
                                            || data32.startsWith("")
                                            || data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 2;
                                        SdkLogger.log("    VISAfalse");
                                    } else if (data32.startsWith("")
                                            || data32.startsWith("B012345678")) {
                                        TransactionHelper.getInstance().cardScheme = 3;
                                        SdkLogger.log("    MasterCardfalse");
                                    } else if (data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 5;
                                        SdkLogger.log("    AMEXfalse");
                                    } else if (data32.startsWith("")
                                            || data32.startsWith("")
                                            || data32.startsWith("")
                                            || data32.startsWith("")
                                            || data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 4;
                                        SdkLogger.log("    Discoverfalse");
                                    } else if (data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 7;
                                        SdkLogger.log("    MIRfalse");
                                    } else if (data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 8;
                                        SdkLogger.log("    RUPAYfalse");
                                    } else if (data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 6;
                                        SdkLogger.log("    JCBfalse");
                                    } else if (data32.startsWith("")) {
                                        TransactionHelper.getInstance().cardScheme = 9;
                                        SdkLogger.log("");
                                    }
                                }

                                int[] expected_tags = {};

                                HexLogger.dumpTlvs("", "          ", HexUtils.fromHex(TransactionHelper.getInstance().txnId), 0, TransactionHelper.getInstance().tlvMap, false);

                                StringBuilder sb_expected_tags = new StringBuilder();
                                for (int i = 0; i < expected_tags.length; i++) {
                                    if (TransactionHelper.getInstance().tlvMap.get(expected_tags[i]) == null) {
                                        Log.w("", String.format("tag %X not in chipdata", expected_tags[i]));
                                        sb_expected_tags.append(String.format("", expected_tags[i]));
                                    }
                                }

                                if (sb_expected_tags.toString().length() > 0) {
                                    SdkLogger.log("*** getEMVTlvDataList()false");
                                    SdkLogger.log("    " + sb_expected_tags.toString() + "true");

                                    if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                                        TransactionHelper.getInstance().listener.getEMVTlvDataList(sb_expected_tags.toString());
                                    } else {
                                        TransactionHelper.getInstance().sessionHandler.getEmvTlvDataList(sb_expected_tags.toString());
                                    }

                                    if (waitForEvent(128, "getEMVTlvDataList") != 0) {
                                        SdkLogger.log("Finish failed true");
                                        return;
                                    }

                                    if (TransactionHelper.getInstance().pan != null && TransactionHelper.getInstance().pan.length() > 0) {
                                        HexLogger.dumpTlvs("", "          ", HexUtils.fromHex(TransactionHelper.getInstance().pan), 0, TransactionHelper.getInstance().tlvMap, true);
                                    }
                                    SdkLogger.log("    " + TransactionHelper.getInstance().pan + "true");

                                    String dataOut = buildField55(expected_tags);
                                    SdkLogger.log("false");
                                    SdkLogger.log("OnlineReqult.DE55=" + dataOut + "true");
                                    field55 = dataOut;
                                }

                                byte[] data1 = HexLogger.findTlv(HexUtils.fromHex(TransactionHelper.getInstance().txnId), 0, 0x9F27, true);
                                if (data1 == null) {
                                    Log.e("", "       9F27=null");
                                    SdkLogger.log("    need online (9F27=null)true");
                                    TransactionHelper.getInstance().pinEnabled = true;
                                    statusPanel.setLine(3, "Need Online (9F27=null)", true);
                                } else {
                                    byte cid = (byte) ((data1[0] & 0xC0) >> 6);

                                    // Both offline outcomes return without sending 1024, so no PIN
                                    // is asked and onCardReadComplete is not reached.
                                    if (cid == 0) {
                                        SdkLogger.log("    needn't online (9F27=" + HexUtils.bytesToHex(data1) + "");
                                        TransactionHelper.getInstance().pinEnabled = false;
                                        TransactionHelper.getInstance().setStatusCode(91);
                                        statusPanel.setLine(2, "DECLINED", true);
                                        dismissWaitDialog();
                                        showErrorDialog("DECLINED / NOT ACCEPTED");
                                        return;
                                    } else if (cid == 1) {
                                        SdkLogger.log("    needn't online (9F27=" + HexUtils.bytesToHex(data1) + " (TC)true");
                                        TransactionHelper.getInstance().pinEnabled = false;
                                        TransactionHelper.getInstance().setStatusCode(90);
                                        statusPanel.setLine(2, "APPROVED (Offline)", true);
                                        return;
                                    } else if (cid == 2) {
                                        SdkLogger.log("    need online (9F27=" + HexUtils.bytesToHex(data1) + "");
                                        TransactionHelper.getInstance().pinEnabled = true;
                                    } else {
                                        Log.e("", "" + HexUtils.bytesToHex(data1) + " (AAR) unsupported !!!");
                                        SdkLogger.log("    need online (9F27=" + HexUtils.bytesToHex(data1) + "");
                                        TransactionHelper.getInstance().pinEnabled = true;
                                        statusPanel.setLine(3, "Need Online (AAR)", true);
                                    }
                                }
                            }
                            // PIN is preset as required. NEEDPIN equal to 1 keeps it required, and
                            // any other number clears it. A missing or unparsable NEEDPIN throws
                            // and falls back to requiring a PIN. Only chip and contactless reads
                            // that need online reach this point.
                            TransactionHelper.getInstance().pinRequired = true;
                            try {
                                int needOnlinePin = Integer.parseInt(TransactionHelper.getInstance().extraFields.get("NEEDPIN"));
                                if (needOnlinePin == 1) {
                                    Log.i("", "     ** Need Online PIN of the CVM checking result");
                                    Log.i("", "     ** Now the ICS didn't support 'Bypass PIN Entry'");
                                    SdkLogger.log("    CVM Result: need online pintrue");
                                    TransactionHelper.getInstance().pinRequired = true;
                                } else {
                                    SdkLogger.log("    CVM Result: needn't online pintrue");
                                    TransactionHelper.getInstance().pinRequired = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                SdkLogger.log("    CVM Result: needn't online pin (exception)true");
                                TransactionHelper.getInstance().pinRequired = true;
                            }

                            transactionHandler.sendEmptyMessage(1024);
                        }
                    });
                    t.start();

                    break;

                // With a PIN required, the pad is asked for a PIN block with a 30 second timeout
                // and the lengths {1, 4, 6, 12}. The logged list skips index 0 unless it is 0, so
                // it reads "4 6 12 ". Without a PIN, the status goes to 21 and the flow moves
                // straight to the 1026 hand-off.
                case 1024:
                    if (TransactionHelper.getInstance().pinRequired) {
                        String aidsA = "";

                        int[] PINLengths = new int[4];

                        PINLengths[0] = 1;
                        PINLengths[1] = 4;
                        PINLengths[2] = 6;
                        PINLengths[3] = 12;

                        SdkLogger.log("Enter Online PIN*** getPinBlock()false");
                        SdkLogger.log("    timeout=" + 30 + "false");
                        for (int i = 0; i < PINLengths.length; i++) {
                            if (i == 0) {
                                if (PINLengths[i] == 0) {
                                    aidsA += "0 ";
                                } else {
                                    continue;
                                }
                            } else {
                                aidsA += PINLengths[i] + " ";
                            }
                        }

                        SdkLogger.log("    allowed_pin_len=" + aidsA + "true");

                        statusPanel.setLine(2, "Please Enter Online PIN", true);

                        TransactionHelper.getInstance().setStatusCode(20);
                        if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                            TransactionHelper.getInstance().listener.getPinBlock(30, PINLengths, 0, maskPinInput, 1);
                        } else {
                            TransactionHelper.getInstance().sessionHandler.getPinBlock(30, PINLengths, 0, maskPinInput, 1);
                        }

                    } else {
                        TransactionHelper.getInstance().setStatusCode(21);
                        transactionHandler.sendEmptyMessage(1026);
                    }

                    break;

                case 1025:
                    SdkLogger.log(">>> onReturnPinBlock()true");

                    // An empty PINBLOCK means ENTER was pressed with no digits, and the fragment's
                    // pinBlock is then left unchanged, so validateAndFill will reject an empty
                    // one. A PINBLOCK value must be present, because a null entry throws on
                    // length().
                    if (TransactionHelper.getInstance().pinResult.get("PINBLOCK").length() == 0) {
                        TransactionHelper.getInstance().pinBlock = "";
                        SdkLogger.log("    press ENTER directllytrue");
                    } else {
                        TransactionHelper.getInstance().pinBlock = TransactionHelper.getInstance().pinResult.get("PINBLOCK");
                        SdkLogger.log("    pinblock=<masked>true");
                        MicroAtmFragment.this.pinBlock = TransactionHelper.getInstance().pinBlock;
                    }

                    // pinEnabled marks that online authorisation is needed. Only then does the
                    // flow hand off; otherwise the session is terminated with status 92 and no
                    // hand-off.
                    if (TransactionHelper.getInstance().pinEnabled) {
                        TransactionHelper.getInstance().setStatusCode(21);
                        transactionHandler.sendEmptyMessage(1026);
                    } else {
                        TransactionHelper.getInstance().setStatusCode(92);
                        SdkLogger.log("TERMINATEwhy needn't online after entering the PIN ???true");
                        statusPanel.setLine(2, "TERMINATE", true);
                    }
                    break;

                // Last step of the controller flow: the wait dialog goes and the hosting activity
                // is told the card read is done. The getActivity() cast requires the fragment to
                // be attached to a MainTransactionActivity.
                case 1026:
                    SdkLogger.log("Online Commtrue");
                    dismissWaitDialog();
                    ((MainTransactionActivity) getActivity()).onCardReadComplete();
                    break;

                case 1030:
                    SdkLogger.log(">>> onPressCancelKey()true");
                    TransactionHelper.getInstance().setStatusCode(92);
                    SdkLogger.log("TERMINATEOpeation canceledtrue");
                    statusPanel.setLine(2, "Operation Canceled", true);
                    break;

                case 1031:
                    SdkLogger.log(">>> onCancelSwiper()true");
                    TransactionHelper.getInstance().setStatusCode(92);
                    SdkLogger.log("TERMINATEOpeation canceled(2)true");
                    statusPanel.setLine(2, "Operation Canceled(2)", true);
                    break;

                case 1040:
                    SdkLogger.log("");
                    SdkLogger.log("    result=" + TransactionHelper.getInstance().errorCode + "false");
                    SdkLogger.log("    chipdata=" + TransactionHelper.getInstance().onlineChipData + "false");

                    if (TransactionHelper.getInstance().onlineChipData != null) {
                        TransactionHelper.getInstance().issuerScriptResult = HexLogger.findTlv(HexUtils.fromHex(TransactionHelper.getInstance().onlineChipData), 0, 0xDF31, true);
                    }
                    if (TransactionHelper.getInstance().issuerScriptResult != null) {
                        SdkLogger.log("    Issuer Script Result (DF31)=" + HexUtils.bytesToHex(TransactionHelper.getInstance().issuerScriptResult) + "false");
                    } else {
                        SdkLogger.log("    Issuer Script Result (DF31)=nulltrue");
                    }

                    if (TransactionHelper.getInstance().errorCode == 1) {
                        TransactionHelper.getInstance().setStatusCode(90);
                        SdkLogger.log("");
                        statusPanel.setLine(2, "APPROVED", false);
                        statusPanel.setLine(3, "", true);
                    } else {
                        TransactionHelper.getInstance().setStatusCode(91);
                        SdkLogger.log("");
                        statusPanel.setLine(2, "DECLINED", false);
                        statusPanel.setLine(3, "", true);

                        if (TransactionHelper.getInstance().responseCode.equalsIgnoreCase("3030")) {
                            SdkLogger.log("host approved, but card rejected.false");
                            SdkLogger.log("Need Reversaltrue");
                            statusPanel.setLine(3, "Need Reversal", true);
                        }
                    }
                    break;

                // Maps txnType 1, 2 and 3 to the label for the amount dialog; any other type
                // leaves the case without a dialog.
                case 1041: {
                    SdkLogger.log("Signaturetrue");
                    String cardScheme;
                    int txnType = TransactionHelper.getInstance().txnType;
                    if (txnType == 1) {
                        cardScheme = "Withdrawl";
                    } else if (txnType == 2) {
                        cardScheme = "Purchase";
                    } else if (txnType == 3) {
                        cardScheme = "Enquiry";
                    } else {
                        break;
                    }
                    showAmountDialog(cardScheme, TransactionHelper.getInstance().amount.floatValue(),
                            TransactionHelper.getInstance().txnAmount.floatValue());
                    break;
                }

                // Sets bit 16384 so that a worker blocked in waitForEvent returns a failure at
                // once instead of waiting out its 5000 ms. A withdrawal or purchase with
                // responseCode "3030" is marked as needing reversal.
                case 1050:
                    SdkLogger.log(">>> onTimeout() true");
                    TransactionHelper.getInstance().logBuffer.setFlags(16384);
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    TransactionHelper.getInstance().setStatusCode(92);
                    SdkLogger.log("TERMINATE Opeation timeout true");
                    statusPanel.setLine(4, "", false);
                    statusPanel.setLine(2, "Operation timeout", true);

                    if ((TransactionHelper.getInstance().txnType == 1) || (TransactionHelper.getInstance().txnType == 2)) {
                        if (TransactionHelper.getInstance().responseCode.equalsIgnoreCase("3030")) {
                            SdkLogger.log("host approved, but card timeout.false");
                            SdkLogger.log("Need Reversaltrue");
                            statusPanel.setLine(3, "Need Reversal", true);
                        }
                    }
                    break;

                // errorType 1 selects message set 1 in EmvErrorTexts and any other value selects
                // set 2. The transaction is cancelled on the active controller, and bit 4096 wakes
                // any blocked waitForEvent with a failure. handleFallback may then restart the
                // read with swipe only.
                case 1051:
                    String errorText;
                    if (TransactionHelper.getInstance().errorType == 1) {
                        SdkLogger.log(">>> onError()false");
                        SdkLogger.log("    code=" + TransactionHelper.getInstance().lastMessage + "false");
                        errorText = EmvErrorTexts.getInstance().getMessage(TransactionHelper.getInstance().lastMessage, 1);
                    } else {
                        SdkLogger.log(">>> onEMVErrorCode()false");
                        SdkLogger.log("    code=" + TransactionHelper.getInstance().lastMessage + "true");
                        SdkLogger.log("    " + EmvErrorTexts.getInstance().getDescription(TransactionHelper.getInstance().lastMessage, 2) + "false");
                        errorText = EmvErrorTexts.getInstance().getMessage(TransactionHelper.getInstance().lastMessage, 2);
                    }
                    SdkLogger.log("    " + errorText + true);

                    Log.i("", "");

                    if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                        SwipeController.getBluetoothManager(TransactionHelper.getInstance().listener).cancelTrans();
                    } else {
                        CardSwipeController.getBlueManager(TransactionHelper.getInstance().sessionHandler).cancelTrans();
                    }

                    TransactionHelper.getInstance().logBuffer.setFlags(4096);
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    TransactionHelper.getInstance().setStatusCode(92);
                    SdkLogger.log("TERMINATE onError true");
                    statusPanel.setLine(2, "Error, code=" + TransactionHelper.getInstance().lastMessage, true);
                    if (TransactionHelper.getInstance().errorType == 1) {
                        statusPanel.setLine(4, EmvErrorTexts.getInstance().getMessage(TransactionHelper.getInstance().lastMessage, 1), true);
                    } else {
                        statusPanel.setLine(4, EmvErrorTexts.getInstance().getMessage(TransactionHelper.getInstance().lastMessage, 2), true);
                    }

                    if ((TransactionHelper.getInstance().txnType == 1) || (TransactionHelper.getInstance().txnType == 2)) {
                        if (TransactionHelper.getInstance().responseCode.equalsIgnoreCase("3030")) {
                            SdkLogger.log("host approved, but card rejected.false");
                            SdkLogger.log("Need Reversal true");
                            statusPanel.setLine(3, "Need Reversal", true);
                        }
                    }
                    handleFallback();
                    break;

                case 1060:
                    SdkLogger.log(">>> onGetESignatureData()true");
                    // msg.obj must be a Float fraction: for example 0.45 becomes progress
                    // (int)(100.0F × 0.45) = 45.
                    break;

                case 1061:
                    SdkLogger.log(">>> onGenerateQRCodeSuccess()true");
                    break;

                case 1062:
                    SdkLogger.log(">>> onSetDateTimeSuccess()true");
                    TransactionHelper.getInstance().logBuffer.setFlags(4);
                    break;

                case 1063:
                    SdkLogger.log(">>> onDeviceCurrentTime()true");
                    break;

                case 1064:
                    SdkLogger.log(">>> onReturnDeviceInfo()true");
                    TransactionHelper.getInstance().logBuffer.setFlags(1);
                    break;

                case 1065:
                    SdkLogger.log(">>> onDeviceBatteryParam()true");
                    TransactionHelper.getInstance().logBuffer.setFlags(32);
                    break;

                case 1066:
                    SdkLogger.log(">>> onModifyDeviceKsnSuccess()true");
                    break;

                case 1067:
                    SdkLogger.log(">>> onModifyDeviceTitleNameSuccess()true");
                    TransactionHelper.getInstance().logBuffer.setFlags(8);
                    break;

                case 1068:
                    SdkLogger.log(">>> onModifyBluetoothNameSuccess()true");
                    TransactionHelper.getInstance().logBuffer.setFlags(16);
                    break;

                case 1069:
                    SdkLogger.log(">>> onReturnDeviceLog()true");
                    break;

                case 1070:
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                        updateDialog = null;
                    }
                    SdkLogger.log(">>> onUpdataFirmwareSuccess()true");
                    SdkLogger.log("Finished successfultrue");
                    break;

                case 1071:
                    float percent = (Float) msg.obj;
                    if (updateDialog != null) {
                        updateDialog.setProgress((int) (100.0F * percent));
                    }
                    SdkLogger.log(">>> onUpdataFirmwareProcess() " + percent + "true");
                    break;

                case 1080:
                    SdkLogger.log(">>> onReturnMoney()true");
                    break;

                case 1081:
                    SdkLogger.log(">>> onAIDUpdatedSuccess()true");
                    TransactionHelper.getInstance().logBuffer.setFlags(64);
                    break;

                case 1082:
                    SdkLogger.log(">>> onGetEMVTlvDataList()true");
                    TransactionHelper.getInstance().logBuffer.setFlags(128);
                    break;

                case 1083:
                    SdkLogger.log(">>> onSetEMVTlvDataSuccess()true");
                    TransactionHelper.getInstance().logBuffer.setFlags(256);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * progressDialog must already exist (onCreateView creates it). Bluetooth is powered on if off,
     * and the connection runs in the background because connectEasyLink sleeps 3000 ms and then
     * blocks in connect.
     */
    public final void connectBluetooth(final String name, final String address) {
        progressDialog.setMessage(getString(R.string.easy_link_connecting));
        progressDialog.show();
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothReader.getInstance().setBluetoothPower(true);
        }

        FinoApplication.getApp().runInBackground(new Runnable() {
            @Override
            public void run() {
                connectEasyLink(name, address);
            }
        });
    }

    /**
     * Checks pinBlock and track2 before they are copied. Both must be non-null and non-empty,
     * track2 must not be the text "null", and its trimmed length must be at least 21, so a
     * 20-character track2 is rejected. A null from encryptTrack2 also fails here. A missing bean
     * is created rather than failing.
     */
    public boolean validateAndFill() {
        if (pinBlock == null || track2 == null || pinBlock.equalsIgnoreCase("") || track2.trim().equalsIgnoreCase("") || track2.trim().equalsIgnoreCase("null") || track2.trim().length() < 21) {
            Utils.showOneBtnDialogActDismiss(getActivity(), ScannerConfig.infoLevelName, getString(R.string.card_details_error), false);
            return false;
        }

        if (microAtmBean == null) {
            microAtmBean = new MicroAtmBean();
        }

        microAtmBean.setPinData(pinBlock);
        microAtmBean.setTrack2Data(track2);
        microAtmBean.setCardNumber(cardNumber);
        return true;
    }

    /**
     * Prepares track 2 for the pad. Each "D" is replaced by "=", the text is turned into hex
     * bytes, and the result is padded to a multiple of 8 bytes with 80 then 00. Example: 37
     * characters give 37 bytes, 37 % 8 = 5, so three pad bytes "80 00 00" make 40 bytes. The
     * active controller encrypts the result. Any failure, including a null input, returns null.
     */
    public String encryptTrack2(String track2) {
        try {
            track2 = track2.replace("D", "=");
            byte[] buff_track2_before_enc_hex = track2.getBytes();
            track2 = HexUtils.bytesToHex(buff_track2_before_enc_hex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String track2_after_enc = null;
        try {
            String track2_before_enc_hex = track2;
            // Two hex digits make one byte, so len is the byte count modulo 8; a length already
            // divisible by 8 gets no padding.
            int len = (track2_before_enc_hex.length() / 2) % 8;
            int padding_len = 0;
            if (len > 0) {
                padding_len = 8 - len;
            }
            // pad to a multiple of 8 bytes: 0x80 then 0x00
            for (int i = 0; i < padding_len; i++) {
                if (i == 0) {
                    track2_before_enc_hex += "80";
                } else {
                    track2_before_enc_hex += "00";
                }
            }

            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                track2_after_enc = TransactionHelper.getInstance().listener.getEncTrack(track2_before_enc_hex, 0, 0);
            } else {
                track2_after_enc = TransactionHelper.getInstance().sessionHandler.getEncTrack(track2_before_enc_hex, 0, 0);
            }
            if (track2_after_enc == null) {
                Log.e("ttt", "FINO encrypted T2 failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return track2_after_enc;
    }

    /**
     * Service code 157 starts CardBalanceTask and 156 starts MicroAtmTask, and both report to
     * reportHandler. Any other code returns quietly. A duplicate client reference id starts
     * nothing. Only when the network is unavailable for 157 or 156 does control fall through to
     * the finishing network-error dialog.
     */
    public void startReportOrUpload() {
        if (ConfigStore2.getInstance().getServiceCode().equals("157")) {
            if (Utils.isNetworkAvailable(context)) {
                if (Utils.isClientRefID_Duplicate(context, ConfigStore2.getInstance().getClientRefId(), false))
                    return;
                if (reportTask == null) {
                    reportTask = new CardBalanceTask(context, reportHandler, microAtmBean);
                    reportTask.execute();
                }
                return;
            }
        } else if (ConfigStore2.getInstance().getServiceCode().equals("156")) {
            if (Utils.isNetworkAvailable(context)) {
                if (!Utils.isClientRefID_Duplicate(context, ConfigStore2.getInstance().getClientRefId(), false)
                        && uploadTask == null) {
                    uploadTask = new MicroAtmTask(context, reportHandler, microAtmBean);
                    uploadTask.execute();
                }
                return;
            }
        } else {
            return;
        }
        Utils.showErrorDialogFinish(getActivity(), ScannerConfig.errorPrefix, getString(R.string.network_error), false, true);
    }

    /**
     * context must be set before the ProgressDialog and the later connection methods use it.
     * Registering for AppEvents before startSavedReader makes sure that the connection events it
     * triggers are received.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_micro_atm, container, false);
        titleView = view.findViewById(R.id.txn_type);
        titleView.setText(((MainTransactionActivity) getActivity()).transactionTitle);
        context = getActivity();

        tlvBuilder = new TlvCodes();
        progressDialog = new ProgressDialog(context);
        keyInfo = new KeyInfo();
        microAtmBean = MicroAtmBean.getFreshInstance();
        progressDialog.setCancelable(false);
        // the reader's events of the flow started below come to this screen
        FinoApplication.getApp().register(this);
        startSavedReader();
        return view;
    }

    /** The saved reader's family and address, then its connection, with a log-on when the day's is due. */
    public void startSavedReader() {
        // Picks the reader family from the stored preference, with easyLinkDevice as the default;
        // this value decides the branch in connectWithMode, connectOrStart, loadKeys and
        // initDevice.
        ScannerConfig.mantraClientIndex = SessionStore.getInstance(context).getStringOrDefault(SessionStore.PrefKey.SELECTED_PINPAD_DEVICE, ScannerConfig.easyLinkDevice);

        SharedPreferences prefs = context.getSharedPreferences(
                "BTConnection", Context.MODE_PRIVATE);
        String savedAddr = prefs.getString("BT_NONPIN_ADDRESS", "0");
        String savedName = prefs.getString("BT_NONPIN_NAME", "0");

        // The "0" default means no reader has been paired, so the user is sent to pair first and
        // nothing else starts.
        if (savedAddr == null || savedAddr.length() < 0 || savedAddr.equalsIgnoreCase("0")) {
            showPairDialog();
            return;
        }
        this.savedAddress = savedAddr;
        this.savedName = savedName;
        // A current log-on for this user and hardware number skips LogOnTask, and initDevice
        // starts the read. Otherwise connectWithMode(0) connects and then logs on, which leads
        // through initHandler to key loading.
        if (Utils.checkLogonUserIdAndHwNumber(context)) {
            connectMode = 1;
            initDevice();
        } else {
            connectWithMode(0);
        }
    }

    /**
     * Runs on a background thread after a 3000 ms pause. A connect result of 0 posts
     * CONNECT_CUST_SUCCESS, and any other result posts CONNECT_CUST_FAILED carrying the code. Both
     * are handled in onEventMainThread.
     */
    public final void connectEasyLink(String name, String address) {
        BluetoothReader.getInstance().sleep(3000);
        ConnectionRequest request = new ConnectionRequest(ConnectionRequest.ConnectionType.BLUETOOTH, name, address);
        int connectResult = FinoApplication.getEasyLinkSdkManager().connect(request);
        dismissProgress();
        if (connectResult != 0) {
            FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.CONNECT_CUST_FAILED, connectResult));
        } else {
            FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.CONNECT_CUST_SUCCESS));
        }
    }

    /**
     * Unregisters so that AppEvents posted by background work stop reaching a fragment whose view
     * is gone.
     */
    @Override
    public void onDestroyView() {
        Log.e("MicroAtm", "onDestroyView: ");
        FinoApplication.getApp().unregister(this);
        super.onDestroyView();
    }

    /**
     * Called by KeyLoadController after keys are loaded, and it restarts the device flow.
     */
    @Override
    public void onRetry() {
        initDevice();
    }

    /**
     * Not cancelable, so the user must pick: Pair opens DeviceSettingActivity with request 102,
     * handled in onActivityResult, and Cancel finishes the activity.
     */
    public void showPairDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.error_dlg_title));
        builder.setMessage(getString(R.string.pair_device_desc));
        builder.setPositiveButton("Pair", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openDeviceSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        Dialog alertDialog = builder.create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Returns at once when Utils.getDeviceName() contains the string checked here. It needs both a
     * saved address and a usable hardware number. A reader that is not yet connected is connected
     * first. After that, mode 0 starts one LogOnTask, and mode 1 falls through to connectOrStart.
     * Reader families other than the two known ones always go through connectDeviceWithAddress.
     */
    public void connectWithMode(int mode) {
        connectMode = mode;
        if (Utils.getDeviceName().contains("Weipass")) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(
                "BTConnection", Context.MODE_PRIVATE);
        String hwNumber = SessionStore.getInstance(context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
        String savedAddr = prefs.getString("BT_NONPIN_ADDRESS", "0");
        String savedName = prefs.getString("BT_NONPIN_NAME", "0");
        if (savedAddr == null || savedAddr.length() < 0 || savedAddr.equalsIgnoreCase("0") || TextUtils.isEmpty(hwNumber) || hwNumber.contains("0|null")) {
            showPairDialog();
            return;
        }
        this.savedAddress = savedAddr;
        this.savedName = savedName;

        if (ScannerConfig.mantraClientIndex == ScannerConfig.easyLinkDevice) {
            if (!FinoApplication.getEasyLinkSdkManager().isConnected()) {
                connectBluetooth(savedName, savedAddr);
                return;
            }

            if (this.connectMode == 0) {
                if (lookupTask == null) {
                    lookupTask = new LogOnTask(context, initHandler, hwNumber);
                    lookupTask.execute();
                }
                return;
            }

        } else if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {
            if (Utils.isAF60SWatchDataDeviceSelected(context) ? TransactionHelper.getInstance().listener == null || !TransactionHelper.getInstance().listener.isConnected()
                    : TransactionHelper.getInstance().sessionHandler == null || !TransactionHelper.getInstance().sessionHandler.isInitialized) {
                connectDeviceWithAddress(savedName, savedAddr);
                return;
            }

            if (this.connectMode == 0) {
                if (lookupTask == null) {
                    lookupTask = new LogOnTask(context, initHandler, hwNumber);
                    lookupTask.execute();
                }
                return;
            }

        } else {
            this.connectDeviceWithAddress(savedName, savedAddr);
            return;
        }
        connectOrStart(savedName, savedAddr);
    }

    /**
     * Ensures the reader is connected and otherwise starts the connection and returns; once
     * connected, initDevice begins the read. For retryLimit readers the chosen controller must
     * already exist, because its state is read without a null check. Unknown families do nothing.
     */
    public final void connectOrStart(String savedName, String savedAddr) {
        if (ScannerConfig.mantraClientIndex == ScannerConfig.easyLinkDevice) {
            if (!FinoApplication.getEasyLinkSdkManager().isConnected()) {
                connectBluetooth(savedName, savedAddr);
                return;
            }
        } else if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                if (!TransactionHelper.getInstance().listener.isConnected()) {
                    connectDeviceWithAddress(savedName, savedAddr);
                    return;
                }
            } else {
                if (!TransactionHelper.getInstance().sessionHandler.isInitialized) {
                    connectDeviceWithAddress(savedName, savedAddr);
                    return;
                }
            }
        } else {
            return;
        }
        initDevice();
    }

    /**
     * Resets TransactionHelper, then takes the type and amounts from the launching intent. Service
     * code 172 defaults to enquiry (3) and 171 to withdrawal (1). Amounts arrive in minor units: a
     * default amount of "250" becomes 25000, and 25000 / 100 gives 250. The division by 100 always
     * terminates, so BigDecimal.divide cannot throw here. A default amount that is not a whole
     * number, such as "10.5", makes parseInt throw.
     */
    public void readIntentParams() {
        TransactionHelper.getInstance().resetState(Utils.isAF60SWatchDataDeviceSelected(context));

        Intent i = getActivity().getIntent();

        if (ConfigStore2.getInstance().getServiceCode().equals("172")) {
            TransactionHelper.getInstance().txnType = i.getIntExtra("transtype", 3);
        } else if (ConfigStore2.getInstance().getServiceCode().equals("171")) {
            TransactionHelper.getInstance().txnType = i.getIntExtra("transtype", 1);
        }
        DecimalFormat formatter = new DecimalFormat("#####0.00");
        int amav = 0;
        if (ConfigStore2.getInstance().getDefaultAmount() != null && ConfigStore2.getInstance().getDefaultAmount().length() != 0)
            amav = Integer.parseInt(ConfigStore2.getInstance().getDefaultAmount());

        BigDecimal bigDecimal = new BigDecimal(amav).multiply(new BigDecimal(100));
        // retryCount and stage hold the raw minor-unit amount and cashback, from which amount and
        // txnAmount are derived.
        TransactionHelper.getInstance().retryCount = i.getIntExtra("amount", bigDecimal.intValue());
        TransactionHelper.getInstance().stage = i.getIntExtra("cashback_amount", 0);

        TransactionHelper.getInstance().amount = new BigDecimal(TransactionHelper.getInstance().retryCount);
        TransactionHelper.getInstance().amount = TransactionHelper.getInstance().amount.divide(new BigDecimal(100));
        TransactionHelper.getInstance().txnAmount = new BigDecimal(TransactionHelper.getInstance().stage);
        TransactionHelper.getInstance().txnAmount = TransactionHelper.getInstance().txnAmount.divide(new BigDecimal(100));

        path = i.getStringExtra("path");

        switch (TransactionHelper.getInstance().txnType) {
            case 3:
                headerLines[0] = "Enquiry";
                break;

            case 2:
                headerLines[0] = "Purchase  $" + TransactionHelper.getInstance().amount.floatValue();
                if (TransactionHelper.getInstance().txnAmount.floatValue() != 0) {
                    headerLines[1] = "Cashback  $" + TransactionHelper.getInstance().txnAmount.floatValue();
                }
                break;

            case 1:
                headerLines[0] = "Withdrawl  $" + TransactionHelper.getInstance().amount.floatValue();
                break;

            case 10:
                headerLines[0] = "SignIn";
                break;

            case 11:
                headerLines[0] = "Download EMV Parameters";
                break;

            case 12:
                headerLines[0] = "Update Firmware";
                break;

            case 20:
                headerLines[0] = "Personalize";
                break;

            // An unsupported type sets the header and returns before any connection attempt, so
            // the wait dialog from connectSavedDevice stays up.
            default:
                headerLines[0] = "Invalid Transaction Type";
                return;
        }

        statusPanel.setLine(0, headerLines[0], false);
        statusPanel.setLine(1, headerLines[1], false);

        TransactionHelper.getInstance().setStatusCode(1);
        statusPanel.setLine(2, "Connnect the device", true);

        SharedPreferences prefs = getContext().getSharedPreferences(
                "BTConnection", Context.MODE_PRIVATE);
        String hwNumber = SessionStore.getInstance(getContext()).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
        String savedAddr = prefs.getString("BT_NONPIN_ADDRESS", "0");
        String savedName = prefs.getString("BT_NONPIN_NAME", "0");

        SdkLogger.log("ooo connectDevice()");
        SdkLogger.log("   connectionType=0 (Pairing)");
        SdkLogger.log("   m_deviceAddress=" + savedAddr);
        SdkLogger.log("   timeout=20");

        // Connects in mode 0 with a 20 second timeout. The controller's events now go to the
        // session that initDevice installed, so success continues at transactionHandler 1010.
        if (Utils.isAF60SWatchDataDeviceSelected(context)) {
            TransactionHelper.getInstance().listener.connectDevice(0, savedAddr, 20);
        } else {
            TransactionHelper.getInstance().sessionHandler.connectDevice(0, savedAddr, 20);
        }
    }

    /**
     * Installs a connection-phase listener that forwards to deviceInfoHandler, reusing an existing
     * controller and only swapping its listener. A reader that is already connected goes straight
     * to the log-on or to connectOrStart according to connectMode. Otherwise Bluetooth is enabled
     * and the connect call is posted 2000 ms later on the calling thread's Looper.
     */
    public final void connectDeviceWithAddress(String savedName, final String savedAddr) {

        if (Utils.isAF60SWatchDataDeviceSelected(context)) {
            String hwNumber = SessionStore.getInstance(context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
            WatchPinpadListener pinpadCallback = new WatchPinpadListener(context);
            if (TransactionHelper.getInstance().listener == null) {
                TransactionHelper.getInstance().listener = new SwipeController(context.getApplicationContext(), pinpadCallback);
            } else {
                TransactionHelper.getInstance().listener.mStateListener = pinpadCallback;
            }
            if (TransactionHelper.getInstance().listener.isConnected()) {
                if (connectMode == 0) {
                    new LogOnTask(context, initHandler, hwNumber).execute();
                    return;
                }
                connectOrStart(savedName, savedAddr);
                return;
            }
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!btAdapter.isEnabled()) {
                btAdapter.enable();
            }
            progressDialog.setMessage(getString(R.string.device_is_start_connecting));
            progressDialog.show();

            SdkLogger.log("ooo connectDevice()");
            SdkLogger.log("   connectionType=0 (Pairing)");
            SdkLogger.log("   m_deviceAddress=" + savedAddr);
            SdkLogger.log("   timeout=20");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TransactionHelper.getInstance().listener.connectDevice(0, savedAddr, 20L);
                }
            }, 2000L);
        } else {
            String hwNumber = SessionStore.getInstance(context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
            BtPinpadListener pinpadCallback = new BtPinpadListener(context);
            if (TransactionHelper.getInstance().sessionHandler == null) {
                TransactionHelper.getInstance().sessionHandler = new CardSwipeController(context.getApplicationContext(), pinpadCallback);
            } else {
                TransactionHelper.getInstance().sessionHandler.listener = pinpadCallback;
            }
            if (TransactionHelper.getInstance().sessionHandler.isInitialized) {
                if (connectMode == 0) {
                    new LogOnTask(context, initHandler, hwNumber).execute();
                    return;
                }
                connectOrStart(savedName, savedAddr);
                return;
            }
            progressDialog.setMessage(getString(R.string.device_is_start_connecting));
            progressDialog.show();
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!btAdapter.isEnabled()) {
                btAdapter.enable();
            }
            SdkLogger.log("ooo connectDevice()");
            SdkLogger.log("   connectionType=0 (Pairing)");
            SdkLogger.log("   m_deviceAddress=" + savedAddr);
            SdkLogger.log("   timeout=20");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TransactionHelper.getInstance().sessionHandler.connectDevice(0, savedAddr, 20L);
                }
            }, 2000L);
        }
    }

    /**
     * Request code 102 is the one onActivityResult handles.
     */
    public void openDeviceSettings() {
        Intent intent = new Intent(context, DeviceSettingActivity.class);
        startActivityForResult(intent, 102);
    }

    /**
     * easyLinkDevice readers write the TPK and then the TDK with two SDK requests. retryLimit
     * readers import the key value and the TDK together. Other families load nothing.
     */
    public final void loadKeys(String key) {
        if (ScannerConfig.mantraClientIndex == ScannerConfig.easyLinkDevice) {
            writeTpk(key);
        } else if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {
            loadTpk(key, keyInfo.getTdk());
        }
    }

    /**
     * Success goes on to settleKeysLoaded, which records the log-on and restarts initDevice.
     * Failure only dismisses the dialog and shows a toast, so the read does not continue.
     * Exceptions are printed and swallowed.
     */
    public final void loadTpk(String tpkkey, String tdkkey) {
        try {
            boolean retVal;

            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                retVal = TransactionHelper.getInstance().listener.importWorkingKey(tpkkey, null, tdkkey, 0, 1);
                if (retVal) {
                    progressDialog.dismiss();
                    settleKeysLoaded();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Tpk Tdk Load Failed", Toast.LENGTH_SHORT).show();
                }
            } else {
                retVal = TransactionHelper.getInstance().sessionHandler.importWorkingKey(tpkkey, null, tdkkey, 0, 1);
                if (retVal) {
                    progressDialog.dismiss();
                    settleKeysLoaded();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Tpk Tdk Load Failed", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadTdk(String key) {
        if (ScannerConfig.mantraClientIndex == ScannerConfig.easyLinkDevice) {
            writeTdk(key);
        }
    }

    /**
     * Posts to the UI thread because worker threads in transactionHandler call it.
     */
    public void dismissWaitDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Registers again when the fragment becomes visible, which covers a return from another
     * screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        FinoApplication.getApp().register(this);
    }

    /**
     * Builds the key-write request (class 0x1E, instruction 0x02, P1 0x20, P2 0x03) with the key
     * bytes and a one-byte length, so a 16-byte key is sent with length 0x10. It waits up to 60
     * for the reply. A non-zero result goes to handleError as TXN_FAILED, and success goes on to
     * the TDK write.
     */
    public final void writeTpk(String key) {
        byte[] data = HexUtils.hexToBytes(key);
        EasyLinkRequest request = new EasyLinkRequest();
        request.setCla((byte) 0x1E);
        request.setIns((byte) 0x02);
        request.setP1((byte) 0x20);
        request.setLength((byte) data.length);
        request.setP2((byte) 0x03);
        request.setData(data);

        EasyLinkResponse response = new EasyLinkResponse();
        response.setStatus(0);
        int testWriteKey_EncryptTPK = FinoApplication.getEasyLinkSdkManager().sendRequest(request, response, 60);

        if (testWriteKey_EncryptTPK != 0) {
            dismissProgress();
            handleError(testWriteKey_EncryptTPK);
            return;
        }
        loadTdk(keyInfo.getTdk());
    }

    /**
     * When lastMessage matches one of the formatted status words listed first, processing is set.
     * While processing is true, cancelled is cleared and 1016 restarts card presentation; the
     * 1014–1016 worker then allows swipe only.
     */
    public void handleFallback() {
        if (TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("", 0x690a))
                || TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("", 0x6A81))
                || TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("", 0x6904))
                || TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("", 0x6905))
                || TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("", 0x6906))
                || TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("", 0x6903))) {
            TransactionHelper.getInstance().processing = true;
        } else if (TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("", 0x9303))) {
        }

        if (TransactionHelper.getInstance().processing) {
            TransactionHelper.getInstance().cancelled = false;
            // retry as a fallback to magnetic stripe
            transactionHandler.sendEmptyMessage(1016);
        }
    }

    /**
     * Same request shape as writeTpk with P1 0x25 and P2 0x05. Success records the log-on through
     * settleKeysLoaded, and failure raises TXN_FAILED.
     */
    public final void writeTdk(String key) {
        byte[] data = HexUtils.hexToBytes(key);
        EasyLinkRequest request = new EasyLinkRequest();
        request.setCla((byte) 0x1E);
        request.setIns((byte) 0x02);
        request.setP1((byte) 0x25);
        request.setLength((byte) data.length);
        request.setP2((byte) 0x05);
        request.setData(data);
        EasyLinkResponse response = new EasyLinkResponse();
        response.setStatus(0);
        int testWriteKey_EncryptTDK = FinoApplication.getEasyLinkSdkManager().sendRequest(request, response, 60);

        if (testWriteKey_EncryptTDK != 0) {
            dismissProgress();
            handleError(testWriteKey_EncryptTDK);
            return;
        }
        settleKeysLoaded();
    }

    /**
     * Without a saved address, savedMode 0 first makes sure Bluetooth is on and returns if it had
     * to ask. After that, savedMode 0 or 2 opens device settings, and any other mode shows a
     * pairing error. With an address, the selected controller must exist, or the method returns
     * with nothing shown. readIntentParams then begins the connection.
     */
    public void connectSavedDevice() {

        SharedPreferences prefs = context.
                getSharedPreferences("BTConnection", Context.MODE_PRIVATE);
        String savedAddr = prefs.getString("BT_NONPIN_ADDRESS", "0");

        if (savedAddr == null || savedAddr.trim().equals("") || savedAddr.trim().equals("0")) {
            if (ScannerConfig.savedMode == 0) {
                BluetoothChecker btChecker = new BluetoothChecker(getActivity());
                if (!btChecker.isEnabled()) {
                    btChecker.requestEnable();
                    return;
                }
                Intent dintent = new Intent(getActivity(),
                        DeviceSettingActivity.class);
                startActivity(dintent);
            } else if (ScannerConfig.savedMode == 2) {
                Intent vintent = new Intent(getActivity(),
                        DeviceSettingActivity.class);
                startActivity(vintent);
            } else {
                Utils.showOneBtnDialog(getActivity(), ScannerConfig.infoLevelName, getString(R.string.bluetooth_pair_error), false);
            }
        } else {
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                if (TransactionHelper.getInstance().listener == null) {
                    return;
                }
                waitDialog = new LoadingDialog(context, getString(R.string.device_is_start_connecting));
            } else {
                if (TransactionHelper.getInstance().sessionHandler == null) {
                    return;
                }
                waitDialog = new LoadingDialog(context, getString(R.string.device_is_start_connecting));
            }
            waitDialog.show();

            readIntentParams();
        }
    }

    /**
     * Blocks the calling thread for up to 5000 ms. A non-zero waitForFlags result, such as a
     * timeout, is returned unchanged. Otherwise every bit of waitEvent must be present. Example:
     * waiting for 32 but woken by the error bit alone gives 4096 & 32 = 0, which differs from 32,
     * so -100 is returned.
     */
    public int waitForEvent(int waitEvent, String eventString) {
        int[] resultEvent = new int[1];
        /* also wait for the error and timeout events so a previous event is not taken for this one */
        int mask = waitEvent | 0x1000 | 0x4000;
        int ret = TransactionHelper.getInstance().logBuffer.waitForFlags(mask, resultEvent, 5000);
        if (ret != 0) {
            Log.e("", "   wait result of " + eventString + "() failed, ret=" + ret);
            SdkLogger.log("wait result of " + eventString + "() failed, ret=" + ret + "true");
            return ret;
        }
        if ((resultEvent[0] & waitEvent) != waitEvent) {
            Log.e("", "   wait result of " + eventString + "() failed,  return_event=" + resultEvent[0]);
            SdkLogger.log("wait result of " + eventString + "() failed,  return_event=" + resultEvent[0] + "true");
            return -100;
        }
        return 0;
    }

    /**
     * The last byte of the card-type reply picks the path: 0x01 or 0x02 reads track 2 and PIN, and
     * anything else reads the EMV result. An empty reply makes the index -1 and throws, which
     * startTransactionInBackground catches and turns into handleError(-1).
     */
    public final int parseTransactionResult(ByteArrayOutputStream outputStream) {
        byte[] dataB = outputStream.toByteArray();
        if (dataB[outputStream.size() - 1] == 0x01 || dataB[outputStream.size() - 1] == 0x02) {
            return readTrack2Flow();
        } else {
            return readEmvResultFlow();
        }
    }

    /**
     * Only easyLinkDevice readers are started here. Any exception in the flow becomes TXN_FAILED
     * with code -1 through handleError.
     */
    public final void startTransactionInBackground() {
        if (ScannerConfig.mantraClientIndex == ScannerConfig.easyLinkDevice) {
            FinoApplication.getApp().runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        runTransactionFlow();
                    } catch (Exception ex) {
                        String errorMsg = ex instanceof IOException ? "please restart the device" : "" + ex;
                        Log.e("MicroAtm", "run: " + errorMsg);
                        handleError(-1);
                    }
                }
            });
        }
    }

    /**
     * Steps in order: device setup, the blob10 configuration, startTransaction, the blob18
     * card-type query, then the track 2 or EMV path. The first non-zero code goes to handleError
     * and ends the flow. Full success dismisses the wait dialog and posts TXN_SUCCESS, which
     * onEventMainThread turns into onCardReadComplete.
     */
    public final void runTransactionFlow() {
        int ret;
        try {
            ret = setupDeviceData();
        } catch (Exception ex) {
            String errorMsg = ex instanceof IOException ? "please restart the device" : "" + ex;
            Log.e("MicroAtm", "run: " + errorMsg);
            ret = -1;
        }
        if (ret != 0) {
            handleError(ret);
            return;
        }

        ByteArrayOutputStream outConfigurationData = new ByteArrayOutputStream();
        int sendRet = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA,
                tlvBuilder.getBlob10(), outConfigurationData);
        SdkLogger.log("MicroAtm", "start trans: pin reset code:" + sendRet);
        if (sendRet != 0) {
            handleError(sendRet);
            return;
        }
        ret = FinoApplication.getEasyLinkSdkManager().startTransaction();
        Log.i("MicroAtm", "start trans: ret = " + ret);

        if (ret != 0) {
            handleError(ret);
            return;
        }
        ByteArrayOutputStream outTransactionData = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA,
                tlvBuilder.getBlob18(), outTransactionData);
        Log.i("MicroAtm", "get card type: ret = " + ret + "  " + Arrays.toString(outTransactionData.toByteArray()));
        SdkLogger.log("MicroAtm", "get card type: " + HexUtils.toHexString(outTransactionData.toByteArray()));
        if (ret != 0) {
            handleError(ret);
            return;
        }
        int errorCode = parseTransactionResult(outTransactionData);
        if (errorCode != 0) {
            handleError(errorCode);
            return;
        }
        waitDialog.dismiss();
        FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.TXN_SUCCESS));
    }

    /**
     * Sends configuration requests in a fixed order and returns the first non-zero code: blob01,
     * an empty request whose result is not checked, blob04, blob05, and another empty request. It
     * finishes with a TLV list of three entries (blob21, blob07, blob12) as transaction data.
     */
    public final int setupDeviceData() {
        int ret;
        ByteArrayOutputStream outConfigurationData = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA,
                tlvBuilder.getBlob01(), outConfigurationData);
        SdkLogger.log("MicroAtm", "start trans:swipe enabled code:" + ret);
        if (ret != 0) {
            handleError(ret);
            return ret;
        }

        ArrayList<TLVDataObject> list = new ArrayList<>();
        list.add(new TLVDataObject(tlvBuilder.getBlob21(), new byte[]{0x00}));
        list.add(new TLVDataObject(tlvBuilder.getBlob07(), new byte[]{0x01, 0x01}));

        ByteArrayOutputStream outConfigurationData3 = new ByteArrayOutputStream();
        FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA,
                new byte[]{}, outConfigurationData3);

        ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA,
                tlvBuilder.getBlob04(), outConfigurationData3);
        Log.e("MicroAtm", "setData: TDK :" + ret);
        if (ret != 0) {
            return ret;
        }

        ByteArrayOutputStream outConfigurationData4 = new ByteArrayOutputStream();
        int tpkRet = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA,
                tlvBuilder.getBlob05(), outConfigurationData4);
        Log.e("MicroAtm", "setData: TPK :" + tpkRet);
        if (tpkRet != 0) {
            return tpkRet;
        }

        ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA,
                new byte[]{}, outConfigurationData3);
        if (ret != 0) {
            return ret;
        }
        SdkLogger.log("MicroAtm", "setData: sleep mode :" + ret);

        list.add(new TLVDataObject(tlvBuilder.getBlob12(), new byte[]{0x02}));
        ByteArrayOutputStream outTransactionData = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().sendTlvList(DataType.TRANSACTION_DATA, list,
                outTransactionData);

        return ret;
    }

    /**
     * Track 2 is the reply to blob06 in hex, skipping its first 5 bytes: a 12-byte reply gives the
     * 14 hex digits of bytes 5 to 11. The card number is decoded from the blob09 reply after its
     * first 10 hex digits. blob05 is resent before exchange returns the PIN block. The three
     * values go straight into microAtmBean, and the first non-zero code is returned.
     */
    public final int readTrack2Flow() {

        ByteArrayOutputStream outTransactionData = new ByteArrayOutputStream();
        int ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA,
                tlvBuilder.getBlob06(), outTransactionData);
        Log.i("MicroAtm", "get track2: ret = " + ret);
        if (ret != 0) {
            return ret;
        }
        track2 = HexUtils.toHexString(outTransactionData.toByteArray(), 5,
                outTransactionData.toByteArray().length - 5);

        SdkLogger.log("MicroAtm", "" + (track2 != null && track2.length() > 0 ? "received" : "empty"));

        outTransactionData = new ByteArrayOutputStream();
        int ret3 = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA,
                tlvBuilder.getBlob09(), outTransactionData);

        StringBuilder sb = new StringBuilder(HexUtils.toHexString(outTransactionData.toByteArray()));

        if (sb.toString().contains(""))
            cardNumber = HexUtils.decodePan(sb.toString().substring(10));

        SdkLogger.log("MicroAtm", "get card no: " + maskCardNumber(cardNumber));
        if (ret3 != 0) {
            handleError(ret3);
            return ret3;
        }

        ByteArrayOutputStream response = new ByteArrayOutputStream();
        ret3 = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA,
                tlvBuilder.getBlob05(), response);
        SdkLogger.log("MicroAtm", "setData TPK :" + ret3);
        if (ret3 != 0) {
            return ret3;
        }

        ByteArrayOutputStream outPinData = new ByteArrayOutputStream();
        ByteArrayOutputStream outEncryptedPinData = new ByteArrayOutputStream();
        int ret2 = FinoApplication.getEasyLinkSdkManager().exchange(tlvBuilder.getLabel(), outPinData,
                outEncryptedPinData);
        if (ret2 != 0) {
            return ret2;
        }
        pinBlock = HexUtils.toHexString(outPinData.toByteArray());
        Log.i("MicroAtm", "pin block: ret = " + (pinBlock != null && pinBlock.length() > 0 ? "received" : "empty"));

        microAtmBean.setTrack2Data(track2);
        microAtmBean.setPinData(pinBlock);
        microAtmBean.setCardNumber(cardNumber);

        return ret2;
    }

    /**
     * Reads the transaction result (blob08), runs checkCompletion, resets the SDK manager and
     * sends blob11, returning the first non-zero code. This path fills neither pinBlock nor
     * track2.
     */
    public final int readEmvResultFlow() {
        ByteArrayOutputStream outTransactionData = new ByteArrayOutputStream();
        int ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.TRANSACTION_DATA,
                tlvBuilder.getBlob08(), outTransactionData);
        Log.i("MicroAtm", "get trans result: ret = " + ret + "  " + Arrays.toString(outTransactionData.toByteArray()));
        if (ret != 0) {
            return ret;
        }
        ret = checkCompletion();
        if (ret != 0) {
            return ret;
        }
        ret = FinoApplication.getEasyLinkSdkManager().reset();
        Log.i("MicroAtm", "complete trans: ret = " + ret);
        if (ret != 0) {
            return ret;
        }
        ByteArrayOutputStream outConfigurationData8 = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.TRANSACTION_DATA,
                tlvBuilder.getBlob11(), outConfigurationData8);
        return ret;
    }

    /**
     * Builds DE55 hex from the listed tags in order, using tlvMap values or defaults. 8A gets a
     * fixed two-byte value, 9F02 and 9F03 get six zero bytes, 9F34 gets three zero bytes, 9F27 is
     * decoded from byte 4 of 9F10, and 9F5B takes DF31. Tags that are still empty are skipped. A
     * null or empty list, or no output at all, returns null. Example: {0x9F34} with nothing in
     * tlvMap packs one tag of three zero bytes.
     */
    public String buildField55(int[] expected_tags) {
        int i;
        int indexOut;
        byte[] data, dataOut;

        dataOut = new byte[1024];
        if ((expected_tags == null) || (expected_tags.length == 0)) {
            return null;
        } else {
            indexOut = 0;
            for (i = 0; i < expected_tags.length; i++) {
                data = TransactionHelper.getInstance().tlvMap.get(expected_tags[i]);
                if (data == null) {
                    // default values for tags missing from the chip data
                    switch (expected_tags[i]) {
                        case 0x8A:
                            data = new byte[2];
                            data[0] = (byte) 0x59;
                            data[1] = (byte) 0x31;
                            break;

                        case 0x9F02:
                        case 0x9F03:
                            data = new byte[6];
                            Arrays.fill(data, (byte) 0);
                            break;

                        case 0x9F27: {
                            byte[] iad = TransactionHelper.getInstance().tlvMap.get(0x9F10);
                            if (iad != null) {
                                // 9F10 must hold at least five bytes, because byte index 4 is
                                // read.
                                data = new byte[]{new TagDecoder().decodeByte(iad[4])};
                            }
                            break;
                        }

                        case 0x9F34:
                            data = new byte[3];
                            Arrays.fill(data, (byte) 0);
                            break;

                        case 0x9F5B:
                            data = TransactionHelper.getInstance().tlvMap.get(0xDF31);
                            if (data == null) {
                                Log.w("", "Issuer Script Result: null");
                            }
                            break;

                        default:
                            break;
                    }
                }

                if (data != null) {
                    // appendTlv returns the next write offset, so indexOut ends as the total
                    // encoded length within the 1024-byte buffer.
                    indexOut = TlvBuilder.appendTlv((short) expected_tags[i], data, 0, dataOut, indexOut, data.length);
                } else {
                    Log.w("", "DataOut: null");
                }
            }

            if (indexOut <= 0) {
                return null;
            } else {
                data = new byte[indexOut];
                System.arraycopy(dataOut, 0, data, 0, indexOut);
                return HexUtils.bytesToHex(data, 0, indexOut);
            }
        }
    }

    /**
     * Returns 0, so readEmvResultFlow always goes on to the reset step.
     */
    public final int checkCompletion() {
        return 0;
    }

    /**
     * easyLinkDevice: if connected, shows the swipe dialog and starts the background flow;
     * otherwise it connects first. retryLimit: builds a session that sends callbacks to
     * transactionHandler, attaches it to the existing or a new controller, and lets
     * connectSavedDevice start the read. Other families do nothing once an address is saved.
     */
    public void initDevice() {

        SharedPreferences prefs = context.
                getSharedPreferences("BTConnection", Context.MODE_PRIVATE);
        String savedAddr = prefs.getString("BT_NONPIN_ADDRESS", "0");
        String savedName = prefs.getString("BT_NONPIN_NAME", "0");
        if (savedAddr == null || savedAddr.trim().equals("") || savedAddr.trim().equals("0")) {
            showPairDialog();
        } else {
            if (ScannerConfig.mantraClientIndex == ScannerConfig.easyLinkDevice) {
                if (FinoApplication.getEasyLinkSdkManager().isConnected()) {
                    waitDialog = new LoadingDialog(context, "Swipe the card...");
                    waitDialog.show();
                    startTransactionInBackground();
                } else {
                    connectBluetooth(savedName, savedAddr);
                }
            } else if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {
                if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                    HandlerPosListener demoWatchSession = new WatchSessionImpl("MainTransactionActivity", getContext(), waitDialog);
                    demoWatchSession.setHandler(transactionHandler);
                    if (TransactionHelper.getInstance().listener == null) {
                        TransactionHelper.getInstance().listener = new SwipeController(getContext(), demoWatchSession);
                    } else {
                        TransactionHelper.getInstance().listener.mStateListener = demoWatchSession;
                    }

                } else {
                    DeviceSession callbackHandler = new EmvCallbackHandler("MainTransactionActivity", getContext(), waitDialog);
                    callbackHandler.setHandler(transactionHandler);

                    if (TransactionHelper.getInstance().sessionHandler == null) {
                        TransactionHelper.getInstance().sessionHandler = new CardSwipeController(getContext(), callbackHandler);
                    } else {
                        TransactionHelper.getInstance().sessionHandler.listener = callbackHandler;
                    }
                }
                connectSavedDevice();
            }
        }
    }

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Stores today's date (yyyy-MM-dd, default zone) and "userId|hwNumber"; for example user "u1"
     * with hardware "SN9" gives "u1|SN9", or "u1|null" when no hardware number is stored. Then it
     * dismisses the dialog and restarts initDevice.
     */
    public final void settleKeysLoaded() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        SessionStore.getInstance(context).putString(SessionStore.PrefKey.LOGON_DATE, "" + format.format(date));
        SessionStore.getInstance(context).putString(SessionStore.PrefKey.USERID_HW_NUMBER,
                ConfigStore2.getInstance().getUserId() + "|"
                        + SessionStore.getInstance(context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null));
        dismissProgress();
        initDevice();
    }

    public void setTransactionActivity(MainTransactionActivity transactionActivity) {
        this.transactionActivity = transactionActivity;
    }

    /**
     * EventBus delivers these on the main thread. CONNECT_CUST_SUCCESS starts the read if the
     * log-on is current and otherwise starts one LogOnTask. CONNECT_CUST_FAILED with Bluetooth off
     * powers it on, waits 1000 ms and reconnects. FAILED shows a toast with the code's message.
     * TXN_SUCCESS resets ConfigStore2 and reports completion; the cast needs context to be the
     * MainTransactionActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent e) {
        switch ((AppEvent.EventType) e.getType()) {
            case CONNECT_CUST_SUCCESS:
                if (Utils.checkLogonUserIdAndHwNumber(context)) {
                    waitDialog = new LoadingDialog(context, "Swipe the card...");
                    waitDialog.show();
                    startTransactionInBackground();
                } else {
                    String hwNumber = SessionStore.getInstance(context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
                    if (lookupTask == null) {
                        lookupTask = new LogOnTask(context, initHandler, hwNumber);
                        lookupTask.execute();
                    }
                }
                break;

            case CONNECT_CUST_FAILED:
                Log.e("MicroAtm", "onEventMainThread: " + BluetoothAdapter.getDefaultAdapter().isEnabled());

                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    BluetoothReader.getInstance().setBluetoothPower(true);
                    BluetoothReader.getInstance().sleep(1000);

                    final SharedPreferences prefs = context.
                            getSharedPreferences("BTConnection", Context.MODE_PRIVATE);
                    String savedAddr = prefs.getString("BT_NONPIN_ADDRESS", "0");
                    String savedName = prefs.getString("BT_NONPIN_NAME", "0");

                    connectBluetooth(savedName, savedAddr);
                    break;
                }
                // with Bluetooth on, the failure is reported like a failed transaction
            case TXN_FAILED:
                // A connect failure with Bluetooth on falls through to this case, so its code gets
                // the same retry handling as a failed transaction.
                handleTxnFailed(e);
                break;
            case FAILED:
                Toast.makeText(context, Utils.getResponseMessageForPax(((Integer) e.getData()).intValue()), Toast.LENGTH_SHORT).show();
                break;
            case TXN_SUCCESS:
                ConfigStore2.reset();
                ((MainTransactionActivity) context).onCardReadComplete();
                break;
            default:
                break;
        }
    }

    /**
     * e.getData() must be an Integer. Codes 4043, 4007 and 4008 offer a retry of the card read.
     * Codes 9002 to 9004 offer a Bluetooth reconnect to the saved reader. Any other code shows a
     * plain dialog. Every branch stores the code's message in ConfigStore2 as the last message.
     */
    public void handleTxnFailed(AppEvent e) {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if ((Integer) e.getData() == 4043 || (Integer) e.getData() == 4007 || (Integer) e.getData() == 4008) {
            showRetryDialog(getString(R.string.main_menu_msg));
        } else if ((Integer) e.getData() == 9002 || (Integer) e.getData() == 9003 || (Integer) e.getData() == 9004) {
            SharedPreferences prefs = context.
                    getSharedPreferences("BTConnection", Context.MODE_PRIVATE);
            String savedAddr = prefs.getString("BT_NONPIN_ADDRESS", "0");
            String savedName = prefs.getString("BT_NONPIN_NAME", "0");
            showRetryAlert(Utils.getResponseMessageForPax((Integer) e.getData()), savedName, savedAddr, getString(R.string.device_retry));
        } else {
            Utils.showOneBtnDialogActDismiss(context, getString(R.string.error_dlg_title), Utils.getResponseMessageForPax((Integer) e.getData()), false);
        }
        ConfigStore2.getInstance().setLastMessage(Utils.getResponseMessageForPax((Integer) e.getData()));
    }

    /**
     * Runs on the UI thread because worker threads in transactionHandler call it.
     */
    public void showErrorDialog(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showOneBtnDialogActDismiss(context, getString(R.string.error_dlg_title), message, false);
            }
        });
    }

    public void showAmountDialog(String cardScheme, float amount1, float amount2) {
        Dialog dialog = new AmountDialog(getContext(), new AmountCallback() {
            @Override
            public void onConfirm(Object o) {
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Retry reconnects to the given reader through connectBluetooth, and No finishes the activity.
     * The later setCancelable(false) overrides the earlier true, so back and outside touches do
     * not dismiss it.
     */
    public final void showRetryAlert(String msg, final String savedName, final String savedAddr, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                connectBluetooth(savedName, savedAddr);
            }
        });
        builder.setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.setCancelable(true);
        alertDialog.setTitle(getString(R.string.dialog_title));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Retry shows a fresh swipe dialog and restarts the background flow. No returns RESULT_OK,
     * adding the mobile number followed by "|" when it is non-empty, and finishes. The dialog ends
     * up not cancelable.
     */
    public final void showRetryDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(getString(R.string.main_menu_msg));

        builder.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                waitDialog = new LoadingDialog(context, "Swipe the card...");
                waitDialog.show();
                startTransactionInBackground();
            }
        });
        builder.setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent output = new Intent();
                if (!ConfigStore2.getInstance().getMobile().equalsIgnoreCase(""))
                    output.putExtra("", ConfigStore2.getInstance().getMobile() + "|");
                ((Activity) context).setResult(Activity.RESULT_OK, output);
                ((Activity) context).finish();
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.setCancelable(true);
        alertDialog.setTitle(getString(R.string.dialog_title));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Returns whatever extraFields holds for the key, which is null for an absent key under the
     * Map contract. An exception during the lookup, such as extraFields being null, yields an
     * empty string instead.
     */
    public String GetTagValue(String tagString) {
        try {
            return TransactionHelper.getInstance().extraFields.get(tagString);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Keeps only the last four digits for logs: "1234567890123456" becomes "****3456". Null or
     * four characters or fewer gives "<masked>".
     */
    private static String maskCardNumber(String number) {
        if (number == null || number.length() <= 4) {
            return "<masked>";
        }
        return "****" + number.substring(number.length() - 4);
    }

    /**
     * Request 102 comes from openDeviceSettings. OK re-registers and restarts from the saved
     * reader. Cancel still returns RESULT_OK, with the mobile extra or an empty one, and finishes
     * the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                FinoApplication.getApp().register(this);
                startSavedReader();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Intent output = new Intent();
                if (!ConfigStore2.getInstance().getMobile().equalsIgnoreCase(""))
                    output.putExtra("", ConfigStore2.getInstance().getMobile() + "|");
                else
                    output.putExtra("", "");
                ((Activity) context).setResult(Activity.RESULT_OK, output);
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Dismisses the wait dialog and posts TXN_FAILED carrying the code, which onEventMainThread
     * routes to handleTxnFailed.
     */
    public final void handleError(final int errorCode) {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.TXN_FAILED, errorCode));
    }

    public class StatusPanel {
        /* lines: title, amount, status, detail, hint */
        public final int lineCount = 5;
        public String[] lines = new String[lineCount];

        public int[] lineStarts = new int[lineCount];
        public int[] lineEnds = new int[lineCount];

        public StatusPanel() {
            for (int i = 0; i < lines.length; i++) {
                lines[i] = "";
            }
        }

        public void refresh() {
            StringBuilder hintSpannableStrBuilder = new StringBuilder();
            int copyStart = 0;

            for (int i = 0; i < lines.length; i++) {
                if (i == 0) {
                    lineStarts[i] = copyStart;
                    hintSpannableStrBuilder.append(lines[i]);
                    lineEnds[i] = hintSpannableStrBuilder.length();
                } else {
                    lineStarts[i] = copyStart;
                    hintSpannableStrBuilder.append("\n" + lines[i]);
                    lineEnds[i] = hintSpannableStrBuilder.length();
                }
                copyStart = hintSpannableStrBuilder.length();
            }

            final SpannableString spannableString = new SpannableString(hintSpannableStrBuilder.toString());

            for (int i = 0; i < lines.length; i++) {
                switch (i) {
                    case 0:
                        spannableString.setSpan(new AbsoluteSizeSpan(25, true), lineStarts[i], lineEnds[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), lineStarts[i], lineEnds[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), lineStarts[i], lineEnds[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // AlignmentSpan.Standard reads its alignment name back from the Parcel, so
                        // the data position is reset to 0 after writing and before the span is
                        // built.
                        Parcel parcel = Parcel.obtain();
                        parcel.writeString("ALIGN_CENTER");
                        parcel.setDataPosition(0);
                        spannableString.setSpan(new AlignmentSpan.Standard(parcel), lineStarts[i], lineEnds[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case 1:
                        spannableString.setSpan(new AbsoluteSizeSpan(20, true), lineStarts[i], lineEnds[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case 2:
                        spannableString.setSpan(new AbsoluteSizeSpan(20, true), lineStarts[i], lineEnds[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case 3:
                        spannableString.setSpan(new AbsoluteSizeSpan(15, true), lineStarts[i], lineEnds[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_500)), lineStarts[i], lineEnds[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case 4:
                        spannableString.setSpan(new AbsoluteSizeSpan(10, true), lineStarts[i], lineEnds[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorHint)), lineStarts[i], lineEnds[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                }
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String title = spannableString.toString();
                }
            });
        }

        /*
         * setLine():	- set the 'line' to 'text'
         * 				- refresh() can optionally be called
         */
        public void setLine(int line, String text, boolean refresh) {
            // An out-of-range index or null text leaves the lines unchanged, for example
            // setLine(1, null) when there is no cashback. refresh still runs when it is requested.
            if (line >= 0 && line < lineCount && text != null) {
                lines[line] = text;
            }

            if (refresh) {
                refresh();
            }
        }
    }

    /**
     * Connection-phase callbacks for the sessionHandler controller, installed by
     * connectDeviceWithAddress. Connect, disconnect and failure become 1010, 1011 and 1012 on
     * deviceInfoHandler, and device info becomes 1064 or -11121111.
     */
    public class BtPinpadListener extends DeviceSession {
        public BtPinpadListener(Context context) {
            super(context);
        }

        @Override
        public void onDeviceDisconnected() {
            Handler handler = deviceInfoHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1011);
            }
        }

        @Override
        public void onDeviceConnected() {
            Handler handler = deviceInfoHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1010);
            }
        }

        @Override
        public void onReturnDeviceInfo(Map<String, String> deviceInfo) {
            // Stores the serial and sets bit 1 to end the wait started in deviceInfoHandler 1010.
            // The 1064 message then carries on with the serial, and an empty TERMINALSN sends the
            // failure code instead.
            TransactionHelper.getInstance().terminalSerial = deviceInfo.get("TERMINALSN");
            TransactionHelper.getInstance().logBuffer.setFlags(1);
            appendLog("deviceInfos:");
            appendLog("\tTERMINALSN: " + deviceInfo.get("TERMINALSN"));
            appendLog("" + deviceInfo.get(""));
            appendLog("\tINIT: " + deviceInfo.get("INIT"));
            appendLog("\tMPOS: " + deviceInfo.get("MPOS"));
            appendLog("\tFIRMWARE_VERSION: " + deviceInfo.get("FIRMWARE_VERSION"));
            appendLog("\tRANDOM: " + deviceInfo.get("DEVRANDOM"));
            if (deviceInfoHandler != null) {
                TransactionHelper.getInstance().headers = deviceInfo;
                if (!TextUtils.isEmpty(deviceInfo.get("TERMINALSN"))) {
                    TransactionHelper.getInstance().terminalSerial = deviceInfo.get("TERMINALSN");
                    deviceInfoHandler.sendEmptyMessage(1064);
                } else {
                    deviceInfoHandler.sendEmptyMessage(-11121111);
                }
            }
        }

        @Override
        public void appendLog(String message) {
            SdkLogger.log("123 UILog  : " + message);
        }

        @Override
        public void onDeviceConnectedFailed() {
            Handler handler = deviceInfoHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1012);
            }
        }
    }

    /**
     * Same role as BtPinpadListener for the listener controller; its device-info callback likewise
     * stores the serial, sets bit 1 and sends 1064 or -11121111 to deviceInfoHandler.
     */
    public class WatchPinpadListener extends HandlerPosListener {
        public WatchPinpadListener(Context context) {
            super(context);
        }

        @Override
        public void onDeviceDisconnected2() {
            Handler handler = deviceInfoHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1011);
            }
        }

        @Override
        public void onDeviceConnected() {
            Handler handler = deviceInfoHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1010);
            }
        }

        @Override
        public void onDeviceInfo(Map<String, String> deviceInfo) {
            TransactionHelper.getInstance().terminalSerial = deviceInfo.get("TERMINALSN");
            TransactionHelper.getInstance().logBuffer.setFlags(1);
            logMessage("deviceInfos:");
            logMessage("\tTERMINALSN: " + deviceInfo.get("TERMINALSN"));
            logMessage("" + deviceInfo.get(""));
            logMessage("\tINIT: " + deviceInfo.get("INIT"));
            logMessage("\tMPOS: " + deviceInfo.get("MPOS"));
            logMessage("\tFIRMWARE_VERSION: " + deviceInfo.get("FIRMWARE_VERSION"));
            logMessage("\tRANDOM: " + deviceInfo.get("DEVRANDOM"));
            if (deviceInfoHandler != null) {
                TransactionHelper.getInstance().headers = deviceInfo;
                if (deviceInfoHandler != null && !TextUtils.isEmpty(deviceInfo.get("TERMINALSN"))) {
                    TransactionHelper.getInstance().terminalSerial = deviceInfo.get("TERMINALSN");
                    deviceInfoHandler.sendEmptyMessage(1064);
                } else {
                    deviceInfoHandler.sendEmptyMessage(-11121111);
                }
            }
        }

        @Override
        public void onDeviceConnectFailed() {
            Handler handler = deviceInfoHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1012);
            }
        }

        @Override
        public void logMessage(String message) {
            SdkLogger.log("123 UILog  : " + message);
        }
    }
}
