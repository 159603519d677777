/*
 * Drives a card reader over Bluetooth through BlueManager2 and reports every outcome to a
 * SwipeListener. Public commands check the isInitialized gate and the isTransferring busy flag
 * first. Short commands then call the manager on the caller's thread. Longer ones start a thread
 * with a task object that holds this controller. The deal* methods decode response maps keyed by
 * tag strings: the status is always read from "0000", and payloads come from tags such as "01",
 * "55" or "DF75". Card state set by dealOpenDevice (cardType and the slot, track and encrypt
 * flags) is read later by dealPinBlock. Follow-up steps are sent as message numbers to handler.
 */
package com.fenverix;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardSwipeController {
    /**
     * The firmware transfer counters are static, so every controller instance shares them.
     * updateFirmwareToDevice resets all three to zero before each attempt.
     */
    public static long firmwareTotalBytes = 0;
    public static long firmwareSentBytes = 0;
    public static long firmwareWrittenBytes = 0;
    public Context context = null;
    public SwipeListener listener = null;
    public BlueManager2 blueManager = null;
    public BluetoothAdapter bluetoothAdapter = null;
    public List<BlueDevice> deviceList = new ArrayList<BlueDevice>();
    /**
     * Holds a device response. dealResponseData reads its status from here, and
     * dealESignatureLength overwrites it with each signature block it fetches.
     */
    public Map<String, String> responseMap = null;
    public Map<String, String> cardInfoMap = null;
    public int transType = 0x00;
    public String amount = "";
    public String cashbackAmount = "";
    public String cardNumber = "";
    /**
     * cardSlotFlag, trackFlag and encryptFlag are written by dealOpenDevice from the detected card
     * and its config code. dealPinBlock reads cardSlotFlag together with cardType to choose its
     * follow-up message.
     */
    public int cardSlotFlag = 0;
    public int trackFlag = 0;
    public int encryptFlag = 0;
    /**
     * Busy flag. Commands set it before talking to the device and refuse with error 1008 while it
     * is set, which keeps exchanges one at a time.
     */
    public boolean isTransferring = false;
    public boolean connected = false;
    public boolean isOnlineFlag = false;
    public boolean isAfFirmware = false;
    /**
     * Readiness gate returned by isDeviceReady. While it is false, device commands report
     * onDeviceDisconnected and do nothing else.
     */
    public boolean isInitialized = false;
    public static List<String> tracedLogs = new ArrayList<String>();
    public static List<String> knownDeviceNames = new ArrayList<String>();
    public CardType2 cardType;
    public float firmwareProgress;
    /**
     * Both objects receive this controller when they are built. Field initialisers run before the
     * constructor body, so blueListener already exists when it is handed to
     * BlueManager2.getInstance.
     */
    public TransCallback blueListener = new SwipeTransCallback(this);
    public Handler handler = new TransactionRequest(this);
    public int retryCount = 0;
    /*
     * Device working mode.
     */
    public int swiperMode = 0x00;
    /**
     * Channel code chosen in startPosTransaction. 3 is the value used when no recognised
     * combination of entry types is given.
     */
    public int transChannel = 3;
    public int sequenceNo = 0;

    public CardSwipeController(Context context, SwipeListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        blueManager = BlueManager2.getInstance(context, blueListener);
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * These static pass-throughs take the controller as an explicit argument. Each one reads a
     * field, writes a field and returns the value written, or forwards to the matching instance
     * method.
     */
    public static Map<String, String> setResponseMap(CardSwipeController controller, Map<String, String> responseMap) {
        controller.responseMap = responseMap;
        return responseMap;
    }

    public static void callDealOpenDevice(CardSwipeController controller, Map<String, String> responseMap2) {
        controller.dealOpenDevice(responseMap2);
    }

    public static void callDealUpdateFirmwareProgress(CardSwipeController controller, float fProgress) {
        controller.dealUpdateFirmwareProgress(fProgress);
    }

    public static Handler getHandler(CardSwipeController controller) {
        return controller.handler;
    }

    public static BlueManager2 getBlueManager(CardSwipeController controller) {
        return controller.blueManager;
    }

    public static int getTransType(CardSwipeController controller) {
        return controller.transType;
    }

    public static void callDealPbocTransTwoTlv(CardSwipeController controller, Map<String, String> responseMap2) {
        controller.dealPbocTransTwoTlv(responseMap2);
    }

    public static String getAmount(CardSwipeController controller) {
        return controller.amount;
    }

    public static void callDealPinBlock(CardSwipeController controller, Map<String, String> responseMap2) {
        controller.dealPinBlock(responseMap2);
    }

    /**
     * Writes isInitialized, the gate that isDeviceReady returns and that device commands check.
     * isOnlineFlag is not touched. The value written is returned.
     */
    public static boolean setOnlineFlag(CardSwipeController controller, boolean onlineFlag) {
        controller.isInitialized = onlineFlag;
        return onlineFlag;
    }

    public static String getCashbackAmount(CardSwipeController controller) {
        return controller.cashbackAmount;
    }

    public static Map<String, String> callDealTrackInfoTlv(CardSwipeController controller, Map<String, String> responseMap2) {
        return controller.dealTrackInfoTlv(responseMap2);
    }

    public static void callDealMoneyBlock(CardSwipeController controller, Map<String, String> responseMap2) {
        controller.dealMoneyBlock(responseMap2);
    }

    public static void callRefreshDeviceList(CardSwipeController controller) {
        controller.refreshDeviceList();
    }

    public static int getSwiperMode(CardSwipeController controller) {
        return controller.swiperMode;
    }

    public static List<BlueDevice> getDeviceList(CardSwipeController controller) {
        return controller.deviceList;
    }

    /**
     * Writes the shared static counter and returns the value written.
     */
    public static long setFirmwareSentBytes(long sentBytes) {
        firmwareSentBytes = sentBytes;
        return sentBytes;
    }

    public static Map<String, String> getResponseMap(CardSwipeController controller) {
        return controller.responseMap;
    }

    public static void callDealESignatureLength(CardSwipeController controller, Map<String, String> responseMap2) {
        controller.dealESignatureLength(responseMap2);
    }

    public static int getTransChannel(CardSwipeController controller) {
        return controller.transChannel;
    }

    public static void callDealResponseData(CardSwipeController controller, Map<String, String> responseMap2) {
        controller.dealResponseData(responseMap2);
    }

    public static CardType2 getCardType(CardSwipeController controller) {
        return controller.cardType;
    }

    public static float getFirmwareProgress(CardSwipeController controller) {
        return controller.firmwareProgress;
    }

    public static void callDealScreenDisplayMsg(CardSwipeController controller, Map<String, String> responseMap2) {
        controller.dealScreenDisplayMsg(responseMap2);
    }

    public static boolean setTransferring(CardSwipeController controller, boolean transferring) {
        controller.isTransferring = transferring;
        return transferring;
    }

    public static Map<String, String> callDealPbocTransTlv(CardSwipeController controller, Map<String, String> responseMap2) {
        return controller.dealPbocTransTlv(responseMap2);
    }

    public static Map<String, String> setCardInfoMap(CardSwipeController controller, Map<String, String> cardInfoMap) {
        controller.cardInfoMap = cardInfoMap;
        return cardInfoMap;
    }

    public static Map<String, String> getCardInfoMap(CardSwipeController controller) {
        return controller.cardInfoMap;
    }

    public static long getFirmwareSentBytes() {
        return firmwareSentBytes;
    }

    /**
     * Appends each int's decimal text in order. For example, {1, 4} gives "14" and {12, 3} gives
     * "123"; an empty array gives an empty string.
     */
    public static String joinDigits(int[] digits) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < digits.length; i++) {
            buffer.append(digits[i]);
        }
        return buffer.toString();
    }

    /**
     * Runs on the caller's thread. getDeviceLog blocks while the busy flag is held. The status
     * under "0000" then either selects an error, or the text under "LOG_DATA" is split into
     * entries by parseEmvLogs.
     */
    public void getEmvLogs() {
        BlueUtil.e("CAFSwipeController", "enter getEMVLogs ......");

        String strData = null;
        Map<String, String> deviceLogMap = null;

        if (!isInitialized) {
            listener.onDeviceDisconnected();
            return;
        }

        if (isTransferring) {
            listener.onError(1008);
            return;
        }

        // The busy flag covers only the blocking device call and is cleared before the result is
        // checked, so the error returns below need not reset it.
        isTransferring = true;
        deviceLogMap = blueManager.getDeviceLog();
        isTransferring = false;
        strData = deviceLogMap.get("0000");

        if ("0001".equals(strData))
        {

            listener.onError(1001);
            BlueUtil.e("CAFSwipeController", "AFErrorCode.AF_ERROR_CODE_FAILED");
            return;
        } else if ("0002".equals(strData))
        {
            listener.onError(9013);
            return;
        }

        strData = deviceLogMap.get("LOG_DATA");
        BlueUtil.e("CAFSwipeController", "deviceLogMap:\n" + strData);

        ArrayList<String> emvLogList = parseEmvLogs(strData);
        listener.onReturnDeviceLog(emvLogList);
    }

    /**
     * Synchronous query. A null map gives error 3003, and the two failure statuses give 1001 or
     * 9001. Otherwise the device tags are renamed into a new map for onReturnDeviceInfo.
     */
    public void getDeviceInfo() {
        BlueUtil.i("CAFSwipeController", "enter getDeviceInfo ...202201251716");

        if (!isInitialized) {
            listener.onDeviceDisconnected();
            return;
        }

        if (isTransferring) {
            listener.onError(1008);
            return;
        }

        isTransferring = true;
        Map<String, String> tempMap = blueManager.getDeviceInfo();
        isTransferring = false;

        if (tempMap == null) {
            BlueUtil.i("CAFSwipeController", "getDeviceInfo...resMap is null");
            listener.onError(3003);
            return;
        }

        String strErrCode = (String) tempMap.get("0000");

        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9001);
            return;
        }

        // Tag mapping: "01" becomes TERMINALSN, "02" INIT, "06" KSN, "08" MPOS and "0C"
        // FIRMWARE_VERSION. "09" becomes DEVRANDOM only when present. Other absent tags are stored
        // as null values.
        Map<String, String> deviceInfo = new HashMap<String, String>();
        String sn = (String) tempMap.get("01");
        deviceInfo.put("TERMINALSN", sn);
        String mode = (String) tempMap.get("02");
        deviceInfo.put("INIT", mode);

        String ksn = (String) tempMap.get("06");
        deviceInfo.put("KSN", ksn);
        String mPos = (String) tempMap.get("08");
        deviceInfo.put("MPOS", mPos);

        if (tempMap.containsKey("09")) {
            String sDevRandom = (String) tempMap.get("09");
            deviceInfo.put("DEVRANDOM", sDevRandom);
        }

        String strFirmVersion = (String) tempMap.get("0C");
        deviceInfo.put("FIRMWARE_VERSION", strFirmVersion);

        // isAfFirmware is set from the first four characters of the version string, and it is
        // cleared when the version is null or empty.
        if (strFirmVersion == null || strFirmVersion.length() == 0) {
            isAfFirmware = false;
        } else {
            if (strFirmVersion.substring(0, 4).equals("4146")) {
                isAfFirmware = true;
            } else {
                isAfFirmware = false;
            }
        }

        listener.onReturnDeviceInfo(deviceInfo);

    }

    /**
     * Maps the status under "0000" to a callback. Any status other than the four handled here,
     * including a missing one, counts as success and is only logged.
     */
    public final void dealScreenDisplayMsg(Map<String, String> responseMap2) {
        String strErrCode = null;
        BlueUtil.i("CAFSwipeController", "dealScreenDisplayMsgForListener...");
        if (responseMap2 == null) {
            listener.onError(1001);
            return;
        }
        strErrCode = responseMap2.get("0000");
        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9007);
            return;
        } else if ("0006".equals(strErrCode)) {
            listener.onCancleSwipe();
            return;
        } else if ("0007".equals(strErrCode)) {
            listener.onPressCancelKey();
            return;
        } else {
            BlueUtil.i("CAFSwipeController", "MSG Success........");
            return;
        }

    }

    /**
     * Checks the busy flag but not isInitialized. The flag is set before the Bluetooth check, so a
     * second call made during that check is turned away. When the adapter is off, the flag is
     * cleared again and error 1003 is reported. Once DelayedCall's thread has started, this method
     * leaves the flag set.
     */
    public void connectDevice(int type, String address, long time) {
        BlueUtil.i("CAFSwipeController", "enter connectDevice ......");

        if (isTransferring) {
            BlueUtil.i("CAFSwipeController", "return because isTransfering...");
            return;
        } else {
            isTransferring = true;
        }

        if (!bluetoothAdapter.isEnabled()) {
            listener.onError(1003);
            isTransferring = false;
            return;
        }
        new Thread(new DelayedCall(this,type, address, time)) .start();
    }

    /**
     * Synchronous, like getDeviceInfo. Status "0005" becomes onNeedInsertICCard. Otherwise the raw
     * TLV string under "01" is passed on, and it may be null.
     */
    public void getEmvTlvDataList(String strTags) {
        BlueUtil.i("CAFSwipeController", "enter getEMVTlvDataList ...");
        String strErrCode = null;

        if (!isInitialized) {
            listener.onDeviceDisconnected();
            return;
        }

        if (isTransferring) {
            listener.onError(1008);
            BlueUtil.i("CAFSwipeController", "ERROR 1008  The device is communicating ...");
            return;
        }

        isTransferring = true;
        Map<String, String> getEMVTlvDataListResMap = blueManager.getEmvTlvDataList(strTags);
        isTransferring = false;
        if (getEMVTlvDataListResMap == null) {
            BlueUtil.i("CAFSwipeController", "getEMVTlvDataListResMap is null");
            listener.onError(1001);
            return;
        }
        strErrCode = getEMVTlvDataListResMap.get("0000");
        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9020);
            return;
        } else if ("0005".equals(strErrCode))
        {
            listener.onNeedInsertICCard();
            return;
        }
        String strEmvTagDataList = (String) getEMVTlvDataListResMap.get("01");

        listener.onGetEMVTlvDataList(strEmvTagDataList);
    }

    /**
     * Non-hex input is rejected with 2004 before any thread starts. Null or empty input skips the
     * check and goes to SendHexDataTask unchanged. This method neither checks nor sets
     * isTransferring or isInitialized.
     */
    public void sendHexData(int paramType, String paramIn) {

        if (paramIn != null && paramIn.length() != 0) {
            String input = paramIn;
            // The pattern needs at least one character, all from 0-9, A-F or a-f. For example,
            // "0a1F" passes and "0x1F" fails.
            String regex = "^[A-Fa-f0-9]+$";
            if (!(input.matches(regex))) {
                listener.onError(2004);
                return;
            }
        }
        new Thread(new SendHexDataTask(this,paramType, paramIn)) .start();
    }

    /**
     * Synchronous query. A null map and a reply missing either battery tag both give error 4006.
     */
    public void getBatteryInfo() {
        BlueUtil.i("CAFSwipeController", "enter getBatteryInfo ...");
        String strErrCode = null;

        if (!isInitialized) {
            listener.onDeviceDisconnected();
            return;
        }

        if (isTransferring) {
            listener.onError(1008);
            return;
        }

        isTransferring = true;
        Map<String, String> tempMap = blueManager.getBatteryInfo();
        isTransferring = false;

        if (tempMap == null) {
            BlueUtil.i("CAFSwipeController", "getBatteryInfo...resMap is null");
            listener.onError(4006);
            return;
        }

        strErrCode = (String) tempMap.get("0000");
        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9001);
            return;
        }
        Map<String, Integer> batteryInfo = new HashMap<String, Integer>();
        String batteryPower = "";
        String batteryStatus = "";

        // Both "04" and "05" must be present, and each is parsed as a decimal integer. For
        // example, "85" and "1" give BATTERY_POWER 85 and BATTERY_CHARGE_STATUS 1.
        if (tempMap.containsKey("04") && tempMap.containsKey("05")) {
            batteryPower = (String) tempMap.get("04");
            batteryStatus = (String) tempMap.get("05");
            batteryInfo.put("BATTERY_POWER", Integer.parseInt(batteryPower));
            batteryInfo.put("BATTERY_CHARGE_STATUS", Integer.parseInt(batteryStatus));
            listener.onDeviceBatteryParam(batteryInfo);
        } else {
            listener.onError(4006);
        }
    }

    /**
     * swiperMode takes paramType before the switch, so it keeps even an unsupported mode for which
     * error 1001 is reported.
     */
    public void setSwiperParameters(int paramType, Object paramIn) {
        BlueUtil.i("CAFSwipeController", "enter setSwiperParameters ......");
        swiperMode = paramType;
        switch (paramType) {
            case 1:
                // Mode 1 uses the value's decimal text directly, so 16 gives transType 16.
                transType = Integer.parseInt(String.valueOf(paramIn));
                break;
            case 2:
                // Mode 2 reads the hex digits back as decimal. For example, 16 becomes "10" and
                // then 10, while 3 stays 3. A value whose hex form contains a letter, such as 10
                // giving "a", makes Integer.parseInt throw NumberFormatException.
                int transTypeFlag = Integer.parseInt(Integer.toHexString(Integer.parseInt(String.valueOf(paramIn))));
                transType = transTypeFlag;
                BlueUtil.d("CAFSwipeController", "mTransType:" + transType);
                break;
            default:
                listener.onError(1001);
                break;
        }
    }

    /**
     * Cancels any transaction and calls checkReady on the manager when one exists. isInitialized,
     * connected and isTransferring are left as they are.
     */
    public void disconnectDevice() {
        BlueUtil.i("CAFSwipeController", "enter disconnectDevice ......");
        BlueUtil.i("CAFSwipeController", "enter disconnectDevice mBlueManager is " + blueManager);

        if (blueManager != null) {
            BlueUtil.i("CAFSwipeController", "mBlueManager != null");
            blueManager.cancelTrans();
            blueManager.checkReady();
        }
    }

    /**
     * Stores the amounts and the entry channel, sets the busy flag and hands the wait for a card
     * to StartPosTask on a new thread. paramLong and paramBeep are passed to the task unchanged.
     */
    public void startPosTransaction(String amount, String cashbackAmount, long paramLong, int[] paramArray, boolean paramBeep) {
        BlueUtil.i("CAFSwipeController", "enter startPos ......");
        if (!isInitialized) {
            listener.onDeviceDisconnected();
            return;
        }
        if (isTransferring) {
            listener.onError(1008);
            return;
        }
        // Null or empty amounts are stored as "0.00". Later reads, such as getPinBlock's amount
        // check and getAmount, therefore see text.
        if (amount == null || "".equals(amount)) {
            this.amount = "0.00";
        } else {
            this.amount = amount;
        }
        if (cashbackAmount == null || "".equals(cashbackAmount)) {
            this.cashbackAmount = "0.00";
        } else {
            this.cashbackAmount = cashbackAmount;
        }
        // A single element is used as the channel itself. Two or more elements are joined in
        // either order: {1, 4} gives "14" and channel 5, {4, 2} gives 6, and {2, 1} gives 7. Any
        // other join, such as "124", gives 3, and so does an empty array.
        if (paramArray.length == 1) {
            int paramFlag = paramArray[0];
            transChannel = paramFlag;
        } else if (paramArray.length >= 2) {
            String sTypeTemp = joinDigits(paramArray);
            if ("14".equals(sTypeTemp) || "41".equals(sTypeTemp)) {
                transChannel = 5;
            } else if ("24".equals(sTypeTemp) || "42".equals(sTypeTemp)) {
                transChannel = 6;
            } else if ("12".equals(sTypeTemp) || "21".equals(sTypeTemp)) {
                transChannel = 7;
            } else {
                transChannel = 3;
            }
        } else {
            transChannel = 3;
        }

        // The busy flag is set here and left set when StartPosTask's thread starts.
        // onWaitingForCardSwipe fires on the caller's thread before that thread is started.
        isTransferring = true;
        listener.onWaitingForCardSwipe();
        new Thread(new StartPosTask(this,paramLong, paramBeep)).start();
    }

    /**
     * Needs a detected card (cardType set by dealOpenDevice), a transType other than 0x03 and a
     * stored amount; each missing condition fails with 2007. isTransferring is set here without
     * being checked first, and PinBlockTask runs on a new thread.
     */
    public void getPinBlock(int pinLen, int[] cpinLen, int workKeyIndex, boolean cardNumberFlag, int keyType) {
        BlueUtil.i("CAFSwipeController", "enter getPinBlock ......");

        if (!isInitialized) {
            listener.onDeviceDisconnected();
            return;
        }

        if (cardType == null) {
            listener.onError(2007);
            return;
        }
        if (transType == 0x03) {
            listener.onError(2007);
            return;
        }

        if (amount == null || amount.length() == 0) {
            listener.onError(2007);
            return;
        }

        // cpinLen must be non-empty. If its first value is nonzero, it needs at least two entries.
        // For example, {0} and {4, 6} pass, while {4} fails with 4004.
        if (cpinLen == null || cpinLen.length <= 0) {
            listener.onError(4004);
            return;
        } else if (cpinLen[0] != 0 && cpinLen.length <= 1) {
            listener.onError(4004);
            return;
        }

        isTransferring = true;
        new Thread(new PinBlockTask(this,pinLen, cpinLen, cardNumberFlag, keyType)).start();
    }

    /**
     * Rebuilds deviceList in place from the manager's current list. References obtained through
     * getDeviceList keep seeing the contents, because the same list object is reused.
     */
    public final void refreshDeviceList() {
        deviceList.clear();
        List<BlueDevice> clist = blueManager.getDeviceList();
        for (BlueDevice b : clist) {
            BlueUtil.e("CAFSwipeController", "address::" + b.getAddress());
            deviceList.add(b);
        }
    }

    /**
     * The status comes from the stored responseMap field, not from the argument, so that field
     * must hold this response first (see setResponseMap). Any status other than "0001", "0002" and
     * "0006" counts as a successful parameter load.
     */
    public final void dealResponseData(Map<String, String> responseMap2) {
        BlueUtil.i("CAFSwipeController", "responseDataMap...");
        String strErrCode = (String) responseMap.get("0000");

        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9008);
            return;
        } else if ("0006".equals(strErrCode))
        {
            listener.onCancleSwipe();
            return;
        } else {
            listener.onLoadParameterSuccess();
            return;
        }
    }

    /**
     * Returns the value under "01", or null after reporting 1001 or 9005 for the two failure
     * statuses. getEncTrack returns this result directly.
     */
    public final String dealMacTlv(Map<String, String> responseMap2) {
        BlueUtil.i("CAFSwipeController", "dealMacTLV...");
        String strErrCode = responseMap2.get("0000");
        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return null;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9005);
            return null;
        }
        return responseMap2.get("01");
    }

    /**
     * The three hex strings are each optional, but together they must give a nonzero byte count; a
     * one-character string counts as zero bytes. The byte arrays, any of which may be null, go to
     * sendOnlineResult along with alg and paramType. Its result is returned after the busy flag is
     * cleared.
     */
    public boolean importWorkingKey(String strWorkingKey, String strCheckValue, String strMagTkCheck, int paramType, int alg) {
        BlueUtil.i("CAFSwipeController", "enter importWorkingKey ......");
        if (!isInitialized) {
            listener.onDeviceDisconnected();
            return false;
        }
        if (isTransferring) {
            listener.onError(1008);
            return false;
        }
        int nPinLen = 0;
        int nTrackLen = 0;
        int nCheckLen = 0;
        byte[] workingKey = null;
        byte[] cheackValue = null;
        byte[] magTkCheck = null;
        if (strWorkingKey != null) {
            nPinLen = strWorkingKey.length() / 2;
            workingKey = BlueUtil.hexToBytes(strWorkingKey);

            if (workingKey == null) {
                listener.onError(2004);
                return false;
            }
        }
        if (strCheckValue != null) {
            nCheckLen = strCheckValue.length() / 2;
            cheackValue = BlueUtil.hexToBytes(strCheckValue);
            if (cheackValue == null) {
                listener.onError(2004);
                return false;
            }
        }
        if (strMagTkCheck != null) {
            nTrackLen = strMagTkCheck.length() / 2;
            magTkCheck = BlueUtil.hexToBytes(strMagTkCheck);
            if (magTkCheck == null) {
                listener.onError(2004);
                return false;
            }
        }
        if (nTrackLen == 0 && nPinLen == 0 && nCheckLen == 0) {
            listener.onError(2004);
            return false;
        }
        isTransferring = true;
        boolean bTmp = blueManager.sendOnlineResult(alg, workingKey, cheackValue, magTkCheck, paramType);
        isTransferring = false;
        return bTmp;
    }

    /**
     * Decodes the card-detected response. It records cardType and the slot, track and encrypt
     * flags, reports onDetectedCard, and may queue a follow-up message to handler.
     */
    public final void dealOpenDevice(Map<String, String> responseMap2) {

        BlueUtil.i("CAFSwipeController", "dealOpenDevice...");

        if (responseMap2 == null) {
            BlueUtil.i("CAFSwipeController", "dealOpenDevice...tMap is null");
            listener.onError(1001);
            return;
        }
        String strErrCode = (String) responseMap2.get("0000");

        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9003);
            return;
        } else if ("0006".equals(strErrCode)) {
            listener.onCancleSwipe();
            return;
        } else if ("0007".equals(strErrCode)) {
            listener.onPressCancelKey();
            return;
        } else if (!"0000".equals(strErrCode)) {
            listener.onEMVErrorCode(strErrCode);
            return;
        }

        String strCardType = (String) responseMap2.get("01");

        // A success with no card type under "01" ends quietly, with no callback.
        if (strCardType == null) {
            return;
        }
        int nCardType = Integer.parseInt(strCardType);

        // Card type codes are 1 for magnetic, 2 for IC and 3 for RF; anything else is error 1001.
        // Each IC config code under "02" sets only the flags listed for it. For example, 9000
        // changes cardSlotFlag alone, so earlier trackFlag and encryptFlag values carry over, and
        // an unlisted code changes nothing.
        if (nCardType == 2) {
            cardType = CardType2.IC_CARD;
            String strCfgTmp = (String) responseMap2.get("02");
            if (strCfgTmp != null) {
                try {
                    int cfgValue = Integer.parseInt(strCfgTmp);
                    switch (cfgValue) {
                        case 9000:
                            cardSlotFlag = 0;
                            break;
                        case 9099:
                            cardSlotFlag = 1;
                            encryptFlag = 0;
                            break;
                        case 9080:
                            cardSlotFlag = 1;
                            trackFlag = 0;
                            encryptFlag = 1;
                            break;
                        case 9081:
                            cardSlotFlag = 1;
                            trackFlag = 1;
                            encryptFlag = 1;
                            break;
                        case 9082:
                            cardSlotFlag = 1;
                            trackFlag = 2;
                            encryptFlag = 1;
                            break;
                        case 9083:
                            cardSlotFlag = 1;
                            trackFlag = 3;
                            encryptFlag = 1;
                            break;
                        default:
                            break;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    listener.onEMVErrorCode(strCfgTmp);
                }
            }
        } else if (nCardType == 1) {
            cardType = CardType2.MAGNETIC_CARD;
            cardSlotFlag = 0;
        } else if (nCardType == 3) {
            cardType = CardType2.RF_CARD;
            cardSlotFlag = 1;
        } else {
            listener.onError(1001);
            return;
        }
        // cardSlotFlag is passed on as a boolean. Then, only if no exchange is running, an IC card
        // with cardSlotFlag 0 sends message 1025 and a magnetic card sends 1021.
        listener.onDetectedCard(cardType, (cardSlotFlag == 1), encryptFlag,trackFlag);
        if (cardSlotFlag == 0 && nCardType == 2) {
            if (!isTransferring)
                handler.sendEmptyMessage(1025);
        }else if(nCardType == 1 && !isTransferring){
            handler.sendEmptyMessage(1021);
        }
    }

    /**
     * Reads the signature length and then fetches the signature data in fixed-size blocks. The hex
     * text of all blocks is joined into one string for onGetESignatureData.
     */
    public final void dealESignatureLength(Map<String, String> responseMap2) {
        BlueUtil.i("CAFSwipeController", "dealGetESignatureLength...");
        String strErrCode = (String) responseMap2.get("0000");
        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9008);
            return;
        } else if ("0006".equals(strErrCode))
        {
            listener.onCancleSwipe();
            return;
        } else if ("0007".equals(strErrCode)) {
            listener.onPressCancelKey();
            return;
        }

        String strESignatureLen = (String) responseMap2.get("01");
        // The length may have at most four hex digits, so its largest value is 0xFFFF, which is
        // 65535.
        if (strESignatureLen == null || strESignatureLen.length() == 0 || strESignatureLen.length() > 4) {
            listener.onError(4001);
            return;
        }
        int iDataLen;
        iDataLen = Integer.parseInt(strESignatureLen, 16);
        BlueUtil.i("CAFSwipeController", "dealGetESignatureLength...iDataLen = " + iDataLen);

        // The signature is read from the device in blocks of 200.
        int m = iDataLen / 200;
        // Example: "01F4" is 500, so m is 2 and n is 100. Blocks of size 200 are fetched at
        // offsets 0 and 200, then the remaining 100 at offset 400. Any block whose status is not
        // "0000" aborts with 1001.
        int n = iDataLen % 200;
        int allleng = 0;
        String strESignature = "";
        for (int i = 0; i < m; i++) {
            if (blueManager == null) {
                BlueUtil.e("CAFSwipeController", "dealGetESignatureLength... mBlueManager is null");
                return;
            }
            responseMap = blueManager.getESignatureData(allleng, 200);
            strErrCode = (String) responseMap.get("0000");
            if (!"0000".equals(strErrCode))
            {
                listener.onError(1001);
                return;
            }
            strESignature = strESignature + (String) responseMap.get("01");
            allleng = allleng + 200;
        }

        if (n > 0) {
            if (blueManager == null) {
                BlueUtil.e("CAFSwipeController", "dealGetESignatureLength... mBlueManager is null");
                return;
            }
            responseMap = blueManager.getESignatureData(allleng, n);
            strErrCode = (String) responseMap.get("0000");
            if (!"0000".equals(strErrCode))
            {
                listener.onError(1001);
                return;
            }
            strESignature = strESignature + (String) responseMap.get("01");
        }
        // A zero length, or blocks that all return empty text, end in 1001 instead of
        // onGetESignatureData.
        if (strESignature.length() > 0) {
            listener.onGetESignatureData(strESignature);
        } else {
            BlueUtil.e("CAFSwipeController", "dealGetESignatureLength... error,signatureData::" + strESignature);
            listener.onError(1001);
        }
    }

    /**
     * Only a changed value is stored and posted. Repeated reports of the same progress therefore
     * post FirmwareProgressTask once, and it runs on handler's thread.
     */
    public final void dealUpdateFirmwareProgress(float fProgress) {
        BlueUtil.i("CAFSwipeController", "enter dealUpdateFirmwareProgress ......");
        if (fProgress != firmwareProgress) {
            firmwareProgress = fProgress;
            handler.post(new FirmwareProgressTask(this));
        }
    }

    /**
     * Reads the second-stage result from DF75. "01" and "02" are passed to onPBOCTwo with the IC
     * data under "02". A missing DF75 or "00" gives 2008, "05" gives 1005, and any other value
     * gives 1006. A DF75 key present with a null value returns with no callback.
     */
    public final void dealPbocTransTwoTlv(Map<String, String> responseMap2) {
        BlueUtil.i("CAFSwipeController", "dealPBOCTransTwoTLV...");
        String strErrCode = responseMap2.get("0000");
        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9010);
            return;
        } else if ("0003".equals(strErrCode))
        {
            listener.onError(2006);
            return;
        }

        String icCardtLVValue = responseMap2.get("02");
        String onLineResultTLV = null;
        if (responseMap2.containsKey("DF75")) {
            onLineResultTLV = responseMap2.get("DF75");
        } else {
            listener.onError(2008);
            return;
        }
        if (onLineResultTLV == null) {
            return;
        }
        if (onLineResultTLV.equals("01")) {
            listener.onPBOCTwo(1, icCardtLVValue);
        } else if (onLineResultTLV.equals("02")) {
            listener.onPBOCTwo(2, icCardtLVValue);
        } else if (onLineResultTLV.equals("00")) {
            listener.onError(2008);
            return;
        } else if (onLineResultTLV.equals("05")) {
            listener.onError(1005);
            return;
        } else {
            listener.onError(1006);
            return;
        }
    }

    /**
     * Builds the IC card info map (ICDATA, TRACK2, TRACK2LENGTH, CARDNUMBER, CRDSQN, EXPIRED) from
     * EMV tags. It returns null after reporting an error.
     */
    public final Map<String, String> dealPbocTransTlv(Map<String, String> responseMap2) {
        BlueUtil.i("CAFSwipeController", "dealPBOCTransTLV...");
        String strErrCode = null;
        String strSq = null;
        String strTrack2Len = null;
        String strTrack2 = null;
        String strCardNumberTemp = "";

        Map<String, String> cardInfo = new HashMap<String, String>();

        strErrCode = (String) responseMap2.get("0000");
        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return null;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9011);
            return null;
        } else if ("0003".equals(strErrCode))
        {
            listener.onError(2006);
            return null;
        }

        // Card data is extracted only when DF75 is present. Without it, the method returns an
        // empty map, not null.
        String iResultCode = responseMap2.get("DF75");
        if (iResultCode != null) {
            int errorCode = 0;
            try {
                errorCode = Integer.parseInt(iResultCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                listener.onEMVErrorCode(iResultCode);
                return null;
            }

            // DF75 is parsed as decimal, and only 9000, 9099 or 0 count as success. Any other
            // number is passed to onError unchanged; for example, "6985" gives onError(6985).
            if (errorCode != 9000 && errorCode != 9099 && errorCode != 0x0000) {
                listener.onError(errorCode);
                return null;
            }
            String iCRetValue = (String) responseMap2.get("55");
            cardInfo.put("ICDATA", iCRetValue);
            strTrack2 = (String) responseMap2.get("57");
            if (strTrack2 == null) {
                listener.onError(2002);
                return null;
            }
            // Every "F" is removed, not only trailing padding. For example, "1234D5678F" becomes
            // "1234D5678", with TRACK2LENGTH "9".
            strTrack2 = strTrack2.replaceAll("F", "");
            strTrack2Len = String.valueOf(strTrack2.length());
            cardInfo.put("TRACK2LENGTH", strTrack2Len);
            cardInfo.put("TRACK2", strTrack2);

            strCardNumberTemp = (String) responseMap2.get("5A");
            if (strCardNumberTemp != null) {
                // The cardNumber field is updated before the empty check, so a value made only of
                // "F" leaves it empty while error 1002 is returned.
                cardNumber = strCardNumberTemp.replaceAll("F", "");
                if ("".equals(cardNumber)) {
                    listener.onError(1002);
                    return null;
                }
                cardInfo.put("CARDNUMBER", cardNumber);
            }
            // A missing or empty sequence number and a missing or empty expiry each default to
            // "00".
            strSq = (String) responseMap2.get("5F34");
            if (strSq != null && !"".equals(strSq)) {
                cardInfo.put("CRDSQN", strSq);
            } else {
                cardInfo.put("CRDSQN", "00");
            }
            String strExpired = (String) responseMap2.get("5F24");
            if (strExpired != null && !"".equals(strExpired)) {
                cardInfo.put("EXPIRED", strExpired);
            } else {
                cardInfo.put("EXPIRED", "00");
            }
        }

        BlueUtil.d("CAFSwipeController", "cardInfo：" + cardInfo.keySet());
        return cardInfo;
    }

    public boolean isDeviceReady() {
        return isInitialized;
    }

    /**
     * Sends a hex-encoded main key through sendScriptResult with the key use and key type. Empty
     * or undecodable input gives 2004 and false.
     */
    public boolean importMainKey(String strKeyValue, int iKeyType, int iKEYUSE) {
        BlueUtil.i("CAFSwipeController", "enter importMainKey ......");
        if (!isInitialized) {
            listener.onDeviceDisconnected();
            return false;
        }
        if (isTransferring) {
            listener.onError(1008);
            return false;
        }

        int nKeyLen = 0;
        byte[] bMainKey;

        if (strKeyValue == null || strKeyValue.length() == 0) {
            listener.onError(2004);
            return false;
        }
        nKeyLen = strKeyValue.length() / 2;

        bMainKey = new byte[nKeyLen];
        byte[] tempBytes = BlueUtil.hexToBytes(strKeyValue);
        if (tempBytes == null) {
            listener.onError(2004);
            return false;
        }
        // bMainKey always has length/2 bytes. For example, "0123456" gives 3 bytes, so only that
        // many are copied out of tempBytes.
        System.arraycopy(tempBytes, 0, bMainKey, 0, nKeyLen);
        isTransferring = true;
        boolean bRet = blueManager.sendScriptResult(iKEYUSE, bMainKey, iKeyType);
        isTransferring = false;

        return bRet;
    }

    /**
     * Each part after a "533A" separator is split again on "523A". Its first piece is added as
     * "S:..." and its second as "R:..."; any further pieces and the text before the first
     * separator are dropped. For example, "X533AAA523ABB533ACC" gives "S:AA", "R:BB" and "S:CC".
     */
    public final ArrayList<String> parseEmvLogs(String data) {

        String match = "533A";
        String[] emvLogArray = data.split(match);
        ArrayList<String> emvList = new ArrayList<>();
        emvList.clear();
        String item = "";
        for (int m = 1; m < emvLogArray.length; m++) {
            item = emvLogArray[m];

            if (item.length() > 0) {
                match = "523A";
                String[] itemArray = item.split(match);

                for (int i = 0; i < itemArray.length; i++) {
                    switch (i) {
                        case 0:

                            emvList.add("S:" + itemArray[i]);
                            break;
                        case 1:

                            emvList.add("R:" + itemArray[i]);
                            break;
                        default:
                            break;
                    }

                }

            }
        }

        return emvList;
    }

    /**
     * Builds the magnetic-track info map. The map always carries NEEDINSERTICC, and status "0005"
     * returns it with only that flag set to "1". The other failures report an error and return
     * null.
     */
    public final Map<String, String> dealTrackInfoTlv(Map<String, String> responseMap2) {
        Map<String, String> cardInfo = new HashMap<String, String>();
        BlueUtil.i("CAFSwipeController", "getTrackInfoTLV...");
        String strErrCode = responseMap2.get("0000");
        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return null;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9004);
            return null;
        } else if ("0003".equals(strErrCode))
        {
            listener.onError(2005);
            return null;
        } else if ("0005".equals(strErrCode)) {
            cardInfo.put("NEEDINSERTICC", "1");
            return cardInfo;
        } else {
            cardInfo.put("NEEDINSERTICC", "0");
        }
        // Only response type "00" yields card data. A null type or any other type gives error
        // 1002.
        String responseType = responseMap2.get("01");

        if (responseType == null) {
            listener.onError(1002);
            return null;
        } else if ("00".equals(responseType))
        {
            String eCardFlag = "";
            eCardFlag = responseMap2.get("02");
            if (eCardFlag != null) {
                // Tag "02" overrides NEEDINSERTICC: "00" sets it to "0" and "01" sets it to "1".
                // Any other value only logs and leaves the earlier "0".
                if ("00".equals(eCardFlag))
                {
                    cardInfo.put("NEEDINSERTICC", "0");
                } else if ("01".equals(eCardFlag))
                {
                    cardInfo.put("NEEDINSERTICC", "1");
                } else {
                    BlueUtil.e("CAFSwipeController", "ERROR-Abnormal response data");
                }
            }
            String track2 = responseMap2.get("05");
            String track3 = "";
            if (track2 != null) {
                // The card number comes from tag "05" with every "F" removed, and an expiry under
                // "06" is required; without either, the result is 1002.
                cardNumber = track2.replaceAll("F", "");
                cardInfo.put("CARDNUMBER", cardNumber);
                String ExpDate = responseMap2.get("06");
                if (ExpDate == null) {
                    listener.onError(1002);
                    return null;
                } else {
                    cardInfo.put("EXPIRED", ExpDate);
                }
            } else {
                listener.onError(1002);
                return null;
            }
            String sCardHolder = responseMap2.get("08");
            // The cardholder tag must be present and non-empty and must not be exactly "00" or
            // "FF"; otherwise the result is 2002.
            if (sCardHolder == null || sCardHolder.length() == 0
                    || "00".equals(sCardHolder)
                    || "FF".equals(sCardHolder)) {
                listener.onError(2002);
                return null;
            }
            responseMap2.get("09");

            track2 = responseMap2.get("0A");
            // TRACK2 from "0A" has every "F" removed before its length is taken. TRACK3 from "0B"
            // is stored as is, and its length is the raw text length.
            if (track2 != null && track2.length() > 0) {
                track2 = track2.replaceAll("F", "");
                cardInfo.put("TRACK2", track2);
                track2 = String.valueOf(track2.length());
                cardInfo.put("TRACK2LENGTH", track2);
            }
            track3 = (String) responseMap2.get("0B");
            if (track3 != null) {
                cardInfo.put("TRACK3", track3);
                track3 = String.valueOf(track3.length());
                cardInfo.put("TRACK3LENGTH", track3);
            }
        } else {
            listener.onError(1002);
            return null;
        }
        BlueUtil.d("CAFSwipeController", "cardInfo：" + cardInfo.keySet());
        return cardInfo;
    }

    /**
     * Synchronous. Any status other than "0001" or "0002", including a missing one, is treated as
     * success.
     */
    public void setEmvTlvData(String paramIn) {
        BlueUtil.i("CAFSwipeController", "enter setEMVTlvData ...");
        String strErrCode = null;

        if (!isInitialized) {
            listener.onDeviceDisconnected();
            return;
        }

        if (isTransferring) {
            listener.onError(1008);
            return;
        }

        isTransferring = true;
        Map<String, String> setEMVTlvDataResMap = blueManager.setEmvTlvData(paramIn);

        isTransferring = false;

        if (setEMVTlvDataResMap == null) {
            BlueUtil.i("CAFSwipeController", "setEMVTlvData is null");
            listener.onError(1001);
            return;
        }

        strErrCode = setEMVTlvDataResMap.get("0000");
        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9021);
        } else {
            listener.onSetEMVTlvDataSuccess();
        }
    }

    /**
     * A money block under "01" goes to onReturnMoney. If "01" is missing after a non-failure
     * status, the result is 1001.
     */
    public final void dealMoneyBlock(Map<String, String> responseMap2) {
        BlueUtil.i("CAFSwipeController", "dealMoneyBlock...");
        String strErrCode = responseMap2.get("0000");
        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9008);
            return;
        } else if ("0006".equals(strErrCode)) {
            listener.onCancleSwipe();
            return;
        }
        String moneyBlock = responseMap2.get("01");
        if (moneyBlock == null) {
            listener.onError(1001);
        } else {
            listener.onReturnMoney(moneyBlock);
        }
    }

    /**
     * Sends hex data for encryption with the given key use and returns the "01" result through
     * dealMacTlv. paramOut is not used in this method.
     */
    public String getEncTrack(String paramIn, int paramOut, int iKEYUSE) {
        BlueUtil.i("CAFSwipeController", "enter getEncTrack ......");

        if (!isInitialized) {
            listener.onDeviceDisconnected();
            return null;
        }

        if (isTransferring) {
            listener.onError(1008);
            return null;
        }
        // Input must be non-empty hex of even length, such as "0A1B". Only the length is checked
        // here, and decoding the characters is left to hexToBytes.
        if (paramIn == null || paramIn.length() == 0 || paramIn.length() % 2 != 0) {
            listener.onError(1001);
            return null;
        }

        isTransferring = true;
        byte[] tempBytes = BlueUtil.hexToBytes(paramIn);
        Map<String, String> resMap = blueManager.getEncTrack(tempBytes, iKEYUSE);
        isTransferring = false;
        BlueUtil.i("CAFSwipeController", "getEncTrackResMap:" + resMap.toString());
        return dealMacTlv(resMap);
    }

    public void updateFirmwareToDevice(String filePath) {

        BlueUtil.i("CAFSwipeController", "enter updateFirmware_toDevice ......" + "filePath = " + filePath);

        firmwareSentBytes = 0;
        firmwareWrittenBytes = 0;
        firmwareTotalBytes = 0;
        firmwareProgress = 0;

        // The counters and progress are reset before any check, so even a rejected call clears
        // earlier progress. A null or empty path is reported through handler message 1070, not
        // through the listener.
        if (TextUtils.isEmpty(filePath) || "".equals(filePath)) {
            handler.sendEmptyMessage(1070);
            return;
        }

        // listener is checked for null in this method before each callback.
        if (!isInitialized) {
            if (listener != null)
                listener.onDeviceDisconnected();
            return;
        }
        if (isTransferring) {
            if (listener != null)
                listener.onError(1008);
            return;
        }

        // isTransferring is checked above but not set here. FirmwareUpdateTask's thread starts
        // with the flag unchanged.
        new Thread(new FirmwareUpdateTask(this,filePath)) .start();
    }

    /**
     * Decodes the PIN block response into a PINBLOCK map for onReturnPinBlock. A null map or a
     * missing "01" gives 1001.
     */
    public final void dealPinBlock(Map<String, String> responseMap2) {
        BlueUtil.i("CAFSwipeController", "dealPinBlock...");
        if (responseMap2 == null) {
            listener.onError(1001);
            return;
        }

        HashMap<String, String> tpinBlock = new HashMap<String, String>();
        String strErrCode = responseMap2.get("0000");
        if ("0001".equals(strErrCode))
        {
            listener.onError(1001);
            return;
        } else if ("0002".equals(strErrCode))
        {
            listener.onError(9007);
            return;
        } else if ("0006".equals(strErrCode)) {
            listener.onCancleSwipe();
            return;
        } else if ("0007".equals(strErrCode)) {
            listener.onPressCancelKey();
            return;
        }
        String strPinBlock = responseMap2.get("01");
        if (strPinBlock == null) {
            listener.onError(1001);
            return;
        }
        tpinBlock.put("PINBLOCK", strPinBlock);
        listener.onReturnPinBlock(tpinBlock);
        // After the PIN block, a card with cardSlotFlag 1 continues: an IC card sends 1025 and an
        // RF card sends 1069, each only when no exchange is running. Magnetic cards and
        // cardSlotFlag 0 stop here.
        if (cardSlotFlag == 1) {
            switch (cardType) {
                case IC_CARD:
                    if (!isTransferring)
                        handler.sendEmptyMessage(1025);

                    break;
                case RF_CARD:
                    if (!isTransferring)
                        handler.sendEmptyMessage(1069);
                    break;
                default:
                    break;
            }
        }
    }

}
