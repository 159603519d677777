/*
 * Exercises the money-transfer screens that an onboarded remitter reaches from the tile. These are
 * the remitter home with its beneficiary rows, the beneficiary form and bank list, the transfer
 * confirmation with its wallet list, the receipt and the MPIN change screen. Setup signs in,
 * switches off the static denomination flag in HomeFragment and opens the home through lookUp,
 * which RemitterEkycTest also uses. Helpers find rows by beneficiary name, open the confirmation
 * for an amount, pick a wallet by position, and wait for either the server's reply dialog or an
 * AppCompat alert. Each test checks the screens together with the backend's remitter state, issued
 * OTPs, transfers and agent balances.
 */
package com.business.vidcom.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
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
import com.fenverix.BankBeneficiaryFragment;
import com.fenverix.BankSelectionFragment;
import com.fenverix.BeneficiaryAdapter;
import com.fenverix.ChangeMpinFragment;
import com.fenverix.HomeFragment;
import com.fenverix.MoneyTransferFragment3;
import com.fenverix.ReceiptPrintFragment;
import com.fenverix.RemitterVerifyFragment;
import com.fenverix.TransferFragment;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Yes Bank money transfer: the remitter home (MoneyTransferFragment3), its beneficiary form
 * (BankBeneficiaryFragment) and the transfer confirmation (TransferFragment), reached from the
 * "Yes Bank Money Transfer" tile through the look-up of an onboarded remitter.
 */
@RunWith(RobolectricTestRunner.class)
public class YesBankTransferTest {

    /**
     * The looked-up remitter; its backend record and its issued OTPs are read with this key.
     */
    static final String MOBILE = "9876500005";

    BackendStandIn backend;
    MainActivity main;
    MoneyTransferFragment3 home;

    @Before
    public void openTheRemitterHome() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
        // The flag is static, so it is reset both before and after each test; this keeps the
        // setting from notesOf2000NeedTheRemittersOtp out of the other tests.
        HomeFragment.dmtDenominationEnabled = false;
        home = lookUp(main, MOBILE, MoneyTransferFragment3.class);
        // An adapter on the list shows the beneficiaries have loaded, which row() needs.
        Waits.until(() -> home.binding != null && home.binding.beneficiaryList.getAdapter() != null);
    }

    @After
    public void stopBackend() {
        HomeFragment.dmtDenominationEnabled = false;
        backend.stop();
    }

    /** The "Yes Bank Money Transfer" tile (the agent's eKYC done), the remitter's number looked up. */
    static <T extends Fragment> T lookUp(MainActivity main, String mobile, Class<T> screen) {
        // This cast holds only while the agent's eKYC flag lets the tile open the look-up.
        RemitterVerifyFragment lookUp = (RemitterVerifyFragment) Waits.openTile(main, "Yes Bank Money Transfer");
        lookUp.binding.mobileInput.setText(mobile);
        lookUp.binding.checkButton.performClick();
        // Waiting on the requested class lets one helper serve whichever screen the look-up opens:
        // BiometricKycFragment for a remitter not yet onboarded, MoneyTransferFragment3 here.
        Waits.until(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
        return screen.cast(main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    DmtEndpoints dmt() {
        return backend.area(DmtEndpoints.class);
    }

    Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    <T extends Fragment> T waitFor(Class<T> screen) {
        Waits.until(() -> screen.isInstance(shown()));
        // shown() idles the looper again before the cast, so the returned instance is the one just
        // checked.
        return screen.cast(shown());
    }

    String replyText() {
        // The server's reply is a framework AlertDialog with its text in tvTop. It is dismissed
        // after reading.
        Waits.until(() -> Waits.replyDialog() != null);
        AlertDialog dialog = Waits.replyDialog();
        String text = ((TextView) dialog.findViewById(R.id.tvTop)).getText().toString();
        dialog.dismiss();
        return text;
    }

    BeneficiaryAdapter.BeneficiaryViewHolder row(MoneyTransferFragment3 screen, String name) {
        RecyclerView list = screen.binding.beneficiaryList;
        Waits.until(() -> list.getAdapter() != null);
        // A RecyclerView creates views only for rows inside its bounds, so this explicit
        // 4000-pixel-tall layout makes every beneficiary a child that can be searched.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // Rows are matched on the exact name shown, and the first match is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            BeneficiaryAdapter.BeneficiaryViewHolder holder = (BeneficiaryAdapter.BeneficiaryViewHolder) list.getChildViewHolder(list.getChildAt(i));
            if (holder.binding.beneNameText.getText().toString().equals(name)) {
                return holder;
            }
        }
        // A missing name fails the test at once instead of returning null.
        throw new AssertionError("no beneficiary " + name);
    }

    TransferFragment pay(String name, String amount) {
        BeneficiaryAdapter.BeneficiaryViewHolder row = row(home, name);
        row.binding.amountInput.setText(amount);
        // This waits only for the confirmation; the limit and denomination tests press pay
        // themselves because they stop on dialogs instead.
        row.binding.payButton.performClick();
        return waitFor(TransferFragment.class);
    }

    void chooseWallet(TransferFragment confirm, int index) {
        RecyclerView wallets = confirm.binding.recyclerList;
        wallets.measure(0, 0);
        // Laying out the wallet list creates its row views, so index counts the wallet rows from
        // the top.
        wallets.layout(0, 0, 960, 200);
        wallets.getChildAt(index).performClick();
    }

    /** The latest AppCompat dialog once it shows, with its message. */
    androidx.appcompat.app.AlertDialog appDialog() {
        // Success and confirmation messages use AppCompat dialogs, so waiting on that type skips
        // other dialogs recorded as latest.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    String message(Dialog dialog) {
        // AppCompat alerts keep their text in the platform message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // ---- the remitter home ----

    @Test
    public void theRemitterHomeListsTheBeneficiariesAndQuotesAPayment() {
        // The greeting, number and KYC limit all come from the remitter record the backend returns
        // for MOBILE.
        assertEquals("Hey! Kamla", home.binding.greetingText.getText().toString());
        assertEquals(MOBILE, home.binding.mobileText.getText().toString());
        assertEquals("₹ 50000", home.binding.kycLimitText.getText().toString());
        // MOHAN LAL's row shows pay, while ANITA SHARMA's shows the transfer button instead; the
        // restore test starts from that second state.
        assertEquals(View.VISIBLE, row(home, "MOHAN LAL").binding.payButton.getVisibility());
        assertEquals(View.VISIBLE, row(home, "ANITA SHARMA").binding.transferButton.getVisibility());

        TransferFragment confirm = pay("MOHAN LAL", "1000");
        assertEquals("₹ 1000", confirm.binding.titleView.getText().toString());
        // For a 1000 payment, the confirmation quotes charges of 10, names the remitter by first
        // name and shows the account number.
        assertEquals("Charges 10", confirm.binding.fourthLabel.getText().toString());
        assertEquals("Kamla", confirm.binding.seventhLabel.getText().toString());
        assertEquals("500012345678", confirm.binding.firstLabel.getText().toString());
        assertEquals("Confirm the transfer", confirm.binding.quantityView.getText().toString());
        // The first transfer type is enabled for this bank, unlike GEETA BAI's in the NEFT test.
        assertTrue(confirm.binding.firstRadio.isEnabled());
    }

    // ---- the transfer and its receipt ----

    @Test
    public void theTransferIsPaidFromTheChosenWalletAndItsReceiptShown() {
        TransferFragment confirm = pay("MOHAN LAL", "1000");
        assertEquals("Main Wallet\n₹ 15250.50", PanCardTest.walletRow(confirm.binding.recyclerList, "Main Wallet"));
        // firstRadio is the type the backend then records as IMPS.
        confirm.binding.firstRadio.setChecked(true);
        chooseWallet(confirm, 0);
        // subtitleView acts as the submit control on the confirmation screen.
        confirm.binding.subtitleView.performClick();

        androidx.appcompat.app.AlertDialog done = appDialog();
        assertEquals("Transaction successful", message(done));
        // Paying from wallet row 0 debits the profile's dmtwallet, and the remitter's used amount
        // rises by the 1000 sent.
        assertEquals("3190.00", backend.agent("agent01").getAsJsonObject("profile").get("dmtwallet").getAsString());
        assertEquals(1000, dmt().remitter(MOBILE).get("used").getAsInt());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ReceiptPrintFragment receipt = waitFor(ReceiptPrintFragment.class);
        // Receipt rows are read as label-to-value pairs; the Status key is looked up with a
        // trailing space, unlike the others.
        Map<String, String> rows = ReceiptScreenTest.rows(receipt.binding.rowContainer);
        assertEquals("MOHAN LAL", rows.get("Bene Name"));
        assertEquals("1000", rows.get("Amount"));
        assertEquals("Success", rows.get("Status "));
        assertEquals("YES DMT", rows.get("Report Type"));
        // The receipt's Txn ID is the key of the backend's transfer record, which ties the receipt
        // to the transfer just made.
        assertEquals("IMPS", dmt().yesTransfers.get(rows.get("Txn ID")).get("transfertype").getAsString());
    }

    // ---- adding a beneficiary ----

    @Test
    public void aBeneficiaryIsAddedAfterThePennyDropAndTheRemittersOtp() {
        home.binding.addBeneficiaryButton.performClick();
        BankBeneficiaryFragment form = waitFor(BankBeneficiaryFragment.class);
        // Checking rbMale is what lets edtEmail open the bank list; without it, the rules test
        // gets a bank-type toast.
        form.binding.rbMale.setChecked(true);
        form.binding.edtEmail.performClick();
        BankSelectionFragment banks = waitFor(BankSelectionFragment.class);
        RecyclerView list = banks.binding.bankRecycler;
        list.measure(0, 0);
        // The layout is tall enough for the wanted bank's row to exist as a child that can be
        // clicked.
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tvBankName)).getText().toString().equals("Bank Of Baroda - BOB")) {
                list.getChildAt(i).performClick();
            }
        }
        BankBeneficiaryFragment back = waitFor(BankBeneficiaryFragment.class);
        // Choosing a bank returns to the form with edtNameCard filled with that bank's code.
        assertEquals("BARB0000001", back.binding.edtNameCard.getText().toString());
        // A spinnerCountry selection is made here; the rules test leaves it unset and stops on its
        // title toast.
        back.binding.spinnerCountry.setSelection(1);
        back.binding.edtMobileNumber.setText("Suresh");
        // edtName and edtNumberCard take the same account number; the rules test shows that a
        // differing pair is refused as Mismatch.
        back.binding.edtName.setText("330012345678");
        back.binding.edtNumberCard.setText("330012345678");
        shadowOf(Looper.getMainLooper()).idle();
        // tvLabelEmail starts the account check, whose result replaces the typed name with the one
        // the backend returns and shows tvPrice.
        back.binding.tvLabelEmail.performClick();
        Waits.until(() -> back.binding.edtMobileNumber.getText().toString().equals("SURESH PAL"));
        assertEquals(View.VISIBLE, back.binding.tvPrice.getVisibility());

        // tvLabelName asks for the remitter's OTP, and tvLabelNameCard appears once the OTP is
        // sent.
        back.binding.tvLabelName.performClick();
        Waits.until(() -> back.binding.tvLabelNameCard.getVisibility() == View.VISIBLE);
        // The OTP is the one the backend issued to the remitter's number.
        back.binding.edtCc.setText(dmt().otps.get(MOBILE));
        back.binding.tvLabelNameCard.performClick();

        MoneyTransferFragment3 again = waitFor(MoneyTransferFragment3.class);
        Waits.until(() -> again.binding.beneficiaryList.getAdapter() != null
                && again.binding.beneficiaryList.getAdapter().getItemCount() == 4);
        assertEquals("Bank Of Baroda - BOB", row(again, "SURESH PAL").binding.bankNameText.getText().toString());
        // A beneficiary added after the account check shows as verified.
        assertEquals(View.VISIBLE, row(again, "SURESH PAL").binding.verifiedView.getVisibility());
    }

    // ---- rules ----

    @Test
    public void theBeneficiaryFormChecksItsFieldsBeforeAnyRequest() {
        home.binding.addBeneficiaryButton.performClick();
        BankBeneficiaryFragment form = waitFor(BankBeneficiaryFragment.class);
        // With no bank type chosen, the bank list does not open and a toast appears instead.
        form.binding.edtEmail.performClick();
        assertEquals("Please select Bank Type", ShadowToast.getTextOfLatestToast());
        form.binding.tvLabelName.performClick();
        // Each tvLabelName press stops at the first failing rule: bank name, then the name field,
        // then matching account numbers, then title.
        assertEquals("Please select bank name.", replyText());
        // The bank name is set on the field directly, skipping the bank list.
        form.selectedBankName = "Bank Of Baroda - BOB";
        form.binding.tvLabelName.performClick();
        assertEquals("Required", form.binding.edtMobileNumber.getError().toString());
        form.binding.edtMobileNumber.setText("Suresh");
        form.binding.edtName.setText("330012345678");
        // The confirmation differs from the account number in its last digit, so the check fails
        // as Mismatch.
        form.binding.edtNumberCard.setText("330012345670");
        form.binding.tvLabelName.performClick();
        assertEquals("Mismatch", form.binding.edtNumberCard.getError().toString());
        form.binding.edtNumberCard.setText("330012345678");
        form.binding.edtNameCard.setText("BARB0000001");
        form.binding.tvLabelName.performClick();
        assertEquals("Please Select Title", ShadowToast.getTextOfLatestToast());
        // None of these failures may request an OTP.
        assertFalse(backend.requests.stream().anyMatch(p -> p.contains("sendBeneficiaryOtp")));
    }

    @Test
    public void aRemovedBeneficiaryComesBackWithTheRemittersOtp() {
        // Pressing a removed beneficiary's transfer button and confirming opens an OTP dialog.
        row(home, "ANITA SHARMA").binding.transferButton.performClick();
        appDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.otpText) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        otp.findViewById(R.id.submitOtp).performClick();
        // An empty submit is refused on the field, and the expected message keeps its trailing
        // space.
        assertEquals("Please Enter OTP ", ((TextView) otp.findViewById(R.id.otpText)).getError().toString());
        ((TextView) otp.findViewById(R.id.otpText)).setText(dmt().otps.get(MOBILE));
        otp.findViewById(R.id.submitOtp).performClick();

        // Once the OTP is accepted, the row turns back to pay.
        Waits.until(() -> row(home, "ANITA SHARMA").binding.payButton.getVisibility() == View.VISIBLE);
        // The restored beneficiary is the second entry in the remitter's beneficiaries array, now
        // with status 1.
        assertEquals("1", dmt().remitter(MOBILE).getAsJsonArray("beneficiaries").get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void aBeneficiaryIsRemovedAndAnUnverifiedOneVerified() {
        // Removal needs only the confirmation dialog, after which the row shows the transfer
        // button.
        row(home, "MOHAN LAL").binding.removeButton.performClick();
        appDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> row(home, "MOHAN LAL").binding.transferButton.getVisibility() == View.VISIBLE);

        row(home, "GEETA BAI").binding.unverifiedView.performClick();
        Waits.until(() -> row(home, "GEETA BAI").binding.verifiedView.getVisibility() == View.VISIBLE);
        // Verifying GEETA BAI leaves the home's otpStage at 1.
        assertEquals(1, home.otpStage);
    }

    @Test
    public void aTransferIsHeldToThePerTransferLimit() {
        BeneficiaryAdapter.BeneficiaryViewHolder row = row(home, "MOHAN LAL");
        // 6000 is over the 5000 maximum stated in the reply, so the home stays shown and no
        // confirmation opens.
        row.binding.amountInput.setText("6000");
        row.binding.payButton.performClick();
        assertEquals("Maximum transfer amount is 5000", replyText());
        assertTrue(shown() instanceof MoneyTransferFragment3);
    }

    @Test
    public void theConfirmationNeedsATransferTypeAndAWallet() {
        TransferFragment confirm = pay("MOHAN LAL", "500");
        // The transfer type is checked before the wallet, each with its own toast.
        confirm.binding.subtitleView.performClick();
        assertEquals("Please select Transfer type", ShadowToast.getTextOfLatestToast());
        confirm.binding.secondRadio.setChecked(true);
        confirm.binding.subtitleView.performClick();
        assertEquals("Please select Wallet type", ShadowToast.getTextOfLatestToast());
        // Neither refusal may record a transfer.
        assertTrue(dmt().yesTransfers.isEmpty());
    }

    @Test
    public void aBankWithImpsDownIsPaidByNeft() {
        TransferFragment confirm = pay("GEETA BAI", "800");
        // For this bank, the first type is disabled and the second is preselected, with priceView
        // shown.
        assertFalse(confirm.binding.firstRadio.isEnabled());
        assertTrue(confirm.binding.secondRadio.isChecked());
        assertEquals(View.VISIBLE, confirm.binding.priceView.getVisibility());
        // Wallet index 1 is chosen here, and the assertion below reads the profile's balance field
        // rather than dmtwallet.
        chooseWallet(confirm, 1);
        confirm.binding.subtitleView.performClick();
        assertEquals("Transaction successful", message(appDialog()));
        JsonObject done = dmt().yesTransfers.values().iterator().next();
        // The preselected second type is recorded as NEFT.
        assertEquals("NEFT", done.get("transfertype").getAsString());
        assertEquals("14440.50", backend.agent("agent01").getAsJsonObject("profile").get("balance").getAsString());
    }

    @Test
    public void notesOf2000NeedTheRemittersOtp() {
        // These static settings on HomeFragment switch on the notes dialog that opens before the
        // confirmation; tearDown turns the flag off again.
        HomeFragment.dmtDenominationEnabled = true;
        HomeFragment.denominationCount = 2;
        HomeFragment.denominationOtp = 1;
        BeneficiaryAdapter.BeneficiaryViewHolder row = row(home, "MOHAN LAL");
        row.binding.amountInput.setText("3000");
        row.binding.payButton.performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.spinner_notes) != null);
        Dialog notes = ShadowDialog.getLatestDialog();
        Spinner count = notes.findViewById(R.id.spinner_notes);
        // For the 3000 amount, selection 2 is refused with a toast, while selection 1 is accepted.
        count.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Denomination amount Should be less than Final Amount", ShadowToast.getTextOfLatestToast());
        count.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = notes.findViewById(R.id.generate_otp_button);
        assertEquals("Generate OTP", button.getText().toString());
        // The same button first requests the OTP and shows otp_layout, then refuses an empty OTP,
        // then submits the filled one.
        button.performClick();
        Waits.until(() -> notes.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
        button.performClick();
        assertEquals("Enter OTP", ShadowToast.getTextOfLatestToast());
        ((TextView) notes.findViewById(R.id.otpEditText)).setText(dmt().otps.get(MOBILE));
        button.performClick();

        TransferFragment confirm = waitFor(TransferFragment.class);
        // The chosen note count reaches the confirmation's detailView and, after payment, the
        // stored transfer's notes field.
        assertEquals("1", confirm.binding.detailView.getText().toString());
        confirm.binding.firstRadio.setChecked(true);
        chooseWallet(confirm, 0);
        confirm.binding.subtitleView.performClick();
        assertEquals("Transaction successful", message(appDialog()));
        assertEquals(1, dmt().yesTransfers.values().iterator().next().get("notes").getAsInt());
    }

    @Test
    public void theMpinIsChangedOnlyWithTheOldOneAndAForgottenOneResent() {
        // The forgotten MPIN is resent after the confirmation dialog, and a reply dialog confirms
        // it.
        home.binding.forgotMpinButton.performClick();
        appDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("MPIN sent to the remitter's mobile number", replyText());

        home.binding.changeMpinButton.performClick();
        ChangeMpinFragment change = waitFor(ChangeMpinFragment.class);
        change.binding.oldMpinInput.setText("111111");
        // A four-digit new MPIN is refused on the field before any request is sent.
        change.binding.newMpinInput.setText("1234");
        change.binding.submitButton.performClick();
        assertEquals("Invalid", change.binding.newMpinInput.getError().toString());
        change.binding.newMpinInput.setText("864200");
        change.binding.submitButton.performClick();
        // A well-formed new MPIN with a wrong old one reaches the backend and is refused there.
        assertEquals("Invalid old MPIN", replyText());
        change.binding.oldMpinInput.setText("135790");
        change.binding.submitButton.performClick();
        // Back on the remitter home, which reloads its list, with the server's message over it.
        waitFor(MoneyTransferFragment3.class);
        // All shown dialogs are scanned, not just the latest, so the check does not depend on
        // which dialog opened last.
        Waits.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tvTop) != null
                && ((TextView) d.findViewById(R.id.tvTop)).getText().toString().equals("MPIN changed")));
        // The backend now holds the new MPIN for the remitter.
        assertEquals("864200", dmt().remitter(MOBILE).get("mpin").getAsString());
    }
}
