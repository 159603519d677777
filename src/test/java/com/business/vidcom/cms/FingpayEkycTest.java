/*
 * Drives the agent's Aadhaar e-KYC screen under Robolectric against a backend started for each
 * test. Setup signs in, installs an RD service that answers for the SecuGen package, and opens the
 * screen from its home tile; teardown stops the backend. The requestOtp helper takes the screen as
 * far as the OTP section, so both tests pass through it. One test finishes the flow with the OTP
 * the backend issued and a fingerprint capture. The other walks through the input checks and a
 * refused OTP, then confirms that no KYC was recorded.
 */
package com.business.vidcom.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.CashDropEndpoints;
import com.business.vidcom.host.RdServiceStandIn;
import com.business.vidcom.wallets.AddMoneyTest;
import com.fenverix.AadhaarKycFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agent's Fingpay Aadhaar e-KYC, opened by its home tile. */
@RunWith(RobolectricTestRunner.class)
public class FingpayEkycTest {

    /**
     * The backend's CashDropEndpoints area keys the OTP it issues by this value, and otpOf reads
     * that OTP back.
     */
    static final String AADHAAR = "384067192525";

    BackendStandIn backend;
    MainActivity main;
    RdServiceStandIn secugen;
    AadhaarKycFragment screen;

    @Before
    public void openTheScreen() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
        // Installed before the screen opens, so the capture request the screen later starts has an
        // app to answer it through secugen.answer.
        secugen = RdServiceStandIn.install("com.secugen.rdservice");
        screen = (AadhaarKycFragment) Waits.openTile(main, "Aadhaar e-KYC");
        // Only the capture that this screen starts is to be answered.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            shadowOf(main).getNextStartedActivity();
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Reads the tvTop text of the dialog that Waits.replyDialog returns. Callers must first be
     * sure such a dialog exists, since calling findViewById on a null dialog would throw.
     */
    static String dialogText() {
        return ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString();
    }

    /**
     * This is the shared first half of both flows. Ticking the terms box lets submit go on to the
     * OTP request, and the wait ends once the OTP layout is visible.
     */
    void requestOtp() {
        screen.binding.aadhaarEditText.setText(AADHAAR);
        screen.binding.termsCheckBox.setChecked(true);
        screen.binding.submitButton.performClick();
        Waits.until(() -> screen.binding.otpLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theOtpAndTheFingerprintCompleteTheEkyc() {
        // The device option is chosen before the OTP request, ahead of the capture that secugen
        // answers later.
        screen.binding.secugenOption.performClick();
        requestOtp();
        assertEquals(AADHAAR, screen.binding.aadhaarDisplayText.getText().toString());
        // Enters the OTP the backend actually issued for this number rather than a fixed value.
        screen.binding.otpEditText.setText(backend.area(CashDropEndpoints.class).otpOf(AADHAAR));
        screen.binding.verifyOtpButton.performClick();
        // Verifying the OTP leads to a capture started for a result. Peeking leaves it queued, so
        // secugen.answer can still reply to it.
        Waits.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        assertTrue(secugen.answer(main));
        assertTrue(secugen.lastOptions.contains("fType=\"2\""));
        Waits.until(() -> Waits.replyDialog() != null);

        assertEquals("e-KYC completed", dialogText());
        // Success is also checked on the server side: the signed-in agent, agent01, must be listed
        // in kycDone.
        assertTrue(backend.area(CashDropEndpoints.class).kycDone.contains("agent01"));
    }

    @Test
    public void aadhaarTermsAndOtpAreChecked() {
        // The error view is expected to show for this number as soon as it is typed, without any
        // button press.
        screen.binding.aadhaarEditText.setText("123456789012");
        assertEquals(View.VISIBLE, screen.binding.aadhaarErrorView.getVisibility());
        screen.binding.aadhaarEditText.setText(AADHAAR);
        // A valid number with the terms unticked brings up the terms dialog, which is then closed
        // with its cancel button.
        screen.binding.submitButton.performClick();
        assertEquals("Please accept terms & condition.", dialogText());
        Waits.replyDialog().findViewById(R.id.btncancel).performClick();

        requestOtp();
        // A five-digit OTP is refused on the screen itself with an "Invalid" field error, with no
        // wait for the server.
        screen.binding.otpEditText.setText("12345");
        screen.binding.verifyOtpButton.performClick();
        assertEquals("Invalid", screen.binding.otpEditText.getError().toString());
        String otp = backend.area(CashDropEndpoints.class).otpOf(AADHAAR);
        // Picks a six-digit value that cannot equal the issued OTP: 111111 if the OTP is 000000,
        // otherwise 000000. This way the server's refusal is what gets tested.
        screen.binding.otpEditText.setText(otp.equals("000000") ? "111111" : "000000");
        screen.binding.verifyOtpButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Invalid OTP", dialogText());
        // Neither refusal may record any agent as KYC-done.
        assertTrue(backend.area(CashDropEndpoints.class).kycDone.isEmpty());
    }
}
