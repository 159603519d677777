package com.fenverix;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.fragments.BTDiscoveryFragment;
import com.ralvario.finosdk.helpers.FinoApplication;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.helpers.visiontek.BluetoothVisionTek;
import com.ralvario.finosdk.models.ErrorSingletone;
import java.util.Arrays;

import org.greenrobot.eventbus.ThreadMode;

public class MicroAtmEmvFragment extends Fragment implements EmvCallbackListener {

    private static final String TAG = "MicroAtmEMVFragment";


    public int lastErrorCode;

    public Object responseData;

    public Context context;

    public KeyProvider keyProvider;

    public ChipDataHolder callback;

    public LoadingDialog progressDialog2;

    public String errorMessage;

    public Object savedResult;

    public int connectMode;

    public LogOnTask connectTask;

    public String btAddress;
    public String btName;
    public DisplayView displayView;
    public boolean cancelled;

    public final String amountLabel;

    public Runnable delayedRunnable;
    public Handler mainHandler;
    public Handler resultHandler;
    public Handler eventHandler;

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
                if (getWaitDialog(MicroAtmEmvFragment.this)!=null && getWaitDialog(MicroAtmEmvFragment.this).isShowing())
                {
                    getWaitDialog(MicroAtmEmvFragment.this).dismiss();
                }
            }
        });
    }


    /**
     * First step of the key chain: TPK, then TDK through writeKeyForMode, then onKeysUploaded. A
     * nonzero device result stops the chain and reports the failure.
     */
    public final void writeTpk(String keyData) {

        byte[] data = HexUtils.hexStringToBytes2(keyData);

        EasyLinkRequest request = new EasyLinkRequest();
        request.setCommand((byte) 0x1E);// <30 dec>
        request.setSubCommand((byte) 2);
        request.setFlag((byte) 0x20);// <32 dec>
        // The length goes out as one byte, so key data beyond 255 bytes cannot be described.
        request.setLength((byte) data.length);
        request.setKeyType((byte) 3);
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

        byte[] data = HexUtils.hexStringToBytes2(keyData);

        EasyLinkRequest request = new EasyLinkRequest();
        request.setCommand((byte) 0x1E);// <30 dec>
        request.setSubCommand((byte) 2);
        request.setFlag((byte) 0x25);// <37 dec>
        request.setLength((byte) data.length);
        request.setKeyType((byte) 5);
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
                            byte tbyte = obj.decode(abc[4]);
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
                new StringBuilder().append("DataOut:").append(ByteUtils.toHexString(temp, 0, temp.length));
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
        new StringBuilder().append("Field55: ").append(ByteUtils.toHexString(reTlvData, 0, tlvLength));
        return ByteUtils.toHexString(reTlvData, 0, tlvLength);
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

            Logger3.log("6283: APPLICATION BLOCKED true");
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
            Logger3.log("it did GAC1 and need_online, then it's got onError on GAC2, so needn't fallback, we set need_fallback to false againtrue");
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
                    WatchSession posListener = new WatchSessionImpl("MainTransactionActivity", getContext(),progressDialog2);
                    posListener.setHandler(eventHandler);
                    // The controller is created once and reused; later calls only swap in the new
                    // callback.
                    if(TransactionHelper.getInstance().listener == null )
                        TransactionHelper.getInstance().listener = new SwipeController(getContext(), posListener);
                    else
                        TransactionHelper.getInstance().listener.callback = posListener;
                }else {
                    DeviceSession deviceSessionDdi = new EmvCallbackHandler("MainTransactionActivity", getContext(),progressDialog2);
                    deviceSessionDdi.setEventHandler(eventHandler);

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

    @oj2(threadMode = ThreadMode.MAIN)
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
                AppSettings.clear();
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
                btAddress=savedAddress;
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
        Log.e(TAG, "handleMessage: Chipdata->> "+callback.dump());
        Logger3.log("MicroAtmEMVFragmentAf60S rupeeCardHandler   1092  "+callback.getSummary());

        try {
            Dialog dialog = this.progressDialog2;
            if (dialog != null && dialog.isShowing())
                this.progressDialog2.dismiss();
        }catch(Exception ex){}
        if (event == 1) {
            new StringBuilder().append("host_resp_Authorization_Response_Code:").append(TransactionHelper.getInstance().responseCode);
            if (ConfigStore2.getInstance().getHostCode().equals("171")) {
                startDownloadTask();
            } else {
                savedResult = responseData;
                // A success result is returned with 1; failures in handleFallback use 0.
                new ReturnTask(context, resultHandler).execute(1);
            }
        } else {
            new StringBuilder().append("host_resp_Authorization_Response_Code:").append(TransactionHelper.getInstance().responseCode);
            if (ConfigStore2.getInstance().getHostCode().equals("171")) {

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
                if (!checker.isAvailable()) {
                    //bluetooth is turned off
                    checker.requestEnable();
                    // The transaction does not continue after the enable request; this method has
                    // to be called again.
                    return;
                }
                //bluetooth is turned on
                intent = new Intent(getActivity(), BTDiscoveryFragment.class);

            } else {
                if (deviceIndex != 2) {
                    Utils.showOneBtnDialog(getActivity(),ScannerConfig.infoLevelName, getString(R.string.unsupportedDevice), false);
                    return;
                }
                intent= new Intent(getActivity(), BluetoothVisionTek.class);
            }
            startActivity(intent);

        }
    }


}
