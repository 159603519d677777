/*
 * Drives the cash-drop screen opened from its home tile, against a backend started fresh before
 * each test and stopped after it. Each flow goes through pickFacility: it looks up an agent, picks
 * one of that agent's facilities and enters an amount. The tests then check the note count, the
 * OTP step and what the backend recorded. The OTP is read back from the backend's cash-drop
 * endpoints for the agent's phone, so a test can type the real code or one chosen to differ from
 * it.
 */
package com.business.vidcom.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.CashDropEndpoints;
import com.business.vidcom.receipts.ReceiptScreenTest;
import com.business.vidcom.wallets.AddMoneyTest;
import com.fenverix.AgentPaymentFragment;
import com.fenverix.ReceiptPrintFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The property cash drop, opened by its home tile. */
@RunWith(RobolectricTestRunner.class)
public class CashDropTest {

    /**
     * Created in openTheScreen and stopped in stopBackend, so drops and OTPs recorded by one test
     * are not seen by the next.
     */
    BackendStandIn backend;
    MainActivity main;
    AgentPaymentFragment screen;

    @Before
    public void openTheScreen() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
        // The cast only holds if the tile opens an AgentPaymentFragment; otherwise setup fails
        // with ClassCastException before any test body runs.
        screen = (AgentPaymentFragment) Waits.openTile(main, "Property Cash Drop");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The agent looked up, a facility of his picked and the amount entered. */
    void pickFacility(String facility, String amount) {
        screen.binding.agentIdInput.setText("RL20031");
        screen.binding.fetchButton.performClick();
        // The agent name is asserted only after the loading layout has reported VISIBLE.
        Waits.until(() -> screen.binding.loadingLayout.getVisibility() == View.VISIBLE);
        assertEquals("Mahesh Yadav", screen.binding.nameText.getText().toString());
        screen.binding.agentNameInput.performClick();
        RecyclerView list = screen.binding.agentRecyclerView;
        // The list is measured and laid out at 480 by 800 px so the adapter binds rows; without
        // this getChildCount is zero and no facility gets clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Every row whose text starts with the given prefix is clicked, so several matches click
        // each in turn, and no match leaves the selection unchanged.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().startsWith(facility)) {
                list.getChildAt(i).performClick();
            }
        }
        screen.binding.amountInput.setText(amount);
    }

    @Test
    public void aDropWithTheAgentsOtpIsRecordedAndItsReceiptShown() {
        pickFacility("Pink City Mall", "5000");
        screen.binding.quantityInput.setText("2");
        // Two notes show a total of ₹ 4000 while the amount stays 5000; the recorded drop later
        // carries notes2000 as "2".
        assertEquals("₹ 4000", screen.binding.totalText.getText().toString());
        screen.binding.generateOtpButton.performClick();
        Waits.until(() -> screen.binding.otpLayout.getVisibility() == View.VISIBLE);
        // The code is taken from the backend for the agent's phone rather than written literally,
        // so the test follows whatever OTP was generated.
        screen.binding.otpInput.setText(backend.area(CashDropEndpoints.class).otpOf("9829011111"));
        screen.binding.submitButton.performClick();
        Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReceiptPrintFragment);

        ReceiptPrintFragment receipt = (ReceiptPrintFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        Map<String, String> rows = ReceiptScreenTest.rows(receipt.binding.rowContainer);
        assertEquals("Cash drop of ₹ 5000 recorded", rows.get("Message"));
        assertEquals("9829011111", rows.get("Phone"));
        // get(0) relies on this being the only drop recorded since setup.
        Map<String, String> drop = backend.area(CashDropEndpoints.class).drops.get(0);
        assertEquals("JPR-MI-01", drop.get("facility"));
        assertEquals("2", drop.get("notes2000"));
    }

    @Test
    public void aReplyAfterTheScreenWasRecreatedOnlyClosesTheLoadingDialog() {
        screen.binding.agentIdInput.setText("RL99999");
        // The click is handed to Waits.recreateBeforeTheReply, which holds every check for this
        // case; this test body asserts nothing itself.
        Waits.recreateBeforeTheReply(backend, main, screen.binding.fetchButton::performClick);
    }

    @Test
    public void agentIdNotesAndOtpAreChecked() {
        // With the agent id empty, the fetch sets an error on the field.
        screen.binding.fetchButton.performClick();
        assertEquals("Enter Agent ID", screen.binding.agentIdInput.getError().toString());
        pickFacility("Tonk Road Plaza", "5000");
        screen.binding.quantityInput.setText("3");
        // A quantity of 3 is cleared at once, while 2 is kept in the next step.
        assertEquals("", screen.binding.quantityInput.getText().toString());
        screen.binding.quantityInput.setText("2");
        screen.binding.amountInput.setText("3000");
        screen.binding.generateOtpButton.performClick();
        // After the amount drops to 3000, the first OTP request clears the quantity of 2, and the
        // second request, made with the quantity empty, reaches the OTP step.
        assertEquals("", screen.binding.quantityInput.getText().toString());
        screen.binding.generateOtpButton.performClick();
        Waits.until(() -> screen.binding.otpLayout.getVisibility() == View.VISIBLE);
        String otp = backend.area(CashDropEndpoints.class).otpOf("9829011111");
        // Picks a code that always differs from the real one: 111111 if the backend's OTP is
        // 000000, otherwise 000000.
        screen.binding.otpInput.setText(otp.equals("000000") ? "111111" : "000000");
        screen.binding.submitButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Invalid OTP", ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
        // The rejected OTP leaves the backend with no drop recorded.
        assertTrue(backend.area(CashDropEndpoints.class).drops.isEmpty());
    }
}
