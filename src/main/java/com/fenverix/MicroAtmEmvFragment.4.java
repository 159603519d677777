package com.fenverix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.FinoApplication;
import com.ralvario.finosdk.helpers.Utils;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Hashtable;

public class MicroAtmEmvFragment extends Fragment implements EmvCallbackListener {
    public DisplayView displayView;
    public Handler eventHandler;
    public Context context;
    public TlvCodes cardData;
    public String path;
    public MainTransactionActivity transactionActivity;
    /**
     * This cache is static, so cached card data outlives any single fragment instance.
     */
    public static Hashtable<String, String> cardDataCache = new Hashtable<String, String>();
    public int attemptCount;
    public LoadingDialog progressDialog2;
    public ProgressDialog progressDialog3;
    public boolean cancelled;

    public void showAlert(Context context, String title, String message, final boolean onResume) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting Positive "OK" Button
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                TransactionHelper.getInstance().processing = true;
                TransactionHelper.getInstance().cancelled = false;
                eventHandler.sendEmptyMessage(1016);
                dialog.dismiss();
            }
        });
        // Showing Alert Message
        Dialog dialog = alertDialog.create();
        // Window features must be requested before show() installs the dialog content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When onResume is false, back cannot close the dialog. OK, which resets the helper flags
        // and sends 1016, is then the only way out.
        dialog.setCancelable(onResume);
        dialog.show();
    }

    public final String amountLabel;
    public String[] displayLines;

    public void setTransactionActivity(MainTransactionActivity transactionActivity) {
        this.transactionActivity = transactionActivity;
    }

    public void startTransaction() {
        TransactionHelper.getInstance().resetState(Utils.isAF60SWatchDataDeviceSelected(context));

        Intent intent = getActivity().getIntent();

        // Product "172" defaults to type 3 (Enquiry) and "171" to type 1. Any other code keeps the
        // type set by resetState and ignores the extra.
        if (ConfigStore2.getInstance().getProductCode().equals("172")) {
            TransactionHelper.getInstance().txnType = intent.getIntExtra("transtype", 3);
        } else if (ConfigStore2.getInstance().getProductCode().equals("171")) {
            TransactionHelper.getInstance().txnType = intent.getIntExtra("transtype", 1);
        }

        new DecimalFormat("#####0.00");
        int defaultValue = 0;
        if (ConfigStore2.getInstance().getDefaultAmount() != null && ConfigStore2.getInstance().getDefaultAmount().length() != 0) {
            // Throws NumberFormatException if the configured default is not a plain integer,
            // before any device work starts.
            defaultValue = Integer.parseInt((ConfigStore2.getInstance().getDefaultAmount()));
        }
        // retryCount receives the amount extra and stage the cashback extra, both in cents.
        TransactionHelper.getInstance().retryCount = (int) (intent.getIntExtra("amount", defaultValue));
        TransactionHelper.getInstance().stage = (int) (intent.getIntExtra("cashback_amount", 0));

        // amounts arrive in cents
        TransactionHelper.getInstance().amount = new BigDecimal(TransactionHelper.getInstance().retryCount);
        // Dividing by 100 always terminates because 100 has only the factors 2 and 5, so no
        // ArithmeticException is thrown; 1250 cents becomes 12.5.
        TransactionHelper.getInstance().amount = TransactionHelper.getInstance().amount.divide(new BigDecimal(100));

        TransactionHelper.getInstance().txnAmount = new BigDecimal(TransactionHelper.getInstance().stage);
        TransactionHelper.getInstance().txnAmount = TransactionHelper.getInstance().txnAmount.divide(new BigDecimal(100));

        path = intent.getStringExtra("path");

        switch (TransactionHelper.getInstance().txnType) {
            case 2:
                // floatValue drops trailing zeros, so 1250 cents shows as "Purchase  $12.5" and
                // 1200 cents as "$12.0".
                displayLines[0] = "Purchase  $" + TransactionHelper.getInstance().amount.floatValue();

                if (TransactionHelper.getInstance().txnAmount.floatValue() != 0) {
                    displayLines[1] = "Cashback  $" + TransactionHelper.getInstance().txnAmount.floatValue();
                }
                break;
            case 1:
                displayLines[0] = "Withdrawl  $" + TransactionHelper.getInstance().amount.floatValue();
                break;
            case 3:
                displayLines[0] = "Enquiry";
                break;
            case 20:
                displayLines[0] = "Personalize";
                break;
            case 10:
                displayLines[0] = "SignIn";
                break;
            case 11:
                displayLines[0] = "Download EMV Parameters";
                break;
            case 12:
                displayLines[0] = "Update Firmware";
                break;
            // An unknown type returns before the display, status and connection steps, so nothing
            // is shown and no device is contacted.
            default:
                displayLines[0] = "Invalid Transaction Type";
                return;
        }
        displayView.setLine(0, displayLines[0], false);
        displayView.setLine(1, displayLines[1], false);

        TransactionHelper.getInstance().setStatusCode(1);

        displayView.setLine(2, "Connnect the device", true);

        {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("BTConnection", 0);
            String HW_SERIAL = SessionStore.getInstance(getContext()).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
            // When no address is saved, "0" is passed to connectDevice as is.
            String PAX_ADDRESS = sharedPreferences.getString("BT_NONPIN_ADDRESS", "0");
            String PAX_NAME = sharedPreferences.getString("BT_NONPIN_NAME", "0");

            Logger3.log("ooo connectDevice()");
            Logger3.log("   connectionType=" + 0 + " (Pairing)");
            Logger3.log("   m_deviceAddress=" + PAX_ADDRESS);
            Logger3.log("   timeout=20");


            // The AF60S WatchData reader is driven through listener and all others through
            // sessionHandler, and handleOnlineResponse must pick the same object. Connection type
            // 0 and timeout 20 match the log lines above.
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                TransactionHelper.getInstance().listener.connectDevice(0, PAX_ADDRESS, 20);
            } else
                TransactionHelper.getInstance().sessionHandler.connectDevice(0, PAX_ADDRESS, 20);
        }
    }

    public void showProgress() {
        progressDialog3 = new ProgressDialog(getActivity());
        progressDialog3.setMessage("Please Wait..");
        progressDialog3.show();
    }

    public void handleOnlineResponse(ChipDataHolder detailsBean, int type) {

        // The progress dialog opened here is not closed in this method; hideProgress closes it.
        showProgress();

        try {
            String IAD = "";
            String CARD_EXP_DATE = "";
            String IAD_61 = "";
            String IAD_91 = "";
            // A blank value or the literal text "null" counts as no chip data, which leaves the
            // tag 91, 71 and 72 parts as empty strings.
            if (detailsBean.getChipDataResponse() == null || detailsBean.getChipDataResponse().trim().isEmpty() ||
                    detailsBean.getChipDataResponse().equalsIgnoreCase("null")) {
                // no chip data in the host response
            } else {
                Logger3.log("detailsBean.getChipDataResponse() :" + detailsBean.getChipDataResponse());
                byte[] mainBytes = HexConverter.hexToBytes(detailsBean.getChipDataResponse());
                IAD_61 = detailsBean.getChipDataResponse();
                // IAD receives the tag 71 data and CARD_EXP_DATE the tag 72 data. A null from
                // processBytes leaves that part empty.
                byte[] tvrTBytes = processBytes(mainBytes, 0x71);
                byte[] iadTBytes = processBytes(mainBytes, 0x72);
                if (tvrTBytes != null)
                    IAD = HexConverter.bytesToHex(tvrTBytes, 0, tvrTBytes.length);
                else
                    IAD = "";
                if (iadTBytes != null)
                    CARD_EXP_DATE = HexConverter.bytesToHex(iadTBytes, 0, iadTBytes.length);
                else
                    CARD_EXP_DATE = "";

                Logger3.log("tag71_TLV :" + IAD + "tag72_TLV :" + CARD_EXP_DATE);
                byte[] eBytes = findTlvValue(mainBytes, 0x91);
                findTlvValue(mainBytes, 0x89);
                IAD_91 = (eBytes == null) ? "" : HexConverter.bytesToHex(eBytes, 0, eBytes.length);

            }

            String TRAN_AMOUNT = "";
            if (detailsBean.getAuthResponseCode() != null) {
                TRAN_AMOUNT = detailsBean.getAuthResponseCode();
                TransactionHelper.getInstance().merchantId = detailsBean.getAuthResponseCode();
            }

            // The 8A element is built once per transaction and then reused. An auth response code
            // "00" becomes ASCII bytes 0x30 0x30, giving "8A023030". The fixed length "02" holds
            // only for a two-character code.
            if (TransactionHelper.getInstance().stan == null || TransactionHelper.getInstance().stan.length() == 0) {
                String hostTag8a = "";
                String sTag8a = "8A";
                // Requires getAuthResponseCode() to be non-null. Otherwise the exception lands in
                // the catch below and nothing reaches the reader.
                String Actual_8a_data = HexUtils.bytesToHex(detailsBean.getAuthResponseCode().getBytes());
                hostTag8a = sTag8a + "02" + Actual_8a_data;

                String finalTag_55data = "";
                if (detailsBean.getField55Data() != null) {
                    finalTag_55data = detailsBean.getField55Data();
                    int len = detailsBean.getField55Data().length();
                }
                TransactionHelper.getInstance().stan = hostTag8a;
            }
            // The reply string is tag 91 with a one-byte hex length, then the stored 8A element,
            // then the tag 71 and tag 72 data. Eight bytes of tag 91 data (16 hex chars) give
            // length "08". With no tag 91 data it starts "9100", so the string is never empty.
            String Host_Responsed_55 = "91" + String.format("%02X", IAD_91.length() / 2) + IAD_91 + TransactionHelper.getInstance().stan + IAD + CARD_EXP_DATE;
            Logger3.log("IAD_91 : " + IAD_61);

            Logger3.log("script_data71 : " + IAD);
            Logger3.log("script_data72 : " + CARD_EXP_DATE);
            Logger3.log("Host_Responsed_55 : " + Host_Responsed_55);

            // A two-character code becomes its ASCII bytes plus a NUL, so "00" gives 30 30 00. Any
            // other length leaves a single zero byte. authCode is only logged.
            byte[] authCode = {(byte) 0x00};
            if (TRAN_AMOUNT.length() == 2) {
                authCode = new byte[3];
                byte[] temp = TRAN_AMOUNT.getBytes();
                System.arraycopy(temp, 0, authCode, 0, 2);
                authCode[2] = 0; // NUL
            }

            byte[] issuerResponse = new byte[0];

            if (Host_Responsed_55.length() > 0) {
                issuerResponse = HexUtils.hexToBytes(Host_Responsed_55);
            }

            Logger3.log("TAG_FLOW@@@ separateOnlineResp()");
            Logger3.log("TAG_FLOW    authRespCode=" + HexUtils.bytesToHex(authCode));
            Logger3.log("TAG_FLOW    issuerResp=" + HexUtils.bytesToHex(issuerResponse));
            Logger3.log("TAG_FLOW    issuerResp.length=" + issuerResponse.length);
            Log.i("ttt_FLOW", "ooo sendOnlineTransResult() onlineResult=" + TransactionHelper.getInstance().onlineResult + " chipdata=" + Host_Responsed_55);

            // Every branch sends the same onlineResult and reply string. Only the reader object
            // differs, chosen the same way as in startTransaction.
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                if (TransactionHelper.getInstance().cardType == WatchDataCardType.IC_CARD) {
                    if (detailsBean.getChipDataResponse() == null || detailsBean.getChipDataResponse().trim().isEmpty() ||
                            detailsBean.getChipDataResponse().equalsIgnoreCase("null")) {
                        TransactionHelper.getInstance().listener.sendCommand(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                    } else {
                        TransactionHelper.getInstance().listener.sendCommand(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                    }
                } else {
                    TransactionHelper.getInstance().listener.sendCommand(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                }


            } else {
                if (TransactionHelper.getInstance().selectedMode == PaxCardType.IC_CARD) {
                    if (detailsBean.getChipDataResponse() == null || detailsBean.getChipDataResponse().trim().isEmpty() ||
                            detailsBean.getChipDataResponse().equalsIgnoreCase("null")) {
                        TransactionHelper.getInstance().sessionHandler.sendHexData(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                    } else {
                        TransactionHelper.getInstance().sessionHandler.sendHexData(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                    }
                } else {
                    TransactionHelper.getInstance().sessionHandler.sendHexData(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                }
            }
        } catch (Exception e) {
        }
    }

    public void hideProgress() {
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }
    }

    public void handleResultEvent(AppEvent event) {
        if (progressDialog2 != null && progressDialog2.isShowing())
            progressDialog2.dismiss();

        // The event data must be an Integer; a null fails on unboxing.
        int resultCode = (Integer) event.getData();
        String msg = "";
        // Only the 40xx codes set msg. The other codes show their own dialog and leave msg empty,
        // so the check below adds nothing.
        switch (resultCode) {
            case 4001:
            case 4002:
                msg = getString(R.string.card_is_blocked);
                break;
            case 4003:
                msg = getString(R.string.chip_error);
                break;
            case 4005:
            case 4006:
            case 4043:
                msg = getString(R.string.card_is_blocked);
                break;
            case 4008:
                msg = getString(R.string.card_data_error);
                break;
            case 4011:
                msg = getString(R.string.invalid_apdu_sw);
                break;
            case 95:
            case 96:
                showConfirmDialog(getString(R.string.pin_block));
                break;
            case 9002:
            case 9003:
            case 9004:
                SharedPreferences sharedPreferences = context.getSharedPreferences("BTConnection", 0);
                String PAX_ADDRESS = sharedPreferences.getString("BT_NONPIN_ADDRESS", "0");
                String PAX_NAME = sharedPreferences.getString("BT_NONPIN_NAME", "0");
                showReconnectDialog(Utils.getResponseMessageForPax((Integer) event.getData()), PAX_NAME, PAX_ADDRESS, getString(R.string.emv_card_reset_error_retry));
                break;
            case 1007:
                promptParamDownload();
                break;
            default:
                Utils.showOneBtnDialogActDismiss(context, getString(R.string.error), Utils.getResponseMessageForPax((Integer) event.getData()), false);
                break;
        }

        if (!msg.trim().isEmpty()) {

            Utils.showOneBtnDialogActDismiss(context, getString(R.string.error), msg, false);
        }
    }

    public final void runHostTaskInBackground() {
        try {
            // Outside background mode this does nothing, and runHostTask never runs on the calling
            // thread.
            if (ScannerConfig.currentMode == ScannerConfig.backgroundMode) {
                FinoApplication.getApp().runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        runHostTask(MicroAtmEmvFragment.this);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showBlockingDialog(final String title, final float fwidth, final float fheight) {
        Dialog dialog = new CallbackDialog(getContext(), new ResultCallback() {
            @Override
            public void onResult(Object myObject) {

            }
        });

        // Touching outside cannot close the dialog, and its callback ignores the result.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Each reader step returns 0 on success. The first nonzero code goes to handleTxnFailure and
     * stops the sequence, so each later step runs only after the earlier configuration was
     * accepted.
     */
    public final void runEmvTransaction() {
        //0.Disable Magstrip
        ByteArrayOutputStream baos0 = new ByteArrayOutputStream();
        int ret = FinoApplication.getEasyLinkSdkManager().setData(DataType.CONFIGURATION_DATA, cardData.swipeDisableData(), baos0);
        Logger3.log("MicroAtmEMVFragment setData: SWIPE DISABLED :" + ret);

        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        ret = prepareEmvData();
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        //2. Reset Pin
        ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().setData(DataType.CONFIGURATION_DATA, cardData.pinResetData(), baos1);
        Logger3.log("MicroAtmEMVFragment start trans: pin reset code:" + ret);
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        ByteArrayOutputStream baos3 = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().setData(DataType.CONFIGURATION_DATA, new byte[]{ 0x02, 0x09, 0x01, 0x01 }, baos3);
        Logger3.log("MicroAtmEMVFragment start trans: pin reset code:" + ret);
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        ByteArrayOutputStream baos5 = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().setData(DataType.CONFIGURATION_DATA, cardData.transactionConfigData(), baos5);
        Logger3.log("MicroAtmEMVFragment start trans: pin reset code:" + ret);
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        ret = FinoApplication.getEasyLinkSdkManager().startTransaction();
        Logger3.log("MicroAtmEMVFragment start trans: ret = " + ret);
        // startTransaction also treats 4046 as success, unlike every other step.
        if (ret != 0 && ret != 4046) {
            handleTxnFailure(ret);
            return;
        }
        ByteArrayOutputStream baos6 = new ByteArrayOutputStream();

        ret = FinoApplication.getEasyLinkSdkManager().getData(DataType.CONFIGURATION_DATA, cardData.cardTypeTags(), baos6);
        Logger3.log("MicroAtmEMVFragment get card type: ret = " + ret+"  "+Arrays.toString(baos6.toByteArray()));
        Logger3.log("MicroAtmEMVFragment get card type: "+Codec.format(baos6.toByteArray()));
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }
        // resolveStatus interprets the card type bytes read just above, so it must run after
        // getData fills baos6.
        ret = resolveStatus(baos6);
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }
        // progressDialog2 must be non-null here, since it is dismissed without a check.
        progressDialog2.dismiss();
        FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.TXN_SUCCESS));

    }


}
