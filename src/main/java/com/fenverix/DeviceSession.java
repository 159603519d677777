/*
 * Receives card-reader events through the SwipeListener callbacks and relays each one as a Logcat
 * line under tag "ttt", an appendLog call and, when a Handler is set, a Message whose what field
 * is a fixed integer code. Several callbacks first store their data in fields of the
 * TransactionHelper singleton and only then send the message, so the code that handles the message
 * reads the new values from that shared object. Every send is guarded by a null check on handler,
 * so events that arrive before setHandler are only logged. Card numbers, tracks, PIN blocks and
 * chip data go to Logcat through masked, which keeps only their length.
 */
package com.fenverix;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralvario.finosdk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DeviceSession implements SwipeListener {
    /**
     * Read by the connect, disconnect and connect-failed callbacks to load string resources, so it
     * must be non-null before those events arrive.
     */
    public Context context;
    /**
     * Stays null until the first onDeviceListRefresh, then refers to the list that callback
     * received.
     */
    public List<BlueDevice> deviceList = null;

    /**
     * Public, so it can be set directly as well as through setHandler; while it is null, no
     * callback sends a message and no TransactionHelper field guarded by it is written.
     */
    public Handler handler;

    public DeviceSession(Context context) {
        this.context = context;
    }

    @Override
    public void onFirmwareProcess(float percent) {
        Log.i("ttt", ">>> onUpdataFirmwareProcess....");
        Log.i("ttt", "   process=" + percent);
        if (handler != null) {
            // obtainMessage takes a Message from the handler's pool with what preset; the float
            // percent is autoboxed to a Float for obj, so the receiver must cast obj to Float.
            Message msg = handler.obtainMessage(1071);
            msg.obj = percent;
            handler.sendMessage(msg);
        }
        appendLog("process : " + percent + "\n");
    }

    @Override
    public void onGetESignatureData(String s) {
        Log.i("ttt", ">>> onGetESignatureData....");
        Log.i("ttt", "   data=" + s);
        if (handler != null) {
            handler.sendEmptyMessage(1060);
        }
        appendLog("data : ");
        appendLog(s + "\n");
    }

    @Override
    public void onWaitingForDevice() {
        Log.i("ttt", ">>> onWaitingForDevice....");
        appendLog("onWaitingForDevice....");
        if (handler != null) {
            handler.sendEmptyMessage(1021);
        }
    }

    @Override
    public void onReturnCardInfo(Map<String, String> map) {
        Log.i("ttt", ">>> onReturnCardInfo....");
        if (handler != null) {
            // The map is stored before message 1023 is sent, so the handler's code finds the card
            // fields already in place.
            TransactionHelper.getInstance().extraFields = map;
            handler.sendEmptyMessage(1023);
        }
        Log.i("ttt", "   isIC=" + map.get("ICCARDFLAG"));
        Log.i("ttt", "   CardNumber: " + masked(map.get("CARDNUMBER")));
        Log.i("ttt", "   expired: " + masked(map.get("EXPIRED")));
        Log.i("ttt", "   CRDSQN: " + map.get("CRDSQN"));
        Log.i("ttt", "   track1length: " + map.get("TRACK1LENGTH"));
        Log.i("ttt", "   track1: " + masked(map.get("TRACK1")));
        Log.i("ttt", "   track2length: " + map.get("TRACK2LENGTH"));
        Log.i("ttt", "   track2: " + masked(map.get("TRACK2")));
        Log.i("ttt", "   track3length: " + map.get("TRACK3LENGTH"));
        Log.i("ttt", "   track3: " + masked(map.get("TRACK3")));
        String icData = map.get("ICDATA");
        Log.i("ttt", "   icdata: " + masked(icData));
        if (null != map.get("ICCARDFLAG")) {
            // The flag must parse as an integer here; "01" and "1" both give 1 and lead to the
            // 9F27 lookup.
            if (Integer.parseInt(map.get("ICCARDFLAG")) == 1) {
                Log.i("ttt", "     ** Please get the GAC1 result (ARQC/AAC/TC) by checking the 9F27 value in icdata");
                // 40743 is the decimal value of 0x9F27, the tag named in the log lines; the search
                // runs over the bytes decoded from the ICDATA hex string starting at offset 0, and
                // a null result means the tag was not found.
                byte[] _9f27 = HexLogger.findTlv(HexUtils.hexToBytes(icData), 0, 40743, true);
                if (_9f27 == null) {
                    Log.e("ttt", "       9F27=null");
                } else {
                    // Top two bits of 9F27 hold the cryptogram type
                    switch ((_9f27[0] & 0xC0) >> 6) {
                        case 0x00:
                            Log.e("ttt", "       9F27=" + HexUtils.bytesToHex(_9f27) + " (AAC)");
                            break;
                        case 0x01:
                            Log.e("ttt", "       9F27=" + HexUtils.bytesToHex(_9f27) + " (TC)");
                            break;
                        case 0x02:
                            Log.e("ttt", "       9F27=" + HexUtils.bytesToHex(_9f27) + " (ARQC)");
                            break;
                        default:
                            Log.e("ttt", "       9F27=" + HexUtils.bytesToHex(_9f27) + " (AAR) unsupported !!!");
                            break;
                    }
                }
            }
        }
        Log.i("ttt", "   needpin: " + map.get("NEEDPIN"));
        // Integer.parseInt throws NumberFormatException on a null or non-numeric NEEDPIN; the
        // catch prints the trace and the method carries on.
        try {
            if (null != map.get("ICCARDFLAG")) {
                if (1 == Integer.parseInt(map.get("ICCARDFLAG"))) {
                    if (1 == Integer.parseInt(map.get("NEEDPIN"))) {
                        Log.i("ttt", "     ** Need Online PIN of the CVM checking result");
                        Log.i("ttt", "     ** Now the ICS didn't support 'Bypass PIN Entry'");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("ttt", "   pinblock: " + masked(map.get("PINBLOCK")));
        Log.i("ttt", "   ENCTRACK: " + masked(map.get("ENCTRACK")));
        Log.i("ttt", "   NEEDINSERTICC: " + map.get("NEEDINSERTICC"));
        try {
            if (null != map.get("NEEDINSERTICC")) {
                if (1 == Integer.parseInt(map.get("NEEDINSERTICC"))) {
                    Log.i("ttt", "   ** There is chip on card, Please use MSR data for fallback, or show 'Please insert card'");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("ttt", "   cardInfos");
        // Logs every entry in the map, including keys already logged above, with each value
        // reduced to its length by masked.
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            Log.i("ttt", "      key=" + entry.getKey() + " value=" + masked((String) entry.getValue()));
        }

        appendLog("onReturnCardInfo....");
        String ICFlag = map.get("ICCARDFLAG");
        // A string compare, unlike the integer parse above: a flag of "1" gets the 9F27 check but
        // takes the else branch here, which leaves out ICDATA and CRDSQN.
        if (null != ICFlag && ICFlag.equals("01")) {
            appendLog("CardNumber: " + map.get("CARDNUMBER"));
            appendLog("track2length: " + map.get("TRACK2LENGTH"));
            appendLog("track2: " + map.get("TRACK2"));
            appendLog("track3length: " + map.get("TRACK3LENGTH"));
            appendLog("track3: " + map.get("TRACK3"));
            appendLog("needpin: " + map.get("NEEDPIN"));
            appendLog("icdata: " + map.get("ICDATA"));
            appendLog("CRDSQN: " + map.get("CRDSQN"));
            appendLog("expired: " + map.get("EXPIRED"));
            appendLog("pinblock: " + map.get("PINBLOCK"));

        } else {
            appendLog("CardNumber: " + map.get("CARDNUMBER"));
            appendLog("track2length: " + map.get("TRACK2LENGTH"));
            appendLog("track2: " + map.get("TRACK2"));
            appendLog("track3length: " + map.get("TRACK3LENGTH"));
            appendLog("track3: " + map.get("TRACK3"));
            appendLog("needpin: " + map.get("NEEDPIN"));
            appendLog("expired: " + map.get("EXPIRED"));
            appendLog("pinblock: " + map.get("PINBLOCK"));
        }
        appendLog("onReturnCardInfo..end.");
    }

    @Override
    public void onLoadParameterSuccess() {
        Log.i("ttt", ">>> onLoadParameterSuccess....");
        if (handler != null) {
            handler.sendEmptyMessage(1084);
        }
    }

    @Override
    public void onDeviceScanStopped() {
        Log.i("ttt", ">>> onDeviceScanStopped....");
        appendLog("onDeviceScanStopped....");
        if (handler != null) {
            handler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onDeviceDisconnected() {
        Log.i("ttt", ">>> onDeviceDisconnected....");
        appendLog(context.getResources().getString(R.string.my_BLE_DISCONNETED));
        if (handler != null) {
            handler.sendEmptyMessage(1011);
        }
    }

    @Override
    public void onWaitingForCardSwipe() {
        Log.i("ttt", ">>> onWaitingForCardSwipe....");
        if (handler != null) {
            handler.sendEmptyMessage(1021);
        }
        appendLog("WaitingForCardSwipe....");
    }

    @Override
    public void onDeviceConnected() {
        Log.i("ttt", ">>> onDeviceConnected....");
        appendLog(context.getResources().getString(R.string.my_BLE_CONNETED));
        if (handler != null) {
            handler.sendEmptyMessage(1010);
        }
    }

    @Override
    public void onPressCancelKey() {
        Log.i("ttt", ">>> onPressCancelKey....");
        if (handler != null) {
            handler.sendEmptyMessage(1030);
        }
        appendLog("User clicks cancel button");
    }

    @Override
    public void onDeviceListRefresh(List<BlueDevice> list) {
        Log.i("ttt", ">>> onDeviceListRefresh....");
        for (int i = 0; i < list.size(); i++) {
            Log.i("ttt", "   #" + i + "  Name=" + list.get(i).getName() + " Mac=" + list.get(i).getAddress() + " Rssi=" + list.get(i).getRssi());
        }
        appendLog("onDeviceListRefresh....");
        if (handler != null) {
            handler.sendEmptyMessage(1001);
        }
        // Holds the list reference passed in; a null list would already have thrown at list.size()
        // in the first loop.
        this.deviceList = list;
        for (int i = 0; i < list.size(); i++) {
            appendLog("[" + "devicename: " + list.get(i).getName() + "]" + "\n" + "[" + "deviceaddress: " + list.get(i).getAddress() + "]");

        }
    }

    @Override
    public void onReturnPinBlock(Map<String, String> map) {
        Log.i("ttt", ">>> onReturnPinBlock....");
        Log.i("ttt", "   pinBlock: " + masked(map.get("PINBLOCK")));
        if (handler != null) {
            // The PIN map is stored before message 1025 so the handler's code can read it.
            TransactionHelper.getInstance().pinResult = map;
            handler.sendEmptyMessage(1025);
        }
        // PINBLOCK must be present in the map, since length() is called on the value; an empty
        // string is taken to mean ENTER was pressed with no digits.
        if (map.get("PINBLOCK").length() == 0) {
            Log.i("ttt", "   *** Pressed ENTER directlly ***");
        }
        appendLog("pinBlock: " + map.get("PINBLOCK"));

        Log.i("ttt", "   pinInfo");
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            Log.i("ttt", "      key=" + entry.getKey() + " value=" + masked((String) entry.getValue()));
        }
    }

    @Override
    public void onDeviceBatteryParam(Map<String, Integer> deviceInfo) {
        Log.i("ttt", ">>> onDeviceBatteryParam....");
        appendLog("onDeviceBatteryParam....");
        if (handler != null) {
            // The battery map is stored under fieldLengths before message 1065 is sent.
            TransactionHelper.getInstance().fieldLengths = deviceInfo;
            handler.sendEmptyMessage(1065);
        }
        // 1: charging, anything else: not charging
        int BatteryCharge = deviceInfo.get("BATTERY_CHARGE_STATUS");
        if (BatteryCharge == 1) {
            Log.i("ttt", "   charge status: " + BatteryCharge + " charging");
        } else {
            Log.i("ttt", "   charge status: " + BatteryCharge + " not charging");
        }

        Log.i("ttt", "   power: " + deviceInfo.get("BATTERY_POWER") + "  level:=[0,1,2,3]");

        Log.i("ttt", "   DeviceBatteryParam");
        Iterator iterator = deviceInfo.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            Log.i("ttt", "      key=" + entry.getKey() + " value=" + ((Integer) entry.getValue()).intValue());
        }
    }

    @Override
    public void onSetEMVTlvDataSuccess() {
        Log.i("ttt", ">>> onSetEMVTlvDataSuccess....");
        if (handler != null) {
            handler.sendEmptyMessage(1083);
        }
    }

    @Override
    public void onReturnMoney(String s) {
        Log.i("ttt", ">>> onReturnMoney....");
        Log.i("ttt", "   money=" + s);
        if (handler != null) {
            handler.sendEmptyMessage(1080);
        }
        appendLog("money : " + s + "\n");
    }

    @Override
    public void onPBOCTwo(int i, String data) {
        Log.i("ttt", ">>> onPBOCTwo....");
        // Only 1 counts as approved; any other value, such as 0 or 2, is logged as declined.
        if (i == 1) {
            Log.i("ttt", "   result=" + i + " (Approved)");
        } else {
            Log.i("ttt", "   result=" + i + " (Declined)");
        }
        if (handler != null) {
            // Result code and chip data are stored before message 1040 so the receiver sees both.
            TransactionHelper.getInstance().errorCode = i;
            TransactionHelper.getInstance().remark = data;
            handler.sendEmptyMessage(1040);
        }
        Log.i("ttt", "   chipdata=" + masked(data));


        // DF31(Issuer script result)
        if (data != null) {
            // Looks up tag 0xDF31 in the decoded chip data the same way as the 9F27 lookup; null
            // means the tag is absent.
            byte[] _izr = HexLogger.findTlv(HexUtils.hexToBytes(data), 0, 0xDF31, true);
            if (_izr != null) {
                Log.i("ttt", "   ** Issuer Script Result (DF31): " + HexUtils.bytesToHex(_izr));
            } else {
                Log.i("ttt", "   ** Issuer Script Result (DF31): null");
            }
        }
    }

    @Override
    public void onError(int i) {
        Log.i("ttt", ">>> onError....");
        Log.i("ttt", "   errorCode=" + i);
        // The int code becomes a string and type 1 marks it as a device error, while
        // onEMVErrorCode passes type 2.
        showError(i + "", 1);
        appendLog("onError...." + i);
    }

    @Override
    public void onReturnDeviceInfo(Map<String, String> map) {
        Log.i("ttt", ">>> onReturnDeviceInfo....");
        if (handler != null) {
            TransactionHelper.getInstance().headers = map;
            handler.sendEmptyMessage(1064);
        }
        // Unlike headers, signature and sessionKey are written whether or not a handler is set.
        TransactionHelper.getInstance().signature = map.get("TERMINALSN");
        Log.i("ttt", "   TERMINALSN: " + TransactionHelper.getInstance().signature);
        Log.i("ttt", "   KSN: " + map.get("KSN"));
        Log.i("ttt", "   INIT: " + map.get("INIT"));
        Log.i("ttt", "   MPOS: " + map.get("MPOS"));
        // FIRMWARE_VERSION is a hex string turned into bytes and then text with the platform
        // charset; for example "312E30" becomes "1.0".
        Log.i("ttt", "   FIRMWARE_VERSION: " + new String(HexUtils.hexToBytes(map.get("FIRMWARE_VERSION"))));
        TransactionHelper.getInstance().sessionKey = map.get("DEVRANDOM");
        Log.i("ttt", "   RANDOM: " + TransactionHelper.getInstance().sessionKey);
        Log.i("ttt", "   deviceInfos");
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            Log.i("ttt", "      key=" + entry.getKey() + " value=" + entry.getValue());
        }
        TransactionHelper.getInstance().logBuffer.setFlags(1);
        appendLog("deviceInfos:");
        appendLog("\tTERMINALSN: " + map.get("TERMINALSN"));
        appendLog("\tKSN: " + map.get("KSN"));
        appendLog("\tINIT: " + map.get("INIT"));
        appendLog("\tMPOS: " + map.get("MPOS"));
        appendLog("\tFIRMWARE_VERSION: " + map.get("FIRMWARE_VERSION"));
        appendLog("\tRANDOM: " + map.get("DEVRANDOM"));
    }

    public void appendLog(String ss) {
        // Always throws a NullPointerException
        throw null;
    }

    /**
     * Replaces a value with its length so it never reaches Logcat; a 16-character card number logs
     * as "[16 chars]", and null logs as "null".
     */
    private static String masked(String value) {
        if (value == null) {
            return "null";
        }
        return "[" + value.length() + " chars]";
    }

    @Override
    public void onDeviceConnectedFailed() {
        Log.i("ttt", ">>> onDeviceConnectedFailed....");
        appendLog(context.getResources().getString(R.string.my_BLE_CONNETEDFAIL));
        if (handler != null) {
            handler.sendEmptyMessage(1012);
        }
    }

    @Override
    public void onReturnDeviceLog(ArrayList<String> logList) {
        if (handler != null) {
            // The list is stored before the null and empty check, so a null or empty log is still
            // handed to the handler's code.
            TransactionHelper.getInstance().pendingList = logList;
            handler.sendEmptyMessage(1069);
        }
        Log.i("ttt", ">>> onReturnDeviceLog....");
        // Returns early so the loop never runs on a null list.
        if (logList == null || logList.size() == 0) {
            Log.i("ttt", "   device log: null");
            return;
        }
        for (int i = 0; i < logList.size(); i++) {
            Log.i("ttt", "   #" + i + ": " + logList.get(i));
        }
        Log.i("ttt", "   device log: finished");
    }

    @Override
    public void onLoadParameterFail() {
        Log.i("ttt", ">>> onLoadParameterFail....");
        if (handler != null) {
            handler.sendEmptyMessage(1085);
        }
    }

    @Override
    public void onEMVErrorCode(String errorCode) {
        Log.i("ttt", ">>> onEMVErrorCode....");
        Log.i("ttt", "   errorMsg=" + errorCode);
        // Errors from showError or the message lookup are caught so that appendLog still runs.
        try {
            showError(errorCode, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appendLog("onError...." + errorCode);
    }

    @Override
    public void onGetEMVTlvDataList(String data) {
        Log.i("ttt", ">>> onGetEMVTlvDataList....");
        Log.i("ttt", "   s=" + masked(data));
        if (data != null) {
            // Copies the TLV string into cardNumber regardless of handler; a null data leaves the
            // previous value in place.
            TransactionHelper.getInstance().cardNumber = new String(data);
        }
        if (handler != null) {
            handler.sendEmptyMessage(1082);
        }
    }

    /**
     * Replaces the target for every later message; passing null stops all messages and the
     * TransactionHelper writes guarded by the handler check.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onNeedInsertICCard() {
        Log.i("ttt", ">>> onNeedInsertICCard....");
        if (handler != null) {
            handler.sendEmptyMessage(1020);
        }
        appendLog("Need to read IC card, please insert card");
    }

    @Override
    public void onCancleSwipe() {
        Log.i("ttt", ">>> onCancleSwipe....");
        if (handler != null) {
            handler.sendEmptyMessage(1031);
        }
        appendLog("onCancleSwipe");
    }

    @Override
    public void onGenerateQRCodeSuccess() {
        Log.i("ttt", ">>> onGenerateQRCodeSuccess....");
        if (handler != null) {
            handler.sendEmptyMessage(1061);
        }
        appendLog("QR code generated successfully!");
    }

    /**
     * Stores the code and its type in TransactionHelper before sending message 1051, so the
     * receiver can build the same text that is logged below.
     */
    public final void showError(String code, int type) {
        if (handler != null) {
            TransactionHelper.getInstance().lastMessage = code;
            TransactionHelper.getInstance().errorType = type;
            handler.sendEmptyMessage(1051);
        }
        // The text is looked up and logged even when no handler is set.
        Log.e("ttt", "   ** " + EmvErrorTexts.getInstance().getMessage(code, type));
    }

    @Override
    public void onTimeout(int i) {
        Log.i("ttt", ">>> onTimeout....");
        if (handler != null) {
            handler.sendEmptyMessage(1050);
        }
    }

    @Override
    public void onUpdataFirmwareSuccess() {
        Log.i("ttt", ">>> onUpdataFirmwareSuccess....");
        if (handler != null) {
            handler.sendEmptyMessage(1070);
        }
    }

    @Override
    public void onDetectedCard(CardType2 cardType, boolean brethPinResult, int enterPinResult, int retriesNumber) {
        Log.i("ttt", ">>> onDetectedCard....");
        Log.i("ttt", "    cardType=" + cardType);
        Log.i("ttt", "    needPinResult=" + brethPinResult);
        Log.i("ttt", "    pinType=" + enterPinResult);
        Log.i("ttt", "    retriesNumber=" + retriesNumber);

        // A switch on a null enum throws NullPointerException, so cardType must be non-null.
        switch (cardType) {
            case IC_CARD:
                Log.i("ttt", "   cardType=" + cardType + " (IC_CARD)");
                break;
            case RF_CARD:
                Log.i("ttt", "   cardType=" + cardType + " (RF_CARD)");
                break;
            case MAGNETIC_CARD:
                Log.i("ttt", "   cardType=" + cardType + " (MAGNETIC_CARD)");
                break;
            case ALL_CARD:
                Log.i("ttt", "   cardType=" + cardType + " (ALL_CARD)");
                break;
            default:
                Log.i("ttt", "   cardType=" + cardType + " (unknown)");
                break;
        }

        appendLog("Card detected:" + cardType.toString());
        if (handler != null) {
            TransactionHelper.getInstance().selectedMode = cardType;
            // The PIN flag, PIN type and retry count are stored only for IC cards; for RF or
            // magnetic cards those fields keep whatever the last IC card set.
            if (TransactionHelper.getInstance().selectedMode == CardType2.IC_CARD) {
                TransactionHelper.getInstance().cardReadEnabled = brethPinResult;
                TransactionHelper.getInstance().timeoutSeconds = enterPinResult;
                TransactionHelper.getInstance().maxAttempts = retriesNumber;
            }
            handler.sendEmptyMessage(1022);
        }

    }
}
