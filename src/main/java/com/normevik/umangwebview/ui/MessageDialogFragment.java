/*
 * Shows a confirmation dialog with an optional title, a message and two buttons, and reports the
 * pressed button to a Listener along with the caller's type string. newInstance stores the texts
 * in the arguments Bundle. onCreateView inflates the layout, and populateViews copies the
 * arguments into the fields and views, hiding parts whose text is null or empty. A click reaches
 * the callback only if setListener was called before it.
 */
package com.normevik.umangwebview.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fenverix.MessageDialogBinding;

public class MessageDialogFragment extends DialogFragment {

    public Listener listener;

    public String title;
    public String message;
    public String yesText;
    public String noText;
    public String type;

    /**
     * Stores the values under the keys "title", "msg", "yes", "no" and "type", which populateViews
     * reads back; arguments are kept when the fragment is recreated, and fields set directly are
     * not.
     */
    public static MessageDialogFragment newInstance(String title, String msg, String yes, String no, String type) {
        MessageDialogFragment f = new MessageDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("msg", msg);
        b.putString("yes", yes);
        b.putString("no", no);
        b.putString("type", type);
        f.setArguments(b);
        return f;
    }

    /**
     * Listener Interface.
     */
    public interface Listener {

        void onYes(String type);

        void onNo(String type);
    }

    public static final String TAG = MessageDialogFragment.class.getSimpleName();

    public MessageDialogBinding binding;

    /**
     * Passes the type read from the arguments to the listener, then closes the dialog whether or
     * not a listener is set.
     */
    public void onYesClicked() {
        if (listener != null) {
            listener.onYes(type);
        }
        dismiss();

    }

    public void onNoClicked() {
        if (listener != null) {
            listener.onNo(type);
        }
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
    /**
     * Shows the dialog under TAG; any exception thrown by the show call is caught and dropped, and
     * the dialog then does not appear.
     */
    public void show(FragmentManager manager) {
        try {
            super.show(manager, TAG);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Dialog dialog = requireDialog();
        // Removes the window title here, before the view returned below becomes the dialog's
        // content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = MessageDialogBinding.inflate((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE));
        View rootView = binding.getRoot();
        populateViews();
        return rootView;
    }

    public void populateViews() {
        if (getArguments() != null) {
            title = getArguments().getString("title");
            message = getArguments().getString("msg");
            yesText = getArguments().getString("yes");
            noText = getArguments().getString("no");
            type = getArguments().getString("type");

            // A null or empty title hides both the title text and its separator.
            if (title != null && title.length() > 0)
                binding.titleText.setText(title);
            else {
                binding.titleText.setVisibility(View.GONE);
                binding.titleSeparator.setVisibility(View.GONE);
            }
            if (message != null && message.length() > 0)
                binding.messageText.setText(message);
            else
                binding.messageText.setVisibility(View.GONE);
            if (yesText != null && yesText.length() > 0)
                binding.yesButton.setText(yesText);
            // With no "no" text, the no button and its separator are hidden and only the yes
            // button remains; the yes button is never hidden and keeps its layout text when
            // yesText is empty.
            if (noText != null && noText.length() > 0)
                binding.noButton.setText(noText);
            else
            {
                binding.noButton.setVisibility(View.GONE);
                binding.buttonSeparator.setVisibility(View.GONE);
            }
            binding.yesButton.setOnClickListener(v -> onYesClicked());

            binding.noButton.setOnClickListener(v -> onNoClicked());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
