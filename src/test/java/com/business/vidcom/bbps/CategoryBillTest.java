package com.business.vidcom.bbps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.receipts.ReceiptScreenTest;
import com.fenverix.BillPaymentDetailFragment;
import com.fenverix.BbpsCategoryFragment;
import com.fenverix.BillPaymentFragment3;
import com.fenverix.HomeFragment;
import com.fenverix.ReceiptPrintFragment;
import com.fenverix.WalletBillFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The other bill category screen, opened from the bill payment screen, its billers and the bill
 * paid from a wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryBillTest {

    BackendStandIn backend;
    MainActivity main;

    /**
     * Order matters: the home fragment must be on screen before its grid is clicked, and the
     * category fragment only appears after that click.
     */
    @Before
    public void openTheCategories() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
        RechargeTest.clickRow(((HomeFragment) shown()).binding.serviceGrid, "Bill Payment");
        ((BbpsCategoryFragment) shown()).binding.otherCategoriesButton.performClick();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Idles the main looper first, so pending fragment transactions are committed before the
     * container's fragment is read; without it, a screen change that was just clicked would not
     * yet be visible.
     */
    Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The gas tile's biller with a customer number, its bill fetched. */
    WalletBillFragment fetchGasBill() {
        BillPaymentFragment3 categories = (BillPaymentFragment3) shown();
        categories.binding.bodyPanel.performClick();
        Waits.until(() -> shown() instanceof BillPaymentDetailFragment);
        BillPaymentDetailFragment billers = (BillPaymentDetailFragment) shown();
        assertEquals("Rajasthan State Gas", billers.binding.operatorSpinner.getSelectedItem());
        assertEquals("Gas", MainActivity.binding.toolbarTitle.getText().toString());
        // The first fetch is made with the CA number empty to check the "Required" error; only the
        // second fetch, with a number, leads to the bill.
        billers.binding.fetchButton.performClick();
        assertEquals("Required", billers.binding.caNumberInput.getError().toString());
        billers.binding.caNumberInput.setText("4455667788");
        billers.binding.fetchButton.performClick();
        Waits.until(() -> shown() instanceof WalletBillFragment);
        return (WalletBillFragment) shown();
    }

    static void pickWallet(RecyclerView list, String name) {
        // Measuring and laying out at an exact 960 by 400 makes the RecyclerView create its rows,
        // which a test would otherwise not have; only rows that fit in those 400 pixels can be
        // found.
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 960, 400);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when its text begins with the name followed by a newline, so the name
            // must be the whole first line; each child is cast to TextView, and every matching row
            // is clicked, not just the first.
            if (((TextView) list.getChildAt(i)).getText().toString().startsWith(name + "\n")) {
                list.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void aFetchedBillIsPaidFromTheMainWalletAndItsReceiptShown() {
        WalletBillFragment bill = fetchGasBill();
        // The amount is read as the fetched bill filled it in, and is used below to work out the
        // expected balance.
        String amount = bill.binding.amountInput.getText().toString();
        assertEquals("Pay Rajasthan State Gas Bill", bill.binding.payTitle.getText().toString());
        pickWallet(bill.binding.walletRecycler, "Main Wallet");
        bill.binding.payButton.performClick();
        // Waits until the latest dialog is an AlertDialog and is also showing before its positive
        // button is clicked.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog paid = (AlertDialog) ShadowDialog.getLatestDialog();
        paid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> shown() instanceof ReceiptPrintFragment);

        Map<String, String> rows = ReceiptScreenTest.rows(((ReceiptPrintFragment) shown()).binding.rowContainer);
        assertEquals("4455667788", rows.get("CA Number"));
        assertEquals("Rajasthan State Gas", rows.get("Operator Name"));
        // Formatted with Locale.ROOT so the decimal separator is a point; for example, an amount
        // of 100 would give 15250.50 − 100 = "15150.50".
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", 15250.50 - Double.parseDouble(amount)),
                backend.agent("agent01").getAsJsonObject("profile").get("balance").getAsString());
    }

    @Test
    public void aWalletMustBePicked() {
        WalletBillFragment bill = fetchGasBill();
        bill.binding.payButton.performClick();
        // With no wallet row picked, paying shows this message in the reply dialog, and the amount
        // field keeps its value.
        assertEquals("Please Select Wallet", ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
        assertTrue(bill.binding.amountInput.getText().length() > 0);
    }

    @Test
    public void aBillersReplyAfterTheScreenWasRecreatedOnlyClosesTheLoadingDialog() {
        // The method reference binds to the bodyPanel of the fragment shown now, before the
        // recreation, so the click goes to that original view.
        Waits.recreateBeforeTheReply(backend, main, ((BillPaymentFragment3) shown()).binding.bodyPanel::performClick);
    }

    @Test
    public void licShowsTheServersMessageWhenItHasNoBillers() {
        ((BillPaymentFragment3) shown()).binding.bottomBar.performClick();
        // The bottom bar asks the server for billers; because it has none, the reply dialog's text
        // is the server's own message.
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("No billers in category Insurance",
                ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
    }
}
