/*
 * Static form and device checks. validateSelection accepts a bank-name field only when its trimmed
 * text is non-empty and the database returns at least one entry for it. On failure it sets the
 * layout error and raises the keyboard, and on success it clears the error.
 * isDeviceAddressConfigured reads the stored address into ScannerConfig.lastResponse before
 * testing it.
 */
package com.fenverix;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.sqlite.DatabaseHelper;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class InputValidator {

    public static boolean validateSelection(Context context, TextInputLayout t, AutoCompleteTextView view) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        List<String> listSpID = db.getNbinsByBankName(view.getText().toString().trim());
        // Checks run in order. Empty text gets the first message, text with no matching entries
        // gets the second, and only text with matches passes.
        if (view.getText().toString().trim().length() == 0) {
            t.setError(context.getString(R.QyOMkRWS0K.m));
            focusWithSoftInput(view, context);
            return false;
        } else if (listSpID.size() == 0) {
            t.setError(context.getString(R.QyOMkRWS0K.t));
            focusWithSoftInput(view, context);
            return false;
        } else {
            t.setError(null);
            return true;
        }
    }

    public static void focusWithSoftInput(View view, Context context) {
        // The context must be an Activity for this cast. The keyboard is forced visible only when
        // the view actually takes focus.
        if (view.requestFocus()) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    public static boolean isDeviceAddressConfigured(Context context) {
        // When ScannerConfig.mantraIndex is 1, no stored address is needed.
        if (ScannerConfig.mantraIndex == 1) {
            return true;
        }
        // "0" is the default, so a missing key, a blank value and a stored "0" all lead to the
        // false return below.
        ScannerConfig.lastResponse = context.getSharedPreferences(
                "BTConnection", Context.MODE_PRIVATE).getString("BTADDRESS", "0");
        Utils.getPhoneMacID(context);
        if (ScannerConfig.lastResponse != null
                && !ScannerConfig.lastResponse.trim().equals("")
                && !ScannerConfig.lastResponse.trim().equals("0")) {
            return true;
        }
        return false;
    }

}
