/*
 * Shows a list of transaction records in a RecyclerView, one row per element. onCreateViewHolder
 * inflates a row, and its holder finds the seven text views once. onBindViewHolder copies a
 * record's fields into them, then uses the status code to choose between the status text and the
 * action text; code "2" wires the action to the listener with the record's id. The list is kept by
 * reference, so its current size drives getItemCount.
 */
package com.fenverix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.OdTransactionModel;
import com.business.vidcom.R;

import java.util.ArrayList;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {
    public TransactionListener listener;
    public Context context;
    public ArrayList<OdTransactionModel> transactions;

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView actionText;
        public TextView agingText;
        public TextView amountText;
        public TextView dateText;
        public TextView expiryText;
        public TextView statusText;
        public TextView txnIdText;

        public TransactionViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused every time that row is bound again.
            this.txnIdText = (TextView) view.findViewById(R.id.txt_txnid);
            this.amountText = (TextView) view.findViewById(R.id.txt_amount);
            this.dateText = (TextView) view.findViewById(R.id.txt_date);
            this.expiryText = (TextView) view.findViewById(R.id.txt_expiry);
            this.agingText = (TextView) view.findViewById(R.id.txt_aging);
            this.statusText = (TextView) view.findViewById(R.id.txt_status);
            this.actionText = (TextView) view.findViewById(R.id.txt_action);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                }
            });
        }
    }

    public TransactionAdapter(Context context, ArrayList<OdTransactionModel> transactions, TransactionListener listener) {
        this.context = context;
        this.transactions = transactions;
        this.listener = listener;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, while the parent still
        // supplies layout params for the row.
        return new TransactionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131558803, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, final int position) {
        // Each field is written as text; the status field is shown raw first and is then replaced
        // or hidden by the branch below.
        holder.txnIdText.setText(this.transactions.get(position).getTxnid());
        holder.amountText.setText(this.transactions.get(position).getOdamount());
        holder.dateText.setText(this.transactions.get(position).getOddatetime());
        holder.expiryText.setText(this.transactions.get(position).getExpirytime());
        holder.agingText.setText(this.transactions.get(position).getAging());
        holder.statusText.setText(this.transactions.get(position).getStatus());
        // getStatus() must not be null, since equalsIgnoreCase is called on it. Visibility 8 is
        // View.GONE and 0 is View.VISIBLE, so codes "0" and "1" hide the action and show "Reject"
        // or "Settled".
        if (this.transactions.get(position).getStatus().equalsIgnoreCase("0")) {
            holder.actionText.setVisibility(8);
            holder.statusText.setVisibility(0);
            holder.statusText.setText("Reject");
            holder.statusText.setTextColor(this.context.getResources().getColor(2131099839));
        } else if (this.transactions.get(position).getStatus().equalsIgnoreCase("1")) {
            holder.actionText.setVisibility(8);
            holder.statusText.setVisibility(0);
            holder.statusText.setText("Settled");
            holder.statusText.setTextColor(this.context.getResources().getColor(2131099839));
        } else if (this.transactions.get(position).getStatus().equalsIgnoreCase("2")) {
            holder.statusText.setVisibility(8);
            holder.actionText.setVisibility(0);
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TransactionAdapter.this.listener.onActionClick(TransactionAdapter.this.transactions.get(position).getId());
                }
            });
        } else {
            // Any other code shows the raw status text set above and removes the action's click
            // listener.
            holder.actionText.setVisibility(8);
            holder.actionText.setOnClickListener(null);
            holder.statusText.setVisibility(0);
        }
    }

    @Override
    public int getItemCount() {
        // Follows the current size of the list the caller passed in, so changes the caller makes
        // to that list show up here.
        return this.transactions.size();
    }
}
