/*
 * Bridges card-reader events to an Android Handler and to the TransactionHelper singleton. Each
 * PosEventListener callback logs its arguments under the "ttt" tag, masking card numbers, tracks,
 * IC data and PIN blocks with maskSecret. When a handler has been set, the callback also stores
 * its data in TransactionHelper fields and sends the handler a message whose what code identifies
 * the event. Until setHandler is called, callbacks still log, but most helper fields are left with
 * their old values and no messages are sent. The card and transaction callbacks also parse hex TLV
 * chip data to report the cryptogram type and the issuer script result.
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

public class HandlerPosListener implements PosEventListener {
    /**
     * Replaced by each onDeviceListRefresh2 call with the list the reader passed; it is null until
     * the first refresh.
     */
    public List<BlueDevice> deviceList = null;

    /**
     * Target for all event messages. Every callback checks it for null, so events that arrive
     * before setHandler are only logged.
     */
    public Handler handler;
    /**
     * Used to look up the connect, connect-failed and disconnect strings, so it must be non-null
     * when those callbacks fire.
     */
    public Context context;

    public HandlerPosListener(Context context){
        this.context = context;
    }

    // Keeps only the last four characters of sensitive card data in the log
    private static String maskSecret(String value) {
        // Null or empty input comes back unchanged. For example, "1234567890" becomes "****7890",
        // while "123" becomes just "****", so short values reveal nothing.
        if (value == null || value.isEmpty()) {
            return value;
        }
        if (value.length() <= 4) {
            return "****";
        }
        return "****" + value.substring(value.length() - 4);
    }

    @Override
    public void onFirmwareUpdateProgress(float process) {
        // 更新進度
        Log.i("ttt",">>> onUpdataFirmwareProcess....");
        Log.i("ttt","   process="+process);
        if (handler!=null){
            // obtainMessage takes a Message from the pool with the given what code. The float
            // progress is boxed into obj so the handler can read the value.
            Message msg = handler.obtainMessage(1071);
            msg.obj = process;
            handler.sendMessage(msg);
        }
        logMessage("process : "+process+"\n");
    }

    @Override
    public void onEmvTlvDataList(String tmpString) {
        Log.i("ttt",">>> onGetEMVTlvDataList....");
        Log.i("ttt","   s="+maskSecret(tmpString));

        // cardNumber is set whether or not a handler exists, and a null payload leaves the
        // previous value in place.
        if(tmpString != null) {
            TransactionHelper.getInstance().cardNumber = new String(tmpString);
        }

        if (handler!=null){
            handler.sendEmptyMessage(1082);
        }
    }

    @Override
    public void onWaitingForCardSwipe2() {
        Log.i("ttt",">>> onWaitingForCardSwipe....");
        if (handler!=null){
            handler.sendEmptyMessage(1021);
        }
        logMessage("WaitingForCardSwipe....");
    }

    //回傳卡片狀態
    @Override
    public void onReturnCardInfo2(Map<String, String> extraInfos) {
        Log.i("ttt",">>> onReturnCardInfo....");
        // extraFields is published only together with the message; without a handler the map is
        // logged but not kept. The logging below dereferences extraInfos, so the map must be
        // non-null.
        if (handler!=null){
            TransactionHelper.getInstance().extraFields = extraInfos;
            handler.sendEmptyMessage(1023);
        }

        Log.i("ttt","   isIC="       +extraInfos.get("ICCARDFLAG"));
        Log.i("ttt","   CardNumber: "+maskSecret(extraInfos.get("CARDNUMBER")));
        Log.i("ttt","   expired: "   +extraInfos.get("EXPIRED"));
        Log.i("ttt","   CRDSQN: "    +extraInfos.get("CRDSQN"));
        Log.i("ttt","   track1length: "+extraInfos.get("TRACK1LENGTH"));
        Log.i("ttt","   track1: "    +maskSecret(extraInfos.get("TRACK1")));
        Log.i("ttt","   track2length: "+extraInfos.get("TRACK2LENGTH"));
        Log.i("ttt","   track2: "    +maskSecret(extraInfos.get("TRACK2")));
        Log.i("ttt","   track3length: "+extraInfos.get("TRACK3LENGTH"));
        Log.i("ttt","   track3: "    +maskSecret(extraInfos.get("TRACK3")));

        String icdata = extraInfos.get("ICDATA");
        Log.i("ttt","   icdata: "+maskSecret(icdata));
        if(icdata != null) {
            // The hex string is converted to bytes and dumped as TLVs; a null icdata skips the
            // dump.
            HexLogger.dumpTlvs("ttt","          ",HexUtils.hexToBytes(icdata),
                               0,null,true);
        }

        byte[] aArqcTlv = null;
        // do/while(false) works as a breakable block: break leaves it early when ICCARDFLAG is
        // missing or not 1, which skips the 9F27 lookup. This parse has no try around it, so a
        // non-numeric flag propagates out of the callback.
        do {
            // Check the ICCARDFLAG flag
            if(extraInfos.get("ICCARDFLAG") != null && Integer.parseInt(extraInfos.get("ICCARDFLAG"))==1){
            } else {
                break;
            }

            Log.i("ttt","     ** Please get the GAC1 result (ARQC/AAC/TC) by checking the 9F27 value in icdata");

            byte [] icDataArray = HexUtils.hexToBytes(icdata);
            // Looks up tag 9F27, the cryptogram information data, in the chip data. A null result
            // is logged as an error and the block ends.
            aArqcTlv = HexLogger.findTlv(icDataArray, 0, 0x9F27, true);
            if(aArqcTlv == null) {
                Log.e("ttt","       9F27=null");
            } else {
                // Bit[7:6] returned cryptogram type
                byte cryptoType = (byte)((aArqcTlv[0] & 0xC0) >> 6);
                // Supported cryptogram types are logged as info, an unsupported one as an error
                String cryptoText = null;
                if (cryptoType == 0) {
                    cryptoText = "       9F27=" + HexUtils.bytesToHex(aArqcTlv) + " (AAC)";
                } else if (cryptoType == 1) {
                    cryptoText = "       9F27=" + HexUtils.bytesToHex(aArqcTlv) + " (TC)";
                } else if (cryptoType == 2) {
                    cryptoText = "       9F27=" + HexUtils.bytesToHex(aArqcTlv) + " (ARQC)";
                } else {
                    Log.e("ttt", "       9F27=" + HexUtils.bytesToHex(aArqcTlv) + " (AAR) unsupported !!!");
                }
                if (cryptoText != null) {
                    Log.i("ttt", cryptoText);
                }
            }
        } while(false);

        Log.i("ttt","   needpin: "+extraInfos.get("NEEDPIN"));

        try {
            // Same breakable-block pattern, but inside a try. If NEEDPIN is absent or non-numeric,
            // Integer.parseInt throws NumberFormatException, which is printed and ignored so the
            // remaining logging still runs.
            do {
                // Check the ICCARDFLAG flag
                if(extraInfos.get("ICCARDFLAG") != null && Integer.parseInt(extraInfos.get("ICCARDFLAG"))==1){
                } else {
                    break;
                }

                int needpin = Integer.parseInt(extraInfos.get("NEEDPIN"));
                if (needpin == 1) {
                    Log.i("ttt","     ** Need Online PIN of the CVM checking result");

                    Log.i("ttt","     ** Now the ICS didn't support 'Bypass PIN Entry'");
                }
            } while(false);
        } catch(Exception e) {
            e.printStackTrace();
        }

        Log.i("ttt","   pinblock: " +maskSecret(extraInfos.get("PINBLOCK")));

        Log.i("ttt","   ENCTRACK: "+extraInfos.get("ENCTRACK"));

        Log.i("ttt","   NEEDINSERTICC: "+extraInfos.get("NEEDINSERTICC"));
        // A missing or non-numeric NEEDINSERTICC is caught the same way; only the value 1 logs the
        // fallback hint.
        try {
            do {
                if(extraInfos.get("NEEDINSERTICC") != null && Integer.parseInt(extraInfos.get("NEEDINSERTICC"))==1){
                } else {
                    break;
                }

                Log.i("ttt","   ** There is chip on card, Please use MSR data for fallback, or show 'Please insert card'");
            } while(false);
        } catch(Exception e) {
            e.printStackTrace();
        }

        Log.i("ttt","   cardInfos");
        // Dumps every entry with its value masked, so keys not logged one by one above still
        // appear.
        Iterator iter = extraInfos.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String)entry.getKey();
            String val = (String)entry.getValue();
            Log.i("ttt","      key="+key+" value="+maskSecret(val));
        }

        logMessage("onReturnCardInfo....");

        String icCardFlag = extraInfos.get("ICCARDFLAG");
        // Compares the raw text against "01" rather than parsing it as above. The two branches
        // differ only in that this one also logs icdata and CRDSQN.
        if(icCardFlag != null && icCardFlag.equals("01")){
            logMessage("CardNumber: "+maskSecret(extraInfos.get("CARDNUMBER")));
            logMessage("track2length: "+extraInfos.get("TRACK2LENGTH"));
            logMessage("track2: "+maskSecret(extraInfos.get("TRACK2")));
            logMessage("track3length: "+extraInfos.get("TRACK3LENGTH"));
            logMessage("track3: "+maskSecret(extraInfos.get("TRACK3")));
            logMessage("needpin: "+extraInfos.get("NEEDPIN"));
            logMessage("icdata: "+maskSecret(extraInfos.get("ICDATA")));
            logMessage("CRDSQN: "+extraInfos.get("CRDSQN"));
            logMessage("expired: "+extraInfos.get("EXPIRED"));
            logMessage("pinblock: "+maskSecret(extraInfos.get("PINBLOCK")));
        }else{
            logMessage("CardNumber: "+maskSecret(extraInfos.get("CARDNUMBER")));
            logMessage("track2length: "+extraInfos.get("TRACK2LENGTH"));
            logMessage("track2: "+maskSecret(extraInfos.get("TRACK2")));
            logMessage("track3length: "+extraInfos.get("TRACK3LENGTH"));
            logMessage("track3: "+maskSecret(extraInfos.get("TRACK3")));
            logMessage("needpin: "+extraInfos.get("NEEDPIN"));
            logMessage("expired: "+extraInfos.get("EXPIRED"));
            logMessage("pinblock: " +maskSecret(extraInfos.get("PINBLOCK")));
        }
        logMessage("onReturnCardInfo..end.");
    }
    @Override
    public void onLoadParameterSuccess() {
        Log.i("ttt",">>> onLoadParameterSuccess....");

        if (handler!=null){
            handler.sendEmptyMessage(1084);
        }
    }

    @Override
    public void onWaitingForDevice2() {
        Log.i("ttt",">>> onWaitingForDevice....");
        logMessage("onWaitingForDevice....");
        if (handler!=null){
            handler.sendEmptyMessage(1021);
        }
    }

    @Override
    public void onDeviceDisconnected2() {
        Log.i("ttt",">>> onDeviceDisconnected....");
        logMessage(context.getResources().getString(R.string.exception_bluetooth_disconnect));
        if (handler!=null){
            handler.sendEmptyMessage(1011);
        }
    }


    @Override
    public void onNeedInsertIcCard() {
        Log.i("ttt",">>> onNeedInsertICCard....");
        if(handler!=null){
            handler.sendEmptyMessage(1020);
        }
        logMessage("Need to read IC card, please insert card");
    }

    @Override
    public void onDeviceConnected() {
        Log.i("ttt",">>> onDeviceConnected....");
        logMessage(context.getResources().getString(R.string.bluetooth_connect));
        if(handler!=null){
            handler.sendEmptyMessage(1010);
        }
    }

    @Override
    public void onFirmwareUpdateSuccess() {
        Log.i("ttt",">>> onUpdataFirmwareSuccess....");
        if (handler!=null){
            handler.sendEmptyMessage(1070);
        }
    }

    @Override
    public void onDeviceListRefresh2(List<BlueDevice> arg0) {
        Log.i("ttt",">>> onDeviceListRefresh....");
        // arg0 must be non-null. Each device's name, MAC and RSSI is logged before the handler
        // message is sent.
        for(int i=0;i<arg0.size();i++){
            Log.i("ttt","   #"+i+"  Name="+arg0.get(i).getName()+" Mac="+arg0.get(i).getMac()
                    +" Rssi="+arg0.get(i).getRssi());
        }
        logMessage("onDeviceListRefresh....");
        if(handler!=null){
            handler.sendEmptyMessage(1001);
        }
        // deviceList is replaced after the refresh message has already been queued.
        this.deviceList = arg0;
        for(int i=0;i<arg0.size();i++){
            logMessage("[devicename: " + arg0.get(i).getName() + "]\n[deviceaddress: " + arg0.get(i).getMac() + "]");
        }
    }

    @Override
    public void onPinBlock(Map<String, String> pinBlockInfos) {
        Log.i("ttt",">>> onReturnPinBlock....");
        Log.i("ttt","   pinBlock: "+maskSecret(pinBlockInfos.get("PINBLOCK")));
        if(handler!=null){
            // pinResult is stored only when a handler exists.
            TransactionHelper.getInstance().pinResult = pinBlockInfos;
            handler.sendEmptyMessage(1025);
        }
        // PINBLOCK must be present, because length() is called on it directly. An empty value
        // means ENTER was pressed without typing digits.
        if(pinBlockInfos.get("PINBLOCK").length() == 0) {
            Log.i("ttt","   *** Pressed ENTER directlly ***");
        }
        logMessage("pinBlock: "+maskSecret(pinBlockInfos.get("PINBLOCK")));
        Log.i("ttt","   pinInfo");
        Iterator iter = pinBlockInfos.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String)entry.getKey();
            String val = (String)entry.getValue();
            Log.i("ttt","      key="+key+" value="+maskSecret(val));
        }
    }

    @Override
    public void onBatteryInfo(Map<String, Integer> batteryInfos) {
        Log.i("ttt",">>> onDeviceBatteryParam....");
        logMessage("onDeviceBatteryParam....");
        if (handler!=null){
            // The battery map is stored in fieldLengths and published with the message.
            TransactionHelper.getInstance().fieldLengths = batteryInfos;
            handler.sendEmptyMessage(1065);
        }

        // get returns an Integer that is unboxed for the comparison, so BATTERY_CHARGE_STATUS must
        // be present. The value 1 is logged as charging and any other value as not charging.
        if (batteryInfos.get("BATTERY_CHARGE_STATUS") == 1) {
            Log.i("ttt","   charge status: "+batteryInfos.get("BATTERY_CHARGE_STATUS")+
                    " charging");
        }else{
            Log.i("ttt","   charge status: "+batteryInfos.get("BATTERY_CHARGE_STATUS")+
                    " not charging");
        }
        Log.i("ttt","   power: "+batteryInfos.get("BATTERY_POWER")+
                "  level:=[0,1,2,3]");
        Log.i("ttt","   DeviceBatteryParam");
        Iterator iter = batteryInfos.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String)entry.getKey();
            int val = ((Integer)entry.getValue()).intValue();
            Log.i("ttt","      key="+key+" value="+val);
        }
    }

    @Override
    public void onSetEmvTlvDataSuccess() {
        Log.i("ttt",">>> onSetEMVTlvDataSuccess....");
        if (handler!=null){
            handler.sendEmptyMessage(1083);
        }
    }

    @Override
    public void onEsignature(String eSignatureData) {
        Log.i("ttt",">>> onGetESignatureData....");
        Log.i("ttt","   data="+eSignatureData);
        if(handler!=null){
            handler.sendEmptyMessage(1060);
        }
        logMessage("data : ");
        logMessage(eSignatureData+"\n");
    }

    @Override
    public void onTransactionStatus(int cardReadResult, String remark) {
        Log.i("ttt",">>> onPBOCTwo....");

        // Only 1 is logged as approved; every other value, including 0 and negatives, is logged as
        // declined.
        if(cardReadResult == 1) {
            Log.i("ttt","   result="+cardReadResult+" (Approved)");
        } else {
            Log.i("ttt","   result="+cardReadResult+" (Declined)");
        }

        if(handler!=null){
            // The result goes into errorCode and the chip data into remark, and both are published
            // only with the message.
            TransactionHelper.getInstance().errorCode = cardReadResult;
            TransactionHelper.getInstance().remark = remark;
            handler.sendEmptyMessage(1040);
        }

        Log.i("ttt","   chipdata="+maskSecret(remark));
        if(remark != null) {
            HexLogger.dumpTlvs("ttt","          ",HexUtils.hexToBytes(remark),
                               0,null,true);
        }

        // remark is decoded a second time to look up tag DF31, the issuer script result. A null
        // remark skips both the dump and this lookup.
        if(remark != null) {
            byte[] chipDataArray = HexUtils.hexToBytes(remark);
            byte[] issuerScriptResult = HexLogger.findTlv(chipDataArray, 0, 0xDF31, true);
            if (issuerScriptResult != null) {
                Log.i("ttt", "   ** Issuer Script Result (DF31): " + HexUtils.bytesToHex(issuerScriptResult));
            }else{
                Log.i("ttt", "   ** Issuer Script Result (DF31): null");
            }
        }
    }

    @Override
    public void onTimeout2(int arg0) {
        Log.i("ttt",">>> onTimeout....");

        if(handler!=null){
            handler.sendEmptyMessage(1050);
        }
    }

    @Override
    public void onDeviceInfo(Map<String, String> deviceInfos) {
        Log.i("ttt",">>> onReturnDeviceInfo....");

        if(handler!=null){
            // headers is published only when a handler is set.
            TransactionHelper.getInstance().headers = deviceInfos;
            handler.sendEmptyMessage(1064);
        }

        // Unlike headers, this is stored even with no handler.
        TransactionHelper.getInstance().signature = deviceInfos.get("TERMINALSN");

        Log.i("ttt","   TERMINALSN: "+TransactionHelper.getInstance().signature);
        Log.i("ttt","   KSN: "+deviceInfos.get("KSN"));
        Log.i("ttt","   INIT: "+deviceInfos.get("INIT"));
        Log.i("ttt","   MPOS: "+deviceInfos.get("MPOS"));
        // FIRMWARE_VERSION arrives as hex and is decoded to bytes, then to a String in the
        // platform default charset for this log line. The logMessage lines further down show the
        // raw hex instead.
        Log.i("ttt","   FIRMWARE_VERSION: "+new String(HexUtils.hexToBytes(deviceInfos.get("FIRMWARE_VERSION"))));

        // sessionKey is taken from DEVRANDOM on every call, with or without a handler, so it holds
        // the value from the latest device info.
        TransactionHelper.getInstance().sessionKey = deviceInfos.get("DEVRANDOM");
        Log.i("ttt","   RANDOM: "+TransactionHelper.getInstance().sessionKey);

        Log.i("ttt","   deviceInfos");
        Iterator iter = deviceInfos.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String)entry.getKey();
            String val = (String)entry.getValue();
            Log.i("ttt","      key="+key+" value="+val);
        }

        TransactionHelper.getInstance().logBuffer.setFlags(1);

        logMessage("deviceInfos:");
        logMessage("\tTERMINALSN: "+deviceInfos.get("TERMINALSN"));
        logMessage("\tKSN: "+deviceInfos.get("KSN"));
        logMessage("\tINIT: "+deviceInfos.get("INIT"));
        logMessage("\tMPOS: "+deviceInfos.get("MPOS"));
        logMessage("\tFIRMWARE_VERSION: "+deviceInfos.get("FIRMWARE_VERSION"));
        logMessage("\tRANDOM: "+deviceInfos.get("DEVRANDOM"));

    }


    /**
     * Stores the message and its type in the helper and signals the handler only when one is set.
     * The EmvErrorTexts lookup and the error log always run, even with no handler.
     */
    public final void reportError(String message, int errorType) {
        if (handler != null) {
            TransactionHelper.getInstance().lastMessage = message;
            TransactionHelper.getInstance().errorType = errorType;
            handler.sendEmptyMessage(1051);
        }
        Log.e("ttt", "   ** " + EmvErrorTexts.getInstance().getMessage(message, errorType));
    }


    @Override
    public void onDeviceConnectFailed() {
        Log.i("ttt",">>> onDeviceConnectedFailed....");
        logMessage(context.getResources().getString(R.string.exception_bluetooth_connect));
        if (handler!=null){
            handler.sendEmptyMessage(1012);
        }
    }

    @Override
    public void onDeviceLogs(ArrayList<String> arg0) {
        if(handler!=null){
            // pendingList is assigned before the null/empty check, so a null or empty list is
            // still stored and published. The per-line loop below runs only for a non-empty list.
            TransactionHelper.getInstance().pendingList = arg0;
            handler.sendEmptyMessage(1069);
        }
        Log.i("ttt",">>> onReturnDeviceLog....");
        if(arg0 == null || arg0.size() == 0) {
            Log.i("ttt","   device log: null");
            return;
        }

        for(int i=0;i<arg0.size();i++){
            Log.i("ttt","   #"+i+": "+arg0.get(i));
        }
        Log.i("ttt","   device log: finished");
    }


    @Override
    public void onLoadParameterFail() {
        Log.i("ttt",">>> onLoadParameterFail....");
        if (handler!=null){
            handler.sendEmptyMessage(1085);
        }
    }



    @Override
    public void onMoneyBlock(String support) {
        Log.i("ttt",">>> onReturnMoney....");
        Log.i("ttt","   money="+support);
        if (handler!=null){
            handler.sendEmptyMessage(1080);
        }
        logMessage("money : "+support+"\n");
    }

    public void setHandler(Handler handler){
        // Replaces the handler used by every callback. Passing null stops the messages and the
        // handler-gated helper writes, while logging continues.
        this.handler=handler;
    }
    @Override
    public void onErrorMessage(String s) {
        Log.i("ttt",">>> onEMVErrorCode....");
        Log.i("ttt","   errorMsg="+s);

        try {
            // Type 2 marks an EMV error string; onError passes type 1 with a numeric code.
            reportError(s, 2);
        } catch(Exception e) {
            e.printStackTrace();
        }
        logMessage("onError...."+s);
    }

    @Override
    public void onCancelled() {
        Log.i("ttt",">>> onCancleSwipe....");
        if (handler!=null){
            handler.sendEmptyMessage(1031);
        }
        logMessage("onCancleSwipe");
    }

    @Override
    public void onPressCancelKey2() {
        Log.i("ttt",">>> onPressCancelKey....");
        if (handler!=null){
            handler.sendEmptyMessage(1030);
        }
        logMessage("User clicks cancel button");
    }

    @Override
    public void onGenerateQrCodeSuccess() {
        Log.i("ttt",">>> onGenerateQRCodeSuccess....");
        if(handler!=null){
            handler.sendEmptyMessage(1061);
        }
        logMessage("QR code generated successfully!");
    }

    public void logMessage(String msg){
        throw null;
    }

    @Override
    public void onError(int errorCode) {
        Log.i("ttt",">>> onError....");
        Log.i("ttt","   errorCode="+errorCode);

        // The int becomes its decimal text, for example 12 becomes "12", so both error callbacks
        // go through reportError.
        reportError(String.valueOf(errorCode) , 1);
        logMessage("onError...."+errorCode);
    }

    @Override
    public void onDeviceScanStopped2() {
        Log.i("ttt",">>> onDeviceScanStopped....");
        logMessage("onDeviceScanStopped....");
        if (handler!=null){
            handler.sendEmptyMessage(1002);
        }
    }
    @Override
    public void onOpenDevice(CardType cardType, boolean retryPinAble, int pinLen, int counter) {
        Log.i("ttt",">>> onDetectedCard....");
        Log.i("ttt","    cardType="+cardType);
        Log.i("ttt","    needPinResult="+retryPinAble);
        Log.i("ttt","    pinType="+pinLen);
        Log.i("ttt","    retriesNumber="+counter);

        // A switch on an enum throws NullPointerException for a null cardType, so the reader must
        // supply one.
        switch (cardType) {
            case MAGNETIC_CARD:
                Log.i("ttt","   cardType="+cardType+" (MAGNETIC_CARD)");
                break;
            case IC_CARD:
                Log.i("ttt","   cardType="+cardType+" (IC_CARD)");
                break;
            case RF_CARD:
                Log.i("ttt","   cardType="+cardType+" (RF_CARD)");
                break;
            case ALL_CARD:
                Log.i("ttt","   cardType="+cardType+" (ALL_CARD)");
                break;
            default:
                Log.i("ttt","   cardType="+cardType+" (unknown)");
                break;
        }


        logMessage("Card detected:"+cardType.toString());

        if (handler!=null){
            // cardType is stored first and then read back for the comparison. The retry flag,
            // pinLen and counter are copied into cardReadEnabled, timeoutSeconds and maxAttempts
            // only for IC_CARD; for other card types those fields keep their previous values.
            TransactionHelper.getInstance().cardType = cardType;
            if(TransactionHelper.getInstance().cardType == CardType.IC_CARD) {
                TransactionHelper.getInstance().cardReadEnabled = retryPinAble;
                TransactionHelper.getInstance().timeoutSeconds = pinLen;
                TransactionHelper.getInstance().maxAttempts = counter;
            }
            handler.sendEmptyMessage(1022);
        }
    }

}
