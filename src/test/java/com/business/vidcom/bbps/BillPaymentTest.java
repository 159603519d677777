/*
 * Robolectric tests of bill payment from the home tile. The route goes through the category list,
 * operator choice, a fetched or typed amount and the wallet choice, to the receipt. Each test
 * signs in against its own BackendStandIn. billForm, generateReceipt and payWaterBill are static
 * and take the MainActivity so other test classes can reuse them. Rows are clicked with
 * RechargeTest.clickRow and receipt rows read with ReceiptScreenTest.rows, and balances are
 * checked against agent01's profile in the backend.
 */
package com.business.vidcom.bbps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.receipts.ReceiptScreenTest;
import com.business.vidcom.wallets.PanCardTest;
import com.fenverix.BankSelectionFragment;
import com.fenverix.BbpsCategoryFragment;
import com.fenverix.BillPaymentFragment;
import com.fenverix.BillPaymentFragment2;
import com.fenverix.HomeFragment;
import com.fenverix.ReceiptPrintFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {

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
     * is read.
     */
    static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The "Bill Payment" tile, the category, then the operator picked on the bill form. */
    static BillPaymentFragment2 billForm(MainActivity main, String category, String operator) {
        RechargeTest.clickRow(((HomeFragment) shown(main)).binding.serviceGrid, "Bill Payment");
        BbpsCategoryFragment categories = (BbpsCategoryFragment) shown(main);
        RechargeTest.clickRow(categories.binding.recyclerView, category);
        Waits.until(() -> shown(main) instanceof BillPaymentFragment2);
        BillPaymentFragment2 form = (BillPaymentFragment2) shown(main);
        assertEquals(category, MainActivity.binding.toolbarTitle.getText().toString());
        if (operator != null) {
            form.binding.operatorSelector.performClick();
            RechargeTest.clickRow(((BankSelectionFragment) shown(main)).binding.bankRecycler, operator);
        }
        return (BillPaymentFragment2) shown(main);
    }

    /** The payment's message dialog, answered with "Generate Receipt"; the receipt screen it opens. */
    static ReceiptPrintFragment generateReceipt(MainActivity main, String message) {
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> shown(main) instanceof ReceiptPrintFragment);
        return (ReceiptPrintFragment) shown(main);
    }

    /** A water bill (its amount typed in, no bill to fetch) paid from the main wallet, to its receipt. */
    public static ReceiptPrintFragment payWaterBill(MainActivity main, String connection, String amount) {
        BillPaymentFragment2 form = billForm(main, "Water", "Jaipur Municipal Water");
        form.binding.caNumberInput.setText(connection);
        form.binding.amountInput.setText(amount);
        RechargeTest.clickRow(form.binding.walletRecycler, "Main Wallet");
        form.binding.actionButton.performClick();
        return generateReceipt(main, "Bill of ₹ " + amount + ".00 paid for " + connection + ", transaction BP000001");
    }

    String profile(String field) {
        return backend.agent("agent01").getAsJsonObject("profile").get(field).getAsString();
    }

    @Test
    public void electricityBillIsFetchedPaidAndItsReceiptShown() {
        BillPaymentFragment2 form = billForm(main, "Electricity", "Jaipur Vidyut Vitran Nigam");
        assertEquals("K Number (12 digits)", form.binding.displayNameText.getText().toString());
        assertEquals("View Bill", form.binding.actionButton.getText().toString());
        form.binding.caNumberInput.setText("210123456789");
        form.binding.actionButton.performClick();

        Waits.until(() -> shown(main) instanceof BillPaymentFragment);
        BillPaymentFragment bill = (BillPaymentFragment) shown(main);
        Map<String, String> details = ReceiptScreenTest.rows(bill.binding.billDetailsContainer);
        assertEquals("210123456789", details.get("CA Number"));
        String amount = bill.binding.amountField.getText().toString();
        assertEquals(amount, details.get("Bill Amount"));
        RechargeTest.clickRow(bill.binding.walletList, "Main Wallet");
        bill.binding.payButton.performClick();

        ReceiptPrintFragment receipt = generateReceipt(main, "Bill of ₹ " + amount + " paid for 210123456789, transaction BP000001");
        Map<String, String> rows = ReceiptScreenTest.rows(receipt.binding.rowContainer);
        assertEquals("BP000001", rows.get("txnid"));
        assertEquals("210123456789", rows.get("canumber"));
        assertEquals(amount, rows.get("amount"));
        assertEquals("Jaipur Vidyut Vitran Nigam", rows.get("operatorname"));
        assertEquals("SUCCESS", rows.get("status"));
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", 15250.50 - Double.parseDouble(amount)), profile("balance"));
    }

    @Test
    public void aPaymentReplyAfterTheScreenWasRecreatedOnlyClosesTheLoadingDialog() {
        BillPaymentFragment2 form = billForm(main, "Electricity", "Jaipur Vidyut Vitran Nigam");
        form.binding.caNumberInput.setText("210123456789");
        form.binding.actionButton.performClick();
        Waits.until(() -> shown(main) instanceof BillPaymentFragment);
        BillPaymentFragment bill = (BillPaymentFragment) shown(main);
        RechargeTest.clickRow(bill.binding.walletList, "Main Wallet");
        Waits.recreateBeforeTheReply(backend, main, bill.binding.payButton::performClick);
    }

    @Test
    public void waterBillIsPaidWithTheAmountTypedIn() {
        ReceiptPrintFragment receipt = payWaterBill(main, "JP123456", "350");
        Map<String, String> rows = ReceiptScreenTest.rows(receipt.binding.rowContainer);
        assertEquals("Jaipur Municipal Water", rows.get("operatorname"));
        assertEquals("350.00", rows.get("amount"));
        assertEquals("14900.50", profile("balance"));
    }

    // ---- rules ----

    @Test
    public void theFormWantsAnOperatorACustomerNumberAndTheOperatorsFields() {
        BillPaymentFragment2 form = billForm(main, "Electricity", null);
        form.binding.actionButton.performClick();
        assertEquals("Please select operator", RechargeTest.dialogText());
        RechargeTest.closeDialog();

        form.binding.operatorSelector.performClick();
        RechargeTest.clickRow(((BankSelectionFragment) shown(main)).binding.bankRecycler, "Tata Power Mumbai");
        BillPaymentFragment2 tata = (BillPaymentFragment2) shown(main);
        assertEquals(View.VISIBLE, tata.binding.ad1Layout.getVisibility());
        assertEquals("Cycle Number", tata.binding.ad1Label.getText().toString());
        tata.binding.actionButton.performClick();
        assertEquals("Required", tata.binding.caNumberInput.getError().toString());
        tata.binding.caNumberInput.setText("1234");
        tata.binding.actionButton.performClick();
        assertEquals("Required", tata.binding.ad1Input.getError().toString());
        tata.binding.ad1Input.setText("07");
        tata.binding.actionButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Invalid Consumer Number", RechargeTest.dialogText());
        assertTrue(shown(main) instanceof BillPaymentFragment2);
    }

    @Test
    public void aBillIsPaidOnlyFromAWalletThatHoldsIt() {
        BillPaymentFragment2 form = billForm(main, "Water", "Jaipur Municipal Water");
        form.binding.caNumberInput.setText("JP123456");
        form.binding.amountInput.setText("200");
        form.binding.actionButton.performClick();
        assertEquals("Please select wallet", RechargeTest.dialogText());
        RechargeTest.closeDialog();
        assertEquals("Main Wallet\n₹ 15250.50", PanCardTest.walletRow(form.binding.walletRecycler, "Main Wallet"));

        RechargeTest.clickRow(form.binding.walletRecycler, "BBPS Wallet");
        form.binding.actionButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Insufficient balance in BBPS Wallet", RechargeTest.dialogText());
        assertEquals("15250.50", profile("balance"));
        assertEquals("0.00", profile("bbpswallet"));
    }

    @Test
    public void anExpiredSessionLeadsBackToLogin() {
        MainActivity.loginSession = "expired";
        RechargeTest.clickRow(((HomeFragment) shown(main)).binding.serviceGrid, "Bill Payment");
        RechargeTest.clickRow(((BbpsCategoryFragment) shown(main)).binding.recyclerView, "Gas");
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Session expired, please login again", RechargeTest.dialogText());
    }
}
