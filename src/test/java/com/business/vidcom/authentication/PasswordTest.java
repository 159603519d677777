/*
 * Robolectric tests of ForgetPassword used two ways: password recovery by mobile and PAN, reached
 * from the login screen, and password change, reached from the OTP screen. loginFirst signs in
 * with the password before every test and keeps the OTP-screen intent in toOtp, which only the
 * change test uses. That login is the single request recoveryChecksItsFieldsInOrder expects in
 * backend.requests. Results are read through resultText, which handles either the success dialog
 * or the reply dialog.
 */
package com.business.vidcom.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.business.fenverix.authentication.ForgetPassword;
import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.host.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    BackendStandIn backend;
    Intent toOtp;

    @Before
    public void loginFirst() throws Exception {
        backend = BackendStandIn.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.usernameInput.setText("agent01");
        login.binding.passwordInput.setText("Agent@123");
        login.binding.loginButton.performClick();
        toOtp = LoginTest.next(login);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Builds another LoginActivity, clicks the forgot-password text and builds ForgetPassword from
     * the intent it started.
     */
    ForgetPassword recoveryFromLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.forgotPasswordText.performClick();
        return Robolectric.buildActivity(ForgetPassword.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits until the latest dialog holds bodyText or a reply dialog shows. It returns bodyText
     * when present, and otherwise the tvTop text of the reply dialog.
     */
    static String resultText(ForgetPassword screen) {
        Waits.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bodyText) != null || Waits.replyDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView body = dialog.findViewById(R.id.bodyText);
        return body != null ? body.getText().toString() : LoginTest.dialogText(R.id.tvTop);
    }

    @Test
    public void recoveryChecksItsFieldsInOrder() {
        ForgetPassword screen = recoveryFromLoginScreen();
        screen.binding.submitButton.performClick();
        assertEquals("mobile", String.valueOf(screen.binding.mobileInput.getError()));

        screen.binding.mobileInput.setText("98765");
        screen.binding.submitButton.performClick();
        assertEquals("Pancard", String.valueOf(screen.binding.panInput.getError()));

        screen.binding.panInput.setText("ABCPE1234F");
        screen.binding.submitButton.performClick();
        assertEquals("Enter Valid mobile", String.valueOf(screen.binding.mobileInput.getError()));

        screen.binding.mobileInput.setText("9876543210");
        screen.binding.panInput.setText("ABCPE12345");
        screen.binding.submitButton.performClick();
        assertEquals("Enter Valid Pan Card", String.valueOf(screen.binding.panInput.getError()));
        assertEquals(1, backend.requests.size());
    }

    @Test
    public void recoveryByPanAndMobileResetsThePasswordAndLeadsToLogin() {
        ForgetPassword screen = recoveryFromLoginScreen();
        screen.binding.mobileInput.setText("9876543210");
        screen.binding.panInput.setText("ABCPE1234F");
        screen.binding.submitButton.performClick();

        assertEquals("A new password has been sent to your registered mobile number", resultText(screen));
        ShadowDialog.getLatestDialog().findViewById(R.id.updateButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, "Agent@123".equals(backend.agent("agent01").get("password").getAsString()));
    }

    @Test
    public void recoveryWithUnknownDetailsShowsTheServersMessage() {
        ForgetPassword screen = recoveryFromLoginScreen();
        screen.binding.mobileInput.setText("9000000000");
        screen.binding.panInput.setText("ABCPE1234F");
        screen.binding.submitButton.performClick();

        assertEquals("PAN and mobile number do not match any account", resultText(screen));
    }

    @Test
    public void recoveryOnAFreshInstallGoesOutAndAnswersWithTheErrorDialog() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.business.relipayapp", 0).edit().clear().commit();
        ForgetPassword screen = recoveryFromLoginScreen();
        screen.binding.mobileInput.setText("9876543210");
        screen.binding.panInput.setText("ABCPE1234F");
        int before = backend.requests.size();
        screen.binding.submitButton.performClick();

        Waits.until(() -> Waits.replyDialog() != null);
        assertNotNull(Waits.replyDialog().findViewById(R.id.retry_button));
        assertEquals(before + 1, backend.requests.size());
    }

    @Test
    public void changePasswordFromTheOtpScreen() {
        LoginOtpPasswordActivity otp = Robolectric.buildActivity(LoginOtpPasswordActivity.class, toOtp).setup().get();
        otp.binding.changeButton.performClick();
        ForgetPassword screen = Robolectric.buildActivity(ForgetPassword.class,
                shadowOf(otp).getNextStartedActivity()).setup().get();

        screen.binding.changeButton.performClick();
        assertEquals("Enter password", String.valueOf(screen.binding.passwordInput.getError()));
        screen.binding.passwordInput.setText("Fresh@456");
        screen.binding.confirmPasswordInput.setText("Fresh@457");
        screen.binding.changeButton.performClick();
        assertEquals("Enter Confirm password", String.valueOf(screen.binding.confirmPasswordInput.getError()));
        // Passes when no dialog exists at all, or when one exists but is not a reply dialog, so no
        // server answer came for the mismatched attempt.
        assertNull(ShadowDialog.getLatestDialog() == null ? null : Waits.replyDialog());

        // With matching entries the backend stores the new password and the success text is shown.
        screen.binding.confirmPasswordInput.setText("Fresh@456");
        screen.binding.changeButton.performClick();
        assertEquals("Password changed successfully, please login again", resultText(screen));
        assertEquals("Fresh@456", backend.agent("agent01").get("password").getAsString());
    }
}
