/*
 * Tests the AEPS Settlement tile, shown by BankDetailsFragment4. The tile lists agent01's
 * settlement accounts and settles an amount from the AEPS wallet to one picked through
 * BankSelectionFragment. It also covers adding a bank on BankDetailsFragment and uploading that
 * account's three documents on BankDetailsFragment3. Outcomes are checked in the backend:
 * aepswallet in the agent profile, which starts at 980.75, and settlementAccounts in the
 * FundsEndpoints seed. Each test runs on its own backend, so the seed starts with two accounts.
 */
package com.business.vidcom.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.FundsEndpoints;
import com.fenverix.BankDetailsFragment;
import com.fenverix.BankDetailsFragment3;
import com.fenverix.BankDetailsFragment4;
import com.fenverix.BankSelectionFragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * AEPS settlement to the agent's own bank, from its tile.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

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

    Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * A set adapter marks the account list as loaded.
     */
    BankDetailsFragment4 openSettlement() {
        Waits.openTile(main, "AEPS Settlement");
        Waits.until(() -> shown() instanceof BankDetailsFragment4 && ((BankDetailsFragment4) shown()).adapter != null);
        return (BankDetailsFragment4) shown();
    }

    /**
     * Rows exist only after layout, so the list is measured and laid out at 480×2000 first. Only
     * rows that fit that height are returned.
     */
    static List<View> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Unlike OverdraftTest.reply, this leaves the dialog open. Callers dismiss it themselves when
     * another reply must follow.
     */
    String reply() {
        Waits.until(() -> Waits.replyDialog() != null);
        return ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString();
    }

    /** Picks the row of the bank selection list that shows the given bank. */
    void pickInTheList(String bank) {
        Waits.until(() -> shown() instanceof BankSelectionFragment);
        for (View row : rows(((BankSelectionFragment) shown()).binding.bankRecycler)) {
            if (text(row, R.id.tvBankName).equals(bank)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(bank + " is not in the list");
    }

    @Test
    public void settlementToAnActiveAccountDebitsTheAepsWallet() {
        BankDetailsFragment4 screen = openSettlement();
        // The seed holds two accounts: the first is Active, the second still waits for document
        // checks.
        List<View> accounts = rows(screen.binding.accountList);
        assertEquals(2, accounts.size());
        assertEquals("Active", text(accounts.get(0), R.id.status_txt));
        assertEquals("Document Verification Pending", text(accounts.get(1), R.id.status_txt));

        screen.binding.selectBankButton.performClick();
        pickInTheList("STATE BANK OF INDIA");
        // The screen in the container right after the pick must be BankDetailsFragment4 again,
        // filled with the SBI account's number and IFSC.
        BankDetailsFragment4 back = (BankDetailsFragment4) shown();
        assertEquals("30012345678", back.binding.accountNumberText.getText().toString());
        assertEquals("SBIN0004567", back.binding.ifscCodeText.getText().toString());
        // The page loads again when it shows, with a new "unique"; the submit waits for that load.
        Waits.until(() -> back.adapter != null && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        back.binding.amountInput.setText("500");
        ((android.widget.RadioGroup) back.binding.impsOption.getParent()).getChildAt(1).performClick();
        back.binding.submitButton.performClick();
        assertEquals("Settlement of ₹ 500 to STATE BANK OF INDIA A/c 30012345678 initiated by NEFT", reply());
        // 980.75 − 500 = 480.75 is left in the AEPS wallet.
        assertEquals("480.75", backend.agent("agent01").getAsJsonObject("profile").get("aepswallet").getAsString());

        // The same page cannot send the settlement twice.
        Waits.replyDialog().dismiss();
        // A second submit from the same page is refused and the wallet stays at 480.75.
        back.binding.submitButton.performClick();
        assertEquals("This settlement was already submitted, please open the page again", reply());
        assertEquals("480.75", backend.agent("agent01").getAsJsonObject("profile").get("aepswallet").getAsString());
    }

    @Test
    public void anAccountAndAnAmountAreNeededAndTheWalletLimitsTheAmount() {
        BankDetailsFragment4 screen = openSettlement();
        screen.binding.amountInput.setText("100");
        // Without a picked account, the refusal comes as a reply dialog, not a field error. It is
        // dismissed so the later reply() waits for a new one.
        screen.binding.submitButton.performClick();
        assertEquals("Please select Account", reply());
        Waits.replyDialog().dismiss();

        screen.binding.selectBankButton.performClick();
        pickInTheList("STATE BANK OF INDIA");
        BankDetailsFragment4 back = (BankDetailsFragment4) shown();
        // The page loads again when it shows, with a new "unique"; the submit waits for that load.
        Waits.until(() -> back.adapter != null && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // A blank amount is marked on the field. Nothing is sent.
        back.binding.amountInput.setText("");
        back.binding.submitButton.performClick();
        assertEquals("Enter Amount", back.binding.amountInput.getError().toString());

        // 5000 is more than the 980.75 in the wallet. The server refuses it and the balance is
        // unchanged.
        back.binding.amountInput.setText("5000");
        back.binding.submitButton.performClick();
        assertEquals("Insufficient AEPS wallet balance", reply());
        assertEquals("980.75", backend.agent("agent01").getAsJsonObject("profile").get("aepswallet").getAsString());
    }

    @Test
    public void aNewSettlementBankIsAddedAndWaitsForItsDocuments() {
        // The add bank button opens BankDetailsFragment. Its bank list must be loaded before
        // tapping container, which opens the selection list.
        openSettlement().binding.addBankButton.performClick();
        Waits.until(() -> shown() instanceof BankDetailsFragment && ((BankDetailsFragment) shown()).bankList != null);
        ((BankDetailsFragment) shown()).binding.container.performClick();
        pickInTheList("HDFC Bank");
        BankDetailsFragment form = (BankDetailsFragment) shown();
        // Picking HDFC Bank puts its name in titleText and an IFSC in secondInput. Both are typed
        // over next.
        assertEquals("HDFC Bank", form.binding.titleText.getText().toString());
        assertEquals("HDFC0000001", form.binding.secondInput.getText().toString());

        // thirdInput holds the holder's name, and titleInput and firstInput hold the account
        // number twice. secondInput holds the IFSC, and a click on errorText submits the form.
        form.binding.thirdInput.setText("Ravi Kumar");
        form.binding.titleInput.setText("50100099887766");
        form.binding.firstInput.setText("50100099887766");
        form.binding.secondInput.setText("HDFC0004321");
        form.binding.errorText.performClick();
        // The answer to adding an account is an androidx AlertDialog, whose text sits in
        // android.R.id.message rather than in tvTop.
        Waits.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog done = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Bank account added, upload its documents to activate it",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // Its positive button leads back to the account list. The wait lasts until the list has
        // three rows, the new one last with its action button showing.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Waits.until(() -> shown() instanceof BankDetailsFragment4 && ((BankDetailsFragment4) shown()).adapter != null
                && ((BankDetailsFragment4) shown()).adapter.getItemCount() == 3);
        View added = rows(((BankDetailsFragment4) shown()).binding.accountList).get(2);
        assertEquals("50100099887766", text(added, R.id.account_no_txt));
        assertEquals(View.VISIBLE, added.findViewById(R.id.action_button).getVisibility());

        // Its documents: each picture uploaded, then the three links sent for the account.
        added.findViewById(R.id.action_button).performClick();
        Waits.until(() -> shown() instanceof BankDetailsFragment3);
        BankDetailsFragment3 documents = (BankDetailsFragment3) shown();
        assertEquals("Ravi Kumar\nHDFC Bank\n50100099887766\nHDFC0004321", documents.binding.accountText.getText().toString());
        // Each document button leads to a gallery pick that Slips.answerGallery answers. Its link
        // fills once the picture is uploaded. With only the passbook in, submit stops at a toast.
        documents.binding.passbookButton.performClick();
        Slips.answerGallery(main);
        Waits.until(() -> !documents.passbookLink.isEmpty());
        documents.binding.submitButton.performClick();
        assertEquals("Please upload all documents", ShadowToast.getTextOfLatestToast());
        documents.binding.fbrdButton.performClick();
        Slips.answerGallery(main);
        documents.binding.consentButton.performClick();
        Slips.answerGallery(main);
        Waits.until(() -> !documents.fbrdLink.isEmpty() && !documents.consentLink.isEmpty());
        documents.binding.submitButton.performClick();
        // The list reloads behind the reply.
        Waits.until(() -> OverdraftTest.messageDialog() != null);
        assertEquals("Documents of A/c 50100099887766 submitted for verification",
                ((TextView) OverdraftTest.messageDialog().findViewById(R.id.tvTop)).getText().toString());
        // The third seeded account now stores the consent link the screen uploaded. Once the list
        // reloads, it shows Document Verification Pending.
        JsonObject account = backend.area(FundsEndpoints.class).seed.getAsJsonObject("agents").getAsJsonObject("agent01")
                .getAsJsonArray("settlementAccounts").get(2).getAsJsonObject();
        assertEquals(documents.consentLink, account.get("consent").getAsString());
        Waits.until(() -> shown() instanceof BankDetailsFragment4
                && rows(((BankDetailsFragment4) shown()).binding.accountList).size() > 2);
        assertEquals("Document Verification Pending",
                text(rows(((BankDetailsFragment4) shown()).binding.accountList).get(2), R.id.status_txt));
    }

    @Test
    public void theAddBankFormChecksItsFieldsAndTheServerTheIfsc() {
        openSettlement().binding.addBankButton.performClick();
        Waits.until(() -> shown() instanceof BankDetailsFragment && ((BankDetailsFragment) shown()).bankList != null);
        ((BankDetailsFragment) shown()).binding.container.performClick();
        pickInTheList("HDFC Bank");
        BankDetailsFragment form = (BankDetailsFragment) shown();

        // With all fields blank, the first error lands on thirdInput, marked Name.
        form.binding.errorText.performClick();
        assertEquals("Name", form.binding.thirdInput.getError().toString());

        form.binding.thirdInput.setText("Ravi Kumar");
        form.binding.titleInput.setText("50100099887766");
        // The two account numbers differ in their last digit, so the form stops at a toast.
        form.binding.firstInput.setText("50100099887767");
        form.binding.errorText.performClick();
        assertEquals("Account Mismatched", ShadowToast.getTextOfLatestToast());

        form.binding.firstInput.setText("50100099887766");
        // HDFC123 gets past the form's own checks, and the server refuses it in the answer dialog.
        form.binding.secondInput.setText("HDFC123");
        form.binding.errorText.performClick();
        Waits.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog answer = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Enter a valid IFSC code", ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
        // A refused account keeps the form and what was typed in it.
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dismiss and any posted work run. The same form stays
        // shown with its input kept. The seed still has its two accounts, and no reply dialog
        // opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(form, shown());
        assertEquals("Ravi Kumar", form.binding.thirdInput.getText().toString());
        assertEquals(2, backend.area(com.business.vidcom.host.FundsEndpoints.class).seed.getAsJsonObject("agents")
                .getAsJsonObject("agent01").getAsJsonArray("settlementAccounts").size());
        assertNull(Waits.replyDialog());
    }
}
