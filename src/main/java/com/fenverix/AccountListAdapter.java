/*
 * Binds a list of account records to RecyclerView rows. Each row shows the record's bank, IFSC
 * code, account number and payee name, and the record's status code decides whether the row shows
 * a status label or an action button. The constructor stores the list and both listeners by
 * reference. Tapping a row's action button reads that row's record at click time and hands its
 * fields to the PayeeDetailsListener.
 */
package com.fenverix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.CommonListModel;
import com.selbetix.ubercms_bc_sdk.R;

import java.util.ArrayList;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountViewHolder> {

    public Context context;
    public ArrayList<CommonListModel> items;

    public AccountListListener listener;
    public PayeeDetailsListener actionListener;

    public static class AccountViewHolder extends RecyclerView.ViewHolder {

        public TextView bankText;
        public TextView ifscText;
        public TextView accountNoText;
        public TextView payeeNameText;
        public TextView statusText;
        public TextView actionButton;

        public LinearLayout mainLayout;

        public LinearLayout extraLayout;

        public AccountViewHolder(View view) {
            super(view);

            mainLayout = (LinearLayout) view.findViewById(R.id.list_main_layout);
            extraLayout = (LinearLayout) view.findViewById(R.id.list_extra_layout);

            // Each lookup expects this id in the list_accounts layout inflated in
            // onCreateViewHolder. A missing id leaves the field null, and binding then fails on
            // it.
            bankText = (TextView) view.findViewById(R.id.bank_txt);
            ifscText = (TextView) view.findViewById(R.id.ifsc_txt);
            accountNoText = (TextView) view.findViewById(R.id.account_no_txt);
            payeeNameText = (TextView) view.findViewById(R.id.payee_name_txt);
            statusText = (TextView) view.findViewById(R.id.status_txt);
            actionButton = (TextView) view.findViewById(R.id.action_button);
        }
    }

    /**
     * Stores every argument as given, with no copies and no null checks. The context is used later
     * to resolve the status text colour, and actionListener receives the action-button clicks.
     */
    public AccountListAdapter(Context context, ArrayList<CommonListModel> items, AccountListListener listener, PayeeDetailsListener actionListener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.actionListener = actionListener;
    }

    /**
     * Rows are recycled, so each status branch sets the visibility of both the status text and the
     * button. Every record's status must be non-null, because equalsIgnoreCase is called on it.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(final AccountViewHolder holder, final int position) {

        holder.bankText.setText(items.get(position).getBank());
        holder.ifscText.setText(items.get(position).getIfsccode());
        holder.accountNoText.setText(items.get(position).getAccountno());
        holder.payeeNameText.setText(items.get(position).getPayeename());
        // "0", "1" and "3" show the status text in red and hide the action button. "2" shows the action button and hides the
        // status text. Any other value leaves the holder as it was.
        if (items.get(position).getStatus().equalsIgnoreCase("0")) {
            holder.statusText.setText("Deactivated");
            holder.statusText.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.GONE);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }
        else if (items.get(position).getStatus().equalsIgnoreCase("1")) {
            holder.statusText.setText("Active");
            holder.statusText.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.GONE);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }
        else if (items.get(position).getStatus().equalsIgnoreCase("2")) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            // The lambda captures the position from bind time, so a click reads whatever record
            // sits at that index in items when the click happens.
            holder.actionButton.setOnClickListener(
                    view -> onItemAction(position, view));
        }
        else if (items.get(position).getStatus().equalsIgnoreCase("3")) {
            holder.statusText.setText("Document Verification Pending");
            holder.statusText.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.GONE);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }
    }

    /**
     * Passes the five fields in this order: payee name, bank, account number, IFSC code, id. The
     * receiver must match that order; for example, the bank name arrives in the second slot, named
     * idn here.
     */
    private void onItemAction(int pos, View view) {
        String payee = items.get(pos).getPayeename();
        String idn = items.get(pos).getBank();
        String val = items.get(pos).getAccountno();
        String ifsc = items.get(pos).getIfsccode();
        String id = items.get(pos).getId();

        actionListener.onValuesSelected(payee, idn, val, ifsc, id);
    }

    @Override
    public int getItemCount() {
        // Counts the caller's own list directly, so a caller that changes the list must notify the
        // adapter for the rows to match.
        return items.size();
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes attachToRoot false because RecyclerView adds the row view to its parent itself.
        View itemView = LayoutInflater.from(
                parent.getContext())
                .inflate(R.layout.list_accounts, parent, false);
        return new AccountViewHolder(itemView);
    }
}
