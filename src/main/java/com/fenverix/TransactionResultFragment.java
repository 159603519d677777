/*
 * Displays a card transaction result and hands its client response back to the host activity.
 * onCreateView binds the views and the host's title; showTransaction then fills them from a bean
 * and may start an auto-close timer; onClick, from the done button or that timer, returns
 * RESULT_OK with the client response and finishes the host.
 */
package com.fenverix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.activity.MainTransactionActivity;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.MicroAtmBean;

public class TransactionResultFragment extends Fragment implements View.OnClickListener {
    public Context appContext;
    public TextView amountText, referenceText, balanceText, cardNumberText,
            dateText, amountLabel, accountLabel;
    public Button doneButton;
    public TextView titleText;
    public LinearLayout detailsLayout;
    public ImageView statusIcon;
    public MicroAtmBean microAtmBean;


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_result, container,false);
        titleText = view.findViewById(R.id.tv_title);
        // The cast ties this fragment to MainTransactionActivity; any other host throws
        // ClassCastException.
        String title = ((MainTransactionActivity) getActivity()).transactionTitle;
        titleText.setText(title);
        cardNumberText = view.findViewById(R.id.tv_card_number);
        amountText = view.findViewById(R.id.tv_amount);
        referenceText = view.findViewById(R.id.tv_reference);
        balanceText = view.findViewById(R.id.tv_balance);
        doneButton = view.findViewById(R.id.btn_done);
        doneButton.setOnClickListener(TransactionResultFragment.this);
        detailsLayout = view.findViewById(R.id.ll_details);
        accountLabel = view.findViewById(R.id.tv_account_label);
        statusIcon = view.findViewById(R.id.iv_status);
        amountLabel = view.findViewById(R.id.tv_amount_label);
        dateText = view.findViewById(R.id.tv_date);
        appContext = getActivity();
        return view;
    }

    public final void scheduleAutoSubmit() {
        int sec = ((MainTransactionActivity) getActivity()).autoCloseDelaySeconds;
        // A delay of zero disables auto close; otherwise, for example, 5 seconds posts
        // onClick(null) after 5000 ms on the current thread's looper.
        if (sec != 0) {
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                public void run() {
                    // onClick ignores its view argument, so passing null acts like tapping done.
                    onClick(null);
                }
            }, sec * 1000);
        }
    }



    public void showTransaction(MicroAtmBean microAtmBean) {
        cardNumberText.setText(microAtmBean.getCardNumber());
        referenceText.setText(microAtmBean.getTransactionRefID());
        balanceText.setText(microAtmBean.getAvalaibleBal());
        // Reformats the raw timestamp, whose date and time run together with no separator, into
        // day-month-year with hours and minutes.
        dateText.setText(Utils.changeDateFormat(microAtmBean.getTxnDateTime(),
                "yyyy-MM-ddHH:mm:ss", "dd-MM-yyyy HH:mm"));
        this.microAtmBean = microAtmBean;
        // Only an exact lowercase success status reveals the details and the success icon; any
        // other status leaves them as the layout sets them, but the timer still starts.
        if (microAtmBean.getTransactionStatus().equals("success")) {
            detailsLayout.setVisibility(View.VISIBLE);
            statusIcon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_success));
            // Service code 157, in any case, reuses the amount row for a masked account number, or
            // blank text when the account is empty.
            if (ConfigStore2.getInstance().getServiceCode().equalsIgnoreCase("157")) {
                amountLabel.setText("Account No.");
                if(microAtmBean.getAccountNo().isEmpty())
                    amountText.setText("");
                else
                    amountText.setText(Utils.getMaskAccountNumber(microAtmBean.getAccountNo()));
            } else {
                amountLabel.setText("Amount");
                amountText.setText(microAtmBean.getAmount());
            }
        }
        scheduleAutoSubmit();
    }

    @Override
    public void onClick(View v) {
        Intent returnIntent = new Intent();
        // The response is read from the bean saved in showTransaction, so that call must have run
        // first.
        returnIntent.putExtra("ClientResponse", microAtmBean.getClientRes());
        if (getActivity() != null) {
            getActivity().setResult(-1, returnIntent);
            getActivity().finish();
        }
    }
}
