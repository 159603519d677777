/*
 * Builds and shows non-cancelable AlertDialogs from the common_dialog and error_dialog layouts,
 * each with a transparent window background so the layout draws its own frame. The show methods
 * return the dialog already on screen, which lets callers look up its buttons and replace their
 * listeners. The small dismiss methods are the default click targets. The login redirect variant
 * sends the user to LoginActivity and finishes the current activity.
 */
package com.fenverix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.vidcom.authentication.LoginActivity;

public class DialogHelper2 {
    public static AlertDialog showMessageDialog(Activity activity, String msg) {
        // create() builds the dialog without showing it, so its window can be styled and its view
        // set before show().
        AlertDialog messageDialog = new AlertDialog.Builder(activity).create();
        // Inflated with a null root because the dialog, not a parent view group, hosts the layout.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.common_dialog, null);
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView message = dialogView.findViewById(R.id.tvTop);
        TextView okBtn = dialogView.findViewById(R.id.btncancel);
        ImageView ivCross = dialogView.findViewById(R.id.ivCross);
        // The OK button and the cross icon both only dismiss; a caller can overwrite the OK
        // listener through the returned dialog.
        okBtn.setOnClickListener(v -> dismissOkDialog(messageDialog, v));
        ivCross.setOnClickListener(v->dismissDialogOnClick(messageDialog, v));

        message.setText(msg);
        messageDialog.setView(dialogView);
        // Back presses and outside touches do not close the dialog, so one of the listeners must
        // dismiss it.
        messageDialog.setCancelable(false);
        messageDialog.show();
        return messageDialog;
    }

    public static void dismissDialogOnClick(AlertDialog loginDialog,View view) {
        loginDialog.dismiss();
    }

    public static void dismissOkDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    public static AlertDialog showErrorDialog(Activity activity) {
        AlertDialog messageDialog = new AlertDialog.Builder(activity).create();
        View dialogView = activity.getLayoutInflater().inflate(R.layout.error_dialog, null);
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        androidx.appcompat.widget.AppCompatButton retryBtn = dialogView.findViewById(R.id.retry_button);
        // The retry button only dismisses; it repeats no request unless the caller sets its own
        // listener.
        retryBtn.setOnClickListener(v -> dismissCancelDialog(messageDialog, v));
        messageDialog.setView(dialogView);
        messageDialog.setCancelable(false);
        messageDialog.show();
        return messageDialog;
    }

    public static void dismissCancelDialog(AlertDialog messageDialog, View v) {
        messageDialog.dismiss();
    }

    public static AlertDialog showLoginRedirectDialog(Context context, Activity activity, String msg) {
        AlertDialog loginDialog = new AlertDialog.Builder(activity).create();
        View dialogView = activity.getLayoutInflater().inflate(R.layout.common_dialog, null);
        loginDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        TextView message = dialogView.findViewById(R.id.tvTop);
        TextView okBtn = dialogView.findViewById(R.id.btncancel);
        // Open the activity_login activity on Okbtn click
        okBtn.setOnClickListener(v -> dismissAndOpenLogin(loginDialog, activity, v));
        message.setText(msg);
        loginDialog.setView(dialogView);
        loginDialog.setCancelable(false);
        loginDialog.show();
        return loginDialog;
    }

    public static void dismissAndOpenLogin(AlertDialog dialog, Activity activity, View v) {
        dialog.dismiss();
        // Starting LoginActivity and then finishing the caller removes the caller from the back
        // stack, so Back does not return to it.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    public static void dismissInfoDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }


    public static void dismissRetryDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }


    /**
     * Uses the same layout as showMessageDialog but inflates it through
     * LayoutInflater.from(context), for callers that hold a Context rather than an Activity.
     */
    public static AlertDialog showContextMessageDialog(Context context, String msg) {
        AlertDialog messageDialog = new AlertDialog.Builder(context).create();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView message = dialogView.findViewById(R.id.tvTop);
        ImageView ivCross = dialogView.findViewById(R.id.ivCross);
        ivCross.setOnClickListener(v -> dismissInfoDialog(messageDialog, v));
        TextView okBtn = dialogView.findViewById(R.id.btncancel);
        okBtn.setOnClickListener(v -> dismissRetryDialog(messageDialog, v));
        message.setText(msg);
        messageDialog.setView(dialogView);
        messageDialog.setCancelable(false);
        messageDialog.show();
        return messageDialog;
    }
}
