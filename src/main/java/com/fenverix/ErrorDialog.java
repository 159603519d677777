/*
 * Shows a message in a dialog with no title bar and one close button. Pressing the button
 * dismisses the dialog. When closeOnDismiss was set at construction, it then passes the activity
 * and message to Utils.closeError.
 */
package com.fenverix;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fingpay.microatmsdk.R;
import com.fingpay.microatmsdk.utils.Utils;

public final class ErrorDialog extends Dialog {

    public Activity activity;
    public TextView messageView;
    public Button okButton;
    public String message;
    public boolean closeOnDismiss;

    public ErrorDialog(Activity activity1,String message1, boolean closeOnDismiss1) {
        super(activity1, R.style.ErrorDialogTheme);
        activity =activity1;
        message=message1;
        closeOnDismiss=closeOnDismiss1;
    }

    public static boolean isCloseOnDismiss(ErrorDialog dialog) {
        return dialog.closeOnDismiss;
    }

    public static String getMessage(ErrorDialog dialog) {
        return dialog.message;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
        // window throws because content was already added.
        requestWindowFeature(1);
        setContentView(R.layout.error_dialog);
        // Views exist only after setContentView inflates error_dialog, so these lookups must
        // follow it.
        messageView = findViewById(R.id.error_message);
        messageView.setText(message);
        okButton    = findViewById(R.id.close_button);
        okButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so closeError runs after it leaves the screen.
                dismiss();
                if(closeOnDismiss)
                Utils.closeError(activity, message);
            }
        });
    }
}
