package com.business.vidcom.funds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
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
 * The CDM deposit slip. The screen that hands it the company's CDM banks and their field formats
 * is not in the app, so the test opens it with those arguments as that screen would.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositSlipTest {

    static final String FORMATS = "{\"SBI_CDM\":{\"cdm\":["
            + "{\"displayvalue\":\"Depositor name\",\"placeholder\":\"Name on the slip\"},"
            + "{\"displayvalue\":\"CDM transaction id\",\"placeholder\":\"Id printed by the machine\"}]}}";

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

    DepositSlipFragment openWithBank(String isSlip) {
        Bundle args = new Bundle();
        args.putSerializable("bankList", CompanyBanks.one("STATE BANK OF INDIA", "SBI_CDM", isSlip, "7", "JPR01"));
        args.putString("bankFormatObject", FORMATS);
        DepositSlipFragment screen = new DepositSlipFragment();
        screen.setArguments(args);
        main.openScreen(screen, "CDM Deposit");
        Waits.until(() -> shown() instanceof DepositSlipFragment);

        ((DepositSlipFragment) shown()).binding.bankName.performClick();
        return CompanyBanks.pickOnly(main, DepositSlipFragment.class);
    }

    EditText field(DepositSlipFragment screen, int index) {
        return (EditText) screen.binding.dynamicFieldsLayout.getChildAt(index * 2 + 1);
    }

    @Test
    public void cdmDepositWithItsSlipReachesTheServer() {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        DepositSlipFragment screen = openWithBank("1");
        assertEquals("STATE BANK OF INDIA", screen.binding.bankName.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.receiptLayout.getVisibility());
        assertEquals("CDM transaction id", ((TextView) screen.binding.dynamicFieldsLayout.getChildAt(2)).getText().toString());

        field(screen, 0).setText("Ravi Kumar");
        field(screen, 1).setText("CDM7781");
        screen.binding.amount.setText("15000");
        Slips.pickFromGallery(main, screen.binding.uploadReceipt);
        Waits.until(() -> !screen.slip1.isEmpty());

        screen.binding.submitButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        JsonObject request = backend.area(FundsEndpoints.class).fundRequests.get(0);
        assertEquals("Fund request " + request.get("id").getAsString() + " of ₹ 15000 submitted for approval",
                ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
        assertEquals("6", request.get("requesttype").getAsString());
        assertEquals("7", request.get("bankid").getAsString());
        assertEquals("JPR01", request.get("depositedbranch").getAsString());
        assertEquals("Ravi Kumar", request.get("requestremark").getAsString());
        assertEquals("CDM7781", request.get("referencenumber").getAsString());
        assertEquals(screen.binding.depositDate.getText().toString(), request.get("depositeddate").getAsString());
        assertEquals(screen.slip1, request.get("image").getAsString());
    }

    @Test
    public void amountAndSlipAreRequired() {
        DepositSlipFragment screen = openWithBank("1");
        screen.binding.submitButton.performClick();
        assertEquals("Required", screen.binding.amount.getError().toString());

        screen.binding.amount.setText("15000");
        screen.binding.submitButton.performClick();
        assertEquals("Please upload receipt", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.area(FundsEndpoints.class).fundRequests.size());
    }

    @Test
    public void aBankWithoutSlipStillNeedsItsFields() {
        DepositSlipFragment screen = openWithBank("0");
        assertEquals(View.GONE, screen.binding.receiptLayout.getVisibility());
        screen.binding.amount.setText("15000");
        field(screen, 0).setText("Ravi Kumar");
        screen.binding.submitButton.performClick();
        assertEquals("Required", field(screen, 1).getError().toString());
        assertEquals(0, backend.area(FundsEndpoints.class).fundRequests.size());
    }
}
