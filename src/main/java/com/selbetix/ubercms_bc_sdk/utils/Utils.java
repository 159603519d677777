/*
 * Static helpers for the SDK's screens: input checks, logging under one tag, app and device facts,
 * date and amount formatting, Gson parsing of reply streams, and one shared progress dialog. That
 * dialog lives in a static field, so getProgressDialog and dismissProgressDialog are called in
 * pairs, on the main thread as Android dialogs require.
 */
package com.selbetix.ubercms_bc_sdk.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** The SDK's helpers: checks, formats, the one progress dialog, alerts and the reply parser. */
public class Utils {

    private static final String TAG = "UberCmsSdk";
    private static ProgressDialog progressDialog;

    /**
     * Rejects null, blank text and the text "null" in any case. For example, "NULL" and "  " fail,
     * while " a " passes.
     */
    public static boolean isValidString(String s) {
        return s != null && !s.trim().isEmpty() && !s.equalsIgnoreCase("null");
    }

    public static boolean isValidArrayList(ArrayList<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A JOS number is the fixed leading "S" and at least one character after it. */
    public static boolean isJosValid(String jos) {
        // Passes when the trimmed text has two or more characters. For example, "S1" passes, " S "
        // trims to "S" and fails, and null fails.
        return jos != null && jos.trim().length() > 1;
    }

    public static void logD(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static String getVersion(Context context) {
        try {
            // Returns null when the package lookup throws, so callers must allow for a missing
            // version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDate(Date date, String format) {
        // Locale.ENGLISH keeps digits and month names in English whatever the device language. A
        // new SimpleDateFormat is made on each call because that class is not thread-safe.
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

    public static String getFormattedPrice(double amount) {
        // DecimalFormat groups by the last interval in the pattern, so this groups by threes:
        // 1234567.5 gives "1,234,567.50". The default locale supplies the separator symbols.
        return getFormattedPrice(amount, "#,##,##,##0.00");
    }

    public static String getFormattedPrice(double amount, String pattern) {
        return new DecimalFormat(pattern).format(amount);
    }

    /**
     * The int widens to double and prints with no decimals, so 1234567 gives "1,234,567".
     */
    public static String getFormattedPrice2(int amount) {
        return getFormattedPrice(amount, "#,##,##,##0");
    }

    /**
     * Closing the reader also closes the stream. Gson returns null for an empty stream, and an
     * IOException on close comes out unchecked as JsonIOException, while malformed JSON throws
     * Gson's JsonSyntaxException.
     */
    public static <T> T parseResponse(InputStream in, Class<T> type) {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    /**
     * Only the latest dialog is kept, so call dismissProgressDialog before opening another one.
     */
    public static void getProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Back and outside taps cannot close it; only dismissProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        // Dismissing after the owning window is gone can throw, so the error is logged instead of
        // raised.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            logE(e.toString());
        }
        // Cleared in every case, so a second call does nothing.
        progressDialog = null;
    }

    public static void showSimpleAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void dismissKeyboard(EditText editText) {
        // Hides the keyboard for the window that holds this field.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
