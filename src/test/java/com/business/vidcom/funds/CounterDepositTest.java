/*
 * Tests the counter cash deposit screen under Robolectric. Each test starts its own backend and
 * signs in, then openWithBank taps the Counter Deposit tile and opens the company bank list from
 * the address input. It picks AXIS BANK LTD through CompanyBanks.pick and returns once the deposit
 * screen shows again. The picked bank's inputs sit at odd child positions of listContainer, where
 * field() finds them. One test fills and submits the form and reads the stored request back from
 * FundsEndpoints; the other submits with blanks and checks the error marks and that nothing was
 * stored.
 */
package com.business.vidcom.funds;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.FundsEndpoints;
import com.fenverix.CounterDepositFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The counter cash deposit, from its tile, with the company's counter banks and their field
 * formats from the company bank list.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterDepositTest {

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
     * Tapping the address input opens the bank list. pick hands back the fragment only after
     * CounterDepositFragment is in the container again, so callers can use its bound views
     * straight away.
     */
    CounterDepositFragment openWithBank() {
        Waits.openTile(main, "Counter Deposit");
        Waits.until(() -> shown() instanceof CounterDepositFragment);

        ((CounterDepositFragment) shown()).binding.addressInput.performClick();
        return CompanyBanks.pick(main, CounterDepositFragment.class, "AXIS BANK LTD");
    }

    /**
     * Maps a field index to an odd child: index 0 is child 1 and index 1 is child 3. The even
     * children are skipped.
     */
    EditText field(CounterDepositFragment screen, int index) {
        return (EditText) screen.binding.listContainer.getChildAt(index * 2 + 1);
    }

    @Test
    public void counterDepositReachesTheServer() {
        CounterDepositFragment screen = openWithBank();
        // After the pick, the bank's name shows in the address input, the footer is visible and
        // the extra section stays gone for this bank.
        assertEquals("AXIS BANK LTD", screen.binding.addressInput.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.footerContainer.getVisibility());
        assertEquals(View.GONE, screen.binding.extraContainer.getVisibility());

        field(screen, 0).setText("Ravi Kumar");
        field(screen, 1).setText("RCPT-5521");
        // On this screen phoneInput carries the amount: the reply quotes ₹ 8000, and the
        // amount-required check marks this input.
        screen.binding.phoneInput.setText("8000");
        screen.binding.submitButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        // The id is taken from the stored request because the reply text quotes it.
        JsonObject request = backend.area(FundsEndpoints.class).fundRequests.get(0);
        assertEquals("Fund request " + request.get("id").getAsString() + " of ₹ 8000 submitted for approval",
                ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
        // is_slip is "0" here, where Fund Request sends "1". bankid and branch are checked against
        // fixed values for AXIS BANK LTD.
        assertEquals("0", request.get("is_slip").getAsString());
        assertEquals("12", request.get("bankid").getAsString());
        assertEquals("C Scheme, Jaipur", request.get("depositedbranch").getAsString());
        // The first field goes out as requestremark and the second as referencenumber.
        assertEquals("Ravi Kumar", request.get("requestremark").getAsString());
        assertEquals("RCPT-5521", request.get("referencenumber").getAsString());
    }

    @Test
    public void amountAndEveryFieldAreRequired() {
        CounterDepositFragment screen = openWithBank();
        // With everything blank, the error lands on the amount input first.
        screen.binding.submitButton.performClick();
        assertEquals("Required", screen.binding.phoneInput.getError().toString());

        screen.binding.phoneInput.setText("8000");
        field(screen, 0).setText("Ravi Kumar");
        // Once the amount and the first field are filled, the error moves to the second field. No
        // request reaches the backend.
        screen.binding.submitButton.performClick();
        assertEquals("Required", field(screen, 1).getError().toString());
        assertEquals(0, backend.area(FundsEndpoints.class).fundRequests.size());
    }
}
