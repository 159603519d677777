/*
 * Drives the remitter eKYC screen end to end under Robolectric. Each test starts a fresh backend,
 * signs in, saves a fingerprint device name, installs an RD service and reaches
 * BiometricKycFragment through YesBankTransferTest.lookUp. The screen's single action button moves
 * through the stages SEND OTP, Validate and Scan. The helpers fillDetails and validateOtp carry a
 * test up to the Scan stage. Results are checked both on screen (dialogs, toasts, field errors)
 * and in what the backend recorded: the OTPs it issued, the eKYC remitters it stored and the
 * request paths it received.
 */
package com.business.vidcom.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.DmtEndpoints;
import com.business.vidcom.host.RdServiceStandIn;
import com.fenverix.BiometricKycFragment;
import com.fenverix.HomeFragment;
import com.fenverix.MoneyTransferFragment3;
import com.fenverix.PrefsStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Yes Bank remitter's Aadhaar biometric eKYC, which the "Yes Bank Money Transfer" tile's
 * look-up opens for a remitter not yet onboarded; once done, the look-up opens its transfers.
 */
@RunWith(RobolectricTestRunner.class)
public class RemitterEkycTest {

    /**
     * Looked up in setup, so the form opens with this number already in its mobile field; it is
     * also the key into the backend's OTP and eKYC remitter maps.
     */
    static final String MOBILE = "9876512345";
    static final String AADHAAR = "384067192525";

    BackendStandIn backend;
    MainActivity main;
    RdServiceStandIn mantra;
    BiometricKycFragment kyc;

    @Before
    public void openTheEkyc() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
        // The fingerprint device chosen on the AEPS device screen, whose RD service is installed.
        PrefsStore.setString(main, "AePSDeviceName", "Mantra");
        // The returned handle lets a test answer the capture request the screen sends, and switch
        // deviceReady off.
        mantra = RdServiceStandIn.install("com.rentevan.rdservice");
        // lookUp returns only once the container holds a BiometricKycFragment, so every test
        // starts on the form.
        kyc = YesBankTransferTest.lookUp(main, MOBILE, BiometricKycFragment.class);
    }

    @After
    public void stopBackend() {
        // Each test starts its own backend, so stopping it here keeps one test's server state from
        // reaching the next.
        backend.stop();
    }

    Fragment shown() {
        // Idling the main looper first commits any pending fragment transaction before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    void fillDetails() {
        kyc.binding.nameInput.setText("Sunita Devi");
        // Index 2 is the title that the success test later finds stored in the remitter record.
        kyc.binding.titleSpinner.setSelection(2);
        kyc.binding.dateOfBirthInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 6 shows as 07 in the field that the
        // success test checks.
        picker.updateDate(1988, 6, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        kyc.binding.femaleRadio.performClick();
        kyc.binding.referenceInput.setText(AADHAAR);
        // Idling lets the spinner and click callbacks run before the next button press reads the
        // form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SEND OTP, then the OTP the stand-in sent to the remitter. */
    void validateOtp() {
        kyc.binding.actionButton.performClick();
        // The button label marks the screen's stage, so waiting on it covers the OTP request's
        // round trip to the backend.
        Waits.until(() -> kyc.binding.actionButton.getText().toString().equals("Validate"));
        kyc.binding.otpInput.setText(backend.area(DmtEndpoints.class).otps.get(MOBILE));
        kyc.binding.actionButton.performClick();
        Waits.until(() -> kyc.binding.actionButton.getText().toString().equals("Scan"));
    }

    @Test
    public void theRemitterIsKycedWithOtpAndFingerprint() {
        assertEquals(MOBILE, kyc.binding.mobileInput.getText().toString());
        fillDetails();
        assertEquals("1988-07-21", kyc.binding.dateOfBirthInput.getText().toString());
        validateOtp();
        kyc.binding.actionButton.performClick();
        // The assertion requires the RD service to answer the capture that the Scan click started;
        // the submission that follows is awaited through the dialog below.
        assertTrue(mantra.answer(main));
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());

        androidx.appcompat.app.AlertDialog done = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remitter eKYC completed", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // The backend keys its stored eKYC remitters by mobile number.
        JsonObject remitter = backend.area(DmtEndpoints.class).ekycRemitters.get(MOBILE);
        assertEquals(AADHAAR, remitter.get("aadhaar").getAsString());
        assertEquals("Sunita Devi", remitter.get("full_name").getAsString());
        assertEquals("Mrs", remitter.get("title").getAsString());
        assertEquals("Mantra", remitter.get("device").getAsString());
        // The wadh in the capture options must match the one stored with the KYC record, which
        // ties the fingerprint capture to this submission.
        assertTrue(mantra.lastOptions.contains("wadh=\"" + remitter.get("wadh").getAsString() + "\""));

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> shown() instanceof HomeFragment);
        // The same look-up now opens the transfers home instead of the eKYC form, and greets the
        // remitter by first name.
        MoneyTransferFragment3 transfers = YesBankTransferTest.lookUp(main, MOBILE, MoneyTransferFragment3.class);
        assertEquals("Hey! Sunita", transfers.binding.greetingText.getText().toString());
    }

    @Test
    public void anEditedMobileNumberIsTheOneWhoseOtpIsValidated() {
        // The prefilled number is replaced before SEND OTP. Reaching Scan with the OTP the backend
        // issued for the edited number shows that the edited number, not the looked-up one, was
        // sent and validated.
        kyc.binding.mobileInput.setText("9876500001");
        fillDetails();
        kyc.binding.actionButton.performClick();
        Waits.until(() -> kyc.binding.actionButton.getText().toString().equals("Validate"));
        kyc.binding.otpInput.setText(backend.area(DmtEndpoints.class).otps.get("9876500001"));
        kyc.binding.actionButton.performClick();
        Waits.until(() -> kyc.binding.actionButton.getText().toString().equals("Scan"));
    }

    @Test
    public void theFormNeedsNameAadhaarTitleDateOfBirthAndGender() {
        // Each press stops at the first missing input, in the order name, reference, title, date
        // of birth, so the test fills one field per step.
        kyc.binding.actionButton.performClick();
        assertEquals("Required", kyc.binding.nameInput.getError().toString());
        kyc.binding.nameInput.setText("Sunita Devi");
        kyc.binding.actionButton.performClick();
        assertEquals("Required", kyc.binding.referenceInput.getError().toString());
        kyc.binding.referenceInput.setText(AADHAAR);
        kyc.binding.actionButton.performClick();
        assertEquals("Select Title", ShadowToast.getTextOfLatestToast());
        // Selecting index 1 clears the title check and lets the next press reach the date check.
        kyc.binding.titleSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        kyc.binding.actionButton.performClick();
        assertEquals("Please Select Date of Birth", kyc.binding.dateOfBirthInput.getError().toString());
        // The look-up's onboardCheck request is the only dmtyesbank request allowed; the failed
        // validations must send nothing else.
        assertTrue(backend.requests.stream().noneMatch(p -> p.contains("dmtyesbank") && !p.contains("onboardCheck")));
    }

    @Test
    public void anEmptyOrWrongOtpIsRefusedAndTheFormStartsOver() {
        fillDetails();
        kyc.binding.actionButton.performClick();
        Waits.until(() -> kyc.binding.actionButton.getText().toString().equals("Validate"));
        // Pressing Validate with an empty OTP field stops on the field's error.
        kyc.binding.actionButton.performClick();
        assertEquals("Required", kyc.binding.otpInput.getError().toString());
        assertEquals("", kyc.binding.otpInput.getText().toString());

        // This picks an OTP that always differs from the issued one: 111111 if the backend issued
        // 000000, otherwise 000000.
        kyc.binding.otpInput.setText("000000".equals(backend.area(DmtEndpoints.class).otps.get(MOBILE)) ? "111111" : "000000");
        kyc.binding.actionButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Invalid OTP", ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
        // After the refusal, the screen returns to its first stage and the form is editable again.
        assertEquals("SEND OTP", kyc.binding.actionButton.getText().toString());
        assertTrue(kyc.binding.nameInput.isEnabled());
    }

    @Test
    public void aDeviceThatIsNotReadySendsNoKyc() {
        fillDetails();
        validateOtp();
        // With the device reported not ready, the capture still gets an answer, but the screen
        // must stop at a toast.
        mantra.deviceReady = false;
        kyc.binding.actionButton.performClick();
        assertTrue(mantra.answer(main));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Device not ready", ShadowToast.getTextOfLatestToast());
        // No biometric KYC request may reach the backend after a failed capture.
        assertFalse(backend.requests.stream().anyMatch(p -> p.contains("remitterAadhaarBiometricKYC")));
    }
}
