/*
 * Runs a transaction result page inside a host activity. Construction inflates the result layout,
 * binds its views, sets the toolbar and title from the transaction code, and fills the fields from
 * a shared AEPS or micro ATM bean for codes that carry a result. Clicking submit returns that
 * bean's client response as the activity result and closes the activity. Initialize and the show
 * methods set the bean fields that onClick later reads.
 */
package com.fenverix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ralvario.finosdk.R;
import com.ralvario.finosdk.helpers.Utils;
import com.ralvario.finosdk.models.AEPSBean;
import com.ralvario.finosdk.models.MicroAtmBean;

public class TransactionResultScreen implements View.OnClickListener {
    public Context context;
    public AppCompatActivity activity;
    public Toolbar toolbar;
    public String transactionCode;
    public String serviceName, title;
    public TextView titleView;
    public TextView dateText, txnNoText, statusText, amountText, typeText,
            uidText, uidLabel;
    public ImageView statusIcon;
    public Button submitButton;
    public LinearLayout statusLayout;
    /**
     * Set only for code 154; onClick reads it to choose the response.
     */
    public AEPSBean aepsBean;
    public MicroAtmBean microAtmBean;

    /**
     * All setup runs here, so the given activity's content view is replaced at once.
     */
    public TransactionResultScreen(AppCompatActivity activity, String transactionCode) {
        this.activity = activity;
        this.transactionCode = transactionCode;
        this.initialize();
    }

    /**
     * The new instance is kept reachable only as the submit button's click listener.
     */
    public static void show(AppCompatActivity activity, String transactionCode) {
        new TransactionResultScreen(activity, transactionCode);
    }

    /**
     * Must run after setContentView, because findViewById searches the current layout.
     */
    public final void bindViews() {
        titleView = activity.findViewById(R.id.txt_title);

        dateText = activity.findViewById(R.id.txt_date);
        amountText = activity.findViewById(R.id.txt_amount);
        typeText = activity.findViewById(R.id.txt_type);
        txnNoText = activity.findViewById(R.id.txt_txn_no);

        statusText = activity.findViewById(R.id.txt_status);
        statusLayout = activity.findViewById(R.id.llstatus);
        statusIcon = activity.findViewById(R.id.img_status);

        submitButton = activity.findViewById(R.id.btnsubmit);

        uidText = activity.findViewById(R.id.txt_uid);
        uidLabel = activity.findViewById(R.id.uid);
    }

    /**
     * Shows the UID row, which the micro ATM view hides.
     */
    public final void showAepsResult(AEPSBean aepsBean) {
        this.aepsBean = aepsBean;

        dateText.setText(this.aepsBean.getLocalDate());
        txnNoText.setText(this.aepsBean.getAepsTxnNo());
        amountText.setText(this.aepsBean.getAepsAmount());
        typeText.setText(this.aepsBean.getTransactionType());
        uidLabel.setVisibility(View.VISIBLE);
        uidText.setVisibility(View.VISIBLE);
        uidText.setText(aepsBean.getAepsUid());

        // The match is exact and case-sensitive. Any other status text is shown as is, with the
        // wrong-mark icon.
        if (this.aepsBean.getStatus().equals("Success")) {
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText(activity.getString(R.string.success));
            statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_correct_mark));
        } else {
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText(this.aepsBean.getStatus());
            statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wrong_mark));
        }
    }

    public final void showMicroAtmResult(MicroAtmBean microAtmBean) {
        this.microAtmBean = microAtmBean;

        dateText.setText(this.microAtmBean.getTxnDateTime());
        txnNoText.setText(this.microAtmBean.getTransactionRefID());
        amountText.setText(this.microAtmBean.getAmount());
        typeText.setText(this.microAtmBean.getTransactionType());
        // GONE also frees the space these views would take.
        uidLabel.setVisibility(View.GONE);
        uidText.setVisibility(View.GONE);

        if (this.microAtmBean.getStatus().equals("Success")) {
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText(activity.getString(R.string.success));
            statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_correct_mark));
        } else {
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText(this.microAtmBean.getStatus());
            statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wrong_mark));
        }
    }

    /**
     * Steps run in a fixed order. The layout comes first so bindViews can find views. The context
     * is set before the show methods call getDrawable with it.
     */
    public final void initialize() {
        activity.setContentView(R.layout.activity_transaction_result_screen);

        context = activity;
        bindViews();
        submitButton.setOnClickListener(this);

        // AEPS transaction codes
        if (transactionCode.equals("151") ||
                transactionCode.equals("152") ||
                transactionCode.equals("154")

        ) {
            // For codes outside both groups, serviceName and title stay null and are passed on as
            // null.
            serviceName = "AEPS";
            title = Utils.getTitleByTID(transactionCode);
        // Micro ATM transaction codes
        } else if (transactionCode.equals("156") ||
                transactionCode.equals("157") ||
                transactionCode.equals("158") ||
                transactionCode.equals("171") ||
                transactionCode.equals("172") ||
                transactionCode.equals("161")

        ) {
            serviceName = "MICRO ATM";
            title = Utils.getTitleByTID(transactionCode);
        }

        toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        Utils.setupToolbar(activity, toolbar, false, serviceName);

        titleView.setText(title);

        // Only 154, 158 and 161 load a bean. The other listed codes show just the toolbar and
        // title.
        if (transactionCode.equals("154")) {

            aepsBean = AEPSBean.getInstance();

            this.showAepsResult(aepsBean);

        } else if (transactionCode.equals("158") ||
                transactionCode.equals("161")) {

            microAtmBean = MicroAtmBean.getInstance();

            this.showMicroAtmResult(microAtmBean);
        }


    }

    @Override
    public void onClick(View view) {
        // Stays empty when the code has no result or its bean was never loaded.
        String clientResponse = "";
        if (aepsBean != null &&
                transactionCode.equalsIgnoreCase("154")) {
            clientResponse = aepsBean.getClientRes();
        } else if ((microAtmBean != null &&
                transactionCode.equalsIgnoreCase("158")) ||
                (microAtmBean != null &&
                        transactionCode.equalsIgnoreCase("161"))
        ) {
            clientResponse = microAtmBean.getClientRes();
        }


        Intent intent = new Intent();
        intent.putExtra("ClientResponse", clientResponse);
        // RESULT_OK is sent even when the response is empty.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
