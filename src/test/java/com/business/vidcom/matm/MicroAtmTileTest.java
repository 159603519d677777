/*
 * Robolectric tests of the Micro ATM tile from the services page to the result the backend
 * records. openService walks from the tile to a service's amount screen. runSdk proceeds and
 * builds the SDK activity that the tile started. result, chipReadEnds and errorHandedBack then
 * drive the SDK to its result screen or its error dialog. handBack and errorHandedBack return the
 * SDK's result to the main activity and wait until the backend's issued request has a status.
 * runSdk fills started, sdkScreen and issued, which the later helpers read, and stopBackend
 * destroys sdkScreen. pairedReader and chipCard must run before runSdk, because they set up the
 * Bluetooth adapter, the saved reader and the flags on the SDK's device manager.
 */
package com.business.vidcom.matm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.CardHostEndpoints;
import com.fenverix.BluetoothAtmFragment;
import com.fenverix.ServicesFragment;
import com.fenverix.SessionStore;
import com.fenverix.TransactionHelper;
import com.fenverix.TransactionResultFragment;
import com.google.gson.JsonObject;
import com.ralvario.finosdk.activity.DeviceSettingActivity;
import com.ralvario.finosdk.activity.EmvFileDownloadActivity;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.FinoApplication;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The "Micro ATM" tile: the services page, the backend's client request, the SDK and its result sent back. */
@RunWith(RobolectricTestRunner.class)
public class MicroAtmTileTest {

    BackendStandIn backend;
    MainActivity main;

    @Before
    public void signIn() throws Exception {
        backend = BackendStandIn.start();
        // the SDK's stores of an earlier test's application
        SessionStore.instance = null;
        TransactionHelper.instance = null;
        main = Waits.signIn(backend);
    }

    @After
    public void stopBackend() {
        // sdkScreen stays null in tests that never reach runSdk, such as the missing-amount test.
        if (sdkScreen != null) {
            // the card screen leaves the SDK's event bus
            sdkScreen.destroy();
        }
        backend.stop();
    }

    Fragment shown() {
        // Idling commits any pending fragment transaction before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The "Micro ATM" tile, then the service of that id, up to the amount screen. */
    public static BluetoothAtmFragment openService(MainActivity main, int tile) {
        Waits.openTile(main, "Micro ATM");
        Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ServicesFragment);
        ((ServicesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).binding.getRoot().findViewById(tile).performClick();
        Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BluetoothAtmFragment);
        // Each pass of the condition removes one intent, so the loop empties the queue and the
        // next intent runSdk reads is the one for the service.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // what the main screen started before the service
        }
        return (BluetoothAtmFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Bluetooth address shared by the bonded device, the saved settings and the pairing row.
     */
    static final String READER = "00:11:22:33:44:55";

    /** A reader paired earlier (what the device settings save) and bonded, switched on. */
    void pairedReader() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(adapter.getRemoteDevice(READER))));
        // These are the keys that the pairing test reads back after the device settings screen
        // saves a reader. apply updates the in-memory preferences at once, so the SDK sees them
        // when it starts.
        main.getSharedPreferences("BTConnection", Context.MODE_PRIVATE).edit()
                .putString("BT_NONPIN_ADDRESS", READER).putString("BT_NONPIN_NAME", "EasyLink").apply();
        // The same hardware number that the pairing test expects the settings to store.
        SessionStore.getInstance(main).putString(SessionStore.PrefKey.PINPAD_HW_NUMBER, "EL0012345678");
    }

    /** The service with its amount, the SDK started with the backend's request, up to the result screen. */
    MainTransactionActivity runSdk(int tile, String amount) {
        BluetoothAtmFragment screen = openService(main, tile);
        if (amount != null) {
            screen.binding.amountInput.setText(amount);
        }
        screen.binding.proceedButton.performClick();
        // The tile starts the SDK only after the backend has issued its client request, so the
        // start is awaited.
        Waits.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainTransactionActivity.class.getName(), started.intent.getComponent().getClassName());
        issued = backend.area(CardHostEndpoints.class).issued.get(screen.clientRefId);
        // The controller is kept so that stopBackend, or a test that restarts the SDK, can destroy
        // it. setup runs the activity through create, start and resume.
        sdkScreen = Robolectric.buildActivity(MainTransactionActivity.class, started.intent).setup();
        return sdkScreen.get();
    }

    /**
     * runSdk sets these three fields; handBack, errorHandedBack and the tests read them
     * afterwards.
     */
    ShadowActivity.IntentForResult started;
    ActivityController<MainTransactionActivity> sdkScreen;
    JsonObject issued;

    TransactionResultFragment result(MainTransactionActivity sdk) {
        // the chip screen reads the card a second after the reader is ready (a delayed post)
        Waits.until(() -> {
            // Each poll advances the looper clock 100 ms, so the card read posted one second later
            // runs after about ten polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return sdk.getSupportFragmentManager().findFragmentById(com.business.vidcom.R.id.fragment_container) instanceof TransactionResultFragment;
        });
        return (TransactionResultFragment) sdk.getSupportFragmentManager().findFragmentById(com.business.vidcom.R.id.fragment_container);
    }

    /** Done hands the SDK's result to the tile, which sends it to the backend and shows its answer. */
    void handBack(MainTransactionActivity sdk, TransactionResultFragment shown) {
        shown.doneButton.performClick();
        assertTrue(sdk.isFinishing());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(sdk).getResultIntent());
        // issued is the backend's own record, which gains a status when the backend handles the
        // tile's report, so polling it shows when the report has arrived.
        Waits.until(() -> issued.has("status"));
    }

    @Test
    public void aBalanceEnquiryBySwipeShowsTheCardsBalance() {
        pairedReader();
        MainTransactionActivity sdk = runSdk(R.id.thirdLayout, null);
        assertEquals(3, started.intent.getIntExtra("transtype", 0));
        assertEquals("157", issued.get("service").getAsString());
        TransactionResultFragment shown = result(sdk);
        assertEquals("Balance Enquiry", shown.titleText.getText().toString());
        assertEquals("5000.00", shown.balanceText.getText().toString());
        assertEquals("652160XXXXXX5678", shown.cardNumberText.getText().toString());
        // For a balance enquiry, the amount field shows the masked card number.
        assertEquals("XXXXXX5678", shown.amountText.getText().toString());
        handBack(sdk, shown);
        assertEquals("Success", issued.get("status").getAsString());
        Waits.until(() -> screenOf().binding.resultText.getText().toString().contains("balance 5000.00"));
    }

    @Test
    public void aCashWithdrawalBySwipeDebitsTheCardAndCreditsTheAgent() {
        pairedReader();
        MainTransactionActivity sdk = runSdk(R.id.fifthLayout, "500");
        assertEquals(1, started.intent.getIntExtra("transtype", 0));
        // The amount extra is in hundredths: 500 typed on the tile becomes 50000.
        assertEquals(50000, started.intent.getIntExtra("amount", 0));
        TransactionResultFragment shown = result(sdk);
        assertEquals("Cash Withdrawal", shown.titleText.getText().toString());
        assertEquals("500.00", shown.amountText.getText().toString());
        assertEquals("4500.00", shown.balanceText.getText().toString());
        // Checked before handBack: the wallet is already credited from the SDK's transaction,
        // 980.75 + 500 = 1480.75, before the tile reports anything.
        assertEquals("1480.75", backend.agent("agent01").getAsJsonObject("profile").get("aepswallet").getAsString());
        handBack(sdk, shown);
        assertEquals("Success", issued.get("status").getAsString());
        Waits.until(() -> screenOf().binding.resultText.getText().toString().startsWith("Cash withdrawal of 500"));
    }

    /** The chip screen's card read (a second after the reader is ready) up to its error dialog. */
    void chipReadEnds(MainTransactionActivity sdk) {
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each poll advances the clock 100 ms, so the delayed chip read can run and end in the
            // SDK's error dialog.
            return FinoSdkTest.errorDialog(sdk) != null;
        });
    }

    /** An agent whose reader reads chip cards (the backend issues the chip services), the card inserted. */
    void chipCard() {
        pairedReader();
        // The emv flag makes the backend issue the chip service ids checked below, and chip makes
        // the reader present a chip card.
        backend.area(CardHostEndpoints.class).merchant("agent01").addProperty("emv", true);
        FinoApplication.getEasyLinkSdkManager().chip = true;
    }

    @Test
    public void aBalanceEnquiryByChipShowsTheCardsBalance() {
        chipCard();
        MainTransactionActivity sdk = runSdk(R.id.thirdLayout, null);
        assertEquals("172", issued.get("service").getAsString());
        TransactionResultFragment shown = result(sdk);
        assertEquals("Balance Enquiry", shown.titleText.getText().toString());
        assertEquals("5000.00", shown.balanceText.getText().toString());
        assertEquals("652160XXXXXX5678", shown.cardNumberText.getText().toString());
        handBack(sdk, shown);
        assertEquals("Success", issued.get("status").getAsString());
        // Exactly one EMV balance request reached the host for this read.
        assertEquals(1, backend.requests.stream().filter(path -> path.endsWith("/CardBalanceEnquiryEMV")).count());
    }

    @Test
    public void aCashWithdrawalByChipIsCompletedOnTheCard() {
        chipCard();
        MainTransactionActivity sdk = runSdk(R.id.fifthLayout, "500");
        assertEquals("171", issued.get("service").getAsString());
        TransactionResultFragment shown = result(sdk);
        assertEquals("Cash Withdrawal", shown.titleText.getText().toString());
        assertEquals("500.00", shown.amountText.getText().toString());
        assertEquals("4500.00", shown.balanceText.getText().toString());
        assertEquals("1480.75", backend.agent("agent01").getAsJsonObject("profile").get("aepswallet").getAsString());
        // the card approved the issuer's answer (its second cryptogram a TC)
        assertEquals(0x40, FinoApplication.getEasyLinkSdkManager().params.get(0x9F27)[0]);
        handBack(sdk, shown);
        assertEquals("Success", issued.get("status").getAsString());
    }

    @Test
    public void aWithdrawalTheCardDeclinesAfterTheHostIsReversed() {
        chipCard();
        FinoApplication.getEasyLinkSdkManager().declineHostAnswer = true;
        // The first reversal goes unanswered, so the SDK sends a second one; the count of 2 below
        // relies on that.
        backend.area(CardHostEndpoints.class).unansweredReversals = 1;
        MainTransactionActivity sdk = runSdk(R.id.fifthLayout, "500");
        chipReadEnds(sdk);
        // The SDK reports the reversal as failed, even though the host did reverse the withdrawal
        // at the second attempt.
        assertEquals(getString(R.string.reversal_failed), errorHandedBack(sdk));
        // the host undid the withdrawal it had approved, at the second reversal: the agent's wallet as before
        assertEquals(2, backend.requests.stream().filter(path -> path.endsWith("/ReversalEMV")).count());
        assertEquals(1, backend.area(CardHostEndpoints.class).transactions.values().stream()
                .filter(txn -> txn.get("serviceId").getAsString().equals("171") && txn.get("status").getAsString().equals("Reversed")).count());
        assertEquals("980.75", backend.agent("agent01").getAsJsonObject("profile").get("aepswallet").getAsString());
    }

    @Test
    public void aChipWithdrawalTheHostDeclinesHandsBackTheHostsMessage() {
        chipCard();
        // 6000 is more than the 5000.00 balance the card shows in the other tests, so the host
        // declines the withdrawal.
        MainTransactionActivity sdk = runSdk(R.id.fifthLayout, "6000");
        chipReadEnds(sdk);
        assertEquals("Insufficient funds", errorHandedBack(sdk));
        assertEquals("980.75", backend.agent("agent01").getAsJsonObject("profile").get("aepswallet").getAsString());
    }

    @Test
    public void aReaderWithoutItsEmvParametersGetsThemAndReadsTheCard() {
        chipCard();
        FinoApplication.getEasyLinkSdkManager().withoutEmvParameters = true;
        MainTransactionActivity sdk = runSdk(R.id.thirdLayout, null);
        chipReadEnds(sdk);
        assertEquals(getString(R.string.param_download_failed_message),
                ((TextView) FinoSdkTest.errorDialog(sdk).findViewById(android.R.id.message)).getText().toString());
        FinoSdkTest.errorDialog(sdk).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The SDK may start other activities as well, so the loop skips them until it reaches the
        // download screen.
        android.content.Intent download = shadowOf(sdk).getNextStartedActivity();
        while (download != null && !download.getComponent().getClassName().equals(EmvFileDownloadActivity.class.getName())) {
            download = shadowOf(sdk).getNextStartedActivity();
        }
        EmvFileDownloadActivity screen = Robolectric.buildActivity(EmvFileDownloadActivity.class, download).setup().get();
        Waits.until(screen::isFinishing);
        // The download screen finishes after storing four files on the reader, and the original
        // card read then completes.
        assertEquals(4, FinoApplication.getEasyLinkSdkManager().files.size());
        assertEquals("5000.00", result(sdk).balanceText.getText().toString());
    }

    /** The SDK's "Pair" dialog (no reader saved yet). */
    static androidx.appcompat.app.AlertDialog pairDialog() {
        // The pair prompt is an androidx AlertDialog, which FinoSdkTest.errorDialog does not look
        // for, so it is found separately.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The card screen's Pair prompt: Pair opens the device settings, where the reader's family is
     * checked and, once the reader is in range, its row chosen; the settings' answer goes back to the card screen.
     */
    public static void pairAtPrompt(MainTransactionActivity sdk, int family, String row, Runnable inRange) {
        pairDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(sdk).getNextStartedActivityForResult();
        assertEquals(DeviceSettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        DeviceSettingActivity screen = Robolectric.buildActivity(DeviceSettingActivity.class, settings.intent).setup().get();
        // The settings screen starts discovery as soon as it opens, which is when inRange runs so
        // a test can bring the reader into reach.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        inRange.run();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the family fills lv_devices with that family's rows, which are only then
        // searched.
        screen.findViewById(family).performClick();
        ListView list = screen.findViewById(com.business.vidcom.R.id.lv_devices);
        for (int i = 0; i < list.getCount(); i++) {
            // A row is the device name, a newline and the address, so callers pass exactly that
            // string; if no row matches, the click never happens and the finishing check fails.
            if (row.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(screen.isFinishing());
        // The settings screen's own result code and intent are forwarded, so the card screen gets
        // whatever it decided.
        shadowOf(sdk).receiveResult(settings.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void withNoReaderSavedTheReaderIsPairedAndTheCardRead() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice(READER);
        shadowOf(reader).setName("EasyLink Reader");
        // Nothing is saved in the preferences, so the SDK shows the pair prompt. The named bonded
        // device gives the settings list a row and needs no discovery, hence the empty inRange.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(reader)));
        MainTransactionActivity sdk = runSdk(R.id.thirdLayout, null);
        pairAtPrompt(sdk, R.id.rb_easylink, "EasyLink Reader\n" + READER, () -> { });
        assertEquals(READER, sdk.getSharedPreferences("BTConnection", Context.MODE_PRIVATE).getString("BT_NONPIN_ADDRESS", ""));
        assertEquals("EL0012345678", SessionStore.getInstance(sdk).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, ""));
        assertEquals("5000.00", result(sdk).balanceText.getText().toString());
    }

    @Test
    public void cancellingThePairingClosesTheSdk() {
        MainTransactionActivity sdk = runSdk(R.id.thirdLayout, null);
        pairDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdk.isFinishing());
    }

    /** The SDK's error dialog, whose OK hands the error back to the tile. */
    String errorHandedBack(MainTransactionActivity sdk) {
        Waits.until(() -> FinoSdkTest.errorDialog(sdk) != null);
        String message = ((TextView) FinoSdkTest.errorDialog(sdk).findViewById(android.R.id.message)).getText().toString();
        FinoSdkTest.errorDialog(sdk).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdk.isFinishing());
        // RESULT_OK is passed whatever code the SDK set, and the backend still records the request
        // as Failed.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(sdk).getResultIntent());
        Waits.until(() -> issued.has("status"));
        assertEquals("Failed", issued.get("status").getAsString());
        return message;
    }

    @Test
    public void aWrongPinIsDeclinedByTheHost() {
        pairedReader();
        // 4321 is declined. The retry below uses 1234 but is refused earlier, before any PIN,
        // because of its reference.
        FinoApplication.getEasyLinkSdkManager().pin = "4321";
        MainTransactionActivity sdk = runSdk(R.id.thirdLayout, null);
        assertEquals("Incorrect PIN", errorHandedBack(sdk));
        assertEquals("Incorrect PIN", issued.get("message").getAsString());

        // the same request again: the SDK does not send a client reference a second time
        sdkScreen.destroy();
        FinoApplication.getEasyLinkSdkManager().pin = "1234";
        // The same started intent carries the same client reference, so the rebuilt SDK hits the
        // duplicate check; only one balance request ever reached the host.
        sdkScreen = Robolectric.buildActivity(MainTransactionActivity.class, started.intent).setup();
        MainTransactionActivity again = sdkScreen.get();
        Waits.until(() -> FinoSdkTest.errorDialog(again) != null);
        assertEquals("Duplicate ClientRefID", ((TextView) FinoSdkTest.errorDialog(again).findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, backend.requests.stream().filter(path -> path.endsWith("/CardBalanceEnquiry")).count());
    }

    @Test
    public void aCardScreenClosedOnAnErrorLeavesNoSuccessOnThePage() {
        pairedReader();
        // the swipe screen's reader cannot start a transaction: its error's OK closes the screen without a result
        FinoApplication.getEasyLinkSdkManager().withoutEmvParameters = true;
        MainTransactionActivity sdk = runSdk(R.id.thirdLayout, null);
        Waits.until(() -> FinoSdkTest.errorDialog(sdk) != null);
        FinoSdkTest.errorDialog(sdk).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdk.isFinishing());
        // Unlike errorHandedBack, this passes the SDK's own result code, and the tile's result
        // text stays empty.
        shadowOf(main).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertEquals("", screenOf().binding.resultText.getText().toString());
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsDeclinedAndDebitsNothing() {
        pairedReader();
        MainTransactionActivity sdk = runSdk(R.id.fifthLayout, "6000");
        assertEquals("Insufficient funds", errorHandedBack(sdk));
        assertEquals("980.75", backend.agent("agent01").getAsJsonObject("profile").get("aepswallet").getAsString());
    }

    @Test
    public void aReaderThatIsOffIsReconnectedFromTheDialog() {
        pairedReader();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no bonded device the reader counts as off. Bonding it again before OK lets the
        // reconnect read the card.
        shadowOf(adapter).setBondedDevices(new HashSet<>());
        MainTransactionActivity sdk = runSdk(R.id.thirdLayout, null);
        Waits.until(() -> FinoSdkTest.errorDialog(sdk) != null);
        AlertDialog reconnect = FinoSdkTest.errorDialog(sdk);
        assertEquals("Device not connected. Please check the device and reconnect.",
                ((TextView) reconnect.findViewById(android.R.id.message)).getText().toString());
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(adapter.getRemoteDevice(READER))));
        reconnect.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("5000.00", result(sdk).balanceText.getText().toString());
    }

    @Test
    public void aWithdrawalNeedsAnAmount() {
        BluetoothAtmFragment screen = openService(main, R.id.fifthLayout);
        // Proceeding with no amount sets an error on the field and starts nothing.
        screen.binding.proceedButton.performClick();
        assertEquals(getString(R.string.matm_enter_amount), String.valueOf(screen.binding.amountInput.getError()));
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        // No request under the matmfino path reached the backend, so no client request was issued.
        assertFalse(backend.requests.stream().anyMatch(path -> path.contains("matmfino")));
        assertTrue(screen.binding.amountInput.isShown());
    }

    BluetoothAtmFragment screenOf() {
        return (BluetoothAtmFragment) shown();
    }

    String getString(int id) {
        return main.getString(id);
    }
}
