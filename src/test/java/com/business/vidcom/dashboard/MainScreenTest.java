package com.business.vidcom.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.LoginModel;
import com.business.vidcom.R;
import com.business.vidcom.bbps.BillPaymentTest;
import com.business.vidcom.Waits;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.settings.Webview;
import com.fenverix.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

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

    HomeFragment home() {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void mainScreenShowsTheBalancesAndTheTilesThePermissionsAllow() {
        HomeFragment home = home();
        assertEquals("₹ 15250.50", MainActivity.binding.toolbarWallet.getText().toString());
        assertEquals("DMT wallet: ₹ 4200.00", home.binding.dmtWallet.getText().toString());

        // The seeded agent has every service.
        assertEquals(List.of("AEPS", "Micro ATM", "Money Transfer", "Recharge", "Bill Payment",
                "Cash Collection", "PAN Card", "Fund Request", "Add Money", "Advance OD", "Exceptional OD",
                "Bank Transfer", "Counter Deposit", "CDM Deposit", "AEPS Settlement", "Wallet Transfer",
                "Paytm Top up", "Mobikwik Top up", "Neofam Top up", "Micro ATM on EMI", "Property Cash Drop",
                "Aadhaar e-KYC", "Yes Bank Money Transfer", "CSP Onboarding"), tiles(home));
    }

    @Test
    public void theBalancesAreAskedAgainWhenTheHomeScreenShowsAfterAPayment() {
        BillPaymentTest.payWaterBill(main, "JP123456", "350");
        String balance = backend.agent("agent01").getAsJsonObject("profile").get("balance").getAsString();
        assertNotEquals("15250.50", balance);
        for (int i = 0; i < 5 && !(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment); i++) {
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }

        Waits.until(() -> ("₹ " + balance).equals(MainActivity.binding.toolbarWallet.getText().toString()));
        assertEquals("Main wallet: ₹ " + balance, home().binding.mainWallet.getText().toString());
        assertEquals(balance, LoginModel.getInstance().getBalance());
        assertTrue(backend.requests.contains("/api/app/getledger/balance"));
    }

    static List<String> tiles(HomeFragment home) {
        RecyclerView grid = home.binding.serviceGrid;
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aServiceTheAgentIsNotAllowedHasNoTile() throws Exception {
        backend.stop();
        backend = BackendStandIn.start();
        backend.agent("agent01").getAsJsonObject("profile").getAsJsonObject("permission").addProperty("dmt", "0");
        backend.agent("agent01").getAsJsonObject("profile").getAsJsonObject("permission").addProperty("advance_funding", "0");
        backend.agent("agent01").getAsJsonObject("profile").addProperty("allowfundrequest", "0");
        main = Waits.signIn(backend);
        assertEquals(List.of("AEPS", "Micro ATM", "Recharge", "Bill Payment", "Cash Collection", "PAN Card",
                "Fund Request", "Add Money", "AEPS Settlement", "Wallet Transfer", "Paytm Top up",
                "Mobikwik Top up", "Neofam Top up", "Micro ATM on EMI", "Property Cash Drop",
                "Aadhaar e-KYC", "CSP Onboarding"), tiles(home()));
    }

    @Test
    public void bannersOpenTheirPopupOrTheirLink() {
        RecyclerView pages = (RecyclerView) home().binding.bannerPager.getChildAt(0);
        pages.measure(0, 0);
        pages.layout(0, 0, 480, 140);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.btnnotNow));

        home().binding.bannerPager.setCurrentItem(1, false);
        pages.measure(0, 0);
        pages.layout(0, 0, 480, 140);
        pages.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Webview.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.url("").replace("/api/app/", "/files/news.html"), web.getStringExtra("URL"));
    }
}
