package com.ralvario.finosdk.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenverix.ConfigStore2;
import com.fenverix.ScannerConfig;
import com.fenverix.SessionStore;
import com.ralvario.finosdk.models.ErrorSingletone;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The card SDK's helpers its screens and tasks call: the host's failure texts, references, dialogs. */
public class Utils {

    public static BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    /** The saved reader is the AF60S (its type saved by the device settings). */
    public static boolean isAF60SWatchDataDeviceSelected(Context context) {
        return SessionStore.getInstance(context).getString(SessionStore.PrefKey.STR_DEVICE_TYPE, "").equalsIgnoreCase(ScannerConfig.AF60_DEVICE_TYPE);
    }

    /** The terminal logged on today for this user and this PIN pad (the keys are in the reader). */
    public static boolean checkLogonUserIdAndHwNumber(Context context) {
        SessionStore store = SessionStore.getInstance(context);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return today.equals(store.getString(SessionStore.PrefKey.LOGON_DATE, ""))
                && (ConfigStore2.getInstance().getUserId() + "|" + store.getString(SessionStore.PrefKey.PINPAD_HW_NUMBER, null))
                .equals(store.getString(SessionStore.PrefKey.USERID_HW_NUMBER, ""));
    }

    public static void clearLogonDtls(Context context) {
        SessionStore.getInstance(context).putString(SessionStore.PrefKey.LOGON_DATE, "");
    }

    /** A client reference sent before is refused with the error dialog; a new one is kept. */
    public static boolean isClientRefID_Duplicate(Context context, String clientRefId, boolean cancelable) {
        SharedPreferences prefs = context.getSharedPreferences("FinoSdkClientRefs", Context.MODE_PRIVATE);
        if (prefs.contains(clientRefId)) {
            showErrorDialogFinish((Activity) context, "Error", "Duplicate ClientRefID", cancelable, true);
            return true;
        }
        prefs.edit().putBoolean(clientRefId, true).apply();
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The text of a reader's error code. */
    public static String getResponseMessageForPax(int code) {
        switch (code) {
            case 9002:
            case 9003:
            case 9004:
                return "Device not connected. Please check the device and reconnect.";
            case 4007:
                return "Card read failed. Please try again.";
            case 4008:
                return "Keys are not loaded in the device.";
            case 4043:
                return "Card removed. Please try again.";
            default:
                return "Device error " + code;
        }
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static void showOneBtnDialog(Context context, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss()).show();
    }

    public static void showErrorDialog(Context context, String title, String message, boolean cancelable) {
        showOneBtnDialog(context, title, message, cancelable);
    }

    /** OK closes the dialog and the screen. */
    public static void showOneBtnDialogActDismiss(Context context, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    ((Activity) context).finish();
                }).show();
    }

    /** A dialog with one button, which tells the listener. */
    public static void DialogOneButton(Context context, com.fenverix.DialogClickListener listener, String title, String message, String button, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button, (dialog, which) -> listener.onDialogClick(dialog)).show();
    }

    /** A dialog with a yes and a no button, which tell the listener. */
    public static void DialogTwoButton(Context context, com.fenverix.TwoButtonDialogListener listener, String title, String message, String yes, String no, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(yes, (dialog, which) -> listener.onPositiveClick(dialog))
                .setNegativeButton(no, (dialog, which) -> listener.onNegativeClick(dialog)).show();
    }

    public static String changeDateFormat(String date, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    public static String getMaskAccountNumber(String account) {
        return account.length() <= 4 ? account : "XXXXXX" + account.substring(account.length() - 4);
    }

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
    /** When the last submit and the last capture were asked for (none yet: long ago). */
    public static long lastNoAuthClick = Long.MIN_VALUE / 2, lastRdServiceClick = Long.MIN_VALUE / 2;

    /** A second submit within a second of the last is a double click, and ignored. */
    public static boolean isDoubleClickForNoAuth() {
        long now = SystemClock.elapsedRealtime();
        boolean twice = now - lastNoAuthClick < 1000;
        lastNoAuthClick = now;
        return twice;
    }

    /** A second capture within a second of the last is a double click, and ignored. */
    public static boolean isDoubleClickForRDService() {
        long now = SystemClock.elapsedRealtime();
        boolean twice = now - lastRdServiceClick < 1000;
        lastRdServiceClick = now;
        return twice;
    }

    /** "success" for the RD service's PID data of a good capture (errCode 0), else its errInfo. */
    public static String parsePidData(String pidData) {
        if (pidData == null) {
            return "PID data not found";
        }
        Matcher code = Pattern.compile("errCode=\"([^\"]*)\"").matcher(pidData);
        Matcher info = Pattern.compile("errInfo=\"([^\"]*)\"").matcher(pidData);
        if (code.find() && code.group(1).equals("0")) {
            return "success";
        }
        return info.find() ? info.group(1) : "Capture failed";
    }

    public static String removeSpecialChar(String text) {
        return text == null ? "" : text.replaceAll("[^A-Za-z0-9]", "");
    }

    /** The RD device connected is another than the one registered on this phone. */
    public static boolean isMorphoDeviceUpdated(Context context) {
        String registered = SessionStore.getInstance(context).getString(SessionStore.PrefKey.MORPHO_RD_SL, "");
        return !registered.isEmpty() && !registered.equals(removeSpecialChar(SessionStore.get(context, SessionStore.morphoDeviceKey)));
    }

    public static void HideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context) {
        HideKeyboard(context, ((Activity) context).getWindow().getDecorView());
    }

    /** The number, or 0 when the text is not one. */
    public static long getLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final int[][] VERHOEFF_D = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5},
            {2, 3, 4, 0, 1, 7, 8, 9, 5, 6}, {3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8},
            {5, 9, 8, 7, 6, 0, 4, 3, 2, 1}, {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3},
            {8, 7, 6, 5, 9, 3, 2, 1, 0, 4}, {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    private static final int[][] VERHOEFF_P = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4},
            {5, 8, 0, 3, 7, 9, 6, 1, 4, 2}, {8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 6, 8, 7, 0},
            {4, 2, 8, 6, 5, 7, 3, 9, 0, 1}, {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};

    /** The Verhoeff check digit of an Aadhaar number holds. */
    public static boolean validateVerhoeff(String number) {
        int c = 0;
        for (int i = 0; i < number.length(); i++) {
            c = VERHOEFF_D[c][VERHOEFF_P[i % 8][number.charAt(number.length() - 1 - i) - '0']];
        }
        return c == 0;
    }

    /** The phone's Wi-Fi MAC address. */
    public static String getPhoneMacID(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }
}
