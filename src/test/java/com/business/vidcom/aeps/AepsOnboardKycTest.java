/*
 * End-to-end Robolectric test of AEPS onboarding against a local test backend and a test RD
 * service. An agent without KYC opens the AEPS tile and enters an Aadhaar number. A wrong OTP is
 * refused, and the server's OTP plus a fingerprint capture then complete onboarding. After the
 * success dialog the home screen returns, and the AEPS tile then opens the AEPS screen directly,
 * also after a fresh sign-in.
 */
package com.business.vidcom.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.AepsEndpoints;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.RdServiceStandIn;
import com.fenverix.AepsCaptureFragment;
import com.fenverix.AepsFragment;
import com.fenverix.DeviceSelectFragment;
import com.fenverix.FingerprintKycFragment;
import com.fenverix.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AepsOnboardKycTest {

    /**
     * Idles the main looper first, so any pending fragment change is done before the container is
     * read.
     */
    static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The "AEPS" tile, Mantra chosen on its device screen, continue; the screen that opens then. */
    static Fragment openAeps(MainActivity main) {
        DeviceSelectFragment devices = (DeviceSelectFragment) Waits.openTile(main, "AEPS");
        devices.binding.deviceRadioGroup.check(R.id.mantra);
        devices.binding.continueButton.performClick();
        return shown(main);
    }

    /**
     * Returns null while no alert is showing or the alert lacks that view, so Waits.until can poll
     * it.
     */
    static String dialogText(int id) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void agentWithoutKycIsOnboardedWithAadhaarOtpAndFingerprintThenGoesToAeps() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            RdServiceStandIn mantra = RdServiceStandIn.install("com.rentevan.rdservice");
            MainActivity main = Waits.signIn(backend, "agent09", "Agent@909");
            AepsCaptureFragment aadhaar = (AepsCaptureFragment) openAeps(main);
            // Each call removes one recorded start, so this empties the queue and the later peeks
            // see only starts made after this point.
            while (shadowOf(main).getNextStartedActivityForResult() != null) {
                // what the main screen started before the AEPS tile
            }
            aadhaar.binding.aadhaarInput.setText("527814609132");
            aadhaar.binding.captureButton.performClick();
            Waits.until(() -> shown(main) instanceof FingerprintKycFragment);
            FingerprintKycFragment kyc = (FingerprintKycFragment) shown(main);
            // Reads the OTP that the test backend issued for agent09 from its onboarding record.
            String otp = backend.area(AepsEndpoints.class).onboardKyc.get("agent09").get("otp").getAsString();

            // Picks a code certain to differ from the real one: "111111" if the OTP is "000000",
            // else "000000".
            kyc.binding.aadhaarInput.setText(otp.equals("000000") ? "111111" : "000000");
            kyc.binding.captureButton.performClick();
            Waits.until(() -> dialogText(R.id.tvTop) != null);
            assertEquals("Invalid OTP", dialogText(R.id.tvTop));
            // No activity was started for a result, so the wrong OTP stopped the flow before
            // fingerprint capture.
            assertNull(shadowOf(main).peekNextStartedActivityForResult());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();

            kyc.binding.aadhaarInput.setText(otp);
            kyc.binding.captureButton.performClick();
            Waits.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
            // Answers the capture request the app started, as the installed RD service package
            // would.
            assertTrue(mantra.answer(main));
            Waits.until(() -> dialogText(R.id.sub_text) != null);
            assertEquals("AEPS e-KYC completed, you are onboarded", dialogText(R.id.sub_text));
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.center_ok).performClick();
            assertTrue(shown(main) instanceof HomeFragment);

            // Opening the tile again skips onboarding, and so does opening it after a new sign-in,
            // so the onboarded state outlasts the session.
            assertTrue(openAeps(main) instanceof AepsFragment);
            assertTrue(openAeps(Waits.signIn(backend, "agent09", "Agent@909")) instanceof AepsFragment);
        } finally {
            // Stopped in finally, so the backend does not outlive a failing test.
            backend.stop();
        }
    }
}
