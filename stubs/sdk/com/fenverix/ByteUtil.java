package com.fenverix;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the AF60S SDK's byte helper: hex, the one-byte-per-char strings the frames are
 * built from, the frame LRC, amounts as 12 BCD digits and BER-TLV lists.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** Each char is one byte (its low eight bits). */
    public static byte[] stringToBytes(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Each byte as one char (0-255), for the strings the frames are checked and read as. */
    public static char[] decodeBytes(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = (char) (bytes[i] & 0xff);
        }
        return chars;
    }

    /** The chars of a frame from the length to the LRC byte XOR to zero. */
    public static boolean checkLrc(String frame) {
        int lrc = 0;
        for (int i = 0; i < frame.length(); i++) {
            lrc ^= frame.charAt(i) & 0xff;
        }
        return lrc == 0;
    }

    /** "10.50" or "1050" (cents when no point) as 12 digits: 000000001050. */
    public static String padAmount(String amount) {
        if (amount == null || amount.isEmpty()) {
            return "000000000000";
        }
        long cents = amount.contains(".")
                ? new java.math.BigDecimal(amount).movePointRight(2).longValue()
                : Long.parseLong(amount);
        return String.format(Locale.ROOT, "%012d", cents);
    }

    public static ArrayList<TlvItem> parseTlv(byte[] data) {
        ArrayList<TlvItem> items = new ArrayList<>();
        int i = 0;
        while (data != null && i < data.length) {
            int tagStart = i;
            if ((data[i++] & 0x1f) == 0x1f) {
                while (i < data.length && (data[i] & 0x80) != 0) {
                    i++;
                }
                i++;
            }
            if (i >= data.length) {
                break;
            }
            byte[] tag = new byte[i - tagStart];
            System.arraycopy(data, tagStart, tag, 0, tag.length);
            int len = data[i++] & 0xff;
            if (len > 0x80) {
                int n = len & 0x7f;
                len = 0;
                for (int k = 0; k < n && i < data.length; k++) {
                    len = (len << 8) | (data[i++] & 0xff);
                }
            }
            if (i + len > data.length) {
                break;
            }
            byte[] value = new byte[len];
            System.arraycopy(data, i, value, 0, len);
            i += len;
            items.add(new TlvItem(bytesToHex(tag), bytesToHex(value)));
        }
        return items;
    }

    /** Tag to value; tags shorter than minTagLength hex chars are left-padded with 0. */
    public static Map<String, String> tlvListToMap(List<TlvItem> items, int minTagLength) {
        Map<String, String> map = new HashMap<>();
        for (TlvItem item : items) {
            String tag = item.tag;
            while (tag.length() < minTagLength) {
                tag = "0" + tag;
            }
            map.put(tag, item.label);
        }
        return map;
    }
}
