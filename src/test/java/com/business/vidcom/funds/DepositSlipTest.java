/*
 * Tests the CDM deposit slip screen reached from its tile. openWithBank opens the company bank
 * list from the bank name field and picks a bank through CompanyBanks.pick. The chosen bank
 * decides the labelled inputs built into dynamicFieldsLayout and whether receiptLayout shows. For
 * a bank that shows it, a slip from the gallery must be attached before submit. A bank that hides
 * it still needs all its fields. Submitted requests are read back from FundsEndpoints on a backend
 * that is new for each test.
 */
package com.business.vidcom.funds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.FundsEndpoints;
import com.fenverix.DepositSlipFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * The CDM deposit slip, from its tile, with the company's CDM banks and their field formats from
 * the company bank list.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositSlipTest {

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
     * Tapping bankName opens the list. pick returns only after DepositSlipFragment is back in the
     * container.
     */
    DepositSlipFragment openWithBank(String bank) {
        Waits.openTile(main, "CDM Deposit");
        Waits.until(() -> shown() instanceof DepositSlipFragment);

        ((DepositSlipFragment) shown()).binding.bankName.performClick();
        return CompanyBanks.pick(main, DepositSlipFragment.class, bank);
    }

    /**
     * Inputs are the odd children of dynamicFieldsLayout. Index 1 is child 3, and the TextView at
     * child 2 just before it is that field's label.
     */
    EditText field(DepositSlipFragment screen, int index) {
        return (EditText) screen.binding.dynamicFieldsLayout.getChildAt(index * 2 + 1);
    }

    @Test
    public void cdmDepositWithItsSlipReachesTheServer() {
        // The picture permission is granted before the screen opens, so the gallery pick below can
        // go ahead.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        DepositSlipFragment screen = openWithBank("STATE BANK OF INDIA");
        assertEquals("STATE BANK OF INDIA", screen.binding.bankName.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.receiptLayout.getVisibility());
        // Child 2 is the label of the second field, so this checks the field format that STATE
        // BANK OF INDIA brought.
        assertEquals("CDM transaction id", ((TextView) screen.binding.dynamicFieldsLayout.getChildAt(2)).getText().toString());

        field(screen, 0).setText("Ravi Kumar");
        field(screen, 1).setText("CDM7781");
        screen.binding.amount.setText("15000");
        // slip1 later goes out as the request's image. Waiting until it is non-empty keeps the
        // submit from running before the slip is in.
        Slips.pickFromGallery(main, screen.binding.uploadReceipt);
        Waits.until(() -> !screen.slip1.isEmpty());

        screen.binding.submitButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        JsonObject request = backend.area(FundsEndpoints.class).fundRequests.get(0);
        assertEquals("Fund request " + request.get("id").getAsString() + " of ₹ 15000 submitted for approval",
                ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
        // requesttype, bankid and branch are checked against fixed values for this tile and bank.
        assertEquals("6", request.get("requesttype").getAsString());
        assertEquals("7", request.get("bankid").getAsString());
        assertEquals("MI Road, Jaipur", request.get("depositedbranch").getAsString());
        assertEquals("Ravi Kumar", request.get("requestremark").getAsString());
        assertEquals("CDM7781", request.get("referencenumber").getAsString());
        // No date is typed. The request carries whatever the date field already shows.
        assertEquals(screen.binding.depositDate.getText().toString(), request.get("depositeddate").getAsString());
        assertEquals(screen.slip1, request.get("image").getAsString());
    }

    @Test
    public void amountAndSlipAreRequired() {
        DepositSlipFragment screen = openWithBank("STATE BANK OF INDIA");
        // With nothing filled, the error lands on the amount first.
        screen.binding.submitButton.performClick();
        assertEquals("Required", screen.binding.amount.getError().toString());

        screen.binding.amount.setText("15000");
        // With the amount set but no slip, the slip toast comes even though the bank's fields are
        // still blank, and nothing is stored.
        screen.binding.submitButton.performClick();
        assertEquals("Please upload receipt", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.area(FundsEndpoints.class).fundRequests.size());
    }

    @Test
    public void aBankWithoutSlipStillNeedsItsFields() {
        // AXIS BANK LTD hides receiptLayout on this screen, so no slip is asked for. The second
        // field is still required.
        DepositSlipFragment screen = openWithBank("AXIS BANK LTD");
        assertEquals(View.GONE, screen.binding.receiptLayout.getVisibility());
        screen.binding.amount.setText("15000");
        field(screen, 0).setText("Ravi Kumar");
        screen.binding.submitButton.performClick();
        assertEquals("Required", field(screen, 1).getError().toString());
        assertEquals(0, backend.area(FundsEndpoints.class).fundRequests.size());
    }
}
