/*
 * Keeps the single choice in the RadioModel list itself, since each RadioButton row stands alone
 * with no RadioGroup. A tap clears the flag of every other model and rebinds all rows so the
 * buttons match. It then calls the listener and then the callback, each only when it is set.
 */
package com.fenverix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.RadioModel;

import java.util.List;

/**
 * The agent's wallets with their balances, one radio row each, of which one can be picked. The
 * wallet picked is reported to the WalletSelectListener (its key) or to the KeyValueCallback
 * (its key and balance).
 */
public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHolder> {

    public final List<RadioModel> wallets;
    public WalletSelectListener listener;
    public KeyValueCallback callback;

    /**
     * The listener is called once for every wallet that is already checked, in list order, before
     * any row is shown. With none checked, it is not called.
     */
    public WalletAdapter(Context context, List<RadioModel> wallets, WalletSelectListener listener) {
        this.wallets = wallets;
        this.listener = listener;
        // A wallet that a screen lists ticked is the one chosen until another is tapped.
        for (RadioModel wallet : wallets) {
            if (wallet.isChecked() && listener != null) {
                listener.onWalletSelected(wallet.getKey());
            }
        }
    }

    /**
     * This leaves the listener null, so a pick is reported only through the callback given to
     * setCallback.
     */
    public WalletAdapter(List<RadioModel> wallets) {
        this.wallets = wallets;
    }

    public void setCallback(KeyValueCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((RadioButton) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RadioModel wallet = wallets.get(position);
        holder.option.setText(holder.option.getContext().getString(R.string.wallet_balance, wallet.getName(), wallet.getBalance()));
        // The checked state is set from the model on each bind, so a recycled row drops any state
        // that an earlier tap gave its button.
        holder.option.setChecked(wallet.isChecked());
        holder.option.setOnClickListener(v -> {
            for (RadioModel other : wallets) {
                // Models are compared by identity. Tapping the second of three wallets leaves the
                // flags false, true, false, even when two models look alike.
                other.setChecked(other == wallet);
            }
            // This is needed because the previously checked button sits in another row and would
            // otherwise stay checked on screen.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onWalletSelected(wallet.getKey());
            }
            if (callback != null) {
                // The balance is passed as the text that String.valueOf makes of it.
                callback.onKeyValue(wallet.getKey(), String.valueOf(wallet.getBalance()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallets.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final RadioButton option;

        public ViewHolder(RadioButton option) {
            super(option);
            this.option = option;
        }
    }
}
