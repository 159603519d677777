package com.fenverix;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

/** Asks the customer to confirm the transaction's amount; OK tells the callback. */
public class AmountDialog extends Dialog {
    public AmountDialog(Context context, final AmountCallback callback) {
        super(context);
        Button confirm = new Button(context);
        confirm.setText("OK");
        confirm.setOnClickListener(v -> {
            dismiss();
            callback.onConfirm(null);
        });
        setContentView(confirm);
    }
}
