/*
 * Callback interface whose single method receives the dialog that was clicked.
 */
package com.fenverix;

import android.content.DialogInterface;

public interface DialogClickListener {

    void onDialogClick(DialogInterface dialog);
}
