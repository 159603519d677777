/*
 * Robolectric tests of the fingerprint (AEPS) path behind the Micro ATM tile, for an agent whose
 * merchant record has deviceType AEPS and an RD service package installed through
 * RdServiceStandIn. openAeps opens a service tile, proceeds, takes the activity the tile started
 * for a result and builds the SDK's MainTransactionActivity from that intent. capture fills the
 * Aadhaar and bank fields, ticks consent and lets the RD service answer. handBack returns the
 * SDK's result to the main activity and waits for the tile's result text. openAeps sets the fields
 * started and issued, and the later steps read them, so the calls must come in that order.
 */
package com.business.vidcom.matm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.CardHostEndpoints;
import com.business.vidcom.host.RdServiceStandIn;
import com.fenverix.AepsFingerprintFragment;
import com.fenverix.BluetoothAtmFragment;
import com.fenverix.PrefsStore;
import com.fenverix.SessionStore;
import com.google.gson.JsonObject;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.sqlite.DatabaseHelper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Fino SDK's AEPS step from the "Micro ATM" tile, for an agent whose device is the AEPS fingerprint device. */
@RunWith(RobolectricTestRunner.class)
public class FinoAepsTest {

    BackendStandIn backend;
    MainActivity main;
    RdServiceStandIn rdService;

    @Before
    public void signIn() throws Exception {
        backend = BackendStandIn.start();
        // The SDK's static stores from an earlier test's application are cleared, so this test's
        // sign-in builds fresh ones.
        SessionStore.instance = null;
        DatabaseHelper.instance = null;
        // Both last-click times are set far in the past, so the first clicks count as long after
        // any earlier one. Halving Long.MIN_VALUE means the current time minus this value still
        // fits in a long; the full minimum would overflow.
        Utils.lastNoAuthClick = Utils.lastRdServiceClick = Long.MIN_VALUE / 2;
        main = Waits.signIn(backend);
        // The merchant record is changed after sign-in but before any tile is opened, so the
        // services each test opens are the AEPS ones.
        backend.area(CardHostEndpoints.class).merchant("agent01").addProperty("deviceType", "AEPS");
        PrefsStore.setString(main, "AePSDeviceName", "Mantra");
        rdService = RdServiceStandIn.install("com.rentevan.rdservice");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    ShadowActivity.IntentForResult started;
    JsonObject issued;

    /** The tile's service (and amount), the SDK started with the backend's request, up to its fingerprint screen. */
    MainTransactionActivity openAeps(int tile, String amount) {
        BluetoothAtmFragment screen = MicroAtmTileTest.openService(main, tile);
        if (amount != null) {
            screen.binding.amountInput.setText(amount);
        }
        screen.binding.proceedButton.performClick();
        // The tile starts the SDK only after the backend has issued the client request. The test
        // waits for a pending started-for-result intent before taking it, then looks up the
        // backend's record of the request under the screen's client reference.
        Waits.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        started = shadowOf(main).getNextStartedActivityForResult();
        issued = backend.area(CardHostEndpoints.class).issued.get(screen.clientRefId);
        // The started intent is not launched on its own, so the SDK activity is built from it
        // here. The fingerprint fragment appears only after the SDK has set itself up.
        MainTransactionActivity sdk = Robolectric.buildActivity(MainTransactionActivity.class, started.intent).setup().get();
        Waits.until(() -> sdk.aepsFingerprintFragment != null);
        return sdk;
    }

    /** The customer's Aadhaar number, the bank picked from the SDK's bank master, consent, then the capture. */
    void capture(MainTransactionActivity sdk, String aadhaar, String bank) {
        AepsFingerprintFragment screen = sdk.aepsFingerprintFragment;
        // The 12 digits are split 4/4/4 across the three inputs: 234123412346 becomes 2341, 2341
        // and 2346. substring(8) takes everything left, so extra digits would all go into the
        // third box.
        screen.partOneInput.setText(aadhaar.substring(0, 4));
        screen.partTwoInput.setText(aadhaar.substring(4, 8));
        screen.partThreeInput.setText(aadhaar.substring(8));
        screen.bankNameInput.setText(bank);
        // A separate ListView wraps the dropdown's adapter so the item-click listener gets a
        // parent whose getItemAtPosition works. Only an exact name match is clicked; a bank
        // missing from the master list leaves no bank chosen.
        ListView banks = new ListView(sdk);
        banks.setAdapter((android.widget.ListAdapter) screen.bankNameInput.getAdapter());
        for (int i = 0; i < banks.getCount(); i++) {
            if (banks.getItemAtPosition(i).equals(bank)) {
                screen.bankNameInput.getOnItemClickListener().onItemClick(banks, null, i, i);
            }
        }
        screen.consentCheckBox.setChecked(true);
        sdk.captureButton.performClick();
        assertTrue(rdService.answer(sdk));
        // Two seconds of looper time let the SDK's posted steps after the capture run before any
        // assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The SDK's result handed to the tile, which sends it to the backend and shows its answer. */
    void handBack(MainTransactionActivity sdk, String answer) {
        // The SDK finishes once it has set its result. That intent is delivered as RESULT_OK for
        // the same started intent, and the tile's text starts with the answer once the backend has
        // replied.
        Waits.until(sdk::isFinishing);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(sdk).getResultIntent());
        Waits.until(() -> ((BluetoothAtmFragment) shown()).binding.resultText.getText().toString().startsWith(answer));
    }

    @Test
    public void aBalanceEnquiryByFingerprintGivesTheAccountsBalance() {
        MainTransactionActivity sdk = openAeps(R.id.thirdLayout, null);
        assertEquals("152", issued.get("service").getAsString());
        assertEquals("Balance Enquiry", sdk.aepsFingerprintFragment.headerTextView.getText().toString());
        capture(sdk, "234123412346", "STATE BANK OF INDIA");
        handBack(sdk, "Balance enquiry successful, balance 6200.00");
        assertEquals("Success", issued.get("status").getAsString());
    }

    @Test
    public void aCashWithdrawalByFingerprintDebitsTheAccountAndCreditsTheAgent() {
        MainTransactionActivity sdk = openAeps(R.id.fifthLayout, "500");
        assertEquals("151", issued.get("service").getAsString());
        // The SDK shows the amount entered on the tile, 500 here.
        assertEquals("500", sdk.aepsFingerprintFragment.textVersionValue.getText().toString());
        capture(sdk, "234123412346", "STATE BANK OF INDIA");
        handBack(sdk, "Cash withdrawal of 500.00 successful, balance 5700.00");
        // The agent's wallet goes from 980.75, which the refused withdrawal leaves unchanged, to
        // 1480.75: the 500 withdrawn is credited in full.
        assertEquals("1480.75", backend.agent("agent01").getAsJsonObject("profile").get("aepswallet").getAsString());
    }

    @Test
    public void aFailedCaptureIsShownAndSendsNothing() {
        MainTransactionActivity sdk = openAeps(R.id.thirdLayout, null);
        // With the device not ready the capture fails inside the SDK. The capture button stays
        // usable, no balance inquiry reaches the backend and the SDK stays open.
        rdService.deviceReady = false;
        capture(sdk, "234123412346", "STATE BANK OF INDIA");
        assertEquals("Device not ready", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(sdk.captureButton.isEnabled());
        assertFalse(backend.requests.toString().contains("AEPSBalanceInquiry"));
        assertFalse(sdk.isFinishing());
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefusedAndHandedBack() {
        // 7000 is above the 6200 balance that the enquiry test reports, so the host refuses it.
        MainTransactionActivity sdk = openAeps(R.id.fifthLayout, "7000");
        capture(sdk, "234123412346", "STATE BANK OF INDIA");
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Insufficient balance".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // OK on the refusal dialog makes the SDK finish and hand the failure back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        handBack(sdk, "Transaction failed: Insufficient balance");
        assertEquals("980.75", backend.agent("agent01").getAsJsonObject("profile").get("aepswallet").getAsString());
    }
}
