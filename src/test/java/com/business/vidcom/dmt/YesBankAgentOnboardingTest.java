/*
 * Covers the agent's own onboarding screen, which the money-transfer tile opens while the
 * signed-in agent's dmt_yesbank_ekyc flag is "0". Setup sets that flag on the backend before
 * sign-in, installs an RD service, registers a view-capable activity and then opens the tile.
 * chooseMantra and fillDetails prepare the form. The searchPopup button carries the screen through
 * its stages, labelled Onboard YourSelf, Validate OTP and Scan Fingerprint, and tests follow that
 * label to know when each backend round trip has finished. Checks read both the screen and what
 * the backend recorded: OTPs, stored agent eKYC records and request paths.
 */
package com.business.vidcom.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.DmtEndpoints;
import com.business.vidcom.host.RdServiceStandIn;
import com.business.vidcom.wallets.AddMoneyTest;
import com.fenverix.DeviceSelectionFragment;
import com.fenverix.HomeFragment;
import com.fenverix.OnboardingFragment;
import com.fenverix.PrefsStore;
import com.fenverix.RemitterVerifyFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Yes Bank agent's self-onboarding with its Aadhaar biometric eKYC, which the "Yes Bank Money
 * Transfer" tile opens while the agent's dmt_yesbank_ekyc is not "1"; its success pops back home.
 * The agent has no fingerprint device saved yet, so the screen shows the device picker.
 */
@RunWith(RobolectricTestRunner.class)
public class YesBankAgentOnboardingTest {

    /**
     * Entered in the Aadhaar field, then read back from the stored agent record.
     */
    static final String AADHAAR = "384067192525";

    BackendStandIn backend;
    MainActivity main;
    RdServiceStandIn mantra;
    OnboardingFragment onboarding;

    @Before
    public void openTheOnboarding() throws Exception {
        backend = BackendStandIn.start();
        // An agent whose Yes Bank eKYC is not done yet.
        backend.agent("agent01").getAsJsonObject("profile").getAsJsonObject("permission").addProperty("dmt_yesbank_ekyc", "0");
        main = Waits.signIn(backend);
        mantra = RdServiceStandIn.install("com.rentevan.rdservice");
        // The screen captures only when the device also has an app that views (a browser).
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.android.browser";
        viewer.activityInfo.name = "BrowserActivity";
        // The registration matches a bare ACTION_VIEW intent with no data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW), viewer);
        // The direct cast relies on the tile opening the onboarding screen while the flag is 0.
        onboarding = (OnboardingFragment) Waits.openTile(main, "Yes Bank Money Transfer");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    Fragment shown() {
        // Idling first commits pending fragment transactions before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The device picker in the screen's deviceFrame: Mantra, then Continue. */
    void chooseMantra() {
        // The picker is hosted in deviceFrame inside the onboarding screen, not in the main
        // container.
        Fragment picker = main.getSupportFragmentManager().findFragmentById(R.id.deviceFrame);
        assertTrue(picker instanceof DeviceSelectionFragment);
        ((DeviceSelectionFragment) picker).binding.deviceRadioGroup.check(R.id.mantra);
        ((DeviceSelectionFragment) picker).binding.continueButton.performClick();
        // Idling lets Continue save the device and remove the picker before the caller checks
        // either.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void fillDetails(String mobile) {
        // Index 1 is the title the success test finds stored as Mr.
        onboarding.binding.titleSpinner.setSelection(1);
        onboarding.binding.firstNameField.setText("Ravi Kumar");
        onboarding.binding.dobField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 2 shows as 03, because DatePicker months count from zero.
        picker.updateDate(1986, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        onboarding.binding.maleRadio.performClick();
        onboarding.binding.aadhaarNumberField.setText(AADHAAR);
        // The mobile number is a parameter because one test first enters a number the backend
        // refuses, then switches to the accepted one.
        onboarding.binding.mobileField.setText(mobile);
        shadowOf(Looper.getMainLooper()).idle();
    }

    String replyText() {
        // Waits for the server's reply dialog, reads its top text and dismisses it, so the next
        // step starts with the dialog closed.
        Waits.until(() -> Waits.replyDialog() != null);
        String text = ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString();
        Waits.replyDialog().dismiss();
        return text;
    }

    @Test
    public void theAgentOnboardsWithTheOtpAndItsFingerprint() {
        chooseMantra();
        // Continue saves the device under AePSDeviceName, the same key the remitter eKYC test
        // writes directly, and empties deviceFrame.
        assertEquals("Mantra", PrefsStore.getString2(main, "AePSDeviceName", "null"));
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.deviceFrame));
        fillDetails("9876543210");
        assertEquals("1986-03-05", onboarding.binding.dobField.getText().toString());
        onboarding.binding.searchPopup.performClick();
        Waits.until(() -> onboarding.binding.searchPopup.getText().toString().equals("Validate OTP"));
        // The Aadhaar field stays locked while the OTP is pending.
        assertFalse(onboarding.binding.aadhaarNumberField.isEnabled());
        onboarding.binding.otpField.setText(backend.area(DmtEndpoints.class).otps.get("9876543210"));
        onboarding.binding.searchPopup.performClick();
        Waits.until(() -> onboarding.binding.searchPopup.getText().toString().equals("Scan Fingerprint"));
        onboarding.binding.searchPopup.performClick();
        // The Scan Fingerprint press starts a capture that the installed RD service must answer.
        assertTrue(mantra.answer(main));

        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog done = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Agent eKYC completed", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // Agent eKYC records are keyed by the signed-in agent's id, and the Aadhaar value is
        // stored there under aadhar_number.
        JsonObject agent = backend.area(DmtEndpoints.class).ekycAgents.get("agent01");
        assertEquals(AADHAAR, agent.get("aadhar_number").getAsString());
        assertEquals("Mr", agent.get("title").getAsString());
        assertEquals("Mantra", agent.get("device").getAsString());
        // The capture options must carry the same wadh that went into the stored KYC record.
        assertTrue(mantra.lastOptions.contains("wadh=\"" + agent.get("wadh").getAsString() + "\""));

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> shown() instanceof HomeFragment);
        // Confirming the dialog stores the flag as 1 in prefs, so the tile now opens the remitter
        // look-up instead.
        assertEquals("1", PrefsStore.getString2(main, "dmt_yesbank_ekyc", "null"));
        assertTrue(Waits.openTile(main, "Yes Bank Money Transfer") instanceof RemitterVerifyFragment);
    }

    @Test
    public void theFormNeedsItsFieldsATitleAndAGender() {
        // No device is chosen in this test; the field checks still run and stop at the first
        // problem on each press.
        onboarding.binding.searchPopup.performClick();
        assertEquals("Required", onboarding.binding.firstNameField.getError().toString());
        onboarding.binding.firstNameField.setText("Ravi Kumar");
        onboarding.binding.searchPopup.performClick();
        assertEquals("Required", onboarding.binding.dobField.getError().toString());
        // The date field is set as plain text here rather than through the picker.
        onboarding.binding.dobField.setText("1986-03-05");
        onboarding.binding.aadhaarNumberField.setText(AADHAAR);
        onboarding.binding.mobileField.setText("9876543210");
        onboarding.binding.searchPopup.performClick();
        assertEquals("Select Title", ShadowToast.getTextOfLatestToast());
        onboarding.binding.titleSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        onboarding.binding.searchPopup.performClick();
        // With a title chosen, the next stop is gender, which stays unset.
        assertEquals("Select Gender", ShadowToast.getTextOfLatestToast());
        // No look-up comes before this screen, so unlike the remitter form, no dmtyesbank request
        // at all is allowed.
        assertTrue(backend.requests.stream().noneMatch(p -> p.contains("dmtyesbank")));
    }

    @Test
    public void anotherMobileNumberOrAWrongOtpStartsTheFormOver() {
        chooseMantra();
        // The backend refuses this number with a reply dialog, and the button keeps its first
        // label, so the same form can be resubmitted with another number.
        fillDetails("9812345678");
        onboarding.binding.searchPopup.performClick();
        assertEquals("Enter your registered mobile number", replyText());
        assertEquals("Onboard YourSelf", onboarding.binding.searchPopup.getText().toString());

        onboarding.binding.mobileField.setText("9876543210");
        onboarding.binding.searchPopup.performClick();
        Waits.until(() -> onboarding.binding.searchPopup.getText().toString().equals("Validate OTP"));
        // An empty OTP is caught on the field before any validation request is sent.
        onboarding.binding.searchPopup.performClick();
        assertEquals("Please Enter OTP", onboarding.binding.otpField.getError().toString());
        // This always sends a wrong OTP: 111111 if the backend issued 000000, otherwise 000000.
        onboarding.binding.otpField.setText("000000".equals(backend.area(DmtEndpoints.class).otps.get("9876543210")) ? "111111" : "000000");
        onboarding.binding.searchPopup.performClick();
        assertEquals("Invalid OTP", replyText());
        assertEquals("Onboard YourSelf", onboarding.binding.searchPopup.getText().toString());
        // The wrong OTP returns the form to its first stage, with the Aadhaar field editable
        // again.
        assertTrue(onboarding.binding.aadhaarNumberField.isEnabled());
    }

    @Test
    public void aCaptureWithoutADeviceSubmitsNoKyc() {
        chooseMantra();
        fillDetails("9876543210");
        onboarding.binding.searchPopup.performClick();
        Waits.until(() -> onboarding.binding.searchPopup.getText().toString().equals("Validate OTP"));
        onboarding.binding.otpField.setText(backend.area(DmtEndpoints.class).otps.get("9876543210"));
        onboarding.binding.searchPopup.performClick();
        Waits.until(() -> onboarding.binding.searchPopup.getText().toString().equals("Scan Fingerprint"));
        // The device reports not ready, so the answered capture must end at a toast.
        mantra.deviceReady = false;
        onboarding.binding.searchPopup.performClick();
        assertTrue(mantra.answer(main));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Device not ready", ShadowToast.getTextOfLatestToast());
        // No agent biometric KYC request may be sent after the failed capture.
        assertFalse(backend.requests.stream().anyMatch(p -> p.contains("agentAadhaarBiometricKYC")));
    }
}
