package com.fenverix;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.FinoApplication;
import com.tortebex.easylink.model.TLVDataObject;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Card-reader screen. The reader is driven through the EasyLink SDK manager, and connection events
 * go to eventHandler as message codes. Both reader listeners below send the same codes, so the
 * handler cannot tell which listener sent them.
 */
public class MicroAtmEmvFragment extends Fragment implements EmvCallbackListener {
    public Context context;
    public ChipDataHolder callback;
    public TlvCodes cardData;
    public Handler uiHandler;
    public final String amountLabel;
    public Handler eventHandler;
    public final int maxAttempts;
    public int attemptCount;
    public static Hashtable<String, String> cardDataCache = new Hashtable<>();

    public String amount;
    public String track2Data;
    public int statusCode;
    public Object responseData;
    public ProgressDialog progressDialog3;


    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 102 is handled. Other request codes stop here after the super call.
        if (i != 102) {
            return;
        }
        // RESULT_OK (-1) starts the device connection. RESULT_CANCELED (0) closes the host
        // activity. Any other result code does nothing.
        if (i2 == -1) {
          connectToDevice();
        } else if (i2 == 0) {
            Intent intent2 = new Intent();
            // A non-empty error detail is passed on with a trailing "|". An empty one is passed as
            // "". The activity still finishes with RESULT_OK (-1) even though the user cancelled.
            if (!AppSettings.getInstance().getErrorDetails().equalsIgnoreCase("")) {
                intent2.putExtra("ErrorDtls", AppSettings.getInstance().getErrorDetails() + "|");
            } else {
                intent2.putExtra("ErrorDtls", "");
            }
            ((Activity) this.context).setResult(-1, intent2);
            ((Activity) this.context).finish();
        }
    }

    public void startCardRead(String amount, int attempts) {
        String track2Data;
        this.attemptCount = attempts;
        this.amount = amount;

        // From the third attempt on, nothing is sent, but attemptCount and amount are still
        // recorded.
        if (attempts <= 2) {
            TlvCodes tlvCodes = new TlvCodes();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The return code is only logged. The outcome depends on what was written to output.
            int getTrack2Data = FinoApplication.getEasyLinkSdkManager().sendData(EasyLinkDataType.CONFIGURATION_DATA, tlvCodes.getBlob03(), output);
            if (output.size() == 0) {
                track2Data = "";
            } else {
                // The first 4 bytes of the response are skipped and the rest is hex-encoded. A
                // 10-byte response gives 6 bytes, which is 12 hex characters.
                track2Data = Codec.toHexString(output.toByteArray(), 4, output.toByteArray().length - 4);
                // Card data itself is kept out of the log
                Log.i("MicroAtmEMVFragment", "get track2: ret = " + getTrack2Data);

                // A blank value or "00" counts as absent. Anything else gets "9F5B" put in front
                // of it.
                if (!track2Data.trim().isEmpty() && !track2Data.equalsIgnoreCase("00")) {
                    track2Data = "9F5B" + track2Data;
                } else {
                    track2Data = "";
                }
            }
            // This passes the local track2Data, which hides the field of the same name, so
            // this.track2Data is never set here.
            EmvReversalTask emvReversalTask = new EmvReversalTask(this.context, this.uiHandler, amount, 5, this.callback);
            emvReversalTask.setIssuerTag(track2Data);
            emvReversalTask.execute();
        }
    }

    /**
     * Builds the transaction TLV list and sends it. Returns the first non-zero code from the three
     * reads below, or else the result of sendTlvList.
     */
    public final int prepareEmvData() {
        ArrayList arrayList = new ArrayList();
        byte[] bArr = new byte[6];
        // The amount is formatted with two decimals and the dot removed, then right-aligned into 6
        // bytes. If toBcd packs two digits per byte, 1500 becomes "150000", which is 3 bytes, and
        // fills bytes 3 to 5. A BCD result longer than 6 bytes makes arraycopy throw.
        String format = new DecimalFormat("#####0.00").format(parseAmount(AppConfig.getInstance().getAmount()));
        byte[] mBcd = BcdUtil.toBcd(format.replace(".", ""));
        System.arraycopy(mBcd, 0, bArr, 6 - mBcd.length, mBcd.length);
        arrayList.add(new TLVDataObject(this.cardData.getBlob14(), bArr));
        byte[] bArr2 = new byte[6];
        byte[] mBcd2 = BcdUtil.toBcd("000000000000".replace(".", ""));
        System.arraycopy(mBcd2, 0, bArr2, 6 - mBcd2.length, mBcd2.length);
        // Category codes are compared trimmed and ignoring case. Only "172" and "171" add a Blob21
        // entry. Any other category leaves it out.
        if (AppConfig.getInstance().getMerchantCategory().trim().equalsIgnoreCase("172")) {
           TLVDataObject trans21 = new TLVDataObject(this.cardData.getBlob21(), CurrencyCodes.getCode172());
            arrayList.add(trans21);
        } else if (AppConfig.getInstance().getMerchantCategory().trim().equalsIgnoreCase("171")) {
            TLVDataObject trans21 = new TLVDataObject(this.cardData.getBlob21(), CurrencyCodes.getCode171());
            arrayList.add(trans21);
        }
        TLVDataObject trans07 = new TLVDataObject(this.cardData.getBlob07(), new byte[]{3, 86});
        arrayList.add(trans07);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // The three reads run in this order, and each must return 0. The first failure is returned
        // at once, and the TLV list is not sent.
        int retMerchantCat = FinoApplication.getEasyLinkSdkManager().receiveData(EasyLinkDataType.TRANSACTION_DATA, this.cardData.getBlob19(), bos);
        Logger.log("MicroAtmEMVFragment setData: retMerchantCat :" + retMerchantCat);
        if (retMerchantCat != 0) {
            return retMerchantCat;
        }

        ByteArrayOutputStream bos1 = new ByteArrayOutputStream();
        int retEMVEncryption = FinoApplication.getEasyLinkSdkManager().receiveData(EasyLinkDataType.CONFIGURATION_DATA, this.cardData.getBlob04(), bos1);
        Logger.log("MicroAtmEMVFragment setData: TDK :" + retEMVEncryption);
        if (retEMVEncryption != 0) {
            return retEMVEncryption;
        }

        ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
        int retEMVEncryption2 = FinoApplication.getEasyLinkSdkManager().receiveData(EasyLinkDataType.CONFIGURATION_DATA, this.cardData.getBlob05(), bos2);
        Logger.log("MicroAtmEMVFragment setData: TPK :" + retEMVEncryption2);
        if (retEMVEncryption2 != 0) {
            return retEMVEncryption2;
        }

       // The mode tag is added last, only after all three reads have succeeded.
       TLVDataObject dataObject = new TLVDataObject(this.cardData.getModeTag(), new byte[]{2});
        arrayList.add(dataObject);

        ByteArrayOutputStream bos3 = new ByteArrayOutputStream();

        return FinoApplication.getEasyLinkSdkManager().sendTlvList(EasyLinkDataType.TRANSACTION_DATA, arrayList, bos3);
    }
    /**
     * Fixed five-line display. Each line's text range is recorded so it can get its own size,
     * colour and style.
     */
    public class DisplayView {
        public final int lineCount = 5;
        public String[] lines = new String[lineCount];

        public int[] lineStarts = new int[lineCount];
        public int[] lineEnds = new int[lineCount];

        public DisplayView() {
            for (int i = 0; i < lines.length; i++) {
                lines[i] = "";
            }
        }

        public void render() {
            StringBuilder builder = new StringBuilder();

            int startIdx = 0;
            for (int curLine = 0; curLine < lines.length; curLine++) {
                if (curLine == 0) {
                    lineStarts[curLine] = startIdx;
                    builder.append(lines[curLine]);
                    lineEnds[curLine] = builder.length();
                } else {
                    lineStarts[curLine] = startIdx;
                    builder.append("\n" + lines[curLine]);
                    lineEnds[curLine] = builder.length();
                }

                startIdx = builder.length();
            }

            SpannableString spannable = new SpannableString(builder.toString());
            for (int curLine = 0; curLine < lines.length; curLine++) {
                switch (curLine) {
                    case 0:
                        spannable.setSpan(new AbsoluteSizeSpan(25, true), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(a().getColor(R.color.UOhvuy5dQ7)), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // AlignmentSpan.Standard(Parcel) reads the alignment name back from the
                        // parcel. Rewinding to position 0 makes that read start at the written
                        // string.
                        Parcel p0 = Parcel.obtain();
                        p0.writeString("ALIGN_CENTER");
                        p0.setDataPosition(0);
                        spannable.setSpan(new AlignmentSpan.Standard(p0), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case 1:
                        spannable.setSpan(new AbsoluteSizeSpan(20, true), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case 2:
                        spannable.setSpan(new AbsoluteSizeSpan(20, true), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case 3:
                        spannable.setSpan(new AbsoluteSizeSpan(15, true), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(a().getColor(R.color.Pogjvw81h7)), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case 4:
                        spannable.setSpan(new AbsoluteSizeSpan(10, true), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(a().getColor(R.color.LTbbupvCcn)), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spannable.toString();
                }
            });
        }

        /**
         * An out-of-range index or a null line is ignored without error. The display is still
         * redrawn if showNow is true.
         */
        public void setLine(int idx, String line, boolean showNow) {
            if (idx >= 0 && idx < lines.length && line != null) {
                lines[idx] = line;
            }

            if (showNow) {
                render();
            }
        }

    }

    /**
     * Maps reader callbacks to handler codes: connecting sends 1010, lost sends 1011, timeout
     * sends 1012. Device info sends 1064 when a terminal serial is present and -11121111
     * otherwise.
     */
    public class PrimaryReaderListener extends DeviceSession {
        public PrimaryReaderListener(Context context) {
            super(context);
        }

        @Override
        public void onConnectionLost() {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(1011);
            }
        }

        @Override
        public void onConnecting() {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(1010);
            }
        }

        @Override
        public void onDeviceInfo(Map<String, String> deviceInfo) {
            // signature is set even when no handler is attached. headers is stored only when
            // eventHandler is non-null.
            TransactionHelper.getInstance().signature = deviceInfo.get("TERMINALSN");
            TransactionHelper.getInstance().logBuffer.setFlags(1);
            appendLog("deviceInfos:");
            appendLog("\tTERMINALSN: " + deviceInfo.get("TERMINALSN"));
            appendLog("\tKSN: " + deviceInfo.get("KSN"));
            appendLog("\tINIT: " + deviceInfo.get("INIT"));
            appendLog("\tMPOS: " + deviceInfo.get("MPOS"));
            appendLog("\tFIRMWARE_VERSION: " + deviceInfo.get("FIRMWARE_VERSION"));
            appendLog("\tRANDOM: " + deviceInfo.get("DEVRANDOM"));

            if (eventHandler != null) {
                TransactionHelper.getInstance().headers = deviceInfo;
                Handler handler = eventHandler;
                int message = -11121111;
                if (!( TextUtils.isEmpty(deviceInfo.get("TERMINALSN")))) {
                    TransactionHelper.getInstance().signature = deviceInfo.get("TERMINALSN");
                    message = 1064;
                }
                handler.sendEmptyMessage(message);
            }
        }

        @Override
        public void appendLog(String message) {
            Logger.log("123 UILog  : "+message);
        }

        @Override
        public void onTimeout3() {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(1012);
            }
        }

    }

    /**
     * Sends the same codes as PrimaryReaderListener: connected 1010, disconnected 1011, connect
     * failure 1012, device info 1064 or -11121111.
     */
    public class SecondaryReaderListener extends HandlerPosListener {

        public SecondaryReaderListener(Context context) {
            super(context);
        }

        @Override
        public void onDeviceDisconnected2() {
            if (eventHandler != null)
                eventHandler.sendEmptyMessage(1011);
        }

        @Override
        public void onDeviceConnected() {
            if (eventHandler != null)
                eventHandler.sendEmptyMessage(1010);
        }

        @Override
        public void onDeviceInfo(Map<String, String> deviceInfo) {
            TransactionHelper.getInstance().signature = deviceInfo.get("TERMINALSN");
            TransactionHelper.getInstance().logBuffer.setFlags(1);
            logMessage("deviceInfos:");
            logMessage("\tTERMINALSN: " + deviceInfo.get("TERMINALSN"));
            logMessage("\tKSN: " + deviceInfo.get("KSN"));
            logMessage("\tINIT: " + deviceInfo.get("INIT"));
            logMessage("\tMPOS: " + deviceInfo.get("MPOS"));
            logMessage("\tFIRMWARE_VERSION: " + deviceInfo.get("FIRMWARE_VERSION"));
            logMessage("\tRANDOM: " + deviceInfo.get("DEVRANDOM"));

            if (eventHandler != null) {
                TransactionHelper.getInstance().headers = deviceInfo;
                Handler handler = eventHandler;
                int currentMsg = -11121111;
                if (eventHandler != null && !(TextUtils.isEmpty(deviceInfo.get("TERMINALSN")))) {
                    TransactionHelper.getInstance().signature = deviceInfo.get("TERMINALSN");

                    currentMsg = 1064;
                }
                handler.sendEmptyMessage(currentMsg);
            }
        }

        @Override
        public void onDeviceConnectFailed() {
            if (eventHandler != null)
                eventHandler.sendEmptyMessage(1012);
        }

        @Override
        public void logMessage(String message) {

            Logger.log("123 UILog  : "+message);
        }
    }
}
