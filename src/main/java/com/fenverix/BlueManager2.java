package com.fenverix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BlueManager2 {
    public boolean isBle;
    public BlueTransport transport;
    public List<BlueDevice> devices;
    public BlueDevice currentDevice;
    public BluetoothAdapter adapter;
    public boolean discovering;
    public BroadcastReceiver receiver;
    public Handler handler;
    public static WeakReference<Context> contextRef;
    public boolean isRegistered;
    private Context receiverContext;
    public static BlueManager2 instance;
    public String deviceAddress;
    public long timeoutMs;
    public char frameSeq;
    public byte[] lastFrame;
    public TransCallback callback;
    public int bufferSize;
    public int mode;
    public int state;
    public int totalSent;
    public int errorCount;
    public int retryTimes;
    public Map<String, String> extraData;
    public List<String> tlvTags;
    public List<String> pendingTags;

    public static SimpleDateFormat dateFormat;
    public static SimpleDateFormat timeFormat;

    public BlueManager2() {
        this.tlvTags = null;
        this.pendingTags = null;
        this.isBle = false;
        this.devices = new ArrayList<>();
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.discovering = false;
        this.frameSeq = 0;
        this.lastFrame = null;
        this.bufferSize = 256;
        this.mode = 1;
        this.state = 0;
        this.totalSent = 0;
        this.errorCount = 0;
        this.retryTimes = 0;
        this.extraData = new HashMap<>();
        this.receiver = new BlueReceiver(this);
        this.handler = new BlueHandler(this);
    }

    static {
        dateFormat = new SimpleDateFormat("yyMMdd");
        timeFormat = new SimpleDateFormat("HHmmss");
    }

    public static BlueDevice getCurrentDevice(BlueManager2 manager) {
        return manager.currentDevice;
    }

    public static List getDevices(BlueManager2 manager) {
        return manager.devices;
    }

    /**
     * Builds a TLV entry with a single length byte.
     */
    public static String packTlvPair(String tag, String value) {
        return tag + BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) (value.length() / 2))) + value;
    }

    public static BlueTransport getTransport(BlueManager2 manager) {
        return manager.transport;
    }

    /**
     * Builds a TLV entry; longer values use the 0x81 / 0x82 length forms.
     */
    public static String packTlv(String tag, String value) {
        int length = value.length();
        if (length <= 254) {
            return tag + BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) (length / 2))) + value;
        } else if (256 <= length && length <= 510) {
            return tag + "81" + BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) (length / 2))) + value;
        } else {
            length = length / 2;
            return tag + "82" + BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) (length >> 8)))
                    + BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) (length & 0xff))) + value;
        }
    }

    public static WeakReference getContextRef() {
        return contextRef;
    }

    public static List getTlvTags(BlueManager2 manager) {
        return manager.tlvTags;
    }

    public static BlueManager2 getInstance(Context context, TransCallback callback) {
        contextRef = new WeakReference<>(context);
        if (instance == null) {
            BlueUtil.logInfo("BlueManager", "blueManager is null and new instance");
            instance = new BlueManager2();
            instance.isBle = false;
            BlueUtil.logInfo("BlueManager", "isBLE::" + instance.isBle);
            instance.transport = new BlueTransport();
            if (instance.isRegistered) {
                instance.unregistReceive();
            }
            BlueUtil.logInfo("BlueManager", "regisitBluetoothReceiver...");
            instance.isRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.bluetooth.device.action.FOUND");
            intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
            intentFilter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
            intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
            intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
            intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
            instance.receiverContext = context.getApplicationContext();
            instance.receiverContext.registerReceiver(instance.receiver, intentFilter);
        }
        instance.callback = callback;
        return instance;
    }

    /**
     * Checks the LRC of a received frame and returns its payload, or null on failure.
     */
    public static byte[] parseFrame(byte[] response) {
        if (response == null || response.length < 4) {
            return null;
        }
        int lenH = BlueUtil.toUnsigned(response[2]);
        int lenL = BlueUtil.toUnsigned(response[3]);
        BlueUtil.logInfo("BlueManager", "lenH::" + lenH + ">>>lenL::" + lenL);
        int contentLen = (lenH << 8) + lenL;
        BlueUtil.logInfo("BlueManager", "dataLen::" + contentLen);
        if (contentLen + 4 > response.length - 2) {
            BlueUtil.logInfo("BlueManager", "frame length exceeds response size...");
            return null;
        }
        byte[] checkData = new byte[contentLen + 4];
        System.arraycopy(response, 2, checkData, 0, checkData.length);
        if (!BlueUtil.checkLrc(new String(BlueUtil.toAsciiBytes(checkData)))) {
            BlueUtil.logInfo("BlueManager", "LRC 校验失败...");
            return null;
        }
        byte[] data = new byte[contentLen];
        System.arraycopy(response, 4, data, 0, contentLen);
        return data;
    }

    public static TransCallback getCallback(BlueManager2 manager) {
        return manager.callback;
    }

    /**
     * True when the response carries the expected group/command ids and status "00".
     */
    public static boolean verifyResSucMsg(byte[] msg, char valA, char valB) {
        if (msg != null && msg.length >= 6) {
            byte groupId = msg[1];
            byte cmdId = msg[2];
            BlueUtil.logInfo("BlueManager", "id::" + BlueUtil.bytesToHex(new byte[]{groupId, cmdId}));
            if (BlueUtil.toUnsigned(groupId) == valA && BlueUtil.toUnsigned(cmdId) == valB) {
                byte sw1 = msg[4];
                byte sw2 = msg[5];
                BlueUtil.logInfo("BlueManager", "id::" + BlueUtil.bytesToHex(new byte[]{sw1, sw2}));
                if (BlueUtil.toUnsigned(sw1) == '0' && BlueUtil.toUnsigned(sw2) == '0') {
                    return true;
                }
            }
        }
        return false;
    }

    public static long getTimeout(BlueManager2 manager) {
        return manager.timeoutMs;
    }

    public static BlueListener getListener(BlueManager2 manager) {
        return null;
    }

    public static boolean isBleMode(BlueManager2 manager) {
        return false;
    }

    public static String getDeviceAddress(BlueManager2 manager) {
        return manager.deviceAddress;
    }

    public static BlueDevice setCurrentDevice(BlueManager2 manager, BlueDevice device) {
        manager.currentDevice = device;
        return device;
    }

    public static List getPendingTags(BlueManager2 manager) {
        return manager.pendingTags;
    }

    public final byte[] sendAndReceive(byte[] frames, int timeoutMs) {
        if (timeoutMs <= 0) {
            timeoutMs = 30;
        }
        if (frames != null) {
            BlueUtil.logInfo("BlueManager", "sendBytes::" + BlueUtil.bytesToHex(frames));
        } else {
            BlueUtil.logError("BlueManager", "sendBytes is null...");
        }
        byte[] responseData = transport.transmit(frames, timeoutMs);
        if (responseData == null) {
            return null;
        }
        if (responseData.length == 2 && responseData[0] == 0x30 && responseData[1] == 0x37) {
            return responseData;
        }
        BlueUtil.logInfo("BlueManager", "revBytes::" + BlueUtil.bytesToHex(responseData));
        byte[] verifyReVXXX = parseFrame(responseData);
        BlueUtil.logInfo("BlueManager", "verifyReVXXX return::" + BlueUtil.bytesToHex(verifyReVXXX));
        return verifyReVXXX;
    }

    public final boolean sendCancelOnly() {
        incrementFrameSeq();
        byte[] stringToBytes = BlueUtil.hexToBytes("00");
        char cmdId = 0x8;  // 取消交易
        char groupId = '\u001d';

        byte[] sendBytes = FrameBuilder.buildFrame('A', 'F', '/', groupId, cmdId, frameSeq, stringToBytes, '\u0003');
        lastFrame = sendBytes;
        if (sendBytes != null) {
            BlueUtil.logInfo("BlueManager", "sendOrder_onlySend::endBytes::" + BlueUtil.bytesToHex(sendBytes));
        } else {
            BlueUtil.logError("BlueManager", "sendBytes is null...");
        }
        int sendCount = transport.sendOnly(sendBytes, 30);
        BlueUtil.logInfo("BlueManager", "cancleTrans_onlySend::sendCount::" + sendCount);
        return sendCount > 0;
    }

    public final Map<String, String> dealPbocStandTrans_Two(int tradeType, String tlvData) {
        BlueUtil.logInfo("BlueManager", "dealPBOCStandTrans_Two...");
        Map<String, String> result = new HashMap<>();
        if (tlvData == null || tlvData.equals("")) {
            tlvData = "";
        }
        byte[] dataBytes;
        char cmdId = 0x6;                        // CMD ID
        char groupId = '\u001c';                       // Group ID
        String strF71 = "";
        String strF72 = "";
        String str91 = "";
        String str88 = "";
        String str87 = "";
        if (1 == tradeType || tlvData.compareTo("") == 0) {
            dataBytes = null;
            lastFrame = FrameBuilder.buildFrame('A', 'F', '/', groupId, cmdId, frameSeq, dataBytes, '\u0003');
        } else {
            BlueUtil.logInfo("BlueManager", "tlvStr::" + tlvData);
            byte[] reqBytes = BlueUtil.hexToBytes(tlvData);
            BlueUtil.checkTransType(tradeType);
            if (reqBytes != null) {
                ArrayList<TlvNode> nodes = BlueUtil.parseTlv(reqBytes);
                if (nodes == null) {
                    result.put("0000", "0001");
                    return result;
                }
                Map<String, String> dec_map = BlueUtil.decodeTlvMap(nodes, 2);
                strF71 = dec_map.get("8A");
                strF71 = (strF71 == null || "".equals(strF71) ? "" : strF71);

                str88 = dec_map.get("89");
                str88 = (str88 == null || "".equals(str88) ? "" : str88);

                strF72 = dec_map.get("71");
                strF72 = (strF72 == null || "".equals(strF72) ? "" : strF72);

                str87 = dec_map.get("72");
                str87 = (str87 == null || "".equals(str87) ? "" : str87);

                str91 = dec_map.get("91");
                str91 = (str91 == null || "".equals(str91) ? "" : str91);
            }

            if (!"".equals(strF71)) {
                packTlv("8A", strF71);
            }
            if (!"".equals(str88)) {
                packTlv("89", str88);
            }
            if (!"".equals(strF72)) {
                packTlv("71", strF72);
            }
            if (!"".equals(str87)) {
                packTlv("72", str87);
            }
            if (!"".equals(str91)) {
                packTlv("91", str91);
            }

            //放到一个标签里面
            String f6Tlv = packTlv("01", tlvData);

            dataBytes = BlueUtil.hexToBytes(f6Tlv);
            lastFrame = FrameBuilder.buildFrame('A', 'F', '/', groupId, cmdId, frameSeq, dataBytes, '\u0003');
        }
        byte[] receBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(receBytes));

        if (receBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (receBytes.length == 2 && receBytes[0] == 0x30 && receBytes[1] == 0x37) { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (receBytes.length > 5) {
            byte sw1 = receBytes[4];
            byte sw2 = receBytes[5];

            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else if (sw1 == 0x30 && sw2 == 0x37) {
                result.put("0000", "0002");
                return result;
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }

        byte[] dataBuf = new byte[receBytes.length - 6];
        System.arraycopy(receBytes, 6, dataBuf, 0, dataBuf.length);
        ArrayList<TlvNode> nodes2 = BlueUtil.parseTlv(dataBuf);
        if (nodes2 == null) {
            result.put("0000", "0001");
            return result;
        }
        BlueUtil.decodeTlvMap(nodes2, 2);
        String field55TLV = nodes2.get(0).getValue();

        if (field55TLV != null && !"".equals(field55TLV)) {
            byte[] revBytes = BlueUtil.hexToBytes(field55TLV);
            ArrayList<TlvNode> nodes = BlueUtil.parseTlv(revBytes);
            if (nodes == null) {
                result.put("0000", "0001");
            } else {
                result.putAll(BlueUtil.decodeTlvMap(nodes, 2));
            }
        } else {
            result.put("0000", "0001");
        }
        return result;
    }

    public final Map<String, String> getPinBlock(int wkSlotId, int workMode, int desMode, String inputCardnum, int[] format,
            boolean verifyCard, int backTimes) {
        BlueUtil.logInfo("BlueManager", "getPinBlock...");
        StringBuffer pinBuff = new StringBuffer();
        for (int i = 1; i < format.length; i++) {
            String tmpPin = Integer.toHexString(format[i]);
            int len = tmpPin.length();
            if (len == 1) {
                tmpPin = "0" + tmpPin;
            } else if (len > 2) {
                tmpPin = tmpPin.substring(len - 2);
            }
            pinBuff.append(tmpPin);
        }
        boolean flag;
        Map<String, String> result = new HashMap<>();
        incrementFrameSeq();
        String data05Tlv, data06Tlv, data07Tlv;
        String data01Tlv, data02Tlv, data03Tlv, data04Tlv, data08Tlv;
        if (1 == workMode) {
            flag = true;
        } else {
            flag = false;
        }
        // desMode 0, 1 and 2 send the card number, any other value sends zeros
        boolean cardStatus;
        String cardNo;
        if (2 == desMode || 0 == desMode || 1 == desMode) {
            cardStatus = false;
        } else {
            cardStatus = true;
        }
        if (cardStatus) {
            cardNo = "000000000000";
        } else {
            cardNo = BlueUtil.formatAmount(inputCardnum);
        }
        int protocolFlag;
        if (0 == format[0]) {
            protocolFlag = 0;
        } else {
            protocolFlag = 1;
        }
        //拼tlv串
        data01Tlv = packTlv("01", BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) wkSlotId)));
        data02Tlv = packTlv("02", BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) (flag ? 1 : 0))));
        data03Tlv = packTlv("03", cardNo);
        data04Tlv = packTlv("04", BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) (cardStatus ? 1 : 0))));
        data05Tlv = packTlv("05", BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) protocolFlag)));
        data06Tlv = packTlv("06", pinBuff.toString());
        pinBuff.setLength(0);
        data07Tlv = packTlv("07", verifyCard ? "01" : "00");
        data08Tlv = packTlv("08", BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) backTimes)));
        //放到一个标签里面
        String dateTlv = data01Tlv + data02Tlv + data03Tlv + data04Tlv + data05Tlv + data06Tlv + data07Tlv + data08Tlv;
        byte[] dataBytes = BlueUtil.hexToBytes(dateTlv);
        byte[] sendBytes = FrameBuilder.buildFrame('A', 'F', '/', '\u001e', '!', frameSeq, dataBytes, '\u0003');
        lastFrame = sendBytes;
        byte[] revBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(revBytes));
        if (revBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (revBytes.length == 2 && revBytes[0] == '0' && revBytes[1] == '7') { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (revBytes.length > 5) {
            char cmdId = (char) revBytes[1];
            char groupId = (char) revBytes[2];
            byte sw1 = revBytes[4];
            byte sw2 = revBytes[5];

            // a cancel frame answered instead of the PIN request
            if (cmdId == '\u001d' && groupId == '\b') {
                if (sw1 == 0x30 && sw2 == 0x30) {
                    result.put("0000", "0007");
                    return result;
                } else {
                    result.put("0000", "0001");
                    return result;
                }
            } else {
                if (sw1 == 0x30 && sw2 == 0x30) {
                    result.put("0000", "0000");
                } else if (sw1 == 0x30 && sw2 == 0x37) {
                    result.put("0000", "0002");
                    return result;
                } else if (sw1 == 0x30 && sw2 == 0x38) {
                    result.put("0000", "0006");
                    return result;
                } else {
                    result.put("0000", "0001");
                    return result;
                }
            }
        } else {
            result.put("0000", "0001");
            return result;
        }

        byte[] dataBuf = new byte[revBytes.length - 6];
        System.arraycopy(revBytes, 6, dataBuf, 0, dataBuf.length);
        ArrayList<TlvNode> nodes = BlueUtil.parseTlv(dataBuf);
        if (nodes == null) {
            result.put("0000", "0001");
            return result;
        }
        Map<String, String> dec_map = BlueUtil.decodeTlvMap(nodes, 2);
        if (dec_map == null) {
            result.put("0000", "0001");
            return result;
        }
        result.putAll(dec_map);
        return result;
    }

    public final Map<String, String> getCardNumber() {
        BlueUtil.logInfo("BlueManager", "getCardNumber...");
        Map<String, String> result = new HashMap<>();
        char cmdId = '"';                        // CMD ID
        char groupId = '\u00d1';                       // Group ID

        String data01Tlv = packTlv("01", "06");
        String data02Tlv = packTlv("02", "00000000ffffff000000");
        String data03Tlv = packTlv("03", "00");

        //放到一个标签里面
        String dateTlv = data01Tlv + data02Tlv + data03Tlv;
        byte[] dataBytes = BlueUtil.hexToBytes(dateTlv);
        byte[] sendBytes = FrameBuilder.buildFrame('A', 'F', '/', groupId, cmdId, frameSeq, dataBytes, '\u0003');
        lastFrame = sendBytes;

        byte[] revBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(revBytes));

        if (revBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (revBytes.length == 2 && revBytes[0] == 0x30 && revBytes[1] == 0x37) { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (revBytes.length > 5) {
            byte sw1 = revBytes[4];
            byte sw2 = revBytes[5];

            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else if (sw1 == 0x30 && sw2 == 0x37) {
                result.put("0000", "0002");
                return result;
            } else if (sw1 == 0x30 && sw2 == 0x36) {
                result.put("0000", "0003");
                return result;
            } else if (sw1 == 0x30 && sw2 == 0x39) {
                result.put("0000", "0005");
                return result;
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }

        byte[] dataBuf = new byte[revBytes.length - 6];
        System.arraycopy(revBytes, 6, dataBuf, 0, dataBuf.length);
        result.putAll(BlueUtil.decodeTlvMap(BlueUtil.parseTlv(dataBuf), 2));
        return result;
    }

    public final Map<String, String> getEmvTlvDataList(String tlvTags) {
        BlueUtil.logInfo("BlueManager", "getEMVTlvDataList...");
        Map<String, String> result = new HashMap<>();

        incrementFrameSeq();

        char cmdId = 0x1;                        // CMD ID
        char groupId = '\u001c';                       // Group ID
        String data01Tlv = packTlv("01", tlvTags);
        byte[] reqBytes = BlueUtil.hexToBytes(data01Tlv);

        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', groupId, cmdId, frameSeq, reqBytes, '\u0003');
        BlueUtil.logInfo("BlueManager", "sendMsg::" + BlueUtil.bytesToHex(lastFrame));
        byte[] revBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(revBytes));

        if (revBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (revBytes.length == 2 && revBytes[0] == 0x30 && revBytes[1] == 0x37) { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (revBytes.length > 5) {
            byte sw1 = revBytes[4];
            byte sw2 = revBytes[5];

            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else if (sw1 == 0x30 && sw2 == 0x37) {
                result.put("0000", "0002");
                return result;
            } else if (sw1 == 0x30 && sw2 == 0x39) {
                result.put("0000", "0005");
                return result;
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }

        byte[] dataBuf = new byte[revBytes.length - 6];
        System.arraycopy(revBytes, 6, dataBuf, 0, dataBuf.length);

        Map<String, String> dec_map = BlueUtil.decodeTlvMap(BlueUtil.parseTlv(dataBuf), 2);
        if (dec_map == null || !dec_map.containsKey("01")) {
            return null;
        }
        result.putAll(dec_map);
        return result;
    }

    public final Map<String, String> setEmvTlvData(String tlv) {
        BlueUtil.logInfo("BlueManager", "setEMVTlvData...");
        Map<String, String> result = new HashMap<>();

        incrementFrameSeq();

        char cmdId = 0x2;                        // CMD ID
        char groupId = '\u001c';                       // Group ID
        String data01Tlv = packTlv("01", tlv);
        byte[] reqBytes = BlueUtil.hexToBytes(data01Tlv);

        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', groupId, cmdId, frameSeq, reqBytes, '\u0003');
        BlueUtil.logInfo("BlueManager", "sendMsg::" + BlueUtil.bytesToHex(lastFrame));
        byte[] revBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(revBytes));

        if (revBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (revBytes.length == 2 && revBytes[0] == 0x30 && revBytes[1] == 0x37) { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (revBytes.length > 5) {
            byte sw1 = revBytes[4];
            byte sw2 = revBytes[5];

            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else if (sw1 == 0x30 && sw2 == 0x37) {
                result.put("0000", "0002");
                return result;
            } else if (sw1 == 0x30 && sw2 == 0x39) {
                result.put("0000", "0005");
                return result;
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }

        byte[] dataBuf = new byte[revBytes.length - 6];
        System.arraycopy(revBytes, 6, dataBuf, 0, dataBuf.length);

        ArrayList<TlvNode> nodes = BlueUtil.parseTlv(dataBuf);
        Map<String, String> dec_map = BlueUtil.decodeTlvMap(nodes, 2);
        if (dec_map == null || !dec_map.containsKey("01")) {
            return null;
        }
        result.putAll(dec_map);
        return result;
    }

    public final Map<String, String> getEncTrack(byte[] tracks, int psam) {
        BlueUtil.logInfo("BlueManager", "getEncTrack...");
        Map<String, String> result = new HashMap<>();
        String trackStr = BlueUtil.bytesToHex(tracks);
        incrementFrameSeq();
        char cmdId = 2;                        // CMD ID
        char groupId = '\u001e';                       // Group ID
        String data01Tlv = packTlv("01", trackStr);
        String data02Tlv = packTlv("02", BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) psam)));
        byte[] reqBytes = BlueUtil.hexToBytes(data01Tlv + data02Tlv);

        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', groupId, cmdId, frameSeq, reqBytes, '\u0003');

        byte[] revBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(revBytes));
        if (revBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (revBytes.length == 2 && revBytes[0] == 0x30 && revBytes[1] == 0x37) { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (revBytes.length > 5) {
            byte sw1 = revBytes[4];
            byte sw2 = revBytes[5];
            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else if (sw1 == 0x30 && sw2 == 0x37) {
                result.put("0000", "0002");
                return result;
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }

        byte[] dataBuf = new byte[revBytes.length - 6];
        System.arraycopy(revBytes, 6, dataBuf, 0, dataBuf.length);
        result.putAll(BlueUtil.decodeTlvMap(BlueUtil.parseTlv(dataBuf), 2));
        return result;
    }

    public final Map<String, String> dealPbocStandTrans(int transactionType, String amt, String other_amt, int isRfCard) {
        BlueUtil.logInfo("BlueManager", "dealPBOCStandTrans...tradeType::" + transactionType + "::money::" + amt +
                "\tTransTypeCase:" + isRfCard);
        Map<String, String> result = new HashMap<>();
        String f_9F20 = dateFormat.format(new Date());
        String f_9F21 = timeFormat.format(new Date());
        String f_9F02 = "000000000000";
        String write_card_items = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
        String f_9C;
        String f_9F03;
        if (isRfCard == 1) {
            if (transactionType != 4) {
                if (transactionType == 2) {
                    f_9F02 = BlueUtil.formatAmount(amt);
                    f_9F03 = BlueUtil.formatAmount(other_amt);
                    BlueUtil.logInfo("BlueManager", "dealPBOCStandTrans...v2::" + f_9F02);
                    f_9C = "01";
                } else if (transactionType == 3) {
                    f_9F02 = BlueUtil.formatAmount(amt);
                    f_9F03 = BlueUtil.formatAmount(other_amt);
                    f_9C = "20";
                } else {
                    f_9F03 = "000000000000";
                    f_9C = "";
                    f_9F02 = "";
                    write_card_items = "";
                }
            } else {
                f_9C = "31";
                f_9F03 = "000000000000";
            }
        } else {
            f_9C = String.format("%02d", transactionType);
            BlueUtil.logInfo("BlueManager", "transType 02 TAG 9C:" + f_9C);
            if (transactionType == 0 || transactionType == 1 || transactionType == 9 || transactionType == 20) {
                f_9F02 = BlueUtil.formatAmount(amt);
                f_9F03 = BlueUtil.formatAmount(other_amt);
            } else if (transactionType != 30) {
                f_9F03 = "000000000000";
                f_9F02 = "";
            } else {
                f_9F03 = "000000000000";
            }
        }
        String data9A = f_9F20 != null && !"".equals(f_9F20) ? packTlv("9A", f_9F20) : "";
        String data9F21 = f_9F21 != null && !"".equals(f_9F21) ? packTlv("9F21", f_9F21) : "";
        String data9F02 = f_9F02 != null && !"".equals(f_9F02) ? packTlv("9F02", f_9F02) : "";
        String data9F03 = f_9F03 != null && !"".equals(f_9F03) ? packTlv("9F03", f_9F03) : "";
        String data9C = f_9C != null && !"".equals(f_9C) ? packTlv("9C", f_9C) : "";
        String dataDF7C = packTlv("DF7C", "01");
        String a_dataDF70 = packTlv("DF70", "00");
        String a_dataDF71 = packTlv("DF71", "06");
        String a_dataDF72 = packTlv("DF72", "01");
        String a_dataDF73 = packTlv("DF73", "00");
        String a_dataDF35 = ("".equals(write_card_items) ? "" : packTlv("DF35", write_card_items));    //写卡数据的tag集合
        String tlvStr = data9A + data9F21 + data9F02 + data9F03 + data9C + dataDF7C + a_dataDF70 + a_dataDF71 +
                a_dataDF72 + a_dataDF73 + a_dataDF35;
        BlueUtil.logInfo("BlueManager", "tlvStr::" + tlvStr);
        tlvStr = packTlv("01", tlvStr);
        byte[] tlvHex = BlueUtil.hexToBytes(tlvStr);
        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', '\u001c', '\u0005', frameSeq, tlvHex, '\u0003');
        byte[] revBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(revBytes));
        if (revBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (revBytes.length == 2 && revBytes[0] == '0' && revBytes[1] == '7') { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (revBytes.length > 5) {
            byte sw1 = revBytes[4];
            byte sw2 = revBytes[5];

            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else if (sw1 == 0x30 && sw2 == 0x37) {
                result.put("0000", "0002");
                return result;
            } else if ((sw1 == 0x30 && sw2 == 0x32) || (sw1 == 0x30 && sw2 == 0x36)) {
                result.put("0000", "0003");
                return result;
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }

        byte[] dataBuf = new byte[revBytes.length - 6];
        System.arraycopy(revBytes, 6, dataBuf, 0, dataBuf.length);

        ArrayList<TlvNode> nodes = BlueUtil.parseTlv(dataBuf);
        if (nodes == null) {
            result.put("0000", "0001");
            return result;
        }

        String field55TLV = nodes.get(0).getValue();

        if (field55TLV != null && !"".equals(field55TLV)) {
            byte[] revBytes1 = BlueUtil.hexToBytes(field55TLV);
            ArrayList<TlvNode> nodes1 = BlueUtil.parseTlv(revBytes1);
            Map<String, String> dec_map = BlueUtil.decodeTlvMap(nodes1, 2);
            if (dec_map != null && dec_map.size() > 1) {
                // rebuild field 55 from the returned tags
                String f5A = dec_map.get("5A") == null ? "" : dec_map.get("5A").substring(0, 6);
                String f82 = dec_map.get("82") == null ? "" : dec_map.get("82");
                String f84 = dec_map.get("84") == null ? "" : dec_map.get("84");
                String f95 = dec_map.get("95") == null ? "" : dec_map.get("95");
                String f9A = dec_map.get("9A") == null ? "" : dec_map.get("9A");
                String f9C = dec_map.get("9C") == null ? "" : dec_map.get("9C");
                String f5F2A = dec_map.get("5F2A") == null ? "" : dec_map.get("5F2A");
                String f9F02 = dec_map.get("9F02") == null ? "" : dec_map.get("9F02");
                String f9F03 = dec_map.get("9F03") == null ? "" : dec_map.get("9F03");
                String f9F10 = dec_map.get("9F10") == null ? "" : dec_map.get("9F10");
                String f9F1A = dec_map.get("9F1A") == null ? "" : dec_map.get("9F1A");
                String f9F26 = dec_map.get("9F26") == null ? "" : dec_map.get("9F26");
                String f9F27 = dec_map.get("9F27") == null ? "" : dec_map.get("9F27");
                String f9F33 = dec_map.get("9F33") == null ? "" : dec_map.get("9F33");
                String f9F34 = dec_map.get("9F34") == null ? "" : dec_map.get("9F34");
                String f9F36 = dec_map.get("9F36") == null ? "" : dec_map.get("9F36");
                String f9F37 = dec_map.get("9F37") == null ? "" : dec_map.get("9F37");
                String f9F35 = dec_map.get("9F35") == null ? "" : dec_map.get("9F35");
                String f9F41 = dec_map.get("9F41") == null ? "" : dec_map.get("9F41");
                String f5F24 = dec_map.get("5F24") == null ? "" : dec_map.get("5F24");
                String f9F06 = dec_map.get("9F06") == null ? "" : dec_map.get("9F06");
                String f9F07 = dec_map.get("9F07") == null ? "" : dec_map.get("9F07");
                String f42 = dec_map.get("42") == null || "".equals(dec_map.get("42")) ? f5A : dec_map.get("42");
                String f9F08 = dec_map.get("9F08") == null ? "" : dec_map.get("9F08");
                String f9F09 = dec_map.get("9F09") == null ? "" : dec_map.get("9F09");
                dec_map.put("55", packTlvPair("9F33", f9F33) +
                            packTlvPair("95", f95) +
                            packTlvPair("9F1A", f9F1A) +
                            packTlvPair("9A", f9A) +
                            packTlvPair("9F37", f9F37) +
                            packTlvPair("82", f82) +
                            packTlvPair("9F36", f9F36) +
                            packTlvPair("9F26", f9F26) +
                            packTlvPair("9F10", f9F10) +
                            packTlvPair("9C", f9C) +
                            packTlvPair("9F02", f9F02) +
                            packTlvPair("5F2A", f5F2A) +
                            packTlvPair("9F03", f9F03) +
                            packTlvPair("9F34", f9F34) +
                            packTlvPair("9F27", f9F27) +
                            packTlvPair("84", f84) +
                            packTlvPair("9F35", f9F35) +
                            packTlvPair("9F41", f9F41) +
                            packTlvPair("9F06", f9F06) +
                            packTlvPair("9F07", f9F07) +
                            packTlvPair("42", f42) +
                            packTlvPair("9F08", f9F08) +
                            packTlvPair("9F09", f9F09) +
                            "9F1E083132333435363738");
                dec_map.put("5F24", f5F24);
                result.putAll(dec_map);
            } else {
                if (dec_map != null && dec_map.containsKey("DF75")) {
                    return dec_map;
                } else {
                    result.put("0000", "0001");
                }
            }
        } else {
            result.put("0000", "0001");
        }
        return result;
    }

    public final boolean sendOnlineResult(int field_39_error, byte[] field_89, byte[] field_91, byte[] scriptResult, int mode) {
        incrementFrameSeq();
        String data01Tlv = packTlv("01", BlueUtil.bytesToHex(field_89));
        String data02Tlv = packTlv("02", BlueUtil.bytesToHex(field_91));
        String data03Tlv = packTlv("03", BlueUtil.bytesToHex(scriptResult));
        String data04Tlv = packTlv("04", String.format("%02d", mode));
        String data05Tlv = packTlv("05", BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) field_39_error)));

        byte[] sendBytes = BlueUtil.hexToBytes(data01Tlv + data02Tlv + data03Tlv + data04Tlv + data05Tlv);
        char cmdId = (char) 0x4;                        // CMD ID
        char groupId = '\u001e';                       // Group ID
        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', groupId, cmdId, frameSeq, sendBytes, '\u0003');

        byte[] receBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(receBytes));

        return verifyResSucMsg(receBytes, '\u001e', '\u0004');
    }

    public final boolean cancelTrans() {
        BlueUtil.logInfo("BlueManager", "cancleTrans()");
        incrementFrameSeq();
        byte[] data = BlueUtil.hexToBytes("00");
        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', '\u001d', '\b', frameSeq, data, '\u0003');
        byte[] receBytes = sendAndReceive(lastFrame, 10);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(receBytes));
        return verifyResSucMsg(receBytes, '\u001d', '\b');
    }

    public final void unregistReceive() {
        BlueUtil.logInfo("BlueManager", "unRegistReceive...isRegist::" + this.isRegistered);
        if (this.isRegistered) {
            this.receiverContext.unregisterReceiver(this.receiver);
        }
        this.isRegistered = false;
    }

    /**
     * Advances the frame sequence by two, restarting at 1 once it would pass 255.
     */
    public final void incrementFrameSeq() {
        int seq = this.frameSeq;
        char next;
        if (seq >= 254) {
            next = '\u0001';
        } else {
            seq += 2;
            next = (char) seq;
        }
        this.frameSeq = next;
    }

    public final boolean sendScriptResult(int resultCode, byte[] data, int mode) {
        incrementFrameSeq();
        String data01Tlv = packTlv("01", BlueUtil.bytesToHex(data));
        String data02Tlv = packTlv("02", String.format("%02d", mode));
        String data03Tlv = packTlv("03", BlueUtil.bytesToHex(BlueUtil.stringToBytes("" + (char) resultCode)));
        byte[] sendBytes = BlueUtil.hexToBytes(data01Tlv + data02Tlv + data03Tlv);
        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', '\u001e', '\u0003', frameSeq, sendBytes, '\u0003');
        byte[] receBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "sendMsg::" + BlueUtil.bytesToHex(lastFrame));
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(receBytes));
        return verifyResSucMsg(receBytes, '\u001e', '\u0003');
    }

    public final void stopDiscovery() {
        BlueUtil.logInfo("BlueManager", "stopDiscovery...");
        if (this.discovering) {
            this.discovering = false;
            BlueUtil.logInfo("BlueManager", "\n\n *******************************  stopDiscovery...【1】");
            this.adapter.cancelDiscovery();
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    public final Map<String, String> dealPbocStandTrans_RFCard(int transactionType, String amt, String other_amt, int isRfCard) {
        BlueUtil.logInfo("BlueManager", "dealPBOCStandTrans_RFCard...tradeType::" + transactionType + "::money::" + amt +
                "\tTransTypeCase:" + isRfCard);
        Map<String, String> result = new HashMap<>();
        String f_9F20 = dateFormat.format(new Date());
        String f_9F21 = timeFormat.format(new Date());
        String f_9F02 = "000000000000";
        String write_card_items = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
        String f_9C;
        String f_9F03;
        if (isRfCard == 1) {
            if (transactionType != 4) {
                if (transactionType == 2) {
                    f_9F02 = BlueUtil.formatAmount(amt);
                    f_9F03 = BlueUtil.formatAmount(other_amt);
                    BlueUtil.logInfo("BlueManager", "dealPBOCStandTrans...v2::" + f_9F02);
                    f_9C = "01";
                } else if (transactionType == 3) {
                    f_9F02 = BlueUtil.formatAmount(amt);
                    f_9F03 = BlueUtil.formatAmount(other_amt);
                    f_9C = "20";
                } else {
                    f_9F03 = "000000000000";
                    f_9C = "";
                    f_9F02 = "";
                    write_card_items = "";
                }
            } else {
                f_9C = "31";
                f_9F03 = "000000000000";
            }
        } else {
            f_9C = String.format("%02d", transactionType);
            BlueUtil.logInfo("BlueManager", "transType 02 TAG 9C:" + f_9C);
            if (transactionType == 0 || transactionType == 1 || transactionType == 9 || transactionType == 20) {
                f_9F02 = BlueUtil.formatAmount(amt);
                f_9F03 = BlueUtil.formatAmount(other_amt);
            } else if (transactionType != 30) {
                f_9F03 = "000000000000";
                f_9F02 = "";
            } else {
                f_9F03 = "000000000000";
            }
        }
        String data9A = f_9F20 != null && !"".equals(f_9F20) ? packTlv("9A", f_9F20) : "";
        String data9F21 = f_9F21 != null && !"".equals(f_9F21) ? packTlv("9F21", f_9F21) : "";
        String data9F02 = f_9F02 != null && !"".equals(f_9F02) ? packTlv("9F02", f_9F02) : "";
        String data9F03 = f_9F03 != null && !"".equals(f_9F03) ? packTlv("9F03", f_9F03) : "";
        String data9C = f_9C != null && !"".equals(f_9C) ? packTlv("9C", f_9C) : "";
        String dataDF7C = packTlv("DF7C", "01");
        String a_dataDF70 = packTlv("DF70", "00");
        String a_dataDF71 = packTlv("DF71", "06");
        String a_dataDF72 = packTlv("DF72", "01");
        String a_dataDF73 = packTlv("DF73", "00");
        String a_dataDF35 = ("".equals(write_card_items) ? "" : packTlv("DF35", write_card_items));    //写卡数据的tag集合
        String tlvStr = data9A + data9F21 + data9F02 + data9F03 + data9C + dataDF7C + a_dataDF70 + a_dataDF71 +
                a_dataDF72 + a_dataDF73 + a_dataDF35;
        BlueUtil.logInfo("BlueManager", "tlvStr::" + tlvStr);
        tlvStr = packTlv("01", tlvStr);
        byte[] tlvHex = BlueUtil.hexToBytes(tlvStr);
        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', '\u001c', '\b', frameSeq, tlvHex, '\u0003');
        byte[] revBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(revBytes));
        if (revBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (revBytes.length == 2 && revBytes[0] == '0' && revBytes[1] == '7') { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (revBytes.length > 5) {
            byte sw1 = revBytes[4];
            byte sw2 = revBytes[5];

            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else if (sw1 == 0x30 && sw2 == 0x37) {
                result.put("0000", "0002");
                return result;
            } else if ((sw1 == 0x30 && sw2 == 0x32) || (sw1 == 0x30 && sw2 == 0x36)) {
                result.put("0000", "0003");
                return result;
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }

        byte[] dataBuf = new byte[revBytes.length - 6];
        System.arraycopy(revBytes, 6, dataBuf, 0, dataBuf.length);

        ArrayList<TlvNode> nodes = BlueUtil.parseTlv(dataBuf);
        if (nodes == null) {
            result.put("0000", "0001");
            return result;
        }

        String field55TLV = nodes.get(0).getValue();

        if (field55TLV != null && !"".equals(field55TLV)) {
            byte[] revBytes1 = BlueUtil.hexToBytes(field55TLV);
            ArrayList<TlvNode> nodes1 = BlueUtil.parseTlv(revBytes1);
            Map<String, String> dec_map = BlueUtil.decodeTlvMap(nodes1, 2);
            if (dec_map != null && dec_map.size() > 1) {
                // rebuild field 55 from the returned tags
                String f5A = dec_map.get("5A") == null ? "" : dec_map.get("5A").substring(0, 6);
                String f82 = dec_map.get("82") == null ? "" : dec_map.get("82");
                String f84 = dec_map.get("84") == null ? "" : dec_map.get("84");
                String f95 = dec_map.get("95") == null ? "" : dec_map.get("95");
                String f9A = dec_map.get("9A") == null ? "" : dec_map.get("9A");
                String f9C = dec_map.get("9C") == null ? "" : dec_map.get("9C");
                String f5F2A = dec_map.get("5F2A") == null ? "" : dec_map.get("5F2A");
                String f9F02 = dec_map.get("9F02") == null ? "" : dec_map.get("9F02");
                String f9F03 = dec_map.get("9F03") == null ? "" : dec_map.get("9F03");
                String f9F10 = dec_map.get("9F10") == null ? "" : dec_map.get("9F10");
                String f9F1A = dec_map.get("9F1A") == null ? "" : dec_map.get("9F1A");
                String f9F26 = dec_map.get("9F26") == null ? "" : dec_map.get("9F26");
                String f9F27 = dec_map.get("9F27") == null ? "" : dec_map.get("9F27");
                String f9F33 = dec_map.get("9F33") == null ? "" : dec_map.get("9F33");
                String f9F34 = dec_map.get("9F34") == null ? "" : dec_map.get("9F34");
                String f9F36 = dec_map.get("9F36") == null ? "" : dec_map.get("9F36");
                String f9F37 = dec_map.get("9F37") == null ? "" : dec_map.get("9F37");
                String f9F35 = dec_map.get("9F35") == null ? "" : dec_map.get("9F35");
                String f9F41 = dec_map.get("9F41") == null ? "" : dec_map.get("9F41");
                String f5F24 = dec_map.get("5F24") == null ? "" : dec_map.get("5F24");
                String f9F06 = dec_map.get("9F06") == null ? "" : dec_map.get("9F06");
                String f9F07 = dec_map.get("9F07") == null ? "" : dec_map.get("9F07");
                String f42 = dec_map.get("42") == null || "".equals(dec_map.get("42")) ? f5A : dec_map.get("42");
                String f9F08 = dec_map.get("9F08") == null ? "" : dec_map.get("9F08");
                String f9F09 = dec_map.get("9F09") == null ? "" : dec_map.get("9F09");
                dec_map.put("55", packTlvPair("9F33", f9F33) +
                            packTlvPair("95", f95) +
                            packTlvPair("9F1A", f9F1A) +
                            packTlvPair("9A", f9A) +
                            packTlvPair("9F37", f9F37) +
                            packTlvPair("82", f82) +
                            packTlvPair("9F36", f9F36) +
                            packTlvPair("9F26", f9F26) +
                            packTlvPair("9F10", f9F10) +
                            packTlvPair("9C", f9C) +
                            packTlvPair("9F02", f9F02) +
                            packTlvPair("5F2A", f5F2A) +
                            packTlvPair("9F03", f9F03) +
                            packTlvPair("9F34", f9F34) +
                            packTlvPair("9F27", f9F27) +
                            packTlvPair("84", f84) +
                            packTlvPair("9F35", f9F35) +
                            packTlvPair("9F41", f9F41) +
                            packTlvPair("9F06", f9F06) +
                            packTlvPair("9F07", f9F07) +
                            packTlvPair("42", f42) +
                            packTlvPair("9F08", f9F08) +
                            packTlvPair("9F09", f9F09) +
                            "9F1E083132333435363738");
                dec_map.put("5F24", f5F24);
                result.putAll(dec_map);
            } else {
                result.put("0000", "0001");
            }
        } else {
            result.put("0000", "0001");
        }
        return result;
    }

    public final Map<String, String> updateFirmwareStart(int len) {
        BlueUtil.logInfo("BlueManager", "updateFirmwareStart...size = " + len);
        Map<String, String> result = new HashMap<String, String>();

        String tlv01 = packTlv("01", "00");
        String tlv02 = packTlv("02", String.format("%08x", len));

        byte[] dataBytes = BlueUtil.hexToBytes(tlv01 + tlv02);

        incrementFrameSeq();
        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', '\u00e1', '\u00eb', frameSeq, dataBytes, '\u0003');

        byte[] revBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(revBytes));

        if (revBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (revBytes.length == 2 && revBytes[0] == 0x30 && revBytes[1] == 0x37) { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (revBytes.length > 5) {
            byte sw1 = revBytes[4];
            byte sw2 = revBytes[5];

            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }
        return result;
    }

    public final Map<String, String> startCardSwipe(int keyIndex, String amount, String otherAmount, int timeLimit,
            int transType, boolean mode, int transTypeCase) {
        BlueUtil.logInfo("BlueManager", "startCSwiper...");
        Map<String, String> result = new HashMap<String, String>();
        incrementFrameSeq();

        String f9A = dateFormat.format(new Date());
        String f9F21 = timeFormat.format(new Date());
        String f9F02;
        String f9F03;
        String f9C;

        if (transTypeCase == 1) {
            if (transType == 4) { // 余额查询
                f9C = "31";
                f9F03 = "000000000000";
                f9F02 = "000000000000";
            } else if (transType == 2) {
                f9F02 = BlueUtil.formatAmount(amount);
                f9F03 = BlueUtil.formatAmount(otherAmount);
                BlueUtil.logInfo("BlueManager", "dealPBOCStandTrans...v2::" + f9F02);
                f9C = "01";
            } else if (transType == 3) {
                f9F02 = BlueUtil.formatAmount(amount);
                f9F03 = BlueUtil.formatAmount(otherAmount);
                f9C = "20";
            } else {
                f9F03 = "000000000000";
                f9C = "";
                f9F02 = "";
            }
        } else {
            f9C = String.format("%02d", transType);
            BlueUtil.logInfo("BlueManager", "transType 02 TAG 9C:" + f9C);
            if (transType == 0 || transType == 1 || transType == 9 || transType == 20) {
                f9F02 = BlueUtil.formatAmount(amount);
                f9F03 = BlueUtil.formatAmount(otherAmount);
                transType = 2;
            } else if (transType == 30) { // 余额查询
                f9F03 = "000000000000";
                f9F02 = "000000000000";
                transType = 4;
            } else {
                f9F03 = "000000000000";
                f9F02 = "";
            }
        }

        String date9A = f9A != null && !"".equals(f9A) ? packTlv("9A", f9A) : "";                     //交易日期
        String date9F21 = f9F21 != null && !"".equals(f9F21) ? packTlv("9F21", f9F21) : "";           //交易时间
        String date9F02 = f9F02 != null && !"".equals(f9F02) ? packTlv("9F02", f9F02) : "";           //交易金额
        String date9F03 = f9F03 != null && !"".equals(f9F03) ? packTlv("9F03", f9F03) : "";           //其他金额
        String date9C = f9C != null && !"".equals(f9C) ? packTlv("9C", f9C) : "";                     //交易类型

        String tlvAll = date9A + date9F21 + date9F02 + date9F03 + date9C;
        String data01Tlv = packTlv("01", String.format("%02d", keyIndex));
        // timeout as one hex byte
        String pinB = Integer.toHexString(timeLimit);
        int lenH = pinB.length();
        if (lenH == 1) {
            pinB = "0" + pinB;
        } else if (lenH > 2) {
            pinB = pinB.substring(lenH - 2);
        }

        String data03 = amount != null && amount.length() != 0 ? BlueUtil.formatAmount(amount) : "000000000000";//交易金额
        String data04 = dateFormat.format(new Date());//交易日期
        String data05 = transType != 4 ? "00" : "31";//交易类型
        String data06 = otherAmount != null && otherAmount.length() != 0 ? BlueUtil.formatAmount(otherAmount) : "000000000000";//其他金额
        String data07 = mode ? "00" : "01";

        byte[] dataBytes = BlueUtil.hexToBytes(data01Tlv + packTlv("02", pinB) + packTlv("03", data03)
                + packTlv("04", data04) + packTlv("05", data05) + packTlv("06", data06)
                + packTlv("07", data07) + packTlv("08", tlvAll));
        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', '\u00d1', '!', frameSeq, dataBytes, '\u0003');
        byte[] bytes = sendAndReceive(lastFrame, timeLimit + 10);

        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(bytes));

        if (bytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (bytes.length == 2 && bytes[0] == '0' && bytes[1] == '7') { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (bytes.length > 5) {
            char sendCmdId = (char) bytes[1];
            char sendGroupId = (char) bytes[2];
            byte sw1 = bytes[4];
            byte sw2 = bytes[5];
            if (sendCmdId == '\u001d' && sendGroupId == '\b') {
                // 判断是否刷卡过程中取消
                if (sw1 == 0x30 && sw2 == 0x30) {
                    result.put("0000", "0007");
                    return result;
                } else {
                    result.put("0000", "0001");
                    return result;
                }
            }
            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
                byte[] dataBuf = new byte[bytes.length - 6];
                System.arraycopy(bytes, 6, dataBuf, 0, dataBuf.length);
                ArrayList<TlvNode> nodes = BlueUtil.parseTlv(dataBuf);
                if (nodes == null) {
                    return result;
                }
                Map<String, String> dec_map = BlueUtil.decodeTlvMap(nodes, 2);
                if (dec_map == null) {
                    return result;
                }
                result.putAll(dec_map);
                return result;
            } else if (sw1 == 0x30 && sw2 == 0x37) { //补包
                result.put("0000", "0002");
                return result;
            } else if (sw1 == 0x30 && sw2 == 0x38) { //用户取消
                result.put("0000", "0006");
                return result;
            } else if (sw1 == 0x30 && sw2 == 0x36) {
                result.put("0000", "0006");
                return result;
            }
            // other status: the status bytes start the TLV data
            byte[] dataBuf = new byte[bytes.length - 4];
            System.arraycopy(bytes, 4, dataBuf, 0, dataBuf.length);
            ArrayList<TlvNode> nodes = BlueUtil.parseTlv(dataBuf);
            if (nodes == null) {
                return result;
            }
            Map<String, String> dec_map = BlueUtil.decodeTlvMap(nodes, 2);
            if (dec_map == null || dec_map.size() <= 1) {
                if (dec_map == null || !dec_map.containsKey("DF75")) {
                    result.put("0000", "0001");
                    return result;
                }
                String f75 = dec_map.get("DF75");
                result.put("0000", f75);
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> getDeviceLog() {
        BlueUtil.logInfo("BlueManager", "getDeviceLog...");
        Map<String, String> result = new HashMap<>();

        incrementFrameSeq();

        char cmdId = 0x2;                        // CMD ID
        char groupId = '\u00d1';                       // Group ID

        byte[] sendBytes = FrameBuilder.buildFrame('A', 'F', '/', groupId, cmdId, frameSeq, null, '\u0003');
        lastFrame = sendBytes;
        BlueUtil.logError("BlueManager", "sendMsg::" + BlueUtil.bytesToHex(sendBytes));

        byte[] receBytes = sendAndReceive(sendBytes, 0);

        BlueUtil.logError("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(receBytes));

        if (receBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (receBytes.length == 2 && receBytes[0] == 0x30 && receBytes[1] == 0x37) { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (receBytes.length > 5) {
            byte sw1 = receBytes[4];
            byte sw2 = receBytes[5];

            String LogData;
            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
                if (receBytes.length > 6) {
                    byte[] dataBuf = new byte[receBytes.length - 6];
                    System.arraycopy(receBytes, 6, dataBuf, 0, dataBuf.length);
                    LogData = BlueUtil.bytesToHex(dataBuf);
                } else {
                    LogData = "";
                }
                result.put("LOG_DATA", LogData);
                return result;
            } else if (sw1 == 0x30 && sw2 == 0x37) {
                result.put("0000", "0002");
                return result;
            } else {
                result.put("0000", "0001");
            }
        }

        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> getDeviceInfo() {
        BlueUtil.logInfo("BlueManager", "getDeviceInfo...");
        Map<String, String> result = new HashMap<>();

        incrementFrameSeq();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        String date = sdf.format(new Date());

        String tlvStr = packTlv("01", date);
        byte[] data = BlueUtil.hexToBytes(tlvStr);

        char cmdId = 0x1;                        // CMD ID
        char groupId = '\u00f1';                       // Group ID

        byte[] sendBytes = FrameBuilder.buildFrame('A', 'F', '/', groupId, cmdId, frameSeq, data, '\u0003');
        lastFrame = sendBytes;
        BlueUtil.logInfo("BlueManager", "sendMsg::" + BlueUtil.bytesToHex(sendBytes));
        byte[] receBytes = sendAndReceive(sendBytes, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(receBytes));
        if (receBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (receBytes.length == 2 && receBytes[0] == 0x30 && receBytes[1] == 0x37) { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (receBytes.length > 5) {
            byte sw1 = receBytes[4];
            byte sw2 = receBytes[5];

            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else if (sw1 == 0x30 && sw2 == 0x37) {
                result.put("0000", "0002");
                return result;
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }

        byte[] dataBuf = new byte[receBytes.length - 6];
        System.arraycopy(receBytes, 6, dataBuf, 0, dataBuf.length);

        Map<String, String> dec_map = BlueUtil.decodeTlvMap(BlueUtil.parseTlv(dataBuf), 2);
        if (dec_map == null || !dec_map.containsKey("01") || !dec_map.containsKey("06")) {
            return null;
        }

        // tags 01 and 06 are FF-padded ASCII
        String f01 = dec_map.get("01");
        f01 = f01.replace("FF", "");
        dec_map.put("01", new String(BlueUtil.toAsciiBytes(BlueUtil.hexToBytes(f01))));
        String f06 = dec_map.get("06");
        f06 = f06.replace("FF", "");
        dec_map.put("06", new String(BlueUtil.toAsciiBytes(BlueUtil.hexToBytes(f06))));

        result.putAll(dec_map);
        return result;
    }

    public final void startConnect(String deviceAddress, long timeout) {
        this.stopDiscovery();
        BlueUtil.logInfo("BlueManager", "startConnect>>>addStr::" + deviceAddress);
        new Thread(new BlueConnectTask(this, deviceAddress, timeout)).start();
    }

    public final Map<String, String> updateFirmwareDown(boolean isNew, int offset, byte[] data) {
        BlueUtil.logInfo("BlueManager", "updateFirmwareDown...needResponse = true, offset = " + offset);
        Map<String, String> result = new HashMap<String, String>();

        String tlv01 = packTlv("01", "01");
        String tlv02 = packTlv("02", String.format("%08x", offset));
        String tlv03 = packTlv("03", BlueUtil.bytesToHex(data));

        byte[] dataBytes = BlueUtil.hexToBytes(tlv01 + tlv02 + tlv03);

        incrementFrameSeq();
        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', '\u00e1', '\u00eb', frameSeq, dataBytes, '\u0003');

        byte[] revBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(revBytes));

        if (revBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (revBytes.length == 2 && revBytes[0] == 0x30 && revBytes[1] == 0x37) { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (revBytes.length == 2 && revBytes[0] == 0x30 && revBytes[1] == 0x40) {
            result.put("0000", "0002");
            return result;
        } else if (revBytes.length > 5) {
            byte sw1 = revBytes[4];
            byte sw2 = revBytes[5];

            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }
        return result;
    }

    public final Map<String, String> updateFirmwareHash(byte[] hash) {
        BlueUtil.logInfo("BlueManager", "updateFirmwareHash...");
        Map<String, String> result = new HashMap<String, String>();

        String tlv01 = packTlv("01", "02");
        String tlv02 = packTlv("02", BlueUtil.bytesToHex(hash));

        byte[] dataBytes = BlueUtil.hexToBytes(tlv01 + tlv02);

        incrementFrameSeq();
        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', '\u00e1', '\u00eb', frameSeq, dataBytes, '\u0003');

        byte[] revBytes = sendAndReceive(lastFrame, 0);

        if (revBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (revBytes.length == 2 && revBytes[0] == 0x30 && revBytes[1] == 0x37) { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (revBytes.length == 2 && revBytes[0] == 0x30 && revBytes[1] == 0x40) {
            result.put("0000", "0002");
            return result;
        } else if (revBytes.length > 5) {
            byte sw1 = revBytes[4];
            byte sw2 = revBytes[5];

            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }
        return result;
    }

    /**
     * 邦定并连接蓝牙
     * @param type 0 pairs the device first if needed, 1 connects directly
     * @param deviceAddress 设备地址
     * @param timeout 超时时间
     */
    public final void bondAndConnect(int type, String deviceAddress, long timeout) {
        this.deviceAddress = deviceAddress;
        this.timeoutMs = timeout;
        if (type == 0) {
            BluetoothDevice device = this.adapter.getRemoteDevice(deviceAddress);
            try {
                if (device.getBondState() == 10) {
                    Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                    BlueUtil.logWarn("BlueManager", "开始配对");
                    createBondMethod.invoke(device);
                } else if (device.getBondState() == 12) {
                    this.startConnect(deviceAddress, timeout);
                    BlueUtil.logWarn("BlueManager", "设备已配对");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 1) {
            this.startConnect(deviceAddress, timeout);
        }
    }

    public final List<BlueDevice> getDeviceList() {
        return this.devices;
    }

    public final boolean checkReady() {
        return this.transport.isConnected();
    }

    /**
     * 获取当前电池电量信息
     */
    public final Map<String, String> getBatteryInfo() {
        BlueUtil.logInfo("BlueManager", "getBatteryInfo...");
        Map<String, String> result = new HashMap<>();
        incrementFrameSeq();
        char cmdId = 0x1;                        // CMD ID
        char groupId = '\u00f1';                       // Group ID
        byte[] bytes = FrameBuilder.buildFrame('A', 'F', '/', groupId, cmdId, frameSeq, null, '\u0003');
        lastFrame = bytes;
        BlueUtil.logInfo("BlueManager", "sendMsg::" + BlueUtil.bytesToHex(bytes));
        byte[] receBytes = sendAndReceive(bytes, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(receBytes));
        if (receBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (receBytes.length == 2 && receBytes[0] == 0x30 && receBytes[1] == 0x37) { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (receBytes.length > 5) {
            byte sw1 = receBytes[4];
            byte sw2 = receBytes[5];

            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else if (sw1 == 0x30 && sw2 == 0x37) { //补包
                result.put("0000", "0002");
                return result;
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }

        byte[] dataBuf = new byte[receBytes.length - 6];
        System.arraycopy(receBytes, 6, dataBuf, 0, dataBuf.length);
        Map<String, String> dec_map = BlueUtil.decodeTlvMap(BlueUtil.parseTlv(dataBuf), 2);
        if (dec_map == null || !dec_map.containsKey("04") || !dec_map.containsKey("05")) {
            return null;
        }
        result.put("04", String.valueOf(dec_map.get("04")));
        result.put("05", String.valueOf(dec_map.get("05")));

        return result;
    }

    public final Map<String, String> getESignatureData(int part, int amount) {

        BlueUtil.logInfo("BlueManager", "getESignatureData...");
        Map<String, String> result = new HashMap<>();
        incrementFrameSeq();
        byte[] tag01Value = new byte[2];
        byte[] tag02Value = new byte[2];

        tag01Value[0] = (byte) (part >> 8);
        tag01Value[1] = (byte) part;

        tag02Value[0] = (byte) (amount >> 8);
        tag02Value[1] = (byte) amount;

        String tag01Tlv = packTlv("01", BlueUtil.bytesToHex(tag01Value));
        String tag02Tlv = packTlv("02", BlueUtil.bytesToHex(tag02Value));
        byte[] dataBytes = BlueUtil.hexToBytes(tag01Tlv + tag02Tlv);

        lastFrame = FrameBuilder.buildFrame('A', 'F', '/', '\u0095', '\u0002', frameSeq, dataBytes, '\u0003');
        BlueUtil.logInfo("BlueManager", "sendMsg::" + BlueUtil.bytesToHex(lastFrame));

        byte[] receBytes = sendAndReceive(lastFrame, 0);
        BlueUtil.logInfo("BlueManager", "receiveRes::" + BlueUtil.bytesToHex(receBytes));

        if (receBytes == null) {
            result.put("0000", "0001");
            return result;
        }
        if (receBytes.length == 2 && receBytes[0] == 0x30 && receBytes[1] == 0x37) { //补包ACK
            result.put("0000", "0002");
            return result;
        } else if (receBytes.length > 5) {
            byte sw1 = receBytes[4];
            byte sw2 = receBytes[5];

            if (sw1 == 0x30 && sw2 == 0x30) {
                result.put("0000", "0000");
            } else if (sw1 == 0x30 && sw2 == 0x37) {
                result.put("0000", "0002");
                return result;
            } else if (sw1 == 0x30 && sw2 == 0x38) { //用户取消
                result.put("0000", "0006");
                return result;
            } else {
                result.put("0000", "0001");
                return result;
            }
        } else {
            result.put("0000", "0001");
            return result;
        }

        byte[] dataBuf = new byte[receBytes.length - 6];
        System.arraycopy(receBytes, 6, dataBuf, 0, dataBuf.length);
        ArrayList<TlvNode> nodes = BlueUtil.parseTlv(dataBuf);
        if (nodes == null) {
            return result;
        }
        Map<String, String> dec_map = BlueUtil.decodeTlvMap(nodes, 2);
        if (dec_map == null) {
            return result;
        }
        result.putAll(dec_map);
        return result;
    }
}
