/*
 * Robolectric tests of the password login, the OTP step and OTP resend against a BackendStandIn
 * started before and stopped after each test. Each screen is built with Robolectric, and the next
 * screen is found in the intent the activity started, which the next helper reads. The static
 * helpers next and dialogText are also used by PasswordTest.
 */
package com.business.vidcom.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.business.fenverix.model.LoginModel;
import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.fenverix.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Waits until the activity has started something or a reply dialog shows, then takes the
     * started intent. It returns null when only the dialog appeared, which the tests use to mean
     * the screen stayed. peek leaves the intent queued so getNextStartedActivity still returns it.
     */
    static Intent next(Activity activity) {
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null || Waits.replyDialog() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Assumes a reply dialog exists and holds the view; callers reach it only after next or a wait
     * has seen the dialog, or it throws NullPointerException.
     */
    static String dialogText(int id) {
        android.app.AlertDialog dialog = Waits.replyDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh LoginActivity on every call and returns the OTP intent, or null on a refused
     * login.
     */
    Intent loginAs(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.usernameInput.setText(username);
        login.binding.passwordInput.setText(password);
        login.binding.loginButton.performClick();
        return next(login);
    }

    LoginOtpPasswordActivity otpScreen(Intent intent) {
        return Robolectric.buildActivity(LoginOtpPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void passwordThenOtpLandsOnMainScreen() {
        Intent toOtp = loginAs("agent01", "Agent@123");
        assertEquals(LoginOtpPasswordActivity.class.getName(), toOtp.getComponent().getClassName());

        LoginOtpPasswordActivity otp = otpScreen(toOtp);
        otp.binding.otpInput.setText(backend.otpOf("agent01"));
        otp.binding.verifyButton.performClick();
        Intent toMain = next(otp);

        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("1001", LoginModel.getInstance().getUserid());
        assertEquals("15250.50", LoginModel.getInstance().getBalance());
        assertTrue(PrefsStore.getString2(otp, "loginData", "").contains("\"loginsession\""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertEquals("₹ 15250.50", MainActivity.binding.toolbarWallet.getText().toString());
        assertNotNull(MainActivity.loginSession);
    }

    @Test
    public void refusedLoginShowsTheServersMessage() {
        assertEquals(null, loginAs("agent01", "wrong"));
        assertEquals("Invalid username or password", dialogText(R.id.tvTop));
    }

    @Test
    public void otpIsCheckedOnTheScreenAndByTheServer() {
        LoginOtpPasswordActivity otp = otpScreen(loginAs("agent01", "Agent@123"));

        otp.binding.otpInput.setText("123");
        otp.binding.verifyButton.performClick();
        assertEquals("OTP must be of six digit.", ShadowToast.getTextOfLatestToast());

        String issued = backend.otpOf("agent01");
        otp.binding.otpInput.setText(issued.equals("000000") ? "111111" : "000000");
        otp.binding.verifyButton.performClick();
        assertEquals(null, next(otp));
        assertEquals("Invalid OTP", dialogText(R.id.tvTop));
    }

    @Test
    public void resendIssuesANewOtp() {
        LoginOtpPasswordActivity otp = otpScreen(loginAs("agent01", "Agent@123"));
        int before = backend.requests.size();

        otp.binding.resendButton.performClick();
        Waits.until(() -> "OTP Sent".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("/api/app/loginnew", backend.requests.get(before));
        otp.binding.otpInput.setText(backend.otpOf("agent01"));
        otp.binding.verifyButton.performClick();
        assertEquals(MainActivity.class.getName(), next(otp).getComponent().getClassName());
    }
}
