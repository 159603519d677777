/*
 * Shows one row per exceptional OD with its id, amount, dates, age, status and action. A tap on
 * the row's button is forwarded, with that row's transaction id, to whoever registered through
 * setOnClearListener.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.ExceptionalOdModel;

import java.util.ArrayList;

/**
 * The exceptional ODs of OverdraftFragment2; a row's action clears that OD by its transaction id.
 */
public class OverdraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnClearListener {
        void onClear(View view, String txnId);
    }

    public final ArrayList<ExceptionalOdModel> items;
    /**
     * Read when the button is tapped, not when the row is bound, so a listener set after the rows
     * appear still receives their taps; it must be set before the first tap.
     */
    public OnClearListener onClearListener;

    public OverdraftAdapter(ArrayList<ExceptionalOdModel> items) {
        this.items = items;
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(ItemOverdraftBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExceptionalOdModel item = items.get(position);
        ItemOverdraftBinding row = ItemOverdraftBinding.bind(holder.itemView);
        row.txnIdText.setText(item.getTxnId());
        row.amountText.setText(item.getAdvanceAmount());
        row.dateText.setText(item.getAdvanceDateTime());
        row.expiryText.setText(item.getExpiryDateTime());
        row.agingText.setText(item.getAdvanceAge());
        row.statusText.setText(item.getStatus());
        row.clearButton.setText(item.getAction());
        // Rebinding a recycled row replaces its click listener, so a tap always reports the item
        // currently shown; item is captured afresh on each bind.
        row.clearButton.setOnClickListener(v -> onClearListener.onClear(v, item.getTxnId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
