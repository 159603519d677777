package com.fenverix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.RadioModel;

import java.util.List;

/**
 * The agent's wallets with their balances, one checkable at a time; the listener is told the key
 * of the wallet checked.
 */
public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<? extends RadioModel> wallets;
    public WalletSelectListener listener;

    public WalletAdapter(Context context, List<? extends RadioModel> wallets, WalletSelectListener listener) {
        this.context = context;
        this.wallets = wallets;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(ItemWalletBinding.inflate(LayoutInflater.from(context), parent, false).getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RadioModel wallet = wallets.get(position);
        ItemWalletBinding row = ItemWalletBinding.bind(holder.itemView);
        row.getRoot().setText(wallet.getName() + "\n₹ " + wallet.getBalance());
        row.getRoot().setChecked(wallet.isChecked());
        row.getRoot().setOnClickListener(v -> {
            for (RadioModel other : wallets) {
                other.setChecked(other == wallet);
            }
            notifyDataSetChanged();
            listener.onWalletSelected(wallet.getKey());
        });
    }

    @Override
    public int getItemCount() {
        return wallets.size();
    }
}
