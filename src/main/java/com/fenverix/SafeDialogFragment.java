package com.fenverix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import com.google.android.gms.common.internal.Preconditions;

public class SafeDialogFragment extends DialogFragment {

    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;

    public Dialog alertDialog;

    /**
     * The dialog must not be null. The fragment keeps it and returns it from onCreateDialog
     * instead of building its own.
     */
    public static SafeDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener listener) {
        final SafeDialogFragment dialogFragment = new SafeDialogFragment();
        final Dialog mDialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Clearing the dialog's own listeners leaves cancel handling to this fragment's onCancel,
        // which forwards to the listener given here.
        mDialog.setOnCancelListener(null);
        mDialog.setOnDismissListener(null);
        dialogFragment.dialog = mDialog;
        // With a null listener, cancelListener stays null, so onCancel does nothing.
        if (listener != null) {
            dialogFragment.cancelListener = listener;
        }
        return dialogFragment;
    }

    /**
     * Android Fragment lifecycle callback
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * Android Fragment lifecycle callback; here we create our dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // dialog is provided by the client.
            return dialog;
        } else {
            // Without a client dialog, the fallback AlertDialog is built at most once and then
            // reused on later calls.
            setShowsDialog(false);
            if (alertDialog == null) {
                // neither dialog provided by the client nor alertDialog is initialized?
                // then initialize the most basic dialog with the context of the activity.
                alertDialog = new AlertDialog.Builder(Preconditions.checkNotNull(getActivity())).create();
            }
            return alertDialog;
        }
    }

    @Override
    public void show(final FragmentManager fragmentManager, final String tag) {
        super.show(fragmentManager, tag);
    }
}
