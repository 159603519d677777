/*
 * Drives a Bluetooth card reader for payments. Each public entry method checks the connection flag
 * and the mBusy flag, then either calls BlueManager synchronously or starts a worker thread, and
 * reports the outcome to the PosEventListener. Device replies arrive as string maps whose "0000"
 * entry holds a result code; the deal and parse methods turn those maps into listener callbacks or
 * card-data maps, and some post follow-up message numbers to the SwipeHandler. State flows between
 * calls through fields: startPos stores amounts and the key index, dealOpenDevice records card
 * type and PIN settings, and getPinBlock checks both. Guarded calls made while mBusy is set are
 * rejected, not queued.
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

/**
 * Holds one reader session; the static pass-through methods below give other classes read and
 * write access to its fields and deal methods.
 */
public class SwipeController {
    private static final String TAG = "CAFSwipeController";
    // Block size used when reading e-signature data from the device
    private static final int ES_Data_Len = 200;

    /**
     * Timing fields are static, so every controller instance shares them; updateFirmware zeroes
     * all three at the start of each attempt.
     */
    public static long firmwareUpdateStartTime;
    public static long progressTime;
    public static long lastSendPackageTime;
    public static List<String> pendingLogs = new ArrayList<>();
    public static List<String> deviceLogs = new ArrayList<>();

    /**
     * Last firmware progress value reported; dealUpdateFirmwareProgress compares against it so
     * repeated values post nothing.
     */
    public float progress;
    /**
     * Stays null until dealOpenDevice sees result "0000" with card type 1, 2 or 3; getPinBlock
     * refuses with 2007 while it is null.
     */
    public CardType cardType;
    public Context            context        = null;
    public PosEventListener mStateListener = null;
    public BlueManager bluetoothManager = null;
    public BluetoothAdapter bluetoothAdapter = null;

    public List<BlueDevice>       devices = new ArrayList<>();
    /**
     * Set through setResponseMap, and overwritten with each block reply while
     * dealGetESignatureLength reads signature data; dealResponseData reads its result code from
     * here.
     */
    public Map<String, String>        responseMap  = null;
    public Map<String, String>        resultMap  = null;

    /**
     * Set by setSwiperParameters; getPinBlock rejects type 3.
     */
    public int mTransType = 0;
    /**
     * startPos replaces a null or empty amount with "0.00", so after a started transaction this is
     * never empty.
     */
    public String amount = "";
    public String otherAmount = "";
    public String cardNumber = "";
    /**
     * Set by dealOpenDevice from the card type and PIN tag, passed to onOpenDevice as the boolean
     * mPinMode == 1, and tested again in dealPinBlock.
     */
    public int mPinMode = 0;
    /**
     * mEncryptMode and mPinFlag are only assigned for some PIN tags, so other tags leave the
     * values from an earlier card in place.
     */
    public int mEncryptMode = 0;
    public int mPinFlag = 0;

    /**
     * Plain boolean guard with no locking: synchronous methods set it around the blocking
     * BlueManager call, while thread-starting methods set it and leave it set when they return.
     */
    public boolean mBusy            = false;
    public boolean mReady           = false;
    public boolean isWaitCardSwipe  = false;
    /**
     * Set by getDeviceInfo from the first four characters of the firmware version.
     */
    public boolean isAIRFirmware    = false;
    /**
     * Changed only through setConnected; most entry methods check it first and call
     * onDeviceDisconnected2 when it is false.
     */
    public boolean mIsConnected     = false;

    /**
     * Field initializers run before the constructor body, so mDeviceListener and handler already
     * exist when the constructor hands the listener to BlueManager.
     */
    public DeviceListener mDeviceListener = new SwipeController2(this);
    public Handler handler = new SwipeHandler(this);
    public int state = 0;
    public int swipeMode = 0;
    /**
     * Default 3 matches the fallback that startPos uses for unrecognised key index arrays.
     */
    public int mKeyIndex = 3;
    public int counter = 0;

    public SwipeController (Context context, PosEventListener deviceEventListener){
        super();
        this.context = context;
        mStateListener = deviceEventListener;
        // BlueManager is obtained through getInstance with this controller's listener, so replies
        // from it reach SwipeController2 bound to this instance.
        bluetoothManager = BlueManager.getInstance(context, mDeviceListener);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Static helpers from here to setProgressTime each read or set one field or forward to a deal
     * method; each setter returns the value it stored so it can be used inside an expression.
     */
    public static Map setResponseMap(SwipeController controller, Map map) {
        controller.responseMap = map;
        return map;
    }

    public static Map parseTrackInfo(SwipeController controller, Map map) {
        return controller.getTrackInfoTLV(map);
    }

    public static void handleOpenDevice(SwipeController controller, Map map) {
        controller.dealOpenDevice(map);
    }

    public static Map setResultMap(SwipeController controller, Map map) {
        controller.resultMap = map;
        return map;
    }

    public static void handleFirmwareProgress(SwipeController controller, float progress) {
        controller.dealUpdateFirmwareProgress(progress);
    }

    /**
     * Joins the decimal form of each element with no separator; {1, 4} gives "14" and {12, 3}
     * gives "123". startPos matches the result against two-digit pairs.
     */
    public static String intArrayToString(int[] values) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            buffer.append(values[i]);
        }
        return buffer.toString();
    }

    public static Handler getHandler(SwipeController controller) {
        return controller.handler;
    }

    public static Map getResultMap(SwipeController controller) {
        return controller.resultMap;
    }

    public static void handlePBOCTransTwoTLV(SwipeController controller, Map map) {
        controller.dealPBOCTransTwoTLV(map);
    }

    public static PosEventListener getListener(SwipeController controller) {
        return controller.mStateListener;
    }

    public static int getTransType(SwipeController controller) {
        return controller.mTransType;
    }

    public static void handlePinBlock(SwipeController controller, Map map) {
        controller.dealPinBlock(map);
    }

    public static boolean setBusy(SwipeController controller, boolean busy) {
        controller.mBusy = busy;
        return busy;
    }

    public static List getDevices(SwipeController controller) {
        return controller.devices;
    }

    public static String getAmount(SwipeController controller) {
        return controller.amount;
    }

    public static void handleMoneyBlock(SwipeController controller, Map map) {
        controller.dealMoneyBlock(map);
    }

    /**
     * Rebuilds the devices list from the BlueManager list; see collectDevices.
     */
    public static void refreshDevices(SwipeController controller) {
        controller.collectDevices();
    }

    public static long getProgressTime() {
        return progressTime;
    }

    public static String getOtherAmount(SwipeController controller) {
        return controller.otherAmount;
    }

    public static void handleESignatureLength(SwipeController controller, Map map) {
        controller.dealGetESignatureLength(map);
    }

    public static int getSwipeMode(SwipeController controller) {
        return controller.swipeMode;
    }

    public static void handleResponseData(SwipeController controller, Map map) {
        controller.dealResponseData(map);
    }

    public static int getKeyIndex(SwipeController controller) {
        return controller.mKeyIndex;
    }

    public static CardType getCardType(SwipeController controller) {
        return controller.cardType;
    }

    public static boolean setWaitCardSwipe(SwipeController controller, boolean waiting) {
        controller.isWaitCardSwipe = waiting;
        return waiting;
    }

    public static float getProgress(SwipeController controller) {
        return controller.progress;
    }

    public static void handleScreenDisplayMsg(SwipeController controller, Map map) {
        controller.dealScreenDisplayMsg(map);
    }

    public static boolean setConnected(SwipeController controller, boolean connected) {
        controller.mIsConnected = connected;
        return connected;
    }

    public static Map parsePBOCTrans(SwipeController controller, Map map) {
        return controller.dealPBOCTransTLV(map);
    }

    public static Map getResponseMap(SwipeController controller) {
        return controller.responseMap;
    }

    public static BlueManager getBluetoothManager(SwipeController controller) {
        return controller.bluetoothManager;
    }

    /**
     * Writes the static field, so the value is shared by all instances.
     */
    public static long setProgressTime(long time) {
        progressTime = time;
        return time;
    }

    /**
     * Starts a firmware update on a worker thread after checking path, connection and busy state.
     */
    public void updateFirmware(String filePath) {
        Logger4.logVerbose(TAG, "enter updateFirmware_toDevice ......filePath = " + filePath);

        // The counters and progress are reset before validation, so even a rejected call leaves
        // them zeroed.
        progressTime = 0;
        lastSendPackageTime = 0;
        firmwareUpdateStartTime = 0;
        progress = 0f;
        // A null or empty path is reported by posting message 1070 to the handler, not by a
        // listener error.
        if (TextUtils.isEmpty(filePath) || "".equals(filePath)) {
            handler.sendEmptyMessage(1070);
            return;
        }

        if (!mIsConnected) {
            if (mStateListener != null) {
                mStateListener.onDeviceDisconnected2();
            }
            return;
        }

        if (mBusy) {
            if (mStateListener != null) {
                mStateListener.onError(1008);
            }
            return;
        }

        // This method does not set mBusy before the thread starts.
        Thread updateFirmwareThread = new Thread(new FirmwareUpdateTask2(this, filePath));
        updateFirmwareThread.start();
    }


    /**
     * Runs synchronously on the calling thread: mBusy is held only for the duration of the
     * blocking BlueManager call, then the reply map is checked.
     */
    public void getDeviceInfo() {
        Logger4.logVerbose(TAG, "enter getDeviceInfo ...202112201500");

        if (!mIsConnected) {
            mStateListener.onDeviceDisconnected2();
            return;
        }

        if (mBusy){
            mStateListener.onError(1008);
            return;
        }
        mBusy = true;
        Map<String, String> resMap = bluetoothManager.getDeviceInfo();
        mBusy = false;
        // A null reply reports 3003; result "0001" reports 1001 and "0002" reports 9001.
        if (resMap == null) {
            Logger4.logVerbose(TAG, "getDeviceInfo...resMap is null");
            mStateListener.onError(3003);
            return;
        }

        String resultCode = resMap.get("0000");
        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9001);
            return;
        } else {
            // Any other result code counts as success; the numbered reply keys are renamed to the
            // names in devInfoMap, and keys missing from the reply become null values.
            Map<String, String> devInfoMap = new HashMap<String, String>();
            devInfoMap.put("TERMINALSN", resMap.get("01"));

            String bootVerion = resMap.get("02"); // init
            devInfoMap.put("INIT", bootVerion);

            devInfoMap.put("KSN", resMap.get("06"));

            devInfoMap.put("MPOS", resMap.get("08"));

            // DEVRANDOM is added only when the device supplied key "09", so callers must allow for
            // its absence.
            if (resMap.containsKey("09")) {
                devInfoMap.put("DEVRANDOM", resMap.get("09"));
            }

            String firmVersion = resMap.get("0C");

            devInfoMap.put("FIRMWARE_VERSION", firmVersion);

            // A missing or shorter-than-four-character version clears the flag, so a stale true
            // from an earlier device never survives.
            if (firmVersion == null || firmVersion.length() < 4) {
                isAIRFirmware = false;
            } else {
                String prefix = firmVersion.substring(0, 4);

                if (prefix.equals("4146")) {//ascii: AF
                    isAIRFirmware = true;
                } else {
                    isAIRFirmware = false;
                }
            }
            mStateListener.onDeviceInfo(devInfoMap);

            return;
        }
    }




    /**
     * Connects on a worker thread; a call made while busy returns silently with no listener
     * callback.
     */
    public void connectDevice(int connType, String address, long timeout) {
        Logger4.logVerbose(TAG, "enter connectDevice ......");


        /* Exit if busy */
        if (mBusy) {
            Logger4.logVerbose(TAG, "return because isTransfering...");
            return;
        }
        // mBusy is set before the adapter check, so the disabled-adapter path must clear it again
        // before returning.
        mBusy = true;

        if (!bluetoothAdapter.isEnabled()) {
            mStateListener.onError(1003);
            mBusy = false;
            return;
        }

        // On this path mBusy stays set after the method returns.
        new Thread(new ConnectTask(this, connType, address, timeout)).start();
    }


    /**
     * Cancels any transfer in progress before dropping the link; nothing happens when
     * bluetoothManager is null.
     */
    public void disconnectDevice() {
        Logger4.logVerbose(TAG, "enter disconnectDevice ......");
        Logger4.logVerbose(TAG, "enter disconnectDevice mBlueManager is " + bluetoothManager);

        if (bluetoothManager != null) {
            Logger4.logVerbose(TAG, "mBlueManager != null");
            bluetoothManager.cancelTrans();
            bluetoothManager.connectDevice.disconnect();
        }

    }


    /**
     * Sends a raw command on a worker thread; data may be null or empty, otherwise it must be all
     * hex digits in either case, so "0A1f" passes and "0G" fails with 2004. No connection or busy
     * check is made here.
     */
    public void sendCommand(int command, String data) {

        boolean isValid = true;
        if (data != null && data.length() != 0) {
            if (!data.matches("^[A-Fa-f0-9]+$")) {
                isValid = false;
            }
        }

        if (!isValid) {
            mStateListener.onError(2004);
            return;
        }

        SendRawDataTask sendRawDataThread = new SendRawDataTask(this, command, data);
        new Thread(sendRawDataThread).start();
    }


    /**
     * Stores swipeMode even when the mode is unsupported; in that case mTransType keeps its
     * previous value and onError(1001) fires.
     */
    public void setSwiperParameters(int swipeMode, Object tranType) {
        Logger4.logVerbose(TAG, "enter setSwiperParameters ......");

        this.swipeMode = swipeMode;

        switch (swipeMode) {

            case 1:
                // Mode 1 reads the value as a decimal integer.
                mTransType = Integer.parseInt(String.valueOf(tranType));

                break;


            case 2:
                // Mode 2 parses the value as decimal, writes it in hex, then parses that text as
                // decimal again: 16 gives "10" and then 10, 32 gives 20.
                mTransType = Integer.parseInt(Integer.toHexString(Integer.parseInt(String.valueOf(tranType))));
                Logger4.logDebug(TAG, LogBuilder.start("mTransType:").append(mTransType).toString());

                break;
            default:
                mStateListener.onError(1001);
                break;
        }
    }


    /**
     * Validates state, records amounts and the key index, marks the controller busy and starts
     * StartPosTask on a new thread.
     */
    public void startPos(String newAmount, String otherAmount, long timeout, int[] keyIndex,
                         boolean needTime) {

        Logger4.logVerbose(TAG, "enter startPos ......");

        if (!mIsConnected) {
            mStateListener.onDeviceDisconnected2();
            return;
        }


        if (mBusy) {
            mStateListener.onError(1008);
            return;
        }

        if (newAmount == null || "".equals(newAmount)) {
            this.amount = "0.00";
        } else {
            this.amount = newAmount;
        }

        if (otherAmount == null || "".equals(otherAmount)) {
            this.otherAmount = "0.00";
        } else {
            this.otherAmount = otherAmount;
        }

        // A one-element array is used as the key index unchanged.
        if (keyIndex.length == 1) {
            mKeyIndex = keyIndex[0];

        } else if (keyIndex.length >= 2) {
            String mKeyIndexTemp = intArrayToString(keyIndex);
            if ("14".equals(mKeyIndexTemp) || "41".equals(mKeyIndexTemp)) {
                mKeyIndex = 5;
            } else if ("24".equals(mKeyIndexTemp) || "42".equals(mKeyIndexTemp)) {
                mKeyIndex = 6;
            } else if ("12".equals(mKeyIndexTemp) || "21".equals(mKeyIndexTemp)) {
                mKeyIndex = 7;
            } else {
                mKeyIndex = 3;
            }
        } else {
            mKeyIndex = 3;
        }

        // mBusy is set only after all validation, so a rejected call leaves it clear.
        mBusy = true;

        // The listener hears about the wait before the worker thread starts.
        mStateListener.onWaitingForCardSwipe2();

        // new thread to execute
        StartPosTask startPosThread = new StartPosTask(this, timeout, needTime);
        new Thread(startPosThread).start();
    }

    /**
     * Requires a prior dealOpenDevice (cardType set), a transaction type other than 3, a non-empty
     * amount and a PAN array, then starts CSwiperStarter on a new thread with mBusy set.
     */
    public void getPinBlock(int tpkIndex, int[] panArr, int minNum, boolean isPanInThisBlock,
                            int tipt) {
        Logger4.logVerbose(TAG, "enter getPinBlock ......");

        if (!mIsConnected) {
            mStateListener.onDeviceDisconnected2();
            return;
        }

        if (cardType == null) {
            mStateListener.onError(2007);
            return;
        }

        if (mTransType == 3) {
            mStateListener.onError(2007);
            return;
        }

        if (amount == null || amount.length() == 0) {
            mStateListener.onError(2007);
            return;
        }

        if (panArr == null || panArr.length <= 0) {
            mStateListener.onError(4004);
            return;
        }

        // A one-element PAN array is accepted only when that element is 0: {0} passes, {5} fails
        // with 4004, {5, 1} passes.
        if (panArr[0] != 0 && panArr.length <= 1) {
            mStateListener.onError(4004);
            return;
        }

        mBusy = true;

        CSwiperStarter cSwiperStarter = new CSwiperStarter(this, tpkIndex, panArr,
                isPanInThisBlock, tipt);
        Thread cSwiperStarterThread = new Thread(cSwiperStarter);
        cSwiperStarterThread.start();
    }


    /**
     * Maps the display-message result codes to callbacks; success only logs.
     */
    public final void dealScreenDisplayMsg(Map<String, String> tMap) {
        Logger4.logVerbose(TAG, "dealScreenDisplayMsgForListener...");
        if (tMap == null) {
            mStateListener.onError(1001);
            return;
        }

        String resultCode = tMap.get("0000");
        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9007);
            return;
        } else if ("0006".equals(resultCode)) {
            mStateListener.onCancelled();
            return;
        } else if ("0007".equals(resultCode)) {
            mStateListener.onPressCancelKey2();
            return;
        }

        Logger4.logVerbose(TAG, "MSG Success........");
    }


    /**
     * The local amount shadows the field, so the stored transaction amount is left unchanged; only
     * the device value under "01" reaches onMoneyBlock.
     */
    public final void dealMoneyBlock(Map<String, String> tMap) {
        Logger4.logVerbose(TAG, "dealMoneyBlock...");
        // Any result code other than "0001", "0002" or "0006", including a missing one, is treated
        // as success.
        String resultCode = tMap.get("0000");
        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9008);
            return;
        } else if ("0006".equals(resultCode)) {
            mStateListener.onCancelled();
            return;
        }

        String amount = tMap.get("01");

        if (amount == null) {
            mStateListener.onError(1001);
        } else {
            mStateListener.onMoneyBlock(amount);
        }
    }


    /**
     * Clears first so the list mirrors bluetoothManager.devices exactly, with no duplicates across
     * repeated scans.
     */
    public final void collectDevices() {
        devices.clear();
        for (BlueDevice device : bluetoothManager.devices) {
            Logger4.logInfo(TAG, LogBuilder.start("address::").append(device.getAddress()).toString());
            devices.add(device);
        }
    }

    /**
     * Any result code other than the three handled ones counts as a successful parameter load.
     */
    public final void dealResponseData(Map<String, String> responseDataMap) {
        Logger4.logVerbose(TAG, "responseDataMap...");

        String resultCode = responseMap.get("0000");

        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9008);
            return;
        } else if ("0006".equals(resultCode)) {
            mStateListener.onCancelled();
            return;
        }

        mStateListener.onLoadParameterSuccess();

    }


    /**
     * Each key is optional hex text; a non-null key is converted to bytes and its length is the
     * character count halved, so "00112233" is 4 bytes. The call fails with 2004 when conversion
     * returns null or when all three lengths are zero.
     */
    public boolean importWorkingKey(String pinKey, String macKey,
                                    String trackKey, int checkMode, int keyindex) {

        Logger4.logVerbose(TAG, "enter importWorkingKey ......");
        if (!mIsConnected) {
            mStateListener.onDeviceDisconnected2();
            return false;
        }

        if (mBusy) {
            mStateListener.onError(1008);
            return false;
        }

        byte[] pinKeyBytes = null, macKeyBytes = null, trackKeyBytes = null;
        int pinKeyLen = 0;
        int macKeyLen = 0;
        int trackKeyLen = 0;
        if (pinKey != null) {
            pinKeyLen = pinKey.length() / 2;
            pinKeyBytes = Logger4.hexStringToBytes(pinKey);
            if (pinKeyBytes == null) {
                mStateListener.onError(2004);
                return false;
            }
        }

        if (macKey != null) {
            macKeyLen = macKey.length() / 2;
            macKeyBytes = Logger4.hexStringToBytes(macKey);
            if (macKeyBytes == null) {
                mStateListener.onError(2004);
                return false;
            }
        }

        if (trackKey != null) {
            trackKeyLen = trackKey.length() / 2;
            trackKeyBytes = Logger4.hexStringToBytes(trackKey);
            if (trackKeyBytes == null) {
                mStateListener.onError(2004);
                return false;
            }
        }

        if (pinKeyLen == 0 && macKeyLen == 0 && trackKeyLen == 0) {
            mStateListener.onError(2004);
            return false;
        }

        // The verify call blocks this thread; its boolean result is returned directly, with no
        // listener callback on success or failure.
        mBusy = true;
        boolean result = bluetoothManager.sendVerify(keyindex,
                pinKeyBytes, macKeyBytes, trackKeyBytes, checkMode);

        mBusy = false;

        return result;
    }



    /**
     * Interprets the card-opened reply: it records card type and PIN settings, tells the listener,
     * then for some card types posts a follow-up message to continue the flow.
     */
    public final void dealOpenDevice(Map<String, String> tMap) {
        Logger4.logVerbose(TAG, "dealOpenDevice...");

        if (tMap == null) {
            Logger4.logVerbose(TAG, "dealOpenDevice...tMap is null");
            mStateListener.onError(1001);
            return;
        }

        String resultCode = tMap.get("0000");
        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9003);
            return;
        } else if ("0006".equals(resultCode)) {
            mStateListener.onCancelled();
            return;
        } else if ("0007".equals(resultCode)) {
            mStateListener.onPressCancelKey2();
            return;
        } else if ("0000".equals(resultCode)) {
            // Type "2" marks an IC card, "1" a magnetic card and "3" an RF card; any other number
            // reports 1001 but still reaches onOpenDevice with the previous cardType.
            String type = tMap.get("01");

            if (type != null) {
                int typeInt = Integer.parseInt(type);
                if (typeInt == 2) { // pboc
                    this.cardType = CardType.IC_CARD;
                    // pin tag
                    String temp = tMap.get("02");
                    if (temp != null) {
                        try {
                            // Tag 9000 turns PIN mode off; 9099 turns it on with flag 0; 9080 to
                            // 9083 turn it on with flag 1 and encrypt modes 0 to 3. Other numeric
                            // tags leave all three values as they were.
                            switch (Integer.parseInt(temp)) {
                                case 9000:
                                    mPinMode = 0;
                                    break;
                                case 9099:
                                    mPinMode = 1;
                                    mPinFlag = 0;
                                    break;
                                case 9080:
                                    mPinMode = 1;
                                    mEncryptMode = 0;
                                    mPinFlag = 1;
                                    break;
                                case 9081:
                                    mPinMode = 1;
                                    mEncryptMode = 1;
                                    mPinFlag = 1;
                                    break;
                                case 9082:
                                    mPinMode = 1;
                                    mEncryptMode = 2;
                                    mPinFlag = 1;
                                    break;
                                case 9083:
                                    mPinMode = 1;
                                    mEncryptMode = 3;
                                    mPinFlag = 1;
                                    break;
                                default:
                                    break;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            mStateListener.onErrorMessage(temp);
                        }

                    }
                } else if (typeInt == 1) { // 磁条卡
                    this.cardType = CardType.MAGNETIC_CARD;
                    mPinMode = 0;
                } else if (typeInt == 3) { // rf
                    this.cardType = CardType.RF_CARD;
                    mPinMode = 1;
                } else {
                    mStateListener.onError(1001);
                }

                // Called for every parsed type, so the listener always sees the card type and PIN
                // settings before any automatic follow-up.
                mStateListener.onOpenDevice(cardType, mPinMode == 1, mPinFlag,
                        mEncryptMode);

                // The follow-up message is posted only when not busy: an IC card with PIN mode 0
                // posts 1025, a magnetic card posts 1021, and other cases wait for the caller.
                if (mPinMode == 0 && typeInt == 2) {
                    // pboc no pinpad
                    if (!mBusy) {
                        handler.sendEmptyMessage(1025);
                    }
                } else if (typeInt == 1) {
                    if (!mBusy) {
                        handler.sendEmptyMessage(1021);
                    }
                }

            }
        } else {
            mStateListener.onErrorMessage(resultCode);
        }
    }

    /**
     * Reads the signature length, then pulls the signature in ES_Data_Len blocks and concatenates
     * them in order.
     */
    public final void dealGetESignatureLength(Map<String, String> tMap) {
        Logger4.logVerbose(TAG, "dealGetESignatureLength...");

        String resultCode = tMap.get("0000");
        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9008);
        } else if ("0006".equals(resultCode)) {
            mStateListener.onCancelled();
        } else if ("0007".equals(resultCode)) {
            mStateListener.onPressCancelKey2();
        } else {
            String dataLength = tMap.get("01");
            // The length must be one to four hex characters, so the largest accepted value is
            // "FFFF", 65535.
            if (dataLength == null || dataLength.length() == 0
                    || dataLength.length() > 4) {
                mStateListener.onError(4001);
                return;
            }

            // Worked case: "01F4" is 500, giving two full blocks read at offsets 0 and 200 and a
            // remainder of 100 read at offset 400.
            int iDataLen = Integer.parseInt(dataLength, 16);
            Logger4.logVerbose(TAG, "dealGetESignatureLength...iDataLen = " + iDataLen);
            int index = iDataLen / ES_Data_Len;
            int mRemain = iDataLen % ES_Data_Len;
            int tempPos;
            String sign = "";
            String tempString = "";

            for (int i = 0; i < index; i++) {
                if (bluetoothManager == null) {
                    Logger4.logInfo(TAG, "dealGetESignatureLength... mBlueManager is null");
                    return;
                }
                tempPos = i * ES_Data_Len;
                responseMap = bluetoothManager.getESignatureData(tempPos,
                        ES_Data_Len);
                // Any block whose result code is not "0000" aborts the read with 1001, and the
                // blocks gathered so far are dropped.
                if (!"0000".equals(responseMap.get("0000"))) {
                    mStateListener.onError(1001);
                    return;
                } else {
                    tempString = responseMap.get("01");
                    sign = LogBuilder.start(sign).append(tempString).toString();
                }
            }

            if (mRemain > 0) {
                if (bluetoothManager == null) {
                    Logger4.logInfo(TAG, "dealGetESignatureLength... mBlueManager is null");
                    return;
                }
                tempPos = index * ES_Data_Len;
                responseMap = bluetoothManager.getESignatureData(tempPos,
                        mRemain);
                if (!"0000".equals(responseMap.get("0000"))) {
                    mStateListener.onError(1001);
                    return;
                } else {
                    tempString = responseMap.get("01");
                    sign = LogBuilder.start(sign).append(tempString).toString();
                }
            }
            // An empty concatenation is treated as failure even when every block reported success.
            if (sign.length() > 0) {
                mStateListener.onEsignature(sign);
            } else {
                Logger4.logInfo(TAG,
                        "dealGetESignatureLength... error,signatureData::" + sign);
                mStateListener.onError(1001);
                return;
            }
        }

    }

    /**
     * Only a changed value is posted through the handler, so repeated progress reports do not
     * flood the listener.
     */
    public final void dealUpdateFirmwareProgress(float progress) {
        Logger4.logVerbose(TAG, "enter dealUpdateFirmwareProgress ......");
        if (progress != this.progress) {
            this.progress = progress;

            handler.post(new ProgressUpdateTask(this));
        }
    }


    /**
     * Handles the second-stage IC reply: DF75 "01" or "02" becomes a transaction status with the
     * value under "02"; "05" reports 1005; any other value except "00" reports 1006.
     */
    public final void dealPBOCTransTwoTLV(Map<String, String> tMap) {
        Logger4.logVerbose(TAG, "dealPBOCTransTwoTLV...");

        String resultCode = tMap.get("0000");

        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9010);
            return;
        } else if ("0003".equals(resultCode)) {
            mStateListener.onError(2006);
            return;
        }

        String macKey = tMap.get("02");

        if (tMap.containsKey("DF75")) {

            String msg = tMap.get("DF75");
            // A present DF75 key with a null value ends quietly with no callback.
            if (msg == null) {
                return;
            }
            if (msg.equals("01")) {
                mStateListener.onTransactionStatus(1, macKey);
                return;
            } else if (msg.equals("02")) {
                mStateListener.onTransactionStatus(2, macKey);
                return;
            } else if (!msg.equals("00")) {
                if (msg.equals("05")) {
                    mStateListener.onError(1005);
                } else {
                    mStateListener.onError(1006);
                }
                return;
            }
        }

        // Reached when DF75 is absent or is "00", and both cases report 2008.
        mStateListener.onError(2008);
    }

    /**
     * Splits log text into sent and received entries; the piece before the first 533A is skipped.
     * For "x533Aab523Acd", "ab523Acd" yields "S:ab" and "R:cd"; any third piece after a further
     * 523A is ignored.
     */
    public final ArrayList<String> parseDeviceLog(String originalData) {
        String[] items = originalData.split("533A");  // Delimiter 533A
        ArrayList<String> list = new ArrayList<String>();
        list.clear();

        int length = items.length;
        for (int i = 1; i < length; i++) {
            StringBuilder sb = new StringBuilder();
            String item = items[i];
            if (item.length() > 0) {
                String[] strs = item.split("523A");       //523A Delimiter
                for (int j = 0; j < strs.length; j++) {
                    if (j == 0) {
                        sb.append("S:" + strs[j]);
                        list.add(sb.toString());
                        sb.setLength(0);
                    } else if (j == 1) {
                        sb.append("R:" + strs[j]);
                        list.add(sb.toString());
                        sb.setLength(0);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Returns the value under "01", or null after reporting an error. Any result code other than
     * "0001" or "0002", including none, counts as success.
     */
    public final String dealMACTLV(Map<String, String> tMap) {
        Logger4.logVerbose(TAG, "dealMacTLV...");

        String resultCode = tMap.get("0000");

        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return null;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9005);
            return null;
        } else {
            return tMap.get("01");
        }

    }

    /**
     * Builds the card-data map from the first IC reply; returns null after reporting an error, and
     * returns it without card fields when DF75 is absent.
     */
    public final Map<String, String> dealPBOCTransTLV(Map<String, String> tMap) {

        Map<String, String> ret = LogBuilder.debugMap(TAG, "dealPBOCTransTLV...");

        String resultCode = tMap.get("0000");
        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return null;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9011);
            return null;
        } else if ("0003".equals(resultCode)) {
            mStateListener.onError(2006);
            return null;
        }

        String temp = tMap.get("DF75");

        if (temp != null) {
            int status = 0;
            try {
                // DF75 is parsed as a decimal number; 0, 9000 and 9099 continue, and any other
                // status is passed straight to onError as its code.
                status = Integer.parseInt(temp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                mStateListener.onErrorMessage(temp);
                return null;
            }

            switch (status) {
                case 0:
                case 9000:
                case 9099:
                    break;
                default:
                    mStateListener.onError(status);
                    return null;
            }

            temp = tMap.get("55");
            ret.put("ICDATA", temp);
            temp = tMap.get("57");
            if (temp == null) {
                mStateListener.onError(2002);
                return null;
            } else {
                // Every uppercase F is removed, not just trailing padding, and the stripped length
                // is stored: "12345F" becomes "12345" with length 5.
                temp = temp.replaceAll("F", "");
                ret.put("TRACK2LENGTH",
                        String.valueOf(temp.length()));
                ret.put("TRACK2", temp);
            }
            temp = tMap.get("5A");
            if (temp != null) {
                // When present, the card number is stripped the same way and also kept in the
                // cardNumber field; if nothing remains after stripping, 1002 is reported.
                cardNumber = temp.replaceAll("F", "");
                if ("".equals(cardNumber)) {
                    mStateListener.onError(1002);
                    return null;
                }
                ret.put("CARDNUMBER", cardNumber);
            }
            // Missing or empty sequence number and expiry both default to "00", so those keys are
            // always present on this path.
            temp = tMap.get("5F34");
            if (temp != null && !"".equals(temp)) {
                ret.put("CRDSQN", temp);
            } else {
                ret.put("CRDSQN", "00");
            }
            temp = tMap.get("5F24");
            if (temp != null && !"".equals(temp)) {
                ret.put("EXPIRED", temp);
            } else {
                ret.put("EXPIRED", "00");
            }
        }

        // Only the field names are logged; card data stays out of the log
        Logger4.logDebug(TAG, LogBuilder.start("cardInfo\uff1a").append(ret.keySet().toString()).toString());
        return ret;
    }

    /**
     * Synchronous TLV read; result "0005" is reported as onEmvTlvDataList(null) instead of as an
     * error.
     */
    public void getEMVTlvDataList(String tags) {
        Logger4.logVerbose(TAG, "enter getEMVTlvDataList ...");
        if (!mIsConnected) {
            mStateListener.onDeviceDisconnected2();
            return;
        }

        if (mBusy) {
            mStateListener.onError(1008);
            Logger4.logVerbose(TAG, "ERROR 1008  The device is communicating ...");
            return;
        }

        mBusy = true;
        Map<String, String> resMap = bluetoothManager.getEmvTlvDataList(tags);
        mBusy = false;
        if (resMap == null) {
            Logger4.logVerbose(TAG, "getEMVTlvDataListResMap is null");
            mStateListener.onError(1001);
            return;
        }

        String resultCode = resMap.get("0000");
        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9020);
            return;
        } else if ("0005".equals(resultCode)) {
            mStateListener.onEmvTlvDataList(null);
            return;
        }

        String tlvData = resMap.get("01");
        mStateListener.onEmvTlvDataList(tlvData);
    }

    /**
     * Imports the main key synchronously and returns the device's verdict; the connection, busy
     * and input checks report through the listener and return false.
     */
    public boolean importMainKey(String mainKey, int checkMode, int keyIndex) {
        Logger4.logVerbose(TAG, "enter importMainKey ......");
        if (!mIsConnected) {
            mStateListener.onDeviceDisconnected2();
            return false;
        }

        if (mBusy) {
            mStateListener.onError(1008);
            return false;
        }

        if (mainKey == null || mainKey.length() == 0) {
            mStateListener.onError(2004);
            return false;
        }

        // Byte length is the hex length halved, so 32 hex characters give 16 bytes, and exactly
        // that many bytes are copied from the parsed array into a fresh buffer.
        int mainKeyLen = mainKey.length() / 2;
        byte[] mainKeyBytes = new byte[mainKeyLen];
        byte[] parsedBytes = Logger4.hexStringToBytes(mainKey);
        if (parsedBytes == null) {
            mStateListener.onError(2004);
            return false;
        }
        System.arraycopy(parsedBytes, 0, mainKeyBytes, 0, mainKeyLen);

        mBusy = true;
        boolean result = bluetoothManager.sendCheck(checkMode, mainKeyBytes, keyIndex);
        mBusy = false;

        return result;
    }

    /**
     * Turns the magnetic-stripe reply into a card-data map; returns null after reporting an error.
     * Result "0005" returns a map holding only NEEDINSERTICC = "1".
     */
    public final Map<String, String> getTrackInfoTLV(Map<String, String> tMap) {
        Map<String, String> ret = new HashMap<>();
        Logger4.logVerbose(TAG, "getTrackInfoTLV...");

        String resultCode = tMap.get("0000");
        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return null;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9004);
            return null;
        } else if ("0003".equals(resultCode)) {
            mStateListener.onError(2005);
            return null;
        } else if ("0005".equals(resultCode)) {
            ret.put("NEEDINSERTICC", "1");
            return ret;
        }

        // Defaults to "0" and is overwritten when key "02" holds "00" or "01"; any other value is
        // logged and the default stays.
        ret.put("NEEDINSERTICC", "0");

        String status = tMap.get("01");
        // The status under "01" must be exactly "00", otherwise 1002 is reported.
        if (status == null || !"00".equals(status)) {
            mStateListener.onError(1002);
            return null;
        }

        String iccFlag = tMap.get("02");
        if (iccFlag != null) {
            if ("00".equals(iccFlag)) {
                ret.put("NEEDINSERTICC", "0");
            } else if ("01".equals(iccFlag)) {
                ret.put("NEEDINSERTICC", "1");
            } else {
                Logger4.logInfo(TAG, "ERROR-Abnormal response data");
            }
        }

        String cardNo = tMap.get("05");
        if (cardNo == null) {
            mStateListener.onError(1002);
            return null;
        }
        cardNumber = cardNo.replaceAll("F", "");
        ret.put("CARDNUMBER", cardNumber);

        String expired = tMap.get("06");
        if (expired == null) {
            mStateListener.onError(1002);
            return null;
        }
        ret.put("EXPIRED", expired);

        String trackFlag = tMap.get("08");
        // A missing or empty track flag, or one equal to "00" or "FF", reports 2002.
        if (trackFlag == null || trackFlag.length() == 0 || "00".equals(trackFlag)
                || "FF".equals(trackFlag)) {
            mStateListener.onError(2002);
            return null;
        }

        tMap.get("09");
        String track2 = tMap.get("0A");
        // Track 2 is optional and has every F removed; track 3 is kept exactly as received.
        if (track2 != null && track2.length() > 0) {
            track2 = track2.replaceAll("F", "");
            ret.put("TRACK2", track2);
            ret.put("TRACK2LENGTH", String.valueOf(track2.length()));
        }
        String track3 = tMap.get("0B");
        if (track3 != null) {
            ret.put("TRACK3", track3);
            ret.put("TRACK3LENGTH", String.valueOf(track3.length()));
        }
        // Only the field names are logged; card data stays out of the log
        Logger4.logDebug(TAG, LogBuilder.start("cardInfo\uff1a").append(ret.keySet().toString()).toString());
        return ret;
    }

    /**
     * Synchronous TLV write; any result code other than "0001" or "0002" counts as success.
     */
    public void setEMVTlvData(String tlvData) {
        Logger4.logVerbose(TAG, "enter setEMVTlvData ...");
        if (!mIsConnected) {
            mStateListener.onDeviceDisconnected2();
            return;
        }

        if (mBusy) {
            mStateListener.onError(1008);
            return;
        }

        mBusy = true;
        Map<String, String> resMap = bluetoothManager.setEmvTlvData(tlvData);
        mBusy = false;
        if (resMap == null) {
            Logger4.logVerbose(TAG, "setEMVTlvData is null");
            mStateListener.onError(1001);
            return;
        }

        String resultCode = resMap.get("0000");
        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9021);
            return;
        }

        mStateListener.onSetEmvTlvDataSuccess();
    }

    /**
     * Fetches the device log synchronously and hands the LOG_DATA text to parseDeviceLog, then
     * passes the resulting entries to the listener.
     */
    public void getEMVLogs() {
        Logger4.logInfo(TAG, "enter getEMVLogs ......");
        if (!mIsConnected) {
            mStateListener.onDeviceDisconnected2();
            return;
        }

        if (mBusy) {
            mStateListener.onError(1008);
            return;
        }

        mBusy = true;
        Map<String, String> deviceLogMap = bluetoothManager.getDeviceLog();
        mBusy = false;
        if (deviceLogMap == null) {
            mStateListener.onError(1001);
            return;
        }

        String resultCode = deviceLogMap.get("0000");
        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            Logger4.logInfo(TAG, "AFErrorCode.AF_ERROR_CODE_FAILED");
            return;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9013);
            return;
        }

        String logData = deviceLogMap.get("LOG_DATA");
        Logger4.logInfo(TAG, "deviceLogMap:\n" + logData);
        ArrayList<String> emvLogsArrayList = parseDeviceLog(logData);

        mStateListener.onDeviceLogs(emvLogsArrayList);
    }

    /**
     * pinDataStr must be non-empty hex text with an even number of characters; the reply goes
     * through dealMACTLV, so errors are reported there and null is returned.
     */
    public String getEncTrack(String pinDataStr, int keyIndex, int type) {
        Logger4.logVerbose(TAG, "enter getEncTrack ......");

        if (!mIsConnected) {
            mStateListener.onDeviceDisconnected2();
            return null;
        }

        if (mBusy) {
            mStateListener.onError(1008);
            return null;
        }

        if (pinDataStr == null || pinDataStr.length() == 0
                || pinDataStr.length() % 2 != 0) {
            mStateListener.onError(1001);
            return null;
        }
        mBusy = true;
        Map<String, String> getTrackMacMap = bluetoothManager
                .getEncTrack(Logger4.hexStringToBytes(pinDataStr), type);
        mBusy = false;

        Logger4.logVerbose(TAG, LogBuilder.start("getEncTrackResMap:").append(getTrackMacMap.toString()).toString());
        return dealMACTLV(getTrackMacMap);
    }

    /**
     * Delivers the PIN block under "PINBLOCK"; with PIN mode 1 it then posts a follow-up when not
     * busy: message 1025 for card type ordinal 2 and 1069 for ordinal 3.
     */
    public final void dealPinBlock(Map<String, String> tMap) {
        Logger4.logVerbose(TAG, "dealPinBlock...");
        if (tMap == null) {
            mStateListener.onError(1001);
            return;
        }
        HashMap<String, String> pinMap = new HashMap<String, String>();

        // Result codes "0001", "0002", "0006" and "0007" end the flow before any PIN block is
        // read.
        String resultCode = tMap.get("0000");

        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9007);
            return;
        } else if ("0006".equals(resultCode)) {
            mStateListener.onCancelled();
            return;
        } else if ("0007".equals(resultCode)) {
            mStateListener.onPressCancelKey2();
            return;
        }

        String pinBlock = tMap.get("01");

        if (pinBlock == null) {
            mStateListener.onError(1001);
            return;
        } else {
            pinMap.put("PINBLOCK", pinBlock);
            mStateListener.onPinBlock(pinMap);
        }

        if (mPinMode == 1) { // 密码键盘
            switch (cardType.ordinal()) {
                case 2:
                    if (!mBusy) {
                        handler.sendEmptyMessage(1025);
                    }
                    break;
                case 3:
                    if (!mBusy) {
                        handler.sendEmptyMessage(1069);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    /**
     * Synchronous battery read; both "04" and "05" must be present and are parsed as decimal
     * integers, otherwise 4006 is reported.
     */
    public void getBatteryInfo() {
        Logger4.logVerbose(TAG, "enter getBatteryInfo ...");

        if (!mIsConnected) {
            mStateListener.onDeviceDisconnected2();
            return;
        }

        if (mBusy) {
            mStateListener.onError(1008);
            return;
        }
        mBusy = true;
        Map<String, String> resMap = bluetoothManager.getBatteryInfo();
        mBusy = false;
        if (resMap == null) {
            Logger4.logVerbose(TAG, "getBatteryInfo...resMap is null");
            mStateListener.onError(4006);
            return;
        }

        String resultCode = resMap.get("0000");
        if ("0001".equals(resultCode)) {
            mStateListener.onError(1001);
            return;
        } else if ("0002".equals(resultCode)) {
            mStateListener.onError(9001);
            return;
        } else {
            Map<String, Integer> batteryInfoMap = new HashMap<String, Integer>();

            if (resMap.containsKey("04") && resMap.containsKey("05")) {
                batteryInfoMap.put("BATTERY_POWER", Integer.parseInt(resMap.get("04")));
                batteryInfoMap.put("BATTERY_CHARGE_STATUS", Integer.parseInt(resMap.get("05")));
                mStateListener.onBatteryInfo(batteryInfoMap);
            } else {
                mStateListener.onError(4006);
            }
        }
    }
}
