package com.fenverix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.EmvFileDownloadActivity;
import com.ralvario.finosdk.helpers.FinoApplication;
import com.ralvario.finosdk.helpers.Utils;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class MicroAtmEmvFragment extends Fragment implements EmvCallbackListener {
    public String amount;
    public String sequenceNumber;
    public String track2Data;
    public String emvData;
    public String cardNumber;
    public String expiryDate;
    public Context context;
    public TlvCodes cardData;

    public KeyStore keyProvider;
    public boolean isChipCard;
    public ProgressDialog progressDialog;
    public LoadingDialog progressDialog2;
    public int attemptCount;
    public String address;
    public String btName;
    public final String amountLabel;
    public boolean isRetryAllowed;
    public ProgressDialog progressDialog3;
    public int pendingCode;
    public int lastErrorCode;

    public LogOnTask connecttask;

    /**
     * This is static, so it is shared by every instance and outlives any single fragment.
     */
    public static Hashtable<String, String> cardDataCache = new Hashtable<String, String>();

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
        track2Data = Codec.encodeRange(byteCardData.toByteArray(), 5, int_track2Length);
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
        cardNumber = Codec.encodeRange(byteCardData.toByteArray(), 5, byteCardData.toByteArray().length - 5);
        return ret;
    }

    public final int performChipTransaction() {
        isChipCard = true;
        int int_cardNumLength = 0;
        ByteArrayOutputStream byteCardData = new ByteArrayOutputStream();
        int ret = FinoApplication.getEasyLinkSdkManager().sendData(DataType.TRANSACTION_DATA, cardData.getBlob11(), byteCardData);
        SdkLogger.log("MicroAtmEMVFragment Emv Data read");

        emvData = Codec.encodeRange(byteCardData.toByteArray(), 2, (byteCardData.toByteArray().length - 2));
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
        track2Data = Codec.encodeRange(byteCardData.toByteArray(), 5, int_cardNumLength);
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
            SdkLogger.log("MicroAtmEMVFragment get Data " + seqResult + " byetSeqCard->>" + Codec.encodeRange(byteCardData.toByteArray(), 4, byteCardData.toByteArray().length - 4));

            sequenceNumber = Codec.encodeRange(byteCardData.toByteArray(), 4, byteCardData.toByteArray().length - 4);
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

            cardNumber = Codec.encodeRange(byteCardData.toByteArray(), 5, byteCardData.toByteArray().length - 5);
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
                cardNumber = Codec.encodeToString(byteCardData.toByteArray());

                SdkLogger.log("MicroAtmEMVFragment get new pin block: " + ret);
                SdkLogger.log("MicroAtmEMVFragment get pin block: " + ret + " KSN->>" + Codec.encodeToString(performExchange1.toByteArray()));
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
		Utils.DialogTwoButton(context, new DialogCallback() {

			@Override
			public void onPositive(DialogInterface dialog) {
				final Intent intent = new Intent(context,
						EmvFileDownloadActivity.class);
				intent.putExtra("isParamFileDownload", true);
				startActivity(intent);
			}

			@Override
			public void onNegative(DialogInterface dialog) {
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
        SessionManager.getInstance(context).put(PrefKey.LOGON_DATE, "" + sdf.format(date));

        // When no pinpad number is stored, string concatenation writes "null" after the "|"
        // separator.
        SessionManager.getInstance(context).put(PrefKey.USERID_HW_NUMBER,
                AppConfig.getInstance().getUserId()
                        + "|"
                        + SessionManager.getInstance(context).get(
                        PrefKey.PINPAD_HW_NUMBER, null));

        dismissProgress();
        SdkLogger.log("TPK & TLK Upload Success");
        onLogonComplete();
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
    	if ((ChannelConstants.mantraClientIndex == ChannelConstants.mtFirmwareVersionCode) && (status == 39321))
		{

		Utils.DialogTwoButton(context, new DialogCallback() {

			@Override
			public void onPositive(DialogInterface dialog) {
				final Intent intent = new Intent(context,
						EmvFileDownloadActivity.class);
				intent.putExtra("isParamFileDownload", true);
				intent.putExtra("name", btName);
				intent.putExtra("address", address);
				startActivity(intent);
			}

			@Override
			public void onNegative(DialogInterface dialog) {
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

}
