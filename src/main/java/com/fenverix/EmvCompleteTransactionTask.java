/*
 * Runs the second half of an EMV card transaction on a background thread. It pushes the host's
 * reply to the card reader as tags 91, 8A and 89, then sends a configuration record chosen by
 * mode, resets the reader and fetches a log blob. Each reader call runs only when the previous one
 * returned 0, so the code passed back is the first non-zero result or the reset's result. The
 * progress dialog is shown in onPreExecute and dismissed in handleResult, which posts the code as
 * arg1 of a Message to the caller's Handler.
 */
package com.fenverix;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ralvario.finosdk.models.MicroAtmBean;
import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.FinoApplication;

import java.io.ByteArrayOutputStream;

public class EmvCompleteTransactionTask extends AsyncTask<Void, Void, Integer> {

    public Context context;
    public LoadingDialog progressDialog;
    public int mode;
    public TlvCodes transactionInfo;
    public MicroAtmBean request;
    public SessionStore session;
    public Handler resultHandler;

    public EmvCompleteTransactionTask(Context context, MicroAtmBean request, int mode, TlvCodes transactionInfo, Handler resultHandler) {
        this.context = context;
        this.mode = mode;
        this.request = request;
        this.transactionInfo = transactionInfo;
        this.resultHandler = resultHandler;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Display a progress dialog
        session = SessionStore.getInstance(context);
        progressDialog = new LoadingDialog(context, context.getString(R.string.progress_message));
        progressDialog.show();

    }

    @Override
    public Integer doInBackground(Void... params) {
        // Runs off the UI thread because the reader calls below block; the returned code reaches
        // onPostExecute.
        return completeTransaction(request, mode);
    }

    /**
     * Each step writes one TLV to the reader, and a non-zero result skips every later step and is
     * returned as it is.
     */
    public int completeTransaction(MicroAtmBean request, int mode) {
        // Tag 91, with a default value when none is present
        byte[] bc91 = HexUtils.hexToBytes((((request.getChipData() == null) || request.getChipData().trim().isEmpty() || request.getChipData().equalsIgnoreCase("null")) || !request.getChipData().startsWith("91") ? "91050000000000" : request.getChipData().replace(".", "")));

        // The chip data is used, minus its dots, only when it is non-empty, is not the text null
        // and already starts with 91; in any other case the fixed default above is sent.
        ByteArrayOutputStream response91 = new ByteArrayOutputStream();
        int result = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.TRANSACTION_DATA, bc91, response91);

        SdkLogger.log("EMVCompleteTransectionController callCompleteTxn: result91->" + result);
        if (result == 0) {
            // Builds 8A, a length of 02, then the return code as the hex of its character bytes
            // with any dots removed.
            byte[] bc8A = HexUtils.hexToBytes("8A02" + HexUtils.stringToHex(request.getReturnCode()).replace(".",""));
            ByteArrayOutputStream response8A = new ByteArrayOutputStream();
            result = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.TRANSACTION_DATA, bc8A, response8A);
            SdkLogger.log("EMVCompleteTransectionController callCompleteTxn: result8A->" + result);

            if (result == 0) {
                // A missing, blank or 'null' auth code falls back to the fixed default. Otherwise
                // the length is the decimal character count, padded to two digits below 10, so
                // 123456 gives 8906 followed by 313233343536. This uses the class's own hexToBytes
                // and toHex rather than HexUtils.
                byte[] bc89 = (((request.getAuthCode() == null) || request.getAuthCode().trim().isEmpty()) || request.getAuthCode().trim().equalsIgnoreCase("null") ? HexUtils.hexToBytes("89050000000000") :
                        hexToBytes((request.getAuthCode().replace(".", "").length() < 10 ? "890" + request.getAuthCode().replace(".", "").length() + toHex(request.getAuthCode().replace(".", "")) : "89" + request.getAuthCode().replace(".", "").length() + toHex(request.getAuthCode().replace(".", "")))));

                ByteArrayOutputStream response89 = new ByteArrayOutputStream();
                result = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.TRANSACTION_DATA, bc89, response89);
                SdkLogger.log("EMVCompleteTransectionController callCompleteTxn: result89->" + result);
                if (result == 0) {
                    // Mode 1 selects 03080100 and any other mode selects 03080101; it is sent as
                    // configuration data, not transaction data.
                    byte[] bc0308 = mode == 1 ? HexUtils.hexToBytes("03080100") : HexUtils.hexToBytes("03080101");
                    ByteArrayOutputStream response0308 = new ByteArrayOutputStream();
                    result = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, bc0308, response0308);
                    SdkLogger.log("EMVCompleteTransectionController callCompleteTxn: result0308->" + result);
                    if (result == 0) {
                        // From here on, result holds the reset's code, because the sendData call
                        // below does not assign to it.
                        result = FinoApplication.getEasyLinkSdkManager().reset();
                        SdkLogger.log("EMVCompleteTransectionController complete trans: ret = " + result);
                        ByteArrayOutputStream logBaos = new ByteArrayOutputStream();
                        FinoApplication.getEasyLinkSdkManager().sendData(DataType.TRANSACTION_DATA, transactionInfo.getBlob20(), logBaos);

                        // The first five bytes of the reply are skipped when the log is printed.
                        SdkLogger.log("EMVCompleteTransectionController TrashLog: " + result + " TrashLog->>" + HexUtils.bytesToHex(logBaos.toByteArray(), 5, logBaos.toByteArray().length - 5));
                        SdkLogger.log("EMVCompleteTransectionController TrashLog2: " + HexUtils.bytesToHex(logBaos.toByteArray(), 5, logBaos.toByteArray().length - 5));
                    }
                }

            }
        }

        return result;
    }

    /**
     * Maps one hex digit of either case to 0..15, and any other character yields 0 instead of
     * failing.
     */
    public byte hexValue(char c) {
        if (c <= 'f' && c >= 'a') {
            return (byte) ((c - 'a') + 10);
        } else if (c <= 'F' && c >= 'A') {
            return (byte) ((c - 'A') + 10);
        } else if (c <= '9' && c >= '0') {
            return (byte) (c - '0');
        }
        return 0;
    }

    /**
     * Null input gives null. An odd length gets a trailing 0, so ABC becomes ABC0 and yields
     * {0xAB, 0xC0}; the array size (length+1)/2 is fixed before the padding and still matches it.
     */
    public byte[] hexToBytes(String hexValue) {
        byte[] aa = new byte[0];
        if (hexValue == null) return null;
        aa = new byte[(hexValue.length() + 1) / 2];
        if ((hexValue.length() & 0x1) == 0x1) hexValue = hexValue + '0';
        int j;
        byte b;
        for (int i = 0; i < aa.length; ++i) {
            j = i + i;
            b = hexValue(hexValue.charAt(j + 1));
            aa[i] = (byte) ((hexValue(hexValue.charAt(j)) << 4) | b);
        }
        return aa;
    }


    /**
     * Hex-encodes the string's bytes in the platform default charset as two uppercase digits per
     * byte, so 12 becomes 3132.
     */
    public String toHex(String arg) {
        char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder();

        byte[] bytes = arg.getBytes();

        for (int i = 0; i < bytes.length; i++) {
            sb.append(HEX_CHARS[(bytes[i] & 0xFF) >> 4]);
            sb.append(HEX_CHARS[bytes[i] & 0x0F]);
        }

        return sb.toString().trim();
    }

    @Override
    public void onPostExecute(Integer result) {
        handleResult(result);

    }

    /**
     * Runs on the UI thread. It dismisses the dialog only if it is still showing, then delivers
     * the result code in msg.arg1.
     */
    public void handleResult(Integer result)
    {
        super.onPostExecute(result);
        // Dismiss the progress dialog
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message msg = new Message();
        msg.arg1 = result;
        resultHandler.sendMessage(msg);
    }

}
