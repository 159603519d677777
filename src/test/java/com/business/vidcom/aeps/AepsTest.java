/*
 * Robolectric tests that drive the AEPS service of the signed-in main screen. The flow runs from
 * the home tile through the device choice, agent registration or the day's authentication, the
 * transaction form, fingerprint capture and the result panel, on to the mini statement screen and
 * its printing. Each test gets its own BackendStandIn, started and signed in by signIn and stopped
 * after the test. The helpers build on one another: aepsScreen calls pickMantra, which calls
 * openAeps, and miniStatement calls fill and capture. Assertions read the views, the RD service
 * object's last options, and the backend's recorded request paths and agent record.
 */
package com.business.vidcom.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.fenverix.model.LoginModel;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.AepsEndpoints;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.PrinterStandIn;
import com.business.vidcom.host.RdServiceStandIn;
import com.business.vidcom.services.aeps.ScannerViewActivity;
import com.fenverix.AepsCaptureFragment;
import com.fenverix.AepsFragment;
import com.fenverix.BiometricCaptureFragment;
import com.fenverix.DeviceSelectFragment;
import com.fenverix.HomeFragment;
import com.fenverix.MiniStatementFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class AepsTest {

    /**
     * Customer Aadhaar number used on the transaction form; its last four digits are what the
     * masked label shows, as in ":  XXXX XXXX2346".
     */
    static final String AADHAAR = "234123412346";
    /** The agent's own Aadhaar number, registered with the AEPS provider in the seed. */
    static final String AGENT_AADHAAR = "527814609132";

    /**
     * Reassigned for every test by signIn, so no request list or agent record carries over between
     * tests.
     */
    BackendStandIn backend;
    MainActivity main;
    /**
     * Set only by pickMantra, so it stays null in tests that only open the device choice; capture
     * and captureAgent dereference it and need pickMantra to have run first.
     */
    RdServiceStandIn mantra;

    @Before
    public void signIn() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Idles the main looper before reading the container, so pending fragment transactions and
     * posted callbacks have run; without it the previous screen could still be returned.
     */
    Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    <T extends Fragment> T waitFor(Class<T> screen) {
        // Polls until the container holds an instance of the class, then casts a fresh read; a
        // subclass instance also satisfies the wait.
        Waits.until(() -> screen.isInstance(shown()));
        return screen.cast(shown());
    }

    /** The "AEPS" tile of the home screen: the device choice. */
    DeviceSelectFragment openAeps() {
        // The grid is measured and laid out by hand because an unlaid-out RecyclerView has no
        // child views, and the loop would then click nothing. The 2000-pixel height leaves room
        // for the AEPS tile to be bound. Every child whose text is "AEPS" is clicked, and each
        // child is cast to TextView, so a row of another view type would throw.
        RecyclerView grid = ((HomeFragment) shown()).binding.serviceGrid;
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i)).getText().toString().equals("AEPS")) {
                grid.getChildAt(i).performClick();
            }
        }
        return waitFor(DeviceSelectFragment.class);
    }

    /** Mantra's RD service installed and picked on the device choice of the AEPS tile. */
    void pickMantra() {
        // Installed before openAeps so the RD service package is present when the device choice
        // checks for it; deviceChoiceNeedsADeviceAndItsRdService skips this and gets the install
        // prompt instead.
        mantra = RdServiceStandIn.install("com.rentevan.rdservice");
        DeviceSelectFragment devices = openAeps();
        devices.binding.deviceRadioGroup.check(R.id.mantra);
        devices.binding.continueButton.performClick();
    }

    /** Mantra picked; the AEPS screen with the bank list loaded. */
    AepsFragment aepsScreen() {
        pickMantra();
        AepsFragment aeps = waitFor(AepsFragment.class);
        // fill clicks sectionG to pick a bank, and theFormChecksAadhaarMobileBankAmountAndTerms
        // shows the bank toast no longer appears after that click, so the list must be loaded
        // before fill runs.
        Waits.until(() -> !aeps.bankList.isEmpty());
        return aeps;
    }

    /**
     * Fields are set in the form's order: Aadhaar, mobile, bank via sectionG, amount, terms. An
     * empty amount is passed for the mini statement and balance enquiry, which need none.
     */
    void fill(AepsFragment aeps, String aadhaar, String mobile, String amount) {
        aeps.binding.inputA.setText(aadhaar);
        aeps.binding.inputC.setText(mobile);
        aeps.binding.sectionG.performClick();
        aeps.binding.inputB.setText(amount);
        aeps.binding.checkBox.setChecked(true);
    }

    /** Captures with the device stand-in and waits for the reply's panel or dialog. */
    void capture(AepsFragment aeps) {
        // labelD starts the capture. The assertion fails if the RD service object's answer reports
        // false. The wait then ends on either the result panel sectionF or any showing dialog, so
        // a refusal and a success both return here.
        aeps.binding.labelD.performClick();
        assertTrue(mantra.answer(main));
        Waits.until(() -> aeps.binding.sectionF.getVisibility() == View.VISIBLE || shownDialogText() != null);
    }

    /**
     * Returns null unless the latest framework AlertDialog is showing, then the text of labelM or
     * else tvTop, whichever is found first. AppCompat dialogs are not seen here, which is why the
     * device-choice test reads its install dialog through ShadowDialog.
     */
    static String shownDialogText() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        for (int id : new int[]{R.id.labelM, R.id.tvTop}) {
            TextView text = dialog.findViewById(id);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }

    /** The agent's Aadhaar number and fingerprint on a registration or authentication screen. */
    void captureAgent(AepsCaptureFragment screen, String aadhaar) {
        // Unlike capture, this waits for nothing after the answer; callers wait for the next
        // screen or dialog themselves.
        screen.binding.aadhaarInput.setText(aadhaar);
        screen.binding.captureButton.performClick();
        assertTrue(mantra.answer(main));
    }

    /** A mini statement done on the AEPS screen, opened on its own screen. */
    MiniStatementFragment miniStatement(AepsFragment aeps) {
        // sectionB switches the form to mini statement, which hides the amount panel panelA, so
        // fill gets an empty amount; actionButtonB opens the separate statement screen from the
        // result.
        aeps.binding.sectionB.performClick();
        fill(aeps, AADHAAR, "9876543210", "");
        capture(aeps);
        aeps.binding.actionButtonB.performClick();
        return waitFor(MiniStatementFragment.class);
    }

    String profile(String key) {
        // Reads a field of agent01's profile in the backend record as a string, so wallet values
        // compare as text such as "980.75".
        return backend.agent("agent01").getAsJsonObject("profile").get(key).getAsString();
    }

    /**
     * The withdrawal of 1500 takes the account balance from 12500.00 to 11000.00 and credits the
     * AEPS wallet from 980.75 to 2480.75 (980.75 + 1500). The options check confirms the RD
     * service was asked for one fingerprint, fCount="1", with fType="2".
     */
    @Test
    public void cashWithdrawalWithTheFingerprintCreditsTheAepsWallet() {
        AepsFragment aeps = aepsScreen();
        assertEquals("Cash Withdrawal", aeps.binding.labelAb.getText().toString());
        fill(aeps, AADHAAR, "9876543210", "1500");
        capture(aeps);

        assertTrue(mantra.lastOptions.contains("fCount=\"1\"") && mantra.lastOptions.contains("fType=\"2\""));
        assertEquals(View.VISIBLE, aeps.binding.sectionF.getVisibility());
        assertEquals("Cash Withdrawal successful", aeps.binding.labelW.getText().toString());
        assertEquals("₹ 1500.00", aeps.binding.labelI.getText().toString());
        assertEquals(":  ₹ 11000.00", aeps.binding.labelQ.getText().toString());
        assertEquals(":  XXXX XXXX2346", aeps.binding.labelG.getText().toString());
        assertEquals("2480.75", profile("aepswallet"));
    }

    /**
     * A mini statement shows the balance and two rows but leaves the AEPS wallet at 980.75, its
     * value when nothing is credited.
     */
    @Test
    public void miniStatementListsTheAccountRows() {
        AepsFragment aeps = aepsScreen();
        aeps.binding.sectionB.performClick();
        assertEquals(View.GONE, aeps.binding.panelA.getVisibility());
        fill(aeps, AADHAAR, "9876543210", "");
        capture(aeps);

        assertEquals("Account Balance ₹ 12500.00", aeps.binding.labelI.getText().toString());
        RecyclerView list = aeps.binding.list;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("NEFT SALARY", ((TextView) list.getChildAt(0).findViewById(R.id.narrationText)).getText().toString());
        assertEquals("980.75", profile("aepswallet"));
    }

    @Test
    public void balanceEnquiryNeedsNoAmountAndShowsTheBalance() {
        AepsFragment aeps = aepsScreen();
        aeps.binding.panelD.performClick();
        fill(aeps, AADHAAR, "9876543210", "");
        capture(aeps);
        assertEquals("Account Balance ₹ 12500.00", aeps.binding.labelI.getText().toString());
    }

    @Test
    public void theFormChecksAadhaarMobileBankAmountAndTerms() {
        AepsFragment aeps = aepsScreen();
        aeps.binding.inputA.setText("234123412345");
        assertEquals(View.VISIBLE, aeps.binding.labelF.getVisibility());
        aeps.binding.labelD.performClick();
        assertEquals("Invalid", aeps.binding.inputA.getError().toString());

        aeps.binding.inputA.setText(AADHAAR);
        aeps.binding.inputC.setText("98765");
        aeps.binding.labelD.performClick();
        assertEquals("Invalid", aeps.binding.inputC.getError().toString());

        aeps.binding.inputC.setText("9876543210");
        aeps.binding.labelD.performClick();
        assertEquals("Please select Bank", ShadowToast.getTextOfLatestToast());

        aeps.binding.sectionG.performClick();
        aeps.binding.labelD.performClick();
        assertEquals("Required", aeps.binding.inputB.getError().toString());

        // The quick-amount label writes 5000 into inputB, so the amount check passes and the terms
        // check is reached.
        aeps.binding.labelAmount5000.performClick();
        assertEquals("5000", aeps.binding.inputB.getText().toString());
        aeps.binding.labelD.performClick();
        assertEquals("Please accept terms & condition", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests.stream().noneMatch(p -> p.contains("aepsv2/cw")));
    }

    @Test
    public void aDeviceThatIsNotReadyShowsTheRdServiceError() {
        AepsFragment aeps = aepsScreen();
        mantra.deviceReady = false;
        fill(aeps, AADHAAR, "9876543210", "500");
        capture(aeps);
        assertEquals("Device not ready", shownDialogText());
        assertTrue(backend.requests.stream().noneMatch(p -> p.contains("aepsv2/cw")));
    }

    @Test
    public void aRefusedWithdrawalShowsTheServerMessageAndLeavesTheWallet() {
        AepsFragment aeps = aepsScreen();
        fill(aeps, AADHAAR, "9876543210", "1500");
        aeps.binding.sectionD.performClick();
        capture(aeps);
        assertEquals("Insufficient balance in customer account", shownDialogText());
        assertEquals("980.75", profile("aepswallet"));
    }

    @Test
    public void deviceChoiceNeedsADeviceAndItsRdService() {
        DeviceSelectFragment devices = openAeps();
        devices.binding.continueButton.performClick();
        assertEquals("Please Select Your Device", shownDialogText());

        devices.binding.deviceRadioGroup.check(R.id.morpho);
        devices.binding.continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read through ShadowDialog because shownDialogText only looks at android.app.AlertDialog.
        androidx.appcompat.app.AlertDialog install = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Please install Morpho RD Service",
                ((TextView) install.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void scanningTheAadhaarQrFillsTheNumber() {
        AepsFragment aeps = aepsScreen();
        aeps.binding.iconA.performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScannerViewActivity.class.getName(), scan.getComponent().getClassName());

        ScannerViewActivity scanner = Robolectric.buildActivity(ScannerViewActivity.class, scan).setup().get();
        scanner.handleResult(new Result("<PrintLetterBarcodeData name=\"Asha\"/>", null, null, BarcodeFormat.QR_CODE));
        assertEquals("Try with another aadhaar", ShadowToast.getTextOfLatestToast());
        scanner.handleResult(new Result("<PrintLetterBarcodeData uid=\"" + AADHAAR + "\" name=\"Asha\"/>", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(AADHAAR, aeps.binding.inputA.getText().toString());
    }

    @Test
    public void anUnregisteredAgentRegistersWithItsAadhaarAndFingerprint() {
        AepsEndpoints aeps = backend.area(AepsEndpoints.class);
        aeps.status("agent01").addProperty("fino_registration", "0");
        aeps.status("agent01").remove("aadhaar");
        pickMantra();
        BiometricCaptureFragment registration = waitFor(BiometricCaptureFragment.class);
        assertEquals("Register with fingerprint", registration.binding.captureButton.getText().toString());
        captureAgent(registration, AGENT_AADHAAR);

        Waits.until(() -> shown().getClass() == AepsCaptureFragment.class);
        assertEquals("Authenticate with fingerprint", ((AepsCaptureFragment) shown()).binding.captureButton.getText().toString());
        assertEquals("1", aeps.status("agent01").get("fino_registration").getAsString());
        assertEquals(AGENT_AADHAAR, aeps.status("agent01").get("aadhaar").getAsString());
    }

    @Test
    public void anAgentNotAuthenticatedTodayAuthenticatesBeforeTheAepsScreen() {
        backend.area(AepsEndpoints.class).authenticatedOn.put("agent01", LocalDate.now().minusDays(1));
        pickMantra();
        AepsCaptureFragment authentication = waitFor(AepsCaptureFragment.class);
        captureAgent(authentication, AGENT_AADHAAR);

        assertTrue(mantra.lastOptions.contains("fCount=\"1\"") && mantra.lastOptions.contains("fType=\"2\""));
        AepsFragment form = waitFor(AepsFragment.class);
        assertEquals("Cash Withdrawal", form.binding.labelAb.getText().toString());
        assertEquals(LocalDate.now(), backend.area(AepsEndpoints.class).authenticatedOn.get("agent01"));
    }

    @Test
    public void aTransactionRefusedForTheDaysAuthenticationOpensItWithTheSavedDevice() {
        AepsFragment aeps = aepsScreen();
        backend.area(AepsEndpoints.class).authenticatedOn.remove("agent01");
        fill(aeps, AADHAAR, "9876543210", "1500");
        aeps.binding.labelD.performClick();
        assertTrue(mantra.answer(main));

        AepsCaptureFragment authentication = waitFor(AepsCaptureFragment.class);
        captureAgent(authentication, AGENT_AADHAAR);
        waitFor(AepsFragment.class);
        assertEquals(LocalDate.now(), backend.area(AepsEndpoints.class).authenticatedOn.get("agent01"));
        assertEquals("980.75", profile("aepswallet"));
    }

    @Test
    public void authenticationTakesOnlyTheRegisteredAadhaarNumber() {
        backend.area(AepsEndpoints.class).authenticatedOn.clear();
        pickMantra();
        AepsCaptureFragment authentication = waitFor(AepsCaptureFragment.class);
        authentication.binding.aadhaarInput.setText("527814609133");
        authentication.binding.captureButton.performClick();
        assertEquals("Invalid", authentication.binding.aadhaarInput.getError().toString());

        captureAgent(authentication, "384067192525");
        Waits.until(() -> shownDialogText() != null);
        assertEquals("Aadhaar number does not match the registered agent", shownDialogText());
        assertSame(authentication, shown());
        assertEquals(null, backend.area(AepsEndpoints.class).authenticatedOn.get("agent01"));
    }

    @Test
    public void theMiniStatementOpensOnItsOwnScreenAndPrints() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        PrinterStandIn printer = new PrinterStandIn(main, "BT Printer", "00:11:22:AA:BB:CC");
        MiniStatementFragment statement = miniStatement(aepsScreen());
        assertEquals("₹ 12500.00", statement.binding.balanceText.getText().toString());
        RecyclerView rows = statement.binding.statementRecycler;
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(2, rows.getChildCount());
        assertEquals("ATM WDL", ((TextView) rows.getChildAt(1).findViewById(R.id.narrationText)).getText().toString());

        statement.binding.printButton.performClick();
        assertEquals("Printer is not connected", ShadowToast.getTextOfLatestToast());
        // The device list is looked up before discovery is answered, so the same LinearLayout is
        // the one later filled with the printer's button.
        LinearLayout devices = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.linear_layout_bluetooth_devicelist);
        printer.answerDiscovery();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BT Printer: 00:11:22:AA:BB:CC", ((Button) devices.getChildAt(0)).getText().toString());
        devices.getChildAt(0).performClick();
        Waits.until(() -> "Connected".equals(ShadowToast.getTextOfLatestToast()));

        statement.binding.printButton.performClick();
        Waits.until(() -> printer.text().contains("ATM WDL"));
        String printed = printer.text();
        assertTrue(printed, printed.contains("CSP NAME:        " + LoginModel.getInstance().getName()));
        assertTrue(printed, printed.contains("Date   Amount  Narration"));
        assertTrue(printed, printed.contains("02/05  2000.00  Cr NEFT SALARY"));
        assertTrue(printed, printed.contains("05/05  500.00  Dr ATM WDL"));
    }

    @Test
    public void cashWithdrawalFromTheMiniStatementKeepsTheCustomersBankAndMobile() {
        AepsFragment aeps = aepsScreen();
        MiniStatementFragment statement = miniStatement(aeps);
        statement.binding.cashWithdrawalButton.performClick();
        Waits.until(() -> shown() instanceof AepsFragment && shown() != aeps);
        AepsFragment withdrawal = (AepsFragment) shown();
        assertEquals("Cash Withdrawal", withdrawal.binding.labelAb.getText().toString());
        assertEquals("STATE BANK OF INDIA", withdrawal.binding.labelM.getText().toString());
        assertEquals("9876543210", withdrawal.binding.inputC.getText().toString());

        withdrawal.binding.inputA.setText(AADHAAR);
        withdrawal.binding.inputB.setText("1000");
        withdrawal.binding.checkBox.setChecked(true);
        capture(withdrawal);
        assertEquals("Cash Withdrawal successful", withdrawal.binding.labelW.getText().toString());
        assertEquals(":  ₹ 11500.00", withdrawal.binding.labelQ.getText().toString());
    }
}
