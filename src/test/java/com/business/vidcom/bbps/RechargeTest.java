package com.business.vidcom.bbps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.fenverix.BankSelectionFragment;
import com.fenverix.HomeFragment;
import com.fenverix.RechargeFragment;
import com.fenverix.RechargeFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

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
     * Unlike the helper in the category test, this does not idle the looper, so callers idle or
     * wait themselves before reading the screen.
     */
    Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks the row of a list whose text (or whose first text) is the given one. */
    static void clickRow(RecyclerView list, String text) {
        // An exact 480 by 2000 measure and layout make the RecyclerView bind its rows, so
        // getChildAt can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row is either a plain TextView or a layout holding tvBankName or, failing that,
            // title; this lets the one helper serve the home grid, the operator list and the
            // wallet list.
            TextView label = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.tvBankName);
            if (label == null) {
                label = row.findViewById(R.id.title);
            }
            // This is a prefix match and the first match wins, so "Jio" would also match a later
            // row starting with "Jio". Idling after the click lets the resulting screen change
            // happen before the caller reads it.
            if (label.getText().toString().startsWith(text)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing here keeps a missing row from passing as a click that did nothing.
        throw new AssertionError("no row " + text);
    }

    static String dialogText() {
        // Reads the message from tvTop of the reply dialog; a dialog must already be showing.
        return ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString();
    }

    static void closeDialog() {
        Waits.replyDialog().findViewById(R.id.btncancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a field of agent01's profile as the backend holds it, so balances are checked at the
     * source rather than on screen.
     */
    String profile(String field) {
        return backend.agent("agent01").getAsJsonObject("profile").get(field).getAsString();
    }

    RechargeFragment2 openRecharge(boolean prepaid) {
        HomeFragment home = (HomeFragment) shown();
        clickRow(home.binding.serviceGrid, "Recharge");
        RechargeFragment recharge = (RechargeFragment) shown();
        assertEquals("Recharge", MainActivity.binding.toolbarTitle.getText().toString());
        (prepaid ? recharge.binding.prepaidButton : recharge.binding.dthButton).performClick();
        Waits.until(() -> shown() instanceof RechargeFragment2);
        return (RechargeFragment2) shown();
    }

    RechargeFragment2 pickOperator(RechargeFragment2 screen, String operator) {
        screen.binding.operatorSelector.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The operator list opens as its own BankSelectionFragment; picking a row returns to the
        // recharge screen, whose fragment is read again instead of reusing the caller's reference.
        clickRow(((BankSelectionFragment) shown()).binding.bankRecycler, operator);
        return (RechargeFragment2) shown();
    }

    void submit(RechargeFragment2 screen) {
        screen.binding.rechargeButton.performClick();
        // Returns once any reply dialog exists, whether it reports success or a refusal.
        Waits.until(() -> Waits.replyDialog() != null);
    }

    @Test
    public void prepaidRechargeFromTheMainWalletLowersItsBalance() {
        RechargeFragment2 screen = pickOperator(openRecharge(true), "Jio");
        assertEquals("Jio", screen.binding.operatorSelector.getText().toString());
        assertEquals("Prepaid Recharge", MainActivity.binding.toolbarTitle.getText().toString());
        screen.binding.numberInput.setText("9812345678");
        screen.binding.amountInput.setText("249");
        clickRow(screen.binding.walletRecycler, "Main Wallet");
        submit(screen);
        // RC000001 is the first transaction of the backend started for this test, and 15250.50 −
        // 249 = 15001.50 is the main wallet after the debit.
        assertEquals("Jio recharge of ₹ 249.00 for 9812345678 successful, transaction RC000001", dialogText());
        assertEquals("15001.50", profile("balance"));
    }

    @Test
    public void dthRechargeTakesACustomerIdAndTheDthOperators() {
        RechargeFragment2 screen = pickOperator(openRecharge(false), "Tata Play");
        // For DTH the number field asks for a customer ID instead of a mobile number.
        assertEquals("Customer ID", screen.binding.numberInput.getHint().toString());
        screen.binding.numberInput.setText("1023456789");
        screen.binding.amountInput.setText("300");
        clickRow(screen.binding.walletRecycler, "Main Wallet");
        submit(screen);
        assertEquals("Tata Play recharge of ₹ 300.00 for 1023456789 successful, transaction RC000001", dialogText());
        // The DTH recharge goes to its own endpoint, which is checked in the backend's request
        // log.
        assertTrue(backend.requests.contains("/api/app/retailer/recharge/dthrecharge/process"));
    }

    @Test
    public void theFormAsksForOperatorTenDigitMobileAmountAndWalletBeforeSending() {
        // Each check stops the submit and they run in a fixed order, so the fields are filled one
        // at a time: the operator first, then a 10-digit number (nine digits fail), then the
        // amount, then the wallet.
        RechargeFragment2 screen = openRecharge(true);
        screen.binding.rechargeButton.performClick();
        assertEquals("Please select operator", dialogText());
        closeDialog();

        screen = pickOperator(screen, "Airtel");
        screen.binding.numberInput.setText("981234567");
        screen.binding.rechargeButton.performClick();
        assertEquals("Enter a valid 10 digit mobile number", screen.binding.numberInput.getError().toString());

        screen.binding.numberInput.setText("9812345678");
        screen.binding.rechargeButton.performClick();
        assertEquals("Required", screen.binding.amountInput.getError().toString());

        screen.binding.amountInput.setText("100");
        screen.binding.rechargeButton.performClick();
        assertEquals("Please select wallet", dialogText());
        // None of these attempts reached the prepaid process endpoint.
        assertFalse(backend.requests.contains("/api/app/retailer/recharge/prepaidrecharge/process"));
    }

    @Test
    public void aRechargeAboveTheWalletBalanceIsRefusedAndTakesNothing() {
        RechargeFragment2 screen = pickOperator(openRecharge(true), "Vi");
        screen.binding.numberInput.setText("9812345678");
        screen.binding.amountInput.setText("500");
        clickRow(screen.binding.walletRecycler, "BBPS Wallet");
        submit(screen);
        assertEquals("Insufficient balance in BBPS Wallet", dialogText());
        // The BBPS Wallet holds 0.00, so the 500 is refused and the balance stays unchanged.
        assertEquals("0.00", profile("bbpswallet"));
    }

    @Test
    public void theOneTimeTokenServesOneRechargeOnly() {
        RechargeFragment2 screen = pickOperator(openRecharge(true), "Jio");
        screen.binding.numberInput.setText("9812345678");
        screen.binding.amountInput.setText("100");
        clickRow(screen.binding.walletRecycler, "Main Wallet");
        submit(screen);
        closeDialog();
        // Submitting again from the same screen reuses its token, which the server refuses; the
        // balance shows only one debit: 15250.50 − 100 = 15150.50.
        submit(screen);
        assertEquals("Recharge token expired, please start again", dialogText());
        assertEquals("15150.50", profile("balance"));
    }

    @Test
    public void anOperatorReplyAfterTheScreenWasRecreatedOnlyClosesTheLoadingDialog() {
        HomeFragment home = (HomeFragment) shown();
        clickRow(home.binding.serviceGrid, "Recharge");
        // The prepaid button's click is bound to the current fragment before
        // Waits.recreateBeforeTheReply runs it.
        Waits.recreateBeforeTheReply(backend, main, ((RechargeFragment) shown()).binding.prepaidButton::performClick);
    }

    @Test
    public void anExpiredSessionSendsTheAgentBackToLogin() {
        HomeFragment home = (HomeFragment) shown();
        clickRow(home.binding.serviceGrid, "Recharge");
        // Clearing the backend's sessions before the click makes the operator request arrive with
        // a session the server no longer knows.
        backend.sessions.clear();
        ((RechargeFragment) shown()).binding.prepaidButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Session expired, please login again", dialogText());
        closeDialog();
        // After the dialog closes, the app starts LoginActivity, and the shadow records it as the
        // next started activity.
        assertEquals("com.business.vidcom.authentication.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
