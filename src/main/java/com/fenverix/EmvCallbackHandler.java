/*
 * Reacts to card-reader session events by logging them, copying results into the shared
 * TransactionHelper and posting a numeric message to the inherited handler. Failures, a cancel key
 * press and a timeout also show an error dialog. Both error callbacks go through reportResult,
 * which tags integer codes from onError with error type 1 and string codes from onEMVErrorCode
 * with type 2. A dialog appears only when activityName is MainTransactionActivity, because
 * showErrorDialog casts the stored context to that activity.
 */
package com.fenverix;

import android.content.Context;
import android.util.Log;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.Utils;

public class EmvCallbackHandler extends DeviceSession {

    public final String emptyText = "";
    public String activityName;
    public Context context2;
    public LoadingDialog callback;
    public String cardBlockedCode = emptyText;
    /**
     * Together with 2008 and 1009, these codes are passed to the handler by reportResult without
     * opening any dialog.
     */
    public String ignoredCodeA = "6903";
    public String ignoredCodeB = "6900";
    public String appBlockedCode = "6283";

    public EmvCallbackHandler(String activityName, Context context2, LoadingDialog callback){
        super(context2);
        this.activityName = activityName;
        this.context2 = context2;
        this.callback = callback;
    }

    @Override
    public void appendLog(String message){

    }

    /**
     * Stores the code and error type on TransactionHelper before posting the handler message, so
     * the code that handles that message can read them. It then chooses the dialog text:
     * appBlockedCode gets its own label and any unlisted code gets the generic text.
     */
    private void reportResult(String message, int errorType) {

        if (handler != null){
            TransactionHelper.getInstance().lastMessage = message;
            TransactionHelper.getInstance().errorType = errorType;
            handler.sendEmptyMessage(1051);
        }

        if(message.equals("2008") || message.equals("1009") || message.equals(ignoredCodeA) || message.equals(ignoredCodeB)){
            // these codes are reported without a dialog
        } else if (message.equals(cardBlockedCode)){
            hideProgress();
            showErrorDialog("Card Blocked : "+ message);
        } else if (message.equals(appBlockedCode)){
            hideProgress();
            showErrorDialog("APPLICATION BLOCKED : "+ message);
        } else{
            hideProgress();
            showErrorDialog("Something Went Wrong , Error Code "+ message);
        }

        Log.e("", "   ** "+ EmvErrorTexts.getInstance().getMessage(message, errorType));
    }

    public void hideProgress(){

    }

    /**
     * Builds the dialog inside runOnUiThread so it runs on the activity's UI thread. For any other
     * activityName the message is dropped and nothing is shown.
     */
    public void showErrorDialog(final String message){
        if (activityName.equals("MainTransactionActivity")){
            ((MainTransactionActivity)context2).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showOneBtnDialogActDismiss(context2, context2.getString(R.QyOMkRWS0K.jFsDustofY), message , false);

                }
            });
        }
    }

    @Override
    public void onPressCancelKey() {
        Log.i("", ">>> onPressCancelKey....");
        hideProgress();
        showErrorDialog("User clicks on cancel button");
    }

    @Override
    public void onPBOCTwo(int result, String chipData) {
        Log.i("", "");
        // Only a result of 1 is logged as approved; every other value, including 0 and negatives,
        // is logged as declined.
        if (result == 1) {
            Log.i("", "   result=" + result + " (Approved)");
        } else {
            Log.i("", "   result=" + result + " (Declined)");
        }
        Log.i("", "   chipdata length=" + (chipData == null ? 0 : chipData.length()));

        // The chip data is a hex string that is decoded to bytes and dumped as TLV entries. Null
        // chip data skips the dump and is logged with a length of 0.
        if (chipData != null) {
            byte[] bytes = HexUtils.hexToBytes(chipData);
            HexLogger.dumpTlvs("", "          ", bytes, 0, null, false);
        }

        // Stores the raw result and chip data for the handler to read once message 1040 arrives.
        if (handler != null){
            TransactionHelper.getInstance().errorCode = result;
            TransactionHelper.getInstance().remark = chipData;
            handler.sendEmptyMessage(1040);
        }



    }

    @Override
    public void onError(int errorCode) {
        Log.i("", ">>> onError....");
        Log.i("", "   errorCode=" + errorCode);
        reportResult("" + errorCode, 1);
        appendLog("onError...." + errorCode);
    }

    @Override
    public void onEMVErrorCode(String errorMsg) {

        Log.i("", ">>> onEMVErrorCode....");
        Log.i("", "   errorMsg=" + errorMsg);
        // A null errorMsg makes reportResult throw a NullPointerException at its first equals
        // check. The catch still shows a dialog with the raw message.
        try {
            reportResult(errorMsg,  2);
        }catch (Exception ex){
            ex.printStackTrace();
            hideProgress();
            showErrorDialog(errorMsg);
        }
        appendLog("onError...." + errorMsg);
    }

    @Override
    public void onTimeout(int progress) {
        Log.i("", ">>> onTimeout....");
        hideProgress();
        showErrorDialog("TIMEOUT TRY AGAIN");
    }
}
