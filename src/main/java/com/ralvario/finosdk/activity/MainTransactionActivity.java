package com.ralvario.finosdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.fenverix.AepsFingerprintFragment;
import com.fenverix.CardTransactionStatusTask;
import com.fenverix.ClientValidationTask;
import com.fenverix.ConfigStore2;
import com.fenverix.EmvStatusTask;
import com.fenverix.EmvTransactionData;
import com.fenverix.MicroAtmEmvFragment;
import com.fenverix.MicroAtmFragment;
import com.fenverix.PrefsStore;
import com.fenverix.ScannerConfig;
import com.fenverix.TransactionHelper;
import com.fenverix.TransactionResultFragment;
import com.fenverix.TransactionResultScreen;
import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.AEPSBean;
import com.ralvario.finosdk.models.MicroAtmBean;

/**
 * The Fino SDK's host screen. Its caller hands in the client request its server issued
 * ("RequestData") with the transaction's extras (transtype, amount, cashback_amount, path); the
 * host validates the client with the card host, which answers with the service the request is
 * for, and runs that service's step. The result goes back to the caller as "ClientResponse", an
 * error as "ErrorDtls".
 */
public class MainTransactionActivity extends AppCompatActivity {

    /** The title the card screens show (the service's). */
    public String transactionTitle = "";
    /** Seconds after which the result screen closes by itself; 0 waits for Done. */
    public int autoCloseDelaySeconds = 0;
    public MicroAtmFragment microAtmFragment;
    public AepsFingerprintFragment aepsFingerprintFragment;
    public Button captureButton;
    public MicroAtmEmvFragment microAtmEmvFragment;
    /** The chip withdrawal's request as sent, for its reversal. */
    public EmvTransactionData emvTransactionData;

    public final Handler validationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                startService(ConfigStore2.getInstance().getServiceCode());
            } else {
                showError(String.valueOf(msg.obj));
            }
        }
    };

    public final Handler statusHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                TransactionResultScreen.show(MainTransactionActivity.this, ConfigStore2.getInstance().getServiceCode());
            } else {
                showError(String.valueOf(msg.obj));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_transaction);
        new ClientValidationTask(this, validationHandler, getIntent().getStringExtra("RequestData")).execute();
    }

    /** The step of the service the card host named; one the SDK does not serve is unavailable. */
    public void startService(String serviceCode) {
        if (serviceCode.equals("158")) {
            new CardTransactionStatusTask(this, statusHandler).execute();
        } else if (serviceCode.equals("161")) {
            new EmvStatusTask(this, statusHandler, false).execute();
        } else if (serviceCode.equals("156") || serviceCode.equals("157")) {
            transactionTitle = Utils.getTitleByTID(serviceCode);
            microAtmFragment = new MicroAtmFragment();
            microAtmFragment.setTransactionActivity(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, microAtmFragment).commit();
        } else if (serviceCode.equals("151") || serviceCode.equals("152")) {
            startAeps(serviceCode);
        } else if (serviceCode.equals("171") || serviceCode.equals("172")) {
            transactionTitle = Utils.getTitleByTID(serviceCode);
            // a chip read starts from a clean state (the AF60S/PAX readers' startTransaction does this too)
            TransactionHelper.getInstance().resetState(Utils.isAF60SWatchDataDeviceSelected(this));
            microAtmEmvFragment = new MicroAtmEmvFragment();
            microAtmEmvFragment.setTransactionActivity(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, microAtmEmvFragment).commit();
        } else {
            showError(ScannerConfig.unavailableMessage);
        }
    }

    /** The reader gave the card's data: the swipe screen checks it and sends the transaction. */
    public void onCardReadComplete() {
        if (microAtmFragment.validateAndFill()) {
            microAtmFragment.startReportOrUpload();
        }
    }

    /** The chip screen read the card: it checks the card's data and sends the transaction. */
    public void finishTransaction() {
        if (microAtmEmvFragment.validateInputs()) {
            microAtmEmvFragment.startRequestTask();
        }
    }

    /** The host's answer, shown on the result screen, which hands it back to the caller. */
    public void onMicroAtmResult(MicroAtmBean bean) {
        TransactionResultFragment result = new TransactionResultFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, result).commitNow();
        result.showTransaction(bean);
    }

    /** A failure ("fail" and the text) in the SDK's error dialog, which hands it back and closes. */
    public void showError(String status) {
        String message = status.startsWith("fail") || status.startsWith("Fail") ? status.substring(4).trim() : status;
        Utils.showErrorDialogFinish(this, getString(R.string.error_title), message, false, true);
    }

    /**
     * The AEPS step (151 withdrawal, 152 enquiry): the fingerprint screen on the RD device chosen for
     * AEPS (Evolute, Morpho or Mantra, as the SDK's device index), and the button that checks its
     * inputs and starts the capture.
     */
    public void startAeps(String serviceCode) {
        transactionTitle = Utils.getTitleByTID(serviceCode);
        String device = PrefsStore.getString2(this, "AePSDeviceName", "");
        ScannerConfig.mantraIndex = device.equals("Evolute") ? ScannerConfig.microAtmCode
                : device.equals("Morpho") ? ScannerConfig.wdFirmwareIndex
                : device.equals("Mantra") ? ScannerConfig.mtFirmwareIndex : -1;
        aepsFingerprintFragment = new AepsFingerprintFragment();
        aepsFingerprintFragment.setMainActivity(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, aepsFingerprintFragment).commitNow();
        captureButton = findViewById(R.id.aeps_capture_button);
        captureButton.setVisibility(View.VISIBLE);
        captureButton.setOnClickListener(v -> {
            if (aepsFingerprintFragment.validateAndHideKeyboard()) {
                captureButton.setEnabled(false);
                aepsFingerprintFragment.startCaptureForDevice();
            }
        });
    }

    /** The capture gave no PID data (cancelled, failed, no RD service): the button captures again. */
    public void r1eXHzzDzJ() {
        captureButton.setEnabled(true);
    }

    /** The host's answer to the AEPS transaction, handed back to the caller as its ClientResponse. */
    public void mULxLMSYSI(AEPSBean bean) {
        setResult(RESULT_OK, new Intent().putExtra("ClientResponse", bean.getClientRes()));
        finish();
    }
}
