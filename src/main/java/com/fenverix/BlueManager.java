package com.fenverix;

import app.bluetooth.receiver.BluetoothReceiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 收单蓝牙管家
 */
public final class BlueManager {

    //蓝牙单例
    public static BlueManager instance;

    public static WeakReference<Context> contextRef;

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");

    //是否已经注册接收器
    public boolean registered;

    public long connectTimeout;

    //已连接设备
    public BlueDevice connectedDevice;

    //蓝牙客户端管理类
    public ConnectDevice connectDevice;

    //回调接口
    public DeviceListener callback;

    public String deviceAddress;

    public List<String> foundAddresses = null;

    public List<String> deviceAddresses = null;

    //是否是BLE
    public boolean isBle = false;

    public List<BlueDevice> devices = new ArrayList<>();

    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    //是否正在扫描
    public boolean discovering = false;

    //序号
    public char sequence = '\0';

    public byte[] lastPacket = null;

    public int bufferSize = 256;

    public int retries = 1;

    public int state = 0;

    public int failCount = 0;

    public int progress = 0;

    public int lastCode = 0;

    public Map<String, String> deviceInfo = new HashMap<>();

    //广播
    public BroadcastReceiver receiver = new BluetoothReceiver(this);

    public Handler handler = new MessageHandler(this);

    public static BlueDevice getConnectedDevice(BlueManager manager) {
        return manager.connectedDevice;
    }

    public static List<String> getDeviceAddresses(BlueManager manager) {
        return manager.deviceAddresses;
    }

    /**
     * tag + 一字节长度 + value
     */
    public static String packTlvShort(String tag, String value) {
        return LogUtil.newBuilder(tag)
                .append(ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append((char) (value.length() / 2)).toString())))
                .append(value).toString();
    }

    public static List<BlueDevice> getDevices(BlueManager manager) {
        return manager.devices;
    }

    /**
     * tag + 长度 + value，长度超过一字节时带 81/82 前缀
     */
    public static String packTlv(String tag, String value) {
        int length = value.length();
        if (length <= 254) {
            return LogUtil.newBuilder(tag)
                    .append(ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append((char) (length / 2)).toString())))
                    .append(value).toString();
        }
        if (256 <= length && length <= 510) {
            return tag + "81" + ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append((char) (length / 2)).toString()))
                    + value;
        }
        int byteLen = length / 2;
        return tag + "82" + ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append((char) (byteLen >> 8)).toString()))
                + ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append((char) (byteLen & 0xff)).toString())) + value;
    }

    /**
     * 是否可操作硬件
     */
    public static boolean checkReady(BlueManager manager) {
        return false;
    }

    public static List<String> getFoundAddresses(BlueManager manager) {
        return manager.foundAddresses;
    }

    /**
     * 校验报文并取出数据部分
     */
    public static byte[] unpackFrame(byte[] frame) {
        if (frame == null || frame.length < 4) {
            return null;
        }
        byte lenHighByte = frame[2];
        byte lenLowByte = frame[3];
        StringBuilder builder = LogUtil.newBuilder("lenH::");
        char lenHigh = (char) (lenHighByte & 0xff);
        StringBuilder lowBuilder = builder.append((int) lenHigh).append(">>>lenL::");
        char lenLow = (char) (lenLowByte & 0xff);
        ByteUtil.log("BlueManager", lowBuilder.append((int) lenLow).toString());
        int dataLen = lenLow + (lenHigh << 8);
        ByteUtil.log("BlueManager", "dataLen::" + dataLen);
        int checkLen = dataLen + 4;
        if (checkLen > frame.length - 2) {
            ByteUtil.log("BlueManager", "frameLen::" + frame.length);
            return null;
        }
        byte[] checkBytes = new byte[checkLen];
        System.arraycopy(frame, 2, checkBytes, 0, checkLen);
        if (!ByteUtil.checkLrc(new String(ByteUtil.decodeBytes(checkBytes)))) {
            ByteUtil.log("BlueManager", "LRC \u6821\u9a8c\u5931\u8d25...");
            return null;
        }
        byte[] data = new byte[dataLen];
        System.arraycopy(frame, 4, data, 0, dataLen);
        return data;
    }

    public static WeakReference<Context> getContextRef() {
        return contextRef;
    }

    public static BleConnection getBleConnection(BlueManager manager) {
        return null;
    }

    public static BlueManager getInstance(Context context, DeviceListener devListener) {
        contextRef = new WeakReference<>(context);
        if (instance == null) {
            ByteUtil.log("BlueManager", "blueManager is null and new instance");
            instance = new BlueManager();
            //设置默认连接为classic
            instance.isBle = false;
            ByteUtil.log("BlueManager", LogUtil.newBuilder("isBLE::").append(false).toString());
            instance.connectDevice = new ConnectDevice();
            if (instance.registered) {
                //移除广播
                instance.unregisterReceiver2();
            }
            ByteUtil.log("BlueManager", "regisitBluetoothReceiver...");
            //注册接收者
            instance.registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.bluetooth.device.action.FOUND");
            filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
            filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            //搜索开始
            filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
            //搜索完成
            filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
            contextRef.get().registerReceiver(instance.receiver, filter);
        }
        //需要传递回调
        instance.callback = devListener;
        return instance;
    }

    public static ConnectDevice getConnectDevice(BlueManager manager) {
        return manager.connectDevice;
    }

    public static long getConnectTimeout(BlueManager manager) {
        return manager.connectTimeout;
    }

    /**
     * 应答命令码一致且状态码为 "00" 时返回 true
     */
    public static boolean checkAck(byte[] data, char cmd, char subCmd) {
        if (data != null && data.length >= 6) {
            byte b1 = data[1];
            byte b2 = data[2];
            ByteUtil.log("BlueManager", LogUtil.newBuilder("id::").append(ByteUtil.bytesToHex(new byte[]{b1, b2})).toString());
            if ((char) (b1 & 0xff) == cmd && (char) (b2 & 0xff) == subCmd) {
                byte b3 = data[4];
                byte b4 = data[5];
                ByteUtil.log("BlueManager",
                        LogUtil.newBuilder("id::").append(ByteUtil.bytesToHex(new byte[]{b3, b4})).toString());
                if ((char) (b3 & 0xff) == '0' && (char) (b4 & 0xff) == '0') {
                    return true;
                }
            }
        }
        return false;
    }

    public static BlueDevice setConnectedDevice(BlueManager manager, BlueDevice device) {
        manager.connectedDevice = device;
        return device;
    }

    public static String getDeviceAddress(BlueManager manager) {
        return manager.deviceAddress;
    }

    public static DeviceListener getCallback(BlueManager manager) {
        return manager.callback;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    public final void unregisterReceiver2(){
        ByteUtil.log("BlueManager", LogUtil.newBuilder("unRegistReceive...isRegist::").append(registered).toString());
        if(registered){
            contextRef.get().unregisterReceiver(receiver);
        }
        registered = false;
    }

    public final void stopDiscovery() {
        ByteUtil.log("BlueManager", "stopDiscovery...");
        if (discovering) {
            discovering = false;
            ByteUtil.log("BlueManager", "\n\n *******************************  stopDiscovery...\u30101\u3011");
            bluetoothAdapter.cancelDiscovery();
        }
    }

    public final byte[] sendAndReceive(byte[] sendBytes, int timeout){
        if(timeout <= 0){
            timeout = 30;
        }
        if (sendBytes != null) {
            ByteUtil.log("BlueManager", LogUtil.newBuilder("sendBytes::").append(sendBytes.length).append(" bytes").toString());
        } else {
            ByteUtil.logWarn("BlueManager", "sendBytes is null...");
        }
        byte[] revBytes = connectDevice.transceive(sendBytes, timeout);
        if (revBytes == null) {
            return null;
        }

        if(revBytes.length == 2 && revBytes[0] == 0x30 && revBytes[1] == 0x37){
            return revBytes;
        }
        //验证报文合法性
        LogUtil.logBytes(revBytes, LogUtil.newBuilder("revBytes::"), "BlueManager");
        byte[] realBytes = unpackFrame(revBytes);
        LogUtil.logBytes(realBytes, LogUtil.newBuilder("verifyReVXXX return::"), "BlueManager");
        return realBytes;
    }

    /**
     * 单独发送取消 发送前先连接后在使用
     * @return
     */
    public final boolean cancelTransOnly() {
        nextSequence();
        byte[] data = ByteUtil.hexToBytes("00");
        byte[] sendBytes = PacketBuilder.build('A', 'F', '/', '\u001d', '\b', sequence, data, '\u0003');
        this.lastPacket = sendBytes;
        if (sendBytes != null) {
            LogUtil.logBytes(sendBytes, LogUtil.newBuilder("sendOrder_onlySend::endBytes::"), "BlueManager");
        } else {
            ByteUtil.logWarn("BlueManager", "sendBytes is null...");
        }
        ConnectDevice device = this.connectDevice;
        int sendCount;
        if ((device.connected = device.session.connected) && sendBytes != null) {
            LogUtil.logBytes(sendBytes, LogUtil.newBuilder("orderStr::"), "ConnectDevice");
            //发送命令
            sendCount = device.session.sendData(sendBytes, 30);
            ByteUtil.log("ConnectDevice", "l::" + sendCount);
            if (sendCount != sendBytes.length) {
                sendCount = 0;
            }
        } else {
            sendCount = 0;
        }
        ByteUtil.log("BlueManager", "cancleTrans_onlySend::sendCount::" + sendCount);
        return sendCount > 0;
    }


    /**
     * 取消操作
     * 控制读卡器终止交易
     * @return
     */
    public final boolean cancelTrans() {
        ByteUtil.log("BlueManager", "cancleTrans()");
        nextSequence();
        byte[] data = ByteUtil.hexToBytes("00");
        lastPacket = PacketBuilder.build('A', 'F', '/', '\u001d', '\b', this.sequence, data, '\u0003');
        byte[] receiveData = this.sendAndReceive(lastPacket, 10);
        LogUtil.logBytes(receiveData,
                LogUtil.newBuilder("receiveRes::"), "BlueManager");
        return checkAck(receiveData, '\u001D', '\b');
    }

    public final void startConnect(String address, long int_Timeout) {
        stopDiscovery();
        ByteUtil.log("BlueManager", "startConnect>>>addStr::" + address);
        new Thread(new ConnectRunnable(this, address, int_Timeout)).start();
    }

    public final void nextSequence() {
        if (sequence + 2 > 0xff) {
            sequence = 0x01;
        } else {
            sequence = (char) (sequence + 2);
        }
    }

    public final Map<String, String> getDeviceInfo() {
        Map<String, String> result = LogUtil.logAndCreateMap("BlueManager", "getDeviceInfo...");
        nextSequence();
        String tlvStr = BlueManager.packTlv("01",
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        byte[] data = ByteUtil.hexToBytes(tlvStr);
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u00f1', '\u0001', this.sequence, data, '\u0003');
        LogUtil.logBytes(this.lastPacket, LogUtil.newBuilder("sendMsg::"), "BlueManager");
        byte[] receiveData = sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        if (receiveData == null) {
            result.put("0000", "0001");
            return result;
        }
        //最高优先级
        if (receiveData.length == 2 && receiveData[0] == 0x30 && receiveData[1] == 0x37) {
            result.put("0000", "0002");
            return result;
        }

        if (receiveData.length > 5) {
            byte b1 = receiveData[4];
            byte b2 = receiveData[5];
            if (b1 == 0x30 && b2 == 0x30) {
                result.put("0000", "0000");
                byte[] remainData = new byte[receiveData.length - 6];
                System.arraycopy(receiveData, 6, remainData, 0, remainData.length);
                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
                Map<String, String> map = ByteUtil.tlvListToMap(tlvs, 2);
                if (map != null && map.containsKey("01") && map.containsKey("06")) {
                    String value01 = map.get("01").replace("FF", "");
                    map.put("01", new String(ByteUtil.decodeBytes(ByteUtil.hexToBytes(value01))));
                    String value06 = map.get("06").replace("FF", "");
                    map.put("06", new String(ByteUtil.decodeBytes(ByteUtil.hexToBytes(value06))));
                    result.putAll(map);
                    return result;
                }
                return null;
            }
            if (b1 == 0x30 && b2 == 0x37) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }


    public final Map<String, String> getCardNumber() {
        Map<String, String> result = LogUtil.logAndCreateMap("BlueManager", "getCardNumber...");
        String tlvStr = packTlv("01", "06") + packTlv("02", "00000000ffffff000000") + packTlv("03", "00");
        byte[] data = ByteUtil.hexToBytes(tlvStr);

        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u00d1', '\"', this.sequence, data, '\u0003');
        byte[] receiveData = this.sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        if (receiveData == null) {
            result.put("0000", "0001");
            return result;
        }
        if (receiveData.length == 2 && receiveData[0] == 0x30 && receiveData[1] == 0x37) {
            result.put("0000", "0002");
            return result;
        }
        if (receiveData.length > 5) {
            byte b1 = receiveData[4];
            byte b2 = receiveData[5];
            if (b1 == 0x30 && b2 == 0x30) {
                result.put("0000", "0000");
                byte[] remainData = new byte[receiveData.length - 6];
                System.arraycopy(receiveData, 6, remainData, 0, remainData.length);

                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
                Map<String, String> map = ByteUtil.tlvListToMap(tlvs, 2);
                result.putAll(map);
                return result;
            }
            if (b1 == 0x30 && b2 == 0x37) {
                result.put("0000", "0002");
                return result;
            }
            if (b1 == 0x30 && b2 == 0x36) {
                result.put("0000", "0003");
                return result;
            }
            if (b1 == 0x30 && b2 == 0x39) {
                result.put("0000", "0005");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> getDeviceLog() {
        Map<String, String> result = LogUtil.logAndCreateMap("BlueManager", "getDeviceLog...");
        nextSequence();
        lastPacket = PacketBuilder.build('A', 'F', '/', '\u00d1', '\u0002', sequence, null, '\u0003');
        ByteUtil.logWarn("BlueManager", LogUtil.newBuilder("sendMsg::").append(ByteUtil.bytesToHex(lastPacket)).toString());
        byte[] data = sendAndReceive(lastPacket, 0);
        ByteUtil.logWarn("BlueManager", LogUtil.newBuilder("receiveRes::").append(ByteUtil.bytesToHex(data)).toString());
        if (data == null) {
            result.put("0000", "0001");
            return result;
        }
        if (data.length == 2 && data[0] == 0x30 && data[1] == 0x37) {
            result.put("0000", "0002");
            return result;
        }
        if (data.length > 5) {
            byte b1 = data[4];
            byte b2 = data[5];
            if (b1 == 0x30 && b2 == 0x30) {
                result.put("0000", "0000");
                //log data
                String logData = "";
                if (data.length > 6) {
                    byte[] logBytes = new byte[data.length - 6];
                    System.arraycopy(data, 6, logBytes, 0, logBytes.length);
                    logData = ByteUtil.bytesToHex(logBytes);
                }
                result.put("LOG_DATA", logData);
                return result;
            }
            if (b1 == 0x30 && b2 == 0x37) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String,String> getBatteryInfo() {
        Map<String, String> result = LogUtil.logAndCreateMap("BlueManager", "getBatteryInfo...");
        nextSequence();
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u00f1', '\u0001', this.sequence, null, '\u0003');
        LogUtil.logBytes(this.lastPacket, LogUtil.newBuilder("sendMsg::"), "BlueManager");
        byte[] receiveData = sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        if (receiveData == null) {
            result.put("0000", "0001");
            return result;
        }
        if (receiveData.length == 2 && receiveData[0] == 0x30 && receiveData[1] == 0x37) {
            result.put("0000", "0002");
            return result;
        }
        if (receiveData.length > 5) {

            byte b1 = receiveData[4];
            byte b2 = receiveData[5];
            if (b1 == 0x30 && b2 == 0x30) {
                result.put("0000", "0000");
                byte[] remainData = new byte[receiveData.length - 6];
                System.arraycopy(receiveData, 6, remainData, 0, remainData.length);

                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
                Map<String, String> map = ByteUtil.tlvListToMap(tlvs, 2);
                if (map != null && map.containsKey("04") && map.containsKey("05")) {
                    result.put("04", String.valueOf(map.get("04")));
                    result.put("05", String.valueOf(map.get("05")));
                    return result;
                }
                return null;
            }
            if (b1 == 0x30 && b2 == 0x37) {
                result.put("0000", "0002");
                return result;
            }

        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String,String> setEmvTlvData(String tlvData) {
        Map<String, String> result = LogUtil.logAndCreateMap("BlueManager", "setEMVTlvData...");
        nextSequence();
        byte[] data = ByteUtil.hexToBytes(packTlv("01", tlvData));
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u001c', '\u0002', this.sequence, data, '\u0003');
        LogUtil.logBytes(this.lastPacket, LogUtil.newBuilder("sendMsg::"), "BlueManager");
        byte[] receiveData = sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        if (receiveData == null) {
            result.put("0000", "0001");
            return result;
        }
        if (receiveData.length == 2 && receiveData[0] == 0x30 && receiveData[1] == 0x37) {
            result.put("0000", "0002");
            return result;
        }
        if (receiveData.length > 5) {
            byte b1 = receiveData[4];
            byte b2 = receiveData[5];
            if (b1 == 0x30 && b2 == 0x30) {
                result.put("0000", "0000");
                byte[] remainData = new byte[receiveData.length - 6];
                System.arraycopy(receiveData, 6, remainData, 0, remainData.length);

                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
                Map<String, String> map = ByteUtil.tlvListToMap(tlvs, 2);
                if (map != null && map.containsKey("01")) {
                    result.putAll(map);
                    return result;
                }
                return null;
            }
            if (b1 == 0x30 && b2 == 0x37) {
                result.put("0000", "0002");
                return result;
            }
            if (b1 == 0x30 && b2 == 0x39) {
                result.put("0000", "0005");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String,String> getEmvTlvDataList(String tlvData) {
        Map<String, String> result = LogUtil.logAndCreateMap("BlueManager", "getEMVTlvDataList...");
        nextSequence();
        byte[] data = ByteUtil.hexToBytes(packTlv("01", tlvData));
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u001c', '\u0001', this.sequence, data, '\u0003');
        LogUtil.logBytes(this.lastPacket, LogUtil.newBuilder("sendMsg::"), "BlueManager");
        byte[] receiveData = sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        if (receiveData == null) {
            result.put("0000", "0001");
            return result;
        }
        if (receiveData.length == 2 && receiveData[0] == 0x30 && receiveData[1] == 0x37) {
            result.put("0000", "0002");
            return result;
        }
        if (receiveData.length > 5) {
            byte b1 = receiveData[4];
            byte b2 = receiveData[5];

            if (b1 == 0x30 && b2 == 0x30) {
                result.put("0000", "0000");
                byte[] remainData = new byte[receiveData.length - 6];
                System.arraycopy(receiveData, 6, remainData, 0, remainData.length);

                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
                Map<String, String> map = ByteUtil.tlvListToMap(tlvs, 2);
                if (map != null && map.containsKey("01")) {
                    result.putAll(map);
                    return result;
                }
                return null;
            }
            if (b1 == 0x30 && b2 == 0x37) {
                result.put("0000", "0002");
                return result;
            }
            if (b1 == 0x30 && b2 == 0x39) {
                result.put("0000", "0005");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    //写入密钥
    public final boolean sendCheck(int encryptionMode, byte[] keyBytes, int keyIndex) {
        nextSequence();
        StringBuilder sendMsg = new StringBuilder();
        sendMsg.append(packTlv("01", ByteUtil.bytesToHex(keyBytes)));
        sendMsg.append(packTlv("02", String.format("%02d", keyIndex)));
        char encryKeyType = (char) encryptionMode;
        sendMsg.append(packTlv("03", ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append(encryKeyType).toString()))));
        byte[] data = ByteUtil.hexToBytes(sendMsg.toString());
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u001e', '\u0003', this.sequence, data, '\u0003');
        byte[] receiveData = sendAndReceive(this.lastPacket, 0);
        ByteUtil.log("BlueManager", LogUtil.newBuilder("sendMsg::").append(this.lastPacket.length).append(" bytes").toString());
        LogUtil.logBytes(receiveData, new StringBuilder("receiveRes::"), "BlueManager");
        return checkAck(receiveData, '\u001e', '\u0003');
    }

    /**
     * 密钥校验
     */
    public final boolean sendVerify(int macCheckData, byte[] mCheckResSER, byte[] macDataByte, byte[] check, int len) {
        nextSequence();
        StringBuilder sendMsg = new StringBuilder();
        sendMsg.append(packTlv("01", ByteUtil.bytesToHex(mCheckResSER)));
        sendMsg.append(packTlv("02", ByteUtil.bytesToHex(macDataByte)));
        sendMsg.append(packTlv("03", ByteUtil.bytesToHex(check)));
        String lenStr = String.format("%02d", len);
        sendMsg.append(packTlv("04", lenStr));
        char checkType = (char) macCheckData;
        sendMsg.append(packTlv("05", ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append(checkType).toString()))));
        byte[] data = ByteUtil.hexToBytes(sendMsg.toString());

        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u001e', '\u0004', this.sequence, data, '\u0003');
        byte[] receiveData = sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        return checkAck(receiveData, '\u001e', '\u0004');
    }

    public final Map<String, String> startCSwiper(
            int encryptionTpye,
            String amount, String amount_other,
            int transType,
            int TransTypeCase,
            boolean userPin, int hasAmount) {

        Map<String, String> result = LogUtil.logAndCreateMap("BlueManager", "startCSwiper...");
        this.nextSequence();

        String dateStr = dateFormat.format(new Date());
        String timeStr = timeFormat.format(new Date());
        String tag9c;
        String otherAmountHex;
        String amountHex;
        if (hasAmount == 1) {
            if (TransTypeCase == 4) {
                tag9c = "31";
                otherAmountHex = "000000000000";
                amountHex = "000000000000";
            } else if (TransTypeCase == 2) {
                amountHex = ByteUtil.padAmount(amount);
                otherAmountHex = ByteUtil.padAmount(amount_other);
                ByteUtil.log("BlueManager", "dealPBOCStandTrans...v2::" + amountHex);
                tag9c = "01";
            } else if (TransTypeCase == 3) {
                amountHex = ByteUtil.padAmount(amount);
                otherAmountHex = ByteUtil.padAmount(amount_other);
                tag9c = "20";
            } else {
                otherAmountHex = "000000000000";
                tag9c = "";
                amountHex = "";
            }
        } else {
            tag9c = String.format("%02d", TransTypeCase);
            ByteUtil.log("BlueManager", "transType 02 TAG 9C:" + tag9c);
            if (TransTypeCase == 0 || TransTypeCase == 1 || TransTypeCase == 9 || TransTypeCase == 0x14) {
                amountHex = ByteUtil.padAmount(amount);
                otherAmountHex = ByteUtil.padAmount(amount_other);
                TransTypeCase = 2;
            } else if (TransTypeCase == 0x1E) {
                otherAmountHex = "000000000000";
                amountHex = "000000000000";
                TransTypeCase = 4;
            } else {
                otherAmountHex = "000000000000";
                amountHex = "";
            }
        }

        String tlvData = "";
        if (dateStr != null && !"".equals(dateStr)) {
            tlvData = packTlv("9A", dateStr);
        }

        if (timeStr != null && !"".equals(timeStr)) {
            tlvData = tlvData + packTlv("9F21", timeStr);
        }

        if (amountHex != null && !"".equals(amountHex)) {
            tlvData = tlvData + packTlv("9F02", amountHex);
        }

        if (otherAmountHex != null && !"".equals(otherAmountHex)) {
            tlvData = tlvData + packTlv("9F03", otherAmountHex);
        }

        if (tag9c != null && !"".equals(tag9c)) {
            tlvData = tlvData + packTlv("9C", tag9c);
        }

        String iccdata = (userPin ? "00" : "01");
        String tlvKeyId = String.format("%02d", encryptionTpye);
        String monetary = (amount != null && amount.length() != 0) ? ByteUtil.padAmount(amount) : "000000000000";
        String money_other = (amount_other != null && amount_other.length() != 0) ? ByteUtil.padAmount(amount_other) : "000000000000";
        String dataFormat = dateFormat.format(new Date());
        String reqEMVStr = TransTypeCase != 0x04 ? "00" : "31";
        String transType_hex = Integer.toHexString(transType);
        int hexLen = transType_hex.length();
        if (hexLen == 1) {
            transType_hex = LogUtil.concat("0", transType_hex);
        } else if (hexLen > 2) {
            transType_hex = transType_hex.substring(hexLen - 2);
        }
        StringBuilder sendMsg = new StringBuilder();
        sendMsg.append(BlueManager.packTlv("01", tlvKeyId));
        sendMsg.append(BlueManager.packTlv("02", transType_hex));
        sendMsg.append(BlueManager.packTlv("03", monetary));
        sendMsg.append(BlueManager.packTlv("04", dataFormat));
        sendMsg.append(BlueManager.packTlv("05", reqEMVStr));
        sendMsg.append(BlueManager.packTlv("06", money_other));
        sendMsg.append(BlueManager.packTlv("07", iccdata));
        sendMsg.append(BlueManager.packTlv("08", tlvData));
        byte[] data = ByteUtil.hexToBytes(sendMsg.toString());
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u00d1', '!', this.sequence, data, '\u0003');
        byte[] receiveData = this.sendAndReceive(this.lastPacket, transType + 10);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        if (receiveData == null) {
            result.put("0000", "0001");
            return result;
        }
        //最高优先级
        if (receiveData.length == 2 && receiveData[0] == 0x30 && receiveData[1] == 0x37) {
            result.put("0000", "0002");
            return result;
        }

        if (receiveData.length > 5) {
            byte b0 = receiveData[1];
            byte b1 = receiveData[2];
            byte b2 = receiveData[4];
            byte b3 = receiveData[5];

            if (b0 == 0x1D && b1 == 0x08) {
                if (b2 == 0x30 && b3 == 0x30) {
                    result.put("0000", "0007");
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }

            if (b2 == 0x30 && b3 == 0x30) {
                result.put("0000", "0000");
                byte[] remainData = new byte[receiveData.length - 6];
                System.arraycopy(receiveData, 6, remainData, 0, remainData.length);
                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
                if (tlvs == null) {
                    return result;
                }

                Map<String, String> map = ByteUtil.tlvListToMap(tlvs, 2);
                if (map == null) {
                    return result;
                }

                result.putAll(map);
                return result;
            }

            if (b2 == 0x30 && b3 == 0x37) {
                result.put("0000", "0002");
                return result;
            }

            if (b2 == 0x30 && b3 == 0x38) {
                result.put("0000", "0006");
                return result;
            }

            if (b2 == 0x30 && b3 == 0x36) {
                result.put("0000", "0006");
                return result;
            }

            byte[] remainData = new byte[receiveData.length - 4];
            System.arraycopy(receiveData, 4, remainData, 0, remainData.length);
            ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
            if (tlvs == null) {
                return result;
            }

            Map<String, String> map = ByteUtil.tlvListToMap(tlvs, 2);
            if (map == null || map.size() <= 1) {
                if (map == null || !map.containsKey("DF75")) {
                    result.put("0000", "0001");
                    return result;
                }
                result.put("0000", map.get("DF75"));
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String,String> dealPbocRfCard(int cmd, String amount, String amount_other, int TransTypeCase){
        ByteUtil.log("BlueManager", "dealPBOCStandTrans_RFCard...tradeType::"+cmd+"::money::"+amount+"\tTransTypeCase:"+TransTypeCase);
        Map<String,String> result = new HashMap<>();
        String dateStr = dateFormat.format(new Date());
        String timeStr = timeFormat.format(new Date());
        String amountHex = "000000000000";
        String tlvDataTag = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
        String tag9c;
        String otherAmountHex;
        if(TransTypeCase == 1) {
            if(cmd == 0x04) {
                tag9c = "31";
                otherAmountHex = "000000000000";
            }else if(cmd == 0x02) {
                amountHex = ByteUtil.padAmount(amount);
                otherAmountHex = ByteUtil.padAmount(amount_other);
                ByteUtil.log("BlueManager", "dealPBOCStandTrans...v2::"+amountHex);
                tag9c = "01";
            }else if(cmd == 0x03){
                amountHex = ByteUtil.padAmount(amount);
                otherAmountHex = ByteUtil.padAmount(amount_other);
                tag9c = "20";
            }else {
                otherAmountHex = "000000000000";
                tag9c = "";
                amountHex = "";
                tlvDataTag = "";
            }
        }else {
            tag9c = String.format("%02d", cmd);
            ByteUtil.log("BlueManager", "transType 02 TAG 9C:"+tag9c);
            if (cmd == 0x00 || cmd == 0x01 || cmd == 0x09 || cmd == 0x14) {
                amountHex = ByteUtil.padAmount(amount);
                otherAmountHex = ByteUtil.padAmount(amount_other);
            }else if(cmd == 0x1E) {
                otherAmountHex = "000000000000";
            }else {
                otherAmountHex = "000000000000";
                amountHex = "";
            }
        }
        String tlvData = "";
        if(dateStr != null && !"".equals(dateStr)) {
            tlvData = packTlv("9A", dateStr);
        }
        if(timeStr != null && !"".equals(timeStr)) {
            tlvData += packTlv("9F21", timeStr);
        }
        if(amountHex != null && !"".equals(amountHex)) {
            tlvData += packTlv("9F02", amountHex);
        }
        if(otherAmountHex != null && !"".equals(otherAmountHex)) {
            tlvData += packTlv("9F03", otherAmountHex);
        }
        if(tag9c != null && !"".equals(tag9c)) {
            tlvData += packTlv("9C", tag9c);
        }
        tlvData += packTlv("DF7C", "01");
        tlvData += packTlv("DF70", "00");
        tlvData +=  packTlv("DF71", "06");
        tlvData +=  packTlv("DF72", "01");
        tlvData +=  packTlv("DF73", "00");
        if(!"".equals(tlvDataTag)) {
            tlvData += packTlv("DF35", tlvDataTag);
        }
        ByteUtil.log("BlueManager", "tlvStr::"+tlvData);
        byte[] pather = ByteUtil.hexToBytes(packTlv("01",tlvData));
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u001c', '\b', this.sequence, pather, '\u0003');
        byte[] receiveData = this.sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        if(receiveData == null)
        {
            result.put("0000", "0001");
            return result;
        }
        else if(receiveData.length == 2 && receiveData[0] == 0x30 && receiveData[1] == 0x37)
        {
            result.put("0000", "0002");
            return result;
        }
        else if(receiveData.length > 5)
        {
            byte b1 = receiveData[4];
            byte b2 = receiveData[5];
            if(b1 == 0x30 && b2 == 0x30)
            {
                result.put("0000", "0000");
                byte[] remainData = new byte[receiveData.length - 6];
                System.arraycopy(receiveData, 6, remainData, 0, remainData.length);

                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
                if (tlvs==null){
                    result.put("0000", "0001");
                    return result;
                }

                String tag01 = tlvs.get(0).label;
                if (tag01 ==null || "".equals(tag01)){
                    result.put("0000", "0001");
                    return result;
                }

                ArrayList<TlvItem> tag01s = ByteUtil.parseTlv(ByteUtil.hexToBytes(tag01));
                Map<String, String> map = ByteUtil.tlvListToMap(tag01s, 2);
                if(map != null && map.size() > 1){
                    String b5a = "";String b82 = "";String b84 = "";
                    String b95 = "";String b9a = "";String b9c = "";
                    String b5F2a = "";String b9f02 = "";String b9f03 = "";
                    String b9f10 = "";String b9f1a = "";String b9f26 = "";
                    String b9f27 = "";String b9f33 = "";String b9f34 = "";
                    String b9f36 = "";String b9f37 = "";String b9f35 = "";
                    String b9f41 = "";String b5f24 = "";String b9f06 = "";
                    String b9f07 = "";String b42 = "";String b9f08 = "";String b9f09 = "";
                    if (map.get("5A")!=null)
                        b5a = map.get("5A").substring(0,6);
                    if (map.get("82")!=null)
                        b82 = map.get("82");
                    if (map.get("84")!=null)
                        b84 = map.get("84");
                    if (map.get("95")!=null)
                        b95 = map.get("95");
                    if (map.get("9A")!=null)
                        b9a = map.get("9A");
                    if (map.get("9C")!=null)
                        b9c = map.get("9C");
                    if (map.get("5F2A")!=null)
                        b5F2a = map.get("5F2A");
                    if (map.get("9F02")!=null)
                        b9f02 = map.get("9F02");
                    if (map.get("9F03")!=null)
                        b9f03 = map.get("9F03");
                    if (map.get("9F10")!=null)
                        b9f10 = map.get("9F10");
                    if (map.get("9F1A")!=null)
                        b9f1a = map.get("9F1A");
                    if (map.get("9F26")!=null)
                        b9f26 = map.get("9F26");
                    if (map.get("9F27")!=null)
                        b9f27 = map.get("9F27");
                    if (map.get("9F33")!=null)
                        b9f33 = map.get("9F33");
                    if (map.get("9F34")!=null)
                        b9f34 = map.get("9F34");
                    if (map.get("9F36")!=null)
                        b9f36 = map.get("9F36");
                    if (map.get("9F37")!=null)
                        b9f37 = map.get("9F37");
                    if (map.get("9F35")!=null)
                        b9f35 = map.get("9F35");
                    if (map.get("9F41")!=null)
                        b9f41 = map.get("9F41");
                    if (map.get("5F24")!=null)
                        b5f24 = map.get("5F24");
                    if (map.get("9F06")!=null)
                        b9f06 = map.get("9F06");
                    if (map.get("9F07")!=null)
                        b9f07 = map.get("9F07");
                    if (map.get("42")!=null && !"".equals(map.get("42")))
                        b42 = map.get("42");
                    else
                        b42 = b5a;
                    if (map.get("9F08")!=null)
                        b9f08 = map.get("9F08");
                    if (map.get("9F09")!=null)
                        b9f09 = map.get("9F09");

                    String w55temp = packTlvShort("9F33", b9f33);
                    w55temp += packTlvShort("95", b95);
                    w55temp += packTlvShort("9F1A", b9f1a);
                    w55temp += packTlvShort("9A", b9a);
                    w55temp += packTlvShort("9F37", b9f37);
                    w55temp += packTlvShort("82", b82);
                    w55temp += packTlvShort("9F36", b9f36);
                    w55temp += packTlvShort("9F26", b9f26);
                    w55temp += packTlvShort("9F10", b9f10);
                    w55temp += packTlvShort("9C", b9c);
                    w55temp += packTlvShort("9F02", b9f02);
                    w55temp += packTlvShort("5F2A", b5F2a);
                    w55temp += packTlvShort("9F03", b9f03);
                    w55temp += packTlvShort("9F34", b9f34);
                    w55temp += packTlvShort("9F27", b9f27);
                    w55temp += packTlvShort("84", b84);
                    w55temp += packTlvShort("9F35", b9f35);
                    w55temp += packTlvShort("9F41", b9f41);
                    w55temp += packTlvShort("9F06", b9f06);
                    w55temp += packTlvShort("9F07", b9f07);
                    w55temp += packTlvShort("42", b42);
                    w55temp += packTlvShort("9F08", b9f08);
                    w55temp += packTlvShort("9F09", b9f09);
                    w55temp += "9F1E083132333435363738";
                    map.put("55", w55temp);
                    map.put("5F24",b5f24);

                    result.putAll(map);
                    return result;
                }else
                {
                    result.put("0000", "0001");
                    return result;
                }
            }
            else if(b1 == 0x30 && b2 == 0x37)
            {
                result.put("0000", "0002");
                return result;
            }
            else if((b1 == 0x30 && b2 == 0x32) || (b1 == 0x30 && b2 == 0x36))
            {
                result.put("0000", "0003");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> getPinBlock(int encryptionTpye, int encryptionMode, int transType, String amount, int[] payPassChars, boolean userPin, int keyType) {
        ByteUtil.log("BlueManager", "getPinBlock...");

        StringBuffer sb = new StringBuffer();
        for (int i = 1; i < payPassChars.length; i++) {
            int passInt = payPassChars[i];
            String hexStr = Integer.toHexString(passInt);
            int len = hexStr.length();
            if (len == 1) {
                hexStr = LogUtil.concat("0", hexStr);
            } else if (len > 2) {
                hexStr = hexStr.substring(len - 2);
            }
            sb.append(hexStr);
        }

        Map<String, String> result = new HashMap<>();
        this.nextSequence();
        char modeFlag = (encryptionMode == 1) ? (char) 1 : (char) 0;
        char authCode = (char) 1;
        if (transType == 2 || transType == 0 || transType == 1) {
            authCode = (char) 0;
        }
        String amountHex = (authCode == (char) 1) ? "000000000000" : ByteUtil.padAmount(amount);

        char str = (payPassChars[0] == 0x0) ? ((char) 0) : ((char) 1);

        String tlvKeyId = packTlv("01", ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append((char) encryptionTpye).toString())));
        String encryKeyType = packTlv("02", ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append(modeFlag).toString())));
        String hasV1 = packTlv("03", ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append(authCode).toString())));
        String amountStr = packTlv("04", amountHex);
        String hasIndex = packTlv("05", ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append(str).toString())));
        String passChars = packTlv("06", sb.toString());
        sb.setLength(0);

        String hasIc = userPin ? "01" : "00";
        hasIc = packTlv("07", hasIc);
        String keyTypeStr = packTlv("08", ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append((char) keyType).toString())));

        StringBuilder sendMsg = new StringBuilder();
        sendMsg.append(tlvKeyId);
        sendMsg.append(encryKeyType);
        sendMsg.append(hasV1);
        sendMsg.append(amountStr);
        sendMsg.append(hasIndex);
        sendMsg.append(passChars);
        sendMsg.append(hasIc);
        sendMsg.append(keyTypeStr);
        byte[] data = ByteUtil.hexToBytes(sendMsg.toString());
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u001e', '!', this.sequence, data, '\u0003');
        byte[] receiveData = sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");

        if (receiveData == null) {
            result.put("0000", "0001");
            return result;
        }
        //最高优先级
        if (receiveData.length == 2 && receiveData[0] == 0x30 && receiveData[1] == 0x37) {
            result.put("0000", "0002");
            return result;
        }
        if (receiveData.length > 5) {
            byte b0 = receiveData[1];
            byte b1 = receiveData[2];

            byte b2 = receiveData[4];
            byte b3 = receiveData[5];
            if (b0 == 0x1D && b1 == 0x08) {
                if (b2 == 0x30 && b3 == 0x30) {
                    result.put("0000", "0007");
                    return result;
                }
                result.put("0000", "0001");
                return result;
            }

            if (b2 == 0x30 && b3 == 0x30) {
                result.put("0000", "0000");

                byte[] remainData = new byte[receiveData.length - 6];
                System.arraycopy(receiveData, 6, remainData, 0, remainData.length);

                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
                if (tlvs == null) {
                    result.put("0000", "0001");
                    return result;
                }
                Map<String, String> map = ByteUtil.tlvListToMap(tlvs, 2);

                if (map == null) {
                    result.put("0000", "0001");
                    return result;
                }

                result.putAll(map);
                return result;
            }
            if (b2 == 0x30 && b3 == 0x37) {
                result.put("0000", "0002");
                return result;
            }

            if (b2 == 0x30 && b3 == 0x38) {
                result.put("0000", "0006");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> getEncTrack(byte[] trackData, int encryptionMode) {
        Map<String, String> result = LogUtil.logAndCreateMap("BlueManager", "getEncTrack...");
        String trackHex = ByteUtil.bytesToHex(trackData);
        this.nextSequence();

        StringBuilder sendMsg = new StringBuilder();
        sendMsg.append(packTlv("01", trackHex));
        sendMsg.append(packTlv("02", ByteUtil.bytesToHex(ByteUtil.stringToBytes(LogUtil.newBuilder("").append((char) encryptionMode).toString()))));
        byte[] data = ByteUtil.hexToBytes(sendMsg.toString());

        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u001e', '\u0002', this.sequence, data, '\u0003');
        byte[] receiveData = sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        if (receiveData == null) {
            result.put("0000", "0001");
            return result;
        }
        //最高优先级
        if (receiveData.length == 2 && receiveData[0] == 0x30 && receiveData[1] == 0x37) {
            result.put("0000", "0002");
            return result;
        }

        if (receiveData.length > 5) {
            byte b1 = receiveData[4];
            byte b2 = receiveData[5];
            if (b1 == 0x30 && b2 == 0x30) {
                result.put("0000", "0000");

                byte[] remainData = new byte[receiveData.length - 6];
                System.arraycopy(receiveData, 6, remainData, 0, remainData.length);
                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
                Map<String, String> map = ByteUtil.tlvListToMap(tlvs, 2);
                result.putAll(map);
                return result;
            }
            if (b1 == 0x30 && b2 == 0x37) {
                result.put("0000", "0002");
                return result;
            }
        }

        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> dealPbocTwo(int transType, String data55) {
        Map<String, String> result = LogUtil.logAndCreateMap("BlueManager", "dealPBOCStandTrans_Two...");
        if (data55 == null || data55.equals("")) {
            data55 = "";
        }
        if (transType == 1 || data55.compareTo("") == 0) {
            this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u001c', '\u0006', this.sequence, null, '\u0003');
        } else {
            String tlvStr = data55;
            ByteUtil.log("BlueManager", "tlvStr::" + tlvStr);
            // 待处理的55数据
            byte[] dataByte = ByteUtil.hexToBytes(tlvStr);
            String tag8a = "";
            String tag89 = "";
            String tag71 = "";
            String tag72 = "";
            String tag91 = "";
            if (dataByte != null) {
                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(dataByte);
                if (tlvs == null) {
                    result.put("0000", "0001");
                    return result;
                }

                Map<String, String> map = ByteUtil.tlvListToMap(tlvs, 2);
                tag8a = map.get("8A");
                if (tag8a == null || "".equals(tag8a)) {
                    tag8a = "";
                }
                tag89 = map.get("89");
                if (tag89 == null || "".equals(tag89)) {
                    tag89 = "";
                }
                tag71 = map.get("71");
                if (tag71 == null || "".equals(tag71)) {
                    tag71 = "";
                }
                tag72 = map.get("72");
                if (tag72 == null || "".equals(tag72)) {
                    tag72 = "";
                }
                tag91 = map.get("91");
                if (tag91 == null || "".equals(tag91)) {
                    tag91 = "";
                }
            }

            if (!"".equals(tag8a)) {
                packTlv("8A", tag8a);
            }
            if (!"".equals(tag89)) {
                packTlv("89", tag89);
            }
            if (!"".equals(tag71)) {
                packTlv("71", tag71);
            }
            if (!"".equals(tag72)) {
                packTlv("72", tag72);
            }
            if (!"".equals(tag91)) {
                packTlv("91", tag91);
            }

            byte[] pather = ByteUtil.hexToBytes(packTlv("01", tlvStr));
            this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u001c', '\u0006', this.sequence, pather, '\u0003');
        }

        byte[] receiveData = this.sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");


        if (receiveData == null)
        {
            result.put("0000", "0001");
            return result;
        } else if (receiveData.length == 2 && receiveData[0] == 0x30 && receiveData[1] == 0x37)
        {
            result.put("0000", "0002");
            return result;
        } else if (receiveData.length > 5) {
            byte b1 = receiveData[4];
            byte b2 = receiveData[5];

            if (b1 == 0x30 && b2 == 0x30) {
                result.put("0000", "0000");

                byte[] remainData = new byte[receiveData.length - 6];
                System.arraycopy(receiveData, 6, remainData, 0, remainData.length);

                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
                if (tlvs == null) {
                    result.put("0000", "0001");
                    return result;
                }
                ByteUtil.tlvListToMap(tlvs, 2);

                String tag01 = tlvs.get(0).label;
                if (tag01 == null || "".equals(tag01)) {
                    result.put("0000", "0001");
                    return result;
                }

                ArrayList<TlvItem> tag01s = ByteUtil.parseTlv(ByteUtil.hexToBytes(tag01));
                if (tag01s == null) {
                    result.put("0000", "0001");
                } else {
                    result.putAll(ByteUtil.tlvListToMap(tag01s, 2));
                }
                return result;
            }
            if (b1 == 0x30 && b2 == 0x37) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map<String,String> dealPbocStandTrans(int cmd, String amount, String amount_other, int TransTypeCase){
        ByteUtil.log("BlueManager", "dealPBOCStandTrans...tradeType::"+cmd+"::money::"+amount+"\tTransTypeCase:"+TransTypeCase);
        Map<String,String> result = new HashMap<>();
        String dateStr = dateFormat.format(new Date());
        String timeStr = timeFormat.format(new Date());
        String amountHex = "000000000000";
        String tlvDataTag = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
        String tag9c;
        String otherAmountHex;
        if(TransTypeCase == 1) {
            if(cmd == 0x04) {
                tag9c = "31";
                otherAmountHex = "000000000000";
            }else if(cmd == 0x02) {
                amountHex = ByteUtil.padAmount(amount);
                otherAmountHex = ByteUtil.padAmount(amount_other);
                ByteUtil.log("BlueManager", "dealPBOCStandTrans...v2::"+amountHex);
                tag9c = "01";
            }else if(cmd == 0x03){
                amountHex = ByteUtil.padAmount(amount);
                otherAmountHex = ByteUtil.padAmount(amount_other);
                tag9c = "20";
            }else {
                otherAmountHex = "000000000000";
                tag9c = "";
                amountHex = "";
                tlvDataTag = "";
            }
        }else {
            tag9c = String.format("%02d", cmd);
            ByteUtil.log("BlueManager", "transType 02 TAG 9C:"+tag9c);
            if (cmd == 0x00 || cmd == 0x01 || cmd == 0x09 || cmd == 0x14) {
                amountHex = ByteUtil.padAmount(amount);
                otherAmountHex = ByteUtil.padAmount(amount_other);
            }else if(cmd == 0x1E) {
                otherAmountHex = "000000000000";
            }else {
                otherAmountHex = "000000000000";
                amountHex = "";
            }
        }
        String tlvData = "";
        if(dateStr != null && !"".equals(dateStr)) {
            tlvData = packTlv("9A", dateStr);
        }
        if(timeStr != null && !"".equals(timeStr)) {
            tlvData += packTlv("9F21", timeStr);
        }
        if(amountHex != null && !"".equals(amountHex)) {
            tlvData += packTlv("9F02", amountHex);
        }
        if(otherAmountHex != null && !"".equals(otherAmountHex)) {
            tlvData += packTlv("9F03", otherAmountHex);
        }
        if(tag9c != null && !"".equals(tag9c)) {
            tlvData += packTlv("9C", tag9c);
        }
        tlvData += packTlv("DF7C", "01");
        tlvData += packTlv("DF70", "00");
        tlvData +=  packTlv("DF71", "06");
        tlvData +=  packTlv("DF72", "01");
        tlvData +=  packTlv("DF73", "00");
        if(!"".equals(tlvDataTag)) {
            tlvData += packTlv("DF35", tlvDataTag);
        }
        ByteUtil.log("BlueManager", "tlvStr::"+tlvData);
        byte[] pather = ByteUtil.hexToBytes(packTlv("01",tlvData));
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u001c', '\u0005', this.sequence, pather, '\u0003');
        byte[] receiveData = this.sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        if(receiveData == null)
        {
            result.put("0000", "0001");
            return result;
        }
        else if(receiveData.length == 2 && receiveData[0] == 0x30 && receiveData[1] == 0x37)
        {
            result.put("0000", "0002");
            return result;
        }
        if(receiveData.length > 5)
        {
            byte b1 = receiveData[4];
            byte b2 = receiveData[5];
            if(b1 == 0x30 && b2 == 0x30)
            {
                result.put("0000", "0000");
                byte[] remainData = new byte[receiveData.length - 6];
                System.arraycopy(receiveData, 6, remainData, 0, remainData.length);

                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
                if (tlvs==null){
                    result.put("0000", "0001");
                    return result;
                }

                String tag01 = tlvs.get(0).label;
                if (tag01 ==null || "".equals(tag01)){
                    result.put("0000", "0001");
                    return result;
                }

                ArrayList<TlvItem> tag01s = ByteUtil.parseTlv(ByteUtil.hexToBytes(tag01));
                Map<String, String> map = ByteUtil.tlvListToMap(tag01s, 2);
                if(map != null && map.size() > 1){
                    String b5a = "";String b82 = "";String b84 = "";
                    String b95 = "";String b9a = "";String b9c = "";
                    String b5F2a = "";String b9f02 = "";String b9f03 = "";
                    String b9f10 = "";String b9f1a = "";String b9f26 = "";
                    String b9f27 = "";String b9f33 = "";String b9f34 = "";
                    String b9f36 = "";String b9f37 = "";String b9f35 = "";
                    String b9f41 = "";String b5f24 = "";String b9f06 = "";
                    String b9f07 = "";String b42 = "";String b9f08 = "";String b9f09 = "";
                    if (map.get("5A")!=null)
                        b5a = map.get("5A").substring(0,6);
                    if (map.get("82")!=null)
                        b82 = map.get("82");
                    if (map.get("84")!=null)
                        b84 = map.get("84");
                    if (map.get("95")!=null)
                        b95 = map.get("95");
                    if (map.get("9A")!=null)
                        b9a = map.get("9A");
                    if (map.get("9C")!=null)
                        b9c = map.get("9C");
                    if (map.get("5F2A")!=null)
                        b5F2a = map.get("5F2A");
                    if (map.get("9F02")!=null)
                        b9f02 = map.get("9F02");
                    if (map.get("9F03")!=null)
                        b9f03 = map.get("9F03");
                    if (map.get("9F10")!=null)
                        b9f10 = map.get("9F10");
                    if (map.get("9F1A")!=null)
                        b9f1a = map.get("9F1A");
                    if (map.get("9F26")!=null)
                        b9f26 = map.get("9F26");
                    if (map.get("9F27")!=null)
                        b9f27 = map.get("9F27");
                    if (map.get("9F33")!=null)
                        b9f33 = map.get("9F33");
                    if (map.get("9F34")!=null)
                        b9f34 = map.get("9F34");
                    if (map.get("9F36")!=null)
                        b9f36 = map.get("9F36");
                    if (map.get("9F37")!=null)
                        b9f37 = map.get("9F37");
                    if (map.get("9F35")!=null)
                        b9f35 = map.get("9F35");
                    if (map.get("9F41")!=null)
                        b9f41 = map.get("9F41");
                    if (map.get("5F24")!=null)
                        b5f24 = map.get("5F24");
                    if (map.get("9F06")!=null)
                        b9f06 = map.get("9F06");
                    if (map.get("9F07")!=null)
                        b9f07 = map.get("9F07");
                    if (map.get("42")!=null && !"".equals(map.get("42")))
                        b42 = map.get("42");
                    else
                        b42 = b5a;
                    if (map.get("9F08")!=null)
                        b9f08 = map.get("9F08");
                    if (map.get("9F09")!=null)
                        b9f09 = map.get("9F09");

                    String w55temp = packTlvShort("9F33", b9f33);
                    w55temp += packTlvShort("95", b95);
                    w55temp += packTlvShort("9F1A", b9f1a);
                    w55temp += packTlvShort("9A", b9a);
                    w55temp += packTlvShort("9F37", b9f37);
                    w55temp += packTlvShort("82", b82);
                    w55temp += packTlvShort("9F36", b9f36);
                    w55temp += packTlvShort("9F26", b9f26);
                    w55temp += packTlvShort("9F10", b9f10);
                    w55temp += packTlvShort("9C", b9c);
                    w55temp += packTlvShort("9F02", b9f02);
                    w55temp += packTlvShort("5F2A", b5F2a);
                    w55temp += packTlvShort("9F03", b9f03);
                    w55temp += packTlvShort("9F34", b9f34);
                    w55temp += packTlvShort("9F27", b9f27);
                    w55temp += packTlvShort("84", b84);
                    w55temp += packTlvShort("9F35", b9f35);
                    w55temp += packTlvShort("9F41", b9f41);
                    w55temp += packTlvShort("9F06", b9f06);
                    w55temp += packTlvShort("9F07", b9f07);
                    w55temp += packTlvShort("42", b42);
                    w55temp += packTlvShort("9F08", b9f08);
                    w55temp += packTlvShort("9F09", b9f09);
                    w55temp += "9F1E083132333435363738";
                    map.put("55", w55temp);
                    map.put("5F24",b5f24);

                    result.putAll(map);
                    return result;
                } else if (map != null && map.containsKey("DF75"))  {
                    return map;
                }else
                {
                    result.put("0000", "0001");
                    return result;
                }
            }
            else if(b1 == 0x30 && b2 == 0x37)
            {
                result.put("0000", "0002");
                return result;
            }
            else if((b1 == 0x30 && b2 == 0x32) || (b1 == 0x30 && b2 == 0x36))
            {
                result.put("0000", "0003");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    /**
     * 获取电子签名数据
     * @param dataOffset 读取偏移地址
     * @param dataLength 读取长度
     * @return
     */
    public final Map<String, String> getESignatureData(int dataOffset, int dataLength) {
        Map<String, String> result = LogUtil.logAndCreateMap("BlueManager", "getESignatureData...");
        this.nextSequence();
        byte[] offsetBytes = new byte[2];
        byte[] lengthBytes = new byte[2];
        offsetBytes[0] = (byte) (dataOffset >> 8);
        offsetBytes[1] = (byte) (dataOffset);
        lengthBytes[0] = (byte) (dataLength >> 8);
        lengthBytes[1] = (byte) (dataLength);
        String s1 = ByteUtil.bytesToHex(offsetBytes);
        String s2 = ByteUtil.bytesToHex(lengthBytes);

        StringBuilder sendMsg = new StringBuilder();
        sendMsg.append(packTlv("01", s1));
        sendMsg.append(packTlv("02", s2));

        byte[] data = ByteUtil.hexToBytes(sendMsg.toString());
        // 0x95 读取偏移地址和长度
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u0095', '\u0002', this.sequence, data, '\u0003');
        LogUtil.logBytes(this.lastPacket, LogUtil.newBuilder("sendMsg::"), "BlueManager");
        byte[] receiveData = sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        if (receiveData == null) {
            result.put("0000", "0001");
            return result;
        }
        //最高优先级
        if (receiveData.length == 2 && receiveData[0] == 0x30 && receiveData[1] == 0x37) {
            result.put("0000", "0002");
            return result;
        }

        if (receiveData.length > 5) {
            byte b1 = receiveData[4];
            byte b2 = receiveData[5];
            if (b1 == 0x30 && b2 == 0x30) {
                result.put("0000", "0000");

                byte[] remainData = new byte[receiveData.length - 6];
                System.arraycopy(receiveData, 6, remainData, 0, remainData.length);
                ArrayList<TlvItem> tlvs = ByteUtil.parseTlv(remainData);
                if (tlvs == null)
                    return result;

                Map<String, String> map = ByteUtil.tlvListToMap(tlvs, 2);
                if (map == null)
                    return result;

                result.putAll(map);
                return result;
            }
            if (b1 == 0x30 && b2 == 0x37) {
                result.put("0000", "0002");
                return result;
            }
            if (b1 == 0x30 && b2 == 0x38) {
                result.put("0000", "0006");
                return result;
            }
        }

        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> updateFirmwareStart(int size) {
        ByteUtil.log("BlueManager", "updateFirmwareStart...size = " + size);
        Map<String, String> result = new HashMap<>();
        StringBuilder tlv = new StringBuilder();
        tlv.append(packTlv("01", "00"));
        tlv.append(packTlv("02", String.format("%08x", size)));
        byte[] data = ByteUtil.hexToBytes(tlv.toString());
        this.nextSequence();
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u00e1', '\u00eb', this.sequence, data, '\u0003');
        byte[] receiveData = this.sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        if (receiveData == null) {
            result.put("0000", "0001");
            return result;
        }
        //最高优先级
        if (receiveData.length == 2 && receiveData[0] == 0x30 && (receiveData[1] == 0x37)) {
            result.put("0000", "0002");
            return result;
        }

        if (receiveData.length > 5) {
            byte b1 = receiveData[4];
            byte b2 = receiveData[5];
            if (b1 == 0x30 && b2 == 0x30) {
                result.put("0000", "0000");
                return result;
            }
            result.put("0000", "0001");
            return result;
        }

        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> updateFirmwareHash(byte[] hashBytes) {
        Map<String, String> result = LogUtil.logAndCreateMap("BlueManager", "updateFirmwareHash...");
        StringBuilder tlv = new StringBuilder();
        tlv.append(packTlv("01", "02"));
        tlv.append(packTlv("02", ByteUtil.bytesToHex(hashBytes)));

        byte[] data = ByteUtil.hexToBytes(tlv.toString());
        this.nextSequence();
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u00e1', '\u00eb', this.sequence, data, '\u0003');
        byte[] receiveData = this.sendAndReceive(this.lastPacket, 0);
        if (receiveData == null) {
            result.put("0000", "0001");
            return result;
        }
        //最高优先级
        if (receiveData.length == 2 && receiveData[0] == 0x30 && (receiveData[1] == 0x37)) {
            result.put("0000", "0002");
            return result;
        }

        if (receiveData.length == 2 && receiveData[0] == 0x30 && (receiveData[1] == 0x40)) {
            result.put("0000", "0002");
            return result;
        }

        if (receiveData.length > 5) {
            byte b1 = receiveData[4];
            byte b2 = receiveData[5];
            if (b1 == 0x30 && b2 == 0x30) {
                result.put("0000", "0000");
                return result;
            }
            result.put("0000", "0001");
            return result;
        }

        result.put("0000", "0001");
        return result;
    }

    public final Map<String, String> updateFirmwareDown(boolean hasNext, int dataOffset, byte[] dataBody) {
        ByteUtil.log("BlueManager", "updateFirmwareDown...needResponse = true, offset = " + dataOffset);
        Map<String, String> result = new HashMap<>();
        StringBuilder tlv = new StringBuilder();
        tlv.append(packTlv("01", "01"));
        tlv.append(packTlv("02", String.format("%08x", dataOffset)));
        tlv.append(packTlv("03", ByteUtil.bytesToHex(dataBody)));

        byte[] data = ByteUtil.hexToBytes(tlv.toString());
        this.nextSequence();
        this.lastPacket = PacketBuilder.build('A', 'F', '/', '\u00e1', '\u00eb', this.sequence, data, '\u0003');
        byte[] receiveData = this.sendAndReceive(this.lastPacket, 0);
        LogUtil.logBytes(receiveData, LogUtil.newBuilder("receiveRes::"), "BlueManager");
        if (receiveData == null) {
            result.put("0000", "0001");
            return result;
        }
        //最高优先级
        if (receiveData.length == 2 && receiveData[0] == 0x30 && (receiveData[1] == 0x37)) {
            result.put("0000", "0002");
            return result;
        }

        if (receiveData.length == 2 && receiveData[0] == 0x30 && (receiveData[1] == 0x40)) {
            result.put("0000", "0002");
            return result;
        }

        if (receiveData.length > 5) {
            byte b1 = receiveData[4];
            byte b2 = receiveData[5];
            if (b1 == 0x30 && b2 == 0x30) {
                result.put("0000", "0000");
                return result;
            }
            result.put("0000", "0001");
            return result;
        }

        result.put("0000", "0001");
        return result;
    }

}
