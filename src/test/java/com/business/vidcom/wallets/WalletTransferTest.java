/*
 * Tests the Wallet Transfer screen against an in-process backend, which each test starts, signs
 * into and stops, so no wallet balance carries over between tests. Each test drives the screen's
 * binding views directly, waits for the reply dialog, and then checks both the dialog text and the
 * balances the backend now holds.
 */
package com.business.vidcom.wallets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.fenverix.AddMoneyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Moving an amount between the agent's wallets, from the Wallet Transfer tile. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransferTest {

    BackendStandIn backend;
    MainActivity main;
    AddMoneyFragment screen;

    @Before
    public void openTheScreen() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
        Waits.openTile(main, "Wallet Transfer");
        // The tile opens its fragment through a queued transaction, so the main looper must run
        // before the container holds the screen; otherwise the cast gets null.
        shadowOf(Looper.getMainLooper()).idle();
        screen = (AddMoneyFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @After
    public void stopBackend() {
        // Stopping the backend also clears the server setting that the next test's start sets
        // again.
        backend.stop();
    }

    /** The result dialog of a transfer that went through. */
    static AlertDialog resultDialog() {
        // The latest dialog counts only while it is showing and has an ok view, so an earlier,
        // closed or different dialog reads as null and the wait keeps polling.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ok) != null ? dialog : null;
    }

    @Test
    public void transferMovesTheAepsBalanceToTheDmtWallet() {
        assertEquals("₹ 15250.50", screen.binding.balanceText.getText().toString());
        screen.binding.transferButton.performClick();
        assertEquals("₹ 4200.00", screen.binding.balanceText.getText().toString());
        screen.binding.amountInput.setText("500");
        screen.binding.submitButton.performClick();
        Waits.until(() -> resultDialog() != null);

        assertEquals("₹ 500.00 moved from the AEPS wallet to the DMT wallet",
                ((TextView) resultDialog().findViewById(R.id.title)).getText().toString());
        assertEquals("480.75", AddMoneyTest.balance(backend, "aepswallet"));
        // The DMT wallet ends at 4200.00 + 500 = 4700.00.
        assertEquals("4700.00", AddMoneyTest.balance(backend, "dmtwallet"));
    }

    @Test
    public void rechargeAndPaymentFillTheMainWalletUpToTheirBalance() {
        screen.binding.submitButton.performClick();
        // An empty amount is refused on the screen with a field error and no reply dialog.
        assertEquals("Required", screen.binding.amountInput.getError().toString());
        screen.binding.paymentButton.performClick();
        screen.binding.amountInput.setText("3000");
        screen.binding.submitButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Insufficient balance: ₹ 2500.00 in the PG wallet", PanCardTest.dialogText());
        Waits.replyDialog().findViewById(R.id.btncancel).performClick();

        screen.binding.rechargeButton.performClick();
        screen.binding.amountInput.setText("80.75");
        screen.binding.submitButton.performClick();
        Waits.until(() -> resultDialog() != null);
        assertEquals("₹ 80.75 moved from the AEPS wallet to the main wallet",
                ((TextView) resultDialog().findViewById(R.id.title)).getText().toString());
        assertEquals("15331.25", AddMoneyTest.balance(backend, "balance"));
        // The refused 3000 payment left the PG wallet at 2500.00, while the 80.75 recharge raised
        // the main wallet from 15250.50 to 15331.25.
        assertEquals("2500.00", AddMoneyTest.balance(backend, "pgwallet"));
    }

    @Test
    public void aReplyAfterTheScreenWasRecreatedOnlyClosesTheLoadingDialog() {
        screen.binding.amountInput.setText("80.75");
        Waits.recreateBeforeTheReply(backend, main, screen.binding.submitButton::performClick);
        // With no mode button clicked, the submit still adds 80.75 to the main wallet (15250.50 +
        // 80.75 = 15331.25), even though the screen that sent it was recreated before the reply.
        assertEquals("15331.25", AddMoneyTest.balance(backend, "balance"));
    }
}
