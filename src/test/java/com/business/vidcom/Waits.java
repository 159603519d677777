package com.business.vidcom;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;

/** Runs the main looper until a reply from the stand-in has been handled. */
public final class Waits {

    /** The latest dialog if it shows a reply (a message, an error or a result), not the progress. */
    public static AlertDialog replyDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing() || (dialog.findViewById(R.id.tvTop) == null
                && dialog.findViewById(R.id.retry_button) == null && dialog.findViewById(R.id.bodyText) == null)) {
            return null;
        }
        return dialog;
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
}
