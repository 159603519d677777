/*
 * Binds a list of recent-search records to RecyclerView rows. onCreateViewHolder inflates a
 * generated item binding and wraps it in a ViewHolder, and onBindViewHolder fills the row's views
 * from the record at that position. A click on the row root passes the record and its service code
 * to the registered listener. DMT rows show IFSC and beneficiary name, CW and AP rows hide them
 * and use fixed labels, and every other code displays as a recharge with the mobile number.
 * setBankLogo picks a logo by matching the bank name in a fixed order.
 */
package com.fenverix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.RecentSearchModel;
import com.selbetix.ubercms_bc_sdk.R;

import java.util.ArrayList;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.ViewHolder> {
    public Context context;

    /**
     * The constructor stores the caller's list itself, not a copy, so changes to it show up in
     * size and binding once the adapter is notified.
     */
    public ArrayList<RecentSearchModel> recentSearches;

    /**
     * Stays null until setListener is called and is dereferenced with no check when a row is
     * clicked, so it must be set before rows can be tapped.
     */
    public RecentSearchListener listener;

    public RecentSearchAdapter(Context context, ArrayList<RecentSearchModel> recentSearches) {
        this.context = context;
        this.recentSearches = recentSearches;

    }

    @Override
    public RecentSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        RecentSearchItemBinding recentSearchViewBinding = RecentSearchItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RecentSearchAdapter.ViewHolder(recentSearchViewBinding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecentSearchAdapter.ViewHolder holder, int position) {
        recentSearches.get(position).getBeneName();
        String ifscCode = recentSearches.get(position).getIfscCode();
        String addedData = recentSearches.get(position).getAddedData();
        String accountNumber = recentSearches.get(position).getAccountNumber();
        String amount = recentSearches.get(position).getAmount();
        String bank = recentSearches.get(position).getBank();
        String beneName1 = recentSearches.get(position).getBeneName();
        String service = recentSearches.get(position).getService();
        String mobile = recentSearches.get(position).getMobile();
        holder.binding.accountNumberText.setText(accountNumber);
        holder.binding.bankNameText.setText(bank);
        holder.binding.addedDateText.setText(addedData);
        holder.binding.amountText.setText("\u20b9 " + amount);
        // service must be non-null, since equalsIgnoreCase is called on it; the match ignores
        // case, so "dmt" also takes this branch.
        if (service.equalsIgnoreCase("DMT")) {
            holder.binding.ifscView.setText(ifscCode);
            holder.binding.ifscView.setVisibility(View.VISIBLE);
            holder.binding.beneNameView.setVisibility(View.VISIBLE);
            // Names longer than 15 characters become 12 characters plus "...". For example, a
            // 16-character name shows as 15 characters, while a name of exactly 15 is shown whole.
            if (beneName1.length() > 15) {
                holder.binding.beneNameView.setText(beneName1.substring(0, 12) + "...");
            } else {
                holder.binding.beneNameView.setText(beneName1);
            }
            // Shows the service string as stored, so its case comes from the record rather than
            // being forced to upper case.
            holder.binding.statusText.setText(service);
            setBankLogo(holder, bank);

        } else if (service.equalsIgnoreCase("CW")) {
            // Rows are recycled, so each branch sets visibility itself; a row last bound as DMT
            // would otherwise keep its IFSC and name visible.
            holder.binding.ifscView.setVisibility(View.GONE);
            holder.binding.beneNameView.setVisibility(View.GONE);
            setBankLogo(holder, bank);
            holder.binding.statusText.setText("CASH WITHDRAW");
        } else if (service.equalsIgnoreCase("AP")) {
            holder.binding.ifscView.setVisibility(View.GONE);
            holder.binding.beneNameView.setVisibility(View.GONE);
            setBankLogo(holder, bank);
            holder.binding.statusText.setText("AADHAAR PAY");
        } else {
            // Overwrites the account number set above, so recharge rows show the mobile number in
            // that field.
            holder.binding.accountNumberText.setText(mobile);
            holder.binding.ifscView.setVisibility(View.GONE);
            holder.binding.beneNameView.setVisibility(View.GONE);
            holder.binding.statusText.setText("RECHARGE");
            setBankLogo(holder, bank);
        }


        // Odd positions get light grey and even ones white; both branches are needed because a
        // recycled row keeps its old background.
        if (position % 2 != 0) {
            holder.itemView.setBackgroundColor(ContextResources.getColor(context, R.color.light_grey));
        } else {
            holder.itemView.setBackgroundColor(ContextResources.getColor(context, R.color.white));
        }

        // The lambda captures the position passed to this bind call, and onItemClick reads the
        // list at that index.
        holder.binding.rootView.setOnClickListener((view) -> onItemClick(position, view));


    }

    private void onItemClick(int position, View view) {
        String service = recentSearches.get(position).getService();
        // Calls the single listener held by the adapter, passing the record and its service code.
        listener.onRecentSearchSelected(recentSearches.get(position), service);

    }

    @Override
    public int getItemCount() {
        return recentSearches.size();
    }


    /**
     * Checks run top to bottom and the first match wins; most test a substring of the lower-cased
     * name, while three need the whole name to match ignoring case. For example, "HDFC Bank"
     * misses every earlier substring and matches "hdfc". A null name throws at toLowerCase, and a
     * name matching nothing gets the final default drawable.
     */
    public final void setBankLogo(ViewHolder holder, String name) {

        if (name.toLowerCase().contains("acb")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.acbken));
        } else if (name.equalsIgnoreCase("airtel payment bank")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.airtel_logo));
        } else if (name.toLowerCase().contains("apna")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.apna_bank));
        } else if (name.toLowerCase().contains("axis") || name.toLowerCase().contains("bandhan")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.axis_bank_logo));
        } else if (name.toLowerCase().contains("bob")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.bob));
        } else if (name.toLowerCase().contains("boi")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.boi));
        } else if (name.toLowerCase().contains("canara")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.canarabank));
        } else if (name.toLowerCase().contains("chartered")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.chasenn));
        } else if (name.toLowerCase().contains("city")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.cty));
        } else if (name.toLowerCase().contains("csb")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.csbbank));
        } else if (name.toLowerCase().contains("hdfc")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.hdfclogo));
        } else if (name.toLowerCase().contains("icici")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.icici));
        } else if (name.equalsIgnoreCase("indian bank")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.indian));
        } else if (name.toLowerCase().contains("indusind")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.indusind));
        } else if (name.toLowerCase().contains("kotak")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.kotak));
        } else if (name.toLowerCase().contains("pnb")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.pnb));
        } else if (name.toLowerCase().contains("rbl")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.rblbank));
        } else if (name.toLowerCase().contains("sbi")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.sbi));
        } else if (name.equalsIgnoreCase("airtel")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.airtel));
        } else if (name.toLowerCase().contains("bsnl")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.bsnl));
        } else if (name.toLowerCase().contains("idea") || name.toLowerCase().contains("vodafone") || name.toLowerCase().contains("vi")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.vi));

        } else if (name.toLowerCase().contains("ubi")) {
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.union));

        } else
            holder.binding.bankLogo.setImageDrawable(ContextResources.getDrawable(context, R.drawable.google_pay));
    }

    /**
     * Replaces any previous listener, as the adapter holds only one.
     */
    public void setListener(RecentSearchListener listener) {
        this.listener = listener;
    }


    /**
     * Keeps the generated binding so that binding can reach each child view directly; its root
     * becomes the holder's itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecentSearchItemBinding binding;


        public ViewHolder(RecentSearchItemBinding recentSearchViewBinding) {
            super(recentSearchViewBinding.getRoot());
            this.binding = recentSearchViewBinding;
        }
    }
}
