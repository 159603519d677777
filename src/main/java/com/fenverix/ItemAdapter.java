/*
 * Shows a list of Corporate items as cards in a RecyclerView, each with a name and an image loaded
 * through Glide, and reports card clicks to a CorporateListener. The adapter keeps the full list
 * and a filtered list. Its ItemFilter builds a case-insensitive name match from the full list and
 * swaps the result in as the filtered list, after which every row is redrawn.
 */
package com.fenverix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    // Context and data list
    public final Context context;
    public final ArrayList<Corporate> items;
    /**
     * Rows that are shown and counted come from this list, not from items. It starts as the very
     * same list object as items and is replaced by each filter result.
     */
    public ArrayList<Corporate> filteredItems;
    public final ItemFilter filter = new ItemFilter();
    public CorporateListener listener;

    // Inner class to hold views for each item in the RecyclerView
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView card;
        public ImageView thumbnail;

        public ItemViewHolder(View v) {
            super(v);
            // Initialize views from the item layout
            title = v.findViewById(R.id.title);
            card = v.findViewById(R.id.card_view);
            thumbnail = v.findViewById(R.id.thumbnail);
        }
    }

    // Constructor to initialize context, data list, and listener
    public ItemAdapter(Context context, ArrayList<Corporate> itemList, CorporateListener listener) {
        this.context = context;
        this.items = itemList;
        this.filteredItems = itemList;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the item_corporate layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_corporate, parent, false);
        return new ItemViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // Bind data to views
        holder.title.setText(filteredItems.get(position).getName());
        // The image URL is the server's base URL with the item's logo path appended.
        Glide.with(context).load(ApiClient2.serverUrl(ServiceFragment.baseUrl + filteredItems.get(position).getLogo())).into(holder.thumbnail);

        // Pass the clicked item's details to the listener
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler reads position as it was when the row was bound, so all six values
                // come from filteredItems at that index in the list shown at bind time.
                int id = filteredItems.get(position).getId();
                String name = filteredItems.get(position).getName();
                String code = filteredItems.get(position).getUsername();
                String desc = filteredItems.get(position).getUrl();
                String image = filteredItems.get(position).getLogo();
                String link = filteredItems.get(position).getIsScan();
                listener.onCorporateClick(id, name, code, desc, image, link);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }


    public Filter getFilter() {
        return filter;
    }

    public class ItemFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Matching ignores case because both the query and each name are lowercased. For
            // example, a query of "BA" matches a name "Alibaba".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<Corporate> list = items;
            int count = list.size();
            final ArrayList<Corporate> nlist = new ArrayList<>(count);

            // An empty query skips the loop and returns the full items list object itself, so
            // every item is shown again.
            if(!filterString.equals("")){
                for (Corporate program : list) {
                    if (!filterString.equals("")){
                        String filterableString = program.getName();
                        // Items with a null name never match a non-empty query and are left out.
                        if(filterableString == null || !filterableString.toLowerCase().contains(filterString)){
                            continue;
                        }
                    }
                    nlist.add(program);
                }
                results.values = nlist;
                results.count = nlist.size();
            } else {
                results.values = items;
                results.count = items.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Android's Filter runs performFiltering on a worker thread and publishes the results
            // on the main thread. The cast holds because performFiltering only stores ArrayList
            // values. notifyDataSetChanged makes every row rebind against the new list.
            filteredItems = (ArrayList<Corporate>) results.values;
            notifyDataSetChanged();
        }
    }
}
