package com.fenverix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.tortebex.easylink.model.TLVDataObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the EasyLink reader SDK and its PIN pad reader (a device the host does not have).
 * It connects to its reader ({@link #address}) when that is bonded and the address it is given
 * ("not connected", 9002, for any other device: a reader of another family does not speak
 * EasyLink) and answers as a reader with one test card presented: parameters set and
 * read by two-byte tag (a read answers tag, 0x82 and a two-byte length, then the value), the
 * reader's serial (tag 0101), the working keys loaded by command (CLA 1E INS 02, P1 the key slot: 20 PIN key, 25 data key), the
 * card's type, its track 2 encrypted under the data key, its PAN, and the ISO 9564 format 0 PIN
 * block of the PIN the customer keys in ({@link #pin}) encrypted under the PIN key. A chip card
 * ({@link #chip}) gives the chip data of an ARQC (over the PAN, the amount, an unpredictable number
 * and its counter), read as EMV data (two-byte length, then tag, length, value), takes the issuer's
 * answer (tag 91 ARPC, 8A "00" approves) and declines it when {@link #declineHostAnswer} is set.
 */
public class EasyLinkSdkManager {
    public static final int NOT_CONNECTED = 9002;
    public static final int NO_KEY = 4008;

    // the test card (the card host's seeded card)
    public String pan = "6521600012345678";
    public String expiry = "2812";
    public String serviceCode = "620";
    public boolean chip;
    /** The PIN the customer keys in. */
    public String pin = "1234";
    /** The chip refuses the host's answer (its second cryptogram is an AAC). */
    public boolean declineHostAnswer;
    public String serial = "EL0012345678";
    /** The Bluetooth address of the EasyLink reader. */
    public String address = "00:11:22:33:44:55";

    public String connectedAddress;
    /** A reader that has not been given its EMV parameter files: its transactions end with 1007 until then. */
    public boolean withoutEmvParameters;
    public static final int EMV_PARAMETERS_MISSING = 1007;
    /** The files downloaded to the reader, by name. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Keys loaded by slot (0x20 PIN key, 0x25 data key); parameters set, by tag. */
    public final Map<Integer, byte[]> keys = new HashMap<>();
    public final Map<Integer, byte[]> params = new HashMap<>();
    public boolean cardRead;
    /** The chip's transaction counter and the unpredictable number of its transaction. */
    public int atc = 1;
    public final byte[] unpredictable = new byte[4];

    public int connect(ConnectionRequest request) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        connectedAddress = null;
        if (adapter != null && adapter.isEnabled()) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (device.getAddress().equalsIgnoreCase(request.address) && address.equalsIgnoreCase(request.address)) {
                    connectedAddress = request.address;
                    return 0;
                }
            }
        }
        return NOT_CONNECTED;
    }

    /** Downloads a file to the reader: its bytes, in blocks, kept under its name; -1 when cancelled or unreadable. */
    public int fileDownload(String fileName, String path, ProgressListener listener) {
        if (!isConnected()) {
            return NOT_CONNECTED;
        }
        byte[] data;
        try {
            data = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        } catch (java.io.IOException e) {
            return -1;
        }
        for (int sent = 0; sent < data.length; sent += 1024) {
            if (listener.isCancelled()) {
                return -1;
            }
            listener.onProgress(Math.min(sent + 1024, data.length), data.length);
        }
        files.put(fileName, data);
        return 0;
    }

    public boolean isConnected() {
        return connectedAddress != null;
    }

    public void disconnect() {
        connectedAddress = null;
    }

    /** Sets parameters: tag (two bytes), length, value; a bare tag resets that parameter. */
    public int receiveData(DataType type, byte[] data, ByteArrayOutputStream out) {
        if (!isConnected()) {
            return NOT_CONNECTED;
        }
        int i = 0;
        while (i + 1 < data.length) {
            // transaction data is EMV data (BER tags of one or two bytes), settings have two-byte tags
            int size = type == DataType.TRANSACTION_DATA && (data[i] & 0x1f) != 0x1f ? 1 : 2;
            int tag = size == 1 ? data[i] & 0xff : ((data[i] & 0xff) << 8) | (data[i + 1] & 0xff);
            if (i + size >= data.length) {
                params.remove(tag);
                break;
            }
            int len = data[i + size] & 0xff;
            byte[] value = new byte[len];
            System.arraycopy(data, i + size + 1, value, 0, Math.min(len, data.length - i - size - 1));
            params.put(tag, value);
            i += size + 1 + len;
        }
        return 0;
    }

    public int sendTlvList(DataType type, List<TLVDataObject> list, ByteArrayOutputStream out) {
        if (!isConnected()) {
            return NOT_CONNECTED;
        }
        for (TLVDataObject item : list) {
            int tag = 0;
            for (byte b : item.tag) {
                tag = (tag << 8) | (b & 0xff);
            }
            params.put(tag, item.value);
        }
        return 0;
    }

    /** Waits for the card: the test card is presented at once. */
    public int startTransaction() {
        if (!isConnected()) {
            return NOT_CONNECTED;
        }
        if (withoutEmvParameters && files.isEmpty()) {
            return EMV_PARAMETERS_MISSING;
        }
        cardRead = true;
        params.remove(0x9F27);
        new java.security.SecureRandom().nextBytes(unpredictable);
        return 0;
    }

    /** Reads values by tag (two bytes, or one where the first byte's low bits are not 0x1F). */
    public int sendData(DataType type, byte[] tags, ByteArrayOutputStream out) {
        if (!isConnected()) {
            return NOT_CONNECTED;
        }
        ByteArrayOutputStream emv = new ByteArrayOutputStream();
        int i = 0;
        while (i < tags.length) {
            int tag = tags[i] & 0xff;
            int size = 1;
            if ((tag & 0x1f) == 0x1f || tag == 0x02 || tag == 0x03 || tag == 0x01) {
                tag = (tag << 8) | (tags[i + 1] & 0xff);
                size = 2;
            }
            byte[] value = value(tag);
            if (value == null) {
                return 4007;
            }
            if (type == DataType.TRANSACTION_DATA) {
                // EMV data: BER tag, length, value
                emv.write(tags, i, size);
                emv.write(value.length);
                emv.write(value, 0, value.length);
            } else {
                out.write(tags, i, size);
                out.write(0x82);
                out.write(value.length >> 8);
                out.write(value.length & 0xff);
                out.write(value, 0, value.length);
            }
            i += size;
        }
        if (type == DataType.TRANSACTION_DATA) {
            // transaction data comes as one list after its two-byte length
            out.write(emv.size() >> 8);
            out.write(emv.size() & 0xff);
            out.write(emv.toByteArray(), 0, emv.size());
        }
        return 0;
    }

    /** The PIN block of the PIN keyed in, under the PIN key; the KSN beside it. */
    public int exchange(String prompt, ByteArrayOutputStream pinBlock, ByteArrayOutputStream ksn) {
        if (!isConnected()) {
            return NOT_CONNECTED;
        }
        byte[] key = keys.get(0x20);
        if (key == null) {
            return NO_KEY;
        }
        String pinField = ("0" + pin.length() + pin + "FFFFFFFFFFFFFF").substring(0, 16);
        String panField = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
        byte[] a = hex(pinField);
        byte[] b = hex(panField);
        for (int i = 0; i < 8; i++) {
            a[i] ^= b[i];
        }
        byte[] block = crypt(key, a);
        pinBlock.write(block, 0, block.length);
        byte[] serialBytes = serial.getBytes(StandardCharsets.US_ASCII);
        ksn.write(serialBytes, 0, serialBytes.length);
        return 0;
    }

    /**
     * Ends the card's transaction. A chip given the host's answer (its online result, setting 0308)
     * runs its second GENERATE AC: approved (TC) when the issuer's ARPC (tag 91) is the one for its
     * ARQC and the answer code (8A) is "00", else declined (AAC, answered 4012).
     */
    public int reset() {
        if (!isConnected()) {
            return NOT_CONNECTED;
        }
        if (!chip || !cardRead || params.remove(0x0308) == null) {
            cardRead = false;
            return 0;
        }
        String arc = params.containsKey(0x8A) ? new String(params.remove(0x8A), StandardCharsets.US_ASCII) : "";
        byte[] issuer = params.remove(0x91);
        boolean approved = arc.equals("00") && issuer != null && issuer.length >= 8
                && bytes(issuer).startsWith(arpc(value(0x9F26), arc)) && !declineHostAnswer;
        cardRead = false;
        params.put(0x9F27, new byte[]{(byte) (approved ? 0x40 : 0x00)});
        atc++;
        return approved ? 0 : 4012;
    }

    /** The ARPC an issuer gives for a cryptogram and its answer code (as the card host makes it). */
    public static String arpc(byte[] arqc, String answerCode) {
        return digest(bytes(arqc) + answerCode).substring(0, 16);
    }

    /** The card's cryptogram over the PAN, the amount, the unpredictable number and its counter. */
    public static String arqc(String pan, String amount, String unpredictable, String atc) {
        return digest(pan + amount + unpredictable + atc).substring(0, 16);
    }

    static String digest(String text) {
        try {
            return bytes(java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.US_ASCII)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String bytes(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }

    /** A command; CLA 1E INS 02 loads the key in its data into slot P1. */
    public int sendRequest(EasyLinkRequest request, EasyLinkResponse response, int timeoutSeconds) {
        if (!isConnected()) {
            return NOT_CONNECTED;
        }
        if (request.cla == 0x1E && request.ins == 0x02 && (request.data.length == 16 || request.data.length == 24)) {
            keys.put(request.p1 & 0xff, request.data);
            response.setStatus(0x9000);
            return 0;
        }
        response.setStatus(0x6A81);
        return 0x6A81;
    }

    private byte[] value(int tag) {
        switch (tag) {
            case 0x0101: // the reader's serial
                return serial.getBytes(StandardCharsets.US_ASCII);
            case 0x0301: // card type: 01 magnetic stripe, 03 chip
                return new byte[]{(byte) (chip ? 0x03 : 0x01)};
            case 0x0305: { // track 2 under the data key, padded 80 00..
                byte[] key = keys.get(0x25);
                if (key == null) {
                    return null;
                }
                byte[] track = (pan + "=" + expiry + serviceCode + "0000000000").getBytes(StandardCharsets.US_ASCII);
                byte[] padded = new byte[(track.length / 8 + 1) * 8];
                System.arraycopy(track, 0, padded, 0, track.length);
                padded[track.length] = (byte) 0x80;
                return crypt(key, padded);
            }
            case 0x0319: // PAN, BCD padded with F
                return hex(pan.length() % 2 == 0 ? pan : pan + "F");
            case 0x0320: // the PIN block keyed so far: none until the PIN is asked for (exchange)
                return new byte[0];
            case 0x5F34: // the card's sequence number
                return new byte[]{0x01};
            case 0x9F26: { // the ARQC of the chip's first GENERATE AC
                byte[] amount = params.get(0x9F02);
                return !chip || !cardRead || amount == null ? null
                        : hex(arqc(pan, bytes(amount), bytes(unpredictable), String.format("%04X", atc)));
            }
            case 0x9F10: // issuer application data
                return hex("06010A03A00000");
            case 0x9F37:
                return unpredictable;
            case 0x9F36:
                return hex(String.format("%04X", atc));
            case 0x9F27: // cryptogram information: an ARQC until the host's answer
                return params.containsKey(0x9F27) ? params.get(0x9F27) : new byte[]{(byte) 0x80};
            case 0x95:
                return new byte[5];
            case 0x9A:
                return hex(new java.text.SimpleDateFormat("yyMMdd", java.util.Locale.US).format(new java.util.Date()));
            case 0x9F1A:
                return hex("0356");
            case 0x82:
                return hex("3900");
            case 0x9F33:
                return hex("E0F8C8");
            case 0x84:
                return hex("A0000005241010");
            case 0x9F34:
                return hex("420300");
            case 0x9F35:
                return new byte[]{0x22};
            case 0x9B:
                return hex("E800");
            default:
                return params.get(tag);
        }
    }

    static byte[] crypt(byte[] key16, byte[] data) {
        try {
            byte[] key = new byte[24];
            System.arraycopy(key16, 0, key, 0, 16);
            System.arraycopy(key16, 0, key, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hex(String text) {
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
