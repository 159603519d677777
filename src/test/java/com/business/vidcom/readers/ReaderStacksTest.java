package com.business.vidcom.readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.matm.MicroAtmTileTest;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.CardHostEndpoints;
import com.business.vidcom.host.CardReaderStandIn;
import com.fenverix.BlueManager;
import com.fenverix.BluetoothAtmFragment;
import com.fenverix.HomeFragment;
import com.fenverix.ScannerConfig;
import com.fenverix.SessionStore;
import com.fenverix.TransactionHelper;
import com.fenverix.TransactionResultFragment;
import com.google.gson.JsonObject;
import com.ralvario.finosdk.activity.MainTransactionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralvario.finosdk.activity.AF60FirmwareUpdateActivity;
import com.ralvario.finosdk.activity.DeviceSettingActivity;

import java.time.Duration;

/** The micro-ATM tile with an AF60S or a PAX reader chosen in the device settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardReaderStandIn.InsecureSerialPort.class)
public class ReaderStacksTest {
    static final String READER = "00:11:22:33:44:77";

    /**
     * Recreated before each test; reader stays null until a test calls reader, savedReader or
     * chipCard.
     */
    BackendStandIn backend;
    MainActivity main;
    CardReaderStandIn reader;

    @Before
    public void signIn() throws Exception {
        backend = BackendStandIn.start();
        // the SDK's stores and the AF60S stack's Bluetooth manager of an earlier test's application
        SessionStore.instance = null;
        TransactionHelper.instance = null;
        BlueManager.instance = null;
        // The singletons are cleared before signing in, so any getInstance during sign-in starts
        // from null rather than reusing the previous test's object.
        main = Waits.signIn(backend);
    }

    @After
    public void stopBackend() {
        // Stopped after every test so the next test's start gets its own backend.
        backend.stop();
    }

    Fragment shown() {
        // Runs queued main-looper tasks first, so a fragment transaction committed by a click is
        // applied before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The reader, switched on and in range, with Bluetooth on; nothing saved yet. */
    void reader(String name) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        reader = new CardReaderStandIn(main, name, READER);
    }

    /** The reader the device settings saved: its name, address, family and serial. */
    void savedReader(String name, boolean af60s) {
        reader(name);
        // Writes what the device settings would have saved, so the firmware screen finds the
        // reader without a pairing run; af60s false stores an empty device type.
        main.getSharedPreferences("BTConnection", Context.MODE_PRIVATE).edit()
                .putString("BT_NONPIN_ADDRESS", READER).putString("BT_NONPIN_NAME", name).apply();
        SessionStore store = SessionStore.getInstance(main);
        store.putString(SessionStore.PrefKey.SELECTED_PINPAD_DEVICE, String.valueOf(ScannerConfig.retryLimit));
        store.putString(SessionStore.PrefKey.STR_DEVICE_TYPE, af60s ? ScannerConfig.AF60_DEVICE_TYPE : "");
        store.putString(SessionStore.PrefKey.PINPAD_HW_NUMBER, reader.serial);
    }

    /** The card screen's Pair prompt: the reader's family, then its row once a scan finds it. */
    void pairAtPrompt(ActivityController<MainTransactionActivity> sdk, int family) {
        MicroAtmTileTest.pairAtPrompt(sdk.get(), family, reader.device.getName() + "\n" + READER, reader::answerDiscovery);
    }

    /**
     * started keeps the SDK launch so handedBack can deliver its result to main; issued is the
     * backend's record for the screen's clientRefId, polled until it gains a status.
     */
    ShadowActivity.IntentForResult started;
    JsonObject issued;

    ActivityController<MainTransactionActivity> runSdk(int tile, String amount) {
        BluetoothAtmFragment screen = MicroAtmTileTest.openService(main, tile);
        // Tests pass null for the tiles they run without an amount, leaving the input empty.
        if (amount != null) {
            screen.binding.amountInput.setText(amount);
        }
        screen.binding.proceedButton.performClick();
        // The launch happens asynchronously, so this polls with peek and only then consumes it
        // with getNext.
        Waits.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        started = shadowOf(main).getNextStartedActivityForResult();
        issued = backend.area(CardHostEndpoints.class).issued.get(screen.clientRefId);
        // The shadow only records the start, so the SDK activity is built here from the captured
        // intent.
        return Robolectric.buildActivity(MainTransactionActivity.class, started.intent).setup();
    }

    TransactionResultFragment result(MainTransactionActivity sdk) {
        // the screen connects the reader two seconds after it starts (a delayed post)
        Waits.until(() -> {
            // Each poll moves the main looper's clock 100 ms, so the two-second delayed connect
            // runs after about 20 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return sdk.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TransactionResultFragment;
        });
        return (TransactionResultFragment) sdk.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The device settings' firmware update of the saved reader, connected by its name and address. */
    AF60FirmwareUpdateActivity firmwareScreen() {
        // Clicking update firmware in a fresh settings activity must start the update screen with
        // READER as its "address" extra, which the two asserts check.
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_update_firmware).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AF60FirmwareUpdateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(READER, intent.getStringExtra("address"));
        AF60FirmwareUpdateActivity screen = Robolectric.buildActivity(AF60FirmwareUpdateActivity.class, intent).setup().get();
        // Advancing one second lets the screen's startup posts run; the wait then holds until the
        // version read from the reader is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Waits.until(() -> screen.currentVersionView.getText().length() > 0);
        return screen;
    }

    /** A transaction through the tile up to its result, whose Done hands it back: the result shown. */
    TransactionResultFragment handedBack(ActivityController<MainTransactionActivity> sdk) {
        TransactionResultFragment shown = result(sdk.get());
        // Done sets the SDK's result, but nothing carries it across activities here, so
        // receiveResult hands it to main with the original launch intent.
        shown.doneButton.performClick();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(sdk.get()).getResultIntent());
        // The issued record gains a status once the reported result reaches the backend;
        // destroying the SDK only after this keeps the report from being cut short.
        Waits.until(() -> issued.has("status"));
        sdk.destroy();
        // Back is pressed until home shows, so the next runSdk starts from home; the loop has no
        // bound if home never appears.
        while (!(shown() instanceof HomeFragment)) {
            main.findViewById(R.id.toolbarBack).performClick();
        }
        return shown;
    }

    /** The first transaction, with the reader chosen at the Pair prompt, then one on the saved reader: their results. */
    TransactionResultFragment[] twoTransactions(int family, int tile, String amount, int nextTile, String nextAmount) {
        // Only the first run answers the prompt; the array initializer is evaluated left to right,
        // so the first is handed back before the second starts, and the second succeeds only on
        // the reader the first saved.
        ActivityController<MainTransactionActivity> first = runSdk(tile, amount);
        pairAtPrompt(first, family);
        return new TransactionResultFragment[] {handedBack(first), handedBack(runSdk(nextTile, nextAmount))};
    }

    @Test
    public void anAf60sReaderChosenAtThePromptGivesTheCardsBalanceTwiceInARow() {
        reader("AF60S Reader");
        // The first run withdraws 500 and the enquiry that follows shows the same 4500.00.
        TransactionResultFragment[] shown = twoTransactions(R.id.rb_af60s, R.id.fifthLayout, "500", R.id.thirdLayout, null);
        assertEquals("4500.00", shown[0].balanceText.getText().toString());
        assertEquals("4500.00", shown[1].balanceText.getText().toString());
        // the log-on named the reader by the serial it tells, and loaded its working keys
        assertEquals(reader.serial, SessionStore.getInstance(main).getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null));
        assertTrue(reader.commands.toString().contains("1E04"));
    }

    @Test
    public void aNewPaxReaderChosenAtThePromptGetsItsMasterKeyAndGivesTheCardsBalanceTwiceInARow() {
        reader("PAX D180");
        // Listing the serial in newReaders makes the backend treat the reader as new, which the
        // masterKeys check below confirms.
        backend.area(CardHostEndpoints.class).newReaders.add(reader.serial);
        TransactionResultFragment[] shown = twoTransactions(R.id.rb_pax, R.id.thirdLayout, null, R.id.fifthLayout, "500");
        assertTrue(backend.area(CardHostEndpoints.class).masterKeys.containsKey(reader.serial));
        // The pattern requires a 1E03 command to appear before a later 1E04 one, each followed by
        // a space.
        assertTrue(reader.commands.toString().matches(".*1E03 .*1E04 .*"));
        // The enquiry comes first here, so 5000.00 precedes the 4500.00 left after withdrawing
        // 500.
        assertEquals("5000.00", shown[0].balanceText.getText().toString());
        assertEquals("4500.00", shown[1].balanceText.getText().toString());
    }

    /** The agent's reader reads chip cards (the backend issues the chip services), the card inserted. */
    void chipCard(String name) {
        reader(name);
        // Marking the merchant "agent01" with "emv" true and setting chip makes the run go through
        // the chip path.
        backend.area(CardHostEndpoints.class).merchant("agent01").addProperty("emv", true);
        reader.chip = true;
    }

    @Test
    public void anAf60sReaderChosenAtThePromptCompletesAChipWithdrawalThenABalanceEnquiry() {
        chipCard("AF60S Reader");
        TransactionResultFragment[] shown = twoTransactions(R.id.rb_af60s, R.id.fifthLayout, "1200", R.id.thirdLayout, null);
        assertEquals("1200.00", shown[0].amountText.getText().toString());
        // Withdrawing 1200 leaves 3800.00, and the following enquiry shows that same balance.
        assertEquals("3800.00", shown[0].balanceText.getText().toString());
        // the card accepted the host's answer (its online result "01")
        assertTrue(reader.commands.toString().contains("1C06"));
        // the enquiry shows no amount of the withdrawal's
        assertEquals("", shown[1].amountText.getText().toString());
        assertEquals("3800.00", shown[1].balanceText.getText().toString());
    }

    @Test
    public void aNewAf60sReaderChosenAtThePromptGetsItsMasterKeyAndReadsTheChip() {
        chipCard("AF60S Reader");
        backend.area(CardHostEndpoints.class).newReaders.add(reader.serial);
        TransactionResultFragment[] shown = twoTransactions(R.id.rb_af60s, R.id.thirdLayout, null, R.id.fifthLayout, "500");
        assertTrue(backend.area(CardHostEndpoints.class).masterKeys.containsKey(reader.serial));
        // the master key, then the working keys of the second log-on
        assertTrue(reader.commands.toString().matches(".*1E03 .*1E04 .*"));
        assertEquals("5000.00", shown[0].balanceText.getText().toString());
        assertEquals("4500.00", shown[1].balanceText.getText().toString());
    }

    @Test
    public void aPaxReaderChosenAtThePromptCompletesAChipWithdrawalThenABalanceEnquiry() {
        chipCard("PAX D180");
        TransactionResultFragment[] shown = twoTransactions(R.id.rb_pax, R.id.fifthLayout, "500", R.id.thirdLayout, null);
        assertEquals("4500.00", shown[0].balanceText.getText().toString());
        // Besides the screen, the agent's wallet on the backend is checked after the withdrawal.
        assertEquals("1480.75", backend.agent("agent01").getAsJsonObject("profile").get("aepswallet").getAsString());
        assertEquals("", shown[1].amountText.getText().toString());
        assertEquals("4500.00", shown[1].balanceText.getText().toString());
    }

    @Test
    public void anOlderReaderFirmwareIsUpdatedAfterASwipeEnquiryOnIt() {
        reader("AF60S Reader");
        // The reader reports this version string, which the update screen shows as current and
        // offers to replace with ScannerConfig.wdFirmwareVersion.
        reader.firmwareVersion = "AF60S_T40_V1.0 WD   1.200101_0900";
        ActivityController<MainTransactionActivity> enquiry = runSdk(R.id.thirdLayout, null);
        pairAtPrompt(enquiry, R.id.rb_af60s);
        assertEquals("5000.00", handedBack(enquiry).balanceText.getText().toString());
        AF60FirmwareUpdateActivity screen = firmwareScreen();
        assertEquals("AF60S_T40_V1.0 WD   1.200101_0900", screen.currentVersionView.getText().toString());
        assertEquals(ScannerConfig.wdFirmwareVersion, screen.newVersionView.getText().toString());
        screen.updateButton.performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes itself once the update completes, and that is what this waits for.
        Waits.until(() -> screen.isFinishing());
        assertTrue(ShadowToast.showedToast("Firmware Updated Successfuly.."));
        // the reader restarted with the new firmware: the next visit reads it again
        AF60FirmwareUpdateActivity again = firmwareScreen();
        assertEquals(ScannerConfig.wdFirmwareVersion, again.currentVersionView.getText().toString());
        // The up-to-date dialog appears asynchronously after the version is read, so the wait
        // comes before its message is checked.
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(main.getString(R.string.firmware_is_up_to_date), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aPaxReaderWithTheCurrentFirmwareIsUpToDate() {
        // Saving the reader directly replaces the pairing run the other firmware test needs.
        savedReader("PAX D180", false);
        // The reader reports exactly mtFirmwareVersion, so the screen is expected to show it as
        // current and offer no update.
        reader.firmwareVersion = ScannerConfig.mtFirmwareVersion;
        AF60FirmwareUpdateActivity screen = firmwareScreen();
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(main.getString(R.string.firmware_is_up_to_date), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(ScannerConfig.mtFirmwareVersion, screen.currentVersionView.getText().toString());
    }
}
