/*
 * Drives the money transfer screens end to end against a backend started for each test. The tests
 * cover looking up a remitter by mobile number, registering a new one with an OTP, paying a
 * beneficiary from a chosen wallet through to the receipt, adding a beneficiary, and changing the
 * remitter's name with an MPIN. The helpers chain together: lookUp clicks the home tile and
 * submits a number, and waitFor idles until the expected fragment holds the container. row finds a
 * beneficiary by name, pay enters an amount and reaches the confirm screen, and chooseWallet picks
 * a wallet there. Expectations are checked against both the screens and the backend's records of
 * remitters, OTPs and agent balances.
 */
package com.business.vidcom.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.DmtEndpoints;
import com.business.vidcom.receipts.ReceiptScreenTest;
import com.business.vidcom.wallets.PanCardTest;
import com.fenverix.AddBeneficiaryFragment;
import com.fenverix.BeneficiaryAdapter;
import com.fenverix.BeneficiaryFragment;
import com.fenverix.HomeFragment;
import com.fenverix.MoneyTransferFragment;
import com.fenverix.MoneyTransferFragment2;
import com.fenverix.ReceiptPrintFragment;
import com.fenverix.RemitterVerifyFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {

    BackendStandIn backend;
    MainActivity main;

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
     * Idles the main looper first so pending fragment transactions have run before the container
     * is read. It returns null when the container is empty.
     */
    Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    <T extends Fragment> T waitFor(Class<T> screen) {
        // Each check calls shown(), so the looper is idled on every pass. The cast afterwards
        // reads the container again.
        Waits.until(() -> screen.isInstance(shown()));
        return screen.cast(shown());
    }

    /**
     * Returns the dialog's top text and then dismisses the dialog, so it is not left open over the
     * next step.
     */
    String replyText() {
        Waits.until(() -> Waits.replyDialog() != null);
        AlertDialog dialog = Waits.replyDialog();
        String text = ((TextView) dialog.findViewById(R.id.tvTop)).getText().toString();
        dialog.dismiss();
        return text;
    }

    /** The "Money Transfer" tile of the home screen, then the remitter look-up for the number. */
    RemitterVerifyFragment lookUp(String mobile) {
        // Home must be the shown fragment, or this cast fails.
        RecyclerView grid = ((HomeFragment) shown()).binding.serviceGrid;
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        // The grid is laid out first so that the tile exists as a child. Every child titled Money
        // Transfer is then clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i)).getText().toString().equals("Money Transfer")) {
                grid.getChildAt(i).performClick();
            }
        }
        RemitterVerifyFragment verify = waitFor(RemitterVerifyFragment.class);
        assertEquals("Money Transfer", MainActivity.binding.toolbarTitle.getText().toString());
        verify.binding.mobileInput.setText(mobile);
        // Only submits the check. Callers wait for the outcome: registration fields, the remitter
        // home, or a reply dialog.
        verify.binding.checkButton.performClick();
        return verify;
    }

    /**
     * Searches only the rows laid out within 4000 pixels. When no row matches, it throws an
     * AssertionError naming the beneficiary.
     */
    BeneficiaryAdapter.BeneficiaryViewHolder row(MoneyTransferFragment home, String name) {
        RecyclerView list = home.binding.beneRecycler;
        Waits.until(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            BeneficiaryAdapter.BeneficiaryViewHolder holder = (BeneficiaryAdapter.BeneficiaryViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (holder.binding.beneNameText.getText().toString().equals(name)) {
                return holder;
            }
        }
        throw new AssertionError("no beneficiary " + name);
    }

    /**
     * Returns the confirm screen once it shows. Amounts that fail validation never reach that
     * screen, so tests of those cases press the row's button directly.
     */
    MoneyTransferFragment2 pay(MoneyTransferFragment home, String name, String amount) {
        BeneficiaryAdapter.BeneficiaryViewHolder row = row(home, name);
        row.binding.amountInput.setText(amount);
        row.binding.payButton.performClick();
        return waitFor(MoneyTransferFragment2.class);
    }

    void chooseWallet(MoneyTransferFragment2 confirm, int index) {
        RecyclerView wallets = confirm.binding.itemList;
        wallets.measure(0, 0);
        // The index picks a wallet by its position in the laid-out row, not by its name.
        wallets.layout(0, 0, 960, 200);
        wallets.getChildAt(index).performClick();
    }

    @Test
    public void newRemitterRegistersWithTheOtpAndReachesItsHome() {
        RemitterVerifyFragment verify = lookUp("9876500002");
        // Looking up an unknown number makes the backend issue an OTP for it, and the form is
        // filled only once that OTP exists.
        Waits.until(() -> backend.area(DmtEndpoints.class).otps.get("9876500002") != null);
        verify.binding.firstNameInput.setText("Ravi");
        verify.binding.lastNameInput.setText("Meena");
        verify.binding.pinInput.setText("302017");
        // On this form, the confirmPinInput field takes the OTP issued for the number.
        verify.binding.confirmPinInput.setText(backend.area(DmtEndpoints.class).otps.get("9876500002"));
        verify.binding.dateInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the field shows 1995-05-10.
        picker.updateDate(1995, 4, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1995-05-10", verify.binding.dateInput.getText().toString());
        verify.binding.submitButton.performClick();

        MoneyTransferFragment home = waitFor(MoneyTransferFragment.class);
        assertEquals("Hey! Ravi", home.binding.greetingText.getText().toString());
        assertEquals("9876500002", home.binding.mobileText.getText().toString());
        assertEquals("₹ 25000", home.binding.limitText.getText().toString());
        assertEquals("1995-05-10", backend.area(DmtEndpoints.class).remitter("9876500002").get("dob").getAsString());
    }

    @Test
    public void knownRemitterPaysABeneficiaryFromTheDmtWalletAndGetsTheReceipt() {
        lookUp("9876500001");
        MoneyTransferFragment home = waitFor(MoneyTransferFragment.class);
        assertEquals("Hey! Sunil", home.binding.greetingText.getText().toString());

        // A payment of 1000 to the beneficiary the remitter already has. The confirm screen is
        // expected to show a charge of 10.
        MoneyTransferFragment2 confirm = pay(home, "ANITA SHARMA", "1000");
        assertEquals("Charges 10", confirm.binding.descriptionLabel.getText().toString());
        assertEquals("ANITA SHARMA", confirm.binding.locationLabel.getText().toString());
        assertEquals("1000", confirm.binding.searchInput.getText().toString());
        assertEquals("Main Wallet\n₹ 15250.50", PanCardTest.walletRow(confirm.binding.itemList, "Main Wallet"));
        // Wallet 0 is the DMT wallet. Its balance goes from 4200.00 to 3190.00, which is the 1000
        // plus the 10 charge.
        chooseWallet(confirm, 0);
        // Clicking the title view is what confirms the payment on this screen.
        confirm.binding.titleView.performClick();

        ReceiptPrintFragment receipt = waitFor(ReceiptPrintFragment.class);
        Map<String, String> rows = ReceiptScreenTest.rows(receipt.binding.rowContainer);
        assertEquals("DMT100000", rows.get("Transaction Id"));
        assertEquals("ANITA SHARMA", rows.get("Beneficiary"));
        assertEquals("1000", rows.get("Amount"));
        assertEquals("3190.00", backend.agent("agent01").getAsJsonObject("profile").get("dmtwallet").getAsString());
        // The remitter's used limit grows by the amount only, not by the charge.
        assertEquals(1000, backend.area(DmtEndpoints.class).remitter("9876500001").get("used").getAsInt());
    }

    @Test
    public void anAccountNumberListsTheRemittersBeneficiariesForATransfer() {
        // Opened with Waits.openTile instead of lookUp, because this search starts from an account
        // number rather than a mobile number.
        RemitterVerifyFragment verify = (RemitterVerifyFragment) Waits.openTile(main, "Money Transfer");
        verify.binding.accountInput.setText("123456789012");
        verify.binding.accountSearchButton.performClick();
        RecyclerView list = waitFor(BeneficiaryFragment.class).binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // This account number matches exactly one beneficiary.
        assertEquals(1, list.getChildCount());
        BeneficiaryAdapter.BeneficiaryViewHolder row = (BeneficiaryAdapter.BeneficiaryViewHolder) list.getChildViewHolder(list.getChildAt(0));
        assertEquals("ANITA SHARMA", row.binding.beneNameText.getText().toString());
        row.binding.amountInput.setText("1000");
        row.binding.payButton.performClick();

        MoneyTransferFragment2 confirm = waitFor(MoneyTransferFragment2.class);
        assertEquals("Charges 10", confirm.binding.descriptionLabel.getText().toString());
        assertEquals("ANITA SHARMA", confirm.binding.locationLabel.getText().toString());
    }

    @Test
    public void beneficiaryIsAddedAfterThePennyDropAndTheOtp() {
        lookUp("9876500001");
        MoneyTransferFragment home = waitFor(MoneyTransferFragment.class);
        Waits.until(() -> home.binding.beneRecycler.getAdapter() != null);
        home.binding.bankListButton.performClick();
        AddBeneficiaryFragment add = waitFor(AddBeneficiaryFragment.class);

        // Opening the bank list before choosing a bank type only shows a toast. After type A is
        // ticked, the same click opens the bank list.
        add.binding.bankNameText.performClick();
        assertEquals("Please select Bank Type", ShadowToast.getTextOfLatestToast());
        add.binding.radioBankTypeA.setChecked(true);
        add.binding.bankNameText.performClick();
        Fragment banks = waitFor(com.fenverix.BankSelectionFragment.class);
        RecyclerView list = ((com.fenverix.BankSelectionFragment) banks).binding.bankRecycler;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // The HDFC Bank row is found by its tvBankName text. Choosing it fills in the IFSC back on
        // the form.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvBankName);
            if (name.getText().toString().equals("HDFC Bank")) {
                list.getChildAt(i).performClick();
            }
        }
        AddBeneficiaryFragment form = waitFor(AddBeneficiaryFragment.class);
        assertEquals("HDFC0000001", form.binding.ifscEdit.getText().toString());
        form.binding.nameEdit.setText("Mohan");
        form.binding.accountNumberEdit.setText("500012345678");
        form.binding.confirmAccountEdit.setText("500012345678");
        // The send-OTP step replaces the typed name with the name returned from the penny drop,
        // MOHAN LAL, which is the name the list shows later.
        form.binding.sendOtpButton.performClick();
        Waits.until(() -> form.binding.nameEdit.getText().toString().equals("MOHAN LAL"));

        form.binding.submitButton.performClick();
        // The screen shows the OTP entry once the server's reply has been handled.
        Waits.until(() -> form.binding.otpVerifyButton.getVisibility() == android.view.View.VISIBLE);
        // The beneficiary OTP is stored under the remitter's mobile number.
        form.binding.otpInput.setText(backend.area(DmtEndpoints.class).otps.get("9876500001"));
        form.binding.otpVerifyButton.performClick();

        MoneyTransferFragment back = waitFor(MoneyTransferFragment.class);
        assertEquals("HDFC Bank", row(back, "MOHAN LAL").binding.bankNameText.getText().toString());
    }

    // ---- rules ----

    @Test
    public void registrationChecksItsFieldsAndTheServerRefusesAWrongOtp() {
        RemitterVerifyFragment verify = lookUp("9876500003");
        Waits.until(() -> backend.area(DmtEndpoints.class).otps.get("9876500003") != null);
        // Each submit stops at the next failing check in turn: the empty first name, the
        // four-digit PIN, the missing date, and finally the server's OTP refusal.
        verify.binding.submitButton.performClick();
        assertEquals("Required", verify.binding.firstNameInput.getError());
        verify.binding.firstNameInput.setText("Asha");
        verify.binding.lastNameInput.setText("Rao");
        verify.binding.pinInput.setText("3020");
        verify.binding.submitButton.performClick();
        assertEquals("Invalid", verify.binding.pinInput.getError());
        verify.binding.pinInput.setText("302017");
        // Picks a value that cannot equal the issued OTP: 111111 if the OTP is 000000, otherwise
        // 000000.
        verify.binding.confirmPinInput.setText("000000".equals(backend.area(DmtEndpoints.class).otps.get("9876500003")) ? "111111" : "000000");
        verify.binding.submitButton.performClick();
        assertEquals("Please select date of birth.", ShadowToast.getTextOfLatestToast());

        verify.binding.dateInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so the date is 1 January 1990.
        picker.updateDate(1990, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        verify.binding.submitButton.performClick();
        assertEquals("Invalid OTP", replyText());
        // A refused OTP keeps the agent on the verify screen.
        assertTrue(shown() instanceof RemitterVerifyFragment);
    }

    @Test
    public void anInvalidMobileNumberIsRefused() {
        // A five-digit number is refused through a reply dialog rather than a field error.
        lookUp("12345");
        assertEquals("Invalid mobile number", replyText());
    }

    @Test
    public void transferAmountsAreHeldToThePerTransferLimitAndTheWalletBalance() {
        lookUp("9876500001");
        MoneyTransferFragment home = waitFor(MoneyTransferFragment.class);
        BeneficiaryAdapter.BeneficiaryViewHolder row = row(home, "ANITA SHARMA");
        // An empty amount fails on the screen with a field error. 6000 and 50 fall outside the
        // range of 100 to 5000 and bring reply dialogs whose text ends in a newline.
        row.binding.payButton.performClick();
        assertEquals("Required", row.binding.amountInput.getError());
        row.binding.amountInput.setText("6000");
        row.binding.payButton.performClick();
        assertEquals("Maximum transfer amount is 5000\n", replyText());
        row.binding.amountInput.setText("50");
        row.binding.payButton.performClick();
        assertEquals("Minimum transfer amount is 100\n", replyText());

        // 5000 is within the per-transfer limit but above the 4200.00 DMT balance, so the payment
        // is refused and the DMT balance does not change.
        MoneyTransferFragment2 confirm = pay(home, "ANITA SHARMA", "5000");
        // The first wallet (DMT) shows ticked: it is the one chosen.
        confirm.binding.titleView.performClick();
        // This refusal comes as an androidx AlertDialog read through the standard message view,
        // not as the reply dialog used elsewhere.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Insufficient wallet balance", message.getText().toString());
        assertEquals("4200.00", backend.agent("agent01").getAsJsonObject("profile").get("dmtwallet").getAsString());

        // Wallet 1 is the main wallet, and the same transfer goes through from it. 15250.50 drops
        // to 10200.50, which is 5050 in all.
        chooseWallet(confirm, 1);
        confirm.binding.titleView.performClick();
        waitFor(ReceiptPrintFragment.class);
        assertEquals("10200.50", backend.agent("agent01").getAsJsonObject("profile").get("balance").getAsString());
    }

    @Test
    public void remitterNameChangesOnlyWithItsMpin() {
        lookUp("9876500001");
        MoneyTransferFragment home = waitFor(MoneyTransferFragment.class);
        Waits.until(() -> home.binding.beneRecycler.getAdapter() != null);
        home.binding.verifyMpinButton.performClick();
        // Waiting for the etMpin view tells the MPIN dialog apart from any dialog shown earlier.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etMpin) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etFirstName)).setText("Sunil Kumar");
        // This first press comes before any MPIN is typed, and it leaves the button labelled
        // Submit for the presses that follow.
        dialog.findViewById(R.id.confirmMpin).performClick();
        assertEquals("Submit", ((TextView) dialog.findViewById(R.id.confirmMpin)).getText().toString());
        ((TextView) dialog.findViewById(R.id.etMpin)).setText("123");
        // A three-digit MPIN is refused on the dialog with INVALID. The six-digit 111111 reaches
        // the server and comes back as Invalid MPIN, and 246810 is accepted.
        dialog.findViewById(R.id.confirmMpin).performClick();
        assertEquals("INVALID", ((TextView) dialog.findViewById(R.id.etMpin)).getError());
        ((TextView) dialog.findViewById(R.id.etMpin)).setText("111111");
        dialog.findViewById(R.id.confirmMpin).performClick();
        assertEquals("Invalid MPIN", replyText());
        ((TextView) dialog.findViewById(R.id.etMpin)).setText("246810");
        dialog.findViewById(R.id.confirmMpin).performClick();
        Waits.until(() -> home.binding.greetingText.getText().toString().equals("Hey! Sunil Kumar"));
        assertEquals("Sunil Kumar", backend.area(DmtEndpoints.class).remitter("9876500001").get("fname").getAsString());
    }

    @Test
    public void anExpiredSessionLeadsBackToLogin() {
        // A session value the backend does not hold makes the lookup come back as an expired
        // session.
        MainActivity.loginSession = "expired";
        lookUp("9876500001");
        assertEquals("Session expired, please login again", replyText());
    }
}
