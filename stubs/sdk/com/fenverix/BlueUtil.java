package com.fenverix;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the PAX SDK's byte and log helper (the AF60S SDK's ByteUtil under other names). */
public final class BlueUtil {
    private BlueUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static String bytesToHex(byte[] bytes) {
        return ByteUtil.bytesToHex(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        return ByteUtil.hexToBytes(hex);
    }

    public static byte[] stringToBytes(String text) {
        return ByteUtil.stringToBytes(text);
    }

    public static char[] toAsciiBytes(byte[] bytes) {
        return ByteUtil.decodeBytes(bytes);
    }

    /** Logs the transaction type a second EMV step is sent for. */
    public static void checkTransType(int type) {
        Log.d("BlueManager", "tradeType::" + type);
    }

    public static String toHexString(byte[] bytes) {
        return ByteUtil.bytesToHex(bytes);
    }

    public static char byteToChar(byte b) {
        return (char) (b & 0xff);
    }

    public static int toUnsigned(byte b) {
        return b & 0xff;
    }

    public static boolean checkLrc(String frame) {
        return ByteUtil.checkLrc(frame);
    }

    public static String formatAmount(String amount) {
        return ByteUtil.padAmount(amount);
    }

    public static ArrayList<TlvNode> parseTlv(byte[] data) {
        ArrayList<TlvNode> nodes = new ArrayList<>();
        for (TlvItem item : ByteUtil.parseTlv(data)) {
            nodes.add(new TlvNode(item));
        }
        return nodes;
    }

    public static Map<String, String> decodeTlvMap(List<TlvNode> nodes, int minTagLength) {
        List<TlvItem> items = new ArrayList<>();
        for (TlvNode node : nodes) {
            items.add(node.item);
        }
        return ByteUtil.tlvListToMap(items, minTagLength);
    }
}
