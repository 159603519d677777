/*
 * Drives the Add Money screen end to end under Robolectric against a local backend that is started
 * before each test and stopped after it. Each test signs in, opens the tile and submits the form
 * through pay, which checks that the app started the payment page activity and builds that
 * activity. payOnGatewayPage then does the browser's part over plain HTTP: it reads the order id
 * from the gateway page and posts the chosen status. resultShown passes the redirect URL to the
 * page's web view client and waits out its delay so the result dialog can be read. Balances are
 * read back from the backend's agent profile, so every credit, or its absence, is checked on the
 * server side.
 */
package com.business.vidcom.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.services.PaymentsG.WebViewPG;
import com.fenverix.PaymentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest {

    /**
     * A new backend is started for every test, so balance changes made by one test never carry
     * into the next.
     */
    BackendStandIn backend;
    /**
     * Assigned by each test's sign-in; pay reads started activities from it, so it must be set
     * before pay is called.
     */
    MainActivity main;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Reads the stored string of agent01's profile field on the server, for example "15250.50" in
     * the balance field before any payment.
     */
    static String balance(BackendStandIn backend, String field) {
        return backend.agent("agent01").getAsJsonObject("profile").get(field).getAsString();
    }

    /** Fills the form and pays; returns the payment page the app opened, with its web view loaded. */
    WebViewPG pay(PaymentFragment screen, String amount) {
        // Mobile number and email are fixed; only the amount varies between tests.
        screen.binding.mobileInput.setText("9876543210");
        screen.binding.emailInput.setText("ravi.kumar@example.com");
        screen.binding.amountInput.setText(amount);
        screen.binding.payButton.performClick();
        // Consumes the next started intent; if the form was refused, nothing was started, this is
        // null, and the next line fails.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewPG.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its web view has already
        // been told which URL to load.
        return Robolectric.buildActivity(WebViewPG.class, intent).setup().get();
    }

    /** What the web view would do on the gateway's page: load it, press the button, follow the redirect. */
    String payOnGatewayPage(WebViewPG page, String choice) throws IOException {
        // Repeats the web view's GET itself, because Robolectric's web view records the URL but
        // fetches nothing.
        HttpURLConnection get = open(shadowOf(page.webView).getLastLoadedUrl());
        String html = new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Captures the value of the page's orderid field; the page HTML is the assertion message,
        // so a missing field shows what was served.
        Matcher order = Pattern.compile("name=\"orderid\" value=\"([^\"]+)\"").matcher(html);
        assertTrue(html, order.find());
        // Posts to the gateway response endpoint, as the page's button would.
        HttpURLConnection post = open(backend.url("retailer/paymentgateway/paytmappapi/pgresponse"));
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // The status is "success" or "failure" in these tests, and the backend credits the
            // wallet only on success.
            out.write(("orderid=" + order.group(1) + "&status=" + choice).getBytes(StandardCharsets.UTF_8));
        }
        return redirect(post);
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With redirects off, the 302 and its Location header reach the test instead of being
        // followed.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    static String redirect(HttpURLConnection connection) throws IOException {
        // Any status other than 302 fails the test, so the Location that is returned always comes
        // from a redirect.
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    /** The web view goes to the URL the gateway redirected to; the page shows its result after its 4 s wait. */
    static String resultShown(WebViewPG page, String url) {
        // Calls the client directly, as the web view would when it navigates; the boolean it
        // returns is not needed.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, url);
        // Advances the main looper's clock by 4 s, so the page's delayed task runs and shows the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(R.id.successMessage)).getText().toString();
    }

    @Test
    public void addMoneyByNetBankingThroughTheGatewayPageCreditsTheMainWallet() throws Exception {
        main = Waits.signIn(backend);
        PaymentFragment screen = (PaymentFragment) Waits.openTile(main, "Add Money");
        screen.binding.netBankingOption.performClick();
        // Choosing net banking hides the card fields.
        assertEquals(View.GONE, screen.binding.cardDetailsLayout.getVisibility());

        WebViewPG page = pay(screen, "1500");
        String loaded = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(backend.url("retailer/paymentgateway/paytmappapi/paymenttranscation?")));
        // Amount and mode travel as query parameters; NB is net banking.
        assertTrue(loaded, loaded.contains("&amount=1500&mode=NB&"));

        String result = payOnGatewayPage(page, "success");
        assertEquals(backend.url("retailer/paymentgateway/paytmappapi/paytm_success"), result);
        assertEquals("Transaction Successfully Completed", resultShown(page, result));
        // 15250.50 before the payment plus 1500 gives 16750.50.
        assertEquals("16750.50", balance(backend, "balance"));

        // The home button starts MainActivity and finishes the payment page.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.goToHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void cancelledPaymentShowsTheFailureAndCreditsNothing() throws Exception {
        main = Waits.signIn(backend);
        PaymentFragment screen = (PaymentFragment) Waits.openTile(main, "Add Money");
        screen.binding.netBankingOption.performClick();
        WebViewPG page = pay(screen, "1500");

        assertEquals("Transaction Failed. Please Try Again...", resultShown(page, payOnGatewayPage(page, "failure")));
        // A failed payment leaves the balance at its starting 15250.50.
        assertEquals("15250.50", balance(backend, "balance"));
    }

    @Test
    public void amountOverTheGatewayLimitIsRefusedAndGoesBack() throws Exception {
        main = Waits.signIn(backend);
        PaymentFragment screen = (PaymentFragment) Waits.openTile(main, "Add Money");
        screen.binding.netBankingOption.performClick();
        WebViewPG page = pay(screen, "75000");

        // At 75000 the gateway page itself answers with the limit redirect, so no order form is
        // posted.
        String result = redirect(open(shadowOf(page.webView).getLastLoadedUrl()));
        assertEquals(backend.url("retailer/paymentgateway/paytmappapi/paytm_limit"), result);
        assertEquals("Transaction Failed as your limit Exceeded", resultShown(page, result));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.goToHome).performClick();
        // Unlike the success case, the home button here starts nothing and only finishes the page.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

    @Test
    public void cardPaymentNeedsTheCardDetailsAndSendsTheCard() {
        main = Waits.signIn(backend);
        PaymentFragment screen = (PaymentFragment) Waits.openTile(main, "Add Money");
        screen.binding.payButton.performClick();
        // The message explains the null: with no payment mode checked, pressing pay opens nothing.
        assertNull("no mode chosen: nothing opens", shadowOf(main).getNextStartedActivity());

        // Checking the debit card option through the group shows the card fields.
        screen.binding.paymentModeGroup.check(R.id.debitCardOption);
        assertEquals(View.VISIBLE, screen.binding.cardDetailsLayout.getVisibility());
        screen.binding.payButton.performClick();
        // An empty card number stops payment with a "Required" error.
        assertEquals("Required", screen.binding.cardNumberInput.getError().toString());

        screen.binding.cardNumberInput.setText("4111111111111111");
        screen.binding.cardHolderNameInput.setText("Ravi Kumar");
        WebViewPG page = pay(screen, "2000");
        String loaded = shadowOf(page.webView).getLastLoadedUrl();
        // The card holder's name is URL-encoded (a space becomes %20) and sits before the card
        // number and type at the end of the query.
        assertTrue(loaded, loaded.contains("&mode=DC&") && loaded.endsWith("&name=Ravi%20Kumar&card=4111111111111111&type=normal"));
    }

    @Test
    public void netBankingOnlyAgentGetsNoCardChoice() throws Exception {
        // Set before sign-in so the profile the app loads carries a pg_status of "2", which hides
        // both card sections.
        backend.agent("agent01").getAsJsonObject("profile").getAsJsonObject("permission").addProperty("pg_status", "2");
        main = Waits.signIn(backend);
        PaymentFragment screen = (PaymentFragment) Waits.openTile(main, "Add Money");
        assertEquals(View.GONE, screen.binding.cardTypeSection.getVisibility());
        assertEquals(View.GONE, screen.binding.individualCardSection.getVisibility());

        WebViewPG page = pay(screen, "500");
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("&mode=NB&"));
        assertEquals("Transaction Successfully Completed", resultShown(page, payOnGatewayPage(page, "success")));
        // 15250.50 plus 500 gives 15750.50.
        assertEquals("15750.50", balance(backend, "balance"));
    }
}
