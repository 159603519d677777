package com.business.vidcom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.authentication.LoginOtpPasswordActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.fenverix.HomeFragment;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowAlertDialog;

/** Runs the main looper until a reply from the stand-in has been handled; logs in as the app does. */
public final class Waits {

    /** Logs the seeded agent in through the login and OTP screens and opens the main screen. */
    public static MainActivity signIn(BackendStandIn backend) {
        return signIn(backend, "agent01", "Agent@123");
    }

    public static MainActivity signIn(BackendStandIn backend, String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.usernameInput.setText(username);
        login.binding.passwordInput.setText(password);
        login.binding.loginButton.performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        LoginOtpPasswordActivity otp = Robolectric.buildActivity(LoginOtpPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        otp.binding.otpInput.setText(backend.otpOf(username));
        otp.binding.verifyButton.performClick();
        until(() -> shadowOf(otp).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(otp).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The latest dialog if it shows a reply (a message, an error or a result), not the progress. */
    public static AlertDialog replyDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing() || (dialog.findViewById(R.id.tvTop) == null
                && dialog.findViewById(R.id.retry_button) == null && dialog.findViewById(R.id.bodyText) == null)) {
            return null;
        }
        return dialog;
    }

    /** Types into a field that the user sees. */
    public static void type(TextView field, String text) {
        assertTrue(field.isShown());
        field.setText(text);
    }

    /** Taps a view that the user sees. */
    public static void tap(View view) {
        assertTrue(view.isShown());
        view.performClick();
    }

    /**
     * Does what starts a request and recreates the screen before the stand-in answers (its lock is
     * held until then), then waits for the loading dialog that the request opened to close.
     */
    public static void recreateBeforeTheReply(BackendStandIn backend, android.app.Activity screen, Runnable start) {
        android.app.Dialog progress;
        synchronized (backend) {
            start.run();
            shadowOf(Looper.getMainLooper()).idle();
            progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            screen.recreate();
        }
        until(() -> !progress.isShowing());
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("timed out waiting for the server's reply");
    }

    /** Clicks the home screen's tile of that title and returns the screen shown then. */
    public static Fragment openTile(MainActivity main, String title) {
        RecyclerView grid = ((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).binding.serviceGrid;
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i)).getText().toString().equals(title)) {
                grid.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
