/*
 * Click listener that dismisses the dialog it was given; BannerAdapter attaches it to the popup's
 * close image, the only way out of that non-cancelable dialog.
 */
package com.fenverix;

import android.app.AlertDialog;
import android.view.View;

public class DismissListener implements View.OnClickListener {
    public final BannerAdapter adapter;  // Reference to the outer adapter class
    public final AlertDialog dialog;

    public DismissListener(BannerAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
