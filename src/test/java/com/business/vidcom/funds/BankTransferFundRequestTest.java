/*
 * Drives the bank-transfer fund request screen on a freshly signed-in main activity: opening the
 * tile, choosing a transfer type from the type's popup menu, picking a company account, attaching
 * a slip and submitting. Each test checks what the backend's funds area recorded and the text of
 * the reply dialog.
 */
package com.business.vidcom.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.FundsEndpoints;
import com.fenverix.FundRequestFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The fund request by bank transfer (NEFT, RTGS, B2B, IMPS to a company account), from its tile,
 * with the company accounts per transfer type from the company bank list.
 */
@RunWith(RobolectricTestRunner.class)
public class BankTransferFundRequestTest {

    BackendStandIn backend;
    MainActivity main;

    @Before
    public void signIn() throws Exception {
        // A new backend and sign-in for each test, so no fund request is left over from an earlier
        // test.
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    Fragment shown() {
        // The tile screens replace the fragment in main's container, so this returns whichever
        // screen is current.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    FundRequestFragment open() {
        Waits.openTile(main, "Bank Transfer");
        Waits.until(() -> shown() instanceof FundRequestFragment);
        return (FundRequestFragment) shown();
    }

    /** Picks the transfer type in the menu that a tap on the type opens. */
    void chooseType(FundRequestFragment screen, int item) {
        // The tap opens a popup menu; the item listener is called directly with the item of the
        // given id instead of clicking a menu row.
        Waits.tap(screen.binding.transferTypeText);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void neftTransferToTheCompanyAccountWithItsSlipReachesTheServer() {
        // Gallery image permission is granted so the slip can be picked without a prompt.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        FundRequestFragment screen = open();
        // The account selector stays hidden until a transfer type is chosen.
        assertFalse(screen.binding.accountSelector.isShown());
        chooseType(screen, R.id.neft);
        Waits.tap(screen.binding.accountSelector);
        // Choosing "HDFC BANK" in the company bank list returns to the form, now showing the type
        // and the account.
        FundRequestFragment form = CompanyBanks.pick(main, FundRequestFragment.class, "HDFC BANK");
        // The form shows again with the type and the account chosen.
        assertEquals("NEFT", form.binding.transferTypeText.getText().toString());
        assertEquals("HDFC BANK", form.binding.accountSelector.getText().toString());

        Waits.type(form.binding.accountNumberInput, "HDFCN52026121500123");
        Waits.type(form.binding.amountInput, "25000");
        assertTrue(form.binding.uploadButton.isShown());
        Slips.pickFromGallery(main, form.binding.uploadButton);
        // panProofUrl is filled once the slip upload replies, and the same value is sent as
        // "image".
        Waits.until(() -> !form.panProofUrl.isEmpty());
        Waits.tap(form.binding.submitButton);
        Waits.until(() -> Waits.replyDialog() != null);

        // The request id is taken from the first recorded request; NEFT is sent as requesttype "1"
        // and the chosen account as bankid "21".
        JsonObject request = backend.area(FundsEndpoints.class).fundRequests.get(0);
        assertEquals("Fund request " + request.get("id").getAsString() + " of ₹ 25000 submitted for approval",
                ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
        assertEquals("1", request.get("requesttype").getAsString());
        assertEquals("HDFCN52026121500123", request.get("transactionid").getAsString());
        assertEquals("21", request.get("bankid").getAsString());
        assertEquals("1", request.get("is_slip").getAsString());
        assertEquals(form.panProofUrl, request.get("image").getAsString());
        assertEquals(form.binding.dateText.getText().toString(), request.get("depositeddate").getAsString());
    }

    @Test
    public void aTypeWithoutAccountsIsNotAllowed() {
        FundRequestFragment screen = open();
        // RTGS has no company account in the bank list, so tapping the selector shows the
        // not-allowed reply instead of a list.
        chooseType(screen, R.id.rtgs);
        Waits.tap(screen.binding.accountSelector);
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("This type of fund request is not allowed.\nPlease try after sometime",
                ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
    }
}
