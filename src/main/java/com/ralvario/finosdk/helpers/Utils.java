package com.ralvario.finosdk.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvario.finosdk.models.ErrorSingletone;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/** The card SDK's helpers its screens and tasks call: the host's failure texts, references, dialogs. */
public class Utils {

    /** The status of a refused answer: "fail" and the host's display message. */
    public static String handleFailResponse(Context context, String responseCode, String displayMessage) {
        if (displayMessage == null || displayMessage.trim().isEmpty() || displayMessage.equals("null")) {
            return "fail Service is currently unavailable. (" + responseCode + ")";
        }
        return "fail" + displayMessage;
    }

    public static String replaceNewLine(String text) {
        return text == null ? null : text.replace("\r", "").replace("\n", "");
    }

    public static String[] Split(String text, String separator) {
        return text.split(Pattern.quote(separator));
    }

    /** A reference of the merchant's: its id, the time and a random number. */
    public static String generateRefID(String merchantId) {
        return merchantId + new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", new Random().nextInt(10000));
    }

    /** OK closes the screen, handing the error back to the caller as "ErrorDtls" when finish is set. */
    public static void showErrorDialogFinish(Activity activity, String title, String message, boolean cancelable, boolean finish) {
        ErrorSingletone.getInstance().setErrorMessage(message);
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    if (finish) {
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("ErrorDtls", message));
                        activity.finish();
                    }
                }).show();
    }

    /** The title of a transaction code of the SDK (AEPS 151-154, micro-ATM 156-161, 171/172). */
    public static String getTitleByTID(String code) {
        switch (code) {
            case "152":
            case "157":
            case "172":
                return "Balance Enquiry";
            case "151":
            case "156":
            case "171":
                return "Cash Withdrawal";
            case "154":
            case "158":
            case "161":
                return "Transaction Status";
            default:
                return "";
        }
    }

    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, boolean showBack, String title) {
        toolbar.setTitle(title);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        }
    }
}
