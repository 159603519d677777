package com.fenverix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralvario.finosdk.models.MicroAtmBean;
import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.DeviceSettingActivity;
import com.ralvario.finosdk.activity.EmvFileDownloadActivity;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.FinoApplication;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.ErrorSingletone;
import com.tortebex.easylink.model.TLVDataObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicroAtmEmvFragment extends Fragment implements EmvCallbackListener {
    public String amount;
    public String sequenceNumber;
    public String track2Data;
    public String emvData;
    public String cardNumber;
    public String expiryDate;
    public Context context;
    public TlvCodes cardData;
    public KeyInfo keyProvider;
    public boolean isChipCard;
    public ProgressDialog progressDialog;
    public LoadingDialog progressDialog2;
    public int attemptCount;
    public String btName;
    public final String amountLabel = "";
    public boolean isRetryAllowed;
    public ProgressDialog progressDialog3;
    public int pendingCode;
    public int lastErrorCode;
    public LogOnTask connecttask;
    /**
     * This is static, so it is shared by every instance and outlives any single fragment.
     */
    public static Hashtable<String, String> cardDataCache = new Hashtable<String, String>();

    public MicroAtmBean callback;
    public EmvCreditDebitTask keyLoadTask;
    public BalanceEnquiryTask clientRefTask;
    public TextView statusText;
    public Object responseData;
    public int connectMode;
    public String deviceAddress;
    public String lastDeviceKey;
    public int dialogMode;
    /** The terminal's log-on (LogOnTask): its working keys go into the reader. */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                dismissProgress();
                String result = (String) msg.obj;
                Utils.showErrorDialogFinish(getActivity(), getString(R.string.error_title),
                        result.startsWith("fail") || result.startsWith("Fail") ? result.substring(4) : result, false, true);
            } else {
                keyProvider = (KeyInfo) msg.obj;
                dispatchCommand(keyProvider.getKeyValue());
            }
        }
    };
    /** The host's answer to the card's request (BalanceEnquiryTask, EmvCreditDebitTask). */
    public Handler uiHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                responseData = msg.obj;
            } else {
                errorMessage = (String) msg.obj;
            }
            handleResponse(msg.arg1 == 1 ? 1 : 2, null);
        }
    };
    /** The card's answer to the host's (EmvCompleteTransactionTask): 0 the card approved it. */
    public Handler resultHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                new ReturnTask(context, resultHandler).execute(1);
            } else {
                lastErrorCode = msg.arg1;
                handleResponse(2, null);
            }
        }
    };
    public final int maxRetries = 3;
    private static final String TAG = "MicroAtmEMVFragment";
    public String errorMessage;
    public Object savedResult;
    public LogOnTask connectTask;
    public DisplayView displayView = new DisplayView();
    public boolean cancelled;
    /** With the reader connected and the keys loaded: the card is read. */
    public Runnable delayedRunnable = new Runnable() {
        @Override
        public void run() {
            runHostTaskInBackground();
        }
    };
    /** The result (ReturnTask): shown by the host screen, or the error handed back. */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg2 == 1) {
                transactionActivity.onMicroAtmResult(MicroAtmBean.getInstance());
            } else {
                Utils.showErrorDialogFinish(getActivity(), getString(R.string.error_title), ErrorSingletone.getInstance().getErrorMessage(), false, true);
            }
        }
    };
    /** The AF60S/PAX reader's connection (PrimaryReaderListener, SecondaryReaderListener) and a card read again (1016). */
    public Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1010) {
                TransactionHelper.getInstance().logBuffer.clearFlags();
                if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                    TransactionHelper.getInstance().listener.getDeviceInfo();
                } else {
                    TransactionHelper.getInstance().sessionHandler.getDeviceInfo();
                }
            } else if (msg.what == 1064) {
                dismissProgress();
                if (connectMode == 1) {
                    checkDeviceAndConnect(btName, deviceAddress);
                } else {
                    new LogOnTask(context, mainHandler, TransactionHelper.getInstance().signature).execute();
                }
            } else if (msg.what == 1011 || msg.what == 1012 || msg.what == -11121111) {
                dismissProgress();
                Utils.showErrorDialogFinish(getActivity(), getString(R.string.connect_failed_title), getString(R.string.device_failed), false, true);
            } else if (msg.what == 1016) {
                startTransaction();
            }
        }
    };
    public String path;
    public MainTransactionActivity transactionActivity;
    public String[] displayLines = new String[5];
    /** The reversal (EmvReversalTask) of a withdrawal the card declined: the transaction failed. */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = errorMessage != null ? errorMessage : msg.arg1 == 1 ? getString(R.string.txn_reversed) : String.valueOf(msg.obj);
            message = message.startsWith("fail") || message.startsWith("Fail") ? message.substring(4).trim() : message;
            ErrorSingletone.getFreshInstance().setErrorMessage(message);
            Utils.showErrorDialogFinish(getActivity(), getString(R.string.error_title), message, false, true);
        }
    };
    public final int maxAttempts = 2;
    public int statusCode;


    public final void connectToDevice(String name, String address) {
		// The delay runs on the calling thread before the connect request.
		BluetoothReader.getInstance().sleep(3000);
		ConnectionRequest request = new ConnectionRequest(ConnectionRequest.ConnectionType.BLUETOOTH, name, address);

		int result = FinoApplication.getEasyLinkSdkManager().connect(request);

		dismissProgress();
		// Zero means connected. Any other code is passed along with the failure event.
		if (result == 0) {
			FinoApplication.getApp().doEvent(
					new AppEvent(AppEvent.EventType.CONNECT_CUST_SUCCESS));
		} else {
			FinoApplication.getApp().doEvent(
					new AppEvent(AppEvent.EventType.CONNECT_CUST_FAILED,
							Integer.valueOf(result)));
		}
	}


    public final int performMsrTransaction() {
        isChipCard = false;
        int int_track2Length = 0;
        ByteArrayOutputStream byteCardData = new ByteArrayOutputStream();
        int ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, cardData.getBlob06(), byteCardData);
        SdkLogger.log("MicroAtmEMVFragment get track2: ret = " + ret);

        if (ret != 0) {
            return ret;
        }
        // The reader's reply carries 5 leading bytes that are not card data, so track 2 starts at
        // offset 5.
        int_track2Length = byteCardData.toByteArray().length - 5;
        track2Data = HexUtils.toHexString(byteCardData.toByteArray(), 5, int_track2Length);
        SdkLogger.log("MicroAtmEMVFragment goMSRBranch: track2 read");
        // 96 is returned when no usable track 2 data was read
        if (track2Data == null) {
            return 96;
        } else if (track2Data.trim().isEmpty() || track2Data.trim().equalsIgnoreCase("null") || track2Data.trim().length() < 21) {
           return 96;
        }
        byteCardData = new ByteArrayOutputStream();
        // The key step must come after a valid track 2 read and before the PIN block request.
        ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, cardData.getBlob05(), byteCardData);
        SdkLogger.log("MicroAtmEMVFragment setData TPK :" + ret);

        if (ret != 0) {
            return ret;
        }

        byteCardData = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, cardData.getPinBlockData(), byteCardData);
        SdkLogger.log("MicroAtmEMVFragment get pin block: " + ret);

        // The PIN block is stored even when ret is non-zero. The caller must check the returned
        // code before using cardNumber.
        cardNumber = HexUtils.toHexString(byteCardData.toByteArray(), 5, byteCardData.toByteArray().length - 5);
        return ret;
    }


    public final int performChipTransaction() {
        isChipCard = true;
        int int_cardNumLength = 0;
        ByteArrayOutputStream byteCardData = new ByteArrayOutputStream();
        int ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.TRANSACTION_DATA, cardData.getBlob11(), byteCardData);
        SdkLogger.log("MicroAtmEMVFragment Emv Data read");

        emvData = HexUtils.toHexString(byteCardData.toByteArray(), 2, (byteCardData.toByteArray().length - 2));
        SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: Constants.CHIPDATA read");
        SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: result   ->>" + ret);
        // This appends EMV tag 9F03 with a 6-byte zero value to the chip data. It runs before ret
        // is checked, so it is appended even when the read failed.
        emvData = emvData + "9F0306000000000000";
        if (ret != 0) {
            return ret;
        }
        byteCardData = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, cardData.getBlob06(), byteCardData);
        SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: track2Data not split read");

        if (ret != 0) {
            return ret;
        }

        int_cardNumLength = byteCardData.toByteArray().length - 5;
        track2Data = HexUtils.toHexString(byteCardData.toByteArray(), 5, int_cardNumLength);
        SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: track2Data read");
        SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: result   ->>" + ret);
        // 96 is returned when no usable track 2 data was read
        if (track2Data == null) {
            return 96;
        }
        // This is the default result when track 2 fails the checks in the next line, so no PIN is
        // requested in that case.
        ret = 96;
        if (!track2Data.trim().isEmpty() && !track2Data.trim().equalsIgnoreCase("null") && track2Data.trim().length() >= 21) {
            byteCardData = new ByteArrayOutputStream();
            int seqResult = FinoApplication.getEasyLinkSdkManager().sendData(DataType.TRANSACTION_DATA, cardData.getBlob02(), byteCardData);
            SdkLogger.log("MicroAtmEMVFragment get Data " + seqResult + " byetSeqCard->>" + HexUtils.toHexString(byteCardData.toByteArray(), 4, byteCardData.toByteArray().length - 4));

            sequenceNumber = HexUtils.toHexString(byteCardData.toByteArray(), 4, byteCardData.toByteArray().length - 4);
            // Only the last two characters of the reply are kept as the sequence number.
            sequenceNumber = sequenceNumber.substring(sequenceNumber.length() - 2);
            SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: Constants.SEQNUMBER  ->>" + sequenceNumber.substring(sequenceNumber.length() - 2));
            SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: result   ->>" + seqResult);
            // On a failed read, the sequence number falls back to "000" regardless of what was
            // parsed.
            if (seqResult != 0) {
                sequenceNumber = "000";
            }
            byteCardData = new ByteArrayOutputStream();
            ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, cardData.getPinBlockData(), byteCardData);
            SdkLogger.log("MicroAtmEMVFragment get pin block: " + ret);

            cardNumber = HexUtils.toHexString(byteCardData.toByteArray(), 5, byteCardData.toByteArray().length - 5);
            SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: result   ->>" + ret);
            if (ret != 0) {
                return ret;
            }
            // an empty pin block is requested again through a key exchange
            if (cardNumber != null && cardNumber.trim().isEmpty()) {
                byteCardData = new ByteArrayOutputStream();
                ByteArrayOutputStream performExchange1 = new ByteArrayOutputStream();
                // The second stream receives the value that is logged as the KSN.
                ret = FinoApplication.getEasyLinkSdkManager().exchange("", byteCardData, performExchange1);
                cardNumber = HexUtils.toHexString(byteCardData.toByteArray());

                SdkLogger.log("MicroAtmEMVFragment get new pin block: " + ret);
                SdkLogger.log("MicroAtmEMVFragment get pin block: " + ret + " KSN->>" + HexUtils.toHexString(performExchange1.toByteArray()));
                SdkLogger.log("MicroAtmEMVFragment goNotMSRBranch: result   ->>" + ret);
                if (ret != 0) { return ret; }
            }
        }
        return ret;
    }


    public final void showConfirmDialog(String strMessage, String operation, String target, String positiveLabel) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(strMessage);
        builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {
                dialog.dismiss();

                progressDialog2 = new LoadingDialog(context, getString(R.string.connecting));
                progressDialog2.show();
                // The loading dialog stays up until something else dismisses it. dismissProgress
                // only closes progressDialog.
                connectInBackground(operation, target);
            }
        });
        builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {
                dialog.dismiss();
                // Declining ends the whole activity, not just the dialog.
                getActivity().finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.setTitle(getString(R.string.cancel_transaction));
        // The later call wins. The dialog cannot be dismissed by back or an outside touch, only by
        // its buttons.
        alert.setCancelable(false);
        alert.show();
    }


    public final void promptParamDownload() {
		Utils.DialogTwoButton(context, new TwoButtonDialogListener() {

			@Override
			public void onPositiveClick(DialogInterface dialog) {
				final Intent intent = new Intent(context,
						EmvFileDownloadActivity.class);
				intent.putExtra("isParamFileDownload", true);
				startActivity(intent);
			}

			@Override
			public void onNegativeClick(DialogInterface dialog) {
				dialog.dismiss();
				((Activity) context).finish();
			}
		},
				context.getString(R.string.param_download_failed),
				context.getString(
						R.string.param_download_failed_message),
				context.getString(R.string.btn_connect),
				context.getString(R.string.ok)
				, false);
	}


    public byte[] findTlvValue(byte[] tlvdata, int tag) {
        return parseTlv(tlvdata, tag, 1);
    }


    public final void onKeysUploaded() {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        // The date is stored in yyyy-MM-dd form.
        SessionStore.getInstance(context).putString(SessionStore.PrefKey.LOGON_DATE, "" + sdf.format(date));

        // When no pinpad number is stored, string concatenation writes "null" after the "|"
        // separator.
        SessionStore.getInstance(context).putString(SessionStore.PrefKey.USERID_HW_NUMBER,
                ConfigStore2.getInstance().getUserId()
                        + "|"
                        + SessionStore.getInstance(context).getString(
                        SessionStore.PrefKey.PINPAD_HW_NUMBER, null));

        dismissProgress();
        SdkLogger.log("TPK & TLK Upload Success");
        connectToDevice();
    }


    /**
     * Searches one-byte-tag TLV data for a tag. With returnType 1 only the value is returned,
     * otherwise the whole entry including tag and length bytes.
     */
    public final byte[] parseTlv(byte[] tlvData, int tagToSearch, int returnType) {

        byte[] tmp;
        int pos = 0;
        int start;
        int len;
        int tag;
        try {
            while (pos < tlvData.length) {
                start = pos;
                tag = tlvData[pos++] & 0xFF;
                len = tlvData[pos++] & 0xFF;
                // 0x81 announces a length held in the next byte
                if (len == 0x81) {
                    len = tlvData[pos++] & 0xFF;
                }
                if (tag == tagToSearch) {
                    if (returnType == 1) {
                        tmp = new byte[len];
                        System.arraycopy(tlvData, pos, tmp, 0, len);
                    } else {
                        // The whole entry is the header plus the value. For bytes 5A 81 90
                        // followed by 144 value bytes, start is 0, pos is 3 and len is 144, so 147
                        // bytes are copied.
                        tmp = new byte[len + pos - start];
                        System.arraycopy(tlvData, start, tmp, 0, len + pos - start);
                    }
                    return tmp;
                }
                pos += len;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public final void dismissProgress() {
        // Only progressDialog is handled here. progressDialog2 is closed in handleTxnFailure.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public final void handleTxnFailure(int status) {
    	if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }

    	// The download prompt appears only for this status together with the matching index.
    	if ((ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode) && (status == 39321))
		{

		Utils.DialogTwoButton(context, new TwoButtonDialogListener() {

			@Override
			public void onPositiveClick(DialogInterface dialog) {
				final Intent intent = new Intent(context,
						EmvFileDownloadActivity.class);
				intent.putExtra("isParamFileDownload", true);
				intent.putExtra("name", btName);
				intent.putExtra("address", deviceAddress);
				startActivity(intent);
			}

			@Override
			public void onNegativeClick(DialogInterface dialog) {
				dialog.dismiss();
				((Activity) context).finish();
			}
		},
				context.getString(R.string.param_download_failed),
				context.getString(
						R.string.param_download_failed_message),
				context.getString(R.string.btn_connect),
				context.getString(R.string.ok)
				, false);
		}
    	// The failure event is sent in every case, even when the download prompt was shown.
    	FinoApplication.getApp().doEvent(new AppEvent(AppEvent.EventType.TXN_FAILED, Integer.valueOf(status)));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout file
        View view = inflater.inflate(R.layout.fragment_micro_atm_emv, container, false);
        statusText = view.findViewById(R.id.tv_trans_type);
        statusText.setText(((MainTransactionActivity) getActivity()).transactionTitle);
        context = getActivity();
        cardData = new TlvCodes();
        progressDialog = new ProgressDialog(context);
        keyProvider = new KeyInfo();
        callback = MicroAtmBean.getInstance();

        progressDialog.setCancelable(false);

        // The selected pinpad type is loaded before any branch below, because showPairDialog,
        // checkDeviceAndConnect and dispatchCommand all switch on it.
        ScannerConfig.mantraClientIndex = SessionStore.getInstance(context).getStringOrDefault(SessionStore.PrefKey.SELECTED_PINPAD_DEVICE, ScannerConfig.mtFirmwareVersionCode);
        SharedPreferences pref = context.getSharedPreferences("BTConnection", 0);
        String btAddress = pref.getString("BT_NONPIN_ADDRESS", "0");
        String btName = pref.getString("BT_NONPIN_NAME", "0");
        context = getActivity();
        cardData = new TlvCodes();
        // The stored default "0" means no reader has been paired yet, so the user is sent to
        // pairing instead of connecting.
        if (btAddress == null || btAddress.length() < 0 || btAddress.equalsIgnoreCase("0")) {
            showPairDialog();
        } else {
            deviceAddress = btAddress;
            this.btName = btName;

            // connectMode 1 makes connectDevice4 go straight to checkDeviceAndConnect, while 0
            // makes it run LogOnTask.
            if (Utils.checkLogonUserIdAndHwNumber(context)) {
                connectMode = 1;
                connectToDevice();
            } else {
                // Device Connect Calling
                connectDevice3(0);
            }
        }
        return view;
    }


    public void showErrorMessage(String message) {
        // Posting to the UI thread lets background callbacks report errors.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showOneBtnDialogActDismiss(context, getString(R.string.dialog_title), message, false);
            }
        });
    }


    /**
     * <p>Validates required stored fields and copies them into {@link MicroAtmBean}.</p>
     */
    public boolean validateInputs() {
        // While a retry is allowed this returns false without showing any dialog and without
        // touching MicroAtmBean.
        if (isRetryAllowed) return false;

        // Track2 is rejected if it is empty, the text "null", or shorter than 21 characters after
        // trimming. Nothing is copied to the holder in that case.
        if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(track2Data) ||
                cardNumber.equalsIgnoreCase("") || track2Data.trim().equalsIgnoreCase("null") || track2Data.trim().isEmpty() || track2Data.trim().length() < 21) {
            Utils.showOneBtnDialogActDismiss(getActivity(), ScannerConfig.infoLevelName, getString(R.string.invalid_card_details), false);
            return false;
        }

        callback.setTrack2Data(track2Data);
        callback.setPinData(cardNumber);
        callback.setExpiryDate(expiryDate);
        callback.setChipDataEmv(emvData);
        callback.setCardSequenceNumberEmv(sequenceNumber);
        callback.setEntryMode("1");

        return true;
    }


    @Override
    public void onRetry() {
        connectToDevice();
    }


    public byte[] processBytes(byte[] data, int length) {
        return parseTlv(data, length, 2);
    }


    /**
     * <p>Returns previously stored value from transaction extra fields.</p>
     */
    public String getStoredValue(String key) {
        // Any exception while reading the extra fields yields an empty string.
        try {
            return TransactionHelper.getInstance().extraFields.get(key);
        } catch (Exception e) {
            return "";
        }
    }


    public void openDeviceSettings() {
        Intent intent = new Intent(context, DeviceSettingActivity.class);
        // The result for request code 102 returns to this fragment.
        startActivityForResult(intent, 102);
    }


    public final void connectInBackground(final String finalDeviceAddress, final String finalBtName) {
        progressDialog.setMessage(getString(R.string.connecting_device));
        progressDialog.show();
        // The reader is powered on and given 2000 ms before the connect. This sleep runs on the
        // calling thread, before the background work is posted.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothReader.getInstance().setBluetoothPower(true);
            BluetoothReader.getInstance().sleep(2000);
        }
        // The Bluetooth connect runs off the UI thread. The progress dialog is shown first, so it
        // is visible while connecting.
        FinoApplication.getApp().runInBackground(new Runnable() {
            @Override
            public void run() {
                connectToDevice(finalDeviceAddress, finalBtName);
            }
        });
    }


    /**
     * <p>Hex-encodes the track2 data (with 'D' replaced by '='), pads it to a
     * multiple of 8 bytes and encrypts it on the selected pinpad.</p>
     */
    public String encryptTrack2(String track2Raw) {
        String result = null;
        try {
            // 'D' separators become '=' before hex encoding, so the bytes encrypted are the ASCII
            // form with '='.
            track2Raw = track2Raw.replace("D", "=");
            track2Raw = HexUtils.encode(track2Raw.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The hex string holds two characters per byte, so this is the byte count modulo 8.
            // For example, 37 track2 characters give 74 hex characters, which is 37 bytes; the
            // remainder is 5, so 3 pad bytes are added for a total of 40.
            int remainder = track2Raw.length() / 2 % 8;
            int padBytes = remainder > 0 ? 8 - remainder : 0;
            // The first pad byte is 0x80 and the rest are 0x00. A length that is already a
            // multiple of 8 gets no padding.
            for (int i = 0; i < padBytes; i++) {
                if (i == 0) {
                    track2Raw = track2Raw.concat("80");
                } else {
                    track2Raw = track2Raw.concat("00");
                }
            }
            // The controller that encrypts is the one for the selected pinpad model. A null result
            // is logged and passed back to the caller unchanged.
            if (Utils.isAF60SWatchDataDeviceSelected(context))
                result = TransactionHelper.getInstance().listener.getEncTrack(track2Raw, 0, 1);
            else
                result = TransactionHelper.getInstance().sessionHandler.getEncTrack(track2Raw, 0, 1);
            if (result == null) {
                Log.e("ttt", "FINO encrypted T2 failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public void showPairDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        builder.setTitle(getString(R.string.dialog_title));
        // The pairing prompt text follows the selected pinpad type.
        builder.setMessage(getString(ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode ? R.string.pair_easylink_device : (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit ? R.string.pair_pinpad_device : R.string.pair_other_device)));

        builder.setPositiveButton("Pair", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
                openDeviceSettings();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Cancelling pairing closes the whole host activity, not just this fragment.
                getActivity().finish();

            }
        });
        Dialog d = builder.create();
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(false);
        d.show();


    }


    public final void connectDevice4(String btName, final String deviceAddress) {
        if (Utils.isAF60SWatchDataDeviceSelected(context)) {
            String deviceID = SessionStore.getInstance(context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
            SecondaryReaderListener controllerCb = new SecondaryReaderListener(context);
            // One controller is shared through TransactionHelper. It is created once, and later
            // fragments only swap in their own callback.
            if (TransactionHelper.getInstance().listener == null)
                TransactionHelper.getInstance().listener = new SwipeController(context.getApplicationContext(), controllerCb);
            else
                TransactionHelper.getInstance().listener.mStateListener = controllerCb;
            if (!TransactionHelper.getInstance().listener.isConnected()) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (!adapter.isEnabled())
                    adapter.enable();
                progressDialog.setMessage(getString(R.string.pairing_device));
                progressDialog.show();
                SdkLogger.log("ooo connectDevice()");
                SdkLogger.log("   connectionType=" + 0 + " (Pairing)");
                SdkLogger.log("   m_deviceAddress=" + deviceAddress);
                SdkLogger.log("   timeout=" + 20);
                // The connect waits 2000 ms, giving an adapter that was just enabled time to come
                // up. The controller gets a 20 s timeout.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        TransactionHelper.getInstance().listener.connectDevice(0, deviceAddress, 20L);
                    }
                }, 2000);
            } else {
                if (connectMode == 0) {
                    new LogOnTask(context, mainHandler, deviceID).execute();
                } else {
                    checkDeviceAndConnect(btName, deviceAddress);
                }
            }
        } else {
            String deviceID = SessionStore.getInstance(context).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
            PrimaryReaderListener controllerCb = new PrimaryReaderListener(context);
            // This mirrors the branch above for the other pinpad model, using sessionHandler
            // instead of listener.
            if (TransactionHelper.getInstance().sessionHandler == null)
                TransactionHelper.getInstance().sessionHandler = new CardSwipeController(context.getApplicationContext(), controllerCb);
            else
                TransactionHelper.getInstance().sessionHandler.listener = controllerCb;

            if (!TransactionHelper.getInstance().sessionHandler.isInitialized) {
                progressDialog.setMessage(getString(R.string.pairing_device));
                progressDialog.show();
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (!adapter.isEnabled())
                    adapter.enable();
                SdkLogger.log("ooo connectDevice()");
                SdkLogger.log("   connectionType=" + 0 + " (Pairing)");
                SdkLogger.log("   m_deviceAddress=" + deviceAddress);
                SdkLogger.log("   timeout=" + 20);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        TransactionHelper.getInstance().sessionHandler.connectDevice(0, deviceAddress, 20L);
                    }
                }, 2000);
            } else {
                if (connectMode == 0) {
                    new LogOnTask(context, mainHandler, deviceID).execute();
                } else {
                    checkDeviceAndConnect(btName, deviceAddress);
                }
            }
        }
    }


    public final void checkDeviceAndConnect(String deviceAddress, String btName) {
        // EasyLink devices connect in the background only when the SDK manager is not ready yet.
        if (ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode) {
            if (!FinoApplication.getEasyLinkSdkManager().isConnected()) {
                connectInBackground(deviceAddress, btName);
            } else {
                connectToDevice();
            }
        } else if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                // A new connection is made only when no controller exists for the selected model;
                // otherwise the existing one is used.
                if (TransactionHelper.getInstance().listener == null) {
                    connectDevice4(deviceAddress, btName);
                } else {
                    connectToDevice();
                }
            } else {
                if (TransactionHelper.getInstance().sessionHandler == null) {
                    connectDevice4(deviceAddress, btName);
                } else {
                    connectToDevice();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregister in onDestroyView.
        FinoApplication.getApp().register(this);
    }


    @Override
    public void onDestroyView() {
        Log.e("MicroAtmEMVFragment", "onDestroyView: ");
        FinoApplication.getApp().unregister(this);
        super.onDestroyView();
    }


    public void startRequestTask() {

        // Only channel codes 172 and 171 start a request. Any other code returns silently.
        if (ConfigStore2.getInstance().getServiceCode().equals("172")) {
            if (Utils.isNetworkAvailable(context)) {
                // If the client reference ID is a duplicate, the method returns without a task or
                // a dialog.
                if (Utils.isClientRefID_Duplicate(context, ConfigStore2.getInstance().getClientRefId(), Boolean.FALSE))
                    return;
                // At most one balance enquiry task is created per fragment instance. Later calls
                // do nothing once it exists.
                if (clientRefTask == null) {
                    clientRefTask = new BalanceEnquiryTask(context, uiHandler2, callback);
                    clientRefTask.execute();
                }
            } else {
                Utils.showErrorDialogFinish(getActivity(), ScannerConfig.errorPrefix, getString(R.string.no_network), false, true);
            }
        } else if (ConfigStore2.getInstance().getServiceCode().equals("171")) {

            if (Utils.isNetworkAvailable(context)) {
                if (Utils.isClientRefID_Duplicate(context, ConfigStore2.getInstance().getClientRefId(), Boolean.FALSE)) {
                    return;
                } else if (keyLoadTask == null) {
                    // A key task starts only when the card key differs from the one last sent. The
                    // first call always differs, because lastDeviceKey starts null and
                    // equalsIgnoreCase(null) is false.
                    if (!callback.getTrack2Data().trim().equalsIgnoreCase(lastDeviceKey)) {
                        lastDeviceKey = callback.getTrack2Data().trim();
                        keyLoadTask = new EmvCreditDebitTask(context, uiHandler2, callback);
                        keyLoadTask.execute();
                    }
                }
            } else {
                Utils.showErrorDialogFinish(getActivity(), ScannerConfig.errorPrefix, getString(R.string.no_network), false, true);
            }


        }
    }


    public final void showConfirmDialog(String header) {
        AlertDialog.Builder paper = new AlertDialog.Builder(context);
        paper.setTitle(header);
        paper.setMessage(getString(R.string.confirm_message));
        paper.setPositiveButton(getString(R.string.confirm_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // The wait dialog is stored before resuming, so the resumed flow can reach it
                // through getWaitDialog.
                progressDialog2 = new LoadingDialog(context, getString(R.string.loading_message));
                progressDialog2.show();
                runHostTaskInBackground();
            }
        });
        paper.setNegativeButton(getString(R.string.confirm_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        AlertDialog paperDialog = paper.create();
        // The later setCancelable(false) is the value that holds, and the title set below replaces
        // the header passed in.
        paperDialog.setCancelable(true);
        paperDialog.setTitle(getString(R.string.confirm_title));
        paperDialog.setCancelable(false);
        paperDialog.show();
    }


    public void startDownloadTask() {
        EmvCompleteTransactionTask task = new EmvCompleteTransactionTask(context, callback, 6, cardData, resultHandler2);
        task.execute();
    }


    public final void loadKey(String keyData, String checkValue) {
        try {
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                // The progress dialog is dismissed on both success and failure. Only success
                // continues to onKeysUploaded.
                if (TransactionHelper.getInstance().listener.importWorkingKey(keyData, null, checkValue, 0, 1)) {
                    progressDialog.dismiss();
                    onKeysUploaded();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Tpk Tdk Load Failed", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (TransactionHelper.getInstance().sessionHandler.importWorkingKey(keyData, null, checkValue, 0, 1)) {
                    progressDialog.dismiss();
                    onKeysUploaded();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Tpk Tdk Load Failed", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public double parseAmount(String value) {
        double parsed = 0.0;
        try {
            // Null or unparseable input yields 0.0 rather than an exception.
            parsed = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return parsed;
    }


    public final void dispatchCommand(String command) {
        // The key command is routed by pinpad type; any other type drops it.
        if (ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode) {
            writeTpk(command);
        } else if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {
            loadKey(command, keyProvider.getKeyData());
        }
    }


    public int waitForEvent(int eventCode, String commandName) {
        int rc;
        int[] event = new int[1];
        // The two extra flag bits also end the wait, which is capped at 5000 ms. A nonzero return
        // code from the wait is returned as it is.
        rc = TransactionHelper.getInstance().logBuffer.waitForFlags(eventCode | 0x1000 | 0x4000, event, 5000);
        if (rc != 0) {
            Log.e("", "   wait result of " + commandName + "() failed, ret=" + rc);
            SdkLogger.log("wait result of " + commandName + "() failed, ret=" + rc + "true");
            return rc;
        }
        // Every bit of eventCode must be set. A wake-up caused only by the extra flags is reported
        // as -100.
        if ((event[0] & eventCode) != eventCode) {
            Log.e("", "   wait result of " + commandName + "() failed,  return_event=" + event[0]);
            SdkLogger.log("wait result of " + commandName + "() failed,  return_event=" + event[0] + "true");
            return -100;
        }
        return 0;
    }


    public final int resolveStatus(ByteArrayOutputStream responseStream) {
        int status;
        // The stream must not be empty, or indexing size() - 1 throws. A final byte of 1 or 2
        // selects the magnetic-stripe path; any other value selects the chip path.
        if (responseStream.toByteArray()[responseStream.size() - 1] == 1
                || responseStream.toByteArray()[responseStream.size() - 1] == 2) {
            status = performMsrTransaction();
        } else {
            status = performChipTransaction();
        }
        return status;
    }


    // Writes the key for the selected device mode
    public final void writeKeyForMode(String keyData) {
        // Keys are written only in the mode where mantraClientIndex equals mtFirmwareVersionCode.
        // In any other mode nothing is written and onKeysUploaded is not reached.
        if (ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode) {
            writeTdk(keyData);
        }
    }



    public void dismissProgressDialog()
    {
        // The dialog is touched on the UI thread. getActivity() must be non-null, so the fragment
        // has to be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog2!=null && progressDialog2.isShowing())
                {
                    progressDialog2.dismiss();
                }
            }
        });
    }



    /**
     * First step of the key chain: TPK, then TDK through writeKeyForMode, then onKeysUploaded. A
     * nonzero device result stops the chain and reports the failure.
     */
    public final void writeTpk(String keyData) {

        byte[] data = HexUtils.hexToBytes(keyData);

        EasyLinkRequest request = new EasyLinkRequest();
        request.setCla((byte) 0x1E);// <30 dec>
        request.setIns((byte) 2);
        request.setP1((byte) 0x20);// <32 dec>
        // The length goes out as one byte, so key data beyond 255 bytes cannot be described.
        request.setLength((byte) data.length);
        request.setP2((byte) 3);
        request.setData(data);

        EasyLinkResponse response = new EasyLinkResponse();
        response.setStatus(0);
        int result = FinoApplication.getEasyLinkSdkManager().sendRequest(request, response, 60);
        new StringBuilder().append("testWriteKey_EncryptTPK = ").append(result);
        if (result != 0) {
            dismissProgress();
            handleTxnFailure(result);
            return;
        }
        // The TDK step takes its data from keyProvider, not from the keyData passed here.
        writeKeyForMode(keyProvider.getKeyData());
    }


    public final void writeTdk(String keyData) {

        byte[] data = HexUtils.hexToBytes(keyData);

        EasyLinkRequest request = new EasyLinkRequest();
        request.setCla((byte) 0x1E);// <30 dec>
        request.setIns((byte) 2);
        request.setP1((byte) 0x25);// <37 dec>
        request.setLength((byte) data.length);
        request.setP2((byte) 5);
        request.setData(data);

        EasyLinkResponse response = new EasyLinkResponse();
        response.setStatus(0);
        int result = FinoApplication.getEasyLinkSdkManager().sendRequest(request, response, 60);
        new StringBuilder().append("testWriteKey_EncryptTDK = ").append(result);
        if (result != 0) {
            dismissProgress();
            handleTxnFailure(result);
            return;
        }
        // Reached only after both key writes returned 0.
        onKeysUploaded();
    }



    /**
     * Builds field 55 as a hex string of TLVs for the given tags, in the given order. It returns
     * null when tags is null or empty, or when no tag yields a value. Tags missing from tlvMap are
     * filled only for the cases below; any other missing tag is left out.
     */
    public String buildField55(int[] tags) {

        byte[] tlvData = new byte[1024];

        byte[] temp;
        int tlvLength = 0;

        if ((tags == null) || (tags.length == 0))
            return null;
        for (int i = 0; i < tags.length; i++) {

            temp = null;
            // tlvMap values win over the defaults below; a default is used only when the tag is
            // absent.
            temp = TransactionHelper.getInstance().tlvMap.get(tags[i]);
            new StringBuilder().append("tag:").append(Integer.toHexString(tags[i]));

            if (temp == null) {
                switch (tags[i]) {
                    case 0x8A:  // Authorisation Response Code
                        temp = new byte[]{0x59, 0x31};
                        break;
                    case 0x9F02: // Amount, Authorised
                    case 0x9F03: // Amount, Other
                        // A missing amount is sent as six zero bytes.
                        temp = new byte[6];
                        Arrays.fill(temp, (byte) 0);
                        break;
                    case 0x9F27:  // Cryptogram Information Data, taken from the Issuer Application Data
                        // Reads byte index 4 of 9F10, so 9F10 must be at least five bytes long. If
                        // 9F10 is absent, 9F27 is left out of the field.
                        byte[] abc = TransactionHelper.getInstance().tlvMap.get(0x9F10);
                        if (abc != null) {
                            TagDecoder obj = new TagDecoder();
                            byte tbyte = obj.decodeByte(abc[4]);
                            temp = new byte[]{tbyte};
                        }
                        break;

                    case 0x9F34:  // CVM Results
                        temp = new byte[3];
                        Arrays.fill(temp, (byte) 0);
                        break;

                    case 0x9F5B:  // "Issuer Script Results"
                        // 9F5B is copied from DF31 when present; otherwise it is left out.
                        temp = TransactionHelper.getInstance().tlvMap.get(0xDF31);
                        if (temp == null) {
                            Log.w("ttt_FLOW", "Issuer Script Result: null");
                        }
                        break;
                    default:
                        break;
                }
            }

            if (temp != null) {
                new StringBuilder().append("DataOut:").append(HexUtils.toHexString(temp, 0, temp.length));
                // The short cast keeps only the low 16 bits, so tags must fit in two bytes.
                // appendTlv returns the new total length, which becomes the write offset for the
                // next tag.
                tlvLength = TlvBuilder.appendTlv(
                        (short) tags[i], temp, 0, tlvData, tlvLength, temp.length);
            } else {
                Log.w("ttt_FLOW", "DataOut: null");
            }
        }
        if (tlvLength <= 0) {
            return null;
        }
        // Trims the 1024-byte work buffer to the bytes written before hex encoding.
        byte[] reTlvData = new byte[tlvLength];
        System.arraycopy(tlvData, 0, reTlvData, 0, tlvLength);
        new StringBuilder().append("Field55: ").append(HexUtils.toHexString(reTlvData, 0, tlvLength));
        return HexUtils.toHexString(reTlvData, 0, tlvLength);
    }


    /**
     * Routes on lastMessage, which must be non-null. Codes are compared as uppercase hex without a
     * 0x prefix, e.g. 0x690A as "690A", ignoring case; 2008 alone is compared as decimal text.
     */
    public void handleFallback() {
        hideProgress();
        new StringBuilder().append("Handle_Fallback(), last_error_code=").append(TransactionHelper.getInstance().lastMessage);

        if (TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x690A)) ||
                TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6A81)) ||
                TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6904)) ||
                TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6905)) ||
                TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6906))) {
            // These codes mark the transaction for a retry, sent as message 1016 at the end unless
            // the offline/PIN check below clears it.
            TransactionHelper.getInstance().processing = true;
        }
        else if (TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6903))) {
            showAlert(getActivity(),ScannerConfig.infoLevelName,"Please remove card and  swipe the card .......",false);
        }
        else if (TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6283))) {
            TransactionHelper.getInstance().processing = false;

            SdkLogger.log("6283: APPLICATION BLOCKED true");
            displayView.setLine(3, "APPLICATION BLOCKED", true);
        }else if (TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x9303))) {
            // nothing to do for this code
        }
        else if (TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%X", 0x6900))
                || TransactionHelper.getInstance().lastMessage.equalsIgnoreCase(String.format("%d", 2008))) {
            // With cardPan set to "21", handleResponse starts card read "21" when the host code is
            // "171".
            TransactionHelper.getInstance().cardPan = "21";
            dismissProgressDialog();
            handleResponse(2,null);

        }
        else {

            if (errorMessage != null) {
                if (errorMessage.startsWith("fail") || errorMessage.startsWith("Fail"))
                {
                    // Drops the four-character "fail"/"Fail" prefix before storing the message.
                    ErrorSingletone.getFreshInstance().setErrorMessage(errorMessage.substring(4));
                    new ReturnTask(context, resultHandler).execute(0);

                }
                else
                {

                    ErrorSingletone.getFreshInstance().setErrorMessage(errorMessage);
                    Utils.showErrorDialogFinish(getActivity(), getString(R.string.info), errorMessage, false, true);
                }
            }
            else
            {
                showErrorMessage("Something Went Wrong , Error Code "+TransactionHelper.getInstance().lastMessage);
            }

        }

        // If it did GAC1 and need_online, then it's got onError on GAC2,
        // so needn't fallback, we set need_fallback to false again
        if (TransactionHelper.getInstance().processing
                && TransactionHelper.getInstance().offlineMode
                && TransactionHelper.getInstance().pinEnabled) {
            SdkLogger.log("it did GAC1 and need_online, then it's got onError on GAC2, so needn't fallback, we set need_fallback to false againtrue");
            TransactionHelper.getInstance().processing = false;
        }

        // Only a transaction still marked for retry has its cancel flag reset and message 1016
        // sent.
        if (TransactionHelper.getInstance().processing) {
            TransactionHelper.getInstance().cancelled = false;

            eventHandler.sendEmptyMessage(1016);
        }

    }

    public void connectToDevice() {
        // check if the device is already saved in sharedpref
        SharedPreferences sharedPreferences = context.getSharedPreferences("BTConnection", Context.MODE_PRIVATE);
        // "0" is the default meaning no device was saved; a blank or "0" address leads to the pair
        // dialog.
        String savedAddress = sharedPreferences.getString("BT_NONPIN_ADDRESS", "0");
        String name = sharedPreferences.getString("BT_NONPIN_NAME", "0");

        if(savedAddress!=null && !savedAddress.trim().equals("") && !savedAddress.trim().equals("0")) {

            if (ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode)
            {
                if (FinoApplication.getEasyLinkSdkManager().isConnected())
                {
                    progressDialog2=new LoadingDialog(context,getString(R.string.loading));
                    progressDialog2.show();

                    // The device is already connected, so only the delayed step runs, one second
                    // later on a Handler bound to the calling thread's looper.
                    new Handler().postDelayed(delayedRunnable,1000L);
                }
                else
                    connectInBackground(name,savedAddress);

            } else if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {

                if(Utils.isAF60SWatchDataDeviceSelected(context)) {
                    HandlerPosListener posListener = new WatchSessionImpl("MainTransactionActivity", getContext(),progressDialog2);
                    posListener.setHandler(eventHandler);
                    // The controller is created once and reused; later calls only swap in the new
                    // callback.
                    if(TransactionHelper.getInstance().listener == null )
                        TransactionHelper.getInstance().listener = new SwipeController(getContext(), posListener);
                    else
                        TransactionHelper.getInstance().listener.mStateListener = posListener;
                }else {
                    DeviceSession deviceSessionDdi = new EmvCallbackHandler("MainTransactionActivity", getContext(),progressDialog2);
                    deviceSessionDdi.setHandler(eventHandler);

                    if (TransactionHelper.getInstance().sessionHandler == null)
                        TransactionHelper.getInstance().sessionHandler = new CardSwipeController(getContext(), deviceSessionDdi);
                    else
                        TransactionHelper.getInstance().sessionHandler.listener = deviceSessionDdi;
                }
                // showConnectionDialog returns without a dialog if neither controller was set up
                // above.
                showConnectionDialog();
            }
        } else {
            // else, prompt to connect to a device
            showPairDialog();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent appEvent) {

        AppEvent.EventType type = (AppEvent.EventType) appEvent.getType();
        switch (type) {
            case CONNECT_CUST_SUCCESS:
                if (Utils.checkLogonUserIdAndHwNumber(context)) {
                    progressDialog2=new LoadingDialog(context,getString(R.string.loading));
                    progressDialog2.show();
                    runHostTaskInBackground();
                } else {
                    String HWSerialNumber = SessionStore.getInstance(context)
                            .getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);

                    // A logon task is started only if none exists yet.
                    if (connectTask == null) {
                        connectTask = new LogOnTask(context, mainHandler, HWSerialNumber);
                        connectTask.execute();
                    }
                }
                break;
            case CONNECT_CUST_FAILED:
                //send intent for bluetooth
                Log.e(TAG, "onEventMainThread: " + BluetoothAdapter.getDefaultAdapter().isEnabled());
                // With Bluetooth off, power it on, wait a second, then reconnect to the saved
                // device. With it on, control falls through to TXN_FAILED.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    BluetoothReader.getInstance().setBluetoothPower(true);
                    BluetoothReader.getInstance().sleep(1000);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("BTConnection", Context.MODE_PRIVATE);
                    String savedAddress = sharedPreferences.getString("BT_NONPIN_ADDRESS", "0");
                    String savedName= sharedPreferences.getString("BT_NONPIN_NAME", "0");
                    connectInBackground(savedName,savedAddress);
                    break;
                }
                // Bluetooth already on: handled as a failed transaction
            case TXN_FAILED:
                handleResultEvent(appEvent);
                break;
            case FAILED:
                // The event data must be an Integer for this cast.
                Toast.makeText(context,Utils.getResponseMessageForPax((int)appEvent.getData()),Toast.LENGTH_SHORT).show();
                break;
            case TXN_SUCCESS:
                // Settings are cleared before the activity finishes the transaction.
                ConfigStore2.reset();
                ((MainTransactionActivity)context).finishTransaction();
                break;
            default:
                break;
        }
    }

    public void connectDevice3(int connectMode) {
        this.connectMode=connectMode;
        // check if the device is already saved in sharedpref

        SharedPreferences sharedPreferences = context.getSharedPreferences("BTConnection", Context.MODE_PRIVATE);

        String HwNumber = SessionStore.getInstance(context)
                .getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null);
        String savedAddress = sharedPreferences.getString("BT_NONPIN_ADDRESS", "0");
        String name = sharedPreferences.getString("BT_NONPIN_NAME", "0");

        // Weipass devices take no action here.
        if (!Utils.getDeviceName().contains("Weipass")) {
            if (savedAddress != null && savedAddress.length() >= 0
                    && !savedAddress.equalsIgnoreCase("0") && !TextUtils.isEmpty(HwNumber) && !HwNumber.contains("0|null"))//DefaultHw Number
            {
                deviceAddress=savedAddress;
                btName=name;
                if (ScannerConfig.mantraClientIndex == ScannerConfig.mtFirmwareVersionCode) {
                    if (FinoApplication.getEasyLinkSdkManager().isConnected()) {
                        // Mode 0 starts a logon; any other mode checks the device before
                        // connecting.
                        if (this.connectMode == 0) {
                            if (connectTask == null) {
                                connectTask = new LogOnTask(context, mainHandler, HwNumber);
                                connectTask.execute();
                            }
                        }
                        else
                            checkDeviceAndConnect(name,savedAddress);
                    }
                    else {

                        connectInBackground(name,savedAddress);
                    }
                } else if (ScannerConfig.mantraClientIndex == ScannerConfig.retryLimit) {
                    // In the other device mode the saved name and address go to connectDevice4.
                    connectDevice4(name,savedAddress);
                }

            } else {
                // else, prompt to connect to a device
                showPairDialog();
            }
        }
    }


    /**
     * Event 1 is the success path; any other value is handled as failure. Host code "171" branches
     * into download or card read instead of returning a result.
     */
    public void handleResponse(int event, byte[] byteArray) {
        Log.e(TAG, "handleMessage: Chipdata->> "+callback);
        SdkLogger.log("MicroAtmEMVFragmentAf60S rupeeCardHandler   1092  "+callback);

        try {
            Dialog dialog = this.progressDialog2;
            if (dialog != null && dialog.isShowing())
                this.progressDialog2.dismiss();
        }catch(Exception ex){}
        if (event == 1) {
            new StringBuilder().append("host_resp_Authorization_Response_Code:").append(TransactionHelper.getInstance().responseCode);
            if (ConfigStore2.getInstance().getServiceCode().equals("171")) {
                startDownloadTask();
            } else {
                savedResult = responseData;
                // A success result is returned with 1; failures in handleFallback use 0.
                new ReturnTask(context, resultHandler).execute(1);
            }
        } else {
            new StringBuilder().append("host_resp_Authorization_Response_Code:").append(TransactionHelper.getInstance().responseCode);
            if (ConfigStore2.getInstance().getServiceCode().equals("171")) {

                // These error codes, or cardPan "21", restart card read with "21"; every other
                // failure uses "E1".
                if (lastErrorCode == 4043
                        || lastErrorCode == 1003
                        || lastErrorCode == 9004
                        || TransactionHelper.getInstance().cardPan.equals("21")) {
                    startCardRead("21", 1);
                } else {
                    startCardRead("E1", 1);
                }
            } else {
                // The default text applies only when no message was set. The braced block after it
                // runs in both cases.
                if (errorMessage == null)
                    errorMessage = "Transaction interrupted, Please make sure that bluetooth on your device is turned on.";
                {
                    ErrorSingletone.getFreshInstance().setErrorMessage(errorMessage);
                    Utils.showErrorDialogFinish(getActivity(), getString(R.string.info), errorMessage, false, true);
                }
            }
        }

    }


    // Starts the transaction on the saved device, or lets the user pick a device
    public void showConnectionDialog() {

        // check if the device is already saved in sharedpref
        SharedPreferences sharedPreferences = context.getSharedPreferences("BTConnection", Context.MODE_PRIVATE);
        String savedAddress = sharedPreferences.getString("BT_NONPIN_ADDRESS", "0");
        if (savedAddress != null && !savedAddress.trim().equals("") && !savedAddress.trim().equals("0")) {
            LoadingDialog dialog;
            if(Utils.isAF60SWatchDataDeviceSelected(context)) {
                // Returns silently if connectToDevice did not create the controller for this
                // device type.
                if (TransactionHelper.getInstance().listener == null)
                    return;
                dialog=new LoadingDialog(context,getString(R.string.connecting));
            } else {
                if (TransactionHelper.getInstance().sessionHandler == null)
                    return;
                dialog=new LoadingDialog(context,getString(R.string.connecting));
            }
            progressDialog2 = dialog;
            dialog.show();
            startTransaction();
        }else {
            int deviceIndex = ScannerConfig.mantraIndex;
            Intent intent;
            // deviceIndex 0 opens Bluetooth discovery and 2 opens the VisionTek screen; every
            // other value shows the unsupported-device dialog.
            if(deviceIndex==0)
            {
                BluetoothChecker checker = new BluetoothChecker(getActivity());
                if (!checker.isEnabled()) {
                    //bluetooth is turned off
                    checker.requestEnable();
                    // The transaction does not continue after the enable request; this method has
                    // to be called again.
                    return;
                }
                //bluetooth is turned on
                intent = new Intent(getActivity(), DeviceSettingActivity.class);

            } else {
                if (deviceIndex != 2) {
                    Utils.showOneBtnDialog(getActivity(),ScannerConfig.infoLevelName, getString(R.string.unsupportedDevice), false);
                    return;
                }
                intent= new Intent(getActivity(), DeviceSettingActivity.class);
            }
            startActivity(intent);

        }
    }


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


    public void setTransactionActivity(MainTransactionActivity transactionActivity) {
        this.transactionActivity = transactionActivity;
    }


    public void startTransaction() {
        TransactionHelper.getInstance().resetState(Utils.isAF60SWatchDataDeviceSelected(context));

        Intent intent = getActivity().getIntent();

        // Product "172" defaults to type 3 (Enquiry) and "171" to type 1. Any other code keeps the
        // type set by resetState and ignores the extra.
        if (ConfigStore2.getInstance().getServiceCode().equals("172")) {
            TransactionHelper.getInstance().txnType = intent.getIntExtra("transtype", 3);
        } else if (ConfigStore2.getInstance().getServiceCode().equals("171")) {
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

            SdkLogger.log("ooo connectDevice()");
            SdkLogger.log("   connectionType=" + 0 + " (Pairing)");
            SdkLogger.log("   m_deviceAddress=" + PAX_ADDRESS);
            SdkLogger.log("   timeout=20");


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


    public void handleOnlineResponse(MicroAtmBean detailsBean, int type) {

        // The progress dialog opened here is not closed in this method; hideProgress closes it.
        showProgress();

        try {
            String IAD = "";
            String CARD_EXP_DATE = "";
            String IAD_61 = "";
            String IAD_91 = "";
            // A blank value or the literal text "null" counts as no chip data, which leaves the
            // tag 91, 71 and 72 parts as empty strings.
            if (detailsBean.getChipData() == null || detailsBean.getChipData().trim().isEmpty() ||
                    detailsBean.getChipData().equalsIgnoreCase("null")) {
                // no chip data in the host response
            } else {
                SdkLogger.log("detailsBean.getChipData() :" + detailsBean.getChipData());
                byte[] mainBytes = HexUtils.hexToBytes(detailsBean.getChipData());
                IAD_61 = detailsBean.getChipData();
                // IAD receives the tag 71 data and CARD_EXP_DATE the tag 72 data. A null from
                // processBytes leaves that part empty.
                byte[] tvrTBytes = processBytes(mainBytes, 0x71);
                byte[] iadTBytes = processBytes(mainBytes, 0x72);
                if (tvrTBytes != null)
                    IAD = HexUtils.bytesToHex(tvrTBytes, 0, tvrTBytes.length);
                else
                    IAD = "";
                if (iadTBytes != null)
                    CARD_EXP_DATE = HexUtils.bytesToHex(iadTBytes, 0, iadTBytes.length);
                else
                    CARD_EXP_DATE = "";

                SdkLogger.log("tag71_TLV :" + IAD + "tag72_TLV :" + CARD_EXP_DATE);
                byte[] eBytes = findTlvValue(mainBytes, 0x91);
                findTlvValue(mainBytes, 0x89);
                IAD_91 = (eBytes == null) ? "" : HexUtils.bytesToHex(eBytes, 0, eBytes.length);

            }

            String TRAN_AMOUNT = "";
            if (detailsBean.getReturnCode() != null) {
                TRAN_AMOUNT = detailsBean.getReturnCode();
                TransactionHelper.getInstance().merchantId = detailsBean.getReturnCode();
            }

            // The 8A element is built once per transaction and then reused. An auth response code
            // "00" becomes ASCII bytes 0x30 0x30, giving "8A023030". The fixed length "02" holds
            // only for a two-character code.
            if (TransactionHelper.getInstance().stan == null || TransactionHelper.getInstance().stan.length() == 0) {
                String hostTag8a = "";
                String sTag8a = "8A";
                // Requires getAuthResponseCode() to be non-null. Otherwise the exception lands in
                // the catch below and nothing reaches the reader.
                String Actual_8a_data = HexUtils.bytesToHex(detailsBean.getReturnCode().getBytes());
                hostTag8a = sTag8a + "02" + Actual_8a_data;

                String finalTag_55data = "";
                if (detailsBean.getChipDataEmv() != null) {
                    finalTag_55data = detailsBean.getChipDataEmv();
                    int len = detailsBean.getChipDataEmv().length();
                }
                TransactionHelper.getInstance().stan = hostTag8a;
            }
            // The reply string is tag 91 with a one-byte hex length, then the stored 8A element,
            // then the tag 71 and tag 72 data. Eight bytes of tag 91 data (16 hex chars) give
            // length "08". With no tag 91 data it starts "9100", so the string is never empty.
            String Host_Responsed_55 = "91" + String.format("%02X", IAD_91.length() / 2) + IAD_91 + TransactionHelper.getInstance().stan + IAD + CARD_EXP_DATE;
            SdkLogger.log("IAD_91 : " + IAD_61);

            SdkLogger.log("script_data71 : " + IAD);
            SdkLogger.log("script_data72 : " + CARD_EXP_DATE);
            SdkLogger.log("Host_Responsed_55 : " + Host_Responsed_55);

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

            SdkLogger.log("TAG_FLOW@@@ separateOnlineResp()");
            SdkLogger.log("TAG_FLOW    authRespCode=" + HexUtils.bytesToHex(authCode));
            SdkLogger.log("TAG_FLOW    issuerResp=" + HexUtils.bytesToHex(issuerResponse));
            SdkLogger.log("TAG_FLOW    issuerResp.length=" + issuerResponse.length);
            Log.i("ttt_FLOW", "ooo sendOnlineTransResult() onlineResult=" + TransactionHelper.getInstance().onlineResult + " chipdata=" + Host_Responsed_55);

            // Every branch sends the same onlineResult and reply string. Only the reader object
            // differs, chosen the same way as in startTransaction.
            if (Utils.isAF60SWatchDataDeviceSelected(context)) {
                if (TransactionHelper.getInstance().cardType == CardType.IC_CARD) {
                    if (detailsBean.getChipData() == null || detailsBean.getChipData().trim().isEmpty() ||
                            detailsBean.getChipData().equalsIgnoreCase("null")) {
                        TransactionHelper.getInstance().listener.sendCommand(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                    } else {
                        TransactionHelper.getInstance().listener.sendCommand(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                    }
                } else {
                    TransactionHelper.getInstance().listener.sendCommand(TransactionHelper.getInstance().onlineResult, Host_Responsed_55);
                }


            } else {
                if (TransactionHelper.getInstance().selectedMode == CardType2.IC_CARD) {
                    if (detailsBean.getChipData() == null || detailsBean.getChipData().trim().isEmpty() ||
                            detailsBean.getChipData().equalsIgnoreCase("null")) {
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
                showConfirmDialog(Utils.getResponseMessageForPax((Integer) event.getData()), PAX_NAME, PAX_ADDRESS, getString(R.string.emv_card_reset_error_retry));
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
            if (ScannerConfig.mantraClientIndex == ScannerConfig.easyLinkDevice) {
                FinoApplication.getApp().runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        runEmvTransaction();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void showBlockingDialog(final String title, final float fwidth, final float fheight) {
        Dialog dialog = new AmountDialog(getContext(), new AmountCallback() {
            @Override
            public void onConfirm(Object myObject) {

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
        int ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, cardData.swipeDisableData(), baos0);
        SdkLogger.log("MicroAtmEMVFragment setData: SWIPE DISABLED :" + ret);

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
        ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, cardData.getBlob10(), baos1);
        SdkLogger.log("MicroAtmEMVFragment start trans: pin reset code:" + ret);
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        ByteArrayOutputStream baos3 = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, new byte[]{ 0x02, 0x09, 0x01, 0x01 }, baos3);
        SdkLogger.log("MicroAtmEMVFragment start trans: pin reset code:" + ret);
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        ByteArrayOutputStream baos5 = new ByteArrayOutputStream();
        ret = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, cardData.transactionConfigData(), baos5);
        SdkLogger.log("MicroAtmEMVFragment start trans: pin reset code:" + ret);
        if (ret != 0) {
            handleTxnFailure(ret);
            return;
        }

        ret = FinoApplication.getEasyLinkSdkManager().startTransaction();
        SdkLogger.log("MicroAtmEMVFragment start trans: ret = " + ret);
        // startTransaction also treats 4046 as success, unlike every other step.
        if (ret != 0 && ret != 4046) {
            handleTxnFailure(ret);
            return;
        }
        ByteArrayOutputStream baos6 = new ByteArrayOutputStream();

        ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, cardData.getBlob18(), baos6);
        SdkLogger.log("MicroAtmEMVFragment get card type: ret = " + ret+"  "+Arrays.toString(baos6.toByteArray()));
        SdkLogger.log("MicroAtmEMVFragment get card type: "+HexUtils.toHexString(baos6.toByteArray()));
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
            if (!ConfigStore2.getInstance().getMobile().equalsIgnoreCase("")) {
                intent2.putExtra("ErrorDtls", ConfigStore2.getInstance().getMobile() + "|");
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
            int getTrack2Data = FinoApplication.getEasyLinkSdkManager().sendData(DataType.CONFIGURATION_DATA, tlvCodes.getBlob03(), output);
            if (output.size() == 0) {
                track2Data = "";
            } else {
                // The first 4 bytes of the response are skipped and the rest is hex-encoded. A
                // 10-byte response gives 6 bytes, which is 12 hex characters.
                track2Data = HexUtils.toHexString(output.toByteArray(), 4, output.toByteArray().length - 4);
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
        String format = new DecimalFormat("#####0.00").format(parseAmount(ConfigStore2.getInstance().getAmount()));
        byte[] mBcd = BcdUtil.toBcd(format.replace(".", ""));
        System.arraycopy(mBcd, 0, bArr, 6 - mBcd.length, mBcd.length);
        arrayList.add(new TLVDataObject(this.cardData.getBlob14(), bArr));
        byte[] bArr2 = new byte[6];
        byte[] mBcd2 = BcdUtil.toBcd("000000000000".replace(".", ""));
        System.arraycopy(mBcd2, 0, bArr2, 6 - mBcd2.length, mBcd2.length);
        // Category codes are compared trimmed and ignoring case. Only "172" and "171" add a Blob21
        // entry. Any other category leaves it out.
        if (ConfigStore2.getInstance().getServiceCode().trim().equalsIgnoreCase("172")) {
           TLVDataObject trans21 = new TLVDataObject(this.cardData.getBlob21(), CurrencyCodes.getCode172());
            arrayList.add(trans21);
        } else if (ConfigStore2.getInstance().getServiceCode().trim().equalsIgnoreCase("171")) {
            TLVDataObject trans21 = new TLVDataObject(this.cardData.getBlob21(), CurrencyCodes.getCode171());
            arrayList.add(trans21);
        }
        TLVDataObject trans07 = new TLVDataObject(this.cardData.getBlob07(), new byte[]{3, 86});
        arrayList.add(trans07);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // The three reads run in this order, and each must return 0. The first failure is returned
        // at once, and the TLV list is not sent.
        int retMerchantCat = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.TRANSACTION_DATA, this.cardData.getBlob19(), bos);
        SdkLogger.log("MicroAtmEMVFragment setData: retMerchantCat :" + retMerchantCat);
        if (retMerchantCat != 0) {
            return retMerchantCat;
        }

        ByteArrayOutputStream bos1 = new ByteArrayOutputStream();
        int retEMVEncryption = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, this.cardData.getBlob04(), bos1);
        SdkLogger.log("MicroAtmEMVFragment setData: TDK :" + retEMVEncryption);
        if (retEMVEncryption != 0) {
            return retEMVEncryption;
        }

        ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
        int retEMVEncryption2 = FinoApplication.getEasyLinkSdkManager().receiveData(DataType.CONFIGURATION_DATA, this.cardData.getBlob05(), bos2);
        SdkLogger.log("MicroAtmEMVFragment setData: TPK :" + retEMVEncryption2);
        if (retEMVEncryption2 != 0) {
            return retEMVEncryption2;
        }

       // The mode tag is added last, only after all three reads have succeeded.
       TLVDataObject dataObject = new TLVDataObject(this.cardData.getBlob12(), new byte[]{2});
        arrayList.add(dataObject);

        ByteArrayOutputStream bos3 = new ByteArrayOutputStream();

        return FinoApplication.getEasyLinkSdkManager().sendTlvList(DataType.TRANSACTION_DATA, arrayList, bos3);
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
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.UOhvuy5dQ7)), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Pogjvw81h7)), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case 4:
                        spannable.setSpan(new AbsoluteSizeSpan(10, true), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.LTbbupvCcn)), lineStarts[curLine], lineEnds[curLine], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        public void onDeviceDisconnected() {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(1011);
            }
        }

        @Override
        public void onDeviceConnected() {
            if (eventHandler != null) {
                eventHandler.sendEmptyMessage(1010);
            }
        }

        @Override
        public void onReturnDeviceInfo(Map<String, String> deviceInfo) {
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
            SdkLogger.log("123 UILog  : "+message);
        }

        @Override
        public void onDeviceConnectedFailed() {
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

            SdkLogger.log("123 UILog  : "+message);
        }
    }

}
