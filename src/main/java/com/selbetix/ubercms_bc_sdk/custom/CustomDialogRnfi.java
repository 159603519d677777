package com.selbetix.ubercms_bc_sdk.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.business.vidcom.authentication.LoginActivity;

/**
 * The SDK's message dialog: the message and an OK button. OK closes the screen when finish is
 * set, and logs the agent out (back to the login screen, every open screen closed) when logout is
 * set, as the server's session-expired codes ask.
 */
public class CustomDialogRnfi extends AlertDialog {

    public CustomDialogRnfi(Activity activity, String message, boolean finish, boolean logout) {
        super(activity);
        setMessage(message);
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> {
            dismiss();
            if (logout) {
                activity.startActivity(new Intent(activity, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity.finishAffinity();
            } else if (finish) {
                activity.finish();
            }
        });
    }
}
