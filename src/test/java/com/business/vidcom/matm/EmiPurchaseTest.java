/*
 * Robolectric tests of buying the micro-ATM on EMI against BackendStandIn, which is started for
 * each test and stopped afterwards. The setup signs in, opens the tile, waits for the plan prices,
 * lays out the plan list and clicks the row showing "60 Days", which leaves a PincodeFragment in
 * the container that form() returns. One test fills the form and checks the order both in the
 * reply dialog and in the orders recorded by MatmEndpoints. The other test checks the field errors
 * one submit at a time and that no order was recorded.
 */
package com.business.vidcom.matm;

import static org.junit.Assert.assertEquals;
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
import com.business.vidcom.host.MatmEndpoints;
import com.business.vidcom.wallets.AddMoneyTest;
import com.fenverix.EmiPlansFragment;
import com.fenverix.HomeFragment;
import com.fenverix.PincodeFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The micro-ATM bought on EMI: the "Micro ATM on EMI" tile opens the plans. */
@RunWith(RobolectricTestRunner.class)
public class EmiPurchaseTest {

    BackendStandIn backend;
    MainActivity main;

    @Before
    public void openThePlans() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
        EmiPlansFragment plans = (EmiPlansFragment) Waits.openTile(main, "Micro ATM on EMI");
        // The binding exists and the price text is filled only after the plans load; without this
        // wait the asserts below would read empty text.
        Waits.until(() -> plans.binding != null && plans.binding.tvTime.getText().length() > 0);
        assertEquals("₹ 4999", plans.binding.tvTime.getText().toString());
        assertEquals("₹ 999", plans.binding.tvTitle.getText().toString());
        RecyclerView list = plans.binding.recyclerView;
        // Measuring and laying out the list inside a 480x800 box makes the RecyclerView attach its
        // rows as children, so the loop can find the 60-day row by its day text.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.emi_plan_day)).getText().toString().equals("60 Days")) {
                row.findViewById(R.id.emi_plan_container).performClick();
            }
        }
        // Idling commits the fragment change that the row click posted, so form() finds the
        // pincode screen in the container.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    PincodeFragment form() {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof PincodeFragment);
        return (PincodeFragment) shown;
    }

    @Test
    public void aPlanIsOrderedToTheAddressOfItsPincode() {
        PincodeFragment form = form();
        assertEquals("₹ 2050", form.binding.tvAmount.getText().toString());
        form.binding.etHolderName.setText("Ravi Kumar");
        form.binding.etPincode.setText("302001");
        // State and city are filled in later from the pincode lookup, so the test waits for the
        // state before it reads the city.
        Waits.until(() -> form.binding.etState.getText().toString().equals("Rajasthan"));
        assertEquals("Jaipur", form.binding.etCity.getText().toString());
        form.binding.btnSubmit.performClick();
        Waits.until(() -> Waits.replyDialog() != null);

        assertEquals("Order placed: the micro-ATM goes to Ravi Kumar, Jaipur 302001 on the 60-day EMI plan",
                ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
        // get(0) relies on this submit being the only order this test's backend has received.
        Map<String, String> order = backend.area(MatmEndpoints.class).orders.get(0);
        assertEquals("60", order.get("days"));
        assertEquals("Rajasthan", order.get("state"));
        Waits.replyDialog().findViewById(R.id.btncancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the reply dialog brings the home screen back into the container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void pincodeNameStateAndCityAreRequired() {
        PincodeFragment form = form();
        // Five digits are rejected with "Invalid" as soon as the form is submitted.
        form.binding.etPincode.setText("30200");
        form.binding.btnSubmit.performClick();
        assertEquals("Invalid", form.binding.etPincode.getError().toString());
        // a pincode that was found, then one that is not: the first one's state and city go
        form.binding.etPincode.setText("302001");
        Waits.until(() -> form.binding.etState.getText().toString().equals("Rajasthan"));
        form.binding.etPincode.setText("999999");
        // The unknown pincode brings up a reply dialog instead of filling the fields.
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Invalid pincode", ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
        Waits.replyDialog().findViewById(R.id.btncancel).performClick();
        // The errors come one field per submit: the name first, then, once the name is set, the
        // state that the failed lookup left empty.
        form.binding.btnSubmit.performClick();
        assertEquals("Required", form.binding.etHolderName.getError().toString());
        form.binding.etHolderName.setText("Ravi Kumar");
        form.binding.btnSubmit.performClick();
        assertEquals("Required", form.binding.etState.getError().toString());
        // None of these submits reached the backend as an order.
        assertTrue(backend.area(MatmEndpoints.class).orders.isEmpty());
    }
}
