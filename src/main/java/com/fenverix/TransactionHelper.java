/*
 * Process-wide holder of card transaction state, covering card and track data, amounts, bank reply
 * fields, PIN data and TLV values, plus static helpers that copy a reader firmware asset into the
 * app's private files directory. getInstance creates the one shared object on first use, and
 * resetState returns the per-transaction fields to their defaults between transactions.
 * copyAssetsInBackground picks the firmware file for the selected device, builds a target path
 * under files/app, and copies the asset on the application's background runner. The copy is
 * skipped when a file of the same size is already at the target.
 */
package com.fenverix;

import android.content.Context;
import android.util.Log;

import com.ralvario.finosdk.helpers.FinoApplication;
import com.ralvario.finosdk.helpers.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TransactionHelper {
    public SwipeController listener = null;
    public CardSwipeController sessionHandler = null;
    /**
     * The shared object; it is assigned only inside getInstance.
     */
    public static TransactionHelper instance;
    public int stage;
    public FlagWaiter logBuffer = new FlagWaiter("");
    /**
     * Each flagBitN holds the single-bit mask 2 to the power N, so flagBit12 is 4096, and masks
     * combine with OR, as flagBit0 | flagBit3 gives 9.
     */
    public final int flagBit0;
    public final int flagBit1;
    public final int flagBit2;
    public final int flagBit3;
    public final int flagBit4;
    public final int flagBit5;
    public final int flagBit6;
    public final int flagBit7;
    public final int flagBit8;
    public final int flagBit12;
    public final int flagBit14;
    public CardType2 selectedMode;
    public String bankCode;
    public String rrn;
    public String stan;
    public String bankName;
    public String customerName;
    public String statusText;
    public int errorCode;
    public String remark;
    public boolean offlineMode;
    public String merchantId;
    public String accountNumber;
    public String holderName;
    public BigDecimal txnAmount;
    public String track2Data;
    public String remoteId;
    public String expiryDate;
    public String cardPan;
    public String lastMessage;
    public String terminalId;
    public String sessionId;
    public String lastError;
    public String assetName;
    public int timeoutSeconds;
    public int maxAttempts;
    public String signature;
    public String txnId;
    public int retryLevel;
    public String responseCode;
    public Map<String, String> headers;
    public Map<String, Integer> intValues;
    public int txnType;
    public String pendingData;
    public ArrayList<String> pendingList;
    public Map<String, String> extraFields;
    public Map<String, String> tagData;
    public BigDecimal amount;
    public BigDecimal amountValue;
    public CardType cardType;
    public int statusCode;
    public String sessionKey;
    public boolean cancelled;
    public boolean holderNameSet;
    public boolean cardNumberSet;
    public boolean accountNumberSet;
    public byte[] cardData;
    public byte[] auxData;
    public int readerMode;
    public HashMap<Integer, byte[]> tlvMap;
    public int retryCount;
    public int step;
    public boolean cardReadEnabled;
    public boolean pinEnabled;
    public boolean processing;
    public String terminalSerial;
    public Map<String, String> pinResult;
    public String pinBlock;
    public boolean pinRequired;
    public Map<String, Integer> fieldLengths;
    public String onlineChipData;
    public int onlineResult;
    public byte[] issuerScriptResult;
    public byte[] aidData;
    public String expiry;
    public String track1;
    public String pan;
    public int cardScheme;
    public int errorType;
    public String track2Raw;
    public String cardNumber;

    public TransactionHelper() {
        this.flagBit0 = 1;
        this.flagBit1 = 2;
        this.flagBit2 = 4;
        this.flagBit3 = 8;
        this.flagBit4 = 16;
        this.flagBit5 = 32;
        this.flagBit6 = 64;
        this.flagBit7 = 128;
        this.flagBit8 = 256;
        this.flagBit12 = 4096;
        this.flagBit14 = 16384;
        this.sessionKey = null;
        this.signature = null;
        this.responseCode = null;
        this.headers = null;
        this.intValues = null;
        this.pendingData = "";
        this.pendingList = null;
        this.tlvMap = null;
        this.processing = false;
        this.step = 0;
        this.cancelled = false;
        this.cardData = null;
        this.auxData = null;
        this.cardReadEnabled = true;
        this.pinEnabled = true;
        this.timeoutSeconds = 0;
        // Defaults to three; resetState never touches maxAttempts or timeoutSeconds, so values set
        // later survive every reset.
        this.maxAttempts = 3;
        this.offlineMode = false;
        this.retryLevel = 0;
        this.bankCode = "";
        this.rrn = "";
        this.stan = "";
        this.bankName = "";
        this.customerName = "";
        this.statusText = "";
        this.errorCode = 0;
        this.remark = "";
        this.statusCode = 0;
    }

    /**
     * The outer check skips the lock once the object exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static TransactionHelper getInstance() {
        if (instance == null) {
            synchronized (TransactionHelper.class) {
                if (instance == null) {
                    instance = new TransactionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Yields the path files/app/fileName under the app's files directory, creating the app folder
     * first. For fw.bin this gives <files>/app/fw.bin, and the result is null when the folder is
     * missing and cannot be made.
     */
    public static String buildAppFilePath(Context context, String fileName) {
        String filePath = context.getFilesDir().getPath() + "/app/" + fileName;
        String dirPath = context.getFilesDir().getPath() + "/app/";
        if (!ensureDirectory(dirPath)) {
            return null;
        }
        return filePath;
    }

    public static void copyAssetsInBackground(final Context appContext) {
        FinoApplication.getApp().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context;
                    String fileName;
                    // The AF60S device selection copies devFirmwareFile, and every other device
                    // copies mtFirmwareFile; both go to the same files/app folder.
                    if (Utils.isAF60SWatchDataDeviceSelected(appContext)) {
                        context = appContext;
                        fileName = ScannerConfig.devFirmwareFile;
                    } else {
                        context = appContext;
                        fileName = ScannerConfig.mtFirmwareFile;
                    }
                    TransactionHelper.copyAsset(context, fileName, TransactionHelper.buildAppFilePath(appContext, fileName));
                } catch (IOException ex) {
                    Log.e("TransHelper", ex.getMessage());
                }
            }
        });
    }

    /**
     * Passes the same arguments to copyAssetToFile and adds no behaviour of its own.
     */
    public static void copyAsset(Context context, String assetFileName, String destFile) throws IOException {
        copyAssetToFile(context, assetFileName, destFile);
    }

    public static void copyAssetToFile(Context context, String assetFileName, String destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        String string = "prepare copy ASSERT/" + assetFileName + "file to" + destFile;
        try {
            in = context.getAssets().open(assetFileName);
            StringBuilder sb = new StringBuilder();
            sb.append("AssetsFilePath:");
            sb.append(assetFileName);
            sb.append(" FileSize:");
            sb.append(in == null ? 0 : in.available());
            sb.toString();
            String string2 = "strDesFilePath:" + destFile;
            if (in == null) {
                new StringBuilder().append("file[").append(assetFileName).append("]not exists in the ASSERT,don't need to copy!");
                return;
            }
            File assetFile = new File(destFile);
            // The destination is handled in three cases. If it is absent, it is created and given
            // mode 766. If it exists with the asset's byte count, nothing is copied. If it exists
            // with another size, it is deleted and recreated, and any failed create or delete
            // closes the input and returns without copying.
            if (!assetFile.exists()) {
                if (!assetFile.createNewFile()) {
                    in.close();
                    return;
                }
                // Runtime.exec starts chmod as a separate process and does not wait for it; 766
                // gives the owner read, write and execute, and gives group and others read and
                // write.
                Runtime.getRuntime().exec("chmod 766 " + assetFile);
            } else if (assetFile.length() == in.available()) {
                // Same size as the asset: treat as already copied
                in.close();
                // Only lengths are compared, with available() taken as the asset size, so a
                // same-size asset with different bytes is not copied again.
                return;
            } else if (assetFile.delete() && assetFile.createNewFile()) {
                Runtime.getRuntime().exec("chmod 766 " + assetFile);
            } else {
                in.close();
                return;
            }
            // Copies in 1024-byte chunks until read returns no bytes. A 2500-byte asset takes
            // reads of 1024, 1024 and 452 bytes, then a final read of -1 closes both streams.
            OutputStream fos = new FileOutputStream(assetFile);
            out = fos;
            byte[] buf = new byte[1024];
            while (true) {
                int count = in.read(buf);
                if (count > 0) {
                    fos.write(buf, 0, count);
                } else {
                    fos.close();
                    in.close();
                    return;
                }
            }
        } catch (Exception e) {
            // Any Exception during the copy, including the one raised when the destination path is
            // null, is absorbed here: open streams are closed and the method returns normally, so
            // callers see an IOException only when one of these closes fails.
            e.getMessage();
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        } catch (Throwable th) {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            throw th;
        }
    }

    /**
     * Returns true when the path already exists, even if it is a plain file; otherwise returns the
     * result of mkdirs, which also creates missing parent folders.
     */
    public static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists()) {
            return true;
        }
        return dir.mkdirs();
    }

    /**
     * Clears per-transaction data before a new card transaction: strings become empty, flags
     * return to their defaults, txnType becomes 2, readerMode becomes 1, and stage, step and the
     * counters become 0.
     */
    public void resetState(boolean resetReader) {
        // The old map is cleared before it is replaced, so any other holder of that reference also
        // sees it empty.
        if (this.tlvMap != null) {
            this.tlvMap.clear();
        }
        this.tlvMap = new HashMap<>();
        // Not every field is reset: amountValue, txnAmount, pinBlock, pan, cardNumber, merchantId
        // and terminalId keep their values across calls.
        this.amount = null;
        this.txnType = 2;
        this.retryCount = 0;
        this.stage = 0;
        this.pendingData = "";
        // pendingList, extraFields and tagData are emptied and then set to null; code that reads
        // them next must create them again.
        if (this.pendingList != null) {
            this.pendingList.clear();
            this.pendingList = null;
        }
        this.processing = false;
        if (this.extraFields != null) {
            this.extraFields.clear();
            this.extraFields = null;
        }
        if (this.tagData != null) {
            this.tagData.clear();
            this.tagData = null;
        }
        this.assetName = "";
        this.holderNameSet = false;
        this.cardNumberSet = false;
        this.offlineMode = false;
        this.accountNumberSet = false;
        this.cancelled = false;
        this.accountNumber = "";
        this.holderName = "";
        this.track2Data = "";
        this.remoteId = "";
        this.expiryDate = "";
        this.sessionId = "";
        this.txnId = "";
        this.cardPan = "";
        this.lastError = "";
        this.cardData = null;
        this.auxData = null;
        this.cardReadEnabled = true;
        this.pinEnabled = true;
        this.retryLevel = 0;
        this.bankCode = "";
        this.rrn = "";
        this.stan = "";
        this.bankName = "";
        this.customerName = "";
        this.statusText = "";
        this.errorCode = 0;
        this.remark = "";
        // resetReader decides which field returns to magnetic card: true resets cardType, false
        // resets selectedMode, and the other field keeps its previous value.
        if (resetReader) {
            this.cardType = CardType.MAGNETIC_CARD;
        } else {
            this.selectedMode = CardType2.MAGNETIC_CARD;
        }
        this.step = 0;
        this.lastMessage = "";
        this.statusCode = 0;
        this.readerMode = 1;
    }

    /**
     * statusCode is also set back to 0 by resetState.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
