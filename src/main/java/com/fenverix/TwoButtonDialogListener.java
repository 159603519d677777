package com.fenverix;

import android.content.DialogInterface;

/** What a two-button dialog of the card SDK (Utils.DialogTwoButton) tells its caller. */
public interface TwoButtonDialogListener {
    void onPositiveClick(DialogInterface dialog);

    void onNegativeClick(DialogInterface dialog);
}
