/*
 * Task that calls DialogHelper.finish on the owner's target, then closes the dialog.
 */
package com.fenverix;

import android.app.Dialog;

public final class DismissDialogTask extends Task2 {
    public final DialogHost owner;
    public final Dialog dialog;

    public DismissDialogTask(DialogHost owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        DialogHelper.finish(this.owner.target);
        // Checking isShowing first leaves an already closed dialog untouched.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
