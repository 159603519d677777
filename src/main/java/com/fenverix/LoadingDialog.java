package com.fenverix;

import android.app.ProgressDialog;
import android.content.Context;

/** The card SDK's wait dialog with its message, not cancelable. */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
    }
}
