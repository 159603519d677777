/*
 * Tests topping up a customer's wallet from its tile: the user enters a mobile number and amount,
 * requests an OTP, verifies it, then picks one of the agent's wallets and submits. Sign-in runs in
 * the setup method, so every test starts on the home screen. open builds the tile label from the
 * wallet type; verified chains the steps up to the point where the submit button shows, reading
 * the OTP the backend issued for that type and number. Wallet rows are picked with the PAN test's
 * helpers, and receipt rows are read with the receipt test's helper.
 */
package com.business.vidcom.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.WalletsEndpoints;
import com.business.vidcom.receipts.ReceiptScreenTest;
import com.fenverix.ReceiptPrintFragment;
import com.fenverix.WalletTopUpFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A customer's wallet topped up from its tile (Paytm, Mobikwik, Neofam). */
@RunWith(RobolectricTestRunner.class)
public class WalletTopUpTest {

    BackendStandIn backend;
    MainActivity main;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start();
        // Signing in here, after the backend starts, means every test begins already signed in.
        main = Waits.signIn(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    WalletTopUpFragment open(String type) {
        // The tile label is the type followed by " Top up"; idling commits the fragment
        // transaction before the container is looked up.
        Waits.openTile(main, type + " Top up");
        shadowOf(Looper.getMainLooper()).idle();
        return (WalletTopUpFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Mobile and amount entered, the OTP requested, the OTP the customer got entered and verified. */
    WalletTopUpFragment verified(String type, String mobile) {
        WalletTopUpFragment screen = open(type);
        screen.binding.mobileInput.setText(mobile);
        // The quick button fills in an amount of 1500.
        screen.binding.quick1500Button.performClick();
        screen.binding.requestOtpButton.performClick();
        Waits.until(() -> screen.binding.verifyOtpButton.getVisibility() == View.VISIBLE);
        // The backend keeps the OTP it issued under the lower-cased wallet type and the mobile
        // number.
        screen.binding.otpInput.setText(backend.area(WalletsEndpoints.class).otpOf(type.toLowerCase(), mobile));
        screen.binding.verifyOtpButton.performClick();
        // The submit button and the wallet list appear only after the OTP is verified.
        Waits.until(() -> screen.binding.submitButton.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void paytmTopUpWithTheCustomersOtpIsPaidFromTheChosenWallet() {
        WalletTopUpFragment screen = verified("Paytm", "9812345670");
        // 15250.50 before the top-up; after 1500 is paid from it, the balance is 13750.50.
        assertEquals("Main Wallet\n₹ 15250.50", PanCardTest.walletRow(screen.binding.walletRecyclerView, "Main Wallet"));
        PanCardTest.pickWallet(screen.binding.walletRecyclerView, "Main Wallet");
        screen.binding.submitButton.performClick();
        Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReceiptPrintFragment);

        ReceiptPrintFragment receipt = (ReceiptPrintFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The receipt rows as a map from label to value.
        Map<String, String> rows = ReceiptScreenTest.rows(receipt.binding.rowContainer);
        assertEquals("₹ 1500 loaded to the paytm wallet of 9812345670", rows.get("Message"));
        assertEquals("1500", rows.get("Amount"));
        assertEquals("Paytm", rows.get("Wallet"));
        assertEquals("13750.50", AddMoneyTest.balance(backend, "balance"));
    }

    @Test
    public void neofamTopUpCarriesTheCardDetailsThroughTheSteps() throws Exception {
        WalletTopUpFragment screen = verified("Neofam", "9812345672");
        // After verification the screen holds the card's kit number and beneficiary name for the
        // submit step.
        assertEquals("NF00042117", screen.kitNumber);
        assertEquals("Imran Shaikh", screen.beneName);
        PanCardTest.pickWallet(screen.binding.walletRecyclerView, "AEPS Wallet");
        screen.binding.submitButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Insufficient balance in AEPS Wallet", PanCardTest.dialogText());
        // After the refusal, the mobile field is cleared.
        assertEquals("", screen.binding.mobileInput.getText().toString());
    }

    @Test
    public void wrongOtpAndUnknownWalletAreRefused() {
        WalletTopUpFragment screen = open("Mobikwik");
        // Five digits fails the local mobile check.
        screen.binding.mobileInput.setText("98123");
        screen.binding.requestOtpButton.performClick();
        assertEquals("Invalid", screen.binding.mobileInput.getError().toString());
        screen.binding.mobileInput.setText("9800000000");
        screen.binding.requestOtpButton.performClick();
        // With no amount, the OTP request is refused before any server call.
        assertEquals("Required", screen.binding.amountInput.getError().toString());
        screen.binding.quick500Button.performClick();
        screen.binding.requestOtpButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        // The server answers that no wallet of that type is registered for the number.
        assertEquals("No mobikwik wallet is registered with 9800000000", PanCardTest.dialogText());
        Waits.replyDialog().findViewById(R.id.btncancel).performClick();

        screen.binding.mobileInput.setText("9812345671");
        screen.binding.requestOtpButton.performClick();
        Waits.until(() -> screen.binding.verifyOtpButton.getVisibility() == View.VISIBLE);
        // Five digits fails the local OTP check, so no request is sent.
        screen.binding.otpInput.setText("12345");
        screen.binding.verifyOtpButton.performClick();
        assertEquals("Invalid", screen.binding.otpInput.getError().toString());
        String otp = backend.area(WalletsEndpoints.class).otpOf("mobikwik", "9812345671");
        // A six-digit code that differs from the issued OTP passes the local check, so the refusal
        // comes from the server.
        screen.binding.otpInput.setText(otp.equals("000000") ? "111111" : "000000");
        screen.binding.verifyOtpButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Invalid OTP", PanCardTest.dialogText());
        // After a wrong OTP, the submit step never appears.
        assertTrue(screen.binding.submitButton.getVisibility() != View.VISIBLE);
    }
}
