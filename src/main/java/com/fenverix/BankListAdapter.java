/*
 * Shows bank names in a RecyclerView and narrows them with a text filter. banks holds the full
 * list and filteredBanks holds the rows on screen, and both start as the same list. A filter run
 * builds the matching list on a worker thread, then publishResults swaps it into filteredBanks and
 * redraws. Tapping a row passes that bank's id, name and IFSC code to the StringTripleListener.
 */
package com.fenverix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.ModelBank;
import com.selbetix.ubercms_bc_sdk.R;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankViewHolder> {

    public final Context context;
    public final ArrayList<ModelBank> banks;
    public ArrayList<ModelBank> filteredBanks;

    public final StringTripleListener listener;

    public class BankViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public LinearLayout container;

        public BankViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.rcv_txt);
            container = (LinearLayout) view.findViewById(R.id.linear);

        }
    }

    public BankListAdapter(Context context, ArrayList<ModelBank> banks, StringTripleListener listener) {
        this.context = context;
        this.banks = banks;
        // Sharing the same reference means getItemCount shows every bank before any filter has
        // run.
        this.filteredBanks = banks;
        this.listener = listener;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcv_list_layout, parent, false);
        return new BankViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BankViewHolder holder, final int position) {
        ModelBank modelBank = filteredBanks.get(position);
        holder.nameText.setText(modelBank.getBankname());

        // The handler captures the ModelBank bound now, so it reports that bank until the row is
        // rebound, even after a later filter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = modelBank.getId();
                String bankName = modelBank.getBankname();
                String ifsc = modelBank.getIfsc();
                listener.onValuesSelected(id, bankName, ifsc);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredBanks.size();
    }

    /**
     * A single Filter instance is reused. Calling getFilter().filter(text) runs performFiltering
     * and then publishResults.
     */
    public final BankFilter filter = new BankFilter();

    public Filter getFilter() {
        return filter;
    }

    public class BankFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            // Lowercasing both the query and each name makes the match case-insensitive. For
            // example, "Axis" becomes "axis" and matches the name "AXIS BANK" as a substring.
            final String query = charSequence.toString().toLowerCase();
            final FilterResults filterResults = new FilterResults();

            final List<ModelBank> list = banks;
            final List<ModelBank> result = new ArrayList<>(list.size());
            // An empty query skips the loop and returns the banks list itself, not a copy. Banks
            // with a null name are dropped only when the query is non-empty.
            if (!query.equals("")) {
                for (ModelBank modelBank : list) {
                    if (query.equals("") || (modelBank.getBankname() != null && modelBank.getBankname().toLowerCase().contains(query))) {
                        result.add(modelBank);
                    }
                }
                filterResults.values = result;
                filterResults.count = result.size();
            } else {
                filterResults.values = banks;
                filterResults.count = banks.size();
            }

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults filterResults) {
            //noinspection unchecked
            filteredBanks = (ArrayList<ModelBank>) filterResults.values;

            notifyDataSetChanged();
        }
    }
}
